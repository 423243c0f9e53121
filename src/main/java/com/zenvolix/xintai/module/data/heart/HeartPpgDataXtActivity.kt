/*
 * Shows a user's PPG results as day, week, month and year charts above a paged list of records,
 * and can start a new detection from the same screen. Four calendars hold the period each tab
 * shows. They start at the latest data time passed in the launch intent, and the previous/next
 * buttons and the date picker move them. getTimeRange turns the selected tab's calendar into the
 * time window used by both the list request and load-more. initViews must run before initData and
 * doExtra, because adapter and loadService are lateinit and are created there. doExtra decides
 * whether data exists and passes refreshCharts to showLoadState; a successful detection resets
 * every calendar to now and runs doExtra again.
 */
package com.zenvolix.xintai.module.data.heart

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityXtHeartPpgDataBinding
import com.zenvolix.xintai.entity.PPGList
import com.zenvolix.xintai.entity.PpgCountItem
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.adapter.HeartPpgDataAdapter
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper.showLoadState
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.loadMore
import com.zenvolix.xintai.tools.monthFirstDayMillis
import com.zenvolix.xintai.tools.monthLastDayMillis
import com.zenvolix.xintai.tools.ChartStyler.styleBarChart
import com.zenvolix.xintai.tools.ChartStyler.styleLegendPie
import com.zenvolix.xintai.tools.ChartStyler.stylePieChartBase
import com.zenvolix.xintai.tools.weekFirstDayMillis
import com.zenvolix.xintai.tools.weekLastDayMillis
import com.zenvolix.xintai.tools.yearFirstDayMillis
import com.zenvolix.xintai.tools.yearLastDayMillis
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.AppLogger
import util.formatCalendar
import util.formatMillis
import util.getYear
import util.setToMaximum
import util.setToMinimum
import util.startOfDayMillis
import util.startOfNextDayMillis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import kotlinx.coroutines.Job
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class HeartPpgDataXtActivity : CommonVBActivity<ActivityXtHeartPpgDataBinding>() {

    companion object {
        /**
         * Both extras are read back lazily by hasHistoryData and latestDataTime, so the keys
         * "arg1" and "arg2" must match those readers.
         */
        fun start(context: Context, hasHistoryData: Boolean, latestDataTime: Long?) {
            context.startActivity(Intent(context, HeartPpgDataXtActivity::class.java).apply {
                putExtra("arg1", hasHistoryData)
                putExtra("arg2", latestDataTime)
            })
        }
    }

    private lateinit var loadService: LoadService<Any>
    lateinit var adapter: HeartPpgDataAdapter
    var job: Job? = null
    private val hasHistoryData by lazy { intent.getBooleanExtra("arg1", false) }
    /**
     * Set only by a successful detection result and never cleared here, so once true it keeps
     * refresh and load-more enabled for the rest of this screen's life.
     */
    private var hasNewDetection = false
    /**
     * A missing or null extra reads as the current time.
     */
    val latestDataTime by lazy { intent.getLongExtra("arg2", System.currentTimeMillis()) }
    /**
     * Captured once when the activity is created and not moved afterwards, so it is the upper
     * bound that updateDateBar compares against to stop paging past the present.
     */
    private val selectedCalendar: Calendar = Calendar.getInstance()
    /**
     * Each tab owns its own calendar, so switching tabs keeps the period the user last browsed in
     * each one.
     */
    val dayCalendar: Calendar = Calendar.getInstance()
    val weekCalendar: Calendar = Calendar.getInstance()
    val monthCalendar: Calendar = Calendar.getInstance()
    val yearCalendar: Calendar = Calendar.getInstance()

    /**
     * Registered in a property initializer so it exists before the activity starts, which the
     * Activity Result API requires.
     */
    private val detectLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // After a new measurement all four periods jump to the current time, so the newest
                // result is in view whichever tab is selected.
                val now = System.currentTimeMillis()
                dayCalendar.timeInMillis = now
                weekCalendar.timeInMillis = now
                monthCalendar.timeInMillis = now
                yearCalendar.timeInMillis = now
                hasNewDetection = true
                AppLogger.log(javaClass.simpleName, "refresh")
                // Rerunning doExtra with hasNewDetection set enables refresh and load-more and
                // reloads charts, even when the screen was opened without history.
                doExtra()
            }
        }

    override fun initBinding(): ActivityXtHeartPpgDataBinding =
        ActivityXtHeartPpgDataBinding.inflate(layoutInflater)

    // 按天Tab显示的是日期（yyyy-MM-dd），不是时间
    fun getDayLabel(): String = formatMillis(dayCalendar.timeInMillis, "yyyy-MM-dd")

    // 按周Tab：按自然周
    fun getWeekLabel(): String {
        // Works on a copy, so the two helpers below operate on cal and leave weekCalendar where it
        // was.
        val cal = Calendar.getInstance()
        cal.timeInMillis = weekCalendar.timeInMillis
        setToMinimum(cal, Calendar.DAY_OF_WEEK).let { first ->
            val firstDay = formatMillis(first.timeInMillis, "yyyy-MM-dd")
            setToMaximum(cal, Calendar.DAY_OF_WEEK).let { last ->
                val lastDay = formatMillis(last.timeInMillis, "yyyy-MM-dd")
                // Produces a label of the form "first-day ~ last-day", each part in yyyy-MM-dd.
                return "$firstDay ~ $lastDay"
            }
        }
    }

    fun getMonthLabel(): String = formatCalendar(monthCalendar, "yyyy-MM")

    fun getYearLabel(): String = formatCalendar(yearCalendar, "yyyy")

    // 更新日期文字，并且不能翻到当前时间之后
    fun updateDateBar() {
        when (viewBinding.tabLayout.selectedTabPosition) {
            0 -> {
                viewBinding.selectedDate.text = getDayLabel()
                // yyyyMMdd strings become integers whose numeric order matches chronological
                // order, so "today > shown day" is a plain integer comparison. When the shown day
                // is today, both numbers are equal and the next button is disabled.
                viewBinding.nextDate.isEnabled =
                    formatCalendar(selectedCalendar, "yyyyMMdd").toInt() > formatCalendar(dayCalendar, "yyyyMMdd").toInt()
            }
            1 -> {
                viewBinding.selectedDate.text = getWeekLabel()
                // Week order is compared by the first day of each week as a yyyyMMdd integer, so
                // weeks spanning a month boundary order correctly.
                viewBinding.nextDate.isEnabled =
                    formatMillis(selectedCalendar.weekFirstDayMillis(), "yyyyMMdd").toInt() >
                            formatMillis(weekCalendar.weekFirstDayMillis(), "yyyyMMdd").toInt()
            }
            2 -> {
                viewBinding.selectedDate.text = getMonthLabel()
                // Same idea at month precision: yyyyMM integers are equal in the current month,
                // which disables the next button.
                viewBinding.nextDate.isEnabled =
                    formatCalendar(selectedCalendar, "yyyyMM").toInt() > formatCalendar(monthCalendar, "yyyyMM").toInt()
            }
            else -> {
                viewBinding.selectedDate.text = getYearLabel()
                // The year tab compares bare year numbers, so the next button is disabled only
                // while the current year is shown.
                viewBinding.nextDate.isEnabled = getYear(selectedCalendar) > getYear(yearCalendar)
            }
        }
        // A disabled next button is also dimmed to half opacity so the limit is visible.
        viewBinding.nextDate.alpha = if (viewBinding.nextDate.isEnabled) 1.0f else 0.5f
    }

    fun loadChartData() {
        // The tab position selects the loader, so the order of the tabs must match 0=day, 1=week,
        // 2=month, other=year, as used throughout this class.
        when (viewBinding.tabLayout.selectedTabPosition) {
            0 -> loadDailyData(viewBinding)
            1 -> loadWeeklyData(viewBinding)
            2 -> loadMonthlyData(viewBinding)
            else -> loadYearlyData(viewBinding)
        }
    }

    // 当前Tab对应的查询时间范围
    private fun getTimeRange(): Pair<Long, Long> = when (viewBinding.tabLayout.selectedTabPosition) {
        // The day window runs from this day's start to the next day's start rather than to the end
        // of the day.
        0 -> Pair(startOfDayMillis(dayCalendar), startOfNextDayMillis(dayCalendar))
        1 -> Pair(weekCalendar.weekFirstDayMillis(), weekCalendar.weekLastDayMillis())
        2 -> Pair(monthCalendar.monthFirstDayMillis(), monthCalendar.monthLastDayMillis())
        else -> Pair(yearCalendar.yearFirstDayMillis(), yearCalendar.yearLastDayMillis())
    }

    fun loadMoreContent() {
        // Without a logged-in user or any loaded row there is nothing to page from, so load-more
        // does nothing.
        val uid = UserSession.getUserId() ?: return
        val lastItem = adapter.data.lastOrNull() ?: return
        val params = HashMap<String, Any>()
        params["uid"] = uid
        // Uses the same window as refreshRecords, so later pages stay inside the period the first
        // page came from.
        params["maxTime"] = getTimeRange().second
        params["minTime"] = getTimeRange().first
        params["pageSize"] = 30
        // The last row's assessTime is handed over as the paging cursor, and pageSize here matches
        // the 30 sent in params.
        loadMore<PPGList>(
            method = "/heart/ppg/result/list",
            params = params,
            pageSize = 30,
            fieldIndex = lastItem.assessTime,
            refreshLayout = viewBinding.refreshLayout,
            adapter = adapter
        )
    }

    fun refreshCharts() {
        loadChartData()
        // Only the week, month and year bar charts have selection listeners that fill dataValue,
        // so the value row is hidden on the day tab.
        viewBinding.dataValueGroup.isVisible = viewBinding.tabLayout.selectedTabPosition != 0
        updateDateBar()
    }

    @OptIn(ExperimentalStdlibApi::class)
    fun refreshRecords() {
        // No logged-in user means no request is made.
        val uid = UserSession.getUserId() ?: return
        runTask({
            val params = HashMap<String, Any>()
            params["uid"] = uid
            params["maxTime"] = getTimeRange().second
            params["minTime"] = getTimeRange().first
            params["pageSize"] = 30
            // Fetches the first page for the current tab's window. With
            // REQUEST_NETWORK_FAILED_READ_CACHE, rxhttp asks the network first and falls back to
            // the cached response when that request fails.
            val list = getRequest("/heart/ppg/result/list", params, true, true, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyArrayParser<PPGList>(typeOf<PPGList>().javaType)).await()
            // setNewInstance replaces the whole list rather than appending, which is what a
            // pull-to-refresh needs.
            adapter.setNewInstance(list)
        }, null, {}, {
            // Ends the pull-to-refresh animation and shows the statistics area only when the
            // adapter holds at least one row.
            viewBinding.refreshLayout.finishRefresh()
            viewBinding.statisticLayout.isVisible = adapter.itemCount > 0
        })
    }

    @SuppressLint("SetTextI18n")
    fun showCountSummary(item: PpgCountItem?, index: Int? = null) {
        // A null item, such as when a chart selection is cleared, resets both fields to dash
        // placeholders.
        if (item == null) {
            viewBinding.dateTime.text = "--:--"
            viewBinding.dataValue.text = "--"
        } else {
            // Position 3 and above is the year tab, which takes its date pattern from a string
            // resource; the other tabs show month and day.
            viewBinding.dateTime.text = if (viewBinding.tabLayout.selectedTabPosition >= 3)
                formatMillis(item.assessTime, getStringRes(R.string.mm_date_format))
            else
                formatMillis(item.assessTime, "MM/dd")
            // The stack index picks one category of the stacked bar. Any other value, including
            // the -1 MPAndroidChart reports when no stack segment is hit, shows the sum: for
            // example normal 5, irregular 2, highRate 1 and lowRate 0 give 8.
            val count = when (index) {
                0 -> item.normal
                1 -> item.irregular
                2 -> item.highRate
                3 -> item.lowRate
                else -> item.irregular + (item.normal + item.highRate + item.lowRate)
            }
            viewBinding.dataValue.text = count.toString()
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            ShowWebActivity.open(
                this,
                "https://news.example/news/detail.html?articleDuid=253fa4bd7cb94fd5a1c6d7b70cc3eaf5"
            )
        }
        // The detection screen is started through detectLauncher so that its OK result triggers
        // the reload above.
        viewBinding.startPPGDetect.setOnClickListener {
            detectLauncher.launch(Intent(this, HuaweiPpgDetectActivity::class.java))
        }

        viewBinding.refreshLayout.setOnRefreshListener { refreshRecords() }
        viewBinding.refreshLayout.setOnLoadMoreListener { loadMoreContent() }
        // Only onTabSelected does work; reselecting a tab does not reload its chart.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 只显示选中Tab对应的图表，隐藏其他图表
                val container = viewBinding.chartViewContainer
                // Each child of the container is shown only when its index equals the tab
                // position, so the charts must be laid out in tab order.
                for (index in 0 until container.childCount) {
                    container.getChildAt(index).isVisible = tab.position == index
                }
                refreshCharts()
            }
        })

        // Bar chart selection listeners
        viewBinding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // The entry's data is cast safely, so an entry without a PpgCountItem shows the
                // placeholders instead of throwing.
                showCountSummary(e.getData() as? PpgCountItem, h.getStackIndex())
            }
            override fun onNothingSelected() { showCountSummary(null) }
        })
        viewBinding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showCountSummary(e.getData() as? PpgCountItem, h.getStackIndex())
            }
            override fun onNothingSelected() { showCountSummary(null) }
        })
        viewBinding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showCountSummary(e.getData() as? PpgCountItem, h.getStackIndex())
            }
            override fun onNothingSelected() { showCountSummary(null) }
        })

        // 前进后退按钮
        viewBinding.previousDate.setOnClickListener { goToPreviousPeriod(viewBinding) }
        viewBinding.nextDate.setOnClickListener { goToNextPeriod(viewBinding) }
        viewBinding.selectedDate.setOnClickListener { showDatePicker(viewBinding) }

        // Opens the detail screen for the tapped record, passing that record's own values.
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)
            HeartPpgDetailXtActivity.start(
                this, item.odsGroup, item.avgHeart, item.minHr, item.maxHr, item.assessTime, item.pid
            )
        }
    }

    override fun initViews() {
        // The app bar binding is assigned before the title and image setters run, since those
        // calls act on viewBindingAppBar.
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.pulse_wave_head_title)
        setAppBarImage(R.drawable.ic_info)

        // The detection entry is shown only when DeviceSettingsCache reports the feature as
        // available.
        viewBinding.ppgMeasureFunLayout.isVisible = DeviceSettingsCache.isFeatureAvailable()

        // The adapter is created here, so initData, which attaches the item click listener,
        // depends on this having run first.
        adapter = HeartPpgDataAdapter()
        // Starting from null leaves the list empty until refreshRecords fills it.
        adapter.setNewInstance(null)
        viewBinding.ppgDataList.adapter = adapter
        // Wraps the charts-and-data area so that showLoadState can swap in the no-content or
        // no-device placeholders.
        loadService = LoadSir.getDefault().register(viewBinding.chartAndDataLayout).apply {
            // The no-content placeholder links to the article that the app bar's info button also
            // opens.
            setCallBack(
                HealthDataNoContentCallback::class.java
            ) { _, view ->
                val imageView = view.findViewById<ImageView>(R.id.placeholderImage)
                imageView.setImageResource(R.mipmap.img_hrv_placeholder)
                val titleView = view.findViewById<TextView>(androidx.media.R.id.title)
                titleView.setText(R.string.no_ppg_data)
                val nextStepView = view.findViewById<TextView>(R.id.nextStep)
                nextStepView.setOnClickListener {
                    ShowWebActivity.open(
                        this@HeartPpgDataXtActivity,
                        "https://news.example/news/detail.html?articleDuid=253fa4bd7cb94fd5a1c6d7b70cc3eaf5"
                    )
                }
            }
            // The no-device placeholder uses the same image and title, but its action starts
            // QR-code scanning to bind a device.
            setCallBack(HealthDataNoDeviceCallback::class.java, { _, view ->
                val imageView = view.findViewById<ImageView>(R.id.placeholderImage)
                imageView.setImageResource(R.mipmap.img_hrv_placeholder)
                val titleView = view.findViewById<TextView>(androidx.media.R.id.title)
                titleView.setText(R.string.no_ppg_data)
                val nextStepView = view.findViewById<TextView>(R.id.nextStep)
                nextStepView.setOnClickListener {
                    DeviceScanQRCodeActivity.startScan(this@HeartPpgDataXtActivity)
                }
            })
        }

        // 用最新数据时间定位图表日期
        dayCalendar.timeInMillis = latestDataTime
        // All four periods begin at the latest data time rather than at now, so the charts open on
        // the period that has data.
        weekCalendar.timeInMillis = latestDataTime
        monthCalendar.timeInMillis = latestDataTime
        yearCalendar.timeInMillis = latestDataTime

        // Styling
        stylePieChartBase(this, viewBinding.chartDaily)
        // Each bar chart gets the enclosing scroll view, which the styler receives alongside the
        // chart.
        styleBarChart(this, viewBinding.chartWeekly, viewBinding.nestedScrollView)
        styleBarChart(this, viewBinding.chartMonthly, viewBinding.nestedScrollView)
        styleBarChart(this, viewBinding.chartYearly, viewBinding.nestedScrollView)
        styleLegendPie(this, viewBinding.ppgCountSummaryCard.measurePieChart)
    }

    override fun doExtra() {
        lifecycleScope.runTask {
            // Data counts as present when the launch said so or when a detection succeeded on this
            // screen.
            val hasData = hasHistoryData || hasNewDetection
            viewBinding.statisticLayout.isVisible = hasData
            // Refresh and load-more follow the launch-time hasHistoryData value, or a successful
            // new detection.
            viewBinding.refreshLayout.setEnableRefresh(hasData)
            viewBinding.refreshLayout.setEnableLoadMore(hasData)
            // refreshCharts is passed to showLoadState together with whether data exists and
            // whether a device is bound.
            showLoadState(loadService, hasData, DeviceSettingsCache.isDeviceBound()) { refreshCharts() }
        }
    }
}
