/*
 * A click listener for a connected-device row. It hands the row's swipe layout to an optional
 * callback and passes -1 instead of the row position.
 */
package app.connect

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SwipeMenuNoPositionClick2(
    private val action: ((SwipeMenuLayout, Int) -> Unit)?,
    private val holder: BaseBindingAdapter.BaseBindViewHolder<*>
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // If the holder's binding is not ItemRvConnectedDeviceBinding, this cast throws; a null
        // action makes the click do nothing.
        this.action?.invoke((holder.binding as ItemRvConnectedDeviceBinding).swipeLayout, -1)
    }
}
