/*
 * Reads bleuOn from each preference snapshot and emits it downstream, one value per snapshot,
 * sending false when the key is absent.
 */
package com.example.tablettepanneauled.utils

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class BleuOnFlowMapCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[AppDataStore.Keys.bleuOn] ?: false)
    }
}
