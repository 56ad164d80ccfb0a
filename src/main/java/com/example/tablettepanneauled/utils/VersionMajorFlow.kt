/*
 * Turns each preferences snapshot from the source into one Int emission, read from the
 * versionMajor key.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VersionMajorFlow(private val source: Flow<Preferences>) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        // A missing key gives 0.
        source.collect { prefs ->
            collector.emit(prefs[AppDataStore.Keys.versionMajor] ?: 0)
        }
    }
}
