/*
 * Suspend preferences mutation that adds a questionnaire name to answeredQuestionnaireNames,
 * starting from an empty set when the key is absent.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences

internal class MarkQuestionnaireAnsweredEdit(private val name: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        val current = prefs[AppDataStore.Keys.answeredQuestionnaireNames] ?: emptySet()
        // Set union, so adding a name already present leaves the set unchanged.
        prefs[AppDataStore.Keys.answeredQuestionnaireNames] = current + name
    }
}
