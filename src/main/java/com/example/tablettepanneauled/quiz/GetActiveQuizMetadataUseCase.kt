/*
 * Hands the serial number straight to the repository and returns its quiz metadata, or null.
 */
package com.example.tablettepanneauled.quiz

class GetActiveQuizMetadataUseCase(
    private val quizRepository: QuizRepository
) {
    suspend operator fun invoke(serialNumber: String): QuizMetadata? {
        return quizRepository.getActiveQuestionnaireMetadata(serialNumber)
    }
}
