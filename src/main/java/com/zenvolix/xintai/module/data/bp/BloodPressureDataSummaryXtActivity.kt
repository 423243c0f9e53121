/*
 * Shows a blood pressure summary screen built from several concurrent network requests. Each time
 * the screen resumes, onResume starts all the fetches first, then waits for each result and fills
 * its card through one bind method per section. A shared Calendar holds the week the header
 * statistics refer to. The bind method, the calendar dialog, the detail screen and the time-range
 * label all read or move that calendar. The fields bpDevice and subModule keep the last fetched
 * device and sub-module so the click listeners set up in initData can decide where to navigate.
 */
package com.zenvolix.xintai.module.data.bp

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import app.imageloader.ImageLoader
import app.session2.UserSession
import app.social.WeChatAuth
import app.util4.Toaster
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getThemeColor
import util.getYear
import util.gone
import util.setDrawables
import util.visible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.RagingCalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityBloodPressureDataSummaryXtBinding
import com.zenvolix.xintai.entity.ControlTarget
import com.zenvolix.xintai.entity.GlucometerBind
import com.zenvolix.xintai.entity.RagingSummary
import com.zenvolix.xintai.entity.SubModule
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.data.EvaluationAdapter
import com.zenvolix.xintai.module.data.HealthProductAdapter
import com.zenvolix.xintai.module.data.bp.bioDevice.Bio4GDeviceActivity
import com.zenvolix.xintai.module.data.bp.bioDevice.BioBpDeviceSelectActivity
import com.zenvolix.xintai.module.evaluation.EvaluationActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.RagingChartUtils
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.createScaledText
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.weekFirstDayMillis
import com.zenvolix.xintai.tools.weekLastDayMillis
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.async
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode

class BloodPressureDataSummaryXtActivity : CommonVBActivity<ActivityBloodPressureDataSummaryXtBinding>() {

    /**
     * Registered against this activity in initViews. It switches between the loading, error and
     * success layouts. It must be assigned before doExtra or onResume use it.
     */
    private lateinit var loadService: LoadService<Any>
    private lateinit var evaluationAdapter: EvaluationAdapter
    private lateinit var articleAdapter: ArticleAdapter
    private lateinit var healthProductAdapter: HealthProductAdapter
    /**
     * Holds the first sub-module from the latest fetch. It stays null until bindBpSubModule finds
     * one, and the sub-module card click reads it.
     */
    private var subModule: SubModule? = null
    private var dataLoaded = false
    /**
     * Holds the device bound for the selected family, or null when none was returned. The head
     * evaluate button's style and its click target both follow this value.
     */
    private var bpDevice: GlucometerBind? = null
    /**
     * Holds the anchor date for the header statistics week. weekFirstDayMillis and
     * weekLastDayMillis of this calendar bound the summary fetch, the time-range label and the
     * detail screen's arguments.
     */
    private val calendar = Calendar.getInstance()
    private val userSession = UserSession
    /**
     * Launches the manual entry screen. Activity results arrive before onResume, so an OK result
     * shows the loading layout, and the reload started in onResume replaces it when it finishes.
     */
    private val activityResultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        if (it.resultCode == Activity.RESULT_OK) {
            doExtra()
        }
    }

    @SuppressLint("")
    private suspend fun bindRagingSummary(ragingDeferred: Deferred<RagingSummary>?) {
        // tryAwait yields null when the request fails, so a failed fetch falls through to the same
        // empty-week display as an empty summary.
        val ragingSummary = ragingDeferred?.tryAwait()
        if (ragingSummary != null && ragingSummary.beginTimestamp > 0) {
            calendar.timeInMillis = ragingSummary.beginTimestamp
        }
        if (ragingSummary != null && !ragingSummary.isEmpty()) {
            // Keeps the anchor inside the summary's begin..end range so that later week
            // computations stay within the period shown.
            if (ragingSummary.beginTimestamp > calendar.timeInMillis || calendar.timeInMillis > ragingSummary.endTimestamp) {
                calendar.timeInMillis = ragingSummary.beginTimestamp
            }
            // Totals come from summing the count field of each list, with a missing list counting
            // as 0. For example, normal counts 3 and 2 plus abnormal count 1 give a total of 6 and
            // an abnormal figure of 1.
            val normalRiskCount = ragingSummary.normalRiskList?.sumOf { it.count } ?: 0
            val abnormalRiskCount = ragingSummary.abnormalRiskList?.sumOf { it.count } ?: 0
            val totalRiskCount = normalRiskCount + abnormalRiskCount

            viewBinding.headStatisticsCard.headTotalCount.text = totalRiskCount.toString()
            viewBinding.headStatisticsCard.headAbnormalCount.text = abnormalRiskCount.toString()
            val beginDate =
                formatMillis(ragingSummary.beginTimestamp, "yyyy-MM-dd")
            val endDate = formatMillis(ragingSummary.endTimestamp, "yyyy-MM-dd")

            viewBinding.headStatisticsCard.headRagingTimeRange.text =
                "$beginDate ~ $endDate"

            RagingChartUtils.bindRagingPieChart(
                viewBinding.headStatisticsCard.headPieChart,
                "",
                ragingSummary.abnormalRiskList,
                normalRiskCount
            )
            // Returns early so that the empty-state label and the chart clearing below run only
            // when there is no usable summary.
            return
        }
        // With no data, the label falls back to the week that contains the current anchor date,
        // and the pie chart is cleared.
        val beginDate =
            formatMillis(calendar.weekFirstDayMillis(), "yyyy-MM-dd")
        val endDate = formatMillis(calendar.weekLastDayMillis(), "yyyy-MM-dd")
        viewBinding.headStatisticsCard.headRagingTimeRange.text =
            "$beginDate ~ $endDate"

        RagingChartUtils.clearRagingPieChart(viewBinding.headStatisticsCard.headPieChart)
    }

    private suspend fun bindBpMonitor(bpMonitorDeferred: Deferred<GlucometerBind>?) {
        val bp = bpMonitorDeferred?.tryAwait()
        // Stored even when null, so a device that is no longer returned also resets the button's
        // click target.
        bpDevice = bp
        val isBinding = bpDevice != null
        // The unbound branch repeats the default style set in initViews. The binding can therefore
        // flip back to unbound on a later resume.
        viewBinding.headStatisticsCard.headEvaluateButton.setDrawables(if (isBinding) R.mipmap.ic_bio_small_device_bp_bind else R.mipmap.ic_bio_small_device_bp)
        viewBinding.headStatisticsCard.headEvaluateButton.setText(if (isBinding) R.string.measure_blood_pressure else R.string.bind_bp_monitor)
        viewBinding.headStatisticsCard.headEvaluateButton.setTextColor(this.getThemeColor(if (isBinding) R.attr.text_1_rev else R.attr.text_1))
        viewBinding.headStatisticsCard.headEvaluateButton.backgroundTintList =
            ColorStateList.valueOf(this.getThemeColor(if (isBinding) R.attr.colorPrimary else R.attr.windowBg_2))
    }

    @SuppressLint("")
    private suspend fun bindBpSubModule(bpSubModule: Deferred<List<SubModule>>?) {
        if (bpSubModule == null) {
            return
        }
        // Only the first sub-module is used. A null or empty list leaves the card and the stored
        // subModule unchanged.
        val subModule = bpSubModule.tryAwait()?.firstOrNull() ?: return
        this.subModule = subModule

        ImageLoader.with(this).load(subModule.itemDict.itemImg.orEmpty()).into(viewBinding.bpSubModuleIcon)
        viewBinding.bpSubModuleName.text = subModule.itemDict.itemName

        // Without a record list, the card keeps only its icon and name, and the value, time and
        // chart views are not made visible.
        val bpListVo = subModule.itemData?.bpListVo ?: return
        val lastItem = bpListVo.lastOrNull() ?: return
        viewBinding.bpSubModuleCard.setBackgroundResource(R.drawable.shape_top_corner_round_rect)
        viewBinding.bpSubModuleValueStr.visible()
        // The newest record is the last one in the list. Its averages are truncated rather than
        // rounded, so 128.7 and 83.2 show as "128/83".
        viewBinding.bpSubModuleValueStr.text =
            "${lastItem.avgSbp.toInt()}/${lastItem.avgDbp.toInt()}"
        viewBinding.bpSubModuleTime.visible()
        viewBinding.bpSubModuleTime.text = formatMillis(
            lastItem.recordTime,
            getStringRes(R.string.mm_dd_date_format)
        )
        viewBinding.bpSubModuleChart.visible()
        // The chart receives the whole list along with two thresholds read from UserSession.
        viewBinding.bpSubModuleChart.setData(bpListVo, userSession.systolicHigh, userSession.lowerWeight)
    }

    @SuppressLint("")
    private fun bindControlTarget(target: ControlTarget?) {
        val targetData = target?.targetData
        // The layout is shown only for a target of the form "a/b". Anything else, including null
        // or blank, hides it.
        if (targetData?.isNotEmpty() == true && targetData.contains("/")) {
            viewBinding.bpControlGoalLayout.root.visible()
            // The first part fills systolic and the second fills diastolic. A value like
            // "130.0/85.0" becomes 130 and 85, each followed by the unit at 0.6 scale.
            val result = targetData.split("/")

            viewBinding.bpControlGoalLayout.diastolic.apply {
                // Clearing the text first stops repeated binds on each resume from appending onto
                // the previous value.
                text = ""
                append(result[1].toDoubleOrNull()?.toInt().toString())
                append(createScaledText(" ${target?.targetDataUnit}", 0.6f))
            }
            viewBinding.bpControlGoalLayout.systolic.apply {
                text = ""
                append(result[0].toDoubleOrNull()?.toInt().toString())
                append(createScaledText(" ${target?.targetDataUnit}", 0.6f))
            }
        } else {
            viewBinding.bpControlGoalLayout.root.gone()
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun fetchBpMonitor(scope: CoroutineScope): Deferred<GlucometerBind> {
        val map = HashMap<String, Any?>()
        // The query is made for the currently selected family member, not necessarily the
        // signed-in user.
        map["uid"] = UserSession.getSelectedFamilyId2()
        map["deviceType"] = 2
        return getRequest(
            "/userDetectionDevice/getByUid",
            map,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyDataParser<GlucometerBind>(typeOf<GlucometerBind>().javaType))
            .async(scope)
    }

    override fun initBinding(): ActivityBloodPressureDataSummaryXtBinding {
        val binding = ActivityBloodPressureDataSummaryXtBinding.inflate(layoutInflater)

        return binding
    }

    override fun initViews() {
        setStatusBarDarkText(true)
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.blood_pressure)
        viewBindingAppBar?.root?.setBackgroundColor(getColorCompat(R.color.transparent))
        loadService = LoadSir.getDefault().register(this)

        evaluationAdapter = EvaluationAdapter()
        viewBinding.evaluationList.adapter = evaluationAdapter
        articleAdapter = ArticleAdapter(null)
        viewBinding.articleRecyclerView.adapter = articleAdapter
        healthProductAdapter = HealthProductAdapter()
        viewBinding.recommendDeviceRecyclerView.adapter = healthProductAdapter
        viewBinding.recommendDeviceRecyclerView.addDividerWithPadding()


        // Applies the unbound button style up front, so the button looks consistent before
        // bindBpMonitor runs.
        viewBinding.headStatisticsCard.headEvaluateButton.visible()
        viewBinding.headStatisticsCard.headEvaluateButton.setDrawables(R.mipmap.ic_bio_small_device_bp)
        viewBinding.headStatisticsCard.headEvaluateButton.setText(R.string.bind_bp_monitor)
        viewBinding.headStatisticsCard.headEvaluateButton.setTextColor(this.getThemeColor(R.attr.text_1))
        viewBinding.headStatisticsCard.headEvaluateButton.backgroundTintList =
            ColorStateList.valueOf(
                this.getThemeColor(R.attr.windowBg_2)
            )


        RagingChartUtils.applyHalfPieStyle(viewBinding.headStatisticsCard.headPieChart)
        viewBinding.headStatisticsCard.headChartCenterButton.setBackgroundResource(R.drawable.shape_oval_layout_bg)
        viewBinding.headStatisticsCard.headChartCenterButton.setText(R.string.center_style_record_manually)

        viewBinding.headStatisticsCard.headBottomPieChart.visible()
        RagingChartUtils.applyBottomSliceStyle(viewBinding.headStatisticsCard.headBottomPieChart)
    }

    override fun doExtra() {
        // Only switches to the loading layout. The data itself is reloaded by onResume.
        loadService.showCallback(ListLoadingCallback::class.java)
    }

    override fun initData() {

        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.bpRagingStatisticsLabel.setOnClickListener {
            ShowWebActivity.open(this, "")
        }
        viewBinding.headStatisticsCard.headRagingTimeRange.setOnClickListener {
            // Converts between the two calendar types. java.util.Calendar months start at 0 and
            // the dialog's start at 1, so March (2) is passed as 3 and the callback subtracts 1
            // again.
            val calendar = com.haibin.calendarview.Calendar()
            calendar.year = getYear(this.calendar)
            calendar.month = getMonth(this.calendar) + 1
            calendar.day = getDayOfMonth(this.calendar)
            // The dialog opens only when a family member is selected. Otherwise the click does
            // nothing.
            UserSession.getSelectedFamilyId2()?.let {
                val dialog = RagingCalendarDialogFragment.newInstance(
                    "bp", it, calendar
                ) { selCalendar ->
                    this@BloodPressureDataSummaryXtActivity.calendar.set(
                        selCalendar.year,
                        selCalendar.month - 1,
                        selCalendar.day
                    )
                    // Refetches the summary for the week that contains the picked day.
                    // bindRagingSummary may then move the anchor to the summary's begin timestamp.
                    runTask(lifecycleScope) {
                        val summary = DataSummaryHelper.fetchRagingSummary(
                            "bp",
                            this@BloodPressureDataSummaryXtActivity.calendar.weekFirstDayMillis(),
                            this@BloodPressureDataSummaryXtActivity.calendar.weekLastDayMillis(),
                            this
                        )
                        bindRagingSummary(summary)
                    }
                }
                dialog.show(supportFragmentManager, null)
            }
        }

        viewBinding.headStatisticsCard.headChartCenterButton.setOnClickListener {
            activityResultLauncher.launch(
                Intent(this, InputBloodPressureActivity::class.java)
            )
        }

        viewBinding.headStatisticsCard.ragingLayoutSubBg.setOnClickListener {
            val intent = Intent(this, BloodPressureRagingDetailActivity::class.java)
            // Passes the current anchor week's bounds as the detail screen's arguments, so the
            // detail shows the same week the header label refers to.
            intent.putExtra("arg1", calendar.weekFirstDayMillis())
            intent.putExtra("arg2", calendar.weekLastDayMillis())
            startActivity(intent)
        }

        viewBinding.headStatisticsCard.headEvaluateButton.setOnClickListener {
            // A bound device opens the device screen with its imei. Otherwise the user is sent to
            // choose a device to bind.
            if (bpDevice != null) {
                startActivity(Intent(this, Bio4GDeviceActivity::class.java).also { it.putExtra("arg1", bpDevice?.imei) })
            } else {
                startActivity(Intent(this, BioBpDeviceSelectActivity::class.java))
            }
        }

        viewBinding.bpSubModuleCard.setOnClickListener {
            if (subModule?.itemDict?.itemType != "" && subModule?.itemDict?.itemType != "") {
                return@setOnClickListener
            }
            // The second argument reports whether the sub-module carried item data. The time falls
            // back to now when there is no record time.
            BloodPressureDataActivity.start(
                this,
                subModule?.itemData != null,
                subModule?.itemData?.recordTime ?: System.currentTimeMillis()
            )
        }
        viewBinding.bpControlGoalLayout.root.setOnClickListener {
            ShowWebActivity.open(this, "")
        }
        viewBinding.moreEvaluations.setOnClickListener {
            startActivity(Intent(this, EvaluationActivity::class.java))
        }
        evaluationAdapter.setOnItemClickListener { _, _, position ->
            val item = evaluationAdapter.getItem(position)
            val title = item.title
            val questionnaire = item.params?.questionnaire
            // Items missing either a title or a questionnaire are ignored on click.
            if (title != null && questionnaire != null) {
                ShowWebActivity.openQuestionnaire(this, questionnaire)
            }
        }

        viewBinding.moreArticle.setOnClickListener {
            ShowWebActivity.openDiscover(this)
        }

        articleAdapter.setOnItemClickListener { _, _, position ->
            val item = articleAdapter.getItem(position)
            // Content type 0 opens an article by id and type 1 opens its link. Other types, or a
            // missing id or link, do nothing.
            if (item.contentType == 0 && !item.articleDuid.isNullOrEmpty()) {
                ShowWebActivity.openArticleDetail(this, item.articleDuid!!)
                return@setOnItemClickListener
            }
            if (item.contentType == 1 && !item.link.isNullOrEmpty()) {
                ShowWebActivity.open(
                    this,
                    item.link!!,
                    getStringRes(R.string.article_detail)
                )
            }
        }

        healthProductAdapter.setOnItemClickListener { _, _, position ->
            val item = healthProductAdapter.getItem(position)
            // Products without an applets path are ignored on click.
            WeChatAuth.launchMiniProgram(item.appletsPath ?: return@setOnItemClickListener)
        }

        viewBinding.moreRecommendDevice.setOnClickListener {
            WeChatAuth.loginWithWeChat()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first block runs the load and the second handles a failure of the task, showing the
        // message and the error layout.
        runTask(this, {
            // All requests are started before any result is awaited, so they run concurrently.
            // Each section is then awaited and bound in turn, and the slowest one bounds the total
            // time.
            val ragingSummary = DataSummaryHelper.fetchRagingSummary("bp", null, null, this)
            val bpSubModule = DataSummaryHelper.fetchSubModules("BloodPressure", this)
            val article = DataSummaryHelper.fetchArticles("BloodPressure", this)
            val evaluation = DataSummaryHelper.fetchEvaluationCards("BloodPressure", this)
            // This helper returns a plain value rather than a Deferred, so it is passed straight
            // to bindControlTarget below.
            val controlTarget = DataSummaryHelper.fetchControlTarget("", this)
            val healthProduct = DataSummaryHelper.fetchHealthProducts("BloodPressure", this)
            val bpMonitor = fetchBpMonitor(this)
            bindRagingSummary(ragingSummary)
            bindBpSubModule(bpSubModule)
            val evaluationTitleLayout = viewBinding.evaluationTitleLayout
            val evaluationList = viewBinding.evaluationList
            val evaluations = evaluation?.tryAwait()
            // A failed or empty evaluation result hides both the section title and its list
            // instead of showing an empty block. Articles follow the same rule below.
            if (evaluations.isNullOrEmpty()) {
                evaluationTitleLayout.gone()
                evaluationList.gone()
            } else {
                evaluationTitleLayout.visible()
                evaluationList.visible()
                evaluationAdapter.setNewInstance(evaluations.toMutableList())
            }
            val articleTitleLayout = viewBinding.articleTitleLayout
            val articleRecyclerView = viewBinding.articleRecyclerView
            val articles = article?.tryAwait()
            if (articles.isNullOrEmpty()) {
                articleTitleLayout.gone()
                articleRecyclerView.gone()
            } else {
                articleTitleLayout.visible()
                articleRecyclerView.visible()
                articleAdapter.setNewInstance(articles.toMutableList())
            }
            bindControlTarget(controlTarget)
            bindBpMonitor(bpMonitor)

            // A null product result gives an empty adapter, and the visibility check below then
            // hides the recommendation section.
            healthProductAdapter.setNewInstance(healthProduct?.tryAwait()?.toMutableList())

            viewBinding.recommendDeviceLayout.visibility =
                if (healthProductAdapter.itemCount > 0) View.VISIBLE else View.GONE

            // Reached only after every section has been bound, so the success layout never shows
            // half-filled cards.
            loadService.showSuccess()
            dataLoaded = true
        }, {
            Toaster.showMessage(it.getErrorMsg())
            loadService.showCallback(ListErrorCallback::class.java)
        })
    }

}
