/*
 * Works like a map operator: each collect wraps the downstream collector in VertOnFlowCollector
 * and collects the source preferences through it.
 */
package com.example.tablettepanneauled.utils

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class VertOnFlowMap(
    private val flow: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(VertOnFlowCollector(collector))
    }
}
