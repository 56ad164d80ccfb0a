/*
 * Hands a finished quiz submission to the repository and returns the repository's Boolean result.
 */
package com.example.tablettepanneauled.quiz

class SubmitQuizAnswersUseCase(private val quizRepository: QuizRepository) {
    /**
     * The arguments reach the repository unchanged and in this order, with no checks here.
     */
    suspend operator fun invoke(
        serialNumber      : String,
        codeLangue        : String,
        idEnregistrement  : Long,
        questionnaireName : String,
        answers           : List<QuizAnswerInput>
    ): Boolean = quizRepository.submitAnswers(
        serialNumber, codeLangue, idEnregistrement, questionnaireName, answers
    )
}
