/*
 * Answer record that adds Long ids for the response and its enregistrement to the answer fields.
 */
package com.example.tablettepanneauled.quiz

data class QuizReponseOut(
    val idReponseDonnee: Long,
    val idEnregistrement: Long,
    val idQuestion: Int,
    val idChoix: Int? = null,
    val texteLibre: String? = null
)
