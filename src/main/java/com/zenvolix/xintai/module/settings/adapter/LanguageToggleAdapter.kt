package com.zenvolix.xintai.module.settings.adapter

import app.session2.AppSettings
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.Language

class LanguageToggleAdapter(collection: MutableList<Language>) :
    BaseQuickAdapter<Language, BaseViewHolder>(R.layout.item_rv_single_choice, collection) {

    override fun convert(holder: BaseViewHolder, item: Language) {
        holder.setText(R.id.entranceName, item.name)
        // Only the row whose id equals AppSettings.languageSetting shows the check mark. The
        // setting is read at bind time, so rows update only when rebound.
        holder.setGone(R.id.checkMark, item.id != AppSettings.languageSetting)
    }
}
