/*
 * Passes a row's swipe layout and a fixed position of -1 to an optional callback on click.
 */
package app.connect

import android.view.View
import com.zenvolix.xintai.databinding.ItemRvConnectedDeviceBinding
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class SwipeMenuNoPositionClickListener(
    private val function: ((SwipeMenuLayout, Int) -> Unit)?,
    private val holder: BaseBindingAdapter.BaseBindViewHolder<*>
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A null function ignores the click, and any other binding type makes this cast throw.
        function?.invoke((holder.binding as ItemRvConnectedDeviceBinding).swipeLayout, -1)
    }
}
