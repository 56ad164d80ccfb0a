/*
 * Suspend preferences mutation that clears answeredQuestionnaireNames by writing an empty set,
 * which keeps the key present instead of removing it.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences

internal class ResetAnsweredQuestionnairesEdit : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AppDataStore.Keys.answeredQuestionnaireNames] = emptySet()
    }
}
