/*
 * Shows a user's sleep duration history by day, week, month or year, with a tab per period, a
 * chart for each, a pie chart and a list of per-item statistics. The launch extras seed one
 * Calendar cursor per period, and the previous, next and pick-date buttons hand the view binding
 * to SleepDurationActions helpers. Selecting a tab or finishing the load-state check calls
 * refreshDateViews, which loads the current tab's data and then relabels the date button and
 * enables or disables the next button. Chart selections fill the headline duration and the
 * statistics panel.
 */
package com.zenvolix.xintai.module.data.sleep

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import com.welvaria.za.R
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySleepDurationDataBinding
import com.zenvolix.xintai.entity.SleepDurationStatistics
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.adapter.SleepDurationAdapter
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper.showLoadState
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.SleepChartBinder.styleBarChart
import com.zenvolix.xintai.tools.stylePieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadSir
import app.util4.formatCalendar
import app.util4.formatMillis
import app.util4.getYear
import app.util4.setToMaximum
import app.util4.setToMinimum
import app.util4.visible
import java.util.Calendar
import kotlinx.coroutines.Job
import app.session2.DeviceSettingsCache
import app.sleep.chart.SleepDurationActions.loadDailyData
import app.sleep.chart.SleepDurationActions.loadMonthlyData
import app.sleep.chart.SleepDurationActions.loadWeeklyData
import app.sleep.chart.SleepDurationActions.loadYearlyData
import app.sleep.chart.SleepDurationActions.moveCalendarBackward
import app.sleep.chart.SleepDurationActions.moveCalendarForward
import app.sleep.chart.SleepDurationActions.pickDate
import app.sleep.chart.SleepDurationActions.showStatistics

class SleepDurationDataActivity :
    CommonVBActivity<ActivitySleepDurationDataBinding>() {
    /**
     * Registered over chartAndDataLayout in initViews; its two placeholder callbacks are
     * customised there, and initListeners passes it to showLoadState.
     */
    lateinit var loadService: LoadService<Any>
    /**
     * Assigned in initViews. initData registers its click listener, so initViews must run first or
     * the lateinit access throws.
     */
    lateinit var adapter: SleepDurationAdapter
    var job: Job? = null
    /**
     * Read lazily from the "arg1" extra that start writes; it is false when the extra is absent.
     */
    val hasHistoryData by lazy { intent.getBooleanExtra("arg1", false) }
    /**
     * Read lazily from the "arg2" extra. It defaults to 0, which would seed every cursor below at
     * the epoch.
     */
    val latestDateMillis by lazy { intent.getLongExtra("arg2", 0) }

    /**
     * Private and never reassigned here, so it keeps the moment the activity was created.
     * updateDateButtons uses it as the upper bound for moving forward.
     */
    private val selectedDate = Calendar.getInstance()
    /**
     * Day cursor. It and the week, month and year cursors below each start at latestDateMillis, so
     * each tab keeps its own position.
     */
    val latestDataDate = Calendar.getInstance()
    val weekDate = Calendar.getInstance()
    val monthDate = Calendar.getInstance()
    val yearDate = Calendar.getInstance()
    val dayText: String
        get() = latestDataDate.timeInMillis.formatMillis("yyyy-MM-dd")

    val monthText: String
        get() = monthDate.formatCalendar("yyyy-MM")

    val yearText: String
        get() = yearDate.formatCalendar("yyyy")

    /**
     * Builds the label from a copy so that the setToMinimum and setToMaximum calls do not move
     * weekDate itself. The maximum is taken from the already minimised copy, which is still in the
     * same week.
     */
    val weekRangeText: String
        get() {
            val temp = Calendar.getInstance()
            temp.timeInMillis = weekDate.timeInMillis
            val weekBegin = temp.setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis
            val weekEnd = temp.setToMaximum(Calendar.DAY_OF_WEEK).timeInMillis
            return "${weekBegin.formatMillis("yyyy-MM-dd")} ~ ${
                weekEnd.formatMillis("yyyy-MM-dd")
            }"
        }

    fun refreshDateViews() {
        openDatePickerForTab()
        updateDateButtons()
    }

    /**
     * Takes duration in seconds and splits it into whole hours and leftover minutes. For example,
     * 27000 gives h=7 and m=30, while 1800 gives h=0 and m=30, so only the minute pair stays
     * visible. A value under 60, such as 45, hides all four views. Zero is the "nothing selected"
     * case: it blanks both numbers but leaves all four views visible.
     */
    fun showSleepDuration(time: String, duration: Int) {
        viewBinding.dataPointTime.text = time
        if (duration == 0) {
            viewBinding.subModuleData1.text = ""
            viewBinding.subModuleData3.text = ""
            viewBinding.subModuleData1.visible()
            viewBinding.subModuleData2.visible()
            viewBinding.subModuleData3.visible()
            viewBinding.subModuleData4.visible()
        } else {
            val h = duration / 3600
            val m = (duration % 3600) / 60
            viewBinding.subModuleData1.text = h.toString()
            viewBinding.subModuleData3.text = m.toString()
            viewBinding.subModuleData1.isVisible = h > 0
            viewBinding.subModuleData2.isVisible = h > 0
            viewBinding.subModuleData3.isVisible = m > 0
            viewBinding.subModuleData4.isVisible = m > 0
        }
    }

    /**
     * Wires every interactive view. Date navigation is delegated to the SleepDurationActions
     * helpers, which receive the whole binding.
     */
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Assumes chartViewContainer's children are in the same order as the tabs, so only
                // the child at the selected tab's index is shown.
                viewBinding.chartViewContainer.run {
                    forEachIndexed { index, view ->
                        view.isVisible = tab.position == index
                    }
                }
                // Reloads for the newly selected period and relabels the date controls.
                refreshDateViews()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })

        viewBinding.previousDate.setOnClickListener {
            moveCalendarBackward(viewBinding)
        }

        viewBinding.selectedDate.setOnClickListener {
            pickDate(viewBinding)
        }

        viewBinding.nextDate.setOnClickListener {
            moveCalendarForward(viewBinding)
        }

        adapter.setOnItemClickListener { _, _, position ->
            val sleepStatisticVo = adapter.getItem(position)
            // Opens the explanation screen for the tapped list item.
            SleepSubModuleExplainActivity.start(this, sleepStatisticVo)
        }
        viewBinding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                (e.data as? SleepDurationStatistics)?.let {
                    showSleepDuration(it.recordTime.formatMillis("MM/dd"), it.allSleepTime)
                    showStatistics(viewBinding, it)
                }
            }

            override fun onNothingSelected() {
                // Clearing the selection resets the time label to "--:--" and passes 0, which
                // blanks the duration numbers.
                showSleepDuration("--:--", 0)
            }

        })
        viewBinding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                (e.data as? SleepDurationStatistics)?.let {
                    showSleepDuration(it.recordTime.formatMillis("MM/dd"), it.allSleepTime)
                    showStatistics(viewBinding, it)
                }
            }

            override fun onNothingSelected() {
                showSleepDuration("--:--", 0)
            }

        })
        viewBinding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                (e.data as? SleepDurationStatistics)?.let {
                    // Unlike the weekly and monthly charts, which use "MM/dd", the yearly point
                    // label takes its pattern from a string resource.
                    showSleepDuration(
                        it.recordTime.formatMillis(
                            R.string.mm_date_format.getStringRes()
                        ), it.allSleepTime
                    )
                    showStatistics(viewBinding, it)
                }
            }

            override fun onNothingSelected() {
                showSleepDuration("--:--", 0)
            }

        })
    }

    /**
     * Builds the views, load service, adapter and chart styling, then seeds the cursors.
     */
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.sleep)
        loadService = LoadSir.getDefault().register(viewBinding.chartAndDataLayout)
        adapter = SleepDurationAdapter().apply {
            viewBinding.sleepDataList.addDividerWithPadding()
            viewBinding.sleepDataList.setAdapter(this)
        }
        styleBarChart(this, viewBinding.chartWeekly, viewBinding.scrollView)
        styleBarChart(this, viewBinding.chartMonthly, viewBinding.scrollView)
        styleBarChart(this, viewBinding.chartYearly, viewBinding.scrollView)
        stylePieChart(this, viewBinding.sleepingDataPieChart)
        // Empty-data placeholder: sets the sleep image and texts, and its next-step button opens
        // an explanatory web page.
        loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage)
                .setImageResource(R.mipmap.img_sleep_placeholder)
            view.findViewById<TextView>(R.id.title).setText(R.string.no_sleep_duration_data)
            view.findViewById<TextView>(R.id.loadSirDesc).setText(R.string.have_device_no_data_sleep)
            view.findViewById<TextView>(R.id.nextStep).setText(R.string.figure_out_how_to_turn_on)
            view.findViewById<TextView>(R.id.nextStep).setOnClickListener {
                ShowWebActivity.open(
                    this,
                    "https://news.example/news/detail.html?articleDuid=0e030ba3cfde4bfc9c618142cc685662"
                )
            }
        }
        // No-device placeholder: its next-step button starts the device QR scan instead.
        loadService.setCallBack(HealthDataNoDeviceCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage)
                .setImageResource(R.mipmap.img_sleep_placeholder)
            view.findViewById<TextView>(R.id.title).setText(R.string.no_sleep_duration_data)
            view.findViewById<TextView>(R.id.nextStep).setOnClickListener {
                DeviceScanQRCodeActivity.startScan(this)
            }
        }
        // Every cursor starts at the latest data date from the launch intent.
        latestDataDate.timeInMillis = latestDateMillis
        weekDate.timeInMillis = latestDateMillis
        monthDate.timeInMillis = latestDateMillis
        yearDate.timeInMillis = latestDateMillis
    }

    /**
     * Despite its name, this dispatches the data load for the selected tab. Any position outside 0
     * to 3, such as -1 when no tab is selected, loads nothing.
     */
    fun openDatePickerForTab() {
        when (viewBinding.tabLayout.selectedTabPosition) {
            0 -> loadDailyData(viewBinding)
            1 -> loadWeeklyData(viewBinding)
            2 -> loadMonthlyData(viewBinding)
            3 -> loadYearlyData(viewBinding)
        }
    }

    /**
     * Works on a copy so the caller's calendar is not changed. Because yyyyMMdd has fixed-width
     * fields, comparing the integers orders weeks the same way as comparing their dates.
     */
    private fun weekStartKey(calendar: Calendar): Int {
        val temp = Calendar.getInstance()
        temp.timeInMillis = calendar.timeInMillis
        temp.setToMinimum(Calendar.DAY_OF_WEEK)
        return temp.formatCalendar("yyyyMMdd").toInt()
    }

    /**
     * For each tab, it writes that period's label and enables next only while the period
     * containing selectedDate is later than the displayed one. Days, weeks and months are compared
     * as fixed-width date numbers, and years are compared directly. The else branch also covers
     * any position other than 0 to 2.
     */
    fun updateDateButtons() {
        when (viewBinding.tabLayout.selectedTabPosition) {
            0 -> {
                viewBinding.selectedDate.text = dayText
                // The day tab compares against latestDataDate, which is the cursor dayText shows.
                viewBinding.nextDate.isEnabled = selectedDate.formatCalendar("yyyyMMdd")
                    .toInt() > latestDataDate.formatCalendar("yyyyMMdd").toInt()
            }

            1 -> {
                viewBinding.selectedDate.text = weekRangeText
                // First day of each week compared as a single yyyyMMdd number
                viewBinding.nextDate.isEnabled =
                    weekStartKey(selectedDate) > weekStartKey(weekDate)
            }

            2 -> {
                viewBinding.selectedDate.text = monthText
                viewBinding.nextDate.isEnabled = selectedDate.formatCalendar("yyyyMM")
                    .toInt() > monthDate.formatCalendar("yyyyMM").toInt()
            }

            else -> {
                viewBinding.selectedDate.text = yearText
                viewBinding.nextDate.isEnabled =
                    (selectedDate.getYear() > yearDate.getYear())
            }
        }
        // A disabled next button is dimmed to half opacity.
        viewBinding.nextDate.alpha = if (viewBinding.nextDate.isEnabled) 1.0f else 0.5f
    }

    companion object {
        /**
         * Starts the activity with the two extras under the keys the lazy properties read back.
         */
        fun start(context: Context, hasHistoryData: Boolean, latestDateMillis: Long) {
            val intent = Intent(context, SleepDurationDataActivity::class.java)
            intent.putExtra("arg1", hasHistoryData)
            intent.putExtra("arg2", latestDateMillis)
            context.startActivity(intent)
        }
    }

    override fun initBinding(): ActivitySleepDurationDataBinding {
        return ActivitySleepDurationDataBinding.inflate(layoutInflater)
    }

    /**
     * Hands showLoadState the load service, the history flag and the device-type check, together
     * with a callback that loads the current tab and refreshes the date controls.
     */
    override fun initListeners() {
        showLoadState(
            loadService,
            hasHistoryData,
            DeviceSettingsCache.isLegacyOrM3Device()
        ) {
            refreshDateViews()
        }
    }
}
