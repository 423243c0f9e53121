/*
 * Sends contacts to the device, shows a success toast, reports RESULT_OK and pops the fragment.
 */
package com.zenvolix.xintai.module.connect.atSeries

import android.app.Activity
import com.zenvolix.xintai.entity.FSeriesContact
import app.device.DeviceCommandSender
import app.util4.Toaster

internal suspend fun AtSeriesContactFragment.saveContacts(contacts: List<FSeriesContact>) {
    //save
    val x = contacts.map { c -> hashMapOf("name" to (c.contactName ?: ""), "phone" to (c.contactPhone ?: "")) }
    DeviceCommandSender.sendContactList(!seriesName.isNullOrEmpty(), x)
    Toaster.showText(com.welvaria.za.R.string.save_successful)
    setFragmentResult(Activity.RESULT_OK, null)
    pop()
}
