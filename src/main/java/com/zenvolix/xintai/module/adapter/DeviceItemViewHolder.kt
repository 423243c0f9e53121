/*
 * Wraps a device row binding so the device list can fill icon, name and description.
 */
package com.zenvolix.xintai.module.adapter

import androidx.recyclerview.widget.RecyclerView
import com.zenvolix.xintai.databinding.ItemRvSupportedDeviceBinding

class DeviceItemViewHolder(val binding: ItemRvSupportedDeviceBinding) : RecyclerView.ViewHolder(binding.root)
