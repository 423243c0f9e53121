/*
 * Shows a blood-sugar management page. It has a risk ("raging") summary with a half-pie chart over
 * a week, month or year range the user can pick, the bound glucometer, blood-sugar and HbA1c
 * summary cards, and the latest record from /bloodLithicAcid and /bloodKetone. It also shows
 * evaluation, article and product lists. initViews wires adapters and chart styling, initData
 * attaches click handlers, and onResume starts every request at once inside runTask, then awaits
 * and binds each result in a fixed order. The range pickers overwrite ragingBegin and ragingEnd
 * and reload only the raging summary.
 */
package com.zenvolix.xintai.module.data.bs

import android.annotation.SuppressLint
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.fragment.app.DialogFragment
import app.bloodsugar.bindBloodSugarSummary
import app.bloodsugar.bindHb1acSummary
import app.bloodsugar.fetchBloodSugarSummary
import app.bloodsugar.fetchLastGhbItem
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.common.MonthPickerDialogFragment
import com.zenvolix.xintai.common.RagingCalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityBloodSugarDataSummaryXtBinding
import com.zenvolix.xintai.entity.GlucometerBind
import com.zenvolix.xintai.entity.RagingSummary
import com.zenvolix.xintai.entity.UaDataRecords
import com.zenvolix.xintai.entity.UcDataRecords
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.loadsir.NoDataAndEvaluationCallback
import com.zenvolix.xintai.module.adapter.BsDataSummaryAdapter
import com.zenvolix.xintai.module.adapter.BsGoalAdapter
import com.zenvolix.xintai.module.data.EvaluationAdapter
import com.zenvolix.xintai.module.data.HealthProductAdapter
import com.zenvolix.xintai.module.data.DataSummaryHelper.fetchArticles
import com.zenvolix.xintai.module.data.DataSummaryHelper.fetchEvaluationCards
import com.zenvolix.xintai.module.data.DataSummaryHelper.fetchHealthProducts
import com.zenvolix.xintai.module.data.DataSummaryHelper.fetchRagingSummary
import com.zenvolix.xintai.module.evaluation.EvaluationActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.applyHalfPieStyle
import com.zenvolix.xintai.tools.bindRagingPieChart
import com.zenvolix.xintai.tools.createScaledTextWithDefault
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.monthFirstDayMillis
import com.zenvolix.xintai.tools.monthLastDayMillis
import com.zenvolix.xintai.tools.parseDateMillis
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.styleReadOnlyScatterChart
import com.zenvolix.xintai.tools.weekFirstDayMillis
import com.zenvolix.xintai.tools.weekLastDayMillis
import com.zenvolix.xintai.tools.yearFirstDayMillis
import com.zenvolix.xintai.tools.yearLastDayMillis
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import rxhttp.async
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.social.WeChatAuth
import app.util4.Toaster
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.gone
import util.setMonth
import util.setYear
import util.visible

class BloodSugarDataSummaryXtActivity : CommonVBActivity<ActivityBloodSugarDataSummaryXtBinding>() {

    companion object {

        /**
         * Holder for one blood-sugar reading: a value, a grade code, a record time in millis, and
         * its time period both as a string resource and as an int code.
         */
        data class BsData(
            var ghb: Double,
            var gradeCode: String,
            var recordTime: Long,
            @StringRes var timePeriodStringRes: Int,
            var timePeriod: Int,
        )

        /**
         * Pairs a goal title with its target value as display text.
         */
        data class BsGoal(val title: String, val targetValue: String)
    }

    /**
     * Becomes true after the first full onResume load succeeds. From then on, an empty raging
     * summary keeps the range the user picked instead of falling back to a week.
     */
    private var dataLoaded = false
    /**
     * Last result of fetchGlucometerBind, or null. The glucometer info click reads its imei and
     * updateTime.
     */
    private var glucometerBind = null as GlucometerBind?
    private val ragingCalendar = Calendar.getInstance()
    /**
     * Start and end millis of the raging range on screen. They are sent to
     * BloodSugarRagingDetailActivity and to fetchRagingSummary when the user picks a range;
     * ragingCalendar is the shared Calendar the pickers move.
     */
    private var ragingBegin = 0L
    private var ragingEnd = 0L
    /**
     * Passed as "arg2" when the blood-sugar card opens BloodSugarDataActivity; ghbId is passed as
     * "arg1" to GHbDataActivity.
     */
    var bloodSugarId = 0L
    var ghbId = 0L
    /**
     * Registered on this activity in initViews. It switches the page between the loading, error
     * and no-data/evaluation states.
     */
    lateinit var loadService: LoadService<Any>
    private lateinit var evaluationAdapter: EvaluationAdapter
    lateinit var dataSummaryAdapter: BsDataSummaryAdapter
    lateinit var bsGoalAdapter: BsGoalAdapter
    private lateinit var articleAdapter: ArticleAdapter
    private lateinit var healthProductAdapter: HealthProductAdapter

    override fun initBinding() = ActivityBloodSugarDataSummaryXtBinding.inflate(layoutInflater)

    override fun initViews() {
        setStatusBarDarkText(true)
        viewBindingAppBar = binding.appBar
        viewBindingAppBar?.root?.elevation = 0f
        viewBindingAppBar?.root?.setBackgroundColor(getColorCompat(R.color.transparent))
        setAppBarTitle(R.string.blood_sugar_management)
        // The no-data callback view gets two buttons: one opens questionnaire 3L, the other
        // dismisses the overlay by showing the success state.
        loadService = LoadSir.getDefault().register(this)
        loadService.setCallBack(NoDataAndEvaluationCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.toEvaluateBs).setOnClickListener {
                ShowWebActivity.openQuestionnaire(this, 3L)
            }
            view.findViewById<TextView>(R.id.notToEvaluateBsYet).setOnClickListener {
                loadService.showSuccess()
            }
        }

        dataSummaryAdapter = BsDataSummaryAdapter()
        binding.bloodSugarSummaryCard.bsDataList.adapter = dataSummaryAdapter
        bsGoalAdapter = BsGoalAdapter()
        binding.controlLayoutXt.controlTargetList.adapter = bsGoalAdapter

        evaluationAdapter = EvaluationAdapter()
        binding.evaluationList.adapter = evaluationAdapter

        articleAdapter = ArticleAdapter(null)
        binding.articleRecyclerView.adapter = articleAdapter

        healthProductAdapter = HealthProductAdapter()
        binding.recommendDeviceRecyclerView.adapter = healthProductAdapter
        binding.recommendDeviceRecyclerView.addDividerWithPadding()

        // The scroll view is passed along with the chart, presumably so that touches on the
        // read-only chart still scroll the page.
        styleReadOnlyScatterChart(this, binding.bloodSugarSummaryCard.bsChart, binding.scrollView)
        applyHalfPieStyle(binding.headStatisticsCard.headPieChart)
        bindRagingPieChart(binding.headStatisticsCard.headPieChart)

        binding.headStatisticsCard.headEvaluateButton.setText(R.string.evaluate_bs_risk)
        // The glucometer label is always shown. loadGlucometerBind later sets it to the imei or to
        // the bind_glucometer prompt.
        binding.headStatisticsCard.glucometerBindInfo.visible()
        binding.headStatisticsCard.headChartCenterButton.setBackgroundResource(R.drawable.shape_oval_layout_bg)
        binding.headStatisticsCard.headChartCenterButton.setText(R.string.center_style_record_manually)
    }

    override fun initListeners() {
        // Shows the loading state before onResume starts fetching.
        loadService.showCallback(
            ListLoadingCallback::class.java
        )
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        // Offers three ranges. Index 0 opens the week calendar, 1 the month picker and 2 the year
        // list; each index matches the order of tabList.
        binding.headStatisticsCard.headRagingTimeRange.setOnClickListener {
            val tabList = mutableListOf(
                R.string.week_statistics,
                R.string.month_statistic,
                R.string.year_statistics,
            )
            ListDialogFragment(tabList, {
                when (it) {
                    0 -> {
                        showRagingCalendar()
                    }

                    1 -> {
                        showDatePicker()
                    }

                    2 -> {
                        showYearPicker()
                    }
                }
            }, { getStringRes(it) }).apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(supportFragmentManager, this@BloodSugarDataSummaryXtActivity.javaClass.simpleName)
        }
        binding.bsRagingStatisticsLabel.setOnClickListener {
            ShowWebActivity.open(this, "https://news.example/news/detail.html?articleDuid=8f8d87686db1429884be0b4623020ae7")
        }

        binding.headStatisticsCard.headEvaluateButton.setOnClickListener {
            ShowWebActivity.openQuestionnaire(this, 3L)
        }

        // Which branch runs depends on the label text. If it still equals the bind_glucometer
        // string, no device is bound, so the bind screen opens; otherwise the info screen opens.
        binding.headStatisticsCard.glucometerBindInfo.setOnClickListener {
            when (binding.headStatisticsCard.glucometerBindInfo.text) {
                getStringRes(R.string.bind_glucometer) -> {
                    BindGlucometerActivity.start(this)
                }

                else -> {
                    // Opens nothing when no imei is known. updateTime is parsed as "yyyy-MM-dd
                    // HH:mm:ss", and 0L is sent when it is absent.
                    glucometerBind?.imei?.let { imei ->
                        GlucometerInfoActivity.start(
                            this,
                            imei,
                            glucometerBind?.updateTime?.let {
                                parseDateMillis(
                                    it.dateStr,
                                    "yyyy-MM-dd HH:mm:ss"
                                )
                            } ?: 0L
                        )
                    }
                }
            }
        }
        binding.headStatisticsCard.ragingLayoutSubBg.setOnClickListener {
            BloodSugarRagingDetailActivity.start(this, ragingBegin, ragingEnd)
        }
        binding.bloodSugarSummaryCard.containerLayout.setOnClickListener {
            Intent(this, BloodSugarDataActivity::class.java).apply {
                // "arg1" is 0 here, whereas a tapped list item sends its own timePeriod, so the
                // same screen opens on a different period.
                putExtra("arg1", 0)
                putExtra("arg2", bloodSugarId)
            }.let {
                startActivity(it)
            }
        }
        binding.hb1acSummaryCard.containerLayout.setOnClickListener {
            Intent(this, GHbDataActivity::class.java).apply {
                putExtra("arg1", ghbId)
            }.let {
                startActivity(it)
            }
        }
        binding.controlLayoutXt.root.setOnClickListener {
            ShowWebActivity.open(this, "https://news.example/news/detail.html?articleDuid=a0ce59d6fe82479f87b33b1102e42ff9")
        }
        // Each row opens BloodSugarDataActivity with that row's timePeriod as "arg1" and its
        // recordTime as "arg2".
        dataSummaryAdapter.setOnItemClickListener { adapter, view, position ->
            Intent(this, BloodSugarDataActivity::class.java).apply {
                putExtra("arg1", dataSummaryAdapter.getItem(position).timePeriod)
                putExtra("arg2", dataSummaryAdapter.getItem(position).recordTime)
            }.let {
                startActivity(it)
            }
        }

        binding.uaCardLayout.root.setOnClickListener {
            UcOrUaHistoryActivity.startUa(this)
        }
        binding.ucCardLayout.root.setOnClickListener {
            UcOrUaHistoryActivity.startUc(this)
        }

        binding.moreEvaluations.setOnClickListener {
            startActivity(Intent(this, EvaluationActivity::class.java))
        }
        evaluationAdapter.setOnItemClickListener { adapter, view, position ->
            val item = evaluationAdapter.getItem(position)
            val title = item.title
            val questionnaire = item.params?.questionnaire
            // Only cards with both a title and a questionnaire id open anything; other cards
            // ignore the tap.
            if (title != null && questionnaire != null) {
                ShowWebActivity.openQuestionnaire(this, questionnaire)
            }
        }
        binding.moreArticle.setOnClickListener {
            ShowWebActivity.openDiscover(this)
        }
        // contentType 0 opens an in-app article by articleDuid and contentType 1 opens the
        // external link. Any other type, or one with an empty id or link, does nothing.
        articleAdapter.setOnItemClickListener { adapter, view, position ->
            if (articleAdapter.getItem(position).contentType == 0 &&
                !articleAdapter.getItem(position).articleDuid.isNullOrEmpty()
            ) {
                ShowWebActivity.openArticleDetail(
                    this,
                    articleAdapter.getItem(position).articleDuid!!
                )
            } else if (articleAdapter.getItem(position).contentType == 1 &&
                !articleAdapter.getItem(position).link.isNullOrEmpty()
            ) {
                ShowWebActivity.open(
                    this, articleAdapter.getItem(position).link!!,
                    getStringRes(R.string.article_detail)
                )
            }
        }
        // Products without an appletsPath do nothing when tapped; the others launch that path
        // through WeChatAuth.launchMiniProgram.
        healthProductAdapter.setOnItemClickListener { adapter, view, position ->
            healthProductAdapter.getItem(position).appletsPath?.let { path ->
                WeChatAuth.launchMiniProgram(path)
            }
        }
        binding.moreRecommendDevice.setOnClickListener { }
    }

    /**
     * Runs on every return to the page, so all cards are refetched each time, for example after
     * binding a glucometer or adding a record on another screen.
     */
    override fun onResume() {
        super.onResume()
        runTask(this, {
            // All seven requests are started as Deferreds before any is awaited, so they run
            // concurrently. The await order below only fixes the order in which cards are filled.
            val ragingSummaryDf = fetchRagingSummary("bs", null, null, this)
            val glucometerBindDf = fetchGlucometerBind(this)
            val bsSummaryDf = fetchBloodSugarSummary(this)
            val ghbSummaryDf = fetchLastGhbItem(this)
            val evaluationCardsDf = fetchEvaluationCards("BloodSugar", this)
            val articlesDf = fetchArticles("BloodSugar", this)
            val healthProductDf = fetchHealthProducts("BloodSugar", this)
            // The pie chart and the glucometer label are bound first, then the two summary cards
            // through helper functions shared with other screens.
            loadRagingSummary(ragingSummaryDf)
            loadGlucometerBind(glucometerBindDf)
            bindBloodSugarSummary(binding, bsSummaryDf)
            bindHb1acSummary(binding, ghbSummaryDf)
            // A failed or empty evaluation list hides both its title and its list, so no empty
            // header is left on the page.
            val evaluationCards = evaluationCardsDf?.tryAwait()
            if (evaluationCards.isNullOrEmpty()) {
                binding.evaluationTitleLayout.gone()
                binding.evaluationList.gone()
            } else {
                binding.evaluationTitleLayout.visible()
                binding.evaluationList.visible()
                evaluationAdapter.setNewInstance(evaluationCards.toMutableList())
            }
            val articles = articlesDf?.tryAwait()
            if (articles.isNullOrEmpty()) {
                binding.articleTitleLayout.gone()
                binding.articleRecyclerView.gone()
            } else {
                binding.articleTitleLayout.visible()
                binding.articleRecyclerView.visible()
                articleAdapter.setNewInstance(articles.toMutableList())
            }
            // Product failures are not caught here: tryAwait yields null and the adapter gets a
            // null list. The section is then hidden based on the adapter's resulting itemCount.
            healthProductAdapter.setNewInstance(healthProductDf?.tryAwait()?.toMutableList())
            binding.recommendDeviceLayout.visibility = if (healthProductAdapter.itemCount > 0) {
                View.VISIBLE
            } else {
                View.GONE
            }
            // Unlike the calls above, these two use await, so a failure in them ends the task and
            // reaches the error handler. In that case dataLoaded stays false.
            loadUaData()
            loadUcData()
            dataLoaded = true
        }, {
            // Any uncaught failure shows the server error text as a toast and switches the page to
            // the list error state.
            Toaster.show(getErrorMsg(it))
            loadService.showCallback(ListErrorCallback::class.java)
        })
    }

    /**
     * Binds the raging card. A null or empty summary shows the range text and an empty pie;
     * otherwise the range is taken from the server and totals are summed from the risk lists.
     */
    @SuppressLint("SetTextI18n")
    private suspend fun loadRagingSummary(ragingSummaryDf: Deferred<RagingSummary>?) {

        val ragingSummary = ragingSummaryDf?.tryAwait()
        // The summary counts as empty whether the request failed (null) or the server returned
        // nothing.
        if (ragingSummary == null || ragingSummary.isEmpty()) {
            // keep the range picked by the user once the page has loaded
            if (!dataLoaded) {
                // Before the first load the range defaults to the week of beginTimestamp if the
                // server sent one above 0, else the current week. For example, an empty summary
                // with beginTimestamp 0 yields this week's bounds.
                val nowCalendar = Calendar.getInstance()
                ragingSummary?.let {
                    if (it.beginTimestamp > 0L) {
                        nowCalendar.timeInMillis = it.beginTimestamp
                    }
                }
                ragingBegin = nowCalendar.weekFirstDayMillis()
                ragingEnd = nowCalendar.weekLastDayMillis()
            }
            binding.headStatisticsCard.headRagingTimeRange.text = "${formatMillis(ragingBegin, "yyyy-MM-dd")} ~ ${formatMillis(ragingEnd, "yyyy-MM-dd")}"
            bindRagingPieChart(binding.headStatisticsCard.headPieChart)
        } else {
            // A non-empty summary always overrides the chosen range with the server's own bounds.
            ragingBegin = ragingSummary.beginTimestamp
            ragingEnd = ragingSummary.endTimestamp
            // Each list is summed by count, with a null list counting as 0. For example, normal
            // counts 3 and 4 and one abnormal count of 2 show a total of 9 and an abnormal count
            // of 2.
            val normalTotal = ragingSummary.normalRiskList?.sumOf { it.count } ?: 0
            val abnormalTotal = ragingSummary.abnormalRiskList?.sumOf { it.count } ?: 0
            binding.headStatisticsCard.headTotalCount.text = (normalTotal + abnormalTotal).toString()
            binding.headStatisticsCard.headAbnormalCount.text = abnormalTotal.toString()
            binding.headStatisticsCard.headRagingTimeRange.text = "${
                formatMillis(
                    ragingBegin,
                    "yyyy-MM-dd"
                )
            } ~ ${formatMillis(ragingEnd, "yyyy-MM-dd")}"
            bindRagingPieChart(
                binding.headStatisticsCard.headPieChart,
                "bs",
                ragingSummary.abnormalRiskList,
                normalTotal
            )
        }
    }


    /**
     * Awaits the bind lookup. A failure leaves glucometerBind null, so the label falls back to the
     * bind prompt.
     */
    private suspend fun loadGlucometerBind(glucometerBindDeferred: Deferred<GlucometerBind>) {
        glucometerBind = glucometerBindDeferred.tryAwait()
        binding.headStatisticsCard.glucometerBindInfo.text = glucometerBind?.imei ?: getStringRes(R.string.bind_glucometer)
    }


    /**
     * Builds the device lookup for the current uid and returns it started but not awaited, so
     * onResume can run it alongside the other requests.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun fetchGlucometerBind(scope: CoroutineScope): Deferred<GlucometerBind> {
        val params = HashMap<String, Any?>()
        params["uid"] = UserSession.uid
        // The network is tried first and the cache is read only when the network fails, so the
        // label can still show a device offline.
        return getRequest(
            "/userDetectionDevice/getByUid",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
            .toParser(ResultBodyDataParser<GlucometerBind>(typeOf<GlucometerBind>().javaType))
            .async(scope)
    }

    /**
     * The month picker spans from January two years back up to now. For example, opened in year Y
     * it starts at January of Y-2.
     */
    private fun showDatePicker() {
        val calendarNow = Calendar.getInstance()
        val calendarBegin = Calendar.getInstance()
        calendarBegin.setYear(calendarBegin.getYear() - 2)
        calendarBegin.setMonth(0)
        MonthPickerDialogFragment.show(
            supportFragmentManager,
            null,
            calendarBegin,
            calendarNow
        ) {
            // The picked month moves ragingCalendar, and the range becomes that month's first to
            // last day before only the raging summary is refetched under a progress dialog.
            ragingCalendar.timeInMillis = it.time
            ragingBegin = ragingCalendar.monthFirstDayMillis()
            ragingEnd = ragingCalendar.monthLastDayMillis()
            // Errors are given a null handler here, so failures in a picker reload get no toast or
            // error state.
            runTask(
                this@BloodSugarDataSummaryXtActivity,
                { loadRagingSummary(fetchRagingSummary("bs", ragingBegin, ragingEnd, this)) },
                null, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
        }
    }

    /**
     * Lists exactly three years ending with the current one. With current year Y, index 0 is Y-2,
     * 1 is Y-1 and 2 is Y, each label followed by the year string.
     */
    private fun showYearPicker() {
        val calendar = Calendar.getInstance()
        val yearBegin = calendar.getYear()
        ListDialogFragment(List(3) { (yearBegin - 2 + it).toString() + getStringRes(R.string.year) }, {
            // Only the year of ragingCalendar changes; the range is then set from
            // yearFirstDayMillis and yearLastDayMillis for that year.
            ragingCalendar.setYear(yearBegin - 2 + it)
            ragingBegin = ragingCalendar.yearFirstDayMillis()
            ragingEnd = ragingCalendar.yearLastDayMillis()
            runTask(
                this@BloodSugarDataSummaryXtActivity,
                { loadRagingSummary(fetchRagingSummary("bs", ragingBegin, ragingEnd, this)) },
                null, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
        }, { it }).apply {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        }.show(supportFragmentManager, this@BloodSugarDataSummaryXtActivity.javaClass.simpleName)
    }

    /**
     * Does nothing if no uid is set. The calendar opens on today, with the month made one-based
     * (getMonth() + 1) for the calendar view's Calendar.
     */
    private fun showRagingCalendar() {
        val today = Calendar.getInstance()
        RagingCalendarDialogFragment.newInstance("bs", UserSession.uid ?: return, com.haibin.calendarview.Calendar().apply {
            year = today.getYear()
            month = today.getMonth() + 1
            day = today.getDayOfMonth()
        } ) {
            // Any picked day selects its whole week, from weekFirstDayMillis to weekLastDayMillis.
            ragingCalendar.timeInMillis = it.timeInMillis
            ragingBegin = ragingCalendar.weekFirstDayMillis()
            ragingEnd = ragingCalendar.weekLastDayMillis()
            // 请求数据
            runTask(
                this@BloodSugarDataSummaryXtActivity,
                { loadRagingSummary(fetchRagingSummary("bs", ragingBegin, ragingEnd, this)) },
                null, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
        }.show(supportFragmentManager, null)
    }

    /**
     * Styles a grade label by code: 50001 gets the too_low warning style, 50003 the too_high error
     * style, and any other code the normal style.
     */
    private fun TextView.showGradeLabel(gradeCode: Int) {
        when (gradeCode) {
            50001 -> {
                setText(R.string.too_low)
                setTextColor(getColorCompat(R.color.label_warning))
                setBackgroundResource(R.drawable.shape_warning_label)
            }

            50003 -> {
                setText(R.string.too_high)
                setTextColor(getColorCompat(R.color.label_error))
                setBackgroundResource(R.drawable.shape_error_label)
            }

            else -> {
                setText(R.string.normal)
                setTextColor(getColorCompat(R.color.label_normal))
                setBackgroundResource(R.drawable.shape_normal_label)
            }
        }
    }

    /**
     * Fetches only the newest record (page 1, size 1). If there is none the value row is hidden,
     * otherwise the label, value with unit and MM-dd record time are filled.
     */
    @SuppressLint("SetTextI18n")
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun loadUaData() {
        val params = HashMap<String, Any?>()
        params["pageNum"] = 1
        params["pageSize"] = 1
        params["uid"] = UserSession.uid
        val uaRecords = getRequest(
            "/bloodLithicAcid/selectPage",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
            .toParser(ResultBodyDataParser<UaDataRecords>(typeOf<UaDataRecords>().javaType))
            .await()
        val lastUa = uaRecords.records.firstOrNull()
        // Visibility is set before the early return, so an empty result also hides a value left
        // over from an earlier resume.
        binding.uaCardLayout.uaValueLayout.isVisible = lastUa != null
        if (lastUa == null) {
            return
        }
        binding.uaCardLayout.uaValueLabel.showGradeLabel(lastUa.gradeCode)
        binding.uaCardLayout.uaValue.text = buildString {
            append(createScaledTextWithDefault(lastUa.ua.toString()))
            append(getStringRes(R.string.umol))
        }
        binding.uaCardLayout.uaRecordTime.text = formatMillis(
            lastUa.recordTime,
            getStringRes(R.string.mm_dd_date_format)
        )
    }

    /**
     * Same steps as loadUaData, but for the /bloodKetone endpoint with the mmolL unit.
     */
    @SuppressLint("SetTextI18n")
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun loadUcData() {
        val params = HashMap<String, Any?>()
        params["pageNum"] = 1
        params["pageSize"] = 1
        params["uid"] = UserSession.uid
        val ucRecords = getRequest(
            "/bloodKetone/selectPage",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
            .toParser(ResultBodyDataParser<UcDataRecords>(typeOf<UcDataRecords>().javaType))
            .await()
        val lastUc = ucRecords.records.firstOrNull()
        // Hidden when there is no record, so a value shown on an earlier resume does not stay on
        // screen.
        binding.ucCardLayout.ucValueLayout.isVisible = lastUc != null
        if (lastUc == null) {
            return
        }
        binding.ucCardLayout.ucValueLabel.showGradeLabel(lastUc.gradeCode)
        binding.ucCardLayout.ucValue.text = buildString {
            append(createScaledTextWithDefault(lastUc.uc.toString()))
            append(getStringRes(R.string.mmolL))
        }
        binding.ucCardLayout.ucRecordTime.text = formatMillis(
            lastUc.recordTime,
            getStringRes(R.string.mm_dd_date_format)
        )
    }

}
