/*
 * Shows the A-series schedule settings screen by inflating its layout binding; its initViews only
 * calls the base implementation and adds nothing of its own.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentASeriesScheduleSettingBinding

class ASeriesScheduleSettingFragment : CommonVBFragment<FragmentASeriesScheduleSettingBinding>() {
    override fun initViews() {
        super.initViews()
    }

    override fun initBinding(): FragmentASeriesScheduleSettingBinding {
        return FragmentASeriesScheduleSettingBinding.inflate(layoutInflater)
    }

}
