/*
 * Turns each preferences snapshot from the source into one Int emission, read from the
 * temperatureRaw key.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class TemperatureRawFlow(private val source: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // A missing key emits 0.
        source.collect { prefs ->
            collector.emit(prefs[AppDataStore.Keys.temperatureRaw] ?: 0)
        }
    }
}
