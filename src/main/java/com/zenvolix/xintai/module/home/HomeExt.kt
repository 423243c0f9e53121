/*
 * Helpers for the home screen that read the signed-in user and the selected family member from
 * UserConfigMMKV, call the home, location, sport and VIP endpoints through the rxhttp helpers, and
 * write the results into the home fragment's views or a card adapter. Cache-first loading works by
 * calling the same fetcher twice: once with fetchCache true to paint stored data, then against the
 * network, which falls back to the cache when the request fails. listenDeviceState ties the device
 * connection LiveData to the device icon and starts a data sync on the connected state. It also
 * honours sync-state updates only while that connected state holds. The navigation helpers choose
 * between login, profile setup, home and the per-metric detail pages.
 */
package com.zenvolix.xintai.module.home

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.lifecycleScope
import com.zenvolix.xintai.R
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonFragment
import com.zenvolix.xintai.common.HandleScanResultCommonFragment
import com.zenvolix.xintai.entity.CardModule
import com.zenvolix.xintai.entity.SportTargetDuration
import com.zenvolix.xintai.entity.UserBasicInfo
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.entity.WarningCardInfo
import com.zenvolix.xintai.mmkv.AppConfigMMKV
import com.zenvolix.xintai.mmkv.DeviceConfigMMKV
import com.zenvolix.xintai.mmkv.UserConfigMMKV
import com.zenvolix.xintai.module.DeviceLogic
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.data.sport.SportDataSummaryXtActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.module.home.main.adapter.DataModuleAdapter
import com.zenvolix.xintai.module.home.main.HomeXtFragment
import com.zenvolix.xintai.module.launch.SetPersonalInfoActivity
import com.zenvolix.xintai.module.login.LoginXtActivity
import com.zenvolix.xintai.module.settings.SettingsActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getCacheOnly
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.createScaleFontSpan
import com.zenvolix.xintai.tools.forColor
import com.zenvolix.xintai.tools.forString
import com.zenvolix.xintai.tools.AddressResolver
import com.zenvolix.xintai.worker.WorkerController
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.imageview.ShapeableImageView
import com.zenlenix.jkit.LogKit
import com.zenlenix.jkit.TimeKit
import com.zenlenix.jkit.gone
import com.zenlenix.jkit.invisible
import com.zenlenix.jkit.visible
import com.skydoves.elasticviews.ElasticButton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope
import rxhttp.async
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.typeOf
import kotlin.reflect.jvm.javaType

//尝试后台重连
fun doReconnectLogic() {
    // Delegates straight to DeviceLogic and holds no state of its own, so it needs no scope or
    // context from the caller.
    DeviceLogic.reconnect()
}

/**
 * Fills the home health-status card from /user/home/getHealthBox for the signed-in user and the
 * selected family member. With fetchCache true it reads only the stored response; with false it
 * goes to the network inside scope and falls back to the cache. Each known healthStatus repaints
 * the toolbar colour, card background, text colours, button backgrounds and portrait. Any other
 * status skips the when, but the card and the date line are still shown. Must run while the
 * fragment has a view, because every lookup goes through requireView().
 */
suspend fun HomeXtFragment.getWarningCardInfo(fetchCache: Boolean = false, scope: CoroutineScope) {

    // With no signed-in user or no selected family member there is nothing to ask for, so the card
    // is left exactly as it was.
    val user = UserConfigMMKV.user ?: return
    val familyUserId = UserConfigMMKV.selectedFamilyId ?: return
    val params = HashMap<String, Any>().apply {
        put("mainUserId", user.uid)
        put("familyUserId", familyUserId)
    }
    // tryAwait returns null instead of throwing when the request or the parse fails, so a cache
    // miss and a network failure both end up as null below.
    val requestResult = if (fetchCache) {
        getCacheOnly("/user/home/getHealthBox", params)
            .toParser(ResultBodyDataParser<WarningCardInfo>(typeOf<WarningCardInfo>().javaType))
            .tryAwait()
    } else {
        getRequest(
            "/user/home/getHealthBox",
            params,
            true,
            true,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyDataParser<WarningCardInfo>(typeOf<WarningCardInfo>().javaType)).async(scope).tryAwait()
    }
    // Only the network path hides the card. A cache miss returns and leaves the card in whatever
    // state an earlier call gave it, so the network call that follows decides.
    if (requestResult == null) {
        if (!fetchCache) {
            requireView().findViewById<ConstraintLayout>(R.id.homeHealthStatusLayout).gone()
        }
        return
    }
    requireView().findViewById<ConstraintLayout>(R.id.homeHealthStatusLayout).visible()

    // Statuses are matched as exact upper-case strings, so a value in another case or one not
    // listed runs no branch at all.
    when (requestResult.healthStatus) {
        "NONE" -> {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapseToolbarLayout)
                .setBackgroundColor(Color.parseColor("#D9E6E1"))
            requireView().findViewById<ShapeableImageView>(R.id.homeHealthStatusBg)
                .setImageResource(R.drawable.gradient_xt_health_card_status_none_bg)
            requireView().findViewById<TextView>(R.id.homeHealthStatusDate).setTextColor(R.color.text_1.forColor())
            requireView().findViewById<TextView>(R.id.homeHealthStatusLevel).setTextColor(R.color.text_1.forColor())
            requireView().findViewById<TextView>(R.id.homeHealthStatusLevel).setText(R.string.not_detect_yet)
            // NONE falls back to the built-in no-analysis text when riskInterpret is null. This
            // branch does not touch homeHealthStatusImage, so it keeps whatever image an earlier
            // call set.
            requireView().findViewById<TextView>(R.id.homeHealthStatusTitle)
                .setText(requestResult.riskInterpret ?: R.string.no_analysis_yet.forString())
            requireView().findViewById<ElasticButton>(R.id.homeHealthStatusPortrait)
                .setBackgroundResource(R.drawable.shape_round_gray_bg)
            requireView().findViewById<ElasticButton>(R.id.homeHealthDayReport)
                .setBackgroundResource(R.drawable.shape_round_gray_bg)
        }

        "LOW" -> {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapseToolbarLayout)
                .setBackgroundColor(Color.parseColor("#F99600"))

            requireView().findViewById<ShapeableImageView>(R.id.homeHealthStatusBg)
                .setImageResource(R.drawable.gradient_xt_health_card_status_warning_1_bg)
            requireView().findViewById<TextView>(R.id.homeHealthStatusDate).setTextColor(R.color.label_7.forColor())
            requireView().findViewById<TextView>(R.id.homeHealthStatusLevel).setTextColor(R.color.label_7.forColor())
            // The risk items are joined with "; " into one line: ["A", "B", "C"] becomes "A; B;
            // C", and a single item is shown as it is. The isNullOrEmpty check is needed because
            // reduce throws on an empty list. With a null or empty list, the level text keeps its
            // earlier value.
            requestResult.riskList.run {
                if (!isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.homeHealthStatusLevel).text =
                        this.reduce { acc, s -> "$acc; $s" }
                }
            }
            requireView().findViewById<TextView>(R.id.homeHealthStatusTitle)
                .setText(requestResult.riskInterpret)
            requireView().findViewById<ElasticButton>(R.id.homeHealthStatusPortrait)
                .setBackgroundResource(R.drawable.shape_round_yellow_bg)
            requireView().findViewById<ElasticButton>(R.id.homeHealthDayReport)
                .setBackgroundResource(R.drawable.shape_round_yellow_bg)
            // LOW and MIDDLE use the same portrait image, so only the colours and backgrounds tell
            // them apart; HIGH and NORMAL each have their own.
            requireView().findViewById<ImageView>(R.id.homeHealthStatusImage)
                .setImageResource(R.mipmap.img_home_erro_portrait)
        }

        "MIDDLE" -> {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapseToolbarLayout)
                .setBackgroundColor(Color.parseColor("#FF3D00"))
            requireView().findViewById<ShapeableImageView>(R.id.homeHealthStatusBg)
                .setImageResource(R.drawable.gradient_xt_health_card_status_warning_2_bg)
            requireView().findViewById<TextView>(R.id.homeHealthStatusDate)
                .setTextColor(R.color.label_warning.forColor())
            requireView().findViewById<TextView>(R.id.homeHealthStatusLevel)
                .setTextColor(R.color.label_warning.forColor())
            // Same joining rule as in the LOW branch: "; " between items, and the text is left
            // alone when the list is null or empty.
            requestResult.riskList.run {
                if (!isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.homeHealthStatusLevel).text =
                        this.reduce { acc, s -> "$acc; $s" }
                }
            }
            requireView().findViewById<TextView>(R.id.homeHealthStatusTitle)
                .setText(requestResult.riskInterpret)
            requireView().findViewById<ElasticButton>(R.id.homeHealthStatusPortrait)
                .setBackgroundResource(R.drawable.shape_round_orange_bg)
            requireView().findViewById<ElasticButton>(R.id.homeHealthDayReport)
                .setBackgroundResource(R.drawable.shape_round_orange_bg)
            requireView().findViewById<ImageView>(R.id.homeHealthStatusImage)
                .setImageResource(R.mipmap.img_home_erro_portrait)
        }

        "HIGH" -> {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapseToolbarLayout)
                .setBackgroundColor(Color.parseColor("#D70707"))
            requireView().findViewById<ShapeableImageView>(R.id.homeHealthStatusBg)
                .setImageResource(R.drawable.gradient_xt_health_card_status_warning_3_bg)
            requireView().findViewById<TextView>(R.id.homeHealthStatusDate)
                .setTextColor(R.color.label_error.forColor())
            requireView().findViewById<TextView>(R.id.homeHealthStatusLevel)
                .setTextColor(R.color.label_error.forColor())
            // Same joining rule as in the LOW branch, here drawn in the error colour.
            requestResult.riskList.run {
                if (!isNullOrEmpty()) {
                    requireView().findViewById<TextView>(R.id.homeHealthStatusLevel).text =
                        this.reduce { acc, s -> "$acc; $s" }
                }
            }
            requireView().findViewById<TextView>(R.id.homeHealthStatusTitle)
                .setText(requestResult.riskInterpret)
            requireView().findViewById<ElasticButton>(R.id.homeHealthStatusPortrait)
                .setBackgroundResource(R.drawable.shape_round_red_bg)
            requireView().findViewById<ElasticButton>(R.id.homeHealthDayReport)
                .setBackgroundResource(R.drawable.shape_round_red_bg)
            requireView().findViewById<ImageView>(R.id.homeHealthStatusImage)
                .setImageResource(R.mipmap.img_people_height_portrait)
        }

        "NORMAL" -> {
            requireView().findViewById<CollapsingToolbarLayout>(R.id.collapseToolbarLayout)
                .setBackgroundColor(Color.parseColor("#009FDF"))
            requireView().findViewById<ShapeableImageView>(R.id.homeHealthStatusBg)
                .setImageResource(R.drawable.gradient_xt_health_card_status_normal_bg)
            requireView().findViewById<TextView>(R.id.homeHealthStatusDate)
                .setTextColor(R.color.label_normal.forColor())
            requireView().findViewById<TextView>(R.id.homeHealthStatusLevel)
                .setTextColor(R.color.label_normal.forColor())
            // NORMAL always shows the fixed no-abnormal text and ignores riskList, even when the
            // server sends items.
            requireView().findViewById<TextView>(R.id.homeHealthStatusLevel)
                .setText(R.string.no_abnormal)
            requireView().findViewById<TextView>(R.id.homeHealthStatusTitle)
                .setText(
                    requestResult.riskInterpret
                        ?: R.string.no_abnormal_issue.forString()
                )

            requireView().findViewById<ElasticButton>(R.id.homeHealthStatusPortrait)
                .setBackgroundResource(R.drawable.shape_round_green_bg)
            requireView().findViewById<ElasticButton>(R.id.homeHealthDayReport)
                .setBackgroundResource(R.drawable.shape_round_green_bg)
            requireView().findViewById<ImageView>(R.id.homeHealthStatusImage)
                .setImageResource(R.mipmap.img_people_health_portrait)
        }
    }
    // 重新获取焦点
    requireView().findViewById<TextView>(R.id.homeHealthStatusLevel).requestFocus()

    // 有评估日期时附在状态文案后面
    if (requestResult.riskAssessmentDate.isNullOrEmpty()) {
        // With no assessment date, only the current-state label is shown. Otherwise the date
        // string is added after a single space, exactly as the server sent it.
        requireView().findViewById<TextView>(R.id.homeHealthStatusDate).text = R.string.current_state.forString()
    } else {
        requireView().findViewById<TextView>(R.id.homeHealthStatusDate).text =
            "${R.string.current_state.forString()} ${requestResult.riskAssessmentDate}"
    }
}

//上传当前定位信息
fun CommonActivity.uploadUserLocation() {
    // Runs in the activity's lifecycleScope, so the task ends with the activity. With no signed-in
    // user nothing starts. A null location ends the task without saving or uploading anything.
    val user = UserConfigMMKV.user ?: return
    runTask(lifecycleScope) {
        val locationInfo = AddressResolver.getLocation(this@uploadUserLocation) ?: return@runTask
        // The position is saved locally before the upload, so the stored coordinates change even
        // when the request later fails.
        AppConfigMMKV.updateLocation(locationInfo.latitude, locationInfo.longitude)
        val params = HashMap<String, Any>().apply {
            // Both familyUserId and mainUserId carry the signed-in user's own uid here, not the
            // selected family member.
            put("familyUserId", user.uid)
            put("mainUserId", user.uid)
            // The coordinates go out as Float, which keeps about seven significant digits, while
            // the locally stored copy keeps the full Double.
            put("lat", locationInfo.latitude.toFloat())
            put("lon", locationInfo.longitude.toFloat())
            // A missing device uuid is sent as an empty string rather than left out of the
            // request.
            put("uuid", DeviceLogic.getDeviceUuid().orEmpty())
        }
        postRequest(
            "/geography/fence/upload/location",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }
}

//开始同步数据
fun syncData(hasTimeLimit: Boolean) {
    // Passes the saved product type, which is null when no device has been saved, and the
    // time-limit flag to WorkerController. listenDeviceState calls this with true each time the
    // connected state arrives.
    WorkerController.syncNow(
        DeviceConfigMMKV.savedProductType,
        hasTimeLimit
    )
}

/**
 * 尝试跳转到home界面
 * @param context 当前上下文
 * @param isFromGuidance 以 arg1 传给首页
 */
fun navigateToHome(context: Context, isFromGuidance: Boolean = false) {
    val user = UserConfigMMKV.user
    // A profile counts as incomplete when height, weight or m62 is exactly 0.0, or when birthday
    // is null or empty. Only a complete profile reaches HomeXtActivity.
    if (user == null ||
        user.uid.isEmpty() ||
        user.height == 0.0 ||
        user.weight == 0.0 ||
        user.m62 == 0.0 ||
        user.birthday.isNullOrEmpty()
    ) {
        // A null user or a blank uid goes to login. A user who is signed in but has an incomplete
        // profile goes to SetPersonalInfoActivity.
        if (user == null || user.uid.isEmpty()) {
            context.startActivity(Intent(context, LoginXtActivity::class.java))
        } else {
            context.startActivity(Intent(context, SetPersonalInfoActivity::class.java))
        }
        return
    }
    //如果用户已配置，则跳转到HomeXtActivity
    context.startActivity(
        Intent(context, HomeXtActivity::class.java)
            .apply { putExtra("arg1", isFromGuidance) }
    )
}

/**
 * Loads the home data cards from /user/home/getHealthCards and hands them to the adapter, using
 * the same cache-only or network-with-cache-fallback split as getWarningCardInfo. Unlike that
 * function, a null result is still passed to setList. A cache miss or a failed request therefore
 * also reaches the adapter, and what it then shows depends on setList.
 */
suspend fun getDataModuleList(
    adapter: DataModuleAdapter,
    scope: CoroutineScope,
    fetchCache: Boolean = false
) {
    // This request log is written before the null checks, so it prints null ids when the user or
    // family member is missing.
    Log.d(
        "HomeModule", """
        ====== Get Data Module List Request ======
        User ID: ${UserConfigMMKV.user?.uid}
        Family User ID: ${UserConfigMMKV.selectedFamilyId}
        Fetch Cache: $fetchCache
        Params: {
            fetchHealth: true
            visible: 1
            mainUserId: ${UserConfigMMKV.user?.uid}
            familyUserId: ${UserConfigMMKV.selectedFamilyId}
        }
        =======================================
    """.trimIndent()
    )

    // A missing user or family id is logged and the adapter is not touched at all, unlike a failed
    // request, which passes null on.
    val user = UserConfigMMKV.user ?: run {
        Log.e("HomeModule", "Error: User is null")
        return
    }
    val familyUserId = UserConfigMMKV.selectedFamilyId ?: run {
        Log.e("HomeModule", "Error: Family user ID is null")
        return
    }

    val params = HashMap<String, Any>().apply {
        // fetchHealth and visible are the same for every call; only the two ids change.
        put("fetchHealth", true)
        put("visible", 1)
        put("mainUserId", user.uid)
        put("familyUserId", familyUserId)
    }

    // tryAwait already returns null on a request failure. The catch turns any exception that still
    // escapes into null as well, so this function does not throw for a failed fetch.
    val requestResult = try {
        if (fetchCache) {
            Log.d("HomeModule", "Fetching from cache...")
            getCacheOnly("/user/home/getHealthCards", params)
                .toParser(ResultBodyArrayParser<CardModule>(typeOf<CardModule>().javaType))
                .tryAwait()
        } else {
            Log.d("HomeModule", "Fetching from network...")
            getRequest(
                "/user/home/getHealthCards",
                params,
                true,
                true,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyArrayParser<CardModule>(typeOf<CardModule>().javaType)).async(scope).tryAwait()
        }
    } catch (e: Exception) {
        Log.e("HomeModule", "Error fetching data: ${e.message}")
        Log.e("HomeModule", "Stack trace: ${e.stackTraceToString()}")
        null
    }

    // The response log walks every card and formats each recordTime with TimeKit. It only builds a
    // string and does not change the list handed to the adapter.
    Log.d(
        "HomeModule", """
        ====== Data Module List Response ======
        List Size: ${requestResult?.size ?: 0}
        ${requestResult?.mapIndexed { index, module ->
            """
            Module $index:
            - Type: ${module.cardType}
            - Name: ${module.cardName}
            - SubName: ${module.cardSubName}
            - Has Data: ${module.cardData != null}
            ${if (module.cardData != null) """
                - Record Time: ${module.cardData?.let { TimeKit.toPatternString(it.recordTime, "yyyy-MM-dd HH:mm:ss") }}
                - Value1: ${module.cardData?.value1}
                - Value2: ${module.cardData?.value2}
                - Value3: ${module.cardData?.value3}
                - Value4: ${module.cardData?.value4}
                - Analyse Data: ${module.cardData?.analyseData}
            """.trimIndent() else ""}
            ----------------------------------------
        """.trimIndent()
        }?.joinToString("\n") ?: "No modules"}
        =======================================
    """.trimIndent()
    )

    adapter.setList(requestResult)
    Log.d("HomeModule", "Data set to adapter completed")
}

//更新目标达成文案显示
suspend fun getTarget(statusTextView: TextView?): Unit = coroutineScope {
    // Without a selected family member nothing is requested and the text view is left as it is.
    // The date parameter is today's date from the device clock, formatted yyyy-MM-dd.
    val savedFamilyUid = UserConfigMMKV.selectedFamilyId ?: return@coroutineScope
    val params = HashMap<String, Any?>().apply {
        put("date", TimeKit.toPatternString(System.currentTimeMillis(), "yyyy-MM-dd"))
        put("measureItemType", "yz_sport_single")
        put("uid", savedFamilyUid)
    }
    // await throws on failure, and the exception propagates out of coroutineScope to the caller. A
    // null data body makes both durations 0.
    val sportTarget = getRequest(
        "/sport/data/user/week/target",
        params,
        enableCache = true
    ).toParser(ResultBodyParser<SportTargetDuration>(typeOf<SportTargetDuration>().javaType)).await().data
    val sportDuration = sportTarget?.sportDuration ?: 0
    val targetDuration = sportTarget?.targetDuration ?: 0
    // When a device is saved but does not support sport, the text view is left unchanged. When no
    // device is saved at all, the text is still filled.
    if (DeviceConfigMMKV.savedProductType != null && !DeviceConfigMMKV.isSupportSport()) return@coroutineScope
    // For example, sportDuration 45 and targetDuration 150 give "45" and "150" enlarged 1.4 times,
    // each followed by the minute string and separated by "/", then a newline and the this-week
    // label. With target 0 the "/150" part is dropped. With sportDuration 0 only the no-record
    // text shows, whatever the target.
    statusTextView?.apply {
        // Cleared first because append adds to the existing text; without this, repeated calls
        // would pile their lines onto one another.
        text = ""
        if (sportDuration > 0) {
            append(sportDuration.toString().createScaleFontSpan(1.4f))
            append(R.string.minute.forString())
            if (targetDuration > 0) {
                append("/")
                append(
                    targetDuration.toString().createScaleFontSpan(1.4f)
                )
                append(R.string.minute.forString())
            }
            append("\n")
            append(R.string.sport_duration_this_week.forString())
        } else {
            append(R.string.no_exercise_record.forString())
        }
    }
}

//跳转到数据模块详情
fun Activity.toModuleDetail(cardModule: CardModule) {

    val timeStamp = cardModule.cardData?.recordTime ?: System.currentTimeMillis()
    // Routes on the exact cardType string. Most types open a ShowWebActivity page with the card's
    // recordTime, or 0 when the card has no data. Exercise opens the native sport summary, which
    // takes no time. Types not listed here do nothing.
    when (cardModule.cardType) {
        "Sleep" -> {
            ShowWebActivity.openSleep(this, cardModule.cardData?.recordTime ?: 0)
        }

        "Mentality" -> {
        }

        "Emotion" -> {
            ShowWebActivity.openEmotion(this, cardModule.cardData?.recordTime ?: 0)
        }

        "Stress" -> {
            ShowWebActivity.openPressure(this, cardModule.cardData?.recordTime ?: 0)
        }

        "Heart" -> {
            ShowWebActivity.openHeartRate(this, cardModule.cardData?.recordTime ?: 0)
        }

        "BloodSugar" -> {
            ShowWebActivity.openBloodSugar(this, cardModule.cardData?.recordTime ?: 0)
        }

        "SpO2" -> {
            ShowWebActivity.openSpO2(this, cardModule.cardData?.recordTime ?: 0)
        }

        "BloodPressure" -> {
            ShowWebActivity.openBloodPressure(this, cardModule.cardData?.recordTime ?: 0)
        }

        "Temperature" -> {
            ShowWebActivity.openTemperature(this, cardModule.cardData?.recordTime ?: 0)
        }

        "Weight" -> {
            ShowWebActivity.openWeight(this, cardModule.cardData?.recordTime ?: 0)
        }

        "Exercise" -> {
            startActivity(Intent(this, SportDataSummaryXtActivity::class.java))
        }

        "Step" -> {
            ShowWebActivity.openStep(this, cardModule.cardData?.recordTime ?: 0)
        }

        "BloodLipids" -> {
            // Blood lipids go through showBfPage and not through one of the open-style methods
            // used by the other metrics.
            ShowWebActivity.showBfPage(this, cardModule.cardData?.recordTime ?: 0)
        }

    }
}

fun CommonActivity.onStartSportLogic() {
    // A locally cached target flag skips the network entirely. Only while the flag is unset is
    // /user/info/getBasic asked whether the user has set goals.
    runTask(lifecycleScope) {
        if (UserConfigMMKV.isTargetFlagSet) {
            startSport()
            return@runTask
        }
        val user = UserConfigMMKV.user ?: return@runTask
        // await throws on failure, so runTask decides what the user sees. Because of
        // REQUEST_NETWORK_FAILED_READ_CACHE, a cached profile answer is used when the network
        // fails.
        val data = getRequest(
            "/user/info/getBasic",
            hashMapOf("uid" to user.uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyDataParser<UserBasicInfo>(typeOf<UserBasicInfo>().javaType)).await()
        // Stored before branching, so once the server reports 1, later calls start sport without a
        // request. Any other value keeps the flag false, opens the settings guidance, and repeats
        // the check on the next tap.
        UserConfigMMKV.isTargetFlagSet = data.targetFlag == 1
        if (UserConfigMMKV.isTargetFlagSet) {
            startSport()
        } else {
            SettingsActivity.startGuidance(this@onStartSportLogic, false)
        }
    }
}

fun CommonActivity.startSport() {
    // The activity passes itself to DeviceLogic, which does the actual sport start.
    DeviceLogic.startSport(this)
}

/**
 * Both observers are bound to the fragment as LifecycleOwner, so LiveData stops delivering once
 * its lifecycle is destroyed. The connection observer sets the icon for each connection change.
 * The sync observer changes views only while the connection LiveData holds 139, the value that the
 * connected branch handles.
 */
fun CommonFragment.listenDeviceState(
    connectingView: View, syncingView: View, iconImage: ImageView
) {
    BaseService.connectionStatus.observe(this) {
        LogKit.d("YzSeriesBleService", "连接状态回调:$it")
        // Codes not listed here leave the views and the icon exactly as they were.
        when (it) {
            32 -> {
                syncingView.invisible()
                connectingView.visible()
                iconImage.setImageResource(R.drawable.ic_device_not_connected)
            }

            201 -> {
                connectingView.invisible()
                syncingView.invisible()
                // With a saved product type, the error icon shows that a known device failed; with
                // none, the plain not-connected icon is shown.
                if (DeviceConfigMMKV.savedProductType != null) {
                    iconImage.setImageResource(R.drawable.ic_device_connect_error)
                } else {
                    connectingView.invisible()
                    syncingView.invisible()
                    iconImage.setImageResource(R.drawable.ic_device_not_connected)
                }
            }

            // 已连接
            139 -> {
                connectingView.invisible()
                syncingView.invisible()
                iconImage.setImageResource(R.drawable.ic_device_connected)
                // Every delivery of the connected state starts a time-limited sync. LiveData also
                // redelivers its latest value when the fragment starts observing again, so that
                // starts one too.
                syncData(true)
            }

            // These codes are handled exactly like 201: the error icon when a device is saved,
            // otherwise the not-connected icon.
            134, 135, 137 -> {
                connectingView.invisible()
                syncingView.invisible()
                if (DeviceConfigMMKV.savedProductType != null) {
                    iconImage.setImageResource(R.drawable.ic_device_connect_error)
                } else {
                    connectingView.invisible()
                    syncingView.invisible()
                    iconImage.setImageResource(R.drawable.ic_device_not_connected)
                }
            }
        }

    }
    WorkerController.liveSyncState.observe(this) {
        LogKit.d("YzSeriesBleService", "同步数据livedata:${it}")
        // Sync updates are dropped unless the connection is in the connected state, so a late sync
        // event cannot put the syncing icon on a device that is not connected.
        if (BaseService.connectionStatus.value != 139) {
            LogKit.d(
                "YzSeriesBleService", "未连接状态=${BaseService.connectionStatus.value}"
            )
            return@observe
        }
        LogKit.d("YzSeriesBleService", "更新同步状态")
        // Every sync state other than 3 is shown as syncing, including values this code does not
        // otherwise know.
        when (it) {
            // 同步结束
            3 -> {
                syncingView.invisible()
                iconImage.setImageResource(R.drawable.ic_device_connected)
            }

            else -> {
                syncingView.visible()
                iconImage.setImageResource(R.drawable.ic_device_syncing_data)
            }
        }
    }
}

fun HandleScanResultCommonFragment.onClickDeviceIcon() {
    DeviceLogic.onClickDeviceIconInHome(this)
}

/**
 * The selected family id goes both into the path and into the uid parameter. pageNum 1 and
 * pageSize 50 are fixed. tryAwait makes any request or parse failure come back as null instead of
 * throwing, so callers must treat null as "no VIP info".
 */
suspend fun fetchVipStatus(): VipInfoEntity? {
    val params = HashMap<String, Any?>().apply {
        put("uid", UserConfigMMKV.selectedFamilyId)
        put("pageNum", 1)
        put("pageSize", 50)
    }
    return getRequest(
        "/user/info/get/vip/info/" + UserConfigMMKV.selectedFamilyId,
        params,
        enableCache = true
    ).toParser(ResultBodyDataParser<VipInfoEntity>(typeOf<VipInfoEntity>().javaType)).tryAwait()
}
