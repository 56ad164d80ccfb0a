/*
 * Shows a list of Bluetooth devices in a RecyclerView, one row per device with its name and
 * address, and reports a tapped row to the listener the caller supplies. The adapter passes its
 * own list and listener into every holder it creates. A holder then finds the tapped device by its
 * current adapter position in that same list.
 */
package com.example.tabletteled.adapters

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.tablettepanneauled.R

class DevicesAdapter(
    private val deviceList: List<BluetoothDevice>,
    private val onDeviceClickListener: OnDeviceClickListener
) :
    RecyclerView.Adapter<DevicesAdapter.MyViewHolder>() {
    interface OnDeviceClickListener {
        fun onDeviceClick(device: BluetoothDevice, adapterPosition: Int)
    }

    /**
     * Holders share the adapter's list rather than storing one device, so a click resolves against
     * whatever that list holds at the row's position when tapped.
     */
    class MyViewHolder(
        itemView: View, private val deviceList: List<BluetoothDevice>,
        private val onDeviceClickListener: OnDeviceClickListener
    ) :
        RecyclerView.ViewHolder(itemView), View.OnClickListener {
        private val mBluetoothName = itemView.findViewById<TextView>(R.id.tv_bluetooth_name)
        private val mBluetoothAddress = itemView.findViewById<TextView>(R.id.tv_bluetooth_address)
        fun display(device: BluetoothDevice) {
            mBluetoothName.text = device.name
            mBluetoothAddress.text = device.address
        }

        @SuppressLint("MissingPermission")
        override fun onClick(v: View) {
            this.onDeviceClickListener.onDeviceClick(
                deviceList[adapterPosition],
                adapterPosition
            )
        }
        /**
         * Runs after the two view lookups above, so taps anywhere on the row's item view go to
         * onClick.
         */
        init {
            itemView.setOnClickListener{onClick(itemView)}
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val itemView: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_bluetooth_device, parent, false)
        return MyViewHolder(itemView, deviceList, onDeviceClickListener)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        holder.display(deviceList[position])
    }

    override fun getItemCount(): Int {
        return deviceList.size
    }
}
