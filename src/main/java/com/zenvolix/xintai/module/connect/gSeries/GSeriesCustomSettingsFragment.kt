/*
 * Shows six on/off rows for device functions and keeps them in step with the device in both
 * directions. Two LiveData streams from GSeriesBleService fill the shared toggle list: the
 * personalization stream caches the received CustomSettingData and sets rows 1 to 5, and the
 * oxygen stream sets row 0. When the user flips a row, the adapter callback does one of two
 * things. For row 0 it sends a standalone sleep setting. For rows 1 to 5 it edits the cached
 * snapshot and sends the whole function-status config.
 */
package com.zenvolix.xintai.module.connect.gSeries

import app.setting.AllSettingBean
import app.setting.CustomSettingData
import app.setting.FunctionStatusSetting
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesCustomSettingBinding
import com.zenvolix.xintai.entity.GSeriesToggleState
import com.zenvolix.xintai.module.adapter.ToggleSettingAdapter
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.evmero.protocol.model.enums.EAllSetType
import com.evmero.protocol.model.enums.EFunctionStatus

class GSeriesCustomSettingsFragment : CommonVBFragment<FragmentGSeriesCustomSettingBinding>() {

    /**
     * Assigned in initViews, and reading it earlier throws UninitializedPropertyAccessException,
     * so initViews has to run before initData.
     */
    private lateinit var adapter: ToggleSettingAdapter

    /**
     * Last snapshot reported by the device, null until the first emission. While it is null,
     * flipping rows 1 to 5 changes only the screen and nothing is sent.
     */
    private var customSettingData: CustomSettingData? = null
    /**
     * Each id equals the row's list position, so toggleStates[n] and adapter position n are the
     * same row. Every row starts off until the device reports.
     */
    private val toggleStates = arrayListOf(
        GSeriesToggleState(
            0, getStringRes(R.string.brilevio_night_measure), false
        ),
        GSeriesToggleState(
            1, getStringRes(R.string.hr_auto_measure), false
        ),
        GSeriesToggleState(
            2, getStringRes(R.string.bp_auto_measure), false
        ),
        GSeriesToggleState(
            3, getStringRes(R.string.alert_when_device_disconnect), false
        ),
        GSeriesToggleState(
            4, getStringRes(R.string.science_sleep_switch), false
        ),
        GSeriesToggleState(
            5, getStringRes(R.string.low_brilevio_alert_in_night), false
        )
    )

    override fun initBinding(): FragmentGSeriesCustomSettingBinding {
        return FragmentGSeriesCustomSettingBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        GSeriesBleService.personalizationData.observe(this) {
            customSettingData = it

            // Only SUPPORT_OPEN counts as on; any other status, SUPPORT_CLOSE included, shows the
            // row as off.
            toggleStates[1].toggleState = it.autoHeartDetect == EFunctionStatus.SUPPORT_OPEN
            toggleStates[2].toggleState = it.autoBpDetect == EFunctionStatus.SUPPORT_OPEN
            toggleStates[3].toggleState = it.disconnectAlert == EFunctionStatus.SUPPORT_OPEN
            toggleStates[4].toggleState = it.ppg == EFunctionStatus.SUPPORT_OPEN
            toggleStates[5].toggleState = it.lowOxygenAlarm == EFunctionStatus.SUPPORT_OPEN

           // Redraws every row, row 0 included, although this observer changes only rows 1 to 5.
           adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }

        GSeriesBleService.autoOxygenData.observe(this) {
            // Row 0 follows its own stream: isOpen of 1 shows on, any other value shows off.
            toggleStates[0].toggleState = it.isOpen == 1
            adapter.notifyItemChanged(0)
        }

        // Ids 0 to 5 match the rows, and any other id matches no branch and does nothing.
        adapter.onToggle = { function, state ->
            when (function.id) {
                0 -> {
                    // Only the last argument depends on the toggle (1 for on, 0 for off); the
                    // other numbers are sent unchanged on every flip.
                    val setting = AllSettingBean(
                        EAllSetType.BRILEVIO_NIGHT_AUTO_DETECT,
                        22,
                        0,
                        8,
                        0,
                        0,
                        if (state) 1 else 0
                    ) // isOpen
                    GSeriesBleService.setSleepConfig(setting)
                }

                1 -> {
                    // Edits the cached object in place, so the next personalization emission
                    // replaces this edit with whatever the device reports.
                    customSettingData?.autoHeartDetect = if (state) {
                        EFunctionStatus.SUPPORT_OPEN
                    } else {
                        EFunctionStatus.SUPPORT_CLOSE
                    }
                    // Skipped when no snapshot has arrived, which also keeps the !! in
                    // buildSettingsConfig from throwing. The row still shows the new state on
                    // screen.
                    if (customSettingData != null) {
                        GSeriesBleService.setSocialConfig(buildSettingsConfig())
                    }
                }

                2 -> {
                    customSettingData?.autoBpDetect = if (state) {
                        EFunctionStatus.SUPPORT_OPEN
                    } else {
                        EFunctionStatus.SUPPORT_CLOSE
                    }
                    if (customSettingData != null) {
                        GSeriesBleService.setSocialConfig(buildSettingsConfig())
                    }
                }

                3 -> {
                    customSettingData?.disconnectAlert = if (state) {
                        EFunctionStatus.SUPPORT_OPEN
                    } else {
                        EFunctionStatus.SUPPORT_CLOSE
                    }
                    if (customSettingData != null) {
                        GSeriesBleService.setSocialConfig(buildSettingsConfig())
                    }
                }

                4 -> {
                    customSettingData?.ppg = if (state) {
                        EFunctionStatus.SUPPORT_OPEN
                    } else {
                        EFunctionStatus.SUPPORT_CLOSE
                    }
                    if (customSettingData != null) {
                        GSeriesBleService.setSocialConfig(buildSettingsConfig())
                    }
                }

                5 -> {
                    customSettingData?.lowOxygenAlarm = if (state) {
                        EFunctionStatus.SUPPORT_OPEN
                    } else {
                        EFunctionStatus.SUPPORT_CLOSE
                    }
                    if (customSettingData != null) {
                        GSeriesBleService.setSocialConfig(buildSettingsConfig())
                    }
                }
            }
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.appBar
        setTitleRes(R.string.toggle_settings)

        adapter = ToggleSettingAdapter(toggleStates)
        viewBinding.recyclerView.addDividerWithPadding()
        viewBinding.recyclerView.adapter = adapter
    }

    /**
     * Builds the config from the cached snapshot, so each push carries all values, including
     * autoHrv, which no row edits. Requires customSettingData to be non-null.
     */
    private fun buildSettingsConfig(): FunctionStatusSetting {
        return FunctionStatusSetting(customSettingData!!.autoHeartDetect == EFunctionStatus.SUPPORT_OPEN, true, true,
            customSettingData!!.autoBpDetect == EFunctionStatus.SUPPORT_OPEN,
            customSettingData!!.autoHrv == EFunctionStatus.SUPPORT_OPEN
        ).apply {
            // These three statuses are copied as EFunctionStatus values, not converted to booleans
            // like the constructor arguments.
            rescue = customSettingData!!.disconnectAlert
            messageScreenOn = customSettingData!!.ppg
            skinColor = customSettingData!!.lowOxygenAlarm
        }
    }
}
