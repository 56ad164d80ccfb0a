package com.example.tablettepanneauled.quiz

// ── DTO sortants ──────────────────────────────────────────────────────────────

data class QuizTabletteOut(
    val numeroSerie         : String,
    val idTypeAppareil      : Int,
    val codeLangue          : String,
    val dateEnregistrement  : String? = null
)
