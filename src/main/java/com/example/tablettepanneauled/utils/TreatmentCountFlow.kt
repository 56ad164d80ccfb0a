/*
 * Turns each preferences snapshot from the source into one Int emission, read from the
 * treatmentCount key.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TreatmentCountFlow(private val source: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // Runs as long as the source emits; a missing key gives 0.
        source.collect { prefs ->
            collector.emit(prefs[AppDataStore.Keys.treatmentCount] ?: 0)
        }
    }
}
