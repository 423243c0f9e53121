/*
 * Alarm edit screen. initViews binds the app bar and sets its title, and initData makes the left
 * app-bar button go back through the support activity.
 */
package com.zenvolix.xintai.module.connect.wSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentWSeriesAlarmEditBinding

class WSeriesAlarmEditFragment : CommonVBFragment<FragmentWSeriesAlarmEditBinding>() {

    override fun initBinding() = FragmentWSeriesAlarmEditBinding.inflate(layoutInflater)

    override fun initViews() {
        // initData reaches the buttons only through this field with safe calls, so a null bar
        // skips those listeners.
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.alarm_settings)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        viewBindingAppBar?.rightButton?.setOnClickListener { }
    }
}
