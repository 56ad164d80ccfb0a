package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences
import com.example.tablettepanneauled.utils.AppDataStore.Keys

/**
 * Implémentation nommée de la fonction de transformation passée à [DataStore.edit] dans
 * [AppDataStore.setUsageTime].
 */
internal class SetUsageTimeEdit(private val usageTime: String) : suspend (MutablePreferences) -> Unit {
    /**
     * Usage time is kept as text, not as a number, so it cannot be summed or compared without
     * parsing.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[Keys.usageTime] = usageTime
    }
}
