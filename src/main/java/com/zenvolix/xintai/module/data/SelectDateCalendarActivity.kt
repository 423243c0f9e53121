/*
 * Hosts a date-selection screen whose content comes only from the activity_select_date_calendar
 * layout, with no setup in initViews.
 */
package com.zenvolix.xintai.module.data

import android.view.LayoutInflater
import android.view.View

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity

/**
 * 选择日期
 */
class SelectDateCalendarActivity : CommonActivity() {

    override fun initViews() {

    }

    override fun setViewLayout(): View {
        return LayoutInflater.from(this).inflate(R.layout.activity_select_date_calendar, null)
    }

}
