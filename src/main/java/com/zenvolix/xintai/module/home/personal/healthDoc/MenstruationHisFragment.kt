/*
 * The menstruation variant of OtherHisFragment reports history type 2. It converts between
 * OtherHis records and ItemOtherHis rows, using a fixed menstruation-time label plus the date.
 * When it converts a row back, it fills in the type and the selected family member's id.
 */
package com.zenvolix.xintai.module.home.personal.healthDoc

import com.welvaria.za.R
import com.zenvolix.xintai.entity.ItemOtherHis
import com.zenvolix.xintai.entity.OtherHis
import com.zenvolix.xintai.tools.getStringRes
import app.session2.UserSession

class MenstruationHisFragment : OtherHisFragment() {

    val historyType = 2

    override fun getType(): Int {
        return historyType
    }

    /**
     * The row label is always the fixed string resource, whatever the record holds; only the date
     * is carried over.
     */
    override fun OtherHis.toItem(): ItemOtherHis {
        return ItemOtherHis(
            getStringRes(R.string.menstruation_time),
            date
        )
    }

    /**
     * The menstrual field is set to the same fixed label, and userUid comes from the family member
     * currently selected in the session.
     */
    override fun ItemOtherHis.toEntity(): OtherHis {
        return OtherHis(
            type = getType(),
            menstrual = getStringRes(R.string.menstruation_time),
            date = date,
            userUid = UserSession.getSelectedFamilyId2()
        )
    }

}
