/*
 * Click listener for a connected-device row. It passes an optional callback the row's swipe layout
 * along with the holder's current adapter position.
 */
package app.connect

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SwipeMenuPositionClick22(
    private val action: ((SwipeMenuLayout, Int) -> Unit)?,
    private val holder: BaseBindingAdapter.BaseBindViewHolder<*>
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The position is read on each click, not at bind time, and comes back as
        // RecyclerView.NO_POSITION (-1) when the holder is unbound or its position is not yet
        // known.
        this.action?.invoke(
            (holder.binding as ItemRvConnectedDeviceBinding).swipeLayout,
            holder.bindingAdapterPosition
        )
    }
}
