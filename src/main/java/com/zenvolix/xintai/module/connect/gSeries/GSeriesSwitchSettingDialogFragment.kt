/*
 * Builds the list of G-series device switches and sends each toggle to the device through
 * GSeriesBleService. Most switches are stored in deviceSettings, a cached CustomSettingData from
 * the service's personalization data. On each change the cache field is updated first, then
 * createSwitchSettings rebuilds a full FunctionStatusSetting from it and sends it with
 * setSocialConfig. The night-measure switch is the exception: it is not kept in the cache and goes
 * out as an AllSettingBean through setSleepConfig. The finish button posts a FreeMemberGiveEvent.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceSwitchSettingDialogFragment
import com.zenvolix.xintai.entity.AlertSwitchConfig
import com.zenvolix.xintai.event.FreeMemberGiveEvent
import com.evmero.protocol.model.enums.EAllSetType
import com.evmero.protocol.model.enums.EFunctionStatus
import app.setting.AllSettingBean
import app.setting.CustomSettingData
import app.setting.FunctionStatusSetting
import org.greenrobot.eventbus.EventBus

class GSeriesSwitchSettingDialogFragment : DeviceSwitchSettingDialogFragment() {

    /**
     * Null until the personalization observer delivers a value. While it is null, switch changes
     * that depend on it send nothing.
     */
    private var deviceSettings: CustomSettingData? = null

    override fun initViews() {
        super.initViews()
        binding.nextStep.setText(R.string.finish)
    }

    /**
     * Both observers are tied to this fragment's lifecycle. The list is built right after they are
     * registered, so it reflects only the values they have written by then. A missing value gives
     * false; for example, a null deviceSettings leaves the five cached switches off.
     */
    override suspend fun fetchAlertSwitchConfigs(): List<AlertSwitchConfig> {
        GSeriesBleService.personalizationData.observe(this) {
            deviceSettings = it
        }
        var brilevioNightMeasure = false
        GSeriesBleService.autoOxygenData.observe(this) {
            // getIsOpen() must equal exactly 1 for the switch to show as on. Any other value shows
            // it off.
            brilevioNightMeasure = it.getIsOpen() == 1
        }
        return mutableListOf(
            AlertSwitchConfig(
                R.string.brilevio_night_measure,
                brilevioNightMeasure
            ),
            AlertSwitchConfig(
                R.string.hr_auto_measure,
                deviceSettings?.getAutoHeartDetect() == EFunctionStatus.SUPPORT_OPEN
            ),
            AlertSwitchConfig(
                R.string.bp_auto_measure,
                deviceSettings?.getAutoBpDetect() == EFunctionStatus.SUPPORT_OPEN
            ),
            AlertSwitchConfig(
                R.string.alert_when_device_disconnect,
                deviceSettings?.getDisconnectAlert() == EFunctionStatus.SUPPORT_OPEN
            ),
            AlertSwitchConfig(
                R.string.science_sleep_switch,
                deviceSettings?.getPpg() == EFunctionStatus.SUPPORT_OPEN
            ),
            AlertSwitchConfig(
                R.string.low_brilevio_alert_in_night,
                deviceSettings?.getLowOxygenAlarm() == EFunctionStatus.SUPPORT_OPEN
            )
        )
    }

    override fun onSwitchChanged(entity: AlertSwitchConfig, flag: Boolean) {
        // Matching uses the string resource ids that fetchAlertSwitchConfigs assigned. Unknown ids
        // fall through to the empty else branch.
        when (entity.name) {
            R.string.alert_when_device_disconnect -> {
                // Each cached branch writes the new status before createSwitchSettings runs.
                // Because the whole setting is resent, every other cached switch is sent again
                // with its current value.
                deviceSettings?.setDisconnectAlert(
                    if (flag)
                        EFunctionStatus.SUPPORT_OPEN
                    else
                        EFunctionStatus.SUPPORT_CLOSE
                )
                deviceSettings?.let {
                    GSeriesBleService
                        .setSocialConfig(createSwitchSettings())
                }
            }
            R.string.low_brilevio_alert_in_night -> {
                deviceSettings?.setLowOxygenAlarm(
                    if (flag)
                        EFunctionStatus.SUPPORT_OPEN
                    else
                        EFunctionStatus.SUPPORT_CLOSE
                )
                deviceSettings?.let {
                    GSeriesBleService
                        .setSocialConfig(createSwitchSettings())
                }
            }
            R.string.science_sleep_switch -> {
                deviceSettings?.setPpg(
                    if (flag)
                        EFunctionStatus.SUPPORT_OPEN
                    else
                        EFunctionStatus.SUPPORT_CLOSE
                )
                deviceSettings?.let {
                    GSeriesBleService
                        .setSocialConfig(createSwitchSettings())
                }
            }
            R.string.bp_auto_measure -> {
                deviceSettings?.setAutoBpDetect(
                    if (flag)
                        EFunctionStatus.SUPPORT_OPEN
                    else
                        EFunctionStatus.SUPPORT_CLOSE
                )
                deviceSettings?.let {
                    GSeriesBleService
                        .setSocialConfig(createSwitchSettings())
                }
            }
            R.string.hr_auto_measure -> {
                deviceSettings?.setAutoHeartDetect(
                    if (flag)
                        EFunctionStatus.SUPPORT_OPEN
                    else
                        EFunctionStatus.SUPPORT_CLOSE
                )
                deviceSettings?.let {
                    GSeriesBleService
                        .setSocialConfig(createSwitchSettings())
                }
            }
            R.string.brilevio_night_measure -> {
                // Bypasses deviceSettings. Only the last argument follows the switch, 1 when on
                // and 0 when off; the other values are sent the same on every toggle.
                val allSetData = AllSettingBean(
                    EAllSetType.BRILEVIO_NIGHT_AUTO_DETECT,
                    22,
                    0,
                    8,
                    0,
                    0,
                    if (flag) 1 else 0
                )
                GSeriesBleService
                    .setSleepConfig(allSetData)
            }
            else -> {}
        }
    }

    /**
     * Requires deviceSettings to be non-null, or the !! throws. onSwitchChanged calls this only
     * inside deviceSettings?.let.
     */
    fun createSwitchSettings(): FunctionStatusSetting {
        val nonNullDeviceSettings = deviceSettings!!
        // The clock and unit flags are always true. Heart, blood pressure and HRV mirror the cache,
        // so setters must run before this is built.
        val setting = FunctionStatusSetting(
            nonNullDeviceSettings.getAutoHeartDetect() == EFunctionStatus.SUPPORT_OPEN,
            true,
            true,
            nonNullDeviceSettings.getAutoBpDetect() == EFunctionStatus.SUPPORT_OPEN,
            nonNullDeviceSettings.getAutoHrv() == EFunctionStatus.SUPPORT_OPEN
        )
        // These three fields copy the EFunctionStatus values themselves rather than the booleans
        // passed to the constructor.
        setting.disconnectAlert = deviceSettings!!.getDisconnectAlert()
        setting.ppg = deviceSettings!!.getPpg()
        setting.lowOxygenAlarm = deviceSettings!!.getLowOxygenAlarm()
        return setting
    }

    /**
     * Only posts the event and does not write any settings. Changes were already sent as each
     * switch was toggled.
     */
    override fun onNextClicked() {
        EventBus.getDefault().post(FreeMemberGiveEvent())
    }
}
