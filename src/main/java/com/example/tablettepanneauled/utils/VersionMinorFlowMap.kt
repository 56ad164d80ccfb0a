/*
 * Works like a map operator: each collect wraps the downstream collector in
 * VersionMinorFlowCollector and collects the source preferences through it.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VersionMinorFlowMap(
    private val flow: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        flow.collect(VersionMinorFlowCollector(collector))
    }
}
