/*
 * Shows and edits a W-series watch's measurement schedule. loadMeasureItems asks the device to
 * refresh its settings, then turns the cached values into rows of title, interval in minutes and
 * on/off state. onSettingChanged sends the matching interval and toggle commands in a background
 * task behind a progress dialog, then reloads the rows. saveSettings checks first for a phone
 * number and then for valid address-book contacts, and opens the matching contacts dialog for the
 * first one missing.
 */
package com.zenvolix.xintai.module.connect.wSeries.simpleset

import androidx.fragment.app.DialogFragment
import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceMeasureSettingDialogFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.booleanToInt
import app.device3.DeviceCommands
import app.util4.Toaster

class WSeriesMeasureSettingDialogFragment : DeviceMeasureSettingDialogFragment() {
    override suspend fun loadMeasureItems(): MutableList<Triple<Int, Int, Boolean>> {
        DeviceCommands.fetchWatchSettings()
        // A null cache gives every row an interval of 0, and because null != 0, every switch reads
        // as on.
        val settings = DeviceSettingsCache.wSettings
        // Stored values are divided by 60 with integer division, so 150 becomes 2. The location
        // row takes its interval from location but its switch from gpsswitch.
        return mutableListOf(
            Triple(
                R.string.heart_rate,
                settings?.hrtstart?.div(60) ?: 0,
                settings?.hrtstart != 0
            ),
            Triple(
                R.string.blood_pressure,
                settings?.bldstart?.div(60) ?: 0,
                settings?.bldstart != 0
            ),
            Triple(
                R.string.brilevio,
                settings?.oxstart?.div(60) ?: 0,
                settings?.oxstart != 0
            ),
            Triple(
                R.string.locate_setting,
                settings?.location?.div(60) ?: 0,
                settings?.gpsswitch != 0
            ),
        )
    }

    override suspend fun saveSettings() {
        val phoneResult =
            DeviceCommands.queryPhoneNumber(DeviceSettingsCache.deviceImeiTenth)
        // A null or empty answer opens the contacts dialog and returns, so the address-book check
        // never runs.
        if (phoneResult.isNullOrEmpty()) {
            WSeriesContactsDialogFragment().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, null)
            return
        }

        val data = DeviceCommands.queryAddressBook()
        // filterValidContacts is called inside DeviceCommands scope.
        if (with(DeviceCommands) { data.filterValidContacts() }.isEmpty()) {
            WSeriesWhiteContactsDialogFragment().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, null)
            return
        }
        // The toast appears only when both checks pass.
        Toaster.showMessage(R.string.finish)
    }

    override fun onSettingChanged(title: Int, interval: Int, isOn: Boolean) {
        // Each branch sends the interval before the toggle. An unmatched title sends nothing but
        // still reloads the rows from the device.
        runTask(
            block = {
                when (title) {
                    R.string.blood_pressure -> {
                        DeviceCommands.sendMinuteCmd141(interval)
                        DeviceCommands.sendToggleCmd113(isOn.booleanToInt())
                    }

                    R.string.heart_rate -> {
                        DeviceCommands.sendMinuteCmd143(interval)
                        DeviceCommands.sendToggleCmd112(isOn.booleanToInt())
                    }

                    R.string.locate_setting -> {
                        DeviceCommands.sendMinuteCmd106(interval)
                        DeviceCommands.sendToggleCmd111(isOn.booleanToInt())
                    }

                    R.string.brilevio -> {
                        DeviceCommands.sendMinuteCmd118Alt(interval)
                        DeviceCommands.sendToggleCmd114(isOn.booleanToInt())
                    }
                }
                adapter.setNewInstance(loadMeasureItems())
            },
            null,
            onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )
    }
}
