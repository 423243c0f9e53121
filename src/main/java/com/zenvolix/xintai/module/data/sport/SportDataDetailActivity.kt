/*
 * A screen that shows one kind of sport data (steps, distance or duration, picked by an int extra)
 * as weekly, monthly or yearly bar charts with a date navigator. Launcher.start packs the
 * arguments, and the lazy properties read them back. initViews sets up the charts and load-state
 * placeholders and points the week, month and year calendars at the latest date with data.
 * initData wires the tabs, date buttons and chart selection. onResume asks DataSummaryHelper for
 * the load state and passes refreshData as the callback, which loads the current tab's chart and
 * relabels the navigator.
 */
package com.zenvolix.xintai.module.data.sport

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import app.sport.chart.loadMonthly
import app.sport.chart.loadWeekly
import app.sport.chart.loadYearly
import app.sport.chart.stepForward
import app.sport.chart.showCalendarPicker
import app.sport.chart.stepBackward
import com.welvaria.za.R
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySportDataDetailBinding
import com.zenvolix.xintai.entity.Sport
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.SportChartUtils
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadSir
import app.session2.DeviceSettingsCache
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import java.util.Calendar
import kotlinx.coroutines.Job
import app.util4.NumberFormatUtils
import toast.formatCalendar
import toast.formatMillis
import toast.getYear
import toast.setToMaximum
import toast.setToMinimum

class SportDataDetailActivity : CommonVBActivity<ActivitySportDataDetailBinding>() {

    companion object Launcher {

        object Args {
            const val hasHistoryData = "arg1"
            const val latestDateWithData = "arg2"
            const val sportDataType: String = "arg3"
        }

        /**
         * The extras written here are read by the lazy properties below under the same Args keys,
         * so a key change must be made in Args only.
         */
        fun start(context: Context, type: Int, hasHistoryData: Boolean, latestDateWithData: Long) {
            val intent = Intent(context, SportDataDetailActivity::class.java)
            intent.putExtra(Args.hasHistoryData, hasHistoryData)
            intent.putExtra(Args.latestDateWithData, latestDateWithData)
            intent.putExtra(Args.sportDataType, type)
            context.startActivity(intent)
        }
    }

    var job: Job? = null

    /**
     * Missing extras fall back to false, 0 and 0, and a latestDateWithData of 0 puts every period
     * calendar at the epoch.
     */
    val hasHistoryData by lazy { intent.getBooleanExtra(Args.hasHistoryData, false) }
    val latestDateWithData by lazy { intent.getLongExtra(Args.latestDateWithData, 0) }
    val dataType by lazy { intent.getIntExtra(Args.sportDataType, 0) }

    /**
     * Created at the current time and never reassigned in this class; updateDateLabel uses it as
     * the upper bound that decides whether the next button is enabled.
     */
    val selectedCalendar = Calendar.getInstance()
    /**
     * Each tab keeps its own calendar, so moving through weeks does not move the shown month or
     * year.
     */
    val weekCalendar = Calendar.getInstance()
    val monthCalendar = Calendar.getInstance()
    val yearCalendar = Calendar.getInstance()

    /**
     * Assigned in initViews and read in onResume, so initViews must run first or the lateinit
     * access throws.
     */
    lateinit var loadService: LoadService<Any>

    override fun initBinding() = ActivitySportDataDetailBinding.inflate(layoutInflater)

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Shows only the chart whose index in chartViewContainer matches the tab position,
                // so the container's children must stay in the same order as the tabs.
                binding.chartViewContainer.forEachIndexed { i, v ->
                    v.isVisible = i == tab.position
                }
                // refreshData already calls updateDateLabel, so the label is recomputed twice on
                // each tab change.
                refreshData()
                updateDateLabel()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })

        binding.previousDate.setOnClickListener {
            stepBackward(binding)
        }

        binding.selectedDate.setOnClickListener {
            showCalendarPicker(binding)
        }

        binding.nextDate.setOnClickListener {
            stepForward(binding)
        }

        // Each chart passes its own period code (7, 30 or 12) so showSportEntry can choose the
        // date format; entry data must be a Sport or the cast throws.
        binding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showSportEntry(e.data as Sport, 7)
            }

            // Clearing the selection resets the readout to its placeholder values.
            override fun onNothingSelected() {
                showSportEntry(null, 7)
            }
        })

        binding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showSportEntry(e.data as Sport, 30)
            }

            override fun onNothingSelected() {
                showSportEntry(null, 30)
            }
        })

        binding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showSportEntry(e.data as Sport, 12)
            }

            override fun onNothingSelected() {
                showSportEntry(null, 12)
            }
        })
    }

    /**
     * Works on a fresh Calendar copied from weekCalendar, because setToMinimum and setToMaximum
     * are chained on the calendar they change, and changing weekCalendar itself would move the
     * shown week.
     */
    fun getWeekRangeText(): String {
        val calendar = Calendar.getInstance()
        calendar.setTimeInMillis(weekCalendar.timeInMillis)
        val startDate =
            calendar.setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis
        val endDate = calendar.setToMaximum(Calendar.DAY_OF_WEEK).timeInMillis
        // The start carries the year and the end does not, giving text shaped like
        // yyyy/MM/dd-MM/dd.
        return "${formatMillis(startDate, "yyyy/MM/dd")}-${formatMillis(endDate, "MM/dd")}"
    }

    fun refreshData() {
        showDatePicker()
        updateDateLabel()
    }

    /**
     * Fills the single-value readout for a tapped bar.
     */
    @SuppressLint("SetTextI18n")
    fun showSportEntry(entry: Sport?, dayType: Int) {
        // A bar counts as empty when the entry is null or its value for the current dataType is
        // exactly 0.0; for dataType values other than 1, 2 and 3, only null counts as empty.
        if (null == entry || (dataType == 1 && entry.step == 0.0)
            || (dataType == 2 && entry.distance == 0.0)
            || (dataType == 3 && entry.duration == 0.0)
        ) {
            binding.dataPointTime1.text = "--:--"
            binding.subModuleData1.text = "0"
        } else {
            // Week and month bars show day and month; the yearly case, and any other dayType, uses
            // a format string from resources.
            binding.dataPointTime1.text = when (dayType) {
                7 -> formatMillis(entry.recordTime, "MM/dd")
                30 -> formatMillis(entry.recordTime, "MM/dd")
                else -> formatMillis(
                    entry.recordTime,
                    getStringRes(R.string.mm_date_format)
                )
            }

            when (dataType) {
                1 -> {
                    binding.subModuleData1.text = entry.step.toInt().toString()
                }
                2 -> {
                    val distance = entry.distance
                    // Only values strictly above 1000 are divided by 1000 and shown with two
                    // decimals, so 2345.0 shows as about 2.35 while exactly 1000.0 shows as 1000.
                    if (distance > 1000) {
                        binding.subModuleData1.text =
                            NumberFormatUtils.formatDecimal(distance.toDouble() / 1000, precision = 2)
                    } else {
                        binding.subModuleData1.text = distance.toInt().toString()
                    }
                }
                else -> {
                    // Any dataType other than 1 or 2 lands here; the value is divided by 60 and
                    // truncated, so 150.0 shows as 2 and 59.0 shows as 0.
                    val duration = (entry.duration / 60).toInt()
                    binding.subModuleData1.text = duration.toString()
                }
            }
        }
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setAppBarTitle(
            when (dataType) {
                1 -> R.string.step_count
                2 -> R.string.walk_and_sport_distance
                else -> R.string.sport_duration
            }
        )

        // The data source tip is only shown for dataType 3.
        binding.dataFromTip.isVisible = dataType == 3

        setStatusBarDarkText(true)
        // Makes the app bar background transparent, and the status bar is set to dark text to go
        // with it.
        viewBindingAppBar?.root?.setBackgroundColor(getColorCompat(R.color.transparent))

        loadService = LoadSir.getDefault().register(this)

        // All three charts get the same setup and are tied to the shared scroll view.
        SportChartUtils.initBarChart(
            this,
            barChart = binding.chartWeekly,
            scrollView = binding.nestedScrollView
        )

        SportChartUtils.initBarChart(
            this,
            barChart = binding.chartMonthly,
            scrollView = binding.nestedScrollView
        )

        SportChartUtils.initBarChart(
            this,
            barChart = binding.chartYearly,
            scrollView = binding.nestedScrollView
        )

        // Fills the shared placeholder layout for the no-content state; its nextStep button opens
        // a web page inside the app.
        loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage)
                .setImageResource(R.mipmap.img_sport_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title)
                .setText(R.string.no_sport_data)
            val nextStep = view.findViewById<TextView>(R.id.nextStep)
            nextStep.setOnClickListener {
                ShowWebActivity.open(
                    this@SportDataDetailActivity,
                    "https://news.example/news/detail.html?articleDuid=6d8748f2d51047f7bc55eb53261d309d"
                )
            }
        }

        // Same layout as the no-content state, but nextStep starts a device QR scan instead.
        loadService.setCallBack(HealthDataNoDeviceCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage)
                .setImageResource(R.mipmap.img_sport_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title)
                .setText(R.string.no_sport_data)
            val nextStep = view.findViewById<TextView>(R.id.nextStep)
            nextStep.setOnClickListener {
                DeviceScanQRCodeActivity.startScan(this@SportDataDetailActivity)
            }
        }

        // All three period calendars start on the latest day that has data, so every tab opens on
        // the period holding it.
        weekCalendar.setTimeInMillis(latestDateWithData)
        monthCalendar.timeInMillis = latestDateWithData
        yearCalendar.timeInMillis = latestDateWithData
    }

    fun getMonthLabel() =
        monthCalendar.formatCalendar("yyyy-MM")

    fun getYearLabel() = yearCalendar.formatCalendar("yyyy")

    /**
     * Runs on each resume, so the load state and chart are re-evaluated whenever the user returns,
     * for example after a device scan.
     */
    override fun onResume() {
        super.onResume()
        DataSummaryHelper.showLoadState(
            loadService = loadService,
            hasData = hasHistoryData,
            isSupport = DeviceSettingsCache.instance.isGOrASOrPaired()
        ) {
            refreshData()
        }
    }

    /**
     * Sets the navigator text for the selected tab and enables next only while the shown period is
     * before the one holding selectedCalendar.
     */
    fun updateDateLabel() {
        when (binding.tabLayout.selectedTabPosition) {
            0 -> {
                binding.selectedDate.text = getWeekRangeText()
                // Week order is compared by the first day of each week as a yyyyMMdd integer,
                // worked out on copies of the calendars. Next is enabled only while
                // selectedCalendar's week is later than the shown week.
                binding.nextDate.isEnabled = formatMillis(
                    (selectedCalendar.clone() as Calendar)
                        .setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis, "yyyyMMdd"
                ).toInt() > formatMillis(
                    (weekCalendar.clone() as Calendar)
                        .setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis, "yyyyMMdd"
                ).toInt()
            }
            1 -> {
                binding.selectedDate.text = getMonthLabel()
                // yyyyMM integers sort in time order because the year digits come first, so a
                // later month in an earlier year still compares smaller.
                binding.nextDate.isEnabled =
                    selectedCalendar.formatCalendar("yyyyMM").toInt() > monthCalendar.formatCalendar(
                        "yyyyMM"
                    ).toInt()
            }
            else -> {
                binding.selectedDate.text = getYearLabel()
                // Any position other than 0 or 1, including -1 when no tab is selected, falls into
                // the year branch.
                binding.nextDate.isEnabled =
                    selectedCalendar.getYear() > yearCalendar.getYear()
            }
        }
        // A disabled next button is also dimmed to half opacity so the state is visible.
        binding.nextDate.alpha = if (binding.nextDate.isEnabled) 1f else 0.5f
    }

    /**
     * Loads the chart for the selected tab; a position outside 0 to 2 loads nothing.
     */
    fun showDatePicker() {
        when (binding.tabLayout.selectedTabPosition) {
            0 -> loadWeekly(binding)
            1 -> loadMonthly(binding)
            2 -> {
                loadYearly(binding)
            }
        }
    }
}
