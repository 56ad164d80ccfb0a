package com.example.tablettepanneauled.quiz

// ── Traductions (spécifiques à une langue) ────────────────────────────────────

/**
 * Traduction d'une question dans une langue donnée.
 */
data class QuizTraductionQuestionDto(
    val idTraduction: Int,
    val idQuestion  : Int,
    val codeLangue  : String,
    val texte       : String    // texte affiché dans cette langue
)
