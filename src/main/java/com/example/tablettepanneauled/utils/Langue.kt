/*
 * Keeps the app language in a top-level variable and saves it in shared preferences as a BCP 47
 * language tag.
 */
package com.example.tablettepanneauled.utils

import android.content.Context
import java.util.Locale

private const val PREF_LANGUE = "langue"

/**
 * Langue en cours dans l'application.
 */
var currentLanguage: Locale = Locale.getDefault()

fun Context.saveLanguage(locale: Locale) {
    getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
        .edit().putString(PREF_LANGUE, locale.toLanguageTag()).apply()
}

/**
 * La langue sauvegardée, ou la langue courante si aucune ne l'est.
 */
fun Context.getSavedLanguage(): Locale {
    val tag = getSharedPreferences("com.bfpresearch.tabletteled.preferences", Context.MODE_PRIVATE)
        .getString(PREF_LANGUE, null) ?: return currentLanguage
    // Round trip: Locale("fr", "FR") is saved as "fr-FR" and read back as an equal Locale.
    return Locale.forLanguageTag(tag)
}
