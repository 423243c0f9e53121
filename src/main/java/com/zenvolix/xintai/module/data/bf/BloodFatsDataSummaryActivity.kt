/*
 * Shows a blood-lipid summary screen: a risk indicator bar with its rating text, a list of
 * sub-modules plus a control target, evaluation cards and articles, all reloaded from the network
 * in onResume. initViews must run before initListeners and onResume, because it creates the
 * adapters and registers loadService, which both of them use. initListeners shows a loading state
 * and may swap in an evaluation prompt. onResume then fills the views and clears only the loading
 * or error state. Tapping items opens questionnaires, web pages, history or input screens.
 */
package com.zenvolix.xintai.module.data.bf

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityBloodFatsSummaryBinding
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.loadsir.NoDataAndEvaluationCallback
import com.zenvolix.xintai.module.adapter.BloodFatsItemAdapter
import com.zenvolix.xintai.module.data.EvaluationAdapter
import com.zenvolix.xintai.module.data.RiskHistoryActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper.fetchArticles
import com.zenvolix.xintai.module.data.DataSummaryHelper.fetchControlTarget
import com.zenvolix.xintai.module.data.DataSummaryHelper.fetchEvaluationCards
import com.zenvolix.xintai.module.data.DataSummaryHelper.fetchSubModules
import com.zenvolix.xintai.module.data.DataSummaryHelper.fetchWarningCard
import com.zenvolix.xintai.module.evaluation.EvaluationActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.adapter.ArticleAdapter
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService

import rxhttp.tryAwait

import app.util4.Toaster
import app.util4.formatMillis
import app.util4.gone
import app.util4.visible
import app.session2.UserSession

class BloodFatsDataSummaryActivity : CommonVBActivity<ActivityBloodFatsSummaryBinding>() {

    companion object {
        /**
         * These companion fields are static, so the last control target name and value stay shared
         * across all instances of this screen for the life of the process.
         */
        private var name = ""
        private var targetData = ""
    }

    /**
     * Passing true in arg1 stops initListeners from showing the evaluation prompt on this visit.
     */
    private val fromEvaluation: Boolean by lazy { intent.getBooleanExtra("arg1", false) }
    /**
     * This value is only shown as the evaluation time; without arg2 it is the moment the property
     * is first read.
     */
    private val timestamp: Long by lazy { intent.getLongExtra("arg2", System.currentTimeMillis()) }
    /**
     * Sets the bar's starting position, which onResume overwrites whenever healthStatus matches
     * one of its four known values.
     */
    private val indicatorLevel: Int by lazy { intent.getIntExtra("arg3", 0) }

    private lateinit var adapter: BloodFatsItemAdapter
    private lateinit var evaluationAdapter: EvaluationAdapter
    private lateinit var articleAdapter: ArticleAdapter
    private lateinit var loadService: LoadService<Any>

    override fun initBinding(): ActivityBloodFatsSummaryBinding {
        return ActivityBloodFatsSummaryBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setStatusBarDarkText(true)
        viewBindingAppBar?.root?.elevation = 0f
        viewBindingAppBar?.root?.setBackgroundColor(getColorCompat(R.color.transparent))
        setAppBarTitle(R.string.blood_fats)

        // Registering here wraps the activity content, so later showCallback calls can cover the
        // screen with loading, error or prompt views.
        loadService = LoadSir.getDefault().register(this)
        // This callback sets up the prompt view's image, texts and both buttons, reusing the
        // layout for the blood-lipid case.
        loadService.setCallBack(
            NoDataAndEvaluationCallback::class.java
        ) { _: Context, view: View ->
            view.findViewById<ImageView>(R.id.placeholderImage)
                .setImageResource(R.mipmap.img_no_blood_fats)
            view.findViewById<TextView>(R.id.title)
                .setText(R.string.blood_fats_empty)
            view.findViewById<TextView>(R.id.subTitle)
                .setText(R.string.evaluate_blood_fats_to_get_more_help)
            view.findViewById<TextView>(R.id.toEvaluateBs)
                .setText(R.string.evaluate_blood_fats)

            view.findViewById<View>(R.id.toEvaluateBs).setOnClickListener {
                // Marking the selected family member means the prompt check in initListeners is
                // false on later visits; the !! throws if no family id is selected.
                UserSession.instance.markBloodFatsEvaluateUser( UserSession.instance.selectedFamilyId2!!)
                ShowWebActivity.openQuestionnaire(
                    this,
                    2
                )
                // The prompt is dismissed right away, so the summary is already showing when the
                // user comes back from the questionnaire.
                loadService.showSuccess()
            }

            view.findViewById<View>(R.id.notToEvaluateBsYet).setOnClickListener {
                // Declining is recorded the same way as accepting, so the prompt is not shown
                // again either way.
                UserSession.instance.markBloodFatsEvaluateUser( UserSession.instance.selectedFamilyId2!!)
                loadService.showSuccess()
            }

        }

        adapter = BloodFatsItemAdapter()
        binding.bloodFatsModuleList.adapter = adapter

        evaluationAdapter = EvaluationAdapter()
        binding.evaluationList.adapter = evaluationAdapter

        articleAdapter = ArticleAdapter(null)
        binding.articleRecyclerView.adapter = articleAdapter


        // This gives the bar a position before any data arrives.
        binding.bfIndicatorBar.current = indicatorLevel
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }

        viewBindingAppBar?.rightButton?.apply {
            visible()
            setImageDrawable(getDrawable(R.drawable.ic_add))
            setOnClickListener {
                // onResume runs again when the user returns from input, so a newly entered value
                // reloads the summary.
                startActivity(Intent(this@BloodFatsDataSummaryActivity, InputBloodFatsActivity::class.java))
            }
        }

        binding.bfAnalyzeTitle.setOnClickListener {
            RiskHistoryActivity.start(this, "BloodLipids")
        }
        binding.evaluateButton.setOnClickListener {
            ShowWebActivity.openQuestionnaire(
                this,
                2
            )
        }

        adapter.onContentClick = {
            startActivity(Intent(this, BloodFatsHistoryActivity::class.java))
        }

        adapter.onControlClick = {
            ShowWebActivity.open(this, "https://news.example/news/detail.html?articleDuid=280c42a02fc448618833eda1cf7622a2")
        }

        binding.moreEvaluations.setOnClickListener {
            val intent = Intent(this, EvaluationActivity::class.java)
            startActivity(intent)
        }

        // The questionnaire opens only when both title and questionnaire are present; otherwise a
        // tap does nothing.
        evaluationAdapter.setOnItemClickListener { adapter, view, position ->
            val item = evaluationAdapter.getItem(position)
            val title = item.title
            val questionnaire = item.params?.questionnaire
            if (title != null && questionnaire != null) {
                ShowWebActivity.openQuestionnaire(this, questionnaire)
            }
        }

        binding.moreArticle.setOnClickListener {
            ShowWebActivity.openDiscover(this)
        }

        // contentType 0 with a non-empty articleDuid opens the article by id, and contentType 1
        // with a non-empty link opens that link. Any other type, or a 0 item with an empty id,
        // does nothing.
        articleAdapter.setOnItemClickListener { _, _, position ->
            val item = articleAdapter.getItem(position)
            var toArticle = false
            if (item.contentType == 0) {
                val articleDuid = item.articleDuid
                if (!articleDuid.isNullOrEmpty()) {
                    toArticle = true
                    ShowWebActivity.openArticleDetail(this, articleDuid)
                }
            }
            if (!toArticle && item.contentType == 1) {
                item.link?.let {
                    if (it.isNotEmpty()) {
                        ShowWebActivity.open(this, it, getStringRes(R.string.article_detail))
                    }
                }
            }
        }
    }

    override fun initListeners() {
        // Loading is shown first. For the self-selected member who is not yet marked and did not
        // come from an evaluation, the prompt replaces it, for example isSelf=true, marked=false,
        // arg1=false.
        loadService.showCallback(ListLoadingCallback::class.java)
        if (!UserSession.instance.isBloodFatsEvaluateUser( UserSession.instance.selectedFamilyId2!!) && UserSession.instance.isSelfSelected() && !fromEvaluation) {
            loadService.showCallback(NoDataAndEvaluationCallback::class.java)
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onResume() {
        super.onResume()
        // All five requests are created before any is awaited, and the UI is filled in a fixed
        // order: warning, control target, sub-modules, evaluations, articles.
        runTask({
            val warningCard = fetchWarningCard("BloodLipids", this)
            val subModules = fetchSubModules("BloodLipids", this)
            val controlTarget = fetchControlTarget("blood_fat", this)
            val articles = fetchArticles("BloodLipids", this)
            val evaluations = fetchEvaluationCards("BloodLipids", this)

            val warningInfo = warningCard?.tryAwait()

            // An empty or null risk list shows "no data" and dims the bar to half opacity, so the
            // bar's position stays visible but is marked as having no basis.
            if (warningInfo?.riskList.isNullOrEmpty()) {
                binding.bfAnalyzeTitle.setText(R.string.no_data)
                binding.bfIndicatorBar.alpha = 0.5f
            } else {
                // reduce is safe here because the list was just checked to be non-empty; it joins
                // items with spaces, so ["A","B","C"] becomes "A B C".
                binding.bfAnalyzeTitle.text = warningInfo?.riskList?.reduce { a, b ->
                    "$a $b"
                }
                binding.bfIndicatorBar.alpha = 1f
            }

            binding.bfRatingTitle.text = warningInfo?.riskInterpret
            // The time comes from the intent timestamp, not from the fetched warning data.
            binding.analyzeTime.text =
                "${getStringRes(R.string.evaluate_time)}: ${timestamp.formatMillis("yyyy-MM-dd HH:mm")}"

            // The bar maps NORMAL to 1, LOW to 2, MIDDLE to 3 and HIGH to 4. Any other or null
            // status leaves the position from indicatorLevel.
            when (warningInfo?.healthStatus) {
                "MIDDLE" -> {
                    binding.bfIndicatorBar.current = 3
                }

                "NORMAL" -> {
                    binding.bfIndicatorBar.current = 1
                }

                "LOW" -> {
                    // 偏低
                    binding.bfIndicatorBar.current = 2
                }

                "HIGH" -> {
                    // 偏高
                    binding.bfIndicatorBar.current = 4
                }

                else -> {

                }
            }

            // The control target is used without tryAwait. When it is null, the adapter keeps
            // whatever control info it already had.
            controlTarget?.let {
                name = it.name
                targetData = it.targetData.orEmpty()
                adapter.updateControlInfo(name, targetData)
            }

            adapter.setNewInstance(subModules?.tryAwait()?.toMutableList())

            val evaluationCards = evaluations?.tryAwait()
            // Null or empty evaluation results hide both the title row and the list, and a later
            // non-empty result shows them again.
            if (evaluationCards.isNullOrEmpty()) {
                binding.evaluationTitleLayout.gone()
                binding.evaluationList.gone()
            } else {
                binding.evaluationTitleLayout.visible()
                binding.evaluationList.visible()
                evaluationAdapter.setNewInstance(evaluationCards.toMutableList())
            }

            val articleList = articles?.tryAwait()
            // Articles follow the same rule: the section is hidden when the list is null or empty.
            if (articleList.isNullOrEmpty()) {
                binding.articleTitleLayout.gone()
                binding.articleRecyclerView.gone()
            } else {
                binding.articleTitleLayout.visible()
                binding.articleRecyclerView.visible()
                articleAdapter.setNewInstance(articleList.toMutableList())
            }

            // Only the loading or error state is replaced, so an evaluation prompt shown in
            // initListeners stays on top after data arrives.
            if (loadService.currentCallback == ListLoadingCallback::class.java || loadService.currentCallback == ListErrorCallback::class.java) {
                loadService.showSuccess()
            }
        }, {
            // The error state replaces whatever is showing, including the evaluation prompt, and
            // is cleared by the next onResume that succeeds.
            Toaster.show(it.getErrorMsg())
            loadService.showCallback(ListErrorCallback::class.java)
        })
    }
}
