/*
 * Adds contacts to a device's address book and loads the book into the white-contact list. Tapping
 * the next step uploads that list and then opens the SOS dialog. onContactAdded sends one entry
 * and leaves the list alone. loadContactList fills the adapter from a single address-book query.
 * onNextStep reads the adapter data that loadContactList and the user's edits have left.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.device.binding.DeviceCommands
import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceWhiteContactSettingDialogFragment
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.entity.JiAiSeriesContact
import com.zenvolix.xintai.network.runTask

class JiAiFSeriesWhiteContactsDialogFragment : DeviceWhiteContactSettingDialogFragment() {
    override fun onContactAdded(contact: FSeriesContact) {
        // onStart shows the progress dialog and onFinally closes it.
        runTask(this, {
            DeviceCommands.addAddressBookEntry(
                contact.contactPhone ?: "000",
                contact.contactName ?: "",
                false
            )
        }, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    override suspend fun loadContactList() {
        val cmd = DeviceCommands.queryAddressBook()
        // This uses the unfiltered query result, so the flag also counts entries the filter below
        // removes.
        pendingTask = DeviceCommands.hasPendingDeleteRequest(cmd)
        adapter.setNewInstance(DeviceCommands.filterEmptyMonthContacts(cmd).toMutableList())
    }

    override fun onNextStep() {
        // The dialog is only shown after the upload returns; if the upload throws, the next dialog
        // never opens.
        runTask(lifecycleScope, {
            uploadContacts()
            val dialog = JiAiFSeriesSOSFromWhiteContactDialogFragment()
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialog.show(parentFragmentManager, null)
        })
    }

    private suspend fun uploadContacts() {
        val contacts = ArrayList<JiAiSeriesContact>(adapter.data.size)
        adapter.data.forEach {
            // The same null fallbacks as in onContactAdded are used here.
            contacts.add(JiAiSeriesContact(it.remark ?: "", it.whitenumber ?: "000"))
        }
        DeviceCommands.uploadContacts(contacts)
    }

}
