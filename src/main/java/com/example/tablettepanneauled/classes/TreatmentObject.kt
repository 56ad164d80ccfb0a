package com.example.tablettepanneauled.classes

/**
 * Un soin du panneau : son identifiant (à partir de 1) et son nom.
 */
data class TreatmentObject(val id: Int, val name: String)
