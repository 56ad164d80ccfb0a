/*
 * Emits the stored distance from each preference snapshot downstream, sending 0 when the key has
 * never been written.
 */
package com.example.tablettepanneauled.utils

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class DistanceFlowMapCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[AppDataStore.Keys.distance] ?: 0)
    }
}
