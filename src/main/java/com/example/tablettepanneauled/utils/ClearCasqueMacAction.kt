/*
 * A suspend transform for editing MutablePreferences: it removes the casqueMac entry, and a
 * missing key leaves the preferences unchanged.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences

internal class ClearCasqueMacAction : suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs.remove(AppDataStore.Keys.casqueMac)
    }
}
