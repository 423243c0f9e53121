/*
 * Shows one day of cardiac load readings as a line chart, with day-by-day navigation, a date
 * picker and a readout of the tapped point. Launcher.start passes a history flag and a day in
 * epoch millis as extras; initViews registers the load-state wrapper around the scroll view, sets
 * up its two placeholder screens and seeds the calendar from that day. initListeners hands the
 * history flag and the G-series pairing state to showLoadState, with updateDateDisplay as the
 * callback that draws the chart. The calendar is the shared state that selectedDateText and the
 * imported day-navigation helpers read.
 */
package com.zenvolix.xintai.module.data.sleep

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.welvaria.za.R
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySleepCardiacLoadBinding
import com.zenvolix.xintai.entity.CardiacLoad
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper.showLoadState
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.SleepChartBinder
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zenlenix.loadinglayout.LoadSir
import app.session2.DeviceSettingsCache
import app.sleep.chart.loadDailyChart
import app.sleep.chart.nextDay
import app.sleep.chart.previousDay
import app.sleep.chart.showDatePicker
import app.util4.formatMillis
import java.util.Calendar
import kotlinx.coroutines.Job

class SleepCardiacLoadActivity :
    CommonVBActivity<ActivitySleepCardiacLoadBinding>() {

    companion object Launcher {
        /**
         * The extra keys must match the ones the lazy readers below use, or the activity falls
         * back to their defaults.
         */
        fun start(context: Context, hasHistoryData: Boolean, latestDateWithData: Long) {
            val intent = Intent(context, SleepCardiacLoadActivity::class.java)
            intent.putExtra("arg1", hasHistoryData)
            intent.putExtra("arg2", latestDateWithData)
            context.startActivity(intent)
        }
    }

    /**
     * This is lateinit and assigned only in initViews, so any earlier access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var loadService: LoadService<Any>

    var loadJob: Job? = null

    /**
     * Read lazily from the launching intent on first access; missing extras give false and 0, and
     * 0 would seed the calendar at the epoch.
     */
    val hasHistoryData by lazy { intent.getBooleanExtra("arg1", false) }
    val latestDateWithData by lazy { intent.getLongExtra("arg2", 0) }
    val calendar: Calendar = Calendar.getInstance()

    /**
     * Recomputed from the calendar on every read, so it always reflects the day last set by
     * navigation or the picker.
     */
    val selectedDateText: String
        get() = calendar.timeInMillis.formatMillis("yyyy-MM-dd")

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        viewBinding.previousDate.setOnClickListener { previousDay() }
        viewBinding.selectedDate.setOnClickListener { showDatePicker() }
        viewBinding.nextDate.setOnClickListener { nextDay() }
        // Markers are turned on only once a point is selected; an entry whose payload is not a
        // CardiacLoad shows the empty readout instead.
        viewBinding.chartDaily.setOnChartValueSelectedListener(object: OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                viewBinding.chartDaily.setDrawMarkers(true)
                val data: CardiacLoad? = e.data as? CardiacLoad
                if (data == null) {
                    showSelectedValue("--:--", "")
                } else {
                    // toInt truncates toward zero, so a value of 72.9 is shown as "72".
                    showSelectedValue(
                        data.recordTime.formatMillis("HH:mm"),
                        data.value1.toInt().toString()
                    )
                }
            }

            override fun onNothingSelected() {
                showSelectedValue("--:--", "")
            }
        })
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.cardiac_load)
        loadService = LoadSir.getDefault().register(viewBinding.scrollView)
        SleepChartBinder.applyLineAxisStyle(this, viewBinding.chartDaily, "cardiac_load", viewBinding.scrollView)
        // No-content placeholder: sets its image, title and description, and its next-step button
        // opens a help article in ShowWebActivity.
        loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_sleep_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.no_cardiac_load_data)
            view.findViewById<TextView>(R.id.nextStep).setText(R.string.figure_out_how_to_turn_on)
            view.findViewById<TextView>(R.id.loadSirDesc).setText(R.string.have_device_no_data_sleep)
            view.findViewById<TextView>(R.id.nextStep).setOnClickListener {
                ShowWebActivity.open(
                    this,
                    "https://news.example/news/detail.html?articleDuid=0e030ba3cfde4bfc9c618142cc685662"
                )
            }
        }
        // No-device placeholder: only the image and title are replaced, and the next-step button
        // starts QR scanning so a device can be paired.
        loadService.setCallBack(HealthDataNoDeviceCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_sleep_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.no_cardiac_load_data)
            view.findViewById<TextView>(R.id.nextStep).setOnClickListener {
                DeviceScanQRCodeActivity.startScan(this)
            }
        }
        // Sets the day that the first chart load and the date label will use.
        calendar.timeInMillis = latestDateWithData
    }

    override fun initBinding(): ActivitySleepCardiacLoadBinding {
        return ActivitySleepCardiacLoadBinding.inflate(layoutInflater)
    }


    override fun initListeners() {
        // showLoadState picks which screen to show from these two flags, and updateDateDisplay is
        // the callback it is given for drawing the chart.
        showLoadState(loadService, hasHistoryData, DeviceSettingsCache.instance.isGSeriesPaired()) { updateDateDisplay() }
    }

    fun updateDateDisplay() {
        loadDailyChart(viewBinding)
        viewBinding.selectedDate.text = selectedDateText
    }

    /**
     * The selection listener calls this with "--:--" and an empty value whenever nothing or a
     * payload-less point is selected.
     */
    fun showSelectedValue(time: String, content: String) {
        viewBinding.dataPointTime.text = time
        viewBinding.subModuleValue1.text = content
    }
}
