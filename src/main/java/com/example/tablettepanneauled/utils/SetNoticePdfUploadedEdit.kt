package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.MutablePreferences
import com.example.tablettepanneauled.utils.AppDataStore.Keys

/**
 * Implémentation nommée de la fonction de transformation passée à [DataStore.edit] dans
 * [AppDataStore.setNoticePdfUploaded].
 */
internal class SetNoticePdfUploadedEdit(private val uploaded: Boolean) : suspend (MutablePreferences) -> Unit {
    /**
     * Writing false stores an explicit false rather than removing the key, so readers can tell
     * "set to false" from "never set".
     */
    override suspend fun invoke(prefs: MutablePreferences) {
        prefs[Keys.noticePdfUploaded] = uploaded
    }
}
