/*
 * Shows one day of sleep gesture data as a chart, with controls to move between days and a readout
 * for the tapped point. `start` puts the history flag and the latest data date into the Intent,
 * and the lazy fields read them back. `initViews` registers the chart area with LoadSir, styles
 * the chart, sets up the two placeholder views and sets the selected day. `initListeners` passes
 * `refreshDate` to `showLoadState`, which reloads the chart and the date label. `initData`
 * connects the buttons and chart selection to the readout.
 */
package com.zenvolix.xintai.module.data.sleep

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.github.mikephil.charting.data.Entry as ChartEntry
import com.github.mikephil.charting.highlight.Highlight as ChartHighlight
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySleepActivityGestureBinding
import com.zenvolix.xintai.entity.SleepGesture
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper.showLoadState
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.SleepChartBinder
import com.zenvolix.xintai.tools.getStringRes
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlinx.coroutines.Job
import app.sleep.chart.loadDailyChart
import app.sleep.chart.nextDay
import app.sleep.chart.previousDay
import app.sleep.chart.showDatePicker
import toast.formatMillis
import java.util.Calendar

class SleepActivityGestureActivity : CommonVBActivity<ActivitySleepActivityGestureBinding>() {
    /**
     * Uses the key "arg1", matching `start`. It is false when the extra is missing.
     */
    val hasHistoryData by lazy { intent.getBooleanExtra("arg1", false) }
    val latestDateMillis by lazy { intent.getLongExtra("arg2", 0) }
    private val todayCalendar = Calendar.getInstance()
    val selectedCalendar: Calendar = Calendar.getInstance()
    /**
     * Recomputed on every read from the current `selectedCalendar`, so it follows any change to
     * the selected day.
     */
    val selectedDateText: String
        get() = formatMillis(selectedCalendar.timeInMillis, "yyyy-MM-dd")
    var job: Job? = null
    /**
     * Assigned in `initViews`. Reading it before that throws
     * `UninitializedPropertyAccessException`, so `initViews` must run before `initListeners`.
     */
    lateinit var loadService: LoadService<Any>

    override fun initListeners() {
        // `refreshDate` is passed in as a callback, so the chart reloads through `showLoadState`
        // rather than directly here.
        showLoadState(loadService, hasHistoryData) {
            refreshDate()
        }
    }

    fun refreshDate() {
        // The chart is loaded first, then the date label is set from the same `selectedCalendar`.
        loadDailyChart(binding)
        binding.selectedDate.text = selectedDateText
    }

    /**
     * Used by both the selection path and the clear path, so the time and value labels always
     * change together.
     */
    fun showMarkerText(time: String, content: String) {
        binding.dataPointTime.text = time
        binding.subModuleValue1.text = content
    }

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
        binding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: ChartEntry, h: ChartHighlight) {
                binding.chartDaily.setDrawMarkers(true)
                // Uses a safe cast, so a null payload or one of another type shows "--:--" with an
                // empty value instead of throwing.
                val data = e.data as? SleepGesture
                if (data == null) {
                    showMarkerText("--:--", "")
                } else {
                    showMarkerText(
                        formatMillis(data.recordTime, "HH:mm"),
                        "${data.value1.toInt()}"
                    )
                }
            }

            // Resets the readout only; it does not turn markers off again.
            override fun onNothingSelected() {
                showMarkerText("--:--", "")
            }

        })
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setAppBarTitle(R.string.sleep_activity_range.getStringRes())
        // Wraps `chartAndDataLayout` so the load state can swap that area for a placeholder. The
        // `apply` block also styles the chart with the "sleep_gesture" measure type.
        loadService = LoadSir.getDefault().register(binding.chartAndDataLayout).apply {
            SleepChartBinder.applyLineAxisStyle(
                this@SleepActivityGestureActivity,
                binding.chartDaily,
                measureType = "sleep_gesture",
                scrollView = binding.scrollView
            )
            // Empty-data placeholder: its next-step button opens a web article.
            setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
                view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_sleep_placeholder)
                view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.no_sleep_activity_range_data)
                view.findViewById<TextView>(R.id.nextStep).setOnClickListener {
                    ShowWebActivity.open(this@SleepActivityGestureActivity, "https://content.example/news/detail.html?articleDuid=0e030ba3cfde4bfc9c618142cc685662")
                }

            }
            // No-device placeholder: same image and title as the empty-data one, but its button
            // starts the device QR scan.
            setCallBack(HealthDataNoDeviceCallback::class.java) { _, view ->
                view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_sleep_placeholder)
                view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.no_sleep_activity_range_data)
                view.findViewById<TextView>(R.id.nextStep).setOnClickListener {
                    DeviceScanQRCodeActivity.startScan(this@SleepActivityGestureActivity)
                }

            }
        }

        // The selected day starts at the latest date that has data, not at today.
        selectedCalendar.timeInMillis = latestDateMillis
    }

    override fun initBinding() = ActivitySleepActivityGestureBinding.inflate(layoutInflater)

    companion object {
        // The extra keys here must match the ones the lazy fields read.
        fun start(
            context: Context,
            hasHistoryData: Boolean,
            latestDateWithData: Long,
        ) {
            val intent = Intent(context, SleepActivityGestureActivity::class.java)
            intent.putExtra("arg1", hasHistoryData)
            intent.putExtra("arg2", latestDateWithData)
            context.startActivity(intent)
        }
    }
}
