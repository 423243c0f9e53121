/*
 * Fetches a relative's basic info from /family/getFmBasic as a JSON string and applies it to the
 * given RelativeDetailFragment. The same string is parsed twice, into a RelativeDetail and an
 * AlertConfig. The results are written straight into the fragment's fields, its binding views and
 * its entrances list, whose entries are found by their name string resource. Entrance enable flags
 * depend on whether a device is present and whether the detail reports online == 1, and toggles
 * are only overwritten while the fragment is not busy. run is a suspend function that sets view
 * text directly, so its coroutine has to run on the main thread.
 */
package com.zenvolix.xintai.module.relative

import com.welvaria.za.R
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.AutoPushSetting
import com.zenvolix.xintai.entity.RelativeDetail
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import app.imageloader.ImageLoader
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import util.getGson
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class LoadDetailJob(private val user: User, private val fragment: RelativeDetailFragment) {


    @OptIn(ExperimentalStdlibApi::class)
    suspend fun run() {
        val jsonString: String = getRequest(
            "/family/getFmBasic",
            hashMapOf("mainUserId" to user.uid, "familyUserId" to fragment.getRelativeUid()),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType))
            .await()
        // The same JSON body is decoded into two types; Gson fills each one from the fields it
        // declares and ignores the rest.
        val detail = getGson().fromJson(jsonString, RelativeDetail::class.java)

        val alertConfig = getGson().fromJson(jsonString, AlertConfig::class.java)
        fragment.alertConfig = alertConfig

        ImageLoader.withFragment(fragment)
            .load(detail.avatar)
            .M0()
            .x0(fragment.binding.relativeAvatar)
        fragment.binding.relationship.text = detail.relation
        // Entrances are looked up by their name resource id; if no entry matches, the safe call
        // skips the update without error.
        fragment.entrances.firstOrNull { it.name == R.string.wearing_status }
            ?.also { it.extraInfo = detail.wearStateStr }

        fragment.device = detail.deviceInfo
        // The IMEI comes from the top-level detail, not from deviceInfo, so it is copied onto the
        // device object here.
        fragment.device?.let {
            it.imei = detail.imei
        }

        // Suspends for one second before the entrance flags are set, so the busy flag below is
        // read only after this pause.
        delay(1000)

        fragment.entrances.firstOrNull { it.name == R.string.check_foot_print }
            ?.also {
                // The footprint entry needs only a device; unlike the entries below, it stays
                // enabled when the device is offline.
                it.enable = fragment.device != null
            }
        // A device that is present but has online other than 1 is handled like having no device:
        // detail, alert and setting entries are disabled.
        if (fragment.device != null && detail.online == 1) {
            fragment.entrances.firstOrNull { it.name == R.string.device_detail }
                ?.also {
                    it.enable = true
                    it.extraInfo = fragment.device?.deviceName
                }
            // For these series the setting entry is turned off even when online; for other devices
            // its enable flag is left as it was.
            if (fragment.device!!.isGSeries()
                || fragment.device!!.isSSeries()
                || fragment.device!!.isASeries()
                || fragment.device!!.isYAKSeries()
            ) {
                fragment.entrances.firstOrNull { it.name == R.string.device_setting }
                    ?.also { it.enable = false }
            }

            // let already excludes a null IMEI, so this check only filters out an empty string
            // before the card activation check.
            detail.imei?.let {
                if (!it.isNullOrEmpty())
                    fragment.checkCardActivation(it)
            }
        } else {
            fragment.entrances.firstOrNull { it.name == R.string.device_detail }
                ?.also {
                    it.enable = false
                }
            fragment.entrances.firstOrNull { it.name == R.string.alert_reminder }
                ?.also {
                    it.enable = false
                }
            fragment.entrances.firstOrNull { it.name == R.string.device_setting }
                ?.also {
                    it.enable = false
                }
        }

        // busy is cleared by the update jobs once their request returns; while it is true, the
        // server values do not overwrite the follow and care toggles.
        if (!fragment.busy) {
            fragment.entrances.firstOrNull { it.name == R.string.pay_attention_to }
                ?.also { it.toggleState = detail.isFollow == 1 }
            fragment.entrances.firstOrNull { it.name == R.string.auto_push_care_msg }
                ?.also { it.toggleState = detail.careSwitch == 1 }
        }

        // A single full refresh after all entrance fields have changed; the assignments below do
        // not trigger another one.
        fragment.adapter.notifyDataSetChanged()
        // If the server sends no care times, the defaults 1800 and 2100 are used.
        fragment.autoPushSetting = AutoPushSetting(
            detail.careSwitch,
            detail.careStartTime ?: "1800",
            detail.careEndTime ?: "2100"
        )

        fragment.user = detail
    }
}
