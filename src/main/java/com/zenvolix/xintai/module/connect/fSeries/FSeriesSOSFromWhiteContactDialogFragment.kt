/*
 * Prefills the three SOS fields from the cached settings string and returns the device's
 * address-book contacts to pick from. The cached value is split on commas, and each field takes
 * the entry at its position or stays empty.
 */
package com.zenvolix.xintai.module.connect.fSeries

import app.config.DeviceCommandService
import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceSOSFromWhiteContactDialogFragment
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.tools.showErrorToastRes

class FSeriesSOSFromWhiteContactDialogFragment : DeviceSOSFromWhiteContactDialogFragment() {
    override suspend fun fetchContacts(): List<FSeriesWhiteListContact> {
        val settings = DeviceSettingsCache.fSettings
        // With no cached settings, the dialog is dismissed and an error shown, but execution still
        // reaches the address-book fetch below.
        if (settings == null) {
            dismiss()
            showErrorToastRes(R.string.device_setting_is_invalid)
        } else if(!settings.sos.isNullOrEmpty()){
            // sos 是以","为分隔符的sos编号字符串
            val nums =  settings.sos!!.split(",")
            binding.firstPhoneNum.setText(nums.getOrElse(0) { "" })
            binding.secondPhoneNum.setText(nums.getOrElse(1) { "" })
            binding.thirdPhoneNum.setText(nums.getOrElse(2) { "" })
        }

        // The raw address book is passed through getContactsWithoutDeleteMonth before being
        // returned.
        return DeviceCommandService.getContactsWithoutDeleteMonth(DeviceCommandService.getAddressBook())
    }


}
