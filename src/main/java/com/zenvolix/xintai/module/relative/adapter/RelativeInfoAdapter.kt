/*
 * Shows a User's profile as key/value rows by mapping each entry id to a formatted value string. A
 * null user, a missing field or a zero measurement gives an empty value rather than placeholder
 * text.
 */
package com.zenvolix.xintai.module.relative.adapter

import app.util4.NumberFormatUtils
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zenvolix.xintai.entity.PersonalInfoEntrance
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.tools.getStringRes

class RelativeInfoAdapter(val user: User?) : BaseQuickAdapter<PersonalInfoEntrance, BaseViewHolder>(R.layout.item_rv_user_info) {

    /**
     * Ids 1 to 7, 9 and 10 pick specific fields, and any other id, including 8, falls through to
     * the email. A weight of 0.0 or null gives "", while any other weight is formatted by
     * NumberFormatUtils and followed by the kilogram label.
     */
    fun getValueText(id: Int): String {
        return when (id) {
            1 -> user?.userName ?: ""
            2 -> {
                // A null or zero age leaves the field blank; otherwise the age is followed by the
                // year-old label.
                if (NumberFormatUtils.isNullOrZero(user?.age)) ""
                else "${user?.age} ${getStringRes(R.string.year_old)}"
            }
            3 -> user?.genderStr ?: ""
            4 -> if ((user?.weight ?: 0.0) == 0.0) "" else  "${NumberFormatUtils.formatNumber(user?.weight)} ${getStringRes(R.string.kilogram)}"
            5 -> if ((user?.height ?: 0.0) == 0.0) "" else  "${NumberFormatUtils.formatNumber(user?.height)} ${getStringRes(R.string.cm)}"
            6 -> if ((user?.waist ?: 0.0) == 0.0) "" else  "${NumberFormatUtils.formatNumber(user?.waist)} ${getStringRes(R.string.cm)}"
            7 -> user?.phone ?: ""
            9 -> user?.regionStr ?: ""
            10 -> user?.currentResidenceStr ?: ""
            else -> user?.email ?: ""
        }
    }

    override fun convert(holder: BaseViewHolder, item: PersonalInfoEntrance) {
        holder.setText(R.id.tvKeyName, item.name)
        holder.setText(R.id.tvValueParam, getValueText(item.id))
    }
}
