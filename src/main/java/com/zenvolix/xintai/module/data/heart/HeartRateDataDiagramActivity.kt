/*
 * Shows one day of heart rate data for a device as a line chart, with buttons to step between days
 * and a readout for the point the user taps. Callers open it through start, which puts the date
 * and device ids into intent extras that the lazy properties read back. Day changes and data
 * loading go through HeartDataDateNavigator, which is given the activity itself. refreshDateViews
 * then updates the date label and turns the next button on or off.
 */
package com.zenvolix.xintai.module.data.heart

import android.content.Context
import android.content.Intent
import util.formatMillis
import util.isSameDay
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHeartRateDiagramBinding
import com.zenvolix.xintai.entity.HeartRate
import com.zenvolix.xintai.tools.HeartRateChartHelper
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlinx.coroutines.Job
import java.util.Calendar

class HeartRateDataDiagramActivity : CommonVBActivity<ActivityHeartRateDiagramBinding>() {
    companion object {
        /**
         * If no date is given, the current time is used, so the screen opens on today.
         */
        fun start(
            context: Context,
            latestDateWithData: Long = System.currentTimeMillis(),
            deviceModelDuid: String? = "",
            deviceUuid: String? = ""
        ) {
            context.startActivity(
                Intent(
                    context,
                    HeartRateDataDiagramActivity::class.java
                ).apply {
                    putExtra("arg1", latestDateWithData)
                    putExtra("arg2", deviceModelDuid)
                    putExtra("arg3", deviceUuid)
                })
        }
    }

    /**
     * A missing extra yields 0L, and selectedDate then takes that value as its time.
     */
    val recordTime by lazy { intent.getLongExtra("arg1", 0L) }

    /**
     * A null passed to start is stored as a null extra and read back here as an empty string.
     */
    val deviceModel by lazy { intent.getStringExtra("arg2") ?: "" }

    val deviceUuid by lazy { intent.getStringExtra("arg3") ?: "" }

    /**
     * Set when the activity is built and not moved in this code; it is the day that selectedDate
     * is checked against.
     */
    private val currentDate = Calendar.getInstance()

    val selectedDate = Calendar.getInstance()


    var job: Job? = null

    override fun initBinding(): ActivityHeartRateDiagramBinding {
        return ActivityHeartRateDiagramBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setAppBarTitle(R.string.heart_rate)

        HeartRateChartHelper.styleLineChart(this, binding.chartDaily, null)
        // Replaces the construction-time value of selectedDate, so the day shown is the one passed
        // to start.
        selectedDate.timeInMillis = recordTime
    }

    override fun initListeners() {
        refreshDateViews()
    }

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        binding.previousDate.setOnClickListener {
            HeartDataDateNavigator.goPrevious(this)
        }
        binding.selectedDate.setOnClickListener {
            HeartDataDateNavigator.openDatePicker(this)
        }
        binding.nextDate.setOnClickListener {
            HeartDataDateNavigator.goNext(this)
        }
        binding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Entries with no HeartRate attached show the same placeholders as an empty
                // selection.
                val heartRate = e.data as? HeartRate
                if (heartRate == null) {
                    showSelectedValues("--:--", "")
                } else {
                    showSelectedValues(
                        formatMillis(heartRate.recordTime, "HH:mm"),
                        "${heartRate.avgValue.toInt()}"
                    )
                }
            }

            override fun onNothingSelected() {
                showSelectedValues("--:--", "")
            }
        })
    }

    fun showSelectedValues(time: String, content: String) {
        binding.dataPointTime.text = time
        binding.subModuleData1.text = content
    }

    fun refreshDateViews() {
        HeartDataDateNavigator.refreshData(this, deviceModel, deviceUuid, binding)
        binding.selectedDate.text = formatSelectedDate()
        // Next is disabled while the selected day is the same calendar day as currentDate, so with
        // the default date the user cannot step forward.
        binding.nextDate.isEnabled = !isSameDay(currentDate, selectedDate)
    }

    fun formatSelectedDate(): String {
        return formatMillis(selectedDate.timeInMillis, "yyyy-MM-dd")
    }
}
