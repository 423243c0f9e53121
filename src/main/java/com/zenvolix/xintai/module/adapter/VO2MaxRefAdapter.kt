/*
 * Lists VO2 max reference bands, one per row, where position picks the marker color and the rating
 * label and the two-element item gives the range text. Each item is read as an upper value
 * followed by a lower value. Items that do not hold exactly two values still get a marker and
 * label but leave the range text as it was.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvMaxOxygenUptakeReferenceBinding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.util4.NumberFormatUtils

class VO2MaxRefAdapter : BaseBindingAdapter<DoubleArray, ItemRvMaxOxygenUptakeReferenceBinding>() {

    /**
     * Pairs by index with labelRes, five entries each, from the best rating to the worst.
     */
    private val colors = intArrayOf(
        getColorCompat(R.color.label_5),
        getColorCompat(R.color.label_9),
        getColorCompat(R.color.label_8), // 正常
        getColorCompat(R.color.label_warning),
        getColorCompat(R.color.label_error),
    )

    private val labelRes =
        intArrayOf(R.string.excellent, R.string.very_good, R.string.fine, R.string.fairly, R.string.atrocious)

    override fun createBinding(
        inflater: LayoutInflater, parent: ViewGroup
    ) = ItemRvMaxOxygenUptakeReferenceBinding.inflate(inflater, parent, false)

    override fun convert(
        holder: BaseBindViewHolder<ItemRvMaxOxygenUptakeReferenceBinding>,
        item: DoubleArray
    ) {
        holder.binding.let {
            // The drawable is tinted with the row's color; a missing drawable leaves the marker
            // empty.
            val dot =
                ContextCompat.getDrawable(context, R.drawable.ic_normal_dot_marker)?.also { dr ->
                    dr.setTint(colors[holder.bindingAdapterPosition % 6])
                }
            it.marker.setImageDrawable(dot)
            it.labelText.setText(labelRes[holder.bindingAdapterPosition % 6])
            // Returning here skips only the range text, after marker and label are already set.
            if (item.size != 2) return
            // A lower value of 0.0 shows "<upper", an upper value of 100.0 shows a
            // greater-or-equal sign before lower plus 0.1, position 3 shows lower~upper unchanged,
            // and any other row shows lower plus 0.1 ~ upper; for example [45.0, 40.0] at position
            // 1 starts its range at 40.1.
            when {
                item.last() == 0.0 -> {
                    it.rangeText.text = "<${NumberFormatUtils.format(item.first())}"
                }

                item.first() == 100.0 -> {
                    it.rangeText.text = "\u2265${NumberFormatUtils.format(item.last() + 0.1)}"
                }

                holder.bindingAdapterPosition == 3 -> {
                    it.rangeText.text =
                        "${NumberFormatUtils.format(item.last())}~${
                            NumberFormatUtils.format(
                                item.first()
                            )
                        }"

                }

                else -> {
                    it.rangeText.text =
                        "${NumberFormatUtils.format(item.last() + 0.1)}~${
                            NumberFormatUtils.format(
                                item.first()
                            )
                        }"
                }
            }
        }
    }
}
