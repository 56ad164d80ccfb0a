/*
 * Passes a serial number and its stats to the repository and returns the repository's Boolean
 * result.
 */
package com.example.tablettepanneauled.quiz

class SendDeviceStatsUseCase(private val quizRepository: QuizRepository) {
    suspend operator fun invoke(serialNumber: String, stats: DeviceStats): Boolean =
        quizRepository.sendDeviceStats(serialNumber, stats)
}
