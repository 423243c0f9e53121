/*
 * Shows CardModule entries with a name, subtitle and image in a list that mixes in DraggableModule
 * for drag support. The constructor flag picks a plus or minus icon for every row, so each
 * instance lists either modules to add or modules to remove.
 */
package com.zenvolix.xintai.module.home.main.adapter

import android.widget.ImageView
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.DraggableModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.CardModule
import app.imageloader.ImageLoader

class ShownModuleAdapter(
    private val isAdd: Boolean = true
) : BaseQuickAdapter<CardModule, BaseViewHolder>(R.layout.item_rv_home_module_combination), DraggableModule {
    override fun convert(holder: BaseViewHolder, item: CardModule) {
        holder.setText(R.id.moduleName, item.cardName)
        holder.setText(R.id.moduleDesc, item.cardSubName)
        // The icon depends on the adapter-wide flag rather than on the item, so all rows in one
        // adapter share it.
        if (isAdd) {
            holder.setImageResource(R.id.addOrDel, R.drawable.ic_plus_module)
        } else {
            holder.setImageResource(R.id.addOrDel, R.drawable.ic_minus_module)
        }
        ImageLoader.withContext(context).load(item.cardImg)
            .x0(holder.getView<ImageView>(R.id.ivFunctionPic))
    }
}
