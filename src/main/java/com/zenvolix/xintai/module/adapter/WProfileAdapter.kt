/*
 * Lists profile settings by label and marks the one whose showProfile equals selectedProfile with
 * a check mark on the right. The given list is copied into a mutable list before it reaches the
 * base adapter.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvFSeriesProfileBinding
import com.zenvolix.xintai.entity.WSeriesProfileSetting
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import util.setCompoundDrawables

class WProfileAdapter(collection: List<WSeriesProfileSetting>?) :
    BaseBindingAdapter<WSeriesProfileSetting, ItemRvFSeriesProfileBinding>(collection?.toMutableList()) {

    /**
     * Read only while binding, so a new value shows its check mark only on rows bound after the
     * change.
     */
    var selectedProfile = 0

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ) = ItemRvFSeriesProfileBinding.inflate(inflater, parent, false)

    override fun convert(
        holder: BaseBindViewHolder<ItemRvFSeriesProfileBinding>,
        item: WSeriesProfileSetting
    ) {
        holder.binding.let {
            it.profileTitle.setText(item.labelRes)
            // Rows that do not match pass null, so a recycled row does not keep a check mark from
            // an earlier bind.
            it.profileTitle.setCompoundDrawables(
                right = if (item.showProfile == selectedProfile) R.drawable.ic_check_mark else null
            )
        }
    }
}
