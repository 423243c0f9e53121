/*
 * Forwards a click to an optional callback with the row's swipe layout and a fixed position of -1,
 * for menu actions that ignore position. A null callback makes clicks do nothing.
 */
package app.connect

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

/** 侧滑菜单点击回调(不需要依赖position) */
class SwipeMenuNoPositionClick(
    private val function: ((SwipeMenuLayout, Int) -> Unit)?, private val holder: BaseBindingAdapter.BaseBindViewHolder<ItemRvConnectedDeviceBinding>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        function?.invoke(holder.binding.swipeLayout, -1)
    }
}
