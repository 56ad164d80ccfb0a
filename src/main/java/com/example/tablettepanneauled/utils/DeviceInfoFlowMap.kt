/*
 * Maps a preference stream to a DeviceInfo stream. Each collect call routes upstream snapshots
 * through DeviceInfoFlowMapCollector, so each snapshot yields exactly one DeviceInfo.
 */
package com.example.tablettepanneauled.utils

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class DeviceInfoFlowMap(
    private val upstream: Flow<Preferences>
) : Flow<DeviceInfo> {
    override suspend fun collect(collector: FlowCollector<DeviceInfo>) {
        upstream.collect(DeviceInfoFlowMapCollector(collector))
    }
}
