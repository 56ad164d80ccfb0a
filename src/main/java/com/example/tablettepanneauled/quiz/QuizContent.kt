/*
 * Groups one quiz's metadata, recording id, language code and question list in a single value.
 */
package com.example.tablettepanneauled.quiz

data class QuizContent(
    val metadata: QuizMetadata,
    val idEnregistrement: Long,
    val codeLangue: String,
    val questions: List<QuizQuestion>
)
