/*
 * Shows one day of Brilevio records for a device in a bar chart, with a date bar for stepping
 * between days and a readout for the tapped bar. Launcher.start writes the date and device ids as
 * intent extras, and the activity reads them back lazily. initViews copies the start date into
 * selectedCalendar, which refresh reads, so it must be set before refresh runs. refresh passes the
 * device ids and binding to loadBrilevioDaily, then updates the date text and the next-day button.
 * Chart selection goes through showValue, which fills the readout and picks a level label.
 */
package com.zenvolix.xintai.module.data.brilevio

import android.content.Context
import android.content.Intent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityBrilevioDataDiagramBinding
import com.zenvolix.xintai.entity.Brilevio
import com.zenvolix.xintai.tools.SpO2ChartHelper
import com.zenvolix.xintai.tools.getColorCompat
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.session2.UserSession
import app.brilevio.loadBrilevioDaily
import app.brilevio.nextDay
import app.brilevio.previousDay
import app.brilevio.showDatePicker
import kotlinx.coroutines.Job
import toast.formatMillis
import toast.gone
import toast.isSameDay
import toast.visible
import java.util.Calendar

/**
 * Shows the daily Brilevio data of a selected date in a bar chart.
 */
class BrilevioDataDiagramActivity : CommonVBActivity<ActivityBrilevioDataDiagramBinding>() {

    /**
     * Each extra is read on first access, under the same keys that Launcher.start writes. A
     * missing date gives 0L, and a missing or null string gives an empty string.
     */
    private val latestDateExtra by lazy { intent.getLongExtra("arg1", 0L) }
    private val deviceModelDuidExtra by lazy { intent.getStringExtra("arg2") ?: "" }
    private val deviceUuidExtra by lazy { intent.getStringExtra("arg3") ?: "" }

    val deviceModelDuid: String get() = deviceModelDuidExtra

    val deviceUuid: String get() = deviceUuidExtra

    /**
     * Date shown when the screen is opened.
     */
    val latestDate: Long get() = latestDateExtra

    /**
     * Set once when the activity is created and never moved, so refresh always compares against
     * that creation-time day.
     */
    private val today = Calendar.getInstance()

    /**
     * Shared date state, read by dateText and refresh; its first value comes from latestDate in
     * initViews.
     */
    val selectedCalendar = Calendar.getInstance()

    val dateText
        get() = selectedCalendar.timeInMillis.formatMillis("yyyy-MM-dd")

    var job: Job? = null

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        binding.previousDate.setOnClickListener {
            previousDay()
        }

        binding.selectedDate.setOnClickListener {
            showDatePicker()
        }

        binding.nextDate.setOnClickListener {
            nextDay()
        }
        // A tapped entry whose data is a Brilevio shows its time and truncated average; any other
        // entry, or clearing the selection, shows the placeholder pair.
        binding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Entries that carry no Brilevio show placeholders instead of a time and value.
                val brilevio = e.data as? Brilevio
                if (brilevio == null) {
                    showValue("--:--", "")
                } else {
                    showValue(
                        brilevio.recordTime.formatMillis("HH:mm"),
                        brilevio.avgValue.toInt().toString()
                    )
                }
            }

            override fun onNothingSelected() {
                showValue("--:--", "")
            }
        })
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setAppBarTitle(R.string.brilevio)

        SpO2ChartHelper.styleBarChart(this, binding.chartDaily, null)
        selectedCalendar.timeInMillis = latestDate
    }

    override fun initListeners() {
        refresh()
    }

    override fun initBinding() = ActivityBrilevioDataDiagramBinding.inflate(layoutInflater)

    fun refresh() {
        loadBrilevioDaily(deviceModelDuid, deviceUuid, binding)
        binding.selectedDate.text = dateText
        // The next-day button is enabled only when the selected day differs from the day held in
        // today.
        binding.nextDate.isEnabled = !today.isSameDay(selectedCalendar)
    }

    /**
     * Show the selected brilevio value above the chart, with a label for its level.
     *
     * @param time Recorded time of the brilevio.
     * @param value Value of brilevio.
     */
    fun showValue(time: String, value: String) {
        binding.dataPointTime.text = time
        binding.subModuleData1.text = value
        // A value that does not parse, such as the empty placeholder, becomes -1, so every
        // threshold below fails and the label is hidden.
        val v = runCatching { value.toInt() }.getOrDefault(-1)
        val label = binding.label
        label.visible()
        // Thresholds are tested top-down and the first match wins. For example, "85" with spo2Low
        // above 85 fails the first two checks, passes v >= 80 and shows the anoxia label. A value
        // of 0 also hides the label.
        if (v >= UserSession.spo2Low) {
            label.setText(R.string.normal)
            label.setBackgroundResource(R.drawable.shape_normal_label)
            label.setTextColor(getColorCompat(R.color.label_normal))
        } else if (v >= 90) {
            label.setText(R.string.brilevio_low)
            label.setBackgroundResource(R.drawable.shape_warning_label)
            label.setTextColor(getColorCompat(R.color.label_4))
        } else if (v >= 80) {
            label.setText(R.string.anoxia)
            label.setBackgroundResource(R.drawable.shape_warning_label)
            label.setTextColor(getColorCompat(R.color.label_warning))
        } else if (v > 0) {
            label.setText(R.string.severeHypoxia)
            label.setBackgroundResource(R.drawable.shape_error_label)
            label.setTextColor(getColorCompat(R.color.label_error))
        } else {
            label.gone()
        }
    }


    companion object Launcher {
        fun start(
            context: Context,
            latestDateWithData: Long = System.currentTimeMillis(),
            deviceModelDuid: String? = "",
            deviceUuid: String? = "",
        ) {
            val intent = Intent(context, BrilevioDataDiagramActivity::class.java)
            // A null id is stored as a null extra, which the lazy reads above turn into an empty
            // string.
            intent.putExtra("arg1", latestDateWithData)
            intent.putExtra("arg2", deviceModelDuid)
            intent.putExtra("arg3", deviceUuid)
            context.startActivity(intent)
        }
    }
}
