/*
 * Shows a weight summary screen with week, month and year charts chosen by tab, a readout for the
 * tapped chart point, target limit lines, a risk card, and evaluation and article lists. initViews
 * builds the adapters, charts and LoadService and seeds the three per-tab calendars from the
 * launch timestamp. initData then wires listeners onto those adapters, so it needs initViews to
 * have run first. Each onResume reruns the fetches inside runTask and reloads the selected tab,
 * and a successful return from InputWeightActivity triggers the same path. The selected tab
 * position decides which chart is visible, which date text appears and which loader runs.
 */
package com.zenvolix.xintai.module.data.weight

import android.annotation.SuppressLint
import android.content.Intent
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.isVisible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityWeightDataSummaryXtBinding
import com.zenvolix.xintai.entity.Article
import com.zenvolix.xintai.entity.Evaluation
import com.zenvolix.xintai.entity.WeightItem
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.loadsir.NoDataAndEvaluationCallback
import com.zenvolix.xintai.module.adapter.TrendAdapter
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.data.EvaluationAdapter
import com.zenvolix.xintai.module.evaluation.EvaluationActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.WeightChartHelper
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import java.util.Calendar
import kotlinx.coroutines.Job
import rxhttp.tryAwait
import app.session2.UserSession
import app.util4.Toaster
import app.util4.formatCalendar
import app.util4.formatDecimal
import app.util4.formatDecimal as formatFloatDecimal
import app.util4.formatMillis
import app.util4.getYear
import app.util4.gone
import app.util4.setToMaximum
import app.util4.setToMinimum
import app.util4.visible
import app.weight.summary.loadMonthly
import app.weight.summary.loadWeekly
import app.weight.summary.loadYearly
import app.weight.summary.showDatePicker
import app.weight.summary.stepBack
import app.weight.summary.stepForward

class WeightDataSummaryXtActivity : CommonVBActivity<ActivityWeightDataSummaryXtBinding>() {

    lateinit var trendAdapter: TrendAdapter
    private lateinit var evaluationAdapter: EvaluationAdapter
    private lateinit var articleAdapter: ArticleAdapter

    lateinit var loadService: LoadService<Any>

    /**
     * Read lazily from the launching intent on first access. A missing "arg1" counts as true,
     * which keeps initListeners from showing the evaluation prompt.
     */
    val argFromHome by lazy { intent.getBooleanExtra("arg1", true) }
    /**
     * A missing extra gives 0, so the three calendars then start at epoch millisecond 0 rather
     * than at the current time.
     */
    val argTimestamp by lazy { intent.getLongExtra("arg2", 0) }

    // Date tracking per tab
    private val selectedCalendar = Calendar.getInstance()
    /**
     * selectedCalendar holds the time the activity was created and is not changed in this class.
     * updateDateNav compares each of these tab calendars against it to decide whether "next" may
     * advance further.
     */
    val weekCalendar = Calendar.getInstance()
    val monthCalendar = Calendar.getInstance()
    val yearCalendar = Calendar.getInstance()

    /**
     * Registered in a property initializer so it exists before the activity starts, as the
     * Activity Result API requires. Only RESULT_OK counts. Calling onResume directly reruns the
     * whole fetch, so newly entered weight shows without leaving the screen.
     */
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode != RESULT_OK) return@registerForActivityResult
        onResume()
    }

    var job: Job? = null

    /**
     * Wires click handlers only. It uses evaluationAdapter and articleAdapter, which are lateinit
     * and throw UninitializedPropertyAccessException if initViews has not assigned them yet.
     */
    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener { onBackPressedSupport() }
        getViewBindingAppBar()?.rightText?.visible()
        getViewBindingAppBar()?.rightText?.setOnClickListener {
            resultLauncher.launch(Intent(this, InputWeightActivity::class.java))
        }
        binding.weightAnalyzeTitle.setOnClickListener {
            startActivity(Intent(this, AllWeightDataActivity::class.java))
        }
        binding.currentBmiLabel.setOnClickListener {
            ShowWebActivity.open(this, "")
        }
        binding.viewModuleChartHeadTabLayout.showAllData.setOnClickListener {
            startActivity(Intent(this, AllWeightDataActivity::class.java))
        }

        binding.viewModuleChartHeadTabLayout.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // 同时显隐对应 chart
                binding.chartViewContainer.let { container ->
                    for (i in 0 until container.childCount) {
                        // Child i of chartViewContainer is shown only when i equals the tab
                        // position, so the container's child order must match the tab order left
                        // after the removal in initViews.
                        container.getChildAt(i).isVisible = tab.position == i
                    }
                }
                binding.viewModuleChartHeadTabLayout.selectedDate.text = when (tab.position) {
                    0 -> weekText
                    1 -> monthText
                    else -> yearText
                }
                // refreshTabs loads the chart for the new tab. The updateDateNav that follows sets
                // the date text and the next-button state again from the same position.
                refreshTabs()

                updateDateNav()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })
        // Chart click listeners
        binding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                // A point whose data is not a WeightItem is treated like a cleared selection, so
                // the readout falls back to the placeholder.
                val data = e.data as? WeightItem ?: run {
                    onNothingSelected()
                    return
                }
                showSelectedPoint(
                    data.recordTime.formatMillis(""),
                    data.weight.formatDecimal(1)
                )
            }

            override fun onNothingSelected() {
                // The placeholder time and an empty value clear the readout when the highlight is
                // removed.
                showSelectedPoint("--:--", "")
            }
        })
        binding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val data = e.data as? WeightItem ?: run {
                    onNothingSelected()
                    return
                }
                showSelectedPoint(
                    data.recordTime.formatMillis(""),
                    data.weight.formatDecimal(1)
                )
            }

            override fun onNothingSelected() {
                showSelectedPoint("--:--", "")
            }
        })
        binding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val data = e.data as? WeightItem ?: run {
                    onNothingSelected()
                    return
                }
                // Only the year chart formats the point time with the mm_date_format resource.
                showSelectedPoint(
                    data.recordTime.formatMillis(getStringRes(R.string.mm_date_format)),
                    data.weight.formatDecimal(1)
                )
            }

            override fun onNothingSelected() {
                showSelectedPoint("--:--", "")
            }
        })
        // Chart nav buttons
        binding.viewModuleChartHeadTabLayout.previousDate.setOnClickListener {
            stepBack(binding)
        }
        binding.viewModuleChartHeadTabLayout.nextDate.setOnClickListener {
            stepForward(binding)
        }
        binding.viewModuleChartHeadTabLayout.selectedDate.setOnClickListener {
            showDatePicker(binding)
        }

        // More evaluations / article
        binding.moreEvaluations.setOnClickListener {
            startActivity(Intent(this, EvaluationActivity::class.java))
        }
        evaluationAdapter.setOnItemClickListener { adapter, view, position ->
            val data = evaluationAdapter.getItem(position)
            val title = data.title
            val questionnaire = data.params?.questionnaire
            // Items lacking either a title or a questionnaire are ignored, and only the
            // questionnaire is passed on.
            if (title != null && questionnaire != null) {
                ShowWebActivity.openQuestionnaire(this, questionnaire)
            }
        }

        binding.moreArticle.setOnClickListener {
            ShowWebActivity.openDiscover(this)
        }
        articleAdapter.setOnItemClickListener { adapter, view, position ->
            val data = articleAdapter.getItem(position)
            // contentType 0 opens the in-app article by its id, and 1 opens its link with the
            // article detail title. Any other type, and any null or empty id or link, does
            // nothing.
            if (data.contentType == 0) {
                val articleDuid = data.articleDuid
                if (!articleDuid.isNullOrEmpty()) {
                    ShowWebActivity.openArticleDetail(this, articleDuid)
                }
            }
            if (data.contentType == 1) {
                val link = data.link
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

    override fun initListeners() {
        // The loading placeholder is shown first. onResume later swaps it for content only while
        // it is still the loading or error placeholder.
        loadService.showCallback(ListLoadingCallback::class.java)
        // The evaluation prompt replaces it when the selected family id is not a weight-evaluate
        // user, isSelfSelected holds and the screen was not opened with argFromHome true.
        if (!UserSession.run { isWeightEvaluateUser(getSelectedFamilyId2()!!) } && UserSession.isSelfSelected && !argFromHome) {
            loadService.showCallback(NoDataAndEvaluationCallback::class.java)
        }
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setStatusBarDarkText(true)
        getViewBindingAppBar()?.root?.elevation = 0f
        getViewBindingAppBar()?.root?.setBackgroundColor(getColorCompat(R.color.transparent))
        setAppBarTitle(R.string.weight_manage)
        binding.viewModuleChartHeadTabLayout.tabModuleName.setText(R.string.weight_statistic)
        // All three tab calendars start from the same launch timestamp, and each then moves on its
        // own.
        weekCalendar.timeInMillis = argTimestamp
        monthCalendar.timeInMillis = argTimestamp
        yearCalendar.timeInMillis = argTimestamp
        loadService = LoadSir.getDefault().register(this)
        // Fills the no-data placeholder's image, texts and two buttons whenever that callback is
        // shown.
        loadService.setCallBack(NoDataAndEvaluationCallback::class.java) { _, view ->
            view.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_no_weight)
            view.findViewById<TextView>(androidx.media.R.id.title).setText(R.string.weight_data_empty)
            view.findViewById<TextView>(R.id.subTitle).setText(R.string.evaluate_weight_to_get_more_help)
            view.findViewById<TextView>(R.id.toEvaluateBs).setText(R.string.evaluate_weight)
            view.findViewById<TextView>(R.id.toEvaluateBs).setOnClickListener {
                // Both buttons call markWeightEvaluateUser for the selected family id and then
                // show the content. Only this one also opens questionnaire 4.
                UserSession.run { markWeightEvaluateUser(getSelectedFamilyId2()!!) }
                ShowWebActivity.openQuestionnaire(this, 4)
                loadService.showSuccess()
            }
            view.findViewById<TextView>(R.id.notToEvaluateBsYet).setOnClickListener {
                UserSession.run { markWeightEvaluateUser(getSelectedFamilyId2()!!) }
                loadService.showSuccess()
            }
        }
        // Configure charts
        WeightChartHelper.configureChart(this, binding.chartWeekly, binding.nestedScrollView)
        WeightChartHelper.configureChart(this, binding.chartMonthly, binding.nestedScrollView)
        WeightChartHelper.configureChart(this, binding.chartYearly, binding.nestedScrollView)

        trendAdapter = TrendAdapter().also { binding.trendRecyclerView.adapter = it }
        evaluationAdapter = EvaluationAdapter().also { binding.evaluationList.adapter = it }
        articleAdapter = ArticleAdapter(null).also { binding.articleRecyclerView.adapter = it }
        // After this removal, every tab position used by onTabSelected, updateDateNav and
        // loadTabData counts from the remaining tabs.
        binding.viewModuleChartHeadTabLayout.tabLayout.removeTabAt(0)
    }

    @SuppressLint("")
    override fun onResume() {
        super.onResume()
        // The first lambda does the work. The second handles failure by toasting the message and
        // switching to the error placeholder.
        runTask(
            {
                // The warning card request is started here as a deferred and awaited only later,
                // so it runs alongside the control target and evaluation requests.
                val warningCardInfoDeferred = DataSummaryHelper.fetchWarningCard("Weight", this)
                val controlTarget = DataSummaryHelper.fetchControlTarget("", this)
                val targetData = controlTarget?.targetData
                // The control layout is shown only for a non-null, non-empty target string.
                binding.controlLayout.isVisible = !targetData.isNullOrEmpty()
                if (binding.controlTarget.isVisible) {
                    binding.controlTarget.text = targetData.toString()
                    applyTargetLines(targetData)
                }
                // Chart data for the selected tab is reloaded on every resume, not only on tab
                // changes.
                refreshTabs()
                val evaluationDeferred = DataSummaryHelper.fetchEvaluationCards("Weight", this)
                // rxhttp's tryAwait yields null on failure, so a failed card leaves these views as
                // they were instead of reaching the error lambda.
                warningCardInfoDeferred?.tryAwait()?.let {
                    binding.weightAnalyzeTitle.text = if (it.riskList.isNullOrEmpty()) {
                        getStringRes(R.string.no_data)
                    } else {
                        // The list is known to be non-empty here, so reduce cannot throw;
                        // ["a","b","c"] becomes "a b c".
                        it.riskList?.reduce { a, b -> "$a $b" }
                    }
                    binding.weightAnalyzeContent.visible()
                    binding.weightAnalyzeContent.text = it.riskInterpret
                }

                val evaluationCards: List<Evaluation>? = evaluationDeferred?.tryAwait()
                binding.evaluationTitleLayout.let { view ->
                    if (evaluationCards.isNullOrEmpty()) {
                        view.gone()
                        binding.evaluationList.gone()
                    } else {
                        view.visible()
                        binding.evaluationList.visible()
                        evaluationAdapter.setNewInstance(evaluationCards.toMutableList())
                    }
                }
                // Articles are requested only after the evaluation cards have been awaited, so
                // these two run one after the other.
                val articleListDef = DataSummaryHelper.fetchArticles("Weight", this)
                val articleCards: List<Article>? = articleListDef?.tryAwait()
                binding.articleTitleLayout.let { view ->
                    if (articleCards.isNullOrEmpty()) {
                        view.gone()
                        binding.articleRecyclerView.gone()
                    } else {
                        view.visible()
                        binding.articleRecyclerView.visible()
                        articleAdapter.setNewInstance(articleCards.toMutableList())
                    }
                }
                // Only the loading or error placeholder is cleared. The evaluation prompt chosen
                // in initListeners stays until one of its buttons is pressed.
                if (loadService.currentCallback == ListLoadingCallback::class.java || loadService.currentCallback == ListErrorCallback::class.java) {
                    loadService.showSuccess()
                }
            },
            {
                Toaster.showMessage(it.getErrorMsg())
                loadService.showCallback(ListErrorCallback::class.java)
            }
        )
    }

    /**
     * Expects "low~high". For "50~65", the top line sits at 65 with the tip "< 65.0" and the
     * bottom line at 50 with the tip "> 50.0", each after the target string. Null, or a string
     * without "~", adds nothing, and a non-numeric part throws NumberFormatException.
     */
    private fun applyTargetLines(targetData: String?) {
        val parts = targetData?.split("~") ?: return
        if (parts.size < 2) return
        listOf(binding.chartWeekly, binding.chartMonthly, binding.chartYearly).forEach { lineChart ->
            val minTip = "${getStringRes(R.string.target)} < ${parts[1].toFloat().formatFloatDecimal(1)}"
            val maxTip = "${getStringRes(R.string.target)} > ${parts[0].toFloat().formatFloatDecimal(1)}"
            // Existing limit lines are removed first so repeated onResume calls do not stack
            // duplicate lines on the right axis.
            lineChart.axisRight.removeAllLimitLines()
            val topLimitLine = WeightChartHelper.createLimitLine(
                parts[1].toFloat(),
                minTip,
                this
            )
            lineChart.axisRight.addLimitLine(topLimitLine)

            val bottomLimitLine = WeightChartHelper.createLimitLine(
                parts[0].toFloat(),
                maxTip,
                this
            )
            lineChart.axisRight.addLimitLine(bottomLimitLine)
            // postInvalidate requests a redraw so the new lines appear on the chart.
            lineChart.postInvalidate()
        }
    }

    /**
     * Called from onTabSelected and onResume. It always loads the data before updating the
     * navigation.
     */
    fun refreshTabs() {
        loadTabData()
        updateDateNav()
    }

    private fun updateDateNav() {
        when (binding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition) {
            0 -> {
                binding.viewModuleChartHeadTabLayout.selectedDate.text = weekText
                // First day of each week as yyyyMMdd, worked out on copies, one comparable number
                binding.viewModuleChartHeadTabLayout.nextDate.isEnabled =
                    (selectedCalendar.clone() as Calendar).setToMinimum(Calendar.DAY_OF_WEEK).formatCalendar("yyyyMMdd").toInt() >
                            (weekCalendar.clone() as Calendar).setToMinimum(Calendar.DAY_OF_WEEK).formatCalendar("yyyyMMdd").toInt()
            }

            1 -> {
                binding.viewModuleChartHeadTabLayout.selectedDate.text = monthText
                // Same comparison at month granularity: yyyyMM as an integer, compared against the
                // creation month.
                binding.viewModuleChartHeadTabLayout.nextDate.isEnabled =
                    selectedCalendar.formatCalendar("yyyyMM").toInt() > monthCalendar.formatCalendar("yyyyMM").toInt()
            }
            else -> {
                binding.viewModuleChartHeadTabLayout.selectedDate.text = yearText
                // Years compare directly, with no formatting needed.
                binding.viewModuleChartHeadTabLayout.nextDate.isEnabled =
                    selectedCalendar.getYear() > yearCalendar.getYear()
            }
        }
        // A disabled next button is dimmed to half opacity, and an enabled one is fully opaque.
        binding.viewModuleChartHeadTabLayout.nextDate.alpha = if (binding.viewModuleChartHeadTabLayout.nextDate.isEnabled) 1f else 0.5f
    }

    // ── Tab data loading ──────────────────────────────────────────────────────────

    private fun loadTabData() {
        // selectedTabPosition is -1 when no tab is selected. Then nothing loads here, while
        // updateDateNav and onTabSelected fall through to their year branches.
        when (binding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition) {
            0 -> {
                loadWeekly(binding)
            }

            1 -> {
                loadMonthly(binding)
            }

            2 -> {
                loadYearly(binding)
            }
        }
    }

    // ── Date nav texts ────────────────────────────────────────────────────────────

    val weekText: String
        get() {
            // Works on a fresh Calendar carrying weekCalendar's time, so weekCalendar itself is
            // passed to neither setter.
            val tempCal =
                Calendar.getInstance().also { it.timeInMillis = weekCalendar.timeInMillis }
            // Both ends come from the same tempCal, first the minimum and then the maximum of
            // DAY_OF_WEEK, giving the text "yyyy-MM-dd ~ yyyy-MM-dd".
            val s = tempCal.setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis
            val e = tempCal.setToMaximum(Calendar.DAY_OF_WEEK).timeInMillis
            return "${s.formatMillis("yyyy-MM-dd")} ~ ${e.formatMillis("yyyy-MM-dd")}"
        }

    /**
     * Recomputed on each read, so it always reflects monthCalendar's current time.
     */
    val monthText: String get() = monthCalendar.formatCalendar("yyyy-MM")

    /**
     * Recomputed on each read from yearCalendar, as four digits.
     */
    val yearText: String get() = yearCalendar.formatCalendar("yyyy")

    /**
     * The value goes to subModuleData1 and the time to dataPointTime. All three charts' selection
     * listeners use this.
     */
    fun showSelectedPoint(time: String, value: String) {
        binding.subModuleData1.text = value
        binding.dataPointTime.text = time
    }

    /**
     * Inflates the layout binding that the base class exposes as binding.
     */
    override fun initBinding(): ActivityWeightDataSummaryXtBinding {
        return ActivityWeightDataSummaryXtBinding.inflate(layoutInflater)
    }

    companion object
}
