/*
 * Adapts the shared sensor alert settings screen to a systolic blood pressure upper limit and
 * saves it to the user's server config. It overrides the parent's title, hint and slider
 * properties and its save hook, then posts the chosen limit as sbpMax.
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

class YakSeriesBpAlertSettingFragment : YakSeriesSenorAlertSettingFragment() {
    /**
     * Bundle.getInt returns 0 when arguments exist but hold no "arg1". The value 120 is used only
     * when there are no arguments at all.
     */
    private val argValue by lazy {
        arguments?.getInt("arg1") ?: 120
    }

    private val titleIds = intArrayOf(
        R.string.systolic_pressure_too_high_alert,
        R.string.mmhg
    )

    // Read once, on first use.
    private val sliderValues by lazy { floatArrayOf(40f, 180f, argValue.toFloat(), 1f, 10f) }

    private val hintRes = R.string.normal_bp_range_hint

    override val titleResIds: IntArray get() {
        return titleIds
    }

    override val hintResId: Int get() {
        return hintRes
    }

    override val sliderConfig1: FloatArray get() {
        return sliderValues
    }

    override fun onMeasureNow() {

    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onSaveSettings(value1: Float, value2: Float) {
        runTask({
            // This returns from the task only, so with no user nothing is posted, no toast appears
            // and the screen stays open.
            val user = UserSession.user ?: return@runTask
            val params1 = HashMap<String, Any>()
            params1["createUserUid"] = user.uid
            params1["uid"] = user.uid
            // The value is truncated, not rounded, so 139.7 is sent as 139.
            params1["sbpMax"] = value1.toInt()
            postRequest(
                "/user/config/update",
                params1,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            // These two lines run only after await finishes without throwing.
            Toaster.showText(R.string.save_successful)
            supportActivity.onBackPressedSupport()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }
}
