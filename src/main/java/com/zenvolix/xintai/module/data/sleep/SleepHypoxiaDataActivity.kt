/*
 * Shows one day's sleep low-oxygen chart, with day navigation and a time and value readout for the
 * tapped chart point. start packs two extras that the lazy properties read back. initViews sets up
 * a load-state layer over the chart area with two placeholder variants and seeds calendar from the
 * latest day with data. initListeners then hands the load decision to showLoadState, with
 * refreshDate as the step that draws the chart and labels the day. Because loadService is
 * lateinit, initViews must run before initListeners reads it.
 */
package com.zenvolix.xintai.module.data.sleep

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySleepHypoxiaDataBinding
import com.zenvolix.xintai.entity.SleepHypoxia
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.data.DataSummaryHelper.showLoadState
import com.zenvolix.xintai.tools.SleepChartBinder.applyLineAxisStyle
import com.zenvolix.xintai.tools.getStringRes
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.util4.formatMillis
import app.session2.DeviceSettingsCache
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import kotlinx.coroutines.Job
import app.sleep.chart.loadDailyChart
import app.sleep.chart.nextDay
import app.sleep.chart.previousDay
import app.sleep.chart.showDatePicker
import java.util.Calendar

class SleepHypoxiaDataActivity : CommonVBActivity<ActivitySleepHypoxiaDataBinding>() {

    companion object {

        // Extras are read back lazily by hasHistoryData and latestDateWithData
        fun start(context: Context, hasHistoryData: Boolean, latestDateWithData: Long) {
            val intent = Intent(context, SleepHypoxiaDataActivity::class.java)
            intent.putExtra("arg1", hasHistoryData)
            intent.putExtra("arg2", latestDateWithData)
            context.startActivity(intent)
        }
    }

    /**
     * Read on first access rather than at construction, so the intent is in place by then. A
     * missing extra gives false.
     */
    val hasHistoryData: Boolean by lazy { intent.getBooleanExtra("arg1", false) }
    /**
     * A missing extra gives 0L, which initViews then copies into calendar as the epoch instant.
     */
    val latestDateWithData: Long by lazy { intent.getLongExtra("arg2", 0L) }


    private val scratchCalendar: Calendar = Calendar.getInstance()
    /**
     * Holds the selected day. initViews seeds it, and formattedDate reads it every time it is
     * accessed.
     */
    val calendar: Calendar = Calendar.getInstance()
    lateinit var loadService: LoadService<Any>
    var syncJob: Job? = null

    /**
     * Recomputed on every read, so it always reflects the current calendar, formatted as a
     * zero-padded year-month-day string.
     */
    val formattedDate: String
        get() = calendar.timeInMillis.formatMillis("yyyy-MM-dd")

    /**
     * The chart is reloaded before the date label is updated. The initial load happens through the
     * lambda passed in initListeners.
     */
    fun refreshDate() {
        loadDailyChart(viewBinding)
        viewBinding.selectedDate.text = formattedDate
    }

    /**
     * The pair "--:--" and "" serves as the cleared readout when no usable point is selected.
     */
    fun showRecord(time: String, content: String) {
        viewBinding.dataPointTime.text = time
        viewBinding.subModuleData1.text = content
    }

    override fun initData() {
        // The safe calls mean no back listener is set if no app bar is bound.
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        viewBinding.previousDate.setOnClickListener { previousDay() }
        viewBinding.selectedDate.setOnClickListener { showDatePicker() }
        viewBinding.nextDate.setOnClickListener { nextDay() }
        viewBinding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                viewBinding.chartDaily.setDrawMarkers(true)
                // The safe cast yields null when the entry carries no data or a different type, so
                // the readout falls back to the cleared state.
                val record = e.getData() as? SleepHypoxia
                if (record == null) {
                    showRecord("--:--", "")
                } else {
                    // toInt truncates toward zero, so a value1 of 12.9 shows as "12".
                    showRecord(record.recordTime.formatMillis("HH:mm"), record.value1.toInt().toString())
                }
            }

            override fun onNothingSelected() {
                showRecord("--:--", "")
            }
        })
    }

    override fun initViews() {
        // Assigned here so that viewBindingAppBar is set when initData attaches the back-button
        // listener.
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.low_oxygen_time.getStringRes())

        // Registering chartAndDataLayout means placeholders replace only the chart and data area,
        // not the app bar or date row.
        loadService = LoadSir.getDefault().register(viewBinding.chartAndDataLayout)
        applyLineAxisStyle(this, viewBinding.chartDaily, "sleep_hypoxia", viewBinding.scrollView)

        // Both callbacks set the same image and title. They differ only in where nextStep leads:
        // the article for no content, the scan for no device.
        loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_sleep_placeholder)
            view.findViewById<TextView>(R.id.title).setText(R.string.no_low_oxygen_data)
            val nextStep = view.findViewById<TextView>(R.id.nextStep)
            nextStep.setOnClickListener(OpenArticleClickListener(this))
        }
        loadService.setCallBack(HealthDataNoDeviceCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_sleep_placeholder)
            view.findViewById<TextView>(R.id.title).setText(R.string.no_low_oxygen_data)
            val nextStep = view.findViewById<TextView>(R.id.nextStep)
            nextStep.setOnClickListener(OpenScanClickListener(this))
        }
        // Starts the view on the latest day that has data instead of today.
        calendar.timeInMillis = latestDateWithData
    }

    override fun initBinding(): ActivitySleepHypoxiaDataBinding {
        return ActivitySleepHypoxiaDataBinding.inflate(layoutInflater)
    }

    override fun initListeners() {
        // Passes the history flag, the device-type flag and the refreshDate lambda to
        // showLoadState.
        showLoadState(loadService, hasHistoryData, DeviceSettingsCache.isL18Device) { refreshDate() }
    }
}
