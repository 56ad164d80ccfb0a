/*
 * Choice with order, text and Int category, but no question id.
 */
package com.example.tablettepanneauled.quiz

data class QuizChoix(
    val idChoix: Int,
    val ordre: Int,
    val texte: String,
    val categorie: Int
)
