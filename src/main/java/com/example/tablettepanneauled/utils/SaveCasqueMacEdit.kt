package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences
import com.example.tablettepanneauled.utils.AppDataStore.Keys

/**
 * Implémentation nommée de la fonction de transformation passée à [DataStore.edit] dans
 * [AppDataStore.saveCasqueMac].
 */
internal class SaveCasqueMacEdit(private val macAddress: String) : suspend (MutablePreferences) -> Unit {
    /**
     * Overwrites any previous MAC. The string is stored exactly as given, with no format check, so
     * an empty value is kept rather than clearing the key.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[Keys.casqueMac] = macAddress
    }
}
