/*
 * Maps each upstream preferences snapshot to premiereUtilisation, emitting null instead of a
 * default when unset, so collectors can tell an unset key from false.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PremiereUtilisationFlow(private val upstream: Flow<Preferences>) : Flow<Boolean?> {
    override suspend fun collect(collector: FlowCollector<Boolean?>) {
        upstream.collect { prefs ->
            collector.emit(prefs[AppDataStore.Keys.premiereUtilisation])
        }
    }
}
