/*
 * Shows a line chart of temperature records for one day, starting from a day in milliseconds
 * passed by the caller. selectedCalendar holds the day being viewed. The previous, next and
 * date-picker helpers from TemperatureDiagramHelper are extension functions on this activity.
 * updateDateSelector reloads the chart, updates the date label and enables or disables the next
 * button. Tapping a chart point shows its record time and average value, and clearing the
 * selection shows placeholders again.
 */
package com.zenvolix.xintai.module.data.temperature

import android.content.Context
import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityTemperatureDataDiagramBinding
import com.zenvolix.xintai.entity.Temperature
import com.zenvolix.xintai.tools.TemperatureCharts
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.temperature.TemperatureDiagramHelper.loadDailyChart
import app.temperature.TemperatureDiagramHelper.showDatePicker
import app.temperature.TemperatureDiagramHelper.showNextDay
import app.temperature.TemperatureDiagramHelper.showPreviousDay
import java.util.Calendar
import kotlinx.coroutines.Job
import util.formatDecimal
import util.formatMillis
import util.isSameDay

class TemperatureDataDiagramActivity : CommonVBActivity<ActivityTemperatureDataDiagramBinding>() {

    companion object {
        fun start(context: Context, latestDateWithData: Long) {
            context.startActivity(Intent(context, TemperatureDataDiagramActivity::class.java).apply {
                // The day is passed as epoch milliseconds under arg1, which is the key
                // latestDateArg reads.
                putExtra("arg1", latestDateWithData)
            })
        }
    }

    var loadJob: Job? = null

    /**
     * Read lazily on first use. If the extra is missing, the value is 0.
     */
    val latestDateArg by lazy {
        intent.getLongExtra("arg1", 0)
    }

    /**
     * Set once when the activity is created and used only to decide whether the next-day button is
     * enabled.
     */
    private val todayCalendar = Calendar.getInstance()

    val selectedCalendar = Calendar.getInstance()

    fun getSelectedDateText() =
        formatMillis(selectedCalendar.timeInMillis, "yyyy-MM-dd")

    /**
     * The chart is reloaded before the label and the next button are updated, and all three use
     * the current selectedCalendar.
     */
    fun updateDateSelector() {
        loadDailyChart(binding)
        binding.selectedDate.text = getSelectedDateText()
        // For example, when today is selected the next button is disabled, and any other day
        // enables it.
        binding.nextDate.isEnabled = !isSameDay(todayCalendar, selectedCalendar)
    }

    fun showRecord(time: String, content: String) {
        binding.dataPointTime.text = time
        binding.subModuleData1.text = content
    }

    override fun initListeners() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        binding.previousDate.setOnClickListener {
            showPreviousDay()
        }
        binding.selectedDate.setOnClickListener {
            showDatePicker()
        }
        binding.nextDate.setOnClickListener {
            showNextDay()
        }
        binding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Entries with no Temperature attached show the same placeholder as an empty
                // selection.
                val record = e.data as? Temperature
                if (record == null) {
                    showRecord("--:--", "")
                } else {
                    showRecord(
                        formatMillis(record.recordTime, "HH:mm"),
                        record.avgValue.formatDecimal()
                    )
                }
            }

            override fun onNothingSelected() {
                showRecord("--:--", "")
            }

        })
    }

    override fun initData() {
        updateDateSelector()
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setAppBarTitle(R.string.temperature)
        TemperatureCharts.styleThemeLineChart(this, binding.chartDaily, null)
        // This must be set before updateDateSelector reads selectedCalendar, otherwise the first
        // chart would show the current day instead of the caller's day.
        selectedCalendar.timeInMillis = latestDateArg
    }

    override fun initBinding(): ActivityTemperatureDataDiagramBinding {
        return ActivityTemperatureDataDiagramBinding.inflate(layoutInflater)
    }

}
