/*
 * A suspend transform for MutablePreferences that adds one to the stored treatment count.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences

internal class IncrementTreatmentCountAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        // An absent count is read as 0, so the first call stores 1. For example, a stored 4
        // becomes 5.
        val current = prefs[AppDataStore.Keys.treatmentCount] ?: 0
        prefs[AppDataStore.Keys.treatmentCount] = current + 1
    }
}
