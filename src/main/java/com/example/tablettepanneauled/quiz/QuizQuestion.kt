/*
 * Holds one quiz question with its display order, parsed type, text and choices.
 */
package com.example.tablettepanneauled.quiz

data class QuizQuestion(
    val idQuestion: Int,
    val ordre: Int,
    val type: QuizQuestionType,
    val texte: String,
    val choix: List<QuizChoix>
)
