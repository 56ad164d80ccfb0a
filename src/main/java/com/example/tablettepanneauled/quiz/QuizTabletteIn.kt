package com.example.tablettepanneauled.quiz

// ── DTO entrants ──────────────────────────────────────────────────────────────

data class QuizTabletteIn(
    val numeroSerie   : String,
    val idTypeAppareil: Int,
    val codeLangue    : String
)
