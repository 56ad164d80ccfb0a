/*
 * Holds a questionnaire's id, name, active flag, frequency and device type id.
 */
package com.example.tablettepanneauled.quiz

data class QuizMetadata(
    val idQuestionnaire: Int,
    val nom: String,
    val actif: Boolean,
    val frequence: Int,
    val idTypeAppareil: Int
)
