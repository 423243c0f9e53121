/*
 * Binds fence rows that show the fence name and an icon. The icon is chosen by comparing the name
 * with the strings getStringRes returns for the home, company and school resources.
 */
package com.zenvolix.xintai.module.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvFSeriesFenceBinding
import com.zenvolix.xintai.entity.FSeriesFenceDetail
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class FenceAdapter : BaseBindingAdapter<FSeriesFenceDetail, ItemRvFSeriesFenceBinding>() {

    override fun convert(holder: BaseBindViewHolder<ItemRvFSeriesFenceBinding>, item: FSeriesFenceDetail) {
        holder.binding.run {
            fenceName.text = item.name
            fenceIcon.setImageResource(
                when (item.name) {
                    getStringRes(R.string.home) -> R.drawable.ic_home
                    getStringRes(R.string.company) -> R.drawable.ic_company
                    getStringRes(R.string.school) -> R.drawable.ic_school
                    else -> {
                        R.drawable.ic_default_location
                    }
                }
            )
        }
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvFSeriesFenceBinding {
        return ItemRvFSeriesFenceBinding.inflate(inflater, parent, false)
    }
}
