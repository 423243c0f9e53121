/*
 * Shows and saves heart-rate alert limits for an M3-series sensor, on top of a base settings
 * fragment. onSettingsLoaded picks the stored hrtstart value from the device settings or their
 * copy, depending on the uid argument, and seeds two sliders from the max and min arguments.
 * saveSettings posts the chosen limits to the server, then records the interval locally, shows a
 * toast and pops.
 */
package com.zenvolix.xintai.module.connect.m3Series

import com.welvaria.za.R
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import app.device.settings.DeviceSettingsRepository
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster

class M3SeriesUploadHrSettingFragment : M3SensorMeasureSettingFragment() {

    private var hrStart: Int = 0
    override val titleResId: Int = R.string.hr_measure_alert_setting
    /**
     * The 80 fallback applies only when arguments is null; a bundle without "arg1" makes getInt
     * return 0.
     */
    private val maxHrLazy = lazy { arguments?.getInt("arg1") ?: 80 }
    private val minHrLazy = lazy { arguments?.getInt("arg2") ?: 60 }
    private val uidArgLazy = lazy { arguments?.getString("arg3") }

    private fun getUid(): String? {
        return uidArgLazy.value
    }

    fun getMaxHeartRate(): Int {
        return maxHrLazy.value
    }

    fun getMinHeartRate(): Int {
        return minHrLazy.value
    }

    /**
     * Backed by hrStart, so the base class reads whatever onSettingsLoaded stored.
     */
    override var remindInterval: Int
        get() = hrStart
        set(remindInterval) {
            hrStart = remindInterval
        }

    override val alertTextResId: Int
        get() = R.string.normal_hr_range

    override fun onSettingsLoaded() {
        // Without a uid argument the device's own settings are shown, otherwise the copied ones
        val uid = getUid()
        val hrtstart = if (uid.isNullOrEmpty()) {
            DeviceSettingsCache.instance.m3Settings?.hrtstart ?: 0
        } else {
            DeviceSettingsCache.instance.m3SettingsCopy?.hrtstart ?: 0
        }
        remindInterval = hrtstart
        rangeLabels = intArrayOf(R.string.hr_too_high_alert, R.string.times_per_min)
        // Only the third entry comes from arguments; with no arguments it is 80.
        sliderRange = floatArrayOf(30f, 180f, getMaxHeartRate().toFloat(), 1f, 10f)
        secondaryRangeLabels = intArrayOf(R.string.hr_too_low_alert, R.string.times_per_min)
        // Same layout as the first slider, with the min argument (60 when arguments is null)
        // third.
        secondarySliderRange = floatArrayOf(30f, 180f, getMinHeartRate().toFloat(), 1f, 10f)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun saveSettings(maxHr: Float, minHr: Float, remindInterval: Int) {
        runTask(
            block = {
                val user = UserSession.instance.getUser() ?: return@runTask
                val body = hashMapOf<String, Any?>(
                    "createUserUid" to user.uid,
                    "uid" to (getUid()?.takeIf { it.isNotEmpty() } ?: user.uid),
                    "heartMax" to maxHr.toInt(),
                    "heartMin" to minHr.toInt()
                )
                postRequest(
                    "/user/config/update",
                    body,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

                val isCopy = !getUid().isNullOrEmpty()
                if (isCopy) {
                    // The flag is true exactly when a non-empty uid argument was given.
                    DeviceSettingsRepository.setHeartRateInterval(true, remindInterval)
                } else {
                    DeviceSettingsRepository.setHeartRateInterval(false, remindInterval)
                }
                Toaster.showText(R.string.save_successful)
                pop()
            },
            onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )
    }
}
