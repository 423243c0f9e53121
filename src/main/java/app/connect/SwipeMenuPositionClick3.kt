/*
 * Passes a connected-device row's swipe layout, together with the position its holder has in the
 * adapter at click time, to an optional callback.
 */
package app.connect

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SwipeMenuPositionClick3(
    private val action: ((SwipeMenuLayout, Int) -> Unit)?,
    private val holder: BaseBindingAdapter.BaseBindViewHolder<*>
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // bindingAdapterPosition can be RecyclerView.NO_POSITION (-1), so the callback must handle
        // that case; the binding cast fails for any other row layout.
        this.action?.invoke(
            (holder.binding as ItemRvConnectedDeviceBinding).swipeLayout,
            holder.bindingAdapterPosition
        )
    }
}
