package app.connect

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class ViewHolderPositionClick(private val function: ((RecyclerView.ViewHolder, Int) -> Unit)?, private val holder: BaseBindingAdapter.BaseBindViewHolder<*>) :
    View.OnClickListener {

    /**
     * Called when a view has been clicked.
     *
     * @param v The view that was clicked.
     */
    override fun onClick(v: View?) {
        // Position is read at click time and can be NO_POSITION (-1) during removal. A null
        // callback ignores the click.
        function?.invoke(holder, holder.bindingAdapterPosition)
    }
}
