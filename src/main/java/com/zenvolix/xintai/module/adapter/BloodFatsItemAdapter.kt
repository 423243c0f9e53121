/*
 * Renders one card per blood-fat sub-module with its icon, name, latest value and unit, a
 * normal-range tip chosen by item type, an analysis label coloured by whether it matches the
 * normal text, and the record date. Only LDL ("blood_fat") cards show the control-target block,
 * whose title and text come from controlName and controlContent as set by updateControlInfo. The
 * inflated card background is kept in the view tag so resetControlBlock can restore it after a row
 * was styled as an LDL card. Taps on the card body and on the control block go to the two
 * callbacks.
 */
package com.zenvolix.xintai.module.adapter

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import util.formatMillis
import util.gone
import util.visible
import app.imageloader.ImageLoader
import com.zenvolix.xintai.databinding.ItemRvBloodFatsItemBinding
import com.zenvolix.xintai.entity.SubModule
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class BloodFatsItemAdapter : BaseBindingAdapter<SubModule, ItemRvBloodFatsItemBinding>() {
    var onContentClick: (() -> Unit)? = null
    var onControlClick: (() -> Unit)? = null

    /**
     * Shared by every LDL card and read on each bind, so a change shows only after a rebind, such
     * as the one updateControlInfo triggers.
     */
    var controlName: String? = null
    var controlContent: String? = null
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvBloodFatsItemBinding {
        val binding = ItemRvBloodFatsItemBinding.inflate(inflater, parent, false)
        // Saved once per view holder, before any bind, so a recycled row that got the rounded-top
        // background can be put back to its inflated look.
        binding.bfContentLayout.tag = binding.bfContentLayout.background
        return binding
    }

    override fun convert(holder: BaseBindViewHolder<ItemRvBloodFatsItemBinding>, item: SubModule) {
        ImageLoader.withContext(context)
            .load(item.itemDict.itemImg)
            .x0(holder.binding.bfIcon)
        holder.binding.bfTitle.text = "${item.itemDict.itemName}"
        // A row counts as empty only when numberValue is null. In that case the value, unit, range
        // tip, status and control block are hidden, the date is cleared, and binding stops before
        // the click listeners are set.
        val isUserItemDataEmpty = (item.itemData?.numberValue == null)
        if (isUserItemDataEmpty) {
            gone(holder.binding.bfValue)
            gone(holder.binding.bfUnit)
            gone(holder.binding.normalBfRangeTip)
            gone(holder.binding.bfStatus)
            holder.binding.bfItemDate.text = ""
            resetControlBlock(holder.binding)
            return
        }
        // For example, itemType "blood_fat_t" hides the control block, restores the saved
        // background and shows the total-cholesterol range tip.
        when (item.itemDict.itemType) {
            "blood_fat" -> {
                holder.binding.bfContentLayout.setBackgroundResource(R.drawable.shape_top_corner_round_rect)
                holder.binding.normalBfRangeTip.setText(R.string.ldl_cholesterol_normal_range)
                visible(holder.binding.bfDivider)
                visible(holder.binding.bfControlLayout)
                visible(holder.binding.normalBfRangeTip)
                holder.binding.bfControlTargetTitle.text = controlName
                holder.binding.bfControlInfo.text = controlContent
            }
            "blood_fat_t" -> {
                resetControlBlock(holder.binding)
                visible(holder.binding.normalBfRangeTip)
                holder.binding.normalBfRangeTip.setText(R.string.total_cholesterol_normal_range)

            }
            "blood_fat_h" -> {
                resetControlBlock(holder.binding)
                visible(holder.binding.normalBfRangeTip)
                holder.binding.normalBfRangeTip.setText(R.string.hdl_cholesterol_normal_range)
            }
        }
        visible(holder.binding.bfValue)
        visible(holder.binding.bfUnit)
        holder.binding.bfValue.text = "${item.itemData?.numberValue}"
        if (item.itemData?.analyseValue == null) {
            gone(holder.binding.bfStatus)
        } else {
            visible(holder.binding.bfStatus)
            holder.binding.bfStatus.text = "${item.itemData?.analyseValue}"
            // The label is compared with the localized normal text, so any other non-null analysis
            // value gets the error colour and background.
            if (item.itemData?.analyseValue == getStringRes(R.string.normal)) {
                holder.binding.bfStatus.setTextColor(getColorCompat(R.color.label_normal))
                holder.binding.bfStatus.setBackgroundResource(R.drawable.shape_normal_label)
            }else {
                holder.binding.bfStatus.setTextColor(getColorCompat(R.color.label_error))
                holder.binding.bfStatus.setBackgroundResource(R.drawable.shape_error_label)
            }
        }
        // The date shows only month and day, in MM/dd form.
        item.itemData?.let {
            holder.binding.bfItemDate.text = it.recordTime.formatMillis("MM/dd")
        }
        holder.binding.bfContentLayout.setOnClickListener {
            onContentClick?.invoke()
        }
        holder.binding.bfControlLayout.setOnClickListener {
            onControlClick?.invoke()
        }
    }

    private fun resetControlBlock(binding: ItemRvBloodFatsItemBinding) {
        // A tag that is not a Drawable yields null here, which removes the background.
        binding.bfContentLayout.background = binding.bfContentLayout.tag as? Drawable
        gone(binding.bfDivider)
        gone(binding.bfControlLayout)
    }

    fun updateControlInfo(controlName: String, controlContent: String) {
        this.controlName = controlName
        this.controlContent = controlContent
        // Rebinds every row because the control text is not tied to one position; only LDL cards
        // display it.
        notifyDataSetChanged()
    }
}
