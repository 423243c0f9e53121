/*
 * Wraps a header row binding so the device list can set section titles.
 */
package com.zenvolix.xintai.module.adapter

import androidx.recyclerview.widget.RecyclerView
import com.zenvolix.xintai.databinding.ItemRvDeviceFunGroupBinding

class DeviceHeaderViewHolder(val binding: ItemRvDeviceFunGroupBinding) : RecyclerView.ViewHolder(binding.root)
