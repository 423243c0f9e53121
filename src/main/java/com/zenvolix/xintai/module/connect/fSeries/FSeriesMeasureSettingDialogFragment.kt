/*
 * Backs the F-series measurement settings dialog. It builds the rows from cached device settings,
 * sends one device command whenever a row changes, and on save opens one of three follow-up
 * dialogs. Each row is a triple of label resource, interval in minutes and enabled flag. In
 * onSettingChanged, the label resource picks which command is sent, and the list is then rebuilt
 * through loadMeasureItems, which fetches the config again first.
 */
package com.zenvolix.xintai.module.connect.fSeries

import app.config.DeviceCommandService
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.MeasureAdapter
import com.zenvolix.xintai.common.DeviceMeasureSettingDialogFragment
import com.zenvolix.xintai.network.runTask
import app.session2.DeviceSettingsCache

class FSeriesMeasureSettingDialogFragment : DeviceMeasureSettingDialogFragment() {

    override suspend fun loadMeasureItems(): MutableList<Triple<Int, Int, Boolean>> {
        DeviceCommandService.fetchAlertAndDeviceConfig()
        val device = DeviceSettingsCache.getDevice()
        // A device whose alias or deviceAlias contains "f6", in any case, gets the two-row layout.
        // A missing device compares as false and gets the five-row layout.
        val is6 = device?.alias?.contains("f6", true) == true
                || DeviceSettingsCache.getDevice()?.deviceAlias?.contains("f6", true) == true
        val settings = DeviceSettingsCache.getFSettings()
        return if (is6) {
            // Stored intervals are in seconds and integer division turns them into minutes, e.g.
            // 1800 gives 30 and 90 gives 1. A null or zero value gives 0 minutes and a
            // switched-off row.
            mutableListOf(
                Triple(R.string.health_monitor, (settings?.hrtstart ?: 0) / 60, (settings?.hrtstart ?: 0) != 0),
                Triple(R.string.locate_setting, (settings?.location ?: 0) / 60, (settings?.location ?: 0) != 0),
            )
        } else {
            mutableListOf(
                Triple(R.string.heart_rate, (settings?.hrtstart ?: 0) / 60, (settings?.hrtstart ?: 0) != 0),
                Triple(R.string.temperature, (settings?.wdstart ?: 0) / 60, (settings?.wdstart ?: 0) != 0),
                Triple(R.string.blood_pressure, (settings?.bldstart ?: 0) / 60, (settings?.bldstart ?: 0) != 0),
                Triple(R.string.brilevio, (settings?.oxstart ?: 0) / 60, (settings?.oxstart ?: 0) != 0),
                Triple(R.string.locate_setting, (settings?.location ?: 0) / 60, (settings?.location ?: 0) != 0),
            )
        }
    }

    override suspend fun saveSettings() {
        // Check the server for the device number
        val imei11 = DeviceSettingsCache.getDeviceImeiEleventh()
        val number = DeviceCommandService.queryDeviceNumber(imei11)
        // A null or empty number opens the SOS dialog and returns before the address book is read.
        if (number.isNullOrEmpty()) {
            // No number on the server yet
            FSeriesSOSDialogFragment().let { it.setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme); it.show(parentFragmentManager, null) }
            return
        }

        // Check device address book
        val contacts = DeviceCommandService.getAddressBook()
        val filtered = DeviceCommandService.getContactsWithoutDeleteMonth(contacts)
        // If no contacts remain after filtering, the white-contact setting dialog opens. Otherwise
        // the SOS-from-white-contact dialog opens.
        if (filtered.isEmpty()) {
            FSeriesWhiteContactSettingDialogFragment().let { it.setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme); it.show(parentFragmentManager, null) }
        } else {
            FSeriesSOSFromWhiteContactDialogFragment().let { it.setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme); it.show(parentFragmentManager, null) }
        }
    }

    override fun onSettingChanged(labelRes: Int, alteredMinute: Int, switchOn: Boolean) {
        // Minutes become seconds: a switched-off row sends 0, 15 minutes sends 900, and a
        // switched-on row with 0 or fewer minutes sends 60.
        val safeMinute = when {
            !switchOn -> 0
            alteredMinute > 0 -> alteredMinute * 60
            else -> 60
        }
        runTask(this, {
            // Both layouts store heart rate in hrtstart under different labels, so both labels
            // send startHeartRate. An unmatched label sends nothing but still reloads and shows
            // the success toast.
            when (labelRes) {
                R.string.health_monitor -> {
                    DeviceCommandService.startHeartRate(safeMinute)
                }
                R.string.heart_rate -> {
                    DeviceCommandService.startHeartRate(safeMinute)
                }
                R.string.temperature -> {
                    DeviceCommandService.startWearDetection(safeMinute)
                }
                R.string.blood_pressure -> {
                    DeviceCommandService.startBloodMeasurement(safeMinute)
                }
                R.string.brilevio -> {
                    DeviceCommandService.startBloodOxygen(safeMinute)
                }
                R.string.locate_setting -> {
                    DeviceCommandService.uploadInterval(safeMinute)
                }
            }
            // Rebuilding from a fresh fetch shows the values held by the device, not the values
            // just edited.
            adapter.setNewInstance(loadMeasureItems())
            Toaster.showMessage(R.string.save_successful)
        }, null, {
            // This lambda shows a progress dialog, and the final lambda dismisses it.
            showProgressDialog(R.string.operating)
        }, { dismissProgressDialog() })
    }
}
