/*
 * Only idQuestionnaire and nom must be supplied; actif defaults to true and frequence to 5.
 */
package com.example.tablettepanneauled.quiz

data class QuizQuestionnaireDto(
    val nom: String,
    val actif: Boolean = true,
    val frequence: Int = 5,
    val idQuestionnaire: Int,
    val dateCreation: String? = null
)
