package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences
import com.example.tablettepanneauled.utils.AppDataStore.Keys

/**
 * Implémentation nommée de la fonction de transformation passée à [DataStore.edit] dans
 * [AppDataStore.setVersionPanel].
 */
internal class SetVersionPanelEdit(private val versionPanel: String) : suspend (MutablePreferences) -> Unit {
    /**
     * The panel version is stored as free text, replacing the previous value without validation.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[Keys.versionPanel] = versionPanel
    }
}
