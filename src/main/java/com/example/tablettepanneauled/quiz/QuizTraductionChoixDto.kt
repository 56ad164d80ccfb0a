package com.example.tablettepanneauled.quiz

/**
 * Traduction d'un choix dans une langue donnée.
 */
data class QuizTraductionChoixDto(
    val idTraduction: Int,
    val idChoix     : Int,
    val codeLangue  : String,
    val texte       : String    // texte affiché dans cette langue
)
