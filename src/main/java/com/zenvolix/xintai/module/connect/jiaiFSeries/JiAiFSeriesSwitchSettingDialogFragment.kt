/*
 * Shows a device's alert switches and saves each toggle to the server. fetchAlertSwitchConfigs
 * reads the device's alert config and turns each 0/1 flag into an on/off row. onSwitchChanged maps
 * a toggled row back to its config key through switchKey and posts it with the user's uid.
 * onNextClicked opens the next dialog based on the device alias. The name resource ids tie these
 * methods together, so a new alert needs an entry in both the list and switchKey.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceSwitchSettingDialogFragment
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.runTask
import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class JiAiFSeriesSwitchSettingDialogFragment : DeviceSwitchSettingDialogFragment() {

    override suspend fun fetchAlertSwitchConfigs(): MutableList<AlertSwitchConfig> {
        val settings = DeviceCommands.fetchDeviceSettings()
        val setting = settings.alertConfig
        // A switch shows as on only when its flag is exactly 1, so any other value shows as off.
        return mutableListOf(
            AlertSwitchConfig(R.string.hr_alert, setting.heartSwitch == 1),
            AlertSwitchConfig(R.string.temperature_alert, setting.twSwitch == 1),
            AlertSwitchConfig(R.string.brilevio_alert, setting.spo2Switch == 1),
            AlertSwitchConfig(R.string.blood_pressure_alert, setting.bpSwitch == 1),
            AlertSwitchConfig(R.string.fence_alert, setting.fenceSwitch == 1),
            AlertSwitchConfig(R.string.fall_alert, setting.fallDown == 1),
        )
    }

    // Maps an alert's name resource to the server-side config key
    private fun switchKey(name: Int) = when (name) {
        R.string.hr_alert -> "heartSwitch"
        R.string.temperature_alert -> "twSwitch"
        R.string.brilevio_alert -> "spo2Switch"
        R.string.blood_pressure_alert -> "bpSwitch"
        R.string.fence_alert -> "fenceSwitch"
        R.string.fall_alert -> "fallDown"
        else -> ""
    }

    override fun onNextClicked() {
        // Only the alias "jiai-f-h66" opens the measure settings dialog, and every other alias
        // opens the sleep time dialog.
        if (DeviceSettingsCache.instance.deviceAliasValue == "jiai-f-h66") {
            val fragment = JiAiFSeriesMeasureSettingDialogFragment::class.java.newInstance()
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            fragment.show(parentFragmentManager, null)
        } else {
            val fragment = JiAiFSeriesSleepTimeDialogFragment::class.java.newInstance()
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            fragment.show(parentFragmentManager, null)
        }
    }

    /**
     * The opt-in is needed for typeOf<Any>().javaType, which is experimental standard library API.
     */
    @OptIn(ExperimentalStdlibApi::class)
    override fun onSwitchChanged(entity: AlertSwitchConfig, flag: Boolean) {
        // With no logged-in user, nothing is sent to the device or the server.
        val user = UserSession.instance.user ?: return
        runTask(lifecycleScope) {
            // The fall alert is also set on the device itself
            if (entity.name == R.string.fall_alert) {
                // The device command runs before the server update.
                DeviceCommands.setWatchMode(if (flag) 1 else 0, false)
            }
            val map = HashMap<String, Any>()
            // For example, turning on the temperature alert sends twSwitch = 1 together with both
            // uid fields.
            map[switchKey(entity.name)] = if (flag) 1 else 0
            map["createUserUid"] = user.uid
            map["uid"] = user.uid
            // The parsed response is awaited and then discarded.
            postRequest("/user/config/update", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        }
    }

}
