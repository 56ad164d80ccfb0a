/*
 * Declares the suspend operations quiz data passes through, keyed by a device serial number.
 * Metadata is fetched first, and loadFullQuiz needs it as input.
 */
package com.example.tablettepanneauled.quiz

interface QuizRepository {
    /**
     * Nullable, so callers must check the result before handing it to loadFullQuiz.
     */
    suspend fun getActiveQuestionnaireMetadata(serialNumber: String): QuizMetadata?
    suspend fun loadFullQuiz(serialNumber: String, codeLangue: String, metadata: QuizMetadata): QuizContent
    /**
     * The outcome comes back only as a Boolean.
     */
    suspend fun submitAnswers(
        serialNumber: String,
        codeLangue: String,
        idEnregistrement: Long,
        questionnaireName: String,
        answers: List<QuizAnswerInput>
    ): Boolean

    suspend fun sendDeviceStats(
        serialNumber: String,
        stats: DeviceStats
    ): Boolean
}
