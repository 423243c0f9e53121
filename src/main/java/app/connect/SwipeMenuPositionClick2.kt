/*
 * Click listener for a connected-device row that passes its swipe layout and current adapter
 * position to an optional callback.
 */
package app.connect

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SwipeMenuPositionClick2(
    private val action: ((SwipeMenuLayout, Int) -> Unit)?,
    private val holder: BaseBindingAdapter.BaseBindViewHolder<*>
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The position is read at click time, so it follows later adapter moves, and it is
        // RecyclerView.NO_POSITION (-1) when the holder has no current position.
        this.action?.invoke(
            (holder.binding as ItemRvConnectedDeviceBinding).swipeLayout,
            holder.bindingAdapterPosition
        )
    }
}
