package com.example.tablettepanneauled.quiz

/**
 * Caractéristique rattachée à un type d'appareil ; l'unité est facultative.
 */
data class QuizTypeCaracteristiqueDto(
    val idTypeCaracteristique        : Int,
    val idTypeAppareil       : Int,
    val nom         : String,
    val unite       : String? = null
)
