/*
 * Same pattern as the blood-oxygen screen, but for body temperature with two sliders. The primary
 * slider sets the high-temperature alert and the secondary one sets the low alert.
 * onSettingsLoaded reads the reminder interval from cached watch settings and seeds both sliders
 * from the arguments. saveSettings posts both thresholds. After the request completes, it saves
 * the body-temperature interval locally, shows a toast and pops the screen. The class is marked
 * deprecated.
 */
package com.zenvolix.xintai.module.connect.m3Series

import com.welvaria.za.R
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.device.settings.DeviceSettingsRepository
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster

@Deprecated(message = "MF3手表去除体温功能")
class M3SeriesUploadTempSettingFragment : M3SensorMeasureSettingFragment() {
    private val highArg by lazy {
        // As with any Bundle.getDouble call, a missing key yields 0.0. The 37.2 and 32.0 defaults
        // therefore apply only when arguments is null.
        arguments?.getDouble("arg1") ?: 37.2
    }
    private val lowArg by lazy {
        arguments?.getDouble("arg2") ?: 32.0
    }
    private val uidArg by lazy { arguments?.getString("arg3") }
    // true when no uid argument was passed
    private inline val uid
        get() = uidArg.isNullOrEmpty()

    override val titleResId: Int = R.string.temp_measure_alert_setting
    override val alertTextResId: Int
        get() = R.string.normal_temperature_range
    /**
     * Enabled because the thresholds here are fractional, such as the 37.2 default.
     */
    override var decimalDisplay = true

    override fun onSettingsLoaded() {
        // The uid flag picks the cached settings set here and the local settings target in
        // saveSettings, so both stay paired.
        remindInterval = if (uid) {
            DeviceSettingsCache.instance.m3Settings?.wdstart ?: 0
        } else {
            DeviceSettingsCache.instance.m3SettingsCopy?.wdstart ?: 0
        }

        rangeLabels = intArrayOf(R.string.temperature_too_high_alert, R.string.celsius_mark)
        sliderRange = floatArrayOf(34f, 45f, highArg.toFloat(), 0.1f, 10f)
        secondaryRangeLabels = intArrayOf(R.string.temperature_too_low_alert, R.string.celsius_mark)
        secondarySliderRange = floatArrayOf(24f, 38f, lowArg.toFloat(), 0.1f, 10f)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun saveSettings(min: Float, max: Float, interval: Int) {
        // Without a signed-in user nothing is sent and no dialog appears.
        val user = UserSession.instance.user ?: return
        runTask({
            val body = hashMapOf<String, Any>()
            body["createUserUid"] = user.uid
            // An empty or absent uid argument falls back to the signed-in user's uid.
            body["uid"] = uidArg?.takeIf { it.isNotEmpty() } ?: user.uid
            // Both values are sent as raw floats, unlike the truncated integer used for blood
            // oxygen.
            body["twMax"] = min
            body["twMin"] = max
            postRequest("/user/config/update", body, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            // This is skipped if the request throws, so local state, the toast and navigation
            // change only after the upload returns. !uid is true when a uid argument was passed.
            DeviceSettingsRepository.setBodyTempInterval(!uid, interval)
            Toaster.showText(R.string.save_successful)
            pop()
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }
}
