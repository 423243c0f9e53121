/*
 * Binds each AccountSetting to a function-entrance row through view binding: createBinding
 * inflates the row and convert fills it. The entrance arrow is hidden on every row, so rows show
 * only icon, name and description.
 */
package com.zenvolix.xintai.module.settings.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import app.util4.gone
import com.zenvolix.xintai.databinding.ItemRvFunctionEntranceBinding
import com.zenvolix.xintai.entity.AccountSetting
import com.zenlenix.jkit.adapter.BaseBindingAdapter

class AccountSettingAdapter(collection: MutableList<AccountSetting>) :
    BaseBindingAdapter<AccountSetting, ItemRvFunctionEntranceBinding>(collection) {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvFunctionEntranceBinding {
        // attachToParent is false because the RecyclerView adds the row itself; attaching here
        // would add it twice.
        return ItemRvFunctionEntranceBinding.inflate(inflater, parent, false)
    }

    override fun convert(holder: BaseBindViewHolder<ItemRvFunctionEntranceBinding>, item: AccountSetting) {
        holder.binding.entranceArrow.gone()
        holder.binding.entranceName.setText(item.name)
        holder.binding.entranceDesc.text = item.content
        holder.binding.entranceIcon.setImageResource(item.icon)
    }
}
