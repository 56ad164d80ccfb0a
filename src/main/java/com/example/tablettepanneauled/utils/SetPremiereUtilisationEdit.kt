package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences
import com.example.tablettepanneauled.utils.AppDataStore.Keys

/**
 * Implémentation nommée de la fonction de transformation passée à [DataStore.edit] dans
 * [AppDataStore.setPremiereUtilisation].
 */
internal class SetPremiereUtilisationEdit(private val enabled: Boolean) : suspend (MutablePreferences) -> Unit {
    /**
     * Stores an explicit value, so a later read never falls back to a reader-side default once
     * this has run.
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[Keys.premiereUtilisation] = enabled
    }
}
