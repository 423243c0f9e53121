/*
 * A deprecated subclass of the sensor setting screen that sets up the inherited slider for a
 * high-systolic-pressure alert. It also saves the chosen threshold as sbpMax through the config
 * update endpoint. Labels and slider bounds are set in onSettingsLoaded. The inherited
 * remindInterval property is routed to a local sbpMax field.
 */
package com.zenvolix.xintai.module.connect.m3Series

import com.welvaria.za.R
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@Deprecated("m3无法自动测量血压")
class M3SeriesUploadBPSettingFragment : M3SensorMeasureSettingFragment() {

    override val titleResId: Int
        get() {
            return R.string.bp_measure_alert_setting
        }

    private val defaultValue by lazy {
        // Bundle.getInt yields 0 for a missing key, so 120 applies only when there are no
        // arguments at all.
        arguments?.getInt("arg1") ?: 120
    }

    private val targetUid by lazy {
        arguments?.getString("arg2")
    }

    override fun onSettingsLoaded() {
        rangeLabels = intArrayOf(R.string.systolic_pressure_too_high_alert, R.string.mmhg)
        // defaultValue goes third, after the bounds 40 and 180. That makes it 120 with no
        // arguments, or 0 when the arguments lack "arg1".
        sliderRange = floatArrayOf(40F, 180F, defaultValue.toFloat(), 1f, 10f)
    }

    private var sbpMax: Int = 0

    /**
     * Reads and writes of this inherited property land in sbpMax.
     */
    override var remindInterval: Int
        get() = sbpMax
        set(value) {
            sbpMax = value
        }

    override val alertTextResId: Int
        get() {
            return R.string.normal_bp_range_hint
        }

    @OptIn(ExperimentalStdlibApi::class)
    override fun saveSettings(value1: Float, valueOfSwitch: Float, value2: Int) {
        // Without a signed-in user, nothing is sent and the screen stays open.
        val user = UserSession.user ?: return
        runTask({
            postRequest(
                "/user/config/update",
                hashMapOf<String, Any?>(
                    "createUserUid" to user.uid,
                    "uid" to (targetUid ?: user.uid),
                    "sbpMax" to value1.toInt()
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            Toaster.showText(R.string.save_successful)
            // This line is reached only after the awaited request returns without throwing.
            pop()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

}
