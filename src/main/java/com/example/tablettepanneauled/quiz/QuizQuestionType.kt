package com.example.tablettepanneauled.quiz

enum class QuizQuestionType {
    SingleChoice,
    MultipleChoice,
    FreeText;

    companion object {
        /**
         * Any string other than the three listed, including one in different case, falls back to
         * SingleChoice instead of failing.
         */
        fun fromApi(value: String): QuizQuestionType = when (value) {
            "choix_unique" -> SingleChoice
            "choix_multiple" -> MultipleChoice
            "texte_libre" -> FreeText
            else -> SingleChoice
        }
    }
}
