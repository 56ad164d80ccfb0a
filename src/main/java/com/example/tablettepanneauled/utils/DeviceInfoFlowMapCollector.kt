/*
 * Builds one DeviceInfo from each preference snapshot and emits it downstream.
 */
package com.example.tablettepanneauled.utils

import kotlinx.coroutines.flow.FlowCollector
import androidx.datastore.preferences.core.Preferences

class DeviceInfoFlowMapCollector(
    private val collector: FlowCollector<DeviceInfo>
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // The first argument is always "2.9". Each value missing from the snapshot falls back to
        // placeholder text, so a snapshot without serialNumber gives "XXXX-XXXX".
        val deviceInfo = DeviceInfo(
            "2.9",
            value[AppDataStore.Keys.versionPanel] ?: "X.X",
            value[AppDataStore.Keys.usageTime] ?: "Xh",
            value[AppDataStore.Keys.serialNumber] ?: "XXXX-XXXX"
        )
        collector.emit(deviceInfo)
    }
}
