package com.example.tablettepanneauled.quiz

import com.google.gson.annotations.SerializedName

// --- Auth Quiz ---
data class QuizLoginRequestDto(
    val username: String,
    val password: String,
    @SerializedName("numero_serie")
    val numeroSerie: String
)
