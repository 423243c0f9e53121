/*
 * Shows HealthPlan cards, each with a cover image, title, subtitle and an in-progress label that
 * appears when isUse is 1. A usage line shows how many people are using the plan, formatted by
 * formatCount, and is hidden when no one is using it.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvHealthPlanBinding
import com.zenvolix.xintai.entity.HealthPlan
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.imageloader.ImageLoader
import toast.formatCount
import toast.invisible
import toast.visible

class HealthPlanAdapter : BaseBindingAdapter<HealthPlan, ItemRvHealthPlanBinding>() {
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvHealthPlanBinding {
        return ItemRvHealthPlanBinding.inflate(inflater, parent, false)
    }

    override fun convert(
        holder: BaseBindViewHolder<ItemRvHealthPlanBinding>,
        item: HealthPlan
    ) {
        ImageLoader.loadUrl(ImageLoader.withContext(context), item.pictureUrl).V(330, 240)
            .j1().x0(holder.binding.articleCover)
        // Only an isUse value of exactly 1 shows the label; any other value removes it with GONE.
        holder.binding.planUnderGoingLabel.visibility = if (item.isUse == 1) View.VISIBLE else View.GONE
        holder.binding.planTitle.text = item.title
        holder.binding.planDesc.text = item.subTitle
        // When no one uses the plan, the line is hidden with invisible() instead of the GONE used
        // above. Otherwise the formatted count is followed by the "people are using" text.
        if (item.useNum == 0) {
            holder.binding.planExtraDesc.invisible()
        } else {
            holder.binding.planExtraDesc.visible()
            holder.binding.planExtraDesc.text = item.useNum.formatCount() + " " + getStringRes(R.string.people_are_using)
        }
    }
}
