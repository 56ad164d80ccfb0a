/*
 * Carries a question row as raw fields, with its type still an unparsed string.
 */
package com.example.tablettepanneauled.quiz

data class QuizQuestionDto(
    val idQuestion: Int,
    val idQuestionnaire: Int,
    val texte: String,
    val type: String, // "choix_unique" | "choix_multiple" | "texte_libre"
    val ordre: Int
)
