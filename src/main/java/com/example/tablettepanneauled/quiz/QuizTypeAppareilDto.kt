package com.example.tablettepanneauled.quiz

/**
 * Résumé d'un type d'appareil.
 */
data class QuizTypeAppareilDto(
    val nom            : String,
    val actif          : Boolean,
    val idTypeAppareil : Int
)
