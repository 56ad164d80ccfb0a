/*
 * Tests the Bluetooth helpers and views. Saving the panel device sets the global panelAddr, which
 * MainActivity reloads at start and a full reset clears. The secret screen's BLE scan connects
 * only to the saved panel and then stops. Device names match whole or by prefix, DevicesAdapter
 * binds rows and reports clicks, and PanneauObserver forwards values and compares by the function
 * it wraps. Devices come from the default adapter's getRemoteDevice, with a name set through the
 * Robolectric shadow.
 */
package com.example.tablettepanneauled

import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.tabletteled.adapters.DevicesAdapter
import com.example.tabletteled.bluetooth.deviceNameIs
import com.example.tabletteled.bluetooth.initBluetoothDevicesAddresses
import com.example.tabletteled.bluetooth.panelAddr
import com.example.tabletteled.bluetooth.resetDevices
import com.example.tabletteled.bluetooth.savePanelDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class BluetoothTest : AppTest() {
    private fun device(address: String, name: String): BluetoothDevice =
        BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address).also { shadowOf(it).setName(name) }

    @Test
    fun theSavedPanelAddressIsReloadedByMainActivityAndForgottenOnReset() {
        savePanelDevice(context, device("00:11:22:33:44:55", "EVALED 1"))
        assertEquals("00:11:22:33:44:55", panelAddr)
        // Cleared by hand, so only MainActivity's start can bring the address back.
        panelAddr = null
        startApp()
        assertEquals("00:11:22:33:44:55", panelAddr)

        // resetDevices with false keeps the panel address; with true, reloading through
        // initBluetoothDevicesAddresses then yields null.
        resetDevices(context, false)
        assertEquals("00:11:22:33:44:55", panelAddr)
        resetDevices(context, true)
        initBluetoothDevicesAddresses(context)
        assertNull(panelAddr)
    }

    @Test
    fun theSecretMenuScansForTheSavedPanelAndConnectsItWhenFound() {
        val adapter = BluetoothAdapter.getDefaultAdapter()
        shadowOf(adapter).setEnabled(true)
        savePanelDevice(context, device("00:11:22:33:44:55", "EVALED 1"))
        val activity = startApp().apply { endIntro(); open(R.id.secretFragment) }
        val scanner = shadowOf(adapter.bluetoothLeScanner)
        // single fails unless exactly one scan callback is registered.
        val callback = scanner.scanCallbacks.single()

        callback.onScanResult(0, ScanResult(device("66:77:88:99:AA:BB", "CASQUE"), null, -40, 0L))
        idle()
        // A device other than the saved panel neither connects nor stops the scan.
        assertFalse(activity.panel.isConnected().value!!)
        assertEquals(setOf(callback), scanner.scanCallbacks)

        callback.onScanResult(0, ScanResult(device("00:11:22:33:44:55", "EVALED 1"), null, -40, 0L))
        waitFor { activity.panel.isConnected().value == true }
        // Once the panel is found and connected, its scan callback is unregistered.
        assertTrue(scanner.scanCallbacks.isEmpty())
    }

    @Test
    fun aDeviceNameMatchesWholeOrByItsFirstEightCharacters() {
        assertTrue(deviceNameIs("EVALED 1", "EVALED 1"))
        assertTrue(deviceNameIs("EVALED 1", "EVALED 1 B4"))
        // The pair that shares its first eight characters matches; a six-character name that is
        // only a prefix does not.
        assertFalse(deviceNameIs("EVALED", "EVALED 1"))
    }

    @Test
    fun devicesAdapterShowsARowPerDeviceAndHandsBackTheClickedOne() {
        val devices = listOf(device("00:11:22:33:44:55", "EVALED 1"), device("66:77:88:99:AA:BB", "CASQUE"))
        var clicked: Pair<BluetoothDevice, Int>? = null
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val list = RecyclerView(activity).apply {
            layoutManager = LinearLayoutManager(activity)
            adapter = DevicesAdapter(devices, object : DevicesAdapter.OnDeviceClickListener {
                override fun onDeviceClick(device: BluetoothDevice, adapterPosition: Int) {
                    clicked = device to adapterPosition
                }
            })
        }
        activity.setContentView(list)
        // idle lets the RecyclerView lay out both rows.
        idle()

        assertEquals(2, list.childCount)
        val row = list.getChildAt(1)
        assertEquals("CASQUE", row.findViewById<TextView>(R.id.tv_bluetooth_name).text)
        assertEquals("66:77:88:99:AA:BB", row.findViewById<TextView>(R.id.tv_bluetooth_address).text)
        row.performClick()
        // The listener receives the bound device with its adapter position, here 1 for the second
        // row.
        assertEquals(devices[1] to 1, clicked)
    }

    @Test
    fun panneauObserverPassesValuesOnAndEqualsAnObserverOfTheSameFunction() {
        val seen = mutableListOf<Any?>()
        val function: (Any?) -> Unit = { seen += it }
        val observer = PanneauObserver(function)
        observer.onChanged(true)
        assertEquals(listOf<Any?>(true), seen)
        // Two observers wrapping the same function instance are equal and have equal hash codes.
        assertEquals(PanneauObserver(function), observer)
        assertEquals(PanneauObserver(function).hashCode(), observer.hashCode())
        // A different lambda gives an unequal observer.
        assertNotEquals(PanneauObserver { }, observer)
    }
}
