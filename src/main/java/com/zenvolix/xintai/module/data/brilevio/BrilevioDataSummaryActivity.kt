/*
 * Shows a summary screen for Brilevio readings: a tabbed chart area with day, week, month and year
 * views, a date header for stepping through periods, and several content sections filled from
 * network requests. Four calendars, one per tab, hold the period being shown. The date header and
 * chart loaders read these calendars, and the tab listener switches which chart is visible before
 * reloading. Each onResume redraws the chart and header, then awaits dynamic cards, evaluations,
 * articles and products in turn, hiding any section that comes back empty. Tapping a chart point
 * fills the detail row through showValueDetail, and a manual entry result moves dayCalendar and
 * reloads.
 */
package com.zenvolix.xintai.module.data.brilevio

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.social.WeChatAuth
import app.brilevio.loadDailyData
import app.brilevio.loadMonthlyData
import app.brilevio.loadWeeklyData
import app.brilevio.loadYearlyData
import app.brilevio.moveBackward
import app.brilevio.moveForward
import app.brilevio.showDatePicker
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityBrilevioDataSummaryBinding
import com.zenvolix.xintai.entity.Brilevio
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.adapter.BrilevioDataAdapter
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.data.DynamicBoxAdapter
import com.zenvolix.xintai.module.data.EvaluationAdapter
import com.zenvolix.xintai.module.data.HealthProductAdapter
import com.zenvolix.xintai.module.evaluation.EvaluationActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SpO2ChartHelper
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import com.github.mikephil.charting.data.Entry as ChartEntry
import com.github.mikephil.charting.highlight.Highlight as ChartHighlight
import kotlinx.coroutines.Job
import rxhttp.tryAwait
import app.util4.Toaster
import toast.formatCalendar
import toast.formatDecimal
import toast.formatMillis
import toast.getYear
import toast.gone
import toast.setDrawables
import toast.setToMaximum
import toast.setToMinimum
import toast.visible
import java.util.Calendar

/**
 * Start this screen through Navigator.start so that the extras read by the lazy properties below
 * are present.
 */
class BrilevioDataSummaryActivity : CommonVBActivity<ActivityBrilevioDataSummaryBinding>() {

    /**
     * Read lazily because the intent is not available while the activity is being constructed; the
     * first access comes from initViews. The key matches the one written in Navigator.start.
     */
    private val hasHistoryData by lazy { intent.getBooleanExtra("arg1", false) }
    /**
     * Defaults to 0 when the extra is missing, which places all four calendars at epoch time zero.
     */
    private val latestDateWithData by lazy { intent.getLongExtra("arg2", 0) }

    /**
     * Each adapter is created in initViews, so touching one before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dynamicBoxAdapter: DynamicBoxAdapter
    lateinit var adapter: BrilevioDataAdapter
    private lateinit var articleAdapter: ArticleAdapter
    lateinit var evaluationAdapter: EvaluationAdapter
    private lateinit var healthProductAdapter: HealthProductAdapter

    private lateinit var loadService: LoadService<Any>
    var job: Job? = null

    /**
     * Captured once when the activity is created. refreshDateHeader compares each tab's calendar
     * against it to decide whether the next button is enabled.
     */
    private val today: Calendar = Calendar.getInstance()
    /**
     * Each tab has its own calendar, so switching tabs keeps that tab's position. These calendars
     * are non-private, so they can be read and changed from outside the class.
     */
    val dayCalendar: Calendar = Calendar.getInstance()
    val weekCalendar: Calendar = Calendar.getInstance()
    val monthCalendar: Calendar = Calendar.getInstance()
    val yearCalendar: Calendar = Calendar.getInstance()

    override fun initBinding(): ActivityBrilevioDataSummaryBinding =
        ActivityBrilevioDataSummaryBinding.inflate(layoutInflater)

    override fun initViews() {
        setStatusBarDarkText(true)
        viewBindingAppBar = viewBinding.appBar
        viewBindingAppBar?.root?.setBackgroundColor(getColorCompat(R.color.transparent))
        viewBindingAppBar?.title?.setText(R.string.brilevio)
        viewBinding.chartLoadingLayout.root.setBackgroundColor(getColorCompat(R.color.transparent))

        // The loading layout is registered here because initListeners and onResume call
        // showCallback and showSuccess on it, so it must be assigned first.
        loadService = LoadSir.getDefault().register(this)
        // The daily chart is a bar chart, while week, month and year use candle charts, which suit
        // the min-to-max ranges that showValueDetail shows for those tabs.
        SpO2ChartHelper.styleBarChart(this, viewBinding.chartDaily, viewBinding.nestedScrollView)
        SpO2ChartHelper.styleCandleChart(this, viewBinding.chartWeekly, viewBinding.nestedScrollView)
        SpO2ChartHelper.styleCandleChart(this, viewBinding.chartMonthly, viewBinding.nestedScrollView)
        SpO2ChartHelper.styleCandleChart(this, viewBinding.chartYearly, viewBinding.nestedScrollView)
        SpO2ChartHelper.stylePieChart(this, viewBinding.brilevioPieChart)

        // All four periods start at the latest date with data rather than at today.
        dayCalendar.timeInMillis = latestDateWithData
        weekCalendar.timeInMillis = latestDateWithData
        monthCalendar.timeInMillis = latestDateWithData
        yearCalendar.timeInMillis = latestDateWithData

        dynamicBoxAdapter = DynamicBoxAdapter()
        viewBinding.dynamicBoxList.adapter = dynamicBoxAdapter

        adapter = BrilevioDataAdapter()
        viewBinding.brilevioDataList.addDividerWithPadding()
        viewBinding.brilevioDataList.adapter = adapter

        evaluationAdapter = EvaluationAdapter()
        viewBinding.evaluationList.adapter = evaluationAdapter

        articleAdapter = ArticleAdapter(null)
        viewBinding.articleRecyclerView.adapter = articleAdapter

        healthProductAdapter = HealthProductAdapter()
        viewBinding.recommendDeviceRecyclerView.adapter = healthProductAdapter
        viewBinding.recommendDeviceRecyclerView.addDividerWithPadding()

        viewBinding.viewModuleChartHeadTabLayout.tabModuleName.setText(R.string.brilevio_measure_statistics)
        viewBinding.viewModuleChartHeadTabLayout.tabModuleName.setDrawables(
            right = R.drawable.ic_info
        )
        viewBinding.viewModuleChartHeadTabLayout.showAllData.gone()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        // Manual entry goes through inputLauncher so that the date it returns can move the daily
        // view.
        viewBindingAppBar?.rightText?.text = getString(R.string.record_manually)
        viewBindingAppBar?.rightText?.visible()
        viewBindingAppBar?.rightText?.setOnClickListener {
            inputLauncher.launch(Intent(this, InputBrilevioActivity::class.java))
        }

        viewBinding.viewModuleChartHeadTabLayout.tabModuleName.setOnClickListener {
            // Tapping the module name opens a fixed explanatory web page.
            ShowWebActivity.Launcher.open(
                this,
                "https://articles.example/news/detail.html?articleDuid=a693d55b04c54153b2cdd8db3266e694"
            )
        }

        viewBinding.viewModuleChartHeadTabLayout.tabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // each tab owns one chart in the container; only the selected one stays visible
                val parent = viewBinding.chartViewContainer
                for (i in 0 until parent.childCount) {
                    parent.getChildAt(i).visibility = if (tab.position == i) {
                        View.VISIBLE
                    } else View.GONE
                }
                // Tab 0 labels its value as an average percentage and the other tabs as a plain
                // percent sign, matching the single average versus the min-max range shown in
                // showValueDetail.
                viewBinding.subModuleData2.text =
                    if (tab.position == 0) getStringRes(R.string.percent_avg) else "%"
                viewBinding.viewModuleChartHeadTabLayout.selectedDate.text = when (tab.position) {
                    0 -> dayText
                    1 -> weekRangeText
                    2 -> monthText
                    else -> yearText
                }
                // Reloads the newly visible chart from its own calendar and updates the next
                // button for that period.
                refreshChart()
                refreshDateHeader()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // Stepping and date picking are handled by the imported helpers, which receive the whole
        // binding.
        viewBinding.viewModuleChartHeadTabLayout.previousDate.setOnClickListener {
            moveBackward(viewBinding)
        }
        viewBinding.viewModuleChartHeadTabLayout.selectedDate.setOnClickListener {
            showDatePicker(viewBinding)
        }
        viewBinding.viewModuleChartHeadTabLayout.nextDate.setOnClickListener {
            moveForward(viewBinding)
        }

        viewBinding.toFullscreen.setOnClickListener {
            // Passes the day calendar regardless of which tab is selected.
            BrilevioDataDiagramActivity.Launcher.start(this, dayCalendar.timeInMillis)
        }

        viewBinding.chartDaily.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            override fun onValueSelected(e: ChartEntry, h: ChartHighlight) {
                // Each chart's entries must carry a Brilevio as their data, or this cast throws. The
                // second argument chooses the label format in showValueDetail.
                showValueDetail(e.data as Brilevio, 1)
            }

            override fun onNothingSelected() {
                showValueDetail(null, 1)
            }
        })

        // A type of 7 selects the MM/dd label with a min-max range in showValueDetail, the same
        // branch the monthly chart's 30 uses.
        viewBinding.chartWeekly.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            override fun onValueSelected(e: ChartEntry, h: ChartHighlight) {
                showValueDetail(e.data as Brilevio, 7)
            }

            override fun onNothingSelected() {
                showValueDetail(null, 7)
            }
        })

        viewBinding.chartMonthly.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            override fun onValueSelected(e: ChartEntry, h: ChartHighlight) {
                showValueDetail(e.data as Brilevio, 30)
            }

            override fun onNothingSelected() {
                showValueDetail(null, 30)
            }

        })

        viewBinding.chartYearly.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            override fun onValueSelected(e: ChartEntry, h: ChartHighlight) {
                // A type of 12 falls through to the last branch of showValueDetail, which formats
                // the time with the month format resource.
                showValueDetail(e.data as Brilevio, 12)
            }

            override fun onNothingSelected() {
                showValueDetail(null, 12)
            }
        })

        viewBinding.moreEvaluations.setOnClickListener {
            startActivity(Intent(this, EvaluationActivity::class.java))
        }

        // Cards without params are ignored; otherwise the card's jumpType decides where
        // DataSummaryHelper navigates.
        dynamicBoxAdapter.setOnItemClickListener { _, _, position ->
            val bean = dynamicBoxAdapter.getItem(position)
            bean.params?.let {
                DataSummaryHelper.jumpToModule(this, bean.jumpType, it)
            }
        }

        evaluationAdapter.setOnItemClickListener { _, _, position ->
            val info = evaluationAdapter.getItem(position)
            val title = info.title
            val questionnaire = info.params?.questionnaire
            // Both title and questionnaire must be present, although only the questionnaire is
            // passed on.
            if (title != null && questionnaire != null) {
                ShowWebActivity.Launcher.openQuestionnaire(this, questionnaire)
            }
        }

        viewBinding.moreArticle.setOnClickListener {
            ShowWebActivity.Launcher.openDiscover(this)
        }

        articleAdapter.setOnItemClickListener { _, _, position ->
            val entity = articleAdapter.getItem(position)
            val contentType = entity.contentType
            val articleDuid = entity.articleDuid
            // contentType 0 opens an in-app article by its id, and 1 opens the entity's link with
            // a generic title. Any other type, or a missing id or link, does nothing.
            if (contentType == 0 && !articleDuid.isNullOrEmpty()) {
                ShowWebActivity.Launcher.openArticleDetail(this, articleDuid)
            } else if (contentType == 1) {
                val link = entity.link
                if (!link.isNullOrEmpty()) {
                    ShowWebActivity.Launcher.open(this, link, getStringRes(R.string.article_detail))
                }
            }
        }

        healthProductAdapter.setOnItemClickListener { _, _, position ->
            val item = healthProductAdapter.getItem(position)
            val appletsPath = item.appletsPath
            // Products without a path do nothing; the "more" button below opens the mini program
            // with no path.
            if (appletsPath != null) {
                WeChatAuth.launchMiniProgram(appletsPath)
            }
        }
        viewBinding.moreRecommendDevice.setOnClickListener {
            WeChatAuth.launchMiniProgram()
        }

    }

    override fun initListeners() {
        // The loading state stays until onResume's task ends with showSuccess or with the error
        // callback.
        loadService.showCallback(ListLoadingCallback::class.java)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the direct call from inputLauncher, so all sections
        // reload each time. The second lambda handles failures by toasting the message and
        // switching to the error layout.
        runTask({
            // The chart and header update comes first, before any card result is awaited.
            refreshAll()
            val dynamicRequest = DataSummaryHelper.fetchDynamicCards("SpO2", this)
            val evaluationRequest = DataSummaryHelper.fetchEvaluationCards("SpO2", this)
            val articleRequest = DataSummaryHelper.fetchArticles("SpO2", this)
            val productsRequest = DataSummaryHelper.fetchHealthProducts("SpO2", this)

            // tryAwait yields null instead of throwing, so a failed request is handled like an
            // empty one: this section is hidden and the error handler is not reached. A null
            // request is hidden the same way.
            val dynamicContentList = dynamicRequest?.let { it.tryAwait() }
            if (dynamicContentList.isNullOrEmpty()) {
                viewBinding.dynamicBoxList.gone()
            } else {
                viewBinding.dynamicBoxList.visible()
                dynamicBoxAdapter.setNewInstance(dynamicContentList.toMutableList())
            }

            val evaluationList = evaluationRequest?.let { it.tryAwait() }
            if (evaluationList.isNullOrEmpty()) {
                viewBinding.evaluationTitleLayout.gone()
                viewBinding.evaluationList.gone()
            } else {
                viewBinding.evaluationTitleLayout.visible()
                viewBinding.evaluationList.visible()
                evaluationAdapter.setNewInstance(evaluationList.toMutableList())
            }

            val articleList = articleRequest?.let { it.tryAwait() }
            if (articleList.isNullOrEmpty()) {
                viewBinding.articleTitleLayout.gone()
                viewBinding.articleRecyclerView.gone()
            } else {
                viewBinding.articleTitleLayout.visible()
                viewBinding.articleRecyclerView.visible()
                articleAdapter.setNewInstance(articleList.toMutableList())
            }

            // Products have no empty check of their own. The adapter may receive null, and the
            // section's visibility follows the resulting itemCount.
            healthProductAdapter.setNewInstance(productsRequest?.tryAwait()?.toMutableList())
            viewBinding.recommendDeviceLayout.visibility = if (healthProductAdapter.itemCount > 0) View.VISIBLE else View.GONE

            // Reached only after all four results have been handled.
            loadService.showSuccess()
        }, {
            Toaster.showMessage(it.getErrorMsg())
            loadService.showCallback(ListErrorCallback::class.java)
        })
    }

    /**
     * Redraws the current tab's chart and its date header; the tab listener and onResume both go
     * through this pair.
     */
    fun refreshAll() {
        refreshChart()
        refreshDateHeader()
    }

    private fun refreshDateHeader() {
        val headBinding = viewBinding.viewModuleChartHeadTabLayout
        // "next" is only enabled while the shown period lies before the current one
        when (headBinding.tabLayout.selectedTabPosition) {
            0 -> {
                headBinding.selectedDate.text = dayText
                // Dates compare as yyyyMMdd integers, which order the same way as the dates
                // themselves because every field has a fixed width, so a later month always gives
                // a larger number than any day of an earlier month.
                headBinding.nextDate.isEnabled =
                    today.formatCalendar("yyyyMMdd").toInt() > dayCalendar.formatCalendar("yyyyMMdd").toInt()
            }

            1 -> {
                headBinding.selectedDate.text = weekRangeText
                // Weeks compare by the yyyyMMdd key of their first day, so any two days of the
                // same week give equal keys and leave next disabled.
                headBinding.nextDate.isEnabled = weekStartKey(today) > weekStartKey(weekCalendar)
            }

            2 -> {
                headBinding.selectedDate.text = monthText
                headBinding.nextDate.isEnabled =
                    today.formatCalendar("yyyyMM").toInt() > monthCalendar.formatCalendar("yyyyMM").toInt()
            }

            else -> {
                headBinding.selectedDate.text = yearText
                // Compares only the year, so next stays enabled for every year before the current
                // one.
                headBinding.nextDate.isEnabled = today.getYear() > yearCalendar.getYear()
            }
        }
        // A disabled button is dimmed to half opacity.
        headBinding.nextDate.alpha = if (headBinding.nextDate.isEnabled) {
            1F
        } else 0.5F
    }

    private fun refreshChart() {
        // Positions outside 0 to 3, such as -1 when no tab is selected, load nothing.
        when (viewBinding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition) {
            0 -> loadDailyData(viewBinding)
            1 -> loadWeeklyData(viewBinding)
            2 -> loadMonthlyData(viewBinding)
            3 -> loadYearlyData(viewBinding)
        }
    }

    val dayText: String
        get() = dayCalendar.timeInMillis.formatMillis("yyyy-MM-dd")

    val weekRangeText: String
        get() {
            // Works on a copy so that weekCalendar itself is not moved by setToMinimum or
            // setToMaximum. The result is the first and last day of that week joined by " ~ ".
            val tmpCalendar = Calendar.getInstance()
            tmpCalendar.timeInMillis = weekCalendar.timeInMillis
            val startOfWeek = tmpCalendar.setToMinimum(Calendar.DAY_OF_WEEK)
            val endOfWeek = tmpCalendar.setToMaximum(Calendar.DAY_OF_WEEK)
            return startOfWeek.timeInMillis.formatMillis("yyyy-MM-dd") + " ~ " +
                    endOfWeek.timeInMillis.formatMillis("yyyy-MM-dd")
        }

    /**
     * Same copy-then-minimize step as weekRangeText, turned into a yyyyMMdd integer that
     * refreshDateHeader can compare.
     */
    private fun weekStartKey(calendar: Calendar): Int {
        val tmpCalendar = Calendar.getInstance()
        tmpCalendar.timeInMillis = calendar.timeInMillis
        return tmpCalendar.setToMinimum(Calendar.DAY_OF_WEEK).formatCalendar("yyyyMMdd").toInt()
    }

    val monthText: String
        get() = monthCalendar.formatCalendar("yyyy-MM")

    val yearText: String
        get() = yearCalendar.formatCalendar("yyyy")

    /**
     * type is the span of the chart that was tapped. 1 shows the point's clock time and its
     * average; 7 and 30 show month/day and the min - max range; any other value, such as the
     * yearly chart's 12, uses the month format resource with the range. A null reading resets the
     * row to "--:--" and empty text.
     */
    @SuppressLint("SetTextI18n")
    fun showValueDetail(brilevio: Brilevio?, type: Int) {
        if (brilevio == null) {
            viewBinding.dataPointTime.text = "--:--"
            viewBinding.subModuleData1.text = ""
        } else {
            if (type == 1) {
                viewBinding.dataPointTime.text = brilevio.recordTime.formatMillis("HH:mm")
                viewBinding.subModuleData1.text = brilevio.avgValue.formatDecimal()
            } else if (type == 7 || type == 30) {
                viewBinding.dataPointTime.text = brilevio.recordTime.formatMillis("MM/dd")
                viewBinding.subModuleData1.text =
                    "${brilevio.minValue.formatDecimal()} - ${brilevio.maxValue.formatDecimal()}"
            } else {
                viewBinding.dataPointTime.text =
                    brilevio.recordTime.formatMillis(getStringRes(R.string.mm_date_format))
                viewBinding.subModuleData1.text =
                    "${brilevio.minValue.formatDecimal()} - ${brilevio.maxValue.formatDecimal()}"
            }
        }
    }

    /**
     * Registered as a property initializer because AndroidX requires launchers to be registered
     * before the activity starts.
     */
    private val inputLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->

        if (result.resultCode != Activity.RESULT_OK) {
            return@registerForActivityResult
        }

        // Only dayCalendar moves, and a missing extra gives 0. onResume is called directly to
        // rerun the chart refresh and every card request.
        result.data?.let { data ->
            data.getLongExtra("arg1", 0).let { newDateInMillis ->
                dayCalendar.timeInMillis = newDateInMillis
                onResume()
            }
        }
    }

    companion object Navigator {

        /**
         * The extra keys here must match the ones read by hasHistoryData and latestDateWithData.
         */
        fun start(context: Context, hasHistoryData: Boolean, latestDateWithData: Long) {
            Intent(context, BrilevioDataSummaryActivity::class.java).let { it ->
                it.putExtra("arg1", hasHistoryData)
                it.putExtra("arg2", latestDateWithData)
                context.startActivity(it)
            }
        }

    }

}
