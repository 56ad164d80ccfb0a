/*
 * Turns a stream of preference snapshots into a Boolean stream. Each collect call wraps the
 * downstream collector in BleuOnFlowMapCollector and collects the upstream through it.
 */
package com.example.tablettepanneauled.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class BleuOnFlowMap(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(BleuOnFlowMapCollector(collector))
    }
}
