/*
 * Shows released devices split into titled groups. setData filters the raw list, fills two
 * index-aligned lists of device groups and title string ids, then refreshes the whole list. The
 * header, item and count callbacks read those lists by section index, and a row tap hands its
 * device to onItemClickListener. No section has a footer, so the footer factory returns null and
 * its bind method does nothing.
 */
package com.zenvolix.xintai.module.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.imageloader.ImageLoader
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvDeviceFunGroupBinding
import com.zenvolix.xintai.databinding.ItemRvSupportedDeviceBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.tools.SectionedRecyclerViewAdapter

class DeviceListAdapter(
    val context: Context,
    val fragment: Fragment
) :
    SectionedRecyclerViewAdapter<DeviceHeaderViewHolder, DeviceItemViewHolder, RecyclerView.ViewHolder>() {

    /**
     * Set by the caller and invoked with the tapped device; while it is null, taps do nothing.
     */
    var onItemClickListener: ((PlatformSupportDevice) -> Unit)? = null

    /**
     * Device groups, kept the same length and order as sectionTitles; setData rebuilds both
     * together.
     */
    var sections: MutableList<List<PlatformSupportDevice>> = mutableListOf()

    /**
     * String resource ids for the group headers; its size is the section count.
     */
    var sectionTitles: MutableList<Int> = mutableListOf()

    override fun onCreateItemViewHolder(parent: ViewGroup?, viewType: Int): DeviceItemViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemRvSupportedDeviceBinding.inflate(inflater, parent, false)
        return DeviceItemViewHolder(binding)
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?, viewType: Int): DeviceHeaderViewHolder {
        val inflater = LayoutInflater.from(context)
        val binding = ItemRvDeviceFunGroupBinding.inflate(inflater, parent, false)
        return DeviceHeaderViewHolder(binding)
    }

    override fun onCreateFooterViewHolder(parent: ViewGroup?, viewType: Int): RecyclerView.ViewHolder? {
        return null
    }

    /**
     * Clears both lists first so a repeated call replaces the groups rather than appending; a null
     * list leaves them empty and returns before notifyDataSetChanged.
     */
    fun setData(data: List<PlatformSupportDevice>?) {
        sections.clear()
        sectionTitles.clear()
        data ?: return
        // Only devices whose releaseStatus is 0 are listed; any other value drops the device from
        // both groups.
        val releasedData = data.filter { it.releaseStatus == 0 }
        //xintai 手表
        val sectionDevices = releasedData.filter {
            // Products are matched by exact string, and a device whose product is in neither set
            // appears in no section.
            when (it.product) {
                "xintai4g", "yak" -> true
                else -> false
            }
        }
        //监测器
        val sectionDevice = releasedData.filter {
            when (it.product) {
                "weice-vgm", "bioland", "G-777G" -> true
                else -> false
            }
        }
        // An empty group gets neither title nor entry. For example, if only monitors are released,
        // they become section 0 under the monitor title.
        if (sectionDevices.isNotEmpty()) {
            sectionTitles.add(R.string.subtitle_xintai_watch)
            sections.add(sectionDevices)
        }
        if (sectionDevice.isNotEmpty()) {
            sectionTitles.add(R.string.monitor_device)
            sections.add(sectionDevice)
        }
        notifyDataSetChanged()
    }

    @SuppressLint("SetTextI18n")
    fun bindDeviceItem(holder: DeviceItemViewHolder, device: PlatformSupportDevice) {
        ImageLoader.loadUrl(ImageLoader.withFragment(fragment), device.iconPath)
            .j1()
            .x0(holder.binding.deviceImage)
        holder.binding.deviceTypeName.text = device.deviceName
        holder.binding.deviceTypeDesc.text = device.deviceIntroduce
        // Each bind replaces the click listener, so a recycled row reports the device it now
        // shows.
        holder.binding.root.setOnClickListener { onItemClickListener?.invoke(device) }
    }

    override fun onBindItemViewHolder(holder: DeviceItemViewHolder, section: Int, position: Int) {
        // An out-of-range section or position binds nothing, so the row keeps whatever it showed
        // before.
        sections.getOrNull(section)?.getOrNull(position)?.let { device -> bindDeviceItem(holder, device) }
    }

    @SuppressLint("SetTextI18n")
    override fun onBindHeaderViewHolder(holder: DeviceHeaderViewHolder, section: Int) {
        // Indexes directly rather than with getOrNull, so it relies on sectionTitles holding one
        // entry per section counted by getSectionCount.
        val text = sectionTitles[section]
        holder.binding.textPrimary.setText(text)
    }

    override fun onBindFooterViewHolder(holder: RecyclerView.ViewHolder?, section: Int) {
    }

    override fun getItemCount(section: Int): Int {
        // An unknown section counts as empty instead of throwing.
        return sections.getOrNull(section)?.size ?: 0
    }

    override fun getSectionCount(): Int {
        return sectionTitles.size
    }

    override fun hasFooter(section: Int): Boolean {
        return false
    }
}
