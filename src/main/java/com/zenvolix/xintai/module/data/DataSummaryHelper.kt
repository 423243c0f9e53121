/*
 * Gathers the network fetches, card binding, empty-state choice and navigation shared by the
 * indicator summary screens. Most fetchers read the signed-in user and the selected family member
 * from UserSession, return null when either is missing, and otherwise start a request in the
 * caller's scope. They hand back a Deferred for the caller to await later, except
 * fetchControlTarget, which awaits itself. The warning-card Deferred is meant for bindWarningCard,
 * which fills the risk card, and showLoadState picks between the empty-state views and the
 * content. openQuestionnaire and jumpToModule route to native or web screens from questionnaire
 * ids and jump types.
 */
package com.zenvolix.xintai.module.data

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.databinding.ActivitySleepDataSummaryXtBinding
import com.zenvolix.xintai.entity.Article
import com.zenvolix.xintai.entity.CVDResult
import com.zenvolix.xintai.entity.ControlTarget
import com.zenvolix.xintai.entity.DynamicCardInfo
import com.zenvolix.xintai.entity.Evaluation
import com.zenvolix.xintai.entity.HealthProduct
import com.zenvolix.xintai.entity.JumpParams
import com.zenvolix.xintai.entity.QuestionnaireResult
import com.zenvolix.xintai.entity.RagingSummary
import com.zenvolix.xintai.entity.SubModule
import com.zenvolix.xintai.entity.WarningCardInfo
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.cvd.CVDIntroActivity
import com.zenvolix.xintai.module.cvd.CVDResultActivity
import com.zenvolix.xintai.module.data.bp.BloodPressureDataSummaryXtActivity
import com.zenvolix.xintai.module.data.bs.BloodSugarDataSummaryXtActivity
import com.zenvolix.xintai.module.data.brilevio.BrilevioDataSummaryActivity
import com.zenvolix.xintai.module.data.sport.SportDataSummaryXtActivity
import com.zenvolix.xintai.module.data.temperature.TemperatureDataSummaryXtActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.loadinglayout.LoadService
import app.util4.Toaster
import util4.formatMillis
import util4.invisible
import util4.startActivityWithExtras
import app.questionnaire.PidFilter
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

/**
 * 处理各个指标的详情页的各种操作和跳转
 */
object DataSummaryHelper {

/**
 * Unlike the other fetchers, this one awaits inside and returns a single target: the first entry
 * whose type equals the argument. It returns null when none matches, when the request fails
 * (tryAwait yields null), or when no user or family member is selected.
 */
suspend fun fetchControlTarget(type: String, scope: CoroutineScope): ControlTarget? {
    val user = UserSession.user ?: return null
    val familyUserId = UserSession.selectedFamilyId2 ?: return null
    // Every request here uses REQUEST_NETWORK_FAILED_READ_CACHE, so the network is tried first and
    // a cached copy is read only if that fails.
    val data = getRequest(
        "/user/health/getControlTargets",
        hashMapOf(
            "mainUserId" to user.uid,
            "familyUserId" to familyUserId,
        ),
        enableCache = true,
        enableEncrypt = true,
        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyArrayParser<ControlTarget>(typeOf<ControlTarget>().javaType)).async(scope).tryAwait()
    return data?.firstOrNull { it.type == type }
}

/**
 * Starts the request and returns the Deferred without waiting, so a screen can launch several
 * fetches together and await them afterwards. A null result means no request was sent because the
 * session lacks a user or a selected family member.
 */
suspend fun fetchDynamicCards(cardType: String, scope: CoroutineScope): Deferred<List<DynamicCardInfo>>? {
    val user = UserSession.user ?: return null
    val familyUserId = UserSession.selectedFamilyId2 ?: return null
    return getRequest(
        "/user/module/getMessageBox",
        hashMapOf(
            "cardType" to cardType,
            "mainUserId" to user.uid,
            "familyUserId" to familyUserId,
        ),
        enableCache = true,
        enableEncrypt = true,
        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyArrayParser<DynamicCardInfo>(typeOf<DynamicCardInfo>().javaType)).async(scope)
}


/**
 * Same session check and parallel-start pattern as fetchDynamicCards, against the evaluation box
 * endpoint.
 */
suspend fun fetchEvaluationCards(cardType: String, scope: CoroutineScope): Deferred<List<Evaluation>>? {
    val user = UserSession.user ?: return null
    val familyUserId = UserSession.selectedFamilyId2 ?: return null
    return getRequest(
        "/user/module/getEvaluationBox",
        hashMapOf(
            "cardType" to cardType,
            "mainUserId" to user.uid,
            "familyUserId" to familyUserId,
        ),
        enableCache = true,
        enableEncrypt = true,
        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyArrayParser<Evaluation>(typeOf<Evaluation>().javaType)).async(scope)
}


/**
 * Uses the single-object parser rather than the array parser; the Deferred is the input
 * bindWarningCard expects.
 */
suspend fun fetchWarningCard(cardType: String, scope: CoroutineScope): Deferred<WarningCardInfo>? {
    val user = UserSession.user ?: return null
    val familyUserId = UserSession.selectedFamilyId2 ?: return null
    return getRequest(
        "/user/module/getHealthBox",
        hashMapOf(
            "cardType" to cardType,
            "mainUserId" to user.uid,
            "familyUserId" to familyUserId,
        ),
        enableCache = true,
        enableEncrypt = true,
        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyDataParser<WarningCardInfo>(typeOf<WarningCardInfo>().javaType)).async(scope)
}


/**
 * Needs no session at all and is keyed only by measureItemType, so it never returns null.
 */
suspend fun fetchArticles(cardType: String, scope: CoroutineScope): Deferred<List<Article>>? {
    return getRequest(
        "/measure/queryMaterialArticle",
        hashMapOf("measureItemType" to cardType),
        enableCache = true,
        enableEncrypt = true,
        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyArrayParser<Article>(typeOf<Article>().javaType)).async(scope)
}


/**
 * Here uid is the selected family member's id, not the main user's, and the request is sent
 * without encryption.
 */
suspend fun fetchRagingSummary(
    moduleType: String, startTime: Long?, endTime: Long?, scope: CoroutineScope
): Deferred<RagingSummary>? {
    val uid = UserSession.selectedFamilyId2 ?: return null
    return getRequest(
        "/measure/measureDataCountInfo",
        hashMapOf<String, Any>(
            "uid" to uid,
            "measureItemType" to moduleType
        ).apply {
            // Both time bounds are optional; a null bound leaves its key out instead of sending
            // null. For example, startTime only produces just beginTimestamp.
            startTime?.let {
                put("beginTimestamp", it)
            }
            endTime?.let {
                put("endTimestamp", it)
            }
        },
        enableCache = true,
        enableEncrypt = false,
        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyDataParser<RagingSummary>(typeOf<RagingSummary>().javaType)).async(scope)
}

/**
 * No session check, so this never returns null; the trailing slash in the path is sent as written.
 */
suspend fun fetchHealthProducts(type: String, scope: CoroutineScope): Deferred<List<HealthProduct>>? {
    return getRequest(
        "/product/queryProductByCardType/",
        hashMapOf("cardType" to type),
        enableCache = true,
        enableEncrypt = false,
        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyArrayParser<HealthProduct>(typeOf<HealthProduct>().javaType)).async(scope)
}

/**
 * Same session check and parallel-start pattern as the other card fetchers, against the measure
 * box endpoint.
 */
suspend fun fetchSubModules(cardType: String, scope: CoroutineScope): Deferred<List<SubModule>>? {
    val user = UserSession.user ?: return null
    val familyUserId = UserSession.selectedFamilyId2 ?: return null
    return getRequest(
        "/user/module/getMeasureBox",
        hashMapOf(
            "cardType" to cardType,
            "mainUserId" to user.uid,
            "familyUserId" to familyUserId,
        ),
        enableCache = true,
        enableEncrypt = true,
        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyArrayParser<SubModule>(typeOf<SubModule>().javaType)).async(scope)
}


/**
 * Checks for an earlier result before choosing between the blank questionnaire and the result
 * page. The work runs through runTask, with the progress dialog shown before it and dismissed
 * after it.
 */
fun openQuestionnaire(activity: CommonActivity, questionnaireId: Long, title: String) {
    val user = UserSession.user ?: return
    val familyUserId = UserSession.selectedFamilyId2 ?: return
    activity.runTask({
        // Id 1 goes through the CVD calculation endpoint instead of the questionnaire result
        // endpoint.
        if (questionnaireId == 1L) {
            // The current time is sent formatted as yyyy-MM-dd HH:mm:ss.
            val result = getRequest(
                "/user/cvd/cvdCalculate", hashMapOf(
                    "date" to formatMillis(System.currentTimeMillis(), "yyyy-MM-dd HH:mm:ss"),
                    "mainUserId" to user.uid,
                    "familyUserId" to familyUserId,
                )
            ).toAwait(ResultBodyDataParser<CVDResult>(typeOf<CVDResult>().javaType)).tryAwait()
            // tryAwait gives null both when there is no result and when the call fails, and either
            // case opens the intro screen.
            if (result == null) {
                activity.startActivityWithExtras(CVDIntroActivity::class.java)
            } else {
                CVDResultActivity.start(activity)
            }
        } else if (PidFilter.isAllowedPid(questionnaireId)) {
            val result = postRequest(
                "/questionnaire/newest/result", hashMapOf(
                    "questionnairePid" to questionnaireId,
                    "mainUserId" to user.uid,
                    "familyUserId" to familyUserId,
                )
            ).toAwait(ResultBodyDataParser<QuestionnaireResult>(typeOf<QuestionnaireResult>().javaType))
                .tryAwait()

            // No earlier result, or a failed lookup, opens the questionnaire to fill in; otherwise
            // the result page opens with the given title.
            if (result == null) {
                ShowWebActivity.openQuestionnaire(activity, questionnaireId)
            } else {
                ShowWebActivity.openQuestionnaireResult(activity, questionnaireId, title)
            }
        } else {
            ShowWebActivity.openQuestionnaire(activity, questionnaireId)
        }
    }, null, {
        activity.showProgressDialog(R.string.loading)
    }, {
        activity.dismissProgressDialog()
    })
}


/** The same, called with the activity as its first argument. */
@JvmName("jumpToModuleOf") fun jumpToModule(activity: Activity, jumpType: Int, params: JumpParams?) = activity.jumpToModule(jumpType, params)

/**
 * Jump types: 1 opens a questionnaire, 3 opens a native module by name, and 4 opens a web link.
 * Any other value, or null params, does nothing.
 */
fun Activity.jumpToModule(jumpType: Int, params: JumpParams?) {
    params ?: return
    when (jumpType) {
        1 -> {
            // The questionnaire path needs a CommonActivity for runTask and the progress dialog;
            // other activity types silently skip it.
            if (this is CommonActivity) {
                // Jumps from cards carry no title, so an empty one is passed.
                openQuestionnaire(this, params.questionnaire, "")
            }
        }
        3 -> {
            //跳到对应功能模块
            val now = System.currentTimeMillis()
            // A null appModule, an unlisted name, or Stress, Weight or Mentality leads to no
            // navigation.
            params.appModule?.let {
                when (it) {
                    "BloodPressure" -> {
                        startActivity(Intent(this, BloodPressureDataSummaryXtActivity::class.java))
                    }
                    "SpO2" -> {
                        BrilevioDataSummaryActivity.start(this, true, now)
                    }
                    "Heart" -> {
                        ShowWebActivity.openHeartRate(this, now)
                    }
                    "Sleep" -> {
                        ShowWebActivity.openSleep(this, now)
                    }
                    "Portrait" -> {
                        ShowWebActivity.openHealthPortrait(this)
                    }
                    "BloodSugar" -> {
                        startActivity(Intent(this, BloodSugarDataSummaryXtActivity::class.java))
                    }
                    "Temperature" -> {
                        TemperatureDataSummaryXtActivity.start(this, true, now)
                    }
                    "Exercise" -> {
                        startActivity(Intent(this, SportDataSummaryXtActivity::class.java))
                    }
                    // 这些模块不做跳转
                    "Stress", "Weight", "Mentality" -> {
                    }
                }
            }
        }
        4 -> {
            val url = params.url
            // A null or empty link shows a broken-link toast and stops without opening anything.
            if (url.isNullOrEmpty()) {
                Toaster.showMessage(R.string.sorry_link_is_broken)
                return
            }
            // A missing title becomes an empty string.
            ShowWebActivity.open(this, url, params.title ?: "")
        }
    }
}


/** The same, called with the activity as its first argument. */
@JvmName("bindWarningCardOf") suspend fun bindWarningCard(activity: CommonActivity, deferred: Deferred<WarningCardInfo>?, viewBinding: ActivitySleepDataSummaryXtBinding) =
    activity.bindWarningCard(deferred, viewBinding)

/**
 * Awaits the warning card and fills the risk card. The whole card is hidden when the Deferred is
 * null, the request fails, or the result is null.
 */
suspend fun CommonActivity.bindWarningCard(
    deferred: Deferred<WarningCardInfo>?,
    viewBinding: ActivitySleepDataSummaryXtBinding
): WarningCardInfo? {
    val warningCardInfo = deferred?.tryAwait()
    viewBinding.riskAnalysisAndHealthInterruptCard.rootLayout.visibility =
        if (warningCardInfo != null) View.VISIBLE else View.GONE
    if (warningCardInfo != null) {
        //风险
        viewBinding.riskAnalysisAndHealthInterruptCard.xTHealthRiskCardLevTitle.text =
            if (warningCardInfo.riskList.isNullOrEmpty()) {
                getStringRes(R.string.normal_data)
            } else {
                // Joins the risks with single spaces, e.g. ["A", "B", "C"] becomes "A B C"; reduce
                // is only reached once the list is known to be non-empty.
                warningCardInfo.riskList?.reduce { acc, s -> "$acc $s" }
            }
        //描述
        viewBinding.riskAnalysisAndHealthInterruptCard.xTHealthCardLevDesc.text =
            warningCardInfo.riskInterpret
        // The description row is hidden when there is no interpretation text, so no empty row
        // remains.
        viewBinding.riskAnalysisAndHealthInterruptCard.xTHealthCardLevDesc.visibility =
            if (!warningCardInfo.riskInterpret.isNullOrEmpty()) View.VISIBLE else View.GONE

        // 功能按钮：绑定设备
        viewBinding.riskAnalysisAndHealthInterruptCard.functionButton.visibility =
            if (UserSession.isSelfSelected() &&
                !DeviceSettingsCache.instance.isFeatureAvailable() &&
                warningCardInfo.riskList.isNullOrEmpty()
            ) View.VISIBLE else View.GONE
        // The bind-device button shows only when the user is viewing themselves, the device
        // feature is unavailable, and there are no risks. Its label is set only in that case.
        viewBinding.riskAnalysisAndHealthInterruptCard.functionButton.apply {
            if (visibility == View.VISIBLE) {
                setText(R.string.bind_device)
            }
        }

        // 风险评估日期
        viewBinding.riskAnalysisAndHealthInterruptCard.healthRiskDate.apply {
            // The date row shows, with the date text, only when the assessment date is non-empty.
            visibility = if (!warningCardInfo.riskAssessmentDate.isNullOrEmpty()) View.VISIBLE else View.GONE
            if (visibility == View.VISIBLE) {
                text = warningCardInfo.riskAssessmentDate
            }
        }
    }
    // Returns the card data so the caller can use it further; null matches the hidden-card case.
    return warningCardInfo
}


/**
 * Without data, this picks one of three empty states; with data, it calls showSuccess and then
 * runs showDataBlock.
 */
fun showLoadState(
    loadService: LoadService<Any>,
    hasData: Boolean,
    isSupport: Boolean? = null,
    showDataBlock: () -> Unit,
) {
    if (!hasData) {
        if (UserSession.isSelfSelected()) {
            // A non-null productType counts as having a device; without one, the no-device view is
            // shown.
            if (DeviceSettingsCache.instance.productType != null) {
                // The default null isSupport behaves like true: only an explicit false replaces
                // the no-content text with the unsupported-function tip before that view is shown.
                if (isSupport == false) {
                    // 显示设备不支持的样式
                    loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
                        view.findViewById<TextView>(R.id.loadSirDesc)
                            .setText(R.string.device_not_support_function_tip)
                        // The next-step control is made invisible in this unsupported-device
                        // variant.
                        view.findViewById<TextView>(R.id.nextStep).invisible()
                    }
                }
                loadService.showCallback(HealthDataNoContentCallback::class.java)
            } else {
                loadService.showCallback(HealthDataNoDeviceCallback::class.java)
            }
        } else {
            // 先添加分析不了的样式，并显示
            loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, view ->
                view.findViewById<TextView>(R.id.loadSirDesc)
                    .setText(R.string.unable_to_analyse_relatives_health)
                view.findViewById<TextView>(R.id.nextStep).invisible()
            }
            loadService.showCallback(HealthDataNoContentCallback::class.java)
        }
    } else {
        // 显示数据
        loadService.showSuccess()
        // Runs only after showSuccess, so the caller fills the content once the success view is
        // active.
        showDataBlock()
    }
}
}
