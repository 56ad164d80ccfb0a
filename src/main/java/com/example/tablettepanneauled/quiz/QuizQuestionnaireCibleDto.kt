/*
 * Pairs a device type id with an optional name and an actif flag that defaults to true.
 */
package com.example.tablettepanneauled.quiz

data class QuizQuestionnaireCibleDto(
    val idTypeAppareil: Int,
    val nomTypeAppareil: String?,
    val actif: Boolean = true
)
