/*
 * Fills the home screen from backend data and routes taps from it to other screens. Each fetch
 * reads the signed-in user and the selected family id from UserSession, and returns early when a
 * required one is missing. It then calls getRequest or getCacheOnly, awaits the result through
 * rxhttp into an entity, and writes it into the FragmentXtHomeBinding views or a list adapter. The
 * integer codes for risk level and intervention are turned into text, colours and backgrounds by
 * the small `when` mappers. The rest delegates to DeviceLogic, SettingsActivity, ShowWebActivity
 * and DataSyncScheduler.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.HandleScanResultCommonFragment
import com.zenvolix.xintai.databinding.FragmentXtHomeBinding
import com.zenvolix.xintai.entity.CardModule
import com.zenvolix.xintai.entity.RiskAssessmentComprehensiveEntity
import com.zenvolix.xintai.entity.UserBasicInfo
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.entity.WarningCardInfo
import com.zenvolix.xintai.module.data.sport.SportDataSummaryXtActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.HomeXtActivity
import com.zenvolix.xintai.module.home.main.HomeXtFragment
import com.zenvolix.xintai.module.launch.SetPersonalInfoActivity
import com.zenvolix.xintai.module.login.LoginXtActivity
import com.zenvolix.xintai.module.settings.SettingsActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getCacheOnly
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter

import com.zenvolix.xintai.module.DeviceLogic
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.formatMillis
import app.util4.gone
import app.util4.visible
import sync.DataSyncScheduler

import rxhttp.async
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode

import kotlin.reflect.javaType
import kotlin.reflect.typeOf

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope

/**
 * Puts selectedFamilyId2 both in the path and as the uid parameter, and asks for the first page of
 * up to 50 records with encryption enabled. tryAwait turns a failed request or parse into a null
 * result, so callers must handle null rather than catch.
 */
suspend fun getVipInfo(): VipInfoEntity? {
    return getRequest(
        "/user/info/get/vip/info/" + UserSession.selectedFamilyId2,
        hashMapOf<String, Any?>(
            "uid" to UserSession.selectedFamilyId2,
            "pageNum" to 1,
            "pageSize" to 50
        ),
        enableEncrypt = true,
    ).toAwait(ResultBodyDataParser<VipInfoEntity>(typeOf<VipInfoEntity>().javaType)).tryAwait()
}
/**
 * 刷新风险评估
 */
suspend fun HomeXtFragment.refreshRiskAssessment(
    scope: CoroutineScope,
    viewBinding: FragmentXtHomeBinding,
) {
    // Without a signed-in user the views are left exactly as they were. The request then reads the
    // network first and falls back to the cache only when that fails; async(scope) ties the call
    // to the caller's scope.
    val user = UserSession.user ?: return

    // 获取风险评估数据
    val riskAssessmentEntity = getRequest(
        "/risk/assess/comprehensive",
        hashMapOf<String, Any>(
            "uid" to user.uid,
        ),
        true,
        true,
        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toAwait(ResultBodyDataParser<RiskAssessmentComprehensiveEntity>(typeOf<RiskAssessmentComprehensiveEntity>().javaType))
        .async(scope).tryAwait()

    // Null means the network call and the cache fallback both gave nothing usable. Every risk view
    // is then reset to an empty state, so stale values from an earlier member are not left on
    // screen.
    if(null == riskAssessmentEntity) {

        viewBinding.progressDangerous.setBackgroundResource(R.drawable.progress_horizontal_style_labal_3)
        viewBinding.progressDangerous.progress=0
        viewBinding.tvUpdateTimeValue.text="--"
        // The 12 shown here matches the default denominator used below when riskFactorCount is
        // missing.
        viewBinding.tvRiskElementNum.text="0/12"
        // Only clears and redraws when there is something to remove, which avoids a needless full
        // rebind of an already empty list.
        if (riskAdapter.itemCount > 0) {
            riskAdapter.data.clear()
            riskAdapter.notifyDataSetChanged()
        }
        viewBinding.tvInterveneValue.text = R.string.none.getStringRes()
        viewBinding.tvInterveneValue.setTextColor(R.color.label_weight_2.getColorCompat())
        viewBinding.tvRiskType.setBackgroundResource(R.drawable.shape_risk_low_bg)
        viewBinding.tvRiskType.text = R.string.no_data.getStringRes()
        return
    }

    // updateTime holds epoch milliseconds; when it is missing the placeholder "--" is shown.
    viewBinding.tvUpdateTimeValue.text = riskAssessmentEntity.updateTime?.formatMillis("yyyy年MM月dd日 HH:mm:ss") ?: "--"
    viewBinding.tvRiskType.text = riskLevelText(riskAssessmentEntity.riskLevel)
    viewBinding.tvRiskType.setBackgroundResource(riskLevelBackground(riskAssessmentEntity.riskLevel))
    // Missing values fall back to 0 and 12, e.g. sum 3 with no count gives "3/12".
    viewBinding.tvRiskElementNum.text = "${riskAssessmentEntity.riskFactorSum ?: 0}/${riskAssessmentEntity.riskFactorCount ?: 12}"

    viewBinding.tvInterveneValue.text = interventionText(riskAssessmentEntity.interventionSuggestions)
    viewBinding.tvInterveneValue.setTextColor(interventionColor(riskAssessmentEntity.interventionSuggestions))

    // Old items are dropped, then a copy of riskFactorItem becomes the adapter's list; a null
    // riskFactorItem hands null to setNewInstance.
    if (riskAdapter.itemCount > 0) {
        riskAdapter.data.clear()
    }
    riskAdapter.setNewInstance(riskAssessmentEntity.riskFactorItem?.toMutableList())

    // Both flags are set after every refresh, so the tag view reloads and starts folded.
    viewBinding.riskFactorsTagView.setRefresh(true)
    viewBinding.riskFactorsTagView.setFold(true)

    // Without a factor count the bar stays empty. Otherwise it is the truncated percentage of
    // factors found, e.g. sum 3 of 12 gives 3/12*100 = 25.
    if(riskAssessmentEntity.riskFactorCount == null) {
        viewBinding.progressDangerous.progress=0
    } else {
        viewBinding.progressDangerous.progress = ((riskAssessmentEntity.riskFactorSum ?: 0).toDouble()/(riskAssessmentEntity.riskFactorCount ?: 13).toDouble() * 100).toInt()

    }
    // Uses the same codes as riskLevelText: 0 high, 1 middle. Code 2, null and any unknown code
    // all share the drawable used in the empty state.
    when(riskAssessmentEntity.riskLevel) {
        0 -> {
            viewBinding.progressDangerous.progressDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.progress_horizontal_style_labal_5)
        }
        1 -> {
            viewBinding.progressDangerous.progressDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.progress_horizontal_style_labal_4)
        }
        else -> {
            viewBinding.progressDangerous.progressDrawable = ContextCompat.getDrawable(requireContext(), R.drawable.progress_horizontal_style_labal_3)
        }
    }
}
/**
 * 刷新数据卡片
 */
suspend fun loadHealthCards(adapter: BaseBindingMultiItemAdapter<CardModule>, scope: CoroutineScope, fetchCache: Boolean = false) {
    // Logged before validation, so a missing user or family id shows up here as "null".
    Log.d(
        "HomeModule", """
        ====== Get Data Module List Request ======
        User ID: ${UserSession.user?.uid}
        Family User ID: ${UserSession.selectedFamilyId2}
        Fetch Cache: $fetchCache
        Params: {
            fetchHealth: true
            visible: 1
            mainUserId: ${UserSession.user?.uid}
            familyUserId: ${UserSession.selectedFamilyId2}
        }
        =======================================
    """.trimIndent()
    )

    // Both guards log and return without touching the adapter, so its current cards stay visible.
    val user = UserSession.user ?: run {
        Log.e("HomeModule", "Error: User is null")
        return
    }
    val familyUserId = UserSession.selectedFamilyId2 ?: run {
        Log.e("HomeModule", "Error: Family user ID is null")
        return
    }

    // With fetchCache set, only the stored response is read, which suits a quick first paint.
    // Otherwise the network is tried first with a cache fallback; only that branch is bound to
    // scope through async.
    val healthCards = try {
        if (fetchCache) {
            Log.d("HomeModule", "Fetching from cache...")
            getCacheOnly(
                "/user/home/getHealthCards",
                hashMapOf<String, Any>(
                    "fetchHealth" to true,
                    "visible" to 1,
                    "mainUserId" to user.uid,
                    "familyUserId" to familyUserId
                )
            ).toAwait(ResultBodyArrayParser<CardModule>(typeOf<CardModule>().javaType)).tryAwait()
        } else {
            Log.d("HomeModule", "Fetching from network...")
            getRequest(
                "/user/home/getHealthCards",
                hashMapOf<String, Any>(
                    "fetchHealth" to true,
                    "visible" to 1,
                    "mainUserId" to user.uid,
                    "familyUserId" to familyUserId
                ),
                true,
                true,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<CardModule>(typeOf<CardModule>().javaType)).async(scope).tryAwait()
        }
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the coroutine actually stops instead of being treated as a
        // failed fetch.
        throw e
    } catch (e: Exception) {
        // Any other exception is logged and becomes null, the same outcome as tryAwait's own
        // failure result.
        Log.e("HomeModule", "Error fetching data: ${e.message}")
        Log.e("HomeModule", "Stack trace: ${e.stackTraceToString()}")
        null
    }
    // Dumps every card; detail lines are added only for cards that carry cardData.
    AppLogger.info("HomeModule", """
        ====== Data Module List Response ======
        List Size: ${healthCards?.size ?: 0}
        ${healthCards?.mapIndexed { index, card ->
            """
            Module $index:
            - Type: ${card.cardType}
            - Name: ${card.cardName}
            - SubName: ${card.cardSubName}
            - Has Data: ${card.cardData != null}
            - Data detail ：${card.cardData?.data}
            ${if (card.cardData != null) {
                """
                - Record Time: ${card.cardData?.recordTime?.formatMillis("yyyy-MM-dd HH:mm:ss")}
                - Value1: ${card.cardData?.value1}
                - Value2: ${card.cardData?.value2}
                - Value3: ${card.cardData?.value3}
                - Value4: ${card.cardData?.value4}
                - Analyse Data: ${card.cardData?.analyseData}
            """.trimIndent()
            } else ""}
            ----------------------------------------
            """.trimIndent()
        }?.joinToString("\n") ?: "No modules"}
        =======================================
    """.trimIndent())

    // Replaces the adapter's data wholesale. After a failed fetch the value passed here is null.
    adapter.setNewInstance(healthCards)
    Log.d("HomeModule", "Data set to adapter completed")
}
/**
 * 刷新健康状态
 */
@SuppressLint("SetTextI18n")
suspend fun HomeXtFragment.refreshHealthStatus(
    fetchCache: Boolean,
    scope: CoroutineScope,
    viewBinding: FragmentXtHomeBinding,
) {
    // Needs both a user and a selected family member; otherwise the health box is not touched.
    val user = UserSession.user ?: return
    val familyUserId = UserSession.selectedFamilyId2 ?: return

    // Same cache-only versus network-with-cache-fallback choice as loadHealthCards.
    val healthStatusInfo = if (fetchCache) {
        getCacheOnly(
            "/user/home/getHealthBox",
            hashMapOf<String, Any>(
                "mainUserId" to user.uid,
                "familyUserId" to familyUserId
            )
        ).toAwait(ResultBodyDataParser<WarningCardInfo>(typeOf<WarningCardInfo>().javaType)).tryAwait()
    } else {
        getRequest(
            "/user/home/getHealthBox",
            hashMapOf<String, Any>(
                "mainUserId" to user.uid,
                "familyUserId" to familyUserId
            ),
            true,
            true,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<WarningCardInfo>(typeOf<WarningCardInfo>().javaType)).async(scope).tryAwait()
    }
    // A cache miss keeps the layout as it is, so a later network call can still fill it. A failed
    // network call hides the box.
    if (healthStatusInfo == null) {
        if (!fetchCache) {
            viewBinding.homeHealthStatusLayout.gone()
        }
        return
    }
    viewBinding.homeHealthStatusLayout.visible()
    // An unrecognised status only makes the box visible and updates the date; colours, texts and
    // icon keep their previous values.
    when (healthStatusInfo.healthStatus) {
        "HIGH" -> {
            viewBinding.homeHealthStatusDate.setTextColor(R.color.text_1.getColorCompat())
            viewBinding.homeHealthStatusLevel.setTextColor(R.color.label_error.getColorCompat())
            viewBinding.tvStatus.setText(R.string.high_risk)
            // reduce throws on an empty list, hence the guard. The risks are joined with "; ",
            // e.g. ["a","b"] gives "a; b". With no risks the level text keeps its prior value.
            if (!healthStatusInfo.riskList.isNullOrEmpty()) {
                viewBinding.homeHealthStatusLevel.text =
                    healthStatusInfo.riskList?.reduce { acc, s -> "$acc; $s" }
            }
            viewBinding.homeHealthStatusIcon.setBackgroundResource(R.mipmap.bg_info_card5_home)
        }

        "MIDDLE" -> {
            viewBinding.homeHealthStatusDate.setTextColor(R.color.text_1.getColorCompat())
            viewBinding.homeHealthStatusLevel.setTextColor(R.color.label_warning.getColorCompat())
            viewBinding.tvStatus.setText(R.string.middle_risk)
            if (!healthStatusInfo.riskList.isNullOrEmpty()) {
                viewBinding.homeHealthStatusLevel.text =
                    healthStatusInfo.riskList?.reduce { acc, s -> "$acc; $s" }
            }
            viewBinding.homeHealthStatusIcon.setBackgroundResource(R.mipmap.bg_info_card4_home)
        }

        "LOW" -> {
            viewBinding.homeHealthStatusDate.setTextColor(R.color.text_1.getColorCompat())
            viewBinding.homeHealthStatusLevel.setTextColor(R.color.label_7.getColorCompat())
            viewBinding.tvStatus.setText(R.string.low_risk)
            if (!healthStatusInfo.riskList.isNullOrEmpty()) {
                viewBinding.homeHealthStatusLevel.text =
                    healthStatusInfo.riskList?.reduce { acc, s -> "$acc; $s" }
            }
            viewBinding.homeHealthStatusIcon.setBackgroundResource(R.mipmap.bg_info_card3_home)
        }
        "NORMAL" -> {
            viewBinding.homeHealthStatusDate.setTextColor(R.color.text_1.getColorCompat())
            viewBinding.homeHealthStatusLevel.setTextColor(R.color.label_normal.getColorCompat())
            // NORMAL and NONE show fixed texts instead of the risk list.
            viewBinding.homeHealthStatusLevel.setText(R.string.no_abnormal)
            viewBinding.tvStatus.setText(R.string.normal)
            viewBinding.homeHealthStatusIcon.setBackgroundResource(R.mipmap.bg_info_card2_home)
        }

        "NONE" -> {
            viewBinding.homeHealthStatusDate.setTextColor(R.color.text_1.getColorCompat())
            viewBinding.homeHealthStatusLevel.setTextColor(R.color.text_1.getColorCompat())
            viewBinding.homeHealthStatusLevel.setText(R.string.not_detect_yet)
            viewBinding.tvStatus.setText(R.string.not_detect_yet)
            viewBinding.homeHealthStatusIcon.setBackgroundResource(R.mipmap.bg_info_card1_home)
        }
    }
    viewBinding.homeHealthStatusLevel.requestFocus()

    // The assessment date is appended after a space; when it is absent only the label is shown.
    if (!healthStatusInfo.riskAssessmentDate.isNullOrEmpty()) {
        viewBinding.homeHealthStatusDate.text =
            R.string.current_state.getStringRes() + " " + healthStatusInfo.riskAssessmentDate
    } else {
        viewBinding.homeHealthStatusDate.text = R.string.current_state.getStringRes()
    }
}

/**
 * 干预建议文本颜色
 */
fun interventionColor(interventionSuggestions: Int?) = when (interventionSuggestions) {
    // Codes 0, 1 and 2 get label_weight_5, 4 and 3. Null or any other code gets label_weight_2,
    // the same colour the empty risk state uses.
    0 -> R.color.label_weight_5.getColorCompat()
    1 -> R.color.label_weight_4.getColorCompat()
    2 -> R.color.label_weight_3.getColorCompat()
    else -> R.color.label_weight_2.getColorCompat()
}

/**
 * 干预建议文本
 */
fun interventionText(interventionSuggestions: Int?) = when (interventionSuggestions) {
    // Same code scale as interventionColor: 0 is the most urgent advice, 2 the mildest. Null or
    // unknown codes show the same "none" text as the empty state.
    0 -> R.string.seek_medical_attention_immediately.getStringRes()
    1 -> R.string.review_regularly.getStringRes()
    2 -> R.string.stay_vigilant.getStringRes()
    else -> R.string.none.getStringRes()
}

/**
 * 风险等级文本
 */
fun riskLevelText(riskLevel: Int?) = when (riskLevel) {
    // A lower code means a higher risk: 0 high, 1 middle, 2 low. Anything else reads as no data.
    0 -> R.string.risk_high.getStringRes()
    1 -> R.string.risk_middle.getStringRes()
    2 -> R.string.risk_low.getStringRes()
    else -> R.string.no_data.getStringRes()
}

/**
 * 风险等级背景
 */
fun riskLevelBackground(riskLevel: Int?) = when (riskLevel) {
    // Code 2, null and unknown codes share the low background, which the empty state also uses.
    0 -> R.drawable.shape_risk_high_bg
    1 -> R.drawable.shape_risk_middle_bg
    else -> R.drawable.shape_risk_low_bg
}

fun HandleScanResultCommonFragment.dismissScanResult() {
    // Dismissing a scan result runs the same DeviceLogic path as tapping the device icon on the
    // home screen, with this fragment passed along.
    DeviceLogic.onClickDeviceIconInHome(this)
}

/**
 * 检查是否已设置目标
 */
fun CommonActivity.checkTargetFlag() {
    // The block runs through runTask on the activity's lifecycleScope.
    lifecycleScope.runTask {
        // A flag already stored in UserSession skips the network call entirely.
        if (UserSession.isTargetFlagSet()) {
            this@checkTargetFlag.openTargetPage()
            return@runTask
        }
        // Without a user nothing opens at all.
        val user = UserSession.user ?: return@runTask
        val userBasicInfo: UserBasicInfo = getRequest(
            "/user/info/getBasic",
            hashMapOf<String, Any>("uid" to user.uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<UserBasicInfo>(typeOf<UserBasicInfo>().javaType)).await()
        // Uses await, not tryAwait, so a failure throws inside the runTask block instead of
        // yielding null. A targetFlag of 1 counts as set, and the result is stored so later calls
        // take the shortcut above.
        UserSession.setTargetFlagSet(userBasicInfo.targetFlag == 1)
        // With no target yet, the user is sent to the guidance flow instead of the target page.
        if (!UserSession.isTargetFlagSet()) {
            SettingsActivity.startGuidance(this@checkTargetFlag, false)
        } else {
            this@checkTargetFlag.openTargetPage()
        }
    }
}

/**
 * 打开目标页面
 */
fun CommonActivity.openTargetPage() {
    // The target page is reached through DeviceLogic.startSport with this activity.
    DeviceLogic.startSport(this)
}

/**
 * 打开卡片详情
 */
fun Activity.openCardDetail(cardModule: CardModule) {
    val recordTime = cardModule.cardData?.recordTime ?: System.currentTimeMillis()
    // Most card types open their web page at the card's record time, or 0L when the card has no
    // data. "Exercise" starts SportDataSummaryXtActivity, "BloodLipids" goes to openBodyFat, and
    // "Mentality" or any unlisted type does nothing.
    when (cardModule.cardType) {
        "BloodSugar" -> ShowWebActivity.openBloodSugar(this, cardModule.cardData?.recordTime ?: 0L)
        "Temperature" -> ShowWebActivity.openTemperature(this, cardModule.cardData?.recordTime ?: 0L)
        "Sleep" -> ShowWebActivity.openSleep(this, cardModule.cardData?.recordTime ?: 0L)
        "Heart" -> ShowWebActivity.openHeartRate(this, cardModule.cardData?.recordTime ?: 0L)
        "BloodPressure" -> ShowWebActivity.openBloodPressure(this, cardModule.cardData?.recordTime ?: 0L)
        "SpO2" -> ShowWebActivity.openSpO2(this, cardModule.cardData?.recordTime ?: 0L)
        "Step" -> ShowWebActivity.openStep(this, cardModule.cardData?.recordTime ?: 0L)
        "Emotion" -> ShowWebActivity.openEmotion(this, cardModule.cardData?.recordTime ?: 0L)
        "Exercise" -> startActivity(Intent(this, SportDataSummaryXtActivity::class.java))
        "Stress" -> ShowWebActivity.openStress(this, cardModule.cardData?.recordTime ?: 0L)
        "BloodLipids" -> ShowWebActivity.openBodyFat(this, cardModule.cardData?.recordTime ?: 0L)
        "Weight" -> ShowWebActivity.openWeight(this, cardModule.cardData?.recordTime ?: 0L)
        "Mentality" -> {
        }
    }
}

fun resetNavigation() {
    // Delegates entirely to DeviceLogic.reconnect.
    DeviceLogic.reconnect()
}

fun applyTimeLimit(hasTimeLimit: Boolean) {
    // Queues a sync for the product type held in the DeviceSettingsCache singleton, passing the
    // time-limit flag through unchanged.
    DataSyncScheduler.enqueueSync(
        DeviceSettingsCache.instance.productType,
        hasTimeLimit,
    )
}
