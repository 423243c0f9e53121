/*
 * Renders the user's devices in two steps. DeviceLogic.buildMyDeviceItem does the shared row setup
 * and wires the click and swipe callbacks. This adapter then sets the connection status label, its
 * colours and the arrow icon.
 */
package com.zenvolix.xintai.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import com.zenvolix.xintai.module.DeviceLogic

class ConnectedDeviceAdapter: BaseBindingAdapter<PlatformSupportDevice, ItemRvConnectedDeviceBinding>() {

    var onSwipeListener:((swipeMenuLayout: SwipeMenuLayout, position:Int)->Unit)? = null
    var onItemClickListener:((holder: BaseBindViewHolder<ItemRvConnectedDeviceBinding>, position:Int)->Unit)? = null

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvConnectedDeviceBinding {
        return ItemRvConnectedDeviceBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: BaseBindViewHolder<ItemRvConnectedDeviceBinding>, item: PlatformSupportDevice) {

        // A missing batteryPower is passed on as 0.
        DeviceLogic.buildMyDeviceItem(context, holder, item, item.batteryPower ?: 0, onItemClickListener, onSwipeListener)
        // A device counts as linked only if it is bound (state not 0) and online == 1; for
        // example, state 1 with online 0 is not linked.
        val linked = item.state != 0 && item.online == 1

        // state 0 shows the unbound label whatever online says; otherwise linked chooses between
        // the connected and not-connected labels.
        holder.binding.deviceStatusText.text = if (item.state == 0) {
            "未绑定"
        } else {
            if (linked) "已连接" else "未连接"
        }

        // Theme attributes text_1 and text_4 are looked up on every bind, with 0 as the fallback;
        // the battery text uses text_1 when linked and text_4 otherwise.
        val textColor1 = context.theme.obtainStyledAttributes(intArrayOf(R.attr.text_1)).getColor(0, 0)
        val textColor4 = context.theme.obtainStyledAttributes(intArrayOf(R.attr.text_4)).getColor(0, 0)

        holder.binding.deviceBatteryText.setTextColor(if(linked) textColor1 else textColor4  )
        holder.binding.deviceStatusText.setTextColor(getColorCompat(if(linked) R.color.color_14A790 else R.color.color_EC8080))
        holder.binding.deviceStatusText.setBackgroundResource(if(linked) R.drawable.shape_device_link_state else R.drawable.shape_device_off_link_state)

        holder.binding.rightArrow.setImageResource(if(linked) R.drawable.icon_selected else R.drawable.icon_unselected)
        
    }
}
