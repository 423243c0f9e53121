/*
 * Sets the SpO2 too-low alert with one whole-percent slider from 70 to 100. It starts at a value
 * passed in the arguments. Saving posts the value as spo2Min, shows a toast and goes back.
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

class YakSeriesSpo2SettingFragment : YakSeriesSenorAlertSettingFragment() {

    val defaultMin: Int by lazy {
        // The 95 fallback applies only when there is no arguments bundle. A bundle without "arg1"
        // gives 0.0 from getDouble. toInt truncates, so 96.7 becomes 96.
        arguments?.getDouble("arg1")?.toInt() ?: 95
    }

    override val titleResIds: IntArray = intArrayOf(R.string.brilevio_too_low_alert, R.string.percent)

    override val hintResId: Int = R.string.normal_brilevio_range_hint

    /**
     * Lazy, so the arguments are read when the base class's initViews reads this config.
     */
    override val sliderConfig1: FloatArray by lazy {
        /**min,max,value,scale,dotCount*/
        floatArrayOf(70F, 100F, defaultMin.toFloat(), 1f, 5f)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onSaveSettings(value1: Float, value2: Float) {
        runTask({
            // With no signed-in user nothing is posted, and there is no toast or navigation.
            val user = UserSession.instance.user ?: return@runTask
            val params: MutableMap<String, Any> = HashMap()
            params["createUserUid"] = user.uid
            params["uid"] = user.uid
            // Sent as an Int. This matches the slider's step of 1.
            params["spo2Min"] = value1.toInt()
            postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            // Runs only after await returns, so the toast and back navigation follow the response.
            Toaster.showMessage(R.string.save_successful)
            supportActivity.onBackPressedSupport()
        }, null, {
            // The last two lambdas show and dismiss the progress dialog around the task.
            showProgressDialog(R.string.operating)
        }) {
            dismissProgressDialog()
        }

    }

    override fun onMeasureNow() {}
}
