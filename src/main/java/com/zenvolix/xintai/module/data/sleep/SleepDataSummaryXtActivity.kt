/*
 * Shows the sleep health summary: a warning card, a list of sleep sub-modules, evaluation cards,
 * articles and recommended health products. The view hooks set up earlier create the adapters and
 * the load-state wrapper and attach click handlers. Each onResume starts five sleep fetches
 * through DataSummaryHelper before awaiting any of them, then fills each section in turn and
 * switches the page to its success state. Item clicks route to detail screens, web pages or mini
 * programs based on fields of the clicked item. When a device and user condition holds, a
 * sleep-support hint also expands into view after a delay.
 */
package com.zenvolix.xintai.module.data.sleep

import android.content.Intent
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.Animation
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivitySleepDataSummaryXtBinding
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.data.EvaluationAdapter
import com.zenvolix.xintai.module.data.HealthProductAdapter
import com.zenvolix.xintai.module.data.RiskHistoryActivity
import com.zenvolix.xintai.module.data.SubModuleAdapter
import com.zenvolix.xintai.module.data.brilevio.BrilevioDataSummaryActivity
import com.zenvolix.xintai.module.evaluation.EvaluationActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import kotlinx.coroutines.delay
import rxhttp.tryAwait
import app.util4.HeightAnimation
import app.util4.Toaster
import toast.gone
import toast.visible
import app.social.WeChatAuth

/**
 * Every fetch in this screen is keyed by the category string "Sleep", which is also passed to
 * RiskHistoryActivity.
 */
class SleepDataSummaryXtActivity : CommonVBActivity<ActivitySleepDataSummaryXtBinding>() {
    /**
     * The adapters are lateinit and are created in initViews, so the listeners and the load code
     * that use them must run after it or they throw UninitializedPropertyAccessException.
     */
    private lateinit var subModuleAdapter: SubModuleAdapter
    private lateinit var articleAdapter: ArticleAdapter
    private lateinit var evaluationAdapter: EvaluationAdapter
    private lateinit var healthProductAdapter: HealthProductAdapter
    /**
     * Registered in initViews; initListeners and onResume both switch its callbacks, so
     * registration has to happen first.
     */
    private lateinit var loadService: LoadService<Any>

    override fun initBinding() = ActivitySleepDataSummaryXtBinding.inflate(layoutInflater)

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        // Zero elevation plus a transparent background lets the content behind show through the
        // app bar, which pairs with the dark status-bar text set next.
        viewBindingAppBar?.root?.elevation = 0f
        viewBindingAppBar?.root?.setBackgroundColor(getColorCompat(R.color.transparent))
        setStatusBarDarkText(true)
        setAppBarTitle(R.string.sleeping_health)

        // Wrapping the activity here lets the page swap between loading, error and success states
        // without touching each section's own visibility.
        loadService = LoadSir.getDefault().register(this)

        subModuleAdapter = SubModuleAdapter()
        binding.sleepModuleList.adapter = subModuleAdapter

        articleAdapter = ArticleAdapter(null)
        binding.articleRecyclerView.adapter = articleAdapter

        evaluationAdapter = EvaluationAdapter()
        binding.evaluationList.adapter = evaluationAdapter

        healthProductAdapter = HealthProductAdapter()
        binding.recommendDeviceRecyclerView.adapter = healthProductAdapter
        binding.recommendDeviceRecyclerView.addDividerWithPadding()

    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        // The whole risk card opens the sleep risk history, while its function button below starts
        // a device QR scan instead.
        binding.riskAnalysisAndHealthInterruptCard.rootLayout.setOnClickListener {
            RiskHistoryActivity.start(this, "Sleep")
        }

        binding.riskAnalysisAndHealthInterruptCard.functionButton.setOnClickListener {
            DeviceScanQRCodeActivity.startScan(this)
        }

        // The adapter argument is passed on but unused; each handler looks up the item through its
        // own adapter field.
        subModuleAdapter.setOnItemClickListener { adapter, _, position ->
            onSubModuleItemClick(adapter, position)
        }

        binding.moreEvaluations.setOnClickListener {
            startActivity(Intent(this, EvaluationActivity::class.java))
        }
        evaluationAdapter.setOnItemClickListener { adapter, _, position ->
            onEvaluationItemClick(adapter, position)
        }

        binding.moreArticle.setOnClickListener {
            ShowWebActivity.openDiscover(this)
        }
        articleAdapter.setOnItemClickListener { adapter, _, position ->
            onArticleItemClick(adapter, position)
        }

        healthProductAdapter.setOnItemClickListener { adapter, _, position ->
            onHealthProductItemClick(adapter, position)
        }

        // This opens the mini program with no path, unlike product item clicks, which pass the
        // item's appletsPath.
        binding.moreRecommendDevice.setOnClickListener(RecommendDeviceClickListener())

    }

    /**
     * Data is reloaded on every resume, so coming back from a detail screen refreshes every
     * section.
     */
    override fun onResume() {
        super.onResume()

        runTask(this, {
            // All five requests are started before any await, so they run concurrently and the
            // total wait is roughly that of the slowest one rather than their sum.
            val warningCardDeferred =
                DataSummaryHelper.fetchWarningCard("Sleep", this)
            val subModuleDeferred = DataSummaryHelper.fetchSubModules("Sleep", this)
            val dynamicCardDeferred = DataSummaryHelper.fetchEvaluationCards("Sleep", this)
            val articleDeferred = DataSummaryHelper.fetchArticles("Sleep", this)
            val healthProductDeferred = DataSummaryHelper.fetchHealthProducts("Sleep", this)

            // 渲染预警卡片
            DataSummaryHelper.bindWarningCard(this@SleepDataSummaryXtActivity, warningCardDeferred, binding)

            // 加载子模块
            val subModules = subModuleDeferred?.tryAwait()?.toMutableList()
            // 移除睡眠呼吸暂停子模块
            val sleepApneaModule = subModules?.firstOrNull { it.itemDict.itemType == "sleep_apnea" }
            // Only the first sub-module of each hidden type is removed; a second entry with the
            // same itemType would stay in the list.
            if (sleepApneaModule != null) {
                subModules?.remove(sleepApneaModule)
            }

            // 隐藏手势灵动指数
            val sleepGestureSubModule = subModules?.firstOrNull { it.itemDict.itemType == "sleep_gesture" }
            if (sleepGestureSubModule != null) subModules?.remove(sleepGestureSubModule)

            // 隐藏低氧事件
            val sleepHypoxiaSubModule = subModules?.firstOrNull { it.itemDict.itemType == "sleep_hypoxia" }
            if (sleepHypoxiaSubModule != null) subModules?.remove(sleepHypoxiaSubModule)
            // If the fetch or its await gave null, subModules is null and the list is cleared
            // rather than left with stale items.
            subModuleAdapter.setNewInstance(subModules)

            // 渲染其他
            // 加载测评卡片, 当没有测评卡片时, 隐藏"测评"相关整个布局
            val evaluationCardTitle = binding.evaluationTitleLayout
            val evaluationList = binding.evaluationList
            val result = dynamicCardDeferred?.tryAwait()
            // Null (failed or missing) and empty results are treated the same: the title and list
            // are both hidden, so no header appears over an empty list.
            if (result.isNullOrEmpty()) {
                evaluationCardTitle.gone()
                evaluationList.gone()
            } else {
                evaluationCardTitle.visible()
                evaluationList.visible()
                evaluationAdapter.setNewInstance(result.toMutableList())
            }

            // 加载文章卡片, 当没有文章卡片时, 隐藏文章相关整个布局
            val articleCardTitle = binding.articleTitleLayout
            val articleRecyclerView = binding.articleRecyclerView
            val articles = articleDeferred?.tryAwait()
            if (articles.isNullOrEmpty()) {
                articleCardTitle.gone()
                articleRecyclerView.gone()
            } else {
                articleCardTitle.visible()
                articleRecyclerView.visible()
                articleAdapter.setNewInstance(articles.toMutableList())
            }

            // 添加推荐产品
            healthProductAdapter.setNewInstance(healthProductDeferred?.tryAwait()?.toMutableList())
            val recommendDeviceLayout = binding.recommendDeviceLayout
            // Visibility is decided from the adapter's item count after the update, so a null
            // product list leaves the whole recommendation block hidden.
            recommendDeviceLayout.visibility = if (healthProductAdapter.itemCount > 0) View.VISIBLE else View.GONE

            // Reached only after every section has been bound, so the loading callback stays up
            // until the slowest fetch finishes.
            loadService.showSuccess()

            // 布局完成后再刷新一次子模块列表
            binding.root.post {
                subModuleAdapter.notifyDataSetChanged()
            }
        }, {
            // The second block receives the error, shows its message and switches the page to the
            // list error callback.
            Toaster.show(it.getErrorMsg())
            loadService.showCallback(ListErrorCallback::class.java)
        })

    }

    override fun initListeners() {
        // Showing the loading state here covers the content until the success or error branch in
        // onResume replaces it.
        loadService.showCallback(ListLoadingCallback::class.java)

        // 满足条件时, 延迟后以展开动画显示睡眠支持提示
        if (DeviceSettingsCache.isFeatureAvailable() && UserSession.isSelfSelected() && DeviceSettingsCache.isLegacyOrM3Device().not()) {
            runTask(lifecycleScope) {
                delay(1500L)
                val isSupportTextView = binding.isSupportSleepText
                val parentView = isSupportTextView.parent as View
                // The width is fixed to the parent's inner width and the height left unspecified,
                // so measuredHeight is the full wrapped text height even while the view is hidden.
                isSupportTextView.measure(
                    View.MeasureSpec.makeMeasureSpec(parentView.width - parentView.paddingLeft - parentView.paddingRight, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                )
                val targetHeight = isSupportTextView.measuredHeight
                val lp = isSupportTextView.layoutParams
                // Height is forced to 0 before the view becomes visible, so the first frame shows
                // nothing and the animation grows it from 0 to targetHeight.
                lp.height = 0
                isSupportTextView.visibility = View.VISIBLE
                HeightAnimation(isSupportTextView, targetHeight).also {
                    // The duration is one millisecond per dp of height; for example 120 px at
                    // density 3.0 gives 40 dp, so the expansion lasts 40 ms.
                    val speed = (targetHeight / isSupportTextView.context.resources.displayMetrics.density).toLong()
                    it.duration = speed
                    isSupportTextView.startAnimation(it)
                    // The listener is attached after startAnimation is called on the view.
                    it.setAnimationListener(SupportSleepAnimationListener())
                }
            }
        }

    }

    /**
     * Every callback is empty, so the listener has no effect on the animation.
     */
    private class SupportSleepAnimationListener : Animation.AnimationListener {
        override fun onAnimationStart(animation: Animation) {}
        override fun onAnimationEnd(animation: Animation) {}
        override fun onAnimationRepeat(animation: Animation) {}
    }

    private class RecommendDeviceClickListener : View.OnClickListener {
        override fun onClick(v: View) {
            WeChatAuth.launchMiniProgram()
        }
    }

    /**
     * Uses the record time of the item's data when present, otherwise the current time; the
     * boolean passed on tells the target screen whether data exists.
     */
    private fun onSubModuleItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val item = subModuleAdapter.getItem(position)
        val timeInMills = item.itemData?.recordTime ?: System.currentTimeMillis()
        // An itemType matching none of these branches does nothing on click.
        when (item.itemDict.itemType) {
            "sleep" -> SleepDurationDataActivity.start(this, item.itemData != null, timeInMills)
            "sleep_apnea" -> SleepApneaDataActivity.start(this, item.itemData != null, timeInMills)
            "sleep_hypoxia" -> SleepHypoxiaDataActivity.start(this, item.itemData != null, timeInMills)
            "sleep_spo2" -> BrilevioDataSummaryActivity.start(this, item.itemData != null, timeInMills)
            "sleep_respiratory" -> SleepRespiratoryRateDataActivity.start(this, item.itemData != null, timeInMills)
            "sleep_gesture" -> SleepActivityGestureActivity.start(this, item.itemData != null, timeInMills)
            "cardiac_load" -> SleepCardiacLoadActivity.start(this, item.itemData != null, timeInMills)
        }
    }

    /**
     * Only contentType 0 and 1 are handled, and each needs its own non-empty field; any other
     * type, or a null or empty field, makes the click do nothing.
     */
    private fun onArticleItemClick(adapter: BaseQuickAdapter<*, *>, position: Int) {
        val item = articleAdapter.getItem(position)
        if (item.contentType == 0) {
            item.articleDuid?.takeIf { it.isNotEmpty() }?.let {
                ShowWebActivity.openArticleDetail(this, it)
            }
        }

        if (item.contentType == 1) {
            item.link?.takeIf { it.isNotEmpty() }?.let {
                ShowWebActivity.open(this, it, getStringRes(R.string.article_detail))
            }
        }
    }

    private fun onEvaluationItemClick(
        adapter: BaseQuickAdapter<*, *>,
        position: Int
    ) {
        val item = evaluationAdapter.getItem(position)
        val name = item.title
        val questionnaire = item.params?.questionnaire
        // The title only gates the click; just the questionnaire is passed to the web page, and
        // both must be non-null for anything to open.
        if (name != null && questionnaire != null) {
            ShowWebActivity.openQuestionnaire(this, questionnaire)
        }
    }

    private fun onHealthProductItemClick(
        adapter: BaseQuickAdapter<*, *>,
        position: Int
    ) {
        val item = healthProductAdapter.getItem(position)
        // Products without an appletsPath do nothing on click.
        item.appletsPath?.let {
            WeChatAuth.launchMiniProgram(it)
        }
    }

}
