/*
 * One answer per question id; choice id and free text both default to null.
 */
package com.example.tablettepanneauled.quiz

data class QuizAnswerInput(
    val idQuestion: Int,
    val idChoix: Int? = null,
    val texteLibre: String? = null
)
