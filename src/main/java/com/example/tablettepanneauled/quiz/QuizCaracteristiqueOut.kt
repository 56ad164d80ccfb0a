/*
 * Like QuizCaracteristiqueIn, plus a Long id and serial number, with dateReleve non-null.
 */
package com.example.tablettepanneauled.quiz

data class QuizCaracteristiqueOut(
    val idCaracteristique: Long,
    val numeroSerie: String,
    val idTypeCaracteristique: Int,
    val valeur: String,
    val dateReleve: String
)
