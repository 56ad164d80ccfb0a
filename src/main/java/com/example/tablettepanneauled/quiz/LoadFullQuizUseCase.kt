/*
 * Forwards the serial number, language code and previously fetched metadata unchanged to the
 * repository, returning the loaded quiz content.
 */
package com.example.tablettepanneauled.quiz

class LoadFullQuizUseCase(
    private val quizRepository: QuizRepository
) {
    suspend operator fun invoke(
        serialNumber: String,
        codeLangue: String,
        metadata: QuizMetadata
    ): QuizContent {
        return quizRepository.loadFullQuiz(serialNumber, codeLangue, metadata)
    }
}
