/*
 * Maps each upstream preferences snapshot to the rougeOn flag, emitting false when unset, once per
 * snapshot even when the value is unchanged.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class RougeOnFlow(private val upstream: Flow<Preferences>) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect { prefs ->
            collector.emit(prefs[AppDataStore.Keys.rougeOn] ?: false)
        }
    }
}
