/*
 * Maps each Preferences snapshot from upstream to the string under Keys.casqueMac, emitting null
 * when that key is unset.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import com.example.tablettepanneauled.utils.AppDataStore.Keys

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

/**
 * Implémentation nommée du lambda passé à [Flow.map] dans
 * [AppDataStore.savedCasqueMacFlow].
 */
internal class SavedCasqueMacFlow(private val upstream: Flow<Preferences>) : Flow<String?>{
    override suspend fun collect(collector: FlowCollector<String?>) {
        // Each upstream emission yields exactly one downstream emission, so repeated identical
        // values are not filtered out.
        upstream.collect{ prefs ->
            collector.emit(prefs[Keys.casqueMac])
        }
    }
}
