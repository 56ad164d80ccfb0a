/*
 * connect posts true whatever device it is given.
 */
package com.bfpresearch.softmesobox.classes.device

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * Stand-in for the LED panel's Bluetooth device library (not served by any registry): it only
 * records the connection, with the members the app calls. No Bluetooth traffic.
 */
class GenericDevice {
    private val connected = MutableLiveData(false)

    fun isConnected(): LiveData<Boolean> = connected

    fun connect(device: BluetoothDevice) {
        connected.postValue(true)
    }
}
