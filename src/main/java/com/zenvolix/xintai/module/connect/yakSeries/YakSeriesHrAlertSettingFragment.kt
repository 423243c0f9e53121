/*
 * Configures heart rate alert thresholds on the shared sensor alert settings screen, with two
 * sliders seeded from fragment arguments. Measuring starts one heart measurement over Bluetooth,
 * and saving posts both thresholds for the session user, then confirms and leaves the screen.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import com.welvaria.za.R
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.AppLogger
import app.util4.Toaster
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

class YakSeriesHrAlertSettingFragment : YakSeriesSenorAlertSettingFragment() {

    /**
     * The fallback applies only when arguments is null, because getInt returns 0 for a missing
     * key.
     */
    val maxHrDefault by lazy { arguments?.getInt("arg1") ?: 80 }
    val minHrDefault by lazy { arguments?.getInt("arg2") ?: 60 }

    override val titleResIds: IntArray = intArrayOf(R.string.hr_too_high_alert, R.string.per_minute)
    override val unitResIds: IntArray = intArrayOf(R.string.hr_too_low_alert, R.string.per_minute)
    override val hintResId: Int = R.string.normal_hr_range
    override val sliderConfig1: FloatArray by lazy { floatArrayOf(30f, 180f, maxHrDefault.toFloat(), 1f, 10f) }
    override val sliderConfig2: FloatArray by lazy { floatArrayOf(30f, 180f, minHrDefault.toFloat(), 1f, 10f) }

    override fun onMeasureNow() {
        // With no Bluetooth service the request is skipped silently.
        val bleService = YakSeriesBleService.getBluetoothService() ?: return
        val start = true
        bleService.singleMeasureHeart(start) {
            val tag = javaClass.simpleName
            AppLogger.log(tag, "send success")
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onSaveSettings(alertValue1: Float, alertValue2: Float) {
        runTask({
            // Without a logged-in user, nothing is posted and the screen stays open.
            val user = UserSession.user ?: return@runTask
            val map = HashMap<String, Any>()
            map["createUserUid"] = user.uid
            map["uid"] = user.uid
            // toInt truncates, so 120.7 is sent as 120.
            map["heartMax"] = alertValue1.toInt()
            map["heartMin"] = alertValue2.toInt()
            postRequest("/user/config/update", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            // This runs only once await returns, so a failed post shows no success message.
            Toaster.showText(R.string.save_successful)
            supportActivity.onBackPressedSupport()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }
}
