package com.example.tablettepanneauled.quiz

// --- Payload envoyé au backend ---
data class QuizEnregistrementIn(
    val numeroSerie: String,
    val idQuestionnaire: Int,
    val codeLangue: String,
    val dateDebut: String? = null
)
