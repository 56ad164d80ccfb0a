/*
 * Bundles several QuizCaracteristiqueIn entries under one idTypeAppareil for a single request.
 */
package com.example.tablettepanneauled.quiz

data class QuizCaracteristiquesBatchIn(
    val idTypeAppareil: Int,
    val caracteristiques: List<QuizCaracteristiqueIn>
)
