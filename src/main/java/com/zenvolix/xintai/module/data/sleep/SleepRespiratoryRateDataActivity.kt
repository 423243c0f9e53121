/*
 * Shows one day's sleep respiratory rate as a line chart, with a date bar and a readout for the
 * tapped point. start puts a history flag and a millisecond timestamp into the Intent, and the
 * lazy fields read them back. initViews styles the chart, sets up the two placeholder states and
 * moves currentCalendar to the passed timestamp. initListeners asks DataSummaryHelper to pick a
 * load state, with refreshDateViews as its callback. currentCalendar is the shared date state:
 * formatCurrentDate reads it for the date label.
 */
package com.zenvolix.xintai.module.data.sleep

import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityRespiratoryRateDataBinding
import com.zenvolix.xintai.entity.SleepRespiratoryRate
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.SleepChartBinder
import com.zenvolix.xintai.tools.RespiratoryRateDayHelper
import com.zenvolix.xintai.tools.getStringRes
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import java.util.Calendar
import kotlinx.coroutines.Job
import app.session2.DeviceSettingsCache
import util.formatMillis

class SleepRespiratoryRateDataActivity : CommonVBActivity<ActivityRespiratoryRateDataBinding>() {

    /**
     * Set in initViews. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var loadService: LoadService<Any>

    var loadJob: Job? = null

    /**
     * Read from the Intent on first access. It is false when the extra is absent.
     */
    val hasHistoryDataArg by lazy {
        intent.getBooleanExtra("arg1", false)
    }
    /**
     * Millisecond timestamp of the newest day with data. It defaults to 0, the epoch, when the
     * extra is missing.
     */
    val latestDateArg by lazy {
        intent.getLongExtra("arg2", 0)
    }

    private val calendar: Calendar = Calendar.getInstance()
    /**
     * The day being displayed. It holds the current time until initViews overwrites it with
     * latestDateArg.
     */
    val currentCalendar: Calendar = Calendar.getInstance()

    /**
     * The helper updates the date views first. The selected-date label is then set from
     * currentCalendar, so it shows whatever date that calendar holds at the time of the call.
     */
    fun refreshDateViews() {
        RespiratoryRateDayHelper.refreshDate(this, viewBinding)
        viewBinding.selectedDate.text = formatCurrentDate()
    }

    fun showSelectedValue(time: String, content: String) {
        viewBinding.dataPointTime.text = time
        viewBinding.subModuleData1.text = content
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        viewBinding.previousDate.setOnClickListener { RespiratoryRateDayHelper.showPreviousDate(this) }
        viewBinding.selectedDate.setOnClickListener { RespiratoryRateDayHelper.showDatePicker(this) }
        viewBinding.nextDate.setOnClickListener { RespiratoryRateDayHelper.showNextDate(this) }
        // A selection fills the time and value views, and deselecting resets them to the "--:--"
        // placeholder.
        viewBinding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                viewBinding.chartDaily.setDrawMarkers(true)
                // The safe cast turns any entry without a SleepRespiratoryRate payload into null,
                // so it shows the placeholder instead of throwing.
                val data = e.getData() as? SleepRespiratoryRate
                if (data == null) {
                    showSelectedValue("--:--", "")
                } else {
                    // The record time is shown as 24-hour HH:mm, so a late-evening record reads
                    // like "23:05". value1 is shown by its toString.
                    showSelectedValue(data.recordTime.formatMillis("HH:mm"), data.value1.toString())
                }
            }

            override fun onNothingSelected() {
                showSelectedValue("--:--", "")
            }

        })
    }

    /**
     * Sets the title, load states and chart style, and aligns currentCalendar with the date passed
     * at launch.
     */
    override fun initViews() {
        // 标题
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.breath_rate.getStringRes())

        // 加载状态布局
        loadService = LoadSir.getDefault().register(viewBinding.chartAndDataLayout)

        SleepChartBinder.applyLineAxisStyle(
            this,
            viewBinding.chartDaily,
            "respiratory",
            viewBinding.scrollView
        )

        // Adapts the no-content placeholder with a sleep image and respiratory-specific texts. Its
        // next-step button opens a web page in ShowWebActivity.
        loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_sleep_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.no_breath_rate_data)
            view.findViewById<TextView>(R.id.loadSirDesc).setText(R.string.have_device_no_data_sleep)
            view.findViewById<TextView>(R.id.nextStep).setText(R.string.figure_out_how_to_turn_on)
            view.findViewById<TextView>(R.id.nextStep)
                .setOnClickListener {
                    ShowWebActivity.open(
                        this,
                        "https://news.example/news/detail.html?articleDuid=0e030ba3cfde4bfc9c618142cc685662"
                    )
                }
        }

        // The no-device placeholder reuses the same image and title. Its button starts the QR
        // device scan instead.
        loadService.setCallBack(HealthDataNoDeviceCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_sleep_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.no_breath_rate_data)
            view.findViewById<TextView>(R.id.nextStep).setOnClickListener {
                DeviceScanQRCodeActivity.startScan(this)
            }
        }

        // 将时间设置成传递过来的数据的时间
        currentCalendar.timeInMillis = latestDateArg
    }

    override fun initListeners() {
        // DataSummaryHelper chooses the load state from the history flag and the device check.
        // refreshDateViews is passed as the callback.
        DataSummaryHelper.showLoadState(loadService, hasHistoryDataArg, DeviceSettingsCache.instance.isGOrADevice()) {
            refreshDateViews()
        }
    }

    /**
     * Formats with the yyyy-MM-dd pattern: a four-digit year with zero-padded month and day.
     */
    fun formatCurrentDate(): String = currentCalendar.timeInMillis.formatMillis("yyyy-MM-dd")


    override fun initBinding() = ActivityRespiratoryRateDataBinding.inflate(layoutInflater)


    companion object {

        /**
         * @param hasHistoryData 是否有历史数据
         * @param latestDateWithData 最新一天有数据的时间,使用时间戳
         */
        fun start(context: Context, hasHistoryData: Boolean, latestDateWithData: Long) {
            val intent =
                Intent(context, SleepRespiratoryRateDataActivity::class.java)
            // These keys must match the ones read by hasHistoryDataArg and latestDateArg.
            // Otherwise those fields fall back to false and 0.
            intent.putExtra("arg1", hasHistoryData)
            intent.putExtra("arg2", latestDateWithData)
            context.startActivity(intent)
        }

    }
}
