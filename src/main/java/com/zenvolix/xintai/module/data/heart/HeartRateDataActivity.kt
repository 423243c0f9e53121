/*
 * Shows heart-rate history as four charts (day, week, month and year), switched by tabs, with a
 * period label, previous and next stepping, a date picker and a readout for a tapped chart point.
 * The start function passes in whether any history exists and the timestamp of the latest date
 * with data. initViews seeds all four period calendars from that timestamp. initListeners then
 * hands the load service and the history flag to showLoadState, with refreshDateView as its
 * callback. refreshDateView asks HeartRateChartLoader to load the selected tab and rewrites the
 * date label and the enabled state of the next button.
 */
package com.zenvolix.xintai.module.data.heart

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.forEachIndexed
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHeartRateDataBinding
import com.zenvolix.xintai.entity.HeartRate
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.adapter.HeartRateDataAdapter
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper.showLoadState
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.HeartRateChartHelper.styleCandleChart
import com.zenvolix.xintai.tools.HeartRateChartHelper.styleLineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import java.util.Calendar
import kotlinx.coroutines.Job
import toast.formatCalendar
import toast.formatMillis
import toast.getMonth
import toast.getYear
import toast.isSameDay
import toast.isSameWeek
import toast.setToMaximum
import toast.setToMinimum
import toast.visible

class HeartRateDataActivity : CommonVBActivity<ActivityHeartRateDataBinding>() {

    /**
     * Assigned in initViews, which must run before initListeners passes it to showLoadState.
     */
    lateinit var loadService: LoadService<Any>
    lateinit var adapter: HeartRateDataAdapter

    var dataJob: Job? = null

    /**
     * Read lazily from the launch intent and false when the extra is absent, so a missing extra is
     * treated as having no history.
     */
    val hasHistoryData by lazy {
        intent.getBooleanExtra("arg1", false)
    }
    /**
     * Defaults to 0L when the extra is absent, which would put all four period calendars at the
     * epoch.
     */
    val latestDateWithData by lazy {
        intent.getLongExtra("arg2", 0L)
    }

    /**
     * Captured once at construction, so the next-button checks keep comparing against the moment
     * the screen was created, even after midnight passes.
     */
    private val today: Calendar = Calendar.getInstance()
    /**
     * Each tab keeps its own calendar, so stepping through weeks does not move the selected day,
     * month or year.
     */
    val dayCalendar: Calendar = Calendar.getInstance()
    val weekCalendar: Calendar = Calendar.getInstance()
    val monthCalendar: Calendar = Calendar.getInstance()
    val yearCalendar: Calendar = Calendar.getInstance()

    override fun initBinding(): ActivityHeartRateDataBinding {
        return ActivityHeartRateDataBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }


        viewBindingAppBar?.rightButton?.setOnClickListener {
            ShowWebActivity.open(
                this,
                "https://content.example/news/detail.html?articleDuid=99e5172241ab49bb98477e144714f4ee"
            )
        }

        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            // Tab position i shows the i-th child of chartViewContainer, so the container's
            // children must stay in the same order as the tabs.
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only the chart matching the selected tab stays visible
                viewBinding.chartViewContainer.forEachIndexed { index, view ->
                    view.visibility = if (tab.position == index) View.VISIBLE else View.GONE
                }
                // The daily-average tip belongs to the first tab and is hidden on the other three.
                viewBinding.dailyAverageTip.visibility =
                    if (tab.position == 0) View.VISIBLE else View.GONE

                // Reloads the chart and relabels the date for the tab just selected, using that
                // tab's own calendar.
                refreshDateView()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })

        // Fullscreen always opens at dayCalendar, whichever tab is currently selected.
        viewBinding.toFullscreen.setOnClickListener {
            HeartRateDataDiagramActivity.start(this, dayCalendar.timeInMillis)
        }

        // Previous, picker and next are handled by HeartRateChartLoader, which receives this
        // activity and the binding.
        viewBinding.previousDate.setOnClickListener {
            HeartRateChartLoader.stepBack(this, viewBinding)
        }

        viewBinding.selectedDate.setOnClickListener {
            HeartRateChartLoader.showCalendarPicker(this, viewBinding)
        }

        viewBinding.nextDate.setOnClickListener {
            HeartRateChartLoader.stepForward(this, viewBinding)
        }

        // The daily readout shows the point's clock time and its average, truncated by toInt; for
        // example, an average of 72.6 recorded at 14:05 shows "14:05" and "72". Entries that carry
        // no HeartRate reset the readout to the placeholder.
        viewBinding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val dataSet = e.data as? HeartRate ?: run {
                    showHoverInfo("--:--", "")
                    return
                }
                showHoverInfo(
                    formatMillis(dataSet.recordTime, "HH:mm"),
                    dataSet.avgValue.toInt().toString()
                )
            }

            override fun onNothingSelected() {
                showHoverInfo("--:--", "")
            }

        })

        // The weekly and monthly readouts show the day and a truncated min–max range; for example,
        // a min of 58.9 and a max of 101.2 show "58 ~ 101".
        viewBinding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val dataSet = e.data as? HeartRate ?: run {
                    showHoverInfo("--:--", "")
                    return
                }
                showHoverInfo(
                    formatMillis(dataSet.recordTime, "MM/dd"),
                    "${dataSet.minValue.toInt()} ~ ${dataSet.maxValue.toInt()}"
                )
            }

            override fun onNothingSelected() {
                showHoverInfo("--:--", "")
            }

        })

        viewBinding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val dataSet = e.data as? HeartRate ?: run {
                    showHoverInfo("--:--", "")
                    return
                }
                showHoverInfo(
                    formatMillis(dataSet.recordTime, "MM/dd"),
                    "${dataSet.minValue.toInt()} ~ ${dataSet.maxValue.toInt()}"
                )
            }

            override fun onNothingSelected() {
                showHoverInfo("--:--", "")
            }

        })

        // The yearly readout takes its date pattern from a string resource instead of a fixed
        // pattern.
        viewBinding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val dataSet = e.data as? HeartRate ?: run {
                    showHoverInfo("--:--", "")
                    return
                }
                showHoverInfo(
                    formatMillis(dataSet.recordTime, getStringRes(R.string.mm_date_format)),
                    "${dataSet.minValue.toInt()} ~ ${dataSet.maxValue.toInt()}"
                )
            }

            override fun onNothingSelected() {
                showHoverInfo("--:--", "")
            }

        })
    }

    /**
     * Loading comes first, then the label and the next button are updated. Next is disabled
     * whenever the selected period already contains today.
     */
    fun refreshDateView() {
        loadDataForSelectedTab()

        when (viewBinding.tabLayout.selectedTabPosition) {
            0 -> {
                viewBinding.selectedDate.text = formatDay()
                viewBinding.nextDate.isEnabled = !isSameDay(today, dayCalendar)
            }
            1 -> {
                viewBinding.selectedDate.text = formatWeekRange()
                viewBinding.nextDate.isEnabled = !isSameWeek(today, weekCalendar)
            }
            2 -> {
                viewBinding.selectedDate.text = formatMonth()
                // Both year and month are compared, because matching the month alone would treat
                // the same month of an earlier year as current.
                viewBinding.nextDate.isEnabled = getYear(today) != getYear(monthCalendar) ||
                    getMonth(today) != getMonth(monthCalendar)
            }
            else -> {
                viewBinding.selectedDate.text = formatYear()
                viewBinding.nextDate.isEnabled = getYear(today) != getYear(yearCalendar)
            }
        }
    }

    /**
     * Positions 0–3 map to daily, weekly, monthly and yearly loading. Any other position loads
     * nothing.
     */
    fun loadDataForSelectedTab() {
        when (viewBinding.tabLayout.selectedTabPosition) {
            0 -> HeartRateChartLoader.loadDaily(this, viewBinding)
            1 -> HeartRateChartLoader.loadWeekly(this, viewBinding)
            2 -> HeartRateChartLoader.loadMonthly(this, viewBinding)
            3 -> HeartRateChartLoader.loadYearly(this, viewBinding)
        }
    }

    fun formatDay(): String {
        return formatMillis(dayCalendar.timeInMillis, "yyyy-MM-dd")
    }

    /**
     * Works on a fresh Calendar set to weekCalendar's time, so moving to the week's bounds cannot
     * shift weekCalendar itself.
     */
    fun formatWeekRange(): String {
        val cal = Calendar.getInstance()
        cal.timeInMillis = weekCalendar.timeInMillis
        val startOfWeek = cal.setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis
        // The end is taken from the same calendar after the start step, so both bounds lie in the
        // same week. The result has the shape "start ~ end", each in yyyy-MM-dd.
        val endOfWeek = cal.setToMaximum(Calendar.DAY_OF_WEEK).timeInMillis
        val start = formatMillis(startOfWeek, "yyyy-MM-dd")
        val end = formatMillis(endOfWeek, "yyyy-MM-dd")
        return "$start ~ $end"
    }

    fun formatMonth(): String {
        return formatCalendar(monthCalendar, "yyyy-MM")
    }

    fun formatYear(): String {
        return formatCalendar(yearCalendar, "yyyy")
    }

    /**
     * Writes both readout fields together. The listeners pass "--:--" with an empty value to clear
     * the readout.
     */
    fun showHoverInfo(time: String, content: String) {
        viewBinding.dataPointTime.text = time
        viewBinding.subModuleData1.text = content
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar

        setAppBarTitle(R.string.avg_hr)
        setAppBarImage(R.drawable.ic_info)

        // Only chartAndDataLayout is wrapped, so the empty-state callbacks replace that area while
        // the rest of the screen stays in place.
        loadService = LoadSir.getDefault().register(viewBinding.chartAndDataLayout)

        adapter = HeartRateDataAdapter()

        viewBinding.heartDataList.addDividerWithPadding()
        viewBinding.heartDataList.adapter = adapter

        // The daily chart is a line chart, and the other three are candle charts that show min–max
        // ranges. The scroll view is passed to each chart styler.
        styleLineChart(this, viewBinding.chartDaily, viewBinding.nestedScrollView)

        styleCandleChart(this, viewBinding.chartWeekly, viewBinding.nestedScrollView)
        styleCandleChart(this, viewBinding.chartMonthly, viewBinding.nestedScrollView)
        styleCandleChart(this, viewBinding.chartYearly, viewBinding.nestedScrollView)

        // This empty state, with no content, shows the heart placeholder, and its next-step button
        // opens an article page.
        loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
            view.findViewById<ImageView>(com.welvaria.za.R.id.placeholderImage)
                .setImageResource(R.mipmap.img_heart_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title)
                .setText(R.string.no_heart_rate_data)
            view.findViewById<TextView>(com.welvaria.za.R.id.nextStep)
                .setOnClickListener {
                    ShowWebActivity.open(
                        this,
                        "https://content.example/news/detail.html?articleDuid=a4c8614846cc4c8bbe0616445c5748da"
                    )
                }
        }

        // This empty state, with no device, uses the same placeholder, but its next-step button
        // starts the QR scan for connecting a device.
        loadService.setCallBack(HealthDataNoDeviceCallback::class.java) { _, view ->
            view.findViewById<ImageView>(com.welvaria.za.R.id.placeholderImage)
                .setImageResource(R.mipmap.img_heart_placeholder)
            view.findViewById<TextView>(androidx.media.R.id.title)
                .setText(R.string.no_heart_rate_data)
            view.findViewById<TextView>(com.welvaria.za.R.id.nextStep)
                .setOnClickListener {
                    DeviceScanQRCodeActivity.startScan(
                        this
                    )
                }
        }


        // All four periods start at the latest date with data, not at today, so the first view is
        // not empty when the newest records are old.
        dayCalendar.timeInMillis = latestDateWithData
        weekCalendar.timeInMillis = latestDateWithData
        monthCalendar.timeInMillis = latestDateWithData
        yearCalendar.timeInMillis = latestDateWithData

        // Shown at start to match the rule in onTabSelected, which keeps this tip visible for the
        // first tab.
        viewBinding.dailyAverageTip.visible()
    }

    override fun initListeners() {
        // showLoadState receives the history flag and refreshDateView as its callback.
        showLoadState(
            loadService,
            hasData = hasHistoryData
        ) {
            refreshDateView()
        }
    }

    companion object {
        /**
         * The extra keys must stay identical to those read by hasHistoryData and
         * latestDateWithData, or the screen falls back to false and 0L.
         */
        fun start(context: Context, hasHistoryData: Boolean, latestDateWithData: Long) {
            context.startActivity(Intent(context, HeartRateDataActivity::class.java).apply {
                putExtra("arg1", hasHistoryData)
                putExtra("arg2", latestDateWithData)
            })
        }
    }
}
