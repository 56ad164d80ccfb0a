/*
 * Maps a preference stream to a Boolean stream. Each collect call passes the upstream snapshots
 * through IrOnFlowMapCollector.
 */
package com.example.tablettepanneauled.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class IrOnFlowMap(
    private val upstream: Flow<Preferences>
) : Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        upstream.collect(IrOnFlowMapCollector(collector))
    }
}
