/*
 * Saves SOS numbers by sending all three phones to the device with false as the first argument,
 * then shows a success toast and always returns true.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceSOSSettingDialogFragment
import app.device.binding.DeviceCommands
import app.util4.Toaster

class JiAiFSeriesSOSDialogFragment : DeviceSOSSettingDialogFragment() {

    override suspend fun saveSosNumbers(phone1: String, phone2: String, phone3: String): Boolean {
        DeviceCommands.setFamilyPhones(false, phone1, phone2, phone3)
        Toaster.showText(R.string.save_successful)
        return true
    }
}
