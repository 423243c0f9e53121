/*
 * Shows and edits the F-series device's alert switches. fetchAlertSwitchConfigs turns the fetched
 * alertConfig fields into six on/off entries, keyed by string resource, where a field value of 1
 * means on. onSwitchChanged writes one toggle back, using switchKeyOf to choose the server field.
 * onNextClicked moves on to the measure-setting dialog.
 */
package com.zenvolix.xintai.module.connect.fSeries

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceSwitchSettingDialogFragment
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import app.config.DeviceCommandService
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FSeriesSwitchSettingDialogFragment : DeviceSwitchSettingDialogFragment(){

    override fun onNextClicked() {
        val dialog = FSeriesMeasureSettingDialogFragment()
        dialog.setStyle(DialogFragment.STYLE_NO_TITLE,R.style.DialogFragmentTheme)
        // The dialog is shown on the parent's fragment manager with no tag.
        dialog.show(parentFragmentManager,null)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onSwitchChanged(entity: AlertSwitchConfig, flag: Boolean) {
        // With no logged-in user, the toggle returns without sending anything.
        val user = UserSession.getUser()?:return
        // The fragment's lifecycleScope is passed so the task is tied to this fragment's
        // lifecycle.
        runTask(lifecycleScope){
            // The fall alert is handled by DeviceCommandService, the other alerts by the config update request
            if (entity.name==R.string.fall_alert){
                DeviceCommandService.setFallDetection(flag,false)
            } else {
                val params = HashMap<String,Any>()
                // The toggle is sent as 1 or 0, the same encoding that fetchAlertSwitchConfigs
                // reads back with ==1.
                params[switchKeyOf(entity.name)] = if(flag)1 else 0
                params["createUserUid"] = user.uid
                params["uid"] = user.uid
                postRequest("/user/config/update",params,true,false,CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
            }
        }
    }

    override suspend fun fetchAlertSwitchConfigs(): List<AlertSwitchConfig> {
        val result = DeviceCommandService.fetchAlertAndDeviceConfig()
        return mutableListOf(
            AlertSwitchConfig(R.string.hr_alert,result.alertConfig.heartSwitch==1),
            AlertSwitchConfig(R.string.temperature_alert,result.alertConfig.twSwitch==1),
            AlertSwitchConfig(R.string.brilevio_alert,result.alertConfig.spo2Switch==1),
            AlertSwitchConfig(R.string.blood_pressure_alert,result.alertConfig.bpSwitch==1),
            AlertSwitchConfig(R.string.fence_alert,result.alertConfig.fenceSwitch==1),
            AlertSwitchConfig(R.string.fall_alert,result.alertConfig.fallDown==1),
        )
    }

    // Config key sent to the server for an alert switch; empty when the alert has none
    private fun switchKeyOf(name:Int):String{
        // The fall alert falls to the empty branch, but onSwitchChanged sends it through
        // DeviceCommandService instead, so it never reaches this mapping.
        return when(name){
            R.string.hr_alert -> "heartSwitch"
            R.string.temperature_alert -> "twSwitch"
            R.string.brilevio_alert -> "spo2Switch"
            R.string.blood_pressure_alert -> "bpSwitch"
            R.string.fence_alert -> "fenceSwitch"
            else -> ""
        }
    }
}
