/*
 * Click listener for a connected-device item. It hands the row's swipe layout to the optional
 * callback and always passes -1 as the position.
 */
package app.connect

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SwipeMenuNoPositionClick22(
    private val action: ((SwipeMenuLayout, Int) -> Unit)?,
    private val holder: BaseBindingAdapter.BaseBindViewHolder<*>
) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The binding must be an ItemRvConnectedDeviceBinding or the cast fails; when no action is
        // set, the click is ignored.
        this.action?.invoke((holder.binding as ItemRvConnectedDeviceBinding).swipeLayout, -1)
    }
}
