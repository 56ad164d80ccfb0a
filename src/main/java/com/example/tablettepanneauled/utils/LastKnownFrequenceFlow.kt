/*
 * Maps each upstream preferences snapshot to the stored lastKnownFrequence value, emitting null
 * when the key is unset, once per snapshot with no duplicate filtering.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class LastKnownFrequenceFlow(private val upstream: Flow<Preferences>) : Flow<Int?> {
    override suspend fun collect(collector: FlowCollector<Int?>) {
        upstream.collect { prefs ->
            collector.emit(prefs[AppDataStore.Keys.lastKnownFrequence])
        }
    }
}
