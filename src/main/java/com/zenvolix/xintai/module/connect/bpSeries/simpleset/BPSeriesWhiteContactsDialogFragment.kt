/*
 * Manages a device's white list of contacts: it shows current server entries and queues new ones.
 * loadContactList merges the server results with emergency flags taken from the cached device
 * settings. Each added contact is sent to the white list at once and also appended to
 * pendingContacts as a phone, name, flag triple. Finishing sends only those queued triples as
 * family phone numbers and then closes the dialog.
 */
package com.zenvolix.xintai.module.connect.bpSeries.simpleset

import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceWhiteContactSettingDialogFragment
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.entity.WSeriesContact
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesNetWorkService
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class BPSeriesWhiteContactsDialogFragment : DeviceWhiteContactSettingDialogFragment() {

    // 发送联系人的数据是个字符串列表：[手机号0，姓名0，emer0，手机号1，姓名1，emer1，......]
    // 1=紧急联系人，0=普通联系人
    private val pendingContacts = mutableListOf<String>();

    override fun initViews() {
        super.initViews()
        viewBinding.nextStep.setText(R.string.finish)
    }

    override suspend fun loadContactList() {
        // The server list is fetched once and reused both to detect a pending add task and to pick
        // the valid entries shown.
        val contactList = BPSeriesNetWorkService.queryAllWhiteListContact()
        pendingTask = BPSeriesNetWorkService.hasPendingAddWhiteListTask(contactList)
        val existItems = BPSeriesNetWorkService.queryValidWhiteListContact(contactList)
        //去缓存里取其他的电话号码及其操作类型数据
        val bpSettings = DeviceSettingsCache.bpSettings
        // The cache holds comma-separated triples of phone, hex-encoded name and flag; an empty
        // string splits into one part, so fewer than three parts means there are no flags to
        // merge.
        val wContactStr = bpSettings?.phl ?: ""
        val splits = wContactStr.split(",")
        if (splits.size < 3) {
            adapter.setNewInstance(existItems)
            return
        }
        val cache = mutableListOf<WSeriesContact>()
        // Example: "p1,n1,1,p2,n2,0" gives two entries, and only the first is flagged as an
        // emergency contact.
        for (i in splits.indices step 3) {
            cache.add(
                WSeriesContact(
                    splits[i + 1].hexToString(),
                    splits[i],
                    splits[i + 2] == "1"
                )
            )
        }
        // Each shown contact takes the flag of the first cached entry with the same phone, and
        // contacts with no match keep their own flag.
        for (i in existItems.indices) {
            cache.firstOrNull { it.phone == existItems[i].whitenumber }?.also {
                existItems[i].sosFlag = it.sosFlag
            }
        }
        adapter.setNewInstance(existItems)
    }

    override fun onContactAdded(contact: FSeriesContact) {
        // A contact missing a phone or a name is dropped without notice, neither queued nor sent.
        val phone = contact.contactPhone ?: return
        val name = contact.contactName ?: return
        val sos = contact.sosFlag.booleanToInt()
        pendingContacts.addAll(listOf(phone, name, sos.toString()))
        runTask(this, {
            // The server add always passes false, so the chosen emergency flag reaches the device
            // only through the queued triple.
            BPSeriesNetWorkService.addWhiteListContact(phone, name, false)
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    /**
     * Only contacts added while this dialog is open are sent; with none added the array is empty.
     */
    override fun onNextStep() {
        runTask(this, {
            BPSeriesNetWorkService.setFamilyPhoneNum(pendingContacts.toTypedArray())
            Toaster.showText(R.string.save_successful)
            dismiss()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }
}
