/*
 * Forwards a click to an optional callback with the row's swipe layout and the holder's adapter
 * position, read at click time.
 */
package app.connect

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

/** 侧滑菜单点击回调(需要依赖position) */
class SwipeMenuPositionClick(private val function: ((SwipeMenuLayout, Int) -> Unit)?, private val holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvConnectedDeviceBinding>) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1) while the holder is unbound.
        // The callback receives it unchanged.
        function?.invoke(holder.binding.swipeLayout, holder.bindingAdapterPosition)
    }
}
