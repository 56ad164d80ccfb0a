/*
 * One answer: a question id plus an optional choice id and optional free text.
 */
package com.example.tablettepanneauled.quiz

data class QuizReponseIn(
    val idQuestion: Int,
    val idChoix: Int? = null,
    val texteLibre: String? = null
)
