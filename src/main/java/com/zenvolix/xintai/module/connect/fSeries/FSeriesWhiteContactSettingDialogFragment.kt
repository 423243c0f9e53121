/*
 * Manages an F-series device's white contact list through DeviceCommandService. Adding a contact
 * sends it to the device and then reloads the address book into the adapter. On the next step, the
 * adapter's current rows are uploaded as the white list before the SOS contact dialog is shown.
 */
package com.zenvolix.xintai.module.connect.fSeries

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceWhiteContactSettingDialogFragment
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.toHexEscapedString
import app.config.DeviceCommandService
import app.util4.Toaster

class FSeriesWhiteContactSettingDialogFragment : DeviceWhiteContactSettingDialogFragment() {
    override fun onContactAdded(contact: FSeriesContact) {
        runTask(this, {
            // A missing phone is sent as "000", the same fallback uploadWhiteList uses.
            val cPhone = contact.contactPhone ?: "000"
            val cName = contact.contactName ?: ""
            DeviceCommandService.addAddressBookEntry(cPhone, cName)
            loadContactList()
            Toaster.showText(R.string.save_successful)
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    override suspend fun loadContactList() {
        val fList = DeviceCommandService.getAddressBook()
        // The flag is taken from the full list, before getContactsWithoutDeleteMonth filters out
        // the rows the adapter will show.
        pendingTask = DeviceCommandService.hasDeleteRequest(fList)
        val list = DeviceCommandService.getContactsWithoutDeleteMonth(fList)
        adapter.setNewInstance(list)
    }

    suspend fun uploadWhiteList() {
        // The device takes a flat list of number/name pairs; names are sent hex-escaped.
        val oldList = ArrayList<String>()
        // Each row adds two strings, phone then name, so three rows give a six-element array.
        adapter.data.forEach { item ->
            val cPhone = item.whitenumber ?: "000"
            oldList.add(cPhone)
            val cName = item.remark ?: ""
            oldList.add(cName.toHexEscapedString())
        }
        DeviceCommandService.setPhlParams(oldList.toTypedArray())
    }

    override fun onNextStep() {
        lifecycleScope.runTask {
            uploadWhiteList()

            // Runs after uploadWhiteList returns, and is not reached if it throws.
            FSeriesSOSFromWhiteContactDialogFragment().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, null)
        }
    }
}
