package com.example.tablettepanneauled.quiz

// --- Réponse renvoyée par le backend ---
data class QuizEnregistrementOut(
    val idEnregistrement: Long,
    val numeroSerie: String?,
    val idQuestionnaire: Int,
    val codeLangue: String,
    val dateDebut: String? = null,
    val dateFin: String? = null,
    val statut: String
)
