package com.example.tablettepanneauled.quiz

// ── Types d'appareil et caractéristiques ─────────────────────────────────────

/**
 * Type d'appareil avec ses caractéristiques.
 */
data class QuizTypeAppareilDetailDto(
    val nom              : String,
    val actif            : Boolean,
    val idTypeAppareil   : Int,
    /** Caractéristiques du type — vide par défaut */
    val caracteristiques : List<QuizTypeCaracteristiqueDto> = emptyList()
)
