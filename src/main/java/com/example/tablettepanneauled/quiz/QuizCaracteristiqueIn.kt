/*
 * A value tagged by a type id; its reading date defaults to null.
 */
package com.example.tablettepanneauled.quiz

data class QuizCaracteristiqueIn(
    val idTypeCaracteristique: Int,
    val valeur: String,
    val dateReleve: String? = null
)
