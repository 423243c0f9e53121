/*
 * Binds memo entries to swipeable rows showing the reminder time and the content. It dims the row
 * and disables the switch for memos whose full date-time is already past. Row taps and deletes
 * report the adapter position, while switch clicks report the memo's duid with the new checked
 * state.
 */
package com.zenvolix.xintai.module.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup

import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvFSeriesMemoBinding
import com.zenvolix.xintai.entity.MemoData
import com.zenvolix.xintai.module.connect.fSeries.FSeriesMemoListFragment
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.view.SwipeMenuLayout
import com.zenlenix.jkit.adapter.BaseBindingAdapter

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MemoAdapter : BaseBindingAdapter<MemoData, ItemRvFSeriesMemoBinding>() {

    var onItemClickListener: ((Int) -> Unit)? = null
    var onDeleteClickListener: ((SwipeMenuLayout, Int) -> Unit)? = null
    var onToggleClickListener: ((duId: String, status: Boolean) -> Unit)? = null

    /**
     * Parses time with the pattern below in the default locale and returns true when the current
     * moment is earlier. Text that doesn't match makes parse throw.
     */
    fun isUpcoming(time: String) = SimpleDateFormat(
        "yyyy-MM-dd HH:mm",
        Locale.getDefault()
    ).let { sdf ->
        val timeDate = sdf.parse(time)
        Calendar.getInstance().time.compareTo(timeDate) < 0
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvFSeriesMemoBinding = ItemRvFSeriesMemoBinding.inflate(inflater, parent, false)

    @SuppressLint("SetTextI18n")
    override fun convert(
        holder: BaseBindViewHolder<ItemRvFSeriesMemoBinding>,
        item: MemoData
    ) {
        val time = FSeriesMemoListFragment.formatCron(item.cron)
        holder.binding.time.text = getStringRes(R.string.memo_remind_time) + ": $time"
        // A full date-time that has already passed can no longer be toggled
        val userTimesUp = time.length == 16 && !isUpcoming(time)
        holder.binding.contentLayout.alpha = if (userTimesUp) 0.5f else 1.0f
        holder.binding.toggle.isEnabled = !userTimesUp
        // Only a state of exactly 1 shows as checked.
        holder.binding.toggle.isChecked = item.state == 1
        holder.binding.memoContent.text = item.content
        holder.binding.contentLayout.setOnClickListener {
            onItemClickListener?.invoke(holder.bindingAdapterPosition)
        }
        holder.binding.delMemo.setOnClickListener {
            onDeleteClickListener?.invoke(holder.binding.swipeLayout, holder.bindingAdapterPosition)
        }
        holder.binding.toggle.setOnClickListener {
            onToggleClickListener?.invoke(item.duid, holder.binding.toggle.isChecked)
        }
    }
}
