/*
 * Generic response envelope whose status, data and count are all nullable, so any of them may be
 * missing.
 */
package com.example.tablettepanneauled.quiz

data class QuizSuccessResponse<T>(
    val status: String?,
    val data: T?,
    val count: Int?
)
