/*
 * Suspend preferences mutation that writes zero to treatmentCount, which keeps the key present
 * instead of removing it.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences

internal class ResetTreatmentCountEdit : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[AppDataStore.Keys.treatmentCount] = 0
    }
}
