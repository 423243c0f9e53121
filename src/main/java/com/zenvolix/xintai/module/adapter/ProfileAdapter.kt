/*
 * Shows each profile setting as a row with its name resource, and puts a check mark at the row's
 * end only where the item's profile number equals the stored selection. convert reads the
 * selection on every bind, so a new selection shows once rows are bound again.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvFSeriesProfileBinding
import com.zenvolix.xintai.entity.FSeriesProfileSetting
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.util4.setCompoundDrawables

class ProfileAdapter(list: ArrayList<FSeriesProfileSetting>) :
    BaseBindingAdapter<FSeriesProfileSetting, ItemRvFSeriesProfileBinding>(list) {

    /**
     * Starts at 0, so before any call the row whose profile is 0 carries the check mark.
     */
    private var selectedProfile: Int = 0

    override fun convert(
        holder: BaseBindViewHolder<ItemRvFSeriesProfileBinding>,
        item: FSeriesProfileSetting
    ) {
        holder.binding?.let {
            it.profileTitle.setText(item.nameRes)
            it.profileTitle.setCompoundDrawables(
                null, null, if (item.profile == selectedProfile) R.drawable.ic_check_mark else null, null)
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup
    ): ItemRvFSeriesProfileBinding {
        return ItemRvFSeriesProfileBinding.inflate(inflater, parent, false)
    }

    fun setSelectedProfile(selected: Int) {
        this.selectedProfile = selected
    }
}
