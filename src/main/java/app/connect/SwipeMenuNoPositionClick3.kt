/*
 * Click listener that passes a connected-device row's swipe layout to an optional callback, with
 * -1 standing in for the row's position.
 */
package app.connect

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SwipeMenuNoPositionClick3(
    private val action: ((SwipeMenuLayout, Int) -> Unit)?,
    private val holder: BaseBindingAdapter.BaseBindViewHolder<*>
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // If the binding is not ItemRvConnectedDeviceBinding, the cast throws; if action is null,
        // nothing happens.
        this.action?.invoke((holder.binding as ItemRvConnectedDeviceBinding).swipeLayout, -1)
    }
}
