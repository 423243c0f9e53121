/*
 * Shows a temperature summary screen with four period tabs (day, week, month, year), where each
 * tab reveals one chart and a header with the selected period and previous/next arrows. Four
 * independent Calendars hold the selected period of each tab; they start at the date passed in the
 * launch intent, and the header text and next-button state are derived from whichever one belongs
 * to the active tab. Chart loading is handed to a per-period loader chosen by tab position.
 * onResume redraws the date UI, then fetches three card lists and hides each section whose result
 * is null or empty. It also shows a one-time popup hint. initData attaches listeners to adapters
 * that initViews creates, so initViews has to run first.
 */
package com.zenvolix.xintai.module.data.temperature

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.session2.AppSettings
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.temperature.loadDailyData
import app.temperature.loadMonthlyData
import app.temperature.loadWeeklyData
import app.temperature.loadYearlyData
import app.temperature.nextPeriod
import app.temperature.previousPeriod
import app.temperature.showDatePicker
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityTemperatureDataSummaryXtBinding
import com.zenvolix.xintai.entity.Temperature
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.data.DynamicBoxAdapter
import com.zenvolix.xintai.module.data.EvaluationAdapter
import com.zenvolix.xintai.module.evaluation.EvaluationActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.TemperatureCharts.styleCandleStickChart
import com.zenvolix.xintai.tools.stylePieChart
import com.zenvolix.xintai.tools.TemperatureCharts.styleThemeLineChart
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import rxhttp.tryAwait
import app.util4.HeightAnimation
import app.util4.Toaster
import app.util4.createPopup
import util.formatCalendar
import app.util4.formatDecimal
import app.util4.formatMillis
import util.getYear
import app.util4.gone
import app.util4.setDrawables
import util.setToMaximum
import util.setToMinimum
import app.util4.visible
import java.util.Calendar

class TemperatureDataSummaryXtActivity : CommonVBActivity<ActivityTemperatureDataSummaryXtBinding>() {
    /**
     * Built lazily on first use, which only happens on the one-time hint path in onResume.
     */
    private val popupWindow by lazy { createPopup(R.layout.view_pop_record_manually_grey_hint) }
    /**
     * Read from the "arg1" extra written by start; false when the extra is absent.
     */
    private val hasHistoryData by lazy { intent.getBooleanExtra("arg1", false) }
    /**
     * Read from the "arg2" extra written by start. When absent this is 0, so all four selected
     * calendars in initViews start at epoch time 0.
     */
    private val latestDateMillis by lazy { intent.getLongExtra("arg2", 0) }
    /**
     * Assigned in initViews; reading it earlier throws UninitializedPropertyAccessException, as it
     * does for the other lateinit adapters.
     */
    lateinit var dynamicBoxAdapter: DynamicBoxAdapter
    lateinit var evaluationAdapter: EvaluationAdapter
    private lateinit var articleAdapter: ArticleAdapter
    private lateinit var loadService: LoadService<Any>
    var job: Job? = null
    /**
     * Registered as a field initializer so the launcher exists before the activity starts, as the
     * Activity Result API requires. Only a RESULT_OK result that carries data is handled.
     */
    private val activityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                result.data?.let {
                    // The chosen time comes back under "arg1" and defaults to 0 when missing; only
                    // selectedDay moves, while the week, month and year calendars keep their
                    // values.
                    val time = it.getLongExtra("arg1", 0)
                    selectedDay.timeInMillis = time
                    // Re-runs the whole refresh, so the chart and the three card sections reload
                    // around the new day.
                    onResume()
                }
            }
        }
    /**
     * Upper bound that updateNextButtonState compares each selected period against.
     */
    private val today = Calendar.getInstance()
    /**
     * Each tab has its own calendar, so stepping through weeks does not move the selected day,
     * month or year.
     */
    val selectedDay = Calendar.getInstance()
    val selectedWeek = Calendar.getInstance()
    val selectedMonth = Calendar.getInstance()
    val selectedYear = Calendar.getInstance()

    // 辅助方法，用于更新"下一个"按钮的状态
    private fun updateNextButtonState() {
        // Sets the header text for the active tab and enables "next" only when the selected period
        // is strictly earlier than today's. For example, with yyyyMM a selected month one before
        // the current month gives a smaller integer, so next is enabled; the same month gives
        // equal integers, so it is disabled. Any position other than 0, 1 or 2 is treated as the
        // year tab.
        when (viewBinding.moduleChartHeadTabLayout.tabLayout.selectedTabPosition) {
            0 -> {
                viewBinding.moduleChartHeadTabLayout.selectedDate.text = selectedDayText
                // Dates formatted as yyyyMMdd put the most significant field first, so comparing
                // them as integers follows calendar order. Eight digits stay within Int range.
                viewBinding.moduleChartHeadTabLayout.nextDate.isEnabled = formatCalendar(today, "yyyyMMdd").toInt() > formatCalendar(selectedDay, "yyyyMMdd").toInt()
            }
            1 -> {
                viewBinding.moduleChartHeadTabLayout.selectedDate.text = selectedWeekText
                // Compares the first day of each week as yyyyMMdd, so a week that spans a month
                // boundary orders the same whichever of its days is selected.
                val todayWeekStart = setToMinimum(today.clone() as Calendar, Calendar.DAY_OF_WEEK)
                // Clones are passed so that whatever setToMinimum does to its argument leaves
                // today and selectedWeek unchanged.
                val selectedWeekStart = setToMinimum(selectedWeek.clone() as Calendar, Calendar.DAY_OF_WEEK)
                viewBinding.moduleChartHeadTabLayout.nextDate.isEnabled = formatCalendar(todayWeekStart, "yyyyMMdd").toInt() > formatCalendar(selectedWeekStart, "yyyyMMdd").toInt()
            }
            2 -> {
                viewBinding.moduleChartHeadTabLayout.selectedDate.text = selectedMonthText
                viewBinding.moduleChartHeadTabLayout.nextDate.isEnabled = formatCalendar(today, "yyyyMM").toInt() > formatCalendar(selectedMonth, "yyyyMM").toInt()
            }
            else -> {
                viewBinding.moduleChartHeadTabLayout.selectedDate.text = selectedYearText
                viewBinding.moduleChartHeadTabLayout.nextDate.isEnabled = getYear(today) > getYear(selectedYear)
            }
        }
        // Runs after every branch has set isEnabled, so the dimmed 0.5 alpha always matches the
        // current enabled state.
        viewBinding.moduleChartHeadTabLayout.nextDate.alpha = if (viewBinding.moduleChartHeadTabLayout.nextDate.isEnabled) 1f else 0.5f
    }

    // 按当前tab加载对应周期的数据
    private fun loadCurrentTabData() {
        // Only positions 0 to 3 load anything. A position outside that range, such as -1 when no
        // tab is selected, loads no chart, while updateNextButtonState would still treat it as the
        // year tab.
        when (viewBinding.moduleChartHeadTabLayout.tabLayout.selectedTabPosition) {
            0 -> loadDailyData(viewBinding)
            1 -> loadWeeklyData(viewBinding)
            2 -> loadMonthlyData(viewBinding)
            3 -> loadYearlyData(viewBinding)
        }
    }

    /**
     * These getters are recomputed on each read, so they always reflect the current calendar
     * values.
     */
    val selectedDayText: String get() = formatMillis(selectedDay.timeInMillis, "yyyy-MM-dd")
    val selectedWeekText: String get() = run {
        // The week is worked out on a fresh Calendar holding selectedWeek's millis, so
        // selectedWeek itself is never passed to setToMinimum or setToMaximum.
        val temp = Calendar.getInstance()
        temp.timeInMillis = selectedWeek.timeInMillis
        // timeInMillis is copied into a Long right away, so weekBegin keeps the start-of-week
        // value even though setToMaximum is applied to the same temp afterwards.
        val weekBegin = setToMinimum(temp, Calendar.DAY_OF_WEEK).timeInMillis
        val weekEnd = setToMaximum(temp, Calendar.DAY_OF_WEEK).timeInMillis
        val dateFormat = "yyyy-MM-dd"
        // Produces "begin ~ end", with both dates in yyyy-MM-dd form.
        formatMillis(weekBegin, dateFormat) + " ~ " + formatMillis(weekEnd, dateFormat)
    }
    val selectedMonthText: String get() = formatCalendar(selectedMonth, "yyyy-MM")
    val selectedYearText: String get() = formatCalendar(selectedYear, "yyyy")

    /**
     * Loads the chart for the active tab and then rewrites the header text and next-button state.
     * The tab listener and onResume both go through here.
     */
    fun refreshDateUi() {
        loadCurrentTabData()
        updateNextButtonState()
    }

    /**
     * All four chart listeners route through this method. The pair "--:--" and an empty content
     * string is the cleared state.
     */
    fun setTooltipText(time: String, content: String) {
        viewBinding.dataPointTime.text = time
        viewBinding.subModuleData1.text = content
    }

    companion object {
        /**
         * The extra keys must match the ones the lazy properties read: "arg1" for the history flag
         * and "arg2" for the initial date in millis.
         */
        fun start(context: Context, hasHistoryData: Boolean, latestDateWithData: Long) {
            context.startActivity(Intent(context, TemperatureDataSummaryXtActivity::class.java).apply {
                putExtra("arg1", hasHistoryData)
                putExtra("arg2", latestDateWithData)
            })
        }
    }

    /**
     * Styles the charts and seeds every selected period from latestDateMillis. It also creates the
     * three adapters that initData later attaches click listeners to.
     */
    override fun initViews() {
        setStatusBarDarkText(true)
        viewBindingAppBar = viewBinding.appBar
        viewBindingAppBar?.root?.setBackgroundColor(getColorCompat(R.color.transparent))
        viewBindingAppBar?.title?.setText(R.string.temperature)
        viewBinding.chartLoadingLayout.root.setBackgroundColor(getColorCompat(R.color.transparent))
        // Must be registered before initListeners shows the loading callback and before onResume
        // reports success or error through it.
        loadService = LoadSir.getDefault().register(this)
        // Each chart style receives the nested scroll view along with the chart.
        styleThemeLineChart(this, viewBinding.chartDaily, viewBinding.nestedScrollView)
        styleCandleStickChart(this, viewBinding.chartWeekly, viewBinding.nestedScrollView)
        styleCandleStickChart(this, viewBinding.chartMonthly, viewBinding.nestedScrollView)
        styleCandleStickChart(this, viewBinding.chartYearly, viewBinding.nestedScrollView)
        stylePieChart(this, viewBinding.tempPieChart)
        // All four periods start at the same instant, the latest date passed in the launch intent.
        selectedDay.timeInMillis = latestDateMillis
        selectedWeek.timeInMillis = latestDateMillis
        selectedMonth.timeInMillis = latestDateMillis
        selectedYear.timeInMillis = latestDateMillis

        dynamicBoxAdapter = DynamicBoxAdapter()
        viewBinding.dynamicBoxList.adapter = dynamicBoxAdapter
        evaluationAdapter = EvaluationAdapter()
        viewBinding.evaluationList.adapter = evaluationAdapter
        articleAdapter = ArticleAdapter(null)
        viewBinding.articleList.adapter = articleAdapter

        // Starts visible, which matches the rule in onTabSelected that shows this tip only for
        // position 0.
        viewBinding.dailyAverageTip.visible()
        viewBinding.moduleChartHeadTabLayout.showAllData.gone()
        viewBinding.moduleChartHeadTabLayout.tabModuleName.setText(R.string.temp_statistic)
        // The info icon marks the module name, which initData makes clickable to open a web page.
        viewBinding.moduleChartHeadTabLayout.tabModuleName.setDrawables(right = R.drawable.ic_info)
    }

    override fun initBinding(): ActivityTemperatureDataSummaryXtBinding {
        return ActivityTemperatureDataSummaryXtBinding.inflate(layoutInflater)
    }

    override fun initListeners() {
        // 满足条件时延迟展开支持测温提示
        val showSupportMeasureTip =
            DeviceSettingsCache.instance.isFeatureAvailable() &&
                    UserSession.instance.isSelfSelected() &&
                    !DeviceSettingsCache.instance.isExcludedModel()
        // The tip only expands when all three conditions in showSupportMeasureTip hold.
        if (showSupportMeasureTip) {
            runTask(lifecycleScope) {
                delay(1500)
                val view = viewBinding.isSupportTemperatureText
                // Measuring at the parent's exact width with an unspecified height gives the
                // natural height of the wrapped text. The height is then reset to 0 so the
                // animation can grow the view from nothing up to that height.
                view.measure(
                    View.MeasureSpec.makeMeasureSpec((view.parent as View).width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val measuredHeight = view.measuredHeight
                view.layoutParams.height = 0
                view.visibility = View.VISIBLE
                val animation = HeightAnimation(view, measuredHeight)
                // Converting pixels to dp makes the duration one millisecond per dp of height; for
                // example, 96 px at density 3.0 gives 32 ms.
                animation.duration = (measuredHeight / view.context.resources.displayMetrics.density).toLong()
                view.startAnimation(animation)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation) {
                    }

                    override fun onAnimationEnd(animation: Animation) {
                    }

                    override fun onAnimationRepeat(animation: Animation) {
                    }
                })
            }
        }
        // The loading callback stays up until onResume's task calls showSuccess or shows the error
        // callback.
        loadService.showCallback(ListLoadingCallback::class.java)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBindingAppBar?.rightText?.visible()
        viewBindingAppBar?.rightText?.setOnClickListener {
            // Launched through activityLauncher so that a saved entry's time comes back and moves
            // selectedDay.
            activityLauncher.launch(Intent(this, InputTemperatureActivity::class.java))
        }
        viewBinding.moduleChartHeadTabLayout.tabModuleName.setOnClickListener {
            ShowWebActivity.open(this, "https://articles.example/news/detail.html?articleDuid=61540b455d804213b4b4f132e040f4ec")
        }

        // tab选中切换
        viewBinding.moduleChartHeadTabLayout.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Child i of the container is visible only while tab i is selected, so the child
                // order must match the tab order.
                viewBinding.chartViewContainer.forEachIndexed { index, view ->
                    view.isVisible = tab.position == index
                }
                viewBinding.dailyAverageTip.isVisible = tab.position == 0 // 只在日统计时显示平均体温
                // 切换tab时更新日期
                viewBinding.moduleChartHeadTabLayout.selectedDate.text = when (tab.position) {
                    0 -> selectedDayText
                    1 -> selectedWeekText
                    2 -> selectedMonthText
                    else -> selectedYearText
                }
                // Reloads the chart for the new tab and recomputes the next button; the header
                // text set just above is written again there.
                refreshDateUi() // 更新UI
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // 前一个日期按钮
        viewBinding.moduleChartHeadTabLayout.previousDate.setOnClickListener {
            previousPeriod(viewBinding)
        }

        // 显示日期并弹出选择器
        viewBinding.moduleChartHeadTabLayout.selectedDate.setOnClickListener {
            showDatePicker(viewBinding)
        }

        // 下一个日期按钮
        viewBinding.moduleChartHeadTabLayout.nextDate.setOnClickListener {
            nextPeriod(viewBinding)
        }

        viewBinding.toFullscreen.setOnClickListener {
            // Passes selectedDay whichever tab is active.
            TemperatureDataDiagramActivity.start(this, selectedDay.timeInMillis)
        }

        // 日统计折线图点击事件
        viewBinding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // Only the daily chart turns markers on when a value is selected.
                viewBinding.chartDaily.setDrawMarkers(true)
                // A safe cast gives null when the entry's data is not a Temperature, and that
                // falls back to the cleared tooltip.
                val data = e.data as? Temperature
                if (data == null) {
                    setTooltipText("--:--", "")
                } else {
                    val time = formatMillis(data.recordTime, "HH:mm")
                    // The daily tooltip shows the average with an HH:mm time. The weekly and
                    // monthly ones show "min ~ max" with MM/dd, and the yearly one uses a date
                    // format from a string resource.
                    setTooltipText(time, data.avgValue.formatDecimal())
                }
            }

            override fun onNothingSelected() {
                setTooltipText("--:--", "")
            }
        })

        // 周统计蜡烛图点击事件
        viewBinding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val data = e.data as? Temperature
                if (data == null) {
                    setTooltipText("--:--", "")
                } else {
                    val time = formatMillis(data.recordTime, "MM/dd")
                    setTooltipText(time, "${data.minValue.formatDecimal()} ~ ${data.maxValue.formatDecimal()}")
                }
            }

            override fun onNothingSelected() {
                setTooltipText("--:--", "")
            }
        })

        // 月统计蜡烛图点击事件
        viewBinding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val data = e.data as? Temperature
                if (data == null) {
                    setTooltipText("--:--", "")
                } else {
                    val time = formatMillis(data.recordTime, "MM/dd")
                    setTooltipText(
                        time,
                        "${data.minValue.formatDecimal()} ~ ${data.maxValue.formatDecimal()}"
                    )
                }
            }

            override fun onNothingSelected() {
                setTooltipText("--:--", "")
            }
        })
        // 年统计蜡烛图点击事件
        viewBinding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val data = e.data as? Temperature
                if (data == null) {
                    setTooltipText("--:--", "")
                } else {
                    // The year format is read from a string resource, so it can differ between
                    // locales.
                    val time = formatMillis(data.recordTime, getStringRes(R.string.mm_date_format))
                    setTooltipText(time, "${data.minValue.formatDecimal()} ~ ${data.maxValue.formatDecimal()}")
                }
            }

            override fun onNothingSelected() {
                setTooltipText("--:--", "")
            }
        })

        viewBinding.moreEvaluations.setOnClickListener {
            startActivity(Intent(this, EvaluationActivity::class.java))
        }

        // A card only navigates when its params are non-null; otherwise the click does nothing.
        dynamicBoxAdapter.setOnItemClickListener { _, _, position ->
            dynamicBoxAdapter.getItem(position).let {
                it.params?.let { params ->
                    DataSummaryHelper.jumpToModule(this, it.jumpType, params)
                }
            }
        }
        evaluationAdapter.setOnItemClickListener { _, _, position ->
            evaluationAdapter.getItem(position).let {
                val title = it.title
                val questionnaireCode = it.params?.questionnaire
                // The questionnaire opens only when both the title and the questionnaire code are
                // non-null; only the code is passed on.
                if (title != null && questionnaireCode != null) {
                    ShowWebActivity.openQuestionnaire(this, questionnaireCode)
                }
            }
        }

        viewBinding.moreArticle.setOnClickListener {
            ShowWebActivity.openDiscover(this)
        }
        articleAdapter.setOnItemClickListener { _, _, position ->
            val article = articleAdapter.getItem(position)
            // contentType 0 opens the article detail by its id, and the return ends the handler
            // there. contentType 1 opens its link with the article-detail title. Any other type,
            // or an empty id or link, leaves the click without effect.
            if (article.contentType == 0) {
                val articleDuid = article.articleDuid
                if (!articleDuid.isNullOrEmpty()) {
                    ShowWebActivity.openArticleDetail(this, articleDuid)
                    return@setOnItemClickListener
                }
            }
            if (article.contentType == 1) {
                val link = article.link
                if (!link.isNullOrEmpty()) {
                    ShowWebActivity.open(
                        this,
                        link,
                        getStringRes(R.string.article_detail)
                    )
                }
            }

        }
    }

    override fun onResume() {
        super.onResume()
        // The first lambda does the work, and the second receives any throwable it raises.
        // refreshDateUi runs first, so the chart starts loading before the card requests are made.
        runTask({

            refreshDateUi()

            // --- 数据获取 ---
            val fDynamicBoxData = DataSummaryHelper.fetchDynamicCards("Temperature", this)
            // All three requests are created before any of them is awaited.
            val fEvaluationData = DataSummaryHelper.fetchEvaluationCards("Temperature", this)
            val fArticleData = DataSummaryHelper.fetchArticles("Temperature", this)

            // --- UI 更新 ---
            viewBinding.dynamicBoxList.also { list ->
                fDynamicBoxData?.tryAwait()?.let { dynamicData ->
                    if (dynamicData.isNullOrEmpty()) {
                        // A null fetch, a null awaited result or an empty list each hide that
                        // section. Each section is decided on its own, so one empty result does
                        // not hide the others.
                        list.gone()
                    } else {
                        list.visible()
                        // setNewInstance receives a fresh mutable copy rather than the list that
                        // came back from the request.
                        dynamicBoxAdapter.setNewInstance(dynamicData.toMutableList())
                    }
                } ?: list.gone()
            }

            viewBinding.evaluationTitleLayout.also { layout ->
                val evaluationData = fEvaluationData?.tryAwait()
                // The evaluation and article sections hide both their title layout and their list
                // together, so a title never shows above an empty list.
                if (evaluationData.isNullOrEmpty()) {
                    layout.gone()
                    viewBinding.evaluationList.gone()
                } else {
                    layout.visible()
                    viewBinding.evaluationList.visible()
                    evaluationAdapter.setNewInstance(evaluationData.toMutableList())
                }
            }
            viewBinding.articleTitleLayout.also { layout ->
                val articleData = fArticleData?.tryAwait()
                if (articleData.isNullOrEmpty()) {
                    layout.gone()
                    viewBinding.articleList.gone()
                } else {
                    layout.visible()
                    viewBinding.articleList.visible()
                    articleAdapter.setNewInstance(articleData.toMutableList())
                }
            }

            // Runs only after all three sections are settled, which replaces the loading callback
            // shown in initListeners.
            loadService.showSuccess()
            // Once the flag is set, later resumes skip the hint. The flag is written only after
            // the popup actually shows; if the lifecycle scope is cancelled during the 2 second
            // delay, the flag stays false and the hint is tried again on the next resume.
            if (AppSettings.instance.hasShowTempRecordManuallyHint) {
                return@runTask
            }
            runTask(lifecycleScope) {
                delay(2000)
                // Anchored below the app bar's right text, which is the entry that launches the
                // manual input screen.
                popupWindow.showAsDropDown(viewBindingAppBar?.rightText, 0, 0, Gravity.START)
                AppSettings.instance.hasShowTempRecordManuallyHint = true
                popupWindow.containerView.setOnClickListener {
                    popupWindow.dismiss()
                }
            }
        }, { throwable ->
            Toaster.showMessage(getErrorMsg(throwable))
            // Any throwable from the success block ends here: the message is shown as a toast and
            // the page switches to the error callback.
            loadService.showCallback(ListErrorCallback::class.java)
        })
    }
}
