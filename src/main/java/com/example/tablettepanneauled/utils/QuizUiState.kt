/*
 * Models the quiz screen as a closed set of states: three fixed screens that carry no data, and a
 * question screen holding everything needed to display it and decide whether it can be validated.
 */
package com.example.tablettepanneauled.utils

import com.example.tablettepanneauled.quiz.QuizChoix
import com.example.tablettepanneauled.quiz.QuizQuestionType

sealed class QuizUiState {
    object NoConnection : QuizUiState()
    object Overlay      : QuizUiState()
    object Welcome      : QuizUiState()

    data class Question(
        val questionNumber: String,
        val questionText: String,
        val type: QuizQuestionType,
        val answers: List<QuizChoix>,
        val selectedIds: Set<Int>,
        val freeText: String,
        val canValidate: Boolean,
        val isLast: Boolean
    ) : QuizUiState()
}
