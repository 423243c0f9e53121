/*
 * Lets the user set a low blood-oxygen alert threshold and a reminder interval, then uploads them.
 * onSettingsLoaded fills the slider data from cached watch settings. saveSettings posts the
 * threshold to the server. Only after that succeeds does it store the interval locally, show a
 * toast and close the screen. The uid flag chooses between the signed-in user's settings and a
 * copied settings set, and both methods use it the same way.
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

class M3SeriesUploadBrilevioSettingFragment : M3SensorMeasureSettingFragment() {
    private val minArg by lazy {
        // Bundle.getDouble returns 0.0 for a missing key, so the 95 default applies only when
        // there are no arguments at all. toInt truncates, so 94.9 becomes 94.
        arguments?.getDouble("arg1")?.toInt() ?: 95
    }
    private val uidArg by lazy { arguments?.getString("arg2") }
    // true when no uid argument was passed
    private inline val uid
        get() = uidArg.isNullOrEmpty()

    override var remindInterval: Int = 0
    override val titleResId: Int = R.string.brilevio_measure_alert_setting
    override val alertTextResId: Int
        get() = R.string.normal_brilevio_range_tip

    override fun onSettingsLoaded() {
        // With no uid argument this reads the user's own cached settings; otherwise it reads the
        // copy, and a missing settings object gives 0.
        remindInterval = if (uid) {
            DeviceSettingsCache.instance.m3Settings?.oxstart ?: 0
        } else {
            DeviceSettingsCache.instance.m3SettingsCopy?.oxstart ?: 0
        }
        rangeLabels = intArrayOf(R.string.brilevio_too_low_alert, R.string.percent)
        sliderRange = floatArrayOf(70f, 100f, minArg.toFloat(), 1f, 5f)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun saveSettings(min: Float, max: Float, interval: Int) {
        // With no signed-in user the method returns before any request or progress dialog.
        val user = UserSession.instance.user ?: return
        runTask({
            val body = hashMapOf<String, Any>()
            body["createUserUid"] = user.uid
            // A null or empty uid argument targets the signed-in user, while createUserUid is
            // always the signed-in user.
            body["uid"] = uidArg?.takeIf { it.isNotEmpty() } ?: user.uid
            body["spo2Min"] = min.toInt()
            postRequest("/user/config/update", body, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            // This runs only if await returned without throwing. !uid is true exactly when a uid
            // argument was given, which matches reading m3SettingsCopy above.
            DeviceSettingsRepository.setBloodOxygenInterval(!uid, interval)
            Toaster.showText(R.string.save_successful)
            pop()
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }
}
