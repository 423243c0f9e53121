/*
 * Sets high and low body temperature alerts on two sliders with 0.1 °C steps. It starts from
 * values passed in the arguments. Row 1, from titleResIds, is the high alert. Row 2, from
 * unitResIds, is the low alert. Saving posts both Float values as twMax and twMin under the user's
 * uid, then shows a toast and navigates back.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import com.welvaria.za.R
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster

class YakSeriesTempAlertSettingFragment : YakSeriesSenorAlertSettingFragment() {

    val defaultHigh: Double by lazy {
        // The fallback applies only without an arguments bundle. A missing "arg1" key gives 0.0
        // from getDouble.
        arguments?.getDouble("arg1") ?: 37.2
    }

    val defaultLow: Double by lazy {
        // Same rule for "arg2". A missing key gives 0.0, not 32.0.
        arguments?.getDouble("arg2") ?: 32.0
    }

    override val titleResIds: IntArray =
        intArrayOf(R.string.temperature_too_high_alert, R.string.celsius_mark)

    override val unitResIds: IntArray =
        intArrayOf(R.string.temperature_too_low_alert, R.string.celsius_mark)

    override val hintResId: Int = R.string.normal_temperature_range

    /**
     * The high alert ranges from 34 to 45 in 0.1 steps, with a dotCount of 10.
     */
    override val sliderConfig1: FloatArray by lazy {
        /**min,max,value,scale,dotCount*/
        floatArrayOf(34F, 45F, defaultHigh.toFloat(), 0.1f, 10f)
    }

    /**
     * Being non-empty makes the base class show the second row and pass its ruler value instead of
     * -1.
     */
    override val sliderConfig2: FloatArray by lazy {
        /**min,max,value,scale,dotCount*/
        floatArrayOf(28F, 38F, defaultLow.toFloat(), 0.1f, 10f)
    }

    /**
     * Empty, so the measure button does nothing on this screen.
     */
    override fun onMeasureNow() {
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onSaveSettings(value1: Float, value2: Float) {
        runTask({
            val user = UserSession.instance.user ?: return@runTask
            val params: MutableMap<String, Any> = HashMap()
            params["createUserUid"] = user.uid
            params["uid"] = user.uid
            // Unlike spo2Min, both thresholds are sent as Floats. A value such as 37.2 keeps its
            // decimal.
            params["twMax"] = value1
            params["twMin"] = value2
            postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            Toaster.showMessage(R.string.save_successful)
            supportActivity.onBackPressedSupport()
        }, null, {
            showProgressDialog(R.string.operating)
        }) {
            dismissProgressDialog()
        }
    }
}
