/*
 * Drives a stress-statistics screen with four tabs (day, week, month, year), each with its own
 * Calendar, chart, date label and average-title text. Tab changes, arrow clicks and the date
 * picker hand the binding to external functions that load and draw data, while refreshDateLabel
 * keeps the label and the "next" arrow in step with the selected tab. Each onResume runs one task
 * that redraws the current tab, then starts the article and questionnaire-score requests together
 * and awaits them, switching the LoadService to success or to its error callback. Tapping a chart
 * bar feeds its StressItem into showSelectedItem with a period code that picks the date format.
 */
package com.zenvolix.xintai.module.data.stress

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.forEachIndexed
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import app.session2.UserSession
import ralsarel.loadDailyStress
import ralsarel.loadMonthlyStress
import ralsarel.loadWeeklyStress
import ralsarel.loadYearlyStress
import app.ralsarel.setupBarChart
import app.ralsarel.setupDailyBarChart
import app.ralsarel.setupPieChart
import ralsarel.showCalendarDialog
import ralsarel.stepDateBackward
import ralsarel.stepDateForward
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityRalsaRelBinding
import com.zenvolix.xintai.entity.QuestionScore
import com.zenvolix.xintai.entity.StressItem
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.evaluation.EvaluationActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.module.home.personal.HuaweiHealthKitAuthActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.NumberFormatUtils
import app.util4.Toaster
import toast.formatCalendar
import toast.formatMillis
import toast.getYear
import toast.setToMaximum
import toast.setToMinimum
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class RalsaRelActivity : CommonVBActivity<ActivityRalsaRelBinding>() {

    // Start time in milliseconds
    private val startTimeProvider = lazy { intent.getLongExtra("arg1", 0) }
    private val startTime: Long by startTimeProvider
    /**
     * From the "arg2" extra, default false; when false, initViews shows the placeholder layout and
     * hides the chart data layout.
     */
    private val expandedFlagProvider = lazy { intent.getBooleanExtra("arg2", false) }
    private val hasStressData: Boolean by expandedFlagProvider

    /**
     * Lateinit, so initViews must register it before initListeners or onResume touch it, or Kotlin
     * throws UninitializedPropertyAccessException.
     */
    lateinit var loadService: LoadService<Any>
    var job: Job? = null
    /**
     * Captured when the activity is created and never moved here; refreshDateLabel treats it as
     * the upper bound for the "next" arrow.
     */
    private val selectedCalendar = Calendar.getInstance()
    /**
     * The four period calendars are separate, so the label getters and refreshDateLabel read each
     * tab's position independently of the others.
     */
    val dayCalendar: Calendar = Calendar.getInstance()
    val weekCalendar: Calendar = Calendar.getInstance()
    val monthCalendar: Calendar = Calendar.getInstance()
    val yearCalendar: Calendar = Calendar.getInstance()
    lateinit var articleAdapter: ArticleAdapter


    override fun initBinding(): ActivityRalsaRelBinding {
        return ActivityRalsaRelBinding.inflate(layoutInflater)
    }

    override fun setViewLayout(): View {
        // The binding inflates activity_stress_summary; inflating it apart left binding unset.
        return super.setViewLayout()
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setAppBarTitle(R.string.pressure)
        setStatusBarDarkText(true)
        viewBindingAppBar?.root?.elevation = 0f
        viewBindingAppBar?.root?.setBackgroundColor(getColorCompat(R.color.transparent))

        loadService = LoadSir.getDefault().register(this)

        // The sync button is shown only when the session reports the self entry as selected.
        binding.syncStressData.isVisible = UserSession.instance.isSelfSelected()
        binding.placeholderLayout.isVisible = !hasStressData
        binding.pressureChartDataLayout.isVisible = hasStressData

        // Only a positive start time moves the calendars, and all four get the same instant.
        if (startTime > 0) {
            dayCalendar.timeInMillis = startTime
            weekCalendar.timeInMillis = startTime
            monthCalendar.timeInMillis = startTime
            yearCalendar.timeInMillis = startTime
        }
        // Passing false skips the transition, so the details start hidden without animation.
        setDetailsExpanded(false) // Initially collapse details

        setupBarChart(binding) // Initialize daily view bar chart
        setupPieChart(binding.pressurePieChart) // Initialize pie chart
        listOf(binding.chartWeekly, binding.chartMonthly, binding.chartYearly).forEach { setupDailyBarChart(binding) } // Initialize weekly, monthly and yearly charts

        // Created with no data; onResume fills it from the articles request.
        articleAdapter = ArticleAdapter(null)
        binding.articleRecyclerView.adapter = articleAdapter
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        binding.syncStressData.setOnClickListener {
            startActivity(Intent(this, HuaweiHealthKitAuthActivity::class.java))
        }

        binding.previousDate.setOnClickListener { stepDateBackward(binding) }
        binding.nextDate.setOnClickListener { stepDateForward(binding) }
        binding.selectedDate.setOnClickListener { showCalendarDialog(binding) } // Popup date picker for selection

        // Switch view types (daily, weekly, monthly, yearly)
        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Relies on chartViewContainer's children being in tab order: child i is visible
                // only while tab i is selected.
                binding.chartViewContainer.forEachIndexed { i, view -> // Show current tab's corresponding view
                    view.isVisible = tab.position == i
                }

                binding.selectedDate.text = when (tab.position) {
                    0 -> dayLabel
                    1 -> weekLabel
                    2 -> monthLabel
                    else -> yearLabel
                }

                // Positions 0 to 2 pick day, week and month titles; any other position falls to
                // the year title.
                binding.titleAvgPressure.setText(when (tab.position) {
                    0 -> R.string.day_avg_pressure
                    1 -> R.string.week_avg_pressure
                    2 -> R.string.month_avg_pressure
                    else -> R.string.year_avg_pressure
                })

                // refreshChartData reads selectedTabPosition itself, so it depends on the tab
                // layout already reporting the new tab here.
                refreshChartData() // Re-query and refresh data for the new view type

                refreshDateLabel()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        binding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // The period code passed to showSelectedItem (1, 7, 30, 12 for the four charts)
                // only chooses how the point's time is formatted.
                showSelectedItem(e.data as StressItem, 1)
            }

            override fun onNothingSelected() {
                showSelectedItem(null, 1)
            }
        })

        binding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showSelectedItem(e.data as StressItem, 7)
            }

            override fun onNothingSelected() {
                showSelectedItem(null, 7)
            }
        })

        binding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showSelectedItem(e.data as StressItem, 30)
            }

            override fun onNothingSelected() {
                showSelectedItem(null, 30)
            }
        })

        binding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showSelectedItem(e.data as StressItem, 12)
            }

            override fun onNothingSelected() {
                showSelectedItem(null, 12)
            }
        })
        // The current expanded state is read back from titleMinMax's visibility, which works
        // because setDetailsExpanded always sets every detail view to the same value.
        binding.controlButton.setOnClickListener { setDetailsExpanded(!(binding.titleMinMax.isVisible)) }

        // Questionnaire id 9 matches the questionnaire09 score and result fields shown in
        // onResume, as id 11 does below for questionnaire11.
        binding.depressionCard.setOnClickListener {
            ShowWebActivity.openQuestionnaire(this, 9L)
        }
        binding.anxietyCard.setOnClickListener {
            ShowWebActivity.openQuestionnaire(this, 11L)
        }
        binding.moreTest.setOnClickListener {
            startActivity(Intent(this, EvaluationActivity::class.java))
        }
        binding.moreArticle.setOnClickListener {
            ShowWebActivity.openDiscover(this)
        }
    }

    private fun setDetailsExpanded(isExpanded: Boolean) {
        // Only expanding is animated; collapsing hides the views at once.
        if (isExpanded) TransitionManager.beginDelayedTransition(binding.statisticInfoCard) // Add layout transition animation

        listOf(
            binding.titleMinMax,
            binding.pressureMinMax,
            binding.pressurePieChart,
            binding.labelRelax,
            binding.perRelax,
            binding.labelNormal,
            binding.perNormal,
            binding.labelMiddle,
            binding.perMiddle,
            binding.labelHigh,
            binding.perHigh
        ).forEach { view -> view.isVisible = isExpanded } // Hide or show details layout
        binding.controlButton.setText(if (isExpanded) R.string.collapse else R.string.expanded)
        binding.controlButton.setIconResource(if (isExpanded) R.drawable.ic_arrow_top else R.drawable.ic_arrow_down)
    }

    override fun initListeners() {
        // The loading callback stays up until the onResume task ends in showSuccess or the error
        // callback.
        loadService.showCallback(ListLoadingCallback::class.java)
    }

    override fun onResume() { // Refresh charts, articles and test scores each time the page is shown
        super.onResume()
        // The first block runs the work; any failure in it goes to the second block, which toasts
        // the error message and shows the error callback.
        runTask({
            refreshAll()
            // Both requests are started before either is awaited, so they run at the same time;
            // the articles request may be null, in which case the article section is left as it
            // is.
            val articlesRequest = DataSummaryHelper.fetchArticles("Stress", this)
            val scoreRequest = requestQuestionScore(this)

            // A null result from tryAwait skips the block, so a failed request keeps whatever the
            // views showed before.
            articlesRequest?.tryAwait()?.let {
                binding.pressureWiki.isVisible = it.isNotEmpty()
                binding.moreArticle.isVisible = it.isNotEmpty()
                articleAdapter.setNewInstance(it.toMutableList())
            }
            scoreRequest.tryAwait()?.let {
                // A null score leaves the value text empty, while a null result falls back to the
                // "know risk early" string.
                binding.depressionTestValue.text = it.questionnaire09Score?.let { (String.format(getStringRes(R.string.score_of), it.toInt())) }
                binding.depressionTestResult.text = it.questionnaire09Result ?: getStringRes(R.string.know_risk_early)
                binding.anxietyTestValue.text = it.questionnaire11Score?.let { (String.format(getStringRes(R.string.score_of), it.toInt())) }
                binding.anxietyTestResult.text = it.questionnaire11Result ?: getStringRes(R.string.know_risk_early)
            }
            loadService.showSuccess()
        }, {
            Toaster.showMessage(it.getErrorMsg())
            loadService.showCallback(ListErrorCallback::class.java)
        })

    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun requestQuestionScore(scope: CoroutineScope) =
        "/stress/getQuestionScore".getRequest(hashMapOf("uid" to UserSession.instance.selectedFamilyId2), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyDataParser<QuestionScore>(typeOf<QuestionScore>().javaType))
            .async(scope)

    /**
     * Refresh the selected value of the chart
     */
    fun showSelectedItem(stressItem: StressItem?, type: Int) {
        // A null item means nothing is selected, so both the value and the date texts are cleared.
        if (stressItem == null) {
            binding.chartSelectValue.text = ""
            binding.selectValueDate.text = ""
            return
        }
        // An item without an average shows empty text instead of a number.
        val avgText = stressItem.avgValue?.let { (NumberFormatUtils.format(it, 1)) } ?: ""
        binding.chartSelectValue.text = avgText
        // Code 1 shows the point's hour and minute, 7 and 30 show month and day, 12 uses the
        // localized month format, and any other code gives an empty date.
        val selectedDateText = when (type) {
            1 -> formatMillis(stressItem.getCalTimeMillis(), "HH:mm")
            7 -> formatMillis(stressItem.getCalTimeMillis(), "MM/dd")
            30 -> formatMillis(stressItem.getCalTimeMillis(), "MM/dd")
            12 -> formatMillis(stressItem.getCalTimeMillis(), getStringRes(R.string.mm_date_format))
            else -> ""
        }
        binding.selectValueDate.text = selectedDateText
    }

    /**
     * Loads the current tab's data first, then updates its date label and "next" arrow state.
     */
    fun refreshAll() {
        refreshChartData()
        refreshDateLabel()
    }

    val dayLabel: String get() = formatMillis(dayCalendar.timeInMillis, "yyyy-MM-dd")
    val weekLabel: String
        get() {
            // Works on a copy, so setting week bounds never moves weekCalendar itself.
            val temp = Calendar.getInstance()
            temp.timeInMillis = weekCalendar.timeInMillis
            val begin = temp.setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis
            // The end bound is taken from the same copy after the start bound, giving a label such
            // as "2024-03-03 ~ 2024-03-09" for a Sunday-first week.
            val end = temp.setToMaximum(Calendar.DAY_OF_WEEK).timeInMillis
            return "${formatMillis(begin, "yyyy-MM-dd")} ~ ${formatMillis(end, "yyyy-MM-dd")}"
        }

    val monthLabel: String get() = monthCalendar.formatCalendar("yyyy-MM")
    val yearLabel: String get() = yearCalendar.formatCalendar("yyyy")


    private fun refreshDateLabel() {
        when (binding.tabLayout.selectedTabPosition) {
            0 -> {
                binding.selectedDate.text = dayLabel
                // Dates are compared as yyyyMMdd integers: with today 20240305 and the viewed day
                // 20240304, 20240305 > 20240304 enables "next"; viewing today gives equal values
                // and disables it.
                binding.nextDate.isEnabled = selectedCalendar.formatCalendar("yyyyMMdd").toInt() > dayCalendar.formatCalendar("yyyyMMdd").toInt()
            }
            1 -> {
                binding.selectedDate.text = weekLabel
                // Each week is keyed by the yyyyMMdd of its first day, worked out on copies. For
                // example, the week of 2024-03-01 becomes 20240225. "Next" is enabled only while the
                // viewed week's key is below the current week's key.
                binding.nextDate.isEnabled = (selectedCalendar.clone() as Calendar).setToMinimum(Calendar.DAY_OF_WEEK).formatCalendar("yyyyMMdd").toInt() > (weekCalendar.clone() as Calendar).setToMinimum(Calendar.DAY_OF_WEEK).formatCalendar("yyyyMMdd").toInt()
            }
            2 -> {
                binding.selectedDate.text = monthLabel
                // Same rule by month: today in 202403 and viewing 202402 enables "next"; viewing
                // 202403 disables it.
                binding.nextDate.isEnabled = selectedCalendar.formatCalendar("yyyyMM").toInt() > monthCalendar.formatCalendar("yyyyMM").toInt()
            }
            else -> {
                binding.selectedDate.text = yearLabel
                // Years are compared directly, so "next" is disabled once the viewed year reaches
                // the current one.
                binding.nextDate.isEnabled = selectedCalendar.getYear() > yearCalendar.getYear()
            }
        }
        // A disabled arrow is drawn at half opacity so its state is visible.
        binding.nextDate.alpha = if (binding.nextDate.isEnabled) 1f else .5f
    }

    private fun refreshChartData() {
        val index = binding.tabLayout.selectedTabPosition
        // The day tab shows no tip, the year tab (position 3) shows the monthly-average tip, and
        // weeks and months show the daily-average tip.
        binding.valueTip.text = when (index) {
            0 -> ""
            3 -> getStringRes(R.string.avg_month)
            else -> getStringRes(R.string.avg_day)
        }
        // Only positions 0 to 3 start a load; any other position leaves the charts unchanged.
        when (index) { // Request data based on currently selected view type
            0 -> loadDailyStress(binding)
            1 -> loadWeeklyStress(binding)
            2 -> loadMonthlyStress(binding)
            3 -> loadYearlyStress(binding)
        }
    }




    /**
     * Rebuilt on every access from resources, in the order relax, normal, middle, high.
     */
    val chartColors: List<Int>
        get() = listOf<Int>(
            getColorCompat(R.color.stress_relax),
            getColorCompat(R.color.stress_normal),
            getColorCompat(R.color.stress_middle),
            getColorCompat(R.color.stress_high),
        )
}
