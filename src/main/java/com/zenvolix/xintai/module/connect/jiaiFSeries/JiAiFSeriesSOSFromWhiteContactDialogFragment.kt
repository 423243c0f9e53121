/*
 * Supplies the contact list for the SOS-from-whitelist dialog. It also fills the three number
 * fields from the cached comma-separated sos string, leaving them alone when that string is null
 * or empty. Whatever the settings state, it returns the address book filtered by
 * filterEmptyMonthContacts.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceSOSFromWhiteContactDialogFragment
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.tools.showErrorToastRes
import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache

class JiAiFSeriesSOSFromWhiteContactDialogFragment : DeviceSOSFromWhiteContactDialogFragment() {

    override suspend fun fetchContacts(): List<FSeriesWhiteListContact> {
        val jiaiSettings = DeviceSettingsCache.jiAiSettings
        if (jiaiSettings != null) {
            val sos = jiaiSettings.sos ?: ""
            if (sos.isNotEmpty()) {
                val phones = sos.split(",")
                binding.firstPhoneNum.setText(phones.getOrElse(0) { "" })
                binding.secondPhoneNum.setText(phones.getOrElse(1) { "" })
                binding.thirdPhoneNum.setText(phones.getOrElse(2) { "" })
            }
        } else {
            // Missing settings close the dialog and show an error, yet the address book query
            // below still runs.
            dismiss()
            showErrorToastRes(R.string.device_setting_is_invalid)
        }
        return DeviceCommands.filterEmptyMonthContacts(DeviceCommands.queryAddressBook())
    }

}
