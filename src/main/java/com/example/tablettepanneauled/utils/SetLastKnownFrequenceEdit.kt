package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences
import com.example.tablettepanneauled.utils.AppDataStore.Keys

/**
 * Implémentation nommée de la fonction de transformation passée à [DataStore.edit] dans
 * [AppDataStore.setLastKnownFrequence].
 */
internal class SetLastKnownFrequenceEdit(private val frequence: Int) : suspend (MutablePreferences) -> Unit {
    /**
     * Replaces the previous frequency as given, with no range check, so zero or negative values
     * are stored too.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[Keys.lastKnownFrequence] = frequence
    }
}
