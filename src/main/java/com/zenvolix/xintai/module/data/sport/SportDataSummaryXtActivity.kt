/*
 * Activity screen that shows a sport overview: a risk card, summary modules, the week's sport
 * records, articles and recommended sports. initViews creates the four adapters and registers the
 * load-state service. initData then attaches click listeners to those adapters and views.
 * loadSportData starts every request before awaiting any of them, then fills each section in turn
 * and switches loadService to success or to the error view. initListeners puts up the loading
 * view, and onResume reloads all data each time the screen comes to the foreground.
 */
package com.zenvolix.xintai.module.data.sport

import android.content.Intent
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySportDataSummaryXtBinding
import com.zenvolix.xintai.entity.SportLibraryItem
import com.zenvolix.xintai.entity.WarningCardInfo
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.adapter.SportLibraryAdapter
import com.zenvolix.xintai.module.connect.AddNewDeviceActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.health.HealthPlanActivity
import com.zenvolix.xintai.module.home.health.SportLibraryActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.module.home.sport.SportDetailActivity
import com.zenvolix.xintai.module.home.sport.SportHistoryActivity
import com.zenvolix.xintai.module.home.sport.SportRecordAdapter
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.LoadingCallbacks
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.view.DrawableCenterSpan
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.sport.chart.fetchWeeklyRecords
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.getThemeColor
import util.gone
import util.visible
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import rxhttp.async
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The adapter fields are lateinit and assigned only in initViews, so initData and loadSportData
 * depend on initViews having run first; touching them earlier throws
 * UninitializedPropertyAccessException.
 */
class SportDataSummaryXtActivity : CommonVBActivity<ActivitySportDataSummaryXtBinding>() {

    /**
     * Switches this activity's content between the loading, error and success states.
     */
    lateinit var loadService: LoadService<Any>
    lateinit var sportSummaryXtAdapter:SportSummaryXtAdapter;
    lateinit var sportRecordAdapter: SportRecordAdapter
    lateinit var recommendAdapter: SportLibraryAdapter
    lateinit var articleAdapter: ArticleAdapter

    override fun initBinding(): ActivitySportDataSummaryXtBinding {
        return ActivitySportDataSummaryXtBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setStatusBarDarkText(true)
        viewBinding.appBarTitle.text = getStringRes(R.string.sport)
        // Registering the activity itself lets loadService swap the whole content area for the
        // loading or error callback views.
        loadService = LoadSir.getDefault().register(this)

        sportRecordAdapter = SportRecordAdapter()
        viewBinding.sportRecordList.adapter = sportRecordAdapter

        articleAdapter = ArticleAdapter(null)
        viewBinding.articleRecyclerView.adapter = articleAdapter

        recommendAdapter = SportLibraryAdapter()
        viewBinding.recommendSportRecyclerView.adapter = recommendAdapter

        sportSummaryXtAdapter = SportSummaryXtAdapter(viewBinding.sportSummaryRecyclerView,viewBinding.nestedScrollView)
        viewBinding.sportSummaryRecyclerView.adapter = sportSummaryXtAdapter

        // Initialize styled text for recommend sport subtitle
        viewBinding.recommendSportSubTitle.text = buildSpannedString {
            // The subtitle is plain lead text followed by a theme-coloured call to action;
            // initData makes the whole view clickable so it opens HealthPlanActivity.
            append(getStringRes(R.string.recommend_sport_sub_title))
            val span = ForegroundColorSpan(getColorCompat(R.color.theme))
            inSpans(span) {
                append(getStringRes(R.string.check_more_sport_scheme))
            }
        }
    }

    override fun initData() {
        viewBinding.appBarLeftButton.setOnClickListener {
            onBackPressedSupport()
        }

        // Button 1 sends a user without the device feature to the supported-device list and
        // otherwise opens questionnaire 24. Button 2 opens questionnaire 24 unconditionally, and
        // the tip opens questionnaire 25.
        viewBinding.sportRiskCard.cardButton1.setOnClickListener {
            if (!DeviceSettingsCache.isFeatureAvailable()) {
                AddNewDeviceActivity.startSupportedList(this)
                return@setOnClickListener
            }
            ShowWebActivity.openQuestionnaire(this, 24)
        }

        viewBinding.sportRiskCard.cardButton2.setOnClickListener {
            ShowWebActivity.openQuestionnaire(this, 24)
        }

        viewBinding.sportRiskCard.tip.setOnClickListener {
            ShowWebActivity.openQuestionnaire(this, 25)
        }

        // Sport summary item click
        sportSummaryXtAdapter.setOnItemClickListener { _, _, position ->
            val item = sportSummaryXtAdapter.getItem(position)
            // recordTime falls back to 0, and any value that is not positive is replaced by the
            // current time. The step flag also needs a nonzero time, while distance and duration
            // only need itemData. For example, itemData with recordTime 0 opens steps with false
            // and distance with true, both at the current time. Oxygen uptake passes the raw
            // nullable time and whether orderNum equals 1, and other item types ignore the click.
            val itemData = item.itemData
            val recordTime = itemData?.recordTime ?: 0L
            when (item.itemDict.itemType) {
                "sport_step" -> SportDataDetailActivity.start(
                    this, 1,
                    itemData != null && recordTime != 0L,
                    if (recordTime > 0L) recordTime else System.currentTimeMillis()
                )
                "sport_distance" -> SportDataDetailActivity.start(
                    this, 2,
                    itemData != null,
                    if (recordTime > 0L) recordTime else System.currentTimeMillis()
                )
                "sport_duration" -> SportDataDetailActivity.start(
                    this, 3,
                    itemData != null,
                    if (recordTime > 0L) recordTime else System.currentTimeMillis()
                )
                "oxygen_uptake" -> MaxOxygenUptakeActivity.start(
                    this, itemData?.recordTime, item.itemDict.orderNum == 1
                )
            }
        }

        // Sport record
        viewBinding.moreSportRecord.setOnClickListener {
            startActivity(Intent(this, SportHistoryActivity::class.java))
        }
        sportRecordAdapter.setOnItemClickListener { _, _, position ->
            val item = sportRecordAdapter.getItem(position)
            // A record without a duid does nothing on click.
            item.duid?.let { SportDetailActivity.start(this, it) }
        }

        // Articles
        viewBinding.moreArticle.setOnClickListener {
            ShowWebActivity.openDiscover(this)
        }
        articleAdapter.setOnItemClickListener { _, _, position ->
            val item = articleAdapter.getItem(position)
            // contentType 0 opens an article by its id and contentType 1 opens its link with the
            // article-detail title; any other type, or an empty id or link, ignores the click.
            if (item.contentType == 0 && !item.articleDuid.isNullOrEmpty()) {
                ShowWebActivity.openArticleDetail(this, item.articleDuid!!)
            } else if (item.contentType == 1 && !item.link.isNullOrEmpty()) {
                ShowWebActivity.open(this, item.link!!, getStringRes(R.string.article_detail))
            }
        }

        // Recommend sports
        viewBinding.moreSport.setOnClickListener {
            // With no selected family the click is silently ignored, and the same applies to the
            // subtitle below.
            val familyId = UserSession.getSelectedFamilyId2() ?: return@setOnClickListener
            SportLibraryActivity.start(this, familyId)
        }
        viewBinding.recommendSportSubTitle.setOnClickListener {
            val familyId = UserSession.getSelectedFamilyId2() ?: return@setOnClickListener
            HealthPlanActivity.start(this, familyId)
        }
        recommendAdapter.setOnItemClickListener { _, _, position ->
            val item = recommendAdapter.getItem(position)
            ShowWebActivity.openSportDetail(this, item.duid)
        }

        // The block handed to LoadingCallbacks calls loadSportData, so loading is tied to the
        // loadService set up in initViews.
        LoadingCallbacks.setupLoadingCallbacks(loadService) {
            loadSportData()
        }
    }

    private fun loadSportData() {
        // runTask takes a success block and an error block. Each fetch returns a nullable
        // Deferred, and all of them are obtained before the first await, so the requests can run
        // concurrently in the scope. A null Deferred or a null awaited result only hides or leaves
        // that section and does not stop the others.
        runTask({
            val riskDeferred = DataSummaryHelper.fetchWarningCard("SportRecord", this)
            val modulesDeferred = DataSummaryHelper.fetchSubModules("SportRecord", this)
            val weeklyDeferred = fetchWeeklyRecords(this)
            val articlesDeferred = DataSummaryHelper.fetchArticles("Exercise", this)
            val recommendDeferred = loadRecommendSports(UserSession.getSelectedFamilyId2(), this)

            // When riskDeferred itself is null the card's visibility is left as it was;
            // renderRiskCard hides the card only when the awaited info is null.
            if (riskDeferred != null) {
                renderRiskCard(riskDeferred)
            }

            val modules = modulesDeferred?.tryAwait()
            // The module list, or null, replaces the adapter data directly before the step
            // progress is derived from it.
            sportSummaryXtAdapter.setNewInstance(modules?.toMutableList())
            if (!modules.isNullOrEmpty()) {
                // Progress is the percent of steps against the target, truncated. Steps 3000 of
                // 6000 give 50. Steps 30 of 6000 give 0.5, which truncates to 0 and is shown as 1
                // so nonzero steps stay visible. Values over the target pass through above 100.
                val stepModule = modules.firstOrNull { it.itemDict.itemType == "sport_step" }
                val stepValue = stepModule?.itemData?.numberValue ?: 0.0
                val totalStep = stepModule?.itemData?.numberValue2 ?: 0.0
                if (stepValue > 0.0 && totalStep > 0.0) {
                    val progress = (stepValue / totalStep * 100).toInt()
                    viewBinding.sportRiskCard.vSportChart.setProgress(if (progress == 0) 1 else progress)
                } else {
                    viewBinding.sportRiskCard.vSportChart.setProgress(0)
                }
            } else {
                viewBinding.sportRiskCard.vSportChart.setProgress(0)
            }

            // When the week is empty the list is hidden but the adapter keeps its previous items.
            val weeklyRecords = weeklyDeferred?.tryAwait()
            if (weeklyRecords.isNullOrEmpty()) {
                viewBinding.sportRecordList.gone()
            } else {
                viewBinding.sportRecordList.visible()
                sportRecordAdapter.setNewInstance(weeklyRecords.toMutableList())
            }

            val articles = articlesDeferred?.tryAwait()
            if (articles.isNullOrEmpty()) {
                viewBinding.articleTitleLayout.gone()
                viewBinding.articleRecyclerView.gone()
            } else {
                viewBinding.articleTitleLayout.visible()
                viewBinding.articleRecyclerView.visible()
                articleAdapter.setNewInstance(articles.toMutableList())
            }

            // Title visibility follows non-emptiness. A non-null empty list still clears the
            // adapter, while null leaves the old items in place.
            val recommends = recommendDeferred?.tryAwait()
            setRecommendTitleVisible(!recommends.isNullOrEmpty())
            if (recommends != null) {
                recommendAdapter.setNewInstance(recommends.toMutableList())
            }

            // Success is shown only after every await above has finished, so the loading view
            // covers the screen until the slowest section is done.
            loadService.showSuccess()
        }, {
            // Any failure thrown in the success block shows its message as a toast and replaces
            // the content with the error view.
            val msg = getErrorMsg(it)
            Toaster.showMessage(msg)
            loadService.showCallback(ListErrorCallback::class.java)
        })
    }

    /**
     * Returns null without making a request when there is no family id or no logged-in user uid.
     * Otherwise it issues a GET that falls back to the cache when the network fails and parses an
     * array of SportLibraryItem. The opt-in is needed for typeOf().javaType.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun loadRecommendSports(uid: String?, scope: CoroutineScope): Deferred<List<SportLibraryItem>>? {
        val familyId = uid ?: return null
        val mainUserId = UserSession.getUser()?.uid ?: return null

        val map = HashMap<String, Any>()
        map["familyUserId"] = familyId
        map["mainUserId"] = mainUserId

        return getRequest("/health/sports/recommend", map, true, true, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toParser(ResultBodyArrayParser<SportLibraryItem>(typeOf<SportLibraryItem>().javaType))
            .async(scope)
    }

    /**
     * The risk code comes from the first riskList entry and defaults to "0". Codes "1", "0" and
     * unknown codes read as undone, "2" as exercise not recommended, and "3" as finished.
     */
    private suspend fun renderRiskCard(
        riskDeferred: Deferred<WarningCardInfo?>
    ) {
        val riskInfo = riskDeferred.tryAwait()
        viewBinding.sportRiskCard.rootLayout.visibility =
            if (riskInfo != null) View.VISIBLE else View.GONE
        if (riskInfo == null) {
            return
        }
        val currentRisk = riskInfo.riskList?.firstOrNull() ?: "0"
        this.viewBinding.sportRiskCard.subTitle.text = when (currentRisk) {
            "1" -> getStringRes(R.string.undone)
            "2" -> getStringRes(R.string.exercise_is_not_recommended)
            "3" -> getStringRes(R.string.finish)
            else -> getStringRes(R.string.undone)
        }
        // Only "3" gets the green colour; every other code, including the "0" default, uses the
        // orange-red one.
        val riskColor = if (currentRisk == "3") "#FF206F00" else "#FFCC410E"
        this.viewBinding.sportRiskCard.subTitle.setTextColor(Color.parseColor(riskColor))
        this.viewBinding.sportRiskCard.tvDateSport.text = riskInfo.riskDate ?: ""
        this.viewBinding.sportRiskCard.headTitle.text = riskInfo.riskTitle ?: ""
        // The tip starts with an info icon span, then the tip text with a theme-coloured middle
        // phrase.
        this.viewBinding.sportRiskCard.tip.text = buildSpannedString {
            inSpans(
                DrawableCenterSpan(
                    this@SportDataSummaryXtActivity,
                    R.drawable.ic_info_small
                )
            ) {
                append("")
            }
            append(getStringRes(R.string.sport_risk_card_tip))
            val colorAttr = this@SportDataSummaryXtActivity.getThemeColor(R.attr.theme_color)
            inSpans(ForegroundColorSpan(colorAttr)) {
                append(getStringRes(R.string.evaluate_feel_after_sport))
            }
            append(getStringRes(R.string.to_adjust_sport_plan))
        }

        // The missing device feature takes precedence over the risk code. Codes "1" and "3" ask to
        // record sport, and everything else asks to evaluate again.
        val buttonText = when {
            !DeviceSettingsCache.isFeatureAvailable() -> R.string.bind_device
            currentRisk == "1" || currentRisk == "3" -> R.string.record_sport
            else -> R.string.evaluate_again
        }
        // When another family member is selected, button 1 stays only if it reads evaluate again.
        // For example, with the device available, risk "2" keeps the button and risk "1" hides it.
        if (!UserSession.isSelfSelected && buttonText != R.string.evaluate_again) {
            this.viewBinding.sportRiskCard.cardButton1.gone()
        } else {
            this.viewBinding.sportRiskCard.cardButton1.visible()
            this.viewBinding.sportRiskCard.cardButton1.setText(buttonText)
        }
        // Button 2 is shown when another member is selected or the device feature is unavailable,
        // so a self user with the device sees only button 1.
        this.viewBinding.sportRiskCard.cardButton2.visibility =
            if (!UserSession.isSelfSelected || !DeviceSettingsCache.isFeatureAvailable()) View.VISIBLE else View.GONE
    }

    private fun setRecommendTitleVisible(flag: Boolean) {
        this.viewBinding.recommendSportTitleLayout.visibility = if (flag) View.VISIBLE else View.GONE
    }

    override fun initListeners() {
        // The loading view is up before onResume triggers the first load.
        loadService.showCallback(ListLoadingCallback::class.java)
    }

    override fun onResume() {
        super.onResume()

        // Reloading on every resume refreshes the screen after returning from a questionnaire,
        // detail page or device binding, and also covers the first start.
        loadSportData()
    }
}
