/*
 * Reads the alert switch states from the watch settings and turns each into a labelled
 * AlertSwitchConfig, where only a stored value of 1 counts as on. When the user flips a switch,
 * the fall alert goes to the device as a command. Every other switch is posted to the server's
 * user config with a key from switchKeyOf, a 0 or 1 value and the user's uid. The Next button
 * opens the measure setting dialog.
 */
package com.zenvolix.xintai.module.connect.wSeries.simpleset

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.device3.DeviceCommands
import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceSwitchSettingDialogFragment
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.booleanToInt
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class WSeriesSwitchSettingDialogFragment : DeviceSwitchSettingDialogFragment() {

    override suspend fun fetchAlertSwitchConfigs(): List<AlertSwitchConfig> {
        val watchSettings = DeviceCommands.fetchWatchSettings()
        val alertConfig = watchSettings.alertConfig
        // Any stored value other than 1, for example 0 or 2, shows the switch as off.
        return mutableListOf(
            AlertSwitchConfig(R.string.hr_alert, alertConfig.heartSwitch == 1),
            AlertSwitchConfig(R.string.temperature_alert, alertConfig.twSwitch == 1),
            AlertSwitchConfig(R.string.brilevio_alert, alertConfig.spo2Switch == 1),
            AlertSwitchConfig(R.string.blood_pressure_alert, alertConfig.bpSwitch == 1),
            AlertSwitchConfig(R.string.fence_alert, alertConfig.fenceSwitch == 1),
            AlertSwitchConfig(R.string.fall_alert, alertConfig.fallDown == 1),
        )
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onSwitchChanged(entity: AlertSwitchConfig, flag: Boolean) {
        // With no logged-in user, the change is ignored without telling the user, and neither the
        // device nor the server is contacted.
        val user = UserSession.instance.user ?: return
        lifecycleScope.runTask {
            // The fall alert is set on the device, the other switches in the user's server config
            if (entity.name == R.string.fall_alert) {
                DeviceCommands.sendToggleCmd116(flag.booleanToInt())
            } else {
                // The body names the switch by its server key and sends the new state as 1 or 0.
                // The cache mode reads the cached response when the network request fails.
                val postRequest = postRequest("/user/config/update", hashMapOf(
                    switchKeyOf(entity.name) to if (flag) 1 else 0,
                    "createUserUid" to user.uid,
                    "uid" to user.uid
                ), true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                // The parsed body is discarded. Only whether the await completes or throws matters
                // here.
                postRequest.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            }
        }
    }

    override fun onNextClicked() {
        // The dialog is built through its no-argument constructor, so it starts with no arguments.
        val fragment = WSeriesMeasureSettingDialogFragment::class.java.newInstance()
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        fragment.show(parentFragmentManager, null)
    }

    /**
     * Maps a switch's label resource to its server config key. The fall alert has no entry here
     * because it takes the device path, and any unlisted label yields an empty string.
     */
    private fun switchKeyOf(name: Int): String = when (name) {
        R.string.hr_alert -> "heartSwitch"
        R.string.temperature_alert -> "twSwitch"
        R.string.brilevio_alert -> "spo2Switch"
        R.string.blood_pressure_alert -> "bpSwitch"
        R.string.fence_alert -> "fenceSwitch"
        else -> ""
    }

}
