/*
 * Lists scanned Bluetooth devices by name and hardware address, and reports a tap on a row's
 * connect action through onDeviceClick. The adapter does not start a connection itself.
 */
package com.zenvolix.xintai.module.adapter

import android.bluetooth.BluetoothDevice
import android.view.LayoutInflater
import android.view.ViewGroup
import com.zenvolix.xintai.databinding.ItemRvScanResultDeviceBinding
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class BluetoothDeviceAdapter: BaseBindingAdapter<BluetoothDevice, ItemRvScanResultDeviceBinding>() {

    var onDeviceClick: ((BluetoothDevice) -> Unit)? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvScanResultDeviceBinding {
        return ItemRvScanResultDeviceBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvScanResultDeviceBinding>,
        item: BluetoothDevice
    ) {
        holder.binding.deviceName.text = item.name
        holder.binding.deviceMacAddress.text = item.address
        holder.binding.actionConnect.setOnClickListener {
            // Passes the device bound to this row rather than a position, so the receiver gets the
            // device object directly.
            onDeviceClick?.invoke(item)
        }
    }
}
