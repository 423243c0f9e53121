/*
 * Passes a row's swipe layout and the holder's binding-adapter position, read at click time, to an
 * optional callback.
 */
package app.connect

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SwipeMenuPositionClickListener(
    private val function: ((SwipeMenuLayout, Int) -> Unit)?,
    private val holder: BaseBindingAdapter.BaseBindViewHolder<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Does nothing when function is null. The binding must be ItemRvConnectedDeviceBinding, or
        // the cast throws.
        function?.invoke((holder.binding as ItemRvConnectedDeviceBinding).swipeLayout, holder.bindingAdapterPosition)
    }
}
