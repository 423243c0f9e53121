/*
 * Builds the heart-health summary screen and reloads it each time the activity resumes. onResume
 * obtains five deferred results from DataSummaryHelper (abnormal-rhythm statistics, sub-modules,
 * evaluation cards, articles and health products) before awaiting any of them. It then fills the
 * four adapters and the statistics card in a fixed order, and on failure shows an error toast and
 * the list error page. selectedCalendar is shared state: showRagingSummary moves it into the
 * fetched range, the calendar dialog sets it and fetches that week again, and the detail link
 * sends its week bounds. The adapters and loadService are lateinit, so initViews must run before
 * initListeners, initData and onResume use them.
 */
package com.zenvolix.xintai.module.data.heart

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.RagingCalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityHeartDataSummaryXtBinding
import com.zenvolix.xintai.entity.RagingSummary
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.data.EvaluationAdapter
import com.zenvolix.xintai.module.data.HealthProductAdapter
import com.zenvolix.xintai.module.data.SubModuleAdapter
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.evaluation.EvaluationActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.applyBottomSliceStyle
import com.zenvolix.xintai.tools.applyHalfPieStyle
import com.zenvolix.xintai.tools.bindEmptyRagingPieChart
import com.zenvolix.xintai.tools.bindRagingPieChart
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.weekFirstDayMillis
import com.zenvolix.xintai.tools.weekLastDayMillis
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.social.WeChatAuth
import app.util4.Toaster
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.gone
import util.visible
import rxhttp.tryAwait
import kotlinx.coroutines.Deferred
import java.util.Calendar

// 心脏数据概览页。
class HeartDataSummaryXtActivity : CommonVBActivity<ActivityHeartDataSummaryXtBinding>() {

    /**
     * Registered on the activity in initViews. It shows the loading page in initListeners, then
     * the success page or the error page once onResume's task finishes.
     */
    private lateinit var loadService: LoadService<Any>
    private var hasHistoryData = false
    private lateinit var subModuleAdapter: SubModuleAdapter
    private lateinit var articleAdapter: ArticleAdapter
    private lateinit var evaluationAdapter: EvaluationAdapter
    private lateinit var healthProductAdapter: HealthProductAdapter

    /**
     * Holds a date inside the week the statistics card shows. The week's first and last day come
     * from weekFirstDayMillis and weekLastDayMillis.
     */
    private val selectedCalendar = Calendar.getInstance()

    private fun onArticleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Content type 0 opens the article by its id and type 1 opens the external link with a
        // fixed title. Any other type, or a missing id or link, does nothing.
        val article = articleAdapter.getItem(position)
        if (article.contentType == 0 && !article.articleDuid.isNullOrEmpty()) {
            ShowWebActivity.openArticleDetail(this, article.articleDuid!!)
        } else if (article.contentType == 1 && !article.link.isNullOrEmpty()) {
            ShowWebActivity.open(this, article.link!!, getStringRes(R.string.article_detail))
        }
    }

    private fun onHealthProductItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Products without an appletsPath are ignored on click.
        healthProductAdapter.getItem(position).appletsPath?.let {
            WeChatAuth.launchMiniProgram(it)
        }
    }

    private fun onSubModuleItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        val moduleInfo = subModuleAdapter.getItem(position)
        // The second start argument tells whether the module has a record. Heart rate and HRV fall
        // back to the current time when there is no record, but PPG receives the null recordTime
        // as is. Unknown item types do nothing.
        when (moduleInfo.itemDict.itemType) {
            "heart_rate" -> {
                HeartRateDataActivity.start(
                    this,
                    moduleInfo.itemData != null,
                    moduleInfo.itemData?.recordTime ?: System.currentTimeMillis()
                )
            }

            "heart_hrv" -> {
                HeartHrvDataActivity.start(
                    this,
                    moduleInfo.itemData != null,
                    moduleInfo.itemData?.recordTime ?: System.currentTimeMillis()
                )
            }

            "heart_ppg" -> {
                HeartPpgDataXtActivity.start(
                    this,
                    moduleInfo.itemData != null,
                    moduleInfo.itemData?.recordTime
                )
            }

            "heart_ecg" -> {
                HeartEcgDataRecordListActivity.start(this, "")
            }
        }
    }

    private fun onEvaluationItemClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // Only cards whose params carry a questionnaire open a page.
        evaluationAdapter.getItem(position).params?.questionnaire?.let {
            ShowWebActivity.openQuestionnaire(this, it)
        }
    }

    /**
     * Sets the centre button label from who is selected and whether the device feature is
     * available, then awaits the summary and fills the total and abnormal counts, the date range
     * and the pie chart. A null summary, from a null deferred or a null tryAwait result, and an
     * empty summary both show the week around selectedCalendar with an empty chart. The button
     * label set here is what the centre button's click handler checks.
     */
    @SuppressLint("SetTextI18n")
    private suspend fun showRagingSummary(
        ragingDataDeferred: Deferred<RagingSummary>?
    ) {
        // ============ 更新状态
        if (!UserSession.instance.isSelfSelected) {
            // For another family member the label is blank, and the click handler ignores taps in
            // that case.
            viewBinding.headStatisticsCard.headChartCenterButton.text = ""
        } else if (DeviceSettingsCache.instance.isFeatureAvailable) {
            viewBinding.headStatisticsCard.headChartCenterButton.setText(R.string.center_style_start_measure)
        } else {
            // The bind label is later compared by text in the click handler to choose between
            // scanning and measuring.
            viewBinding.headStatisticsCard.headChartCenterButton.setText(R.string.bind)
        }
        // ============ 更新记录时间范围
        val ragingSummary = ragingDataDeferred?.tryAwait()
        // A positive beginTimestamp moves the selected date to the start of the returned range,
        // even when the summary is empty.
        if (ragingSummary != null && ragingSummary.beginTimestamp > 0) {
            selectedCalendar.timeInMillis = ragingSummary.beginTimestamp
        }
        if (ragingSummary != null && !ragingSummary.isEmpty()) {
            // The previous step already moved the calendar to a positive beginTimestamp, so this
            // can only change it when beginTimestamp is zero or negative, or when endTimestamp is
            // before beginTimestamp.
            if (ragingSummary.beginTimestamp > selectedCalendar.timeInMillis || selectedCalendar.timeInMillis > ragingSummary.endTimestamp) {
                selectedCalendar.timeInMillis = ragingSummary.beginTimestamp
            }
            // Null risk lists count as zero. For example, normal counts 3 and 2 and one abnormal
            // count of 1 show a total of 6 and 1 abnormal.
            var normalCount = 0
            ragingSummary.normalRiskList?.forEach {
                normalCount += it.count
            }
            var abnormalCount = 0
            ragingSummary.abnormalRiskList?.forEach {
                abnormalCount += it.count
            }
            viewBinding.headStatisticsCard.headTotalCount.text = (normalCount + abnormalCount).toString()
            viewBinding.headStatisticsCard.headAbnormalCount.text = "$abnormalCount"
            // ============ 更新时间范围
            val beginDateStr =
                formatMillis(ragingSummary.beginTimestamp, "yyyy-MM-dd")
            val endDateStr = formatMillis(ragingSummary.endTimestamp, "yyyy-MM-dd")
            // Shows both ends as yyyy-MM-dd joined by " ~ ".
            viewBinding.headStatisticsCard.headRagingTimeRange.text = "$beginDateStr ~ $endDateStr"
            // ============ 更新图表
            bindRagingPieChart(
                viewBinding.headStatisticsCard.headPieChart,
                "heart_rate",
                ragingSummary.abnormalRiskList,
                normalCount
            )
        } else {
            // With no data, the range is the week containing selectedCalendar, so the dialog and
            // the detail link still have a week to work with.
            val beginDateStr =
                formatMillis(selectedCalendar.weekFirstDayMillis(), "yyyy-MM-dd")
            val endDateStr = formatMillis(selectedCalendar.weekLastDayMillis(), "yyyy-MM-dd")
            viewBinding.headStatisticsCard.headRagingTimeRange.text = "$beginDateStr ~ $endDateStr"
            bindEmptyRagingPieChart(viewBinding.headStatisticsCard.headPieChart)
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar

        // Makes the app bar flat and transparent so the header background shows through.
        viewBindingAppBar?.root?.elevation = 0f
        viewBindingAppBar?.root?.setBackgroundColor(getColorCompat(R.color.transparent))

        setStatusBarDarkText(true)
        setAppBarTitle(R.string.heart_health)
        // ---------- loading
        loadService = LoadSir.getDefault().register(this)
        // ---------- 心脏子功能
        subModuleAdapter = SubModuleAdapter()
        viewBinding.heartModuleList.adapter = subModuleAdapter
        // ---------- 文章
        articleAdapter = ArticleAdapter(null)
        viewBinding.articleRecyclerView.adapter = articleAdapter
        // ---------- 问卷评估
        evaluationAdapter = EvaluationAdapter()
        viewBinding.evaluationList.adapter = evaluationAdapter
        // ---------- 推荐设备
        healthProductAdapter = HealthProductAdapter()
        viewBinding.recommendDeviceRecyclerView.adapter = healthProductAdapter
        viewBinding.recommendDeviceRecyclerView.addDividerWithPadding()
        // ---------- 心脏统计
        viewBinding.headStatisticsCard.headEvaluateButton.gone()
        // A bold label is only set up for the user's own data. For other members the button starts
        // blank, so it matches the state showRagingSummary sets.
        if (UserSession.instance.isSelfSelected) {
            viewBinding.headStatisticsCard.headChartCenterButton.typeface = Typeface.DEFAULT_BOLD
        } else {
            viewBinding.headStatisticsCard.headChartCenterButton.text = ""
        }
        viewBinding.headStatisticsCard.headPieChart.applyHalfPieStyle()
        // The bottom slice chart is shown and styled next to the half pie chart.
        viewBinding.headStatisticsCard.headBottomPieChart.visible()
        viewBinding.headStatisticsCard.headBottomPieChart.applyBottomSliceStyle()
    }

    override fun initListeners() {
        // The loading page stays up until the task started in onResume calls showSuccess or shows
        // the error callback.
        loadService.showCallback(ListLoadingCallback::class.java)
    }

    override fun initData() {
        // ---------- ActionBar
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        // ---------- 心律不齐统计说明文章
        viewBinding.arrhythmiaRagingStatisticsLabel.setOnClickListener {
            // Opens the article that explains the abnormal-rhythm statistics.
            ShowWebActivity.open(
                this,
                "https://articles.example/news/detail.html?articleDuid=cbebef1ce9e140d5bf3c8d430f671fa3"
            )
        }
        // ----------- 心律不齐时间段选择
        viewBinding.headStatisticsCard.headRagingTimeRange.setOnClickListener {
            // The dialog's calendar counts months from 1 while java.util.Calendar counts from 0.
            // For example, March is 2 here and becomes 3 in the dialog, and the callback subtracts
            // 1 again.
            val dialogCalendar = com.haibin.calendarview.Calendar().apply {
                year = selectedCalendar.getYear()
                month = selectedCalendar.getMonth() + 1
                day = selectedCalendar.getDayOfMonth()
            }
            // Without a selected family member id, no dialog is shown.
            UserSession.instance.selectedFamilyId2?.let { selectedMemberId ->
                val dialogFragment = RagingCalendarDialogFragment.newInstance(
                    "heart_rate", selectedMemberId, dialogCalendar
                ) {
                    selectedCalendar.set(it.year, it.month - 1, it.day)
                    // Fetches the summary for the week of the picked date. showRagingSummary may
                    // then move selectedCalendar to the start of the range it returns.
                    lifecycleScope.runTask {
                        showRagingSummary(
                            DataSummaryHelper.fetchRagingSummary(
                                "heart_rate",
                                selectedCalendar.weekFirstDayMillis(),
                                selectedCalendar.weekLastDayMillis(),
                                this
                            )
                        )
                    }
                }
                dialogFragment.show(supportFragmentManager, null)
            }
        }
        // ----------- 点击查看更多心脏体征动态 RagingStatistics
        viewBinding.headStatisticsCard.ragingLayoutSubBg.setOnClickListener {
            val intent = Intent(this, HeartRagingDetailActivity::class.java)
            // The detail screen receives the selected week's first and last day in millis under
            // "arg1" and "arg2".
            intent.putExtra("arg1", selectedCalendar.weekFirstDayMillis())
            intent.putExtra("arg2", selectedCalendar.weekLastDayMillis())
            startActivity(intent)
        }
        // ---------- 测量心脏数据
        viewBinding.headStatisticsCard.headChartCenterButton.setOnClickListener {
            // Measuring only applies to the user's own data.
            if (!UserSession.instance.isSelfSelected) {
                return@setOnClickListener
            }
            val buttonText = viewBinding.headStatisticsCard.headChartCenterButton.text
            // A non-empty label other than bind means a measurement is possible, so the tip dialog
            // opens. With the bind label, or an empty one, the device setting is checked again.
            // Scanning starts when the feature is unavailable, and the tip dialog opens otherwise.
            if (buttonText.isNotEmpty() && buttonText != getStringRes(R.string.bind)) {
                val dialogFragment = WatchHeartMeasureTipDialog()
                dialogFragment.setStyle(
                    DialogFragment.STYLE_NO_FRAME,
                    R.style.DialogFragmentTheme
                )
                dialogFragment.show(supportFragmentManager, null)
            } else {
                val settingsCache = DeviceSettingsCache.instance
                if (!settingsCache.isFeatureAvailable) {
                    DeviceScanQRCodeActivity.startScan(this)
                } else {
                    val dialogFragment = WatchHeartMeasureTipDialog()
                    dialogFragment.setStyle(
                        DialogFragment.STYLE_NO_FRAME,
                        R.style.DialogFragmentTheme
                    )
                    dialogFragment.show(supportFragmentManager, null)
                }
            }
        }
        // ---------- 在线心脏心电 click
        viewBinding.xtHeartEcgVipCard.root.setOnClickListener {
            // Uses the same entry as the ECG sub-module, with an empty argument.
            HeartEcgDataRecordListActivity.start(this, "")
        }
        // ---------- 心脏子功能 click
        subModuleAdapter.setOnItemClickListener { adapter, view, position ->
            onSubModuleItemClick(adapter, view, position)
        }
        // ---------- 更多问卷评估
        viewBinding.moreEvaluations.setOnClickListener {
            startActivity(Intent(this, EvaluationActivity::class.java))
        }
        evaluationAdapter.setOnItemClickListener { adapter, view, position ->
            onEvaluationItemClick(adapter, view, position)
        }
        // ---------- 更多健康动态
        viewBinding.moreArticle.setOnClickListener {
            ShowWebActivity.openDiscover(this)
        }
        articleAdapter.setOnItemClickListener { adapter, view, position ->
            onArticleItemClick(adapter, view, position)
        }
        // ---------- 推荐设备
        healthProductAdapter.setOnItemClickListener { adapter, view, position ->
            onHealthProductItemClick(adapter, view, position)
        }
        // The "more" link for recommended devices starts a WeChat login instead of opening a list.
        viewBinding.moreRecommendDevice.setOnClickListener {
            WeChatAuth.loginWithWeChat()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs again on every resume, so the data is refreshed after returning from a detail or
        // measuring screen. Any exception thrown in the first block goes to the second block.
        runTask({
            // Null start and end ask for the statistics without a chosen week. The returned range
            // then decides which week selectedCalendar holds.
            val fetchStatistics = DataSummaryHelper.fetchRagingSummary(
                "heart_rate", null, null, this
            )
            // The four list fetches use the "Heart" category. Each deferred may be null, and every
            // await below is null-safe.
            val fetchSubModules = DataSummaryHelper.fetchSubModules("Heart", this)
            val fetchEvaluations = DataSummaryHelper.fetchEvaluationCards("Heart", this)
            val fetchDiscovery = DataSummaryHelper.fetchArticles("Heart", this)
            val fetchHealthProducts = DataSummaryHelper.fetchHealthProducts("Heart", this)
            // ---------- 心脏模块
            val sortedXtModuleInfoList =
                fetchSubModules?.tryAwait()
            // ---------- 子功能
            subModuleAdapter.setNewInstance(sortedXtModuleInfoList?.toMutableList())
            // ---------- 心脏数据统计
            showRagingSummary(fetchStatistics)
            // ---------- 心脏项目专属问卷评测
            val evaluationCardList = fetchEvaluations?.tryAwait()
            // An empty or failed evaluation fetch hides both the title and the list instead of
            // showing an empty section.
            if (evaluationCardList.isNullOrEmpty()) {
                viewBinding.evaluationTitleLayout.gone()
                viewBinding.evaluationList.gone()
            } else {
                viewBinding.evaluationTitleLayout.visible()
                viewBinding.evaluationList.visible()
                evaluationAdapter.setNewInstance(evaluationCardList.toMutableList())
            }
            // ---------- 心脏健康动态
            val discoveryList = fetchDiscovery?.tryAwait()
            // Articles follow the same rule: no items means the whole section is hidden.
            if (discoveryList.isNullOrEmpty()) {
                viewBinding.articleTitleLayout.gone()
                viewBinding.articleRecyclerView.gone()
            } else {
                viewBinding.articleTitleLayout.visible()
                viewBinding.articleRecyclerView.visible()
                articleAdapter.setNewInstance(discoveryList.toMutableList())
            }
            // ---------- 推荐设备
            healthProductAdapter.setNewInstance(fetchHealthProducts?.tryAwait()?.toMutableList())
            // The product list itself stays visible, but its "more" link shows only when at least
            // one product was loaded.
            viewBinding.moreRecommendDevice.visibility =
                if (healthProductAdapter.itemCount > 0) View.VISIBLE else View.GONE
            hasHistoryData = true
            // Reached only when every step above completes without throwing.
            loadService.showSuccess()
        }, {
            // Shows the error text as a toast and switches the page to the list error state.
            val error = it.getErrorMsg()
            Toaster.showError(error)
            loadService.showCallback(ListErrorCallback::class.java)
        })
    }

    /**
     * Inflates the view binding that every other method reads through viewBinding.
     */
    override fun initBinding(): ActivityHeartDataSummaryXtBinding {
        return ActivityHeartDataSummaryXtBinding.inflate(layoutInflater)
    }

}
