/*
 * Same fields as QuizChoix plus idQuestion, tying each choice to its question.
 */
package com.example.tablettepanneauled.quiz

data class QuizChoixDto(
    val idChoix: Int,
    val idQuestion: Int,
    val texte: String,
    val ordre: Int,
    val categorie: Int
)
