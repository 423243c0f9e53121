/*
 * Shows footprint entries in two row layouts, one for passing a point and one for a stay.
 * resolveItemType returns each item's itemType, and createBinding inflates the stay layout for 1
 * and the pass layout for any other value. bindItem instead switches on item.tag and casts the
 * binding to match, so tag and itemType have to agree for each item. Times are "yyyy-MM-dd HH:mm"
 * strings, and characters 11 to 16 give the HH:mm part shown on screen.
 */
package com.zenvolix.xintai.module.connect

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvFootPrintPassBinding
import com.zenvolix.xintai.databinding.ItemRvFootPrintStayBinding
import com.zenvolix.xintai.entity.FootPrintList
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.parseDateMillis
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter
import app.util4.formatDecimal
class FootPrintAdapter : BaseBindingMultiItemAdapter<FootPrintList>() {

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        return if (viewType == 1) {
            ItemRvFootPrintStayBinding.inflate(inflater, parent, false)
        } else {
            ItemRvFootPrintPassBinding.inflate(inflater, parent, false)
        }
    }

    // Stays longer than 3600000 ms are shown in hours, shorter ones in minutes
    fun formatStayDuration(startTime: String?, endTime: String?): String {
        // If either time is missing, the result is an empty label.
        if (startTime.isNullOrEmpty() || endTime.isNullOrEmpty()) return ""

        // Math.abs makes the order of the two times irrelevant. For example, 10:00 to 11:30 is
        // 5400000 ms, above the threshold, so it becomes 5400 / 3600 = 1.5 hours before
        // formatDecimal. 10:00 to 10:45 is 2700000 ms, which becomes 45 minutes. Exactly one hour
        // is not greater than the threshold, so it shows as 60 minutes.
        return "${getStringRes(R.string.stay)}: ${
            Math.abs(
                parseDateMillis(
                    startTime,
                    "yyyy-MM-dd HH:mm"
                ) - parseDateMillis(
                    endTime,
                    "yyyy-MM-dd HH:mm"
                )
            ).let { diff ->
                if (diff > 3600000L) {
                    "${diff.div(1000).div(3600.0).formatDecimal()}${getStringRes(R.string.hour)}"
                } else {
                    "${diff.div(1000).div(60.0).formatDecimal()}${getStringRes(R.string.minute)}"
                }
            }
        }"
    }

    @SuppressLint("SetTextI18n")
    override fun bindItem(
        holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>,
        item: FootPrintList,
        position: Int
    ) {

        when (item.tag) {
            0 -> {
                (holder.binding as ItemRvFootPrintPassBinding).apply {
                    street.text = item.street
                    // From "2024-05-01 09:30", substring(11, 16) gives "09:30".
                    timePoint.text = item.startTime?.substring(11, 16)
                    // The data-source label is set only when positionType is present.
                    if (item.positionType != null) {
                        passDataFrom.text =
                            getStringRes(R.string.location_data_from) + item.positionType
                    }

                }
            }
            1 -> {
                (holder.binding as ItemRvFootPrintStayBinding).apply {
                    streetStay.text = item.street
                    // Shows the start and end clock times joined by "~".
                    time.text =
                        "${item.startTime?.substring(11, 16)}~${item.endTime?.substring(11, 16)}"
                    stayTime.text = formatStayDuration(item.startTime, item.endTime)
                    if (item.positionType != null) {
                        stayDataFrom.text =
                            getStringRes(R.string.location_data_from) + item.positionType
                    }
                }
            }
        }
    }


    /**
     * createBinding receives this value as viewType.
     */
    override fun resolveItemType(position: Int, item: FootPrintList): Int {
        return item.itemType
    }
}
