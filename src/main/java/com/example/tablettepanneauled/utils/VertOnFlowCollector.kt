/*
 * Turns each Preferences snapshot into the stored vertOn flag, or false when absent, and passes it
 * downstream.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VertOnFlowCollector(
    private val collector: FlowCollector<Boolean>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[AppDataStore.Keys.vertOn] ?: false)
    }
}
