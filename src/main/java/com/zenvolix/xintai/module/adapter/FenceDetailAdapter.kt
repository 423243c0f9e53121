/*
 * Shows one fence's details as a two-row list: a row with the fence location and its formatted
 * range, and a row with a reminder toggle. loadFenceDetail wraps the same FSeriesFenceDetail in
 * two FenceDetailItem entries, one per view type, and replaces the list with them. resolveItemType
 * returns each item's stored type, so createBinding inflates the matching binding and bindItem can
 * safely cast to it. Toggle clicks are passed to onToggleChanged.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvFenceDetailBinding
import com.zenvolix.xintai.databinding.ItemRvNotificationToggleBinding
import com.zenvolix.xintai.entity.FSeriesFenceDetail
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter
import fence.FenceDetailItem

class FenceDetailAdapter : BaseBindingMultiItemAdapter<FenceDetailItem>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        return when (viewType) {
            ITEM_TYPE_FENCE_DETAIL -> ItemRvFenceDetailBinding.inflate(inflater, parent, false)
            ITEM_TYPE_FENCE_NOTIFY -> ItemRvNotificationToggleBinding.inflate(
                inflater,
                parent,
                false
            )
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun bindItem(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        item: FenceDetailItem,
        position: Int
    ) {
        when (item.itemType) {
            ITEM_TYPE_FENCE_DETAIL -> {
                val binding = holder.binding as ItemRvFenceDetailBinding
                binding.fencePoint.text = item.getFenceDetail().location
                // The range value is placed into the fence_range_desc format string.
                binding.fenceRange.text =
                    String.format(getStringRes(R.string.fence_range_desc), item.getFenceDetail().regionRange)
            }
            ITEM_TYPE_FENCE_NOTIFY -> {
                val binding = holder.binding as ItemRvNotificationToggleBinding
                binding.entranceName.text = getStringRes(R.string.ring)
                // Any nonzero remindModel shows the toggle as on, so 0 means off and values such
                // as 1 or 2 both mean on.
                binding.toggle.isChecked = item.getFenceDetail().remindModel != 0
                // A switch flips its checked state before its click listener runs, so the callback
                // receives the new state; the adapter does not write it back into remindModel.
                binding.toggle.setOnClickListener {
                    onToggleChanged?.invoke(binding.toggle.isChecked)
                }
            }
        }
    }

    override fun resolveItemType(position: Int, item: FenceDetailItem): Int {
        return item.itemType
    }

    fun loadFenceDetail(fenceDetail: FSeriesFenceDetail) {
        setList(
            listOf(
                FenceDetailItem(
                    fenceDetail = fenceDetail,
                    itemType = ITEM_TYPE_FENCE_DETAIL
                ),
                FenceDetailItem(
                    fenceDetail = fenceDetail,
                    itemType = ITEM_TYPE_FENCE_NOTIFY
                ),
            )
        )
    }

    /**
     * While this is null, toggle clicks are ignored.
     */
    var onToggleChanged: ((Boolean) -> Unit)? = null

    companion object {
        /**
         * These values serve both as view types and as the itemType stored in each
         * FenceDetailItem, so both must stay in step with the branches above.
         */
        private const val ITEM_TYPE_FENCE_DETAIL = 0
        private const val ITEM_TYPE_FENCE_NOTIFY = 1
    }
}
