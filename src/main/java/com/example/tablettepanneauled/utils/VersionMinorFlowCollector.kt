/*
 * Turns each Preferences snapshot into the stored minor version, or 0 when absent, and passes it
 * downstream.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class VersionMinorFlowCollector(
    private val collector: FlowCollector<Int>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        collector.emit(value[AppDataStore.Keys.versionMinor] ?: 0)
    }
}
