package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences
import com.example.tablettepanneauled.utils.AppDataStore.Keys

/**
 * Implémentation nommée de la fonction de transformation passée à [DataStore.edit] dans
 * [AppDataStore.setSerialNumber].
 */
internal class SetSerialNumberEdit(private val serialNumber: String) : suspend (MutablePreferences) -> Unit {
    /**
     * Overwrites any earlier serial number. The text is stored unchanged, including an empty
     * string.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[Keys.serialNumber] = serialNumber
    }
}
