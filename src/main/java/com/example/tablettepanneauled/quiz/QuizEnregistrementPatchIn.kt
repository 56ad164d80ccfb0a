/*
 * Holds a status string and an optional end date that defaults to null.
 */
package com.example.tablettepanneauled.quiz

data class QuizEnregistrementPatchIn(
    val statut: String,
    val dateFin: String? = null
)
