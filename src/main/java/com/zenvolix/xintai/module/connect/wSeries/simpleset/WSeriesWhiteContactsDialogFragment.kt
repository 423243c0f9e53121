/*
 * Edits the watch's white-list contacts. Loading queries the device address book and records from
 * the full list whether a contact is pending. It then filters the list and copies SOS flags onto
 * it from the cached phl string, matching by phone number. Each added contact is written to the
 * device address book at once and also appended to contactEntries. Finish sends those accumulated
 * entries with command 102 and closes the dialog. A progress dialog covers each device call.
 */
package com.zenvolix.xintai.module.connect.wSeries.simpleset

import app.device3.DeviceCommands
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceWhiteContactSettingDialogFragment
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.entity.WSeriesContact
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.hexToString
import app.session2.DeviceSettingsCache

class WSeriesWhiteContactsDialogFragment : DeviceWhiteContactSettingDialogFragment() {

    /**
     * A flat list with three entries per added contact, in the order phone, name and SOS flag ("1"
     * or "0"), as passed to sendStringArrayCmd102.
     */
    private val contactEntries = mutableListOf<String>()

    override fun initViews() {
        super.initViews()
        // This is the last step, so the next button reads finish.
        binding.nextStep.setText(R.string.finish)
    }

    override fun onNextStep() {
        runTask(
            {
                // Only contacts added during this dialog are sent, not the loaded ones. Two added
                // contacts give a six-element array.
                val array = contactEntries.toTypedArray()
                DeviceCommands.sendStringArrayCmd102(array)
                Toaster.showMessage(R.string.save_successful)
                // Dismissal follows the send in the same block, so it happens only once that
                // command returns.
                dismiss()
            },
            null,
            {
                showProgressDialog(R.string.operating)
            },
            {
                dismissProgressDialog()
            }
        )
    }

    override fun onContactAdded(contact: FSeriesContact) {
        // A contact missing its phone or name is dropped, with no entry added and no device call
        // made.
        val phone = contact.contactPhone ?: return
        val name = contact.contactName ?: return
        val sosFlag = contact.sosFlag.booleanToInt()
        // The entries are appended before the device call, so they stay in the list whatever that
        // call's outcome.
        contactEntries.addAll(listOf(phone, name, sosFlag.toString()))
        runTask(
            {
                DeviceCommands.addAddressBookEntry(phone, name, false)
            },
            null,
            {
                showProgressDialog(R.string.operating)
            },
            {
                dismissProgressDialog()
            }
        )
    }

    override suspend fun loadContactList() {
        val contacts = DeviceCommands.queryAddressBook()
        pendingTask = with(DeviceCommands) { contacts.hasPendingContact() }
        val filteredContacts = with(DeviceCommands) { contacts.filterValidContacts() }
        val wSettings = DeviceSettingsCache.instance.wSettings
        val phl = wSettings?.phl ?: ""
        // phl holds triples of number, encoded name and SOS flag
        val parts = phl.split(",")

        // A missing or too-short phl leaves the filtered contacts with their own SOS flags.
        if (parts.size < 3) {
            adapter.setNewInstance(filteredContacts.toMutableList())
            return
        } else {
            var i = 0
            val wContactList = mutableListOf<WSeriesContact>()
            // Only complete triples are read. With 7 parts, i takes the values 0 and 3, and the
            // seventh part is ignored.
            while (i + 2 < parts.size) {
                val number = parts[i]
                // The name is stored hex-encoded and is decoded here.
                val name = parts[i + 1].hexToString()
                val isSosContact = parts[i + 2] == "1"
                wContactList.add(WSeriesContact(name, number, isSosContact))
                i += 3
            }
            for (i in filteredContacts.indices) {
                // The first cached entry with the same number supplies the flag. Contacts with no
                // match keep their current flag.
                wContactList.firstOrNull { it.phone == filteredContacts[i].whitenumber }?.let {
                    filteredContacts[i].sosFlag = it.sosFlag
                }
            }
            adapter.setNewInstance(filteredContacts.toMutableList())
        }
    }

}
