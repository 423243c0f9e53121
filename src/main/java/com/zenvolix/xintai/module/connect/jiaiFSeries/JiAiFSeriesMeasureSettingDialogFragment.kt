/*
 * Supplies the items for the shared measure-setting dialog and writes the user's edits back to the
 * device. loadMeasureItems refreshes the device settings and builds title, interval and enabled
 * triples. onSettingChanged sends one command for the edited item inside runTask and then reloads
 * the list into the adapter. saveSettings picks a follow-up contact dialog from the results of the
 * phone-number and address-book queries.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceMeasureSettingDialogFragment
import com.zenvolix.xintai.network.runTask
import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class JiAiFSeriesMeasureSettingDialogFragment : DeviceMeasureSettingDialogFragment() {

    override suspend fun loadMeasureItems(): List<Triple<Int, Int, Boolean>> {
        // Refreshes the settings before the cache is read. When jiAiSettings is null, every item
        // shows interval 0.
        DeviceCommands.fetchDeviceSettings()
        val settings = DeviceSettingsCache.jiAiSettings
        // Stored values use integer division by 60, so 1800 shows 30 and 90 shows 1. The first two
        // items are on when their value is non-zero; the location item is on only when gpsswitch
        // is 1.
        val list = mutableListOf(
            Triple(
                R.string.hr_and_bp,
                (settings?.bldstart ?: 0) / 60,
                (settings?.bldstart ?: 0) != 0
            ),
            Triple(
                R.string.temperature,
                (settings?.wdstart ?: 0) / 60,
                (settings?.wdstart ?: 0) != 0
            ),
            Triple(
                R.string.locate_setting,
                (settings?.location ?: 0) / 60,
                settings?.gpsswitch == 1
            ),
        )
        // the jiai-f-h66 model shows no temperature item
        if (DeviceSettingsCache.isJiAiBound && DeviceSettingsCache.deviceAliasValue == "jiai-f-h66") {
            // Index 1 is the temperature triple, so this depends on the order built above.
            list.removeAt(1)
        }
        return list
    }

    override suspend fun saveSettings() {
        if (DeviceSettingsCache.isJiAiBound && DeviceSettingsCache.deviceAliasValue == "jiai-f-h66") {
            // This model opens no follow-up contact dialog.
            return
        }
        val phoneNumber =
            DeviceCommands.queryPhoneNumber(DeviceSettingsCache.deviceImeiSecond)
        if (phoneNumber.isNullOrEmpty()) {
            // With no phone number for the second IMEI, the SOS dialog opens.
            JiAiFSeriesSOSDialogFragment().apply {
                setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, null)
        } else {
            val contacts = DeviceCommands.queryAddressBook()
            val whiteContacts = DeviceCommands.filterEmptyMonthContacts(contacts)
            // When filtering leaves no contacts, the white-contacts dialog opens; otherwise SOS is
            // chosen from those contacts.
            if (whiteContacts.isEmpty()) {
                JiAiFSeriesWhiteContactsDialogFragment().apply {
                    setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                }.show(parentFragmentManager, null)
            } else {
                JiAiFSeriesSOSFromWhiteContactDialogFragment().apply {
                    setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                }.show(parentFragmentManager, null)
            }

        }
    }

    override fun onSettingChanged(itemTitle: Int, value: Int, enabled: Boolean) {
        runTask(this, {
            when (itemTitle) {
                R.string.hr_and_bp -> {
                    DeviceCommands.setFallDetection(if (enabled) 1 else 0, value, false)
                }
                R.string.locate_setting -> {
                    // Only the location value is multiplied by 60 before sending, so a shown 30
                    // goes out as 1800. The other two items send the value unchanged.
                    DeviceCommands.setWakeUpAlarm(if (enabled) 1 else 0, value * 60, false)
                }
                R.string.temperature -> {
                    DeviceCommands.setFallAlarm(if (enabled) 1 else 0, value, false)
                }
            }
            // Reloading fetches from the device again, so the list shows what the device now
            // holds.
            adapter.setNewInstance(loadMeasureItems().toMutableList())
            Toaster.showText(R.string.save_successful)
        }, null, {
            // The progress dialog shown here is dismissed by the last lambda passed to runTask.
            showProgressDialog(R.string.operating)
        }, { dismissProgressDialog() })
    }
}
