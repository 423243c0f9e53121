/*
 * Fetches the selected member's CVD result once the screen is built and fills the result views
 * from it. A LoadSir LoadService switches between the loading, error, empty and content states.
 * The risk-factor list shares one SparseIntArray with FactorAdapter: the check listener adds or
 * removes factor ids, and each loaded result refills that array from interveneType before the
 * factors are set.
 */
package com.zenvolix.xintai.module.cvd

import android.content.Context
import android.content.Intent
import android.util.SparseIntArray
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityCvdResultBinding
import com.zenvolix.xintai.entity.CVDResult
import com.zenvolix.xintai.entity.CVDRiskFactor
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenvolix.xintai.loadsir.ListLoadingCallback
import com.zenvolix.xintai.module.adapter.FactorAdapter
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.setupLoadingCallbacks
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.tryAwait
import util.formatMillis
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * The selected member's CVD (heart-age) result, from the same calculation CVDIntroActivity asks
 * for: heart age, ten-year risk, years without CVD, the advice and the risk factors to work on.
 * "Evaluate again" opens the CVD questionnaire (pid 1), as the intro's button does.
 */
class CVDResultActivity : CommonVBActivity<ActivityCvdResultBinding>() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CVDResultActivity::class.java))
        }
    }

    private lateinit var loadService: LoadService<Any>
    /**
     * Holds the factor ids that are currently checked, each mapped to 1. This same instance is
     * handed to FactorAdapter.
     */
    private val checkItems = SparseIntArray()
    private lateinit var factorAdapter: FactorAdapter

    override fun initBinding(): ActivityCvdResultBinding = ActivityCvdResultBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.details_risk_assessment_myocardial_cerebral_infarction)
        factorAdapter = FactorAdapter(checkItems)
        viewBinding.factorList.adapter = factorAdapter
        loadService = LoadSir.getDefault().register(this)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }
        // initListeners, which sends the request, is handed to setupLoadingCallbacks as its
        // callback.
        setupLoadingCallbacks(loadService) { initListeners() }
        viewBinding.evaluateAgain.setOnClickListener {
            ShowWebActivity.start(this, 1L)
            // Finishing here means that coming back from the questionnaire does not land on this
            // older result.
            finish()
        }
        // Unchecking deletes the key rather than storing 0, so only checked ids are present.
        factorAdapter.onCheckChangedListener = { checked, _, factor ->
            if (checked) checkItems.put(factor.id, 1) else checkItems.delete(factor.id)
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListeners() {
        runTask({
            // Without a logged-in user or a selected member, the task returns before showResult,
            // so neither a result nor the empty view is shown.
            val user = UserSession.getUser() ?: return@runTask
            val familyUserId = UserSession.getSelectedFamilyId2() ?: return@runTask
            // tryAwait gives null instead of throwing when the request fails. Such a failure
            // therefore reaches showResult as null and shows the empty view, not onError's error
            // view.
            val result = getRequest(
                "/user/cvd/cvdCalculate",
                hashMapOf<String, Any?>(
                    "date" to System.currentTimeMillis().formatMillis("yyyy-MM-dd HH:mm:ss"),
                    "mainUserId" to user.uid,
                    "familyUserId" to familyUserId
                )
            ).toAwait(ResultBodyDataParser<CVDResult>(typeOf<CVDResult>().javaType)).tryAwait()
            showResult(result)
        }, onError = {
            loadService.showCallback(ListErrorCallback::class.java)
        }, onStart = {
            loadService.showCallback(ListLoadingCallback::class.java)
        })
    }

    private fun showResult(result: CVDResult?) {
        if (result == null) {
            loadService.showCallback(ListEmptyCallback::class.java)
            return
        }
        loadService.showSuccess()
        viewBinding.heartAge.text = result.heartAge.toString()
        // Shows one decimal in the default locale. For example, 12.345 becomes "12.3%", and a
        // noDiseaseYears of 7.06 becomes "7.1".
        viewBinding.tenYearRisk.text = String.format("%.1f%%", result.tenYearNoDeath)
        viewBinding.noCvdComingYear.text = String.format("%.1f", result.noDiseaseYears)
        viewBinding.evaluateTime.text = result.createTime
        viewBinding.evaluateSuggestion.text = result.advice ?: ""
        // interveneType lists the factors already being worked on, e.g. "1,3".
        checkItems.clear()
        // Blank and non-numeric parts are dropped, so " 2, ,x" leaves only 2. The clear() above
        // stops a reload from keeping the previous result's ids.
        result.interveneType.split(",").mapNotNull { it.trim().toIntOrNull() }.forEach { checkItems.put(it, 1) }
        factorAdapter.setNewInstance(CVDRiskFactor.genRiskList(result.interveneTypeList)?.toMutableList())
    }
}
