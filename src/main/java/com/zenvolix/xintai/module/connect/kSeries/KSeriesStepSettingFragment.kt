/*
 * Lets the user pick the start and end times of a step-counting window through a time-picker
 * dialog. Each pick is stored in that side's Calendar, which then seeds the next dialog for the
 * same side, and the chosen time is shown as HH:mm.
 */
package com.zenvolix.xintai.module.connect.kSeries

import app.util4.formatMillis
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentKSeriesStepSettingBinding
import java.util.Calendar

@Deprecated("no use")
class KSeriesStepSettingFragment : CommonVBFragment<FragmentKSeriesStepSettingBinding>() {

    /**
     * Both start at the current time and live only as long as this fragment instance.
     */
    private val startTime = Calendar.getInstance()
    private val endTime = Calendar.getInstance()

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBinding.startStepTimeLayout.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, startTime) {
                // The picker's time is in epoch millis, so it is written straight into the
                // Calendar, and only the hour and minute are shown.
                startTime.timeInMillis = it.time
                viewBinding.stepStartTime.text = it.time.formatMillis("HH:mm")
            }
        }
        viewBinding.endStepTimeLayout.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, endTime) {
                endTime.timeInMillis = it.time
                viewBinding.stepEndTime.text = it.time.formatMillis("HH:mm")
            }
        }
        viewBinding.commit.setOnClickListener {

        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.count_step_time_range_set)
    }

    override fun initBinding(): FragmentKSeriesStepSettingBinding {
        return FragmentKSeriesStepSettingBinding.inflate(layoutInflater)
    }
}
