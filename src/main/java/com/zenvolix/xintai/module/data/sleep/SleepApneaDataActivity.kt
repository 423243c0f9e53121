/*
 * Shows one day of sleep apnea data as a line chart, with a detail row for the selected point.
 * Launcher.start passes two extras, which are read lazily. initViews registers a load-state
 * wrapper around the chart area, sets up its placeholder views and seeds currentCalendar from the
 * passed timestamp. initData wires the date controls and links chart selection to showApneaDetail.
 * initListeners passes loadService to DataSummaryHelper, so initViews must have assigned it first.
 */
package com.zenvolix.xintai.module.data.sleep

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import app.sleep.chart.loadDailyChart
import app.sleep.chart.nextDay
import app.sleep.chart.previousDay
import app.sleep.chart.showDatePicker
import app.util4.formatMillis
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySleepApneaDataBinding
import com.zenvolix.xintai.entity.SleepApnea
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.SleepChartBinder
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import java.util.Calendar
import kotlinx.coroutines.Job

class SleepApneaDataActivity : CommonVBActivity<ActivitySleepApneaDataBinding>() {
    /**
     * Lazy, so the intent is only read on first access; this is false when the extra is absent.
     */
    val hasHistoryData by lazy { intent.getBooleanExtra("arg1", false) }
    /**
     * Defaults to 0 when absent, which puts currentCalendar at the epoch in the local time zone.
     */
    val latestDateWithData by lazy { intent.getLongExtra("arg2", 0) }
    private val selectedCalendar: Calendar = Calendar.getInstance()
    /**
     * getFormattedDate reads the displayed day from this calendar.
     */
    val currentCalendar: Calendar = Calendar.getInstance()

    var loadJob: Job? = null
    /**
     * lateinit, so any access before initViews assigns it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadService: LoadService<Any>

    companion object Launcher {

        // The extra keys must match the ones read by hasHistoryData and latestDateWithData, or the
        // defaults apply.
        fun start(context: Context, hasHistoryData:Boolean, latestDateWithData: Long) {
            val intent = Intent(context, SleepApneaDataActivity::class.java)
            intent.putExtra("arg1", hasHistoryData)
            intent.putExtra("arg2", latestDateWithData)
            context.startActivity(intent)
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.sleep_apnea_time)
        loadService =
            LoadSir.getDefault().register(viewBinding.chartAndDataLayout,)
        SleepChartBinder.applyLineAxisStyle(
            this,
            viewBinding.chartDaily,
            "sleep_apnea",
            viewBinding.scrollView
        )
        // Configures the no-content view each time it is set; its nextStep button opens an article
        // page.
        loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_sleep_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.no_apnea_happen)
            view.findViewById<TextView>(R.id.nextStep).setOnClickListener {
                ShowWebActivity.open(
                    this,
                    "https://articles.example/news/detail.html?articleDuid=0e030ba3cfde4bfc9c618142cc685662"
                )
            }
        }

        // The no-device view shares the same image and title, but nextStep starts the device QR
        // scan instead.
        loadService.setCallBack(HealthDataNoDeviceCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_sleep_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.no_apnea_happen)
            view.findViewById<TextView>(R.id.nextStep).setOnClickListener {
                DeviceScanQRCodeActivity.startScan(this)
            }
        }

        // The millisecond timestamp is used as given, so a value of 0 shows the epoch day.
        currentCalendar.setTimeInMillis(latestDateWithData)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.previousDate.setOnClickListener {
            previousDay()
        }
        viewBinding.selectedDate.setOnClickListener {
            showDatePicker()
        }
        viewBinding.nextDate.setOnClickListener {
            nextDay()
        }
        viewBinding.chartDaily.setOnChartValueSelectedListener(
            object : OnChartValueSelectedListener {
                // Markers are enabled on the first selection; entries without a SleepApnea payload
                // reset the row to placeholders.
                override fun onValueSelected(e: Entry, h: Highlight) {
                    viewBinding.chartDaily.setDrawMarkers(true)
                    val item: SleepApnea? =
                        e.data as? SleepApnea
                    if (item == null) {
                        showApneaDetail(
                            "--:--",
                            ""
                        )
                        return
                    }
                    val time = formatMillis(item.recordTime, "HH:mm")
                    // toInt truncates toward zero, so a value1 of 3.7 is shown as "3".
                    val valueStr = "${item.value1.toInt()}"

                    showApneaDetail(time, valueStr)
                }


                // Clearing the selection shows the same placeholders as an entry with no payload.
                override fun onNothingSelected() {
                    showApneaDetail(
                        "--:--",
                        "",
                    )
                }
            }
        )
    }

    /**
     * Both texts are overwritten on every call, so stale values never remain.
     */
    fun showApneaDetail(time: String, content: String) {
        viewBinding.dataPointTime.text = time
        viewBinding.subModuleValue1.text = content
    }

    /**
     * Reloads the chart and then refreshes the date label, so both reflect the current state.
     */
    fun updateDateDisplay() {
        loadDailyChart(viewBinding)
        viewBinding.selectedDate.text = getFormattedDate()
    }

    fun getFormattedDate(): String {
        return formatMillis(currentCalendar.timeInMillis, "yyyy-MM-dd")
    }

    override fun initListeners() {
        // The helper receives hasHistoryData and decides the load state; updateDateDisplay is the
        // callback that draws the day.
        DataSummaryHelper.showLoadState(loadService, hasHistoryData) {
            updateDateDisplay()
        }
    }

    /**
     * Inflates the layout whose views are accessed throughout as viewBinding.
     */
    override fun initBinding(): ActivitySleepApneaDataBinding {
        return ActivitySleepApneaDataBinding.inflate(layoutInflater)
    }
}
