/*
 * Turns each preferences snapshot from the source into one Int emission, read from the
 * tempsUtilisationHeures key.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TempsUtilisationHeuresFlow(private val source: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // An absent key emits 0, so collectors never see null.
        source.collect { prefs ->
            collector.emit(prefs[AppDataStore.Keys.tempsUtilisationHeures] ?: 0)
        }
    }
}
