/*
 * Maps a preference stream to an Int stream. Each collect call passes the upstream snapshots
 * through DistanceFlowMapCollector.
 */
package com.example.tablettepanneauled.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class DistanceFlowMap(
    private val upstream: Flow<Preferences>
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        upstream.collect(DistanceFlowMapCollector(collector))
    }
}
