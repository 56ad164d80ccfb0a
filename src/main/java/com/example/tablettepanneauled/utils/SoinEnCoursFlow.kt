/*
 * Turns each preferences snapshot from the source into one Boolean emission, read from the
 * soinEnCours key.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SoinEnCoursFlow(private val source: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        // A missing key emits false.
        source.collect { prefs ->
            collector.emit(prefs[AppDataStore.Keys.soinEnCours] ?: false)
        }
    }
}
