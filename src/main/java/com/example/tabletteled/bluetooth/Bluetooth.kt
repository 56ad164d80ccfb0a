/*
 * Holds the UUID constants for the panel's Bluetooth services and characteristics, and keeps the
 * remembered panel address both in SharedPreferences and in the in-memory panelAddr.
 * initBluetoothDevicesAddresses loads the stored address, savePanelDevice replaces it and
 * resetDevices clears it, all through the same preferences file and key.
 */
package com.example.tabletteled.bluetooth

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.content.Context
import java.util.Locale
import java.util.UUID

const val NAME_PANEL = "EVALED 1"
/**
 * Preferences key derived from the panel name, so "EVALED 1" becomes "evaled 1".
 */
private val ADD_PANEL = NAME_PANEL.lowercase(Locale.ROOT).trim()
/**
 * Null until initBluetoothDevicesAddresses finds a stored address or savePanelDevice runs, and
 * null again after resetDevices is called with panel true.
 */
var panelAddr: String? = null
val descriptorUUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB")
val sppService: UUID = UUID.fromString("02e2ec4a-e051-402b-89de-e96655aed7e4")
val sppCharacteristic: UUID = UUID.fromString("5651bf7a-8558-4fab-b270-e2dfe2a742b2")
val nameService: UUID = UUID.fromString("00001800-0000-1000-8000-00805F9B34FB")
val nameCharacteristic: UUID = UUID.fromString("00002A00-0000-1000-8000-00805F9B34FB")
val manufacturerService: UUID = UUID.fromString("0000180A-0000-1000-8000-00805F9B34FB")
val manufacturerCharacteristic: UUID = UUID.fromString("00002A29-0000-1000-8000-00805F9B34FB")
val batteryService: UUID = UUID.fromString("0000180F-0000-1000-8000-00805F9B34FB")
val batteryCharacteristic: UUID = UUID.fromString("00002A19-0000-1000-8000-00805F9B34FB")

fun initBluetoothDevicesAddresses(context: Context){
    val prefs = context.getSharedPreferences("com.bfpresearch.tabletteled.preferences",
        Context.MODE_PRIVATE
    )
    panelAddr = prefs.getString(ADD_PANEL, null)
}
@SuppressLint("MissingPermission")
fun savePanelDevice(context: Context, device: BluetoothDevice) {
    val prefs = context.getSharedPreferences("com.bfpresearch.tabletteled.preferences",
        Context.MODE_PRIVATE
    )
    prefs.edit().apply {
        putString(ADD_PANEL, device.address)
        // The in-memory copy changes at once, while apply() writes the preferences file in the
        // background.
        panelAddr = device.address
        apply()
    }
}

/**
 * Matches either exactly or against the first eight characters of realName, so "EVALED 1" matches
 * a realName of "EVALED 1 XY". A realName shorter than eight characters only matches itself.
 */
fun deviceNameIs(deviceName : String, realName : String) : Boolean {
    if (deviceName == realName) {return true}
    else return (deviceName == realName.take(8))
}

fun resetDevices(context: Context, panel : Boolean){
    val prefs = context.getSharedPreferences("com.bfpresearch.tabletteled.preferences",
        Context.MODE_PRIVATE
    )
    prefs.edit().apply {
        if (panel) { remove(ADD_PANEL)
        panelAddr = null
        }
        apply()
    }
}
