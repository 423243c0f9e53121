/*
 * Shows the device address book (family or regular, chosen by familyMode) as a checkable list and
 * sends a delete request for the checked contacts. initView must create the adapter before
 * loadData or the confirm handler use it. loadData fills the list and uses three flags computed on
 * the query response to enable the confirm button and pick a hint. The cancel button, a failed
 * load and a sent request each call onCompleted and then dismiss.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.view.LayoutInflater
import app.device3.DeviceCommands
import app.util4.Toaster
import util.visible
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.FSeriesWhiteListContactAdapter
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentFSeriesDeleteWhiteListContactBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding

class WSeriesBatchDeleteContactDialog: CommonVBDialogFragment<DialogFragmentFSeriesDeleteWhiteListContactBinding>() {

    /**
     * Passed to both the query and the delete call, so it must be set before the dialog loads.
     */
    var familyMode : Boolean = false

    var onCompleted: (() -> Unit)? = null
    private var hasNoContactThisMonth = false
    private var hasDeleteRequest = true
    private var hasPendingContact = true
    private var addressBookContacts: List<FSeriesWhiteListContact>? = null
    private lateinit var adapter: FSeriesWhiteListContactAdapter

    override fun initBinding(): DialogFragmentFSeriesDeleteWhiteListContactBinding {
        return DialogFragmentFSeriesDeleteWhiteListContactBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun initView() {
        // With back and outside taps blocked, the only exits are the cancel button, a load error
        // or a sent request, and each of them runs onCompleted.
        isCancelable = false
        adapter = FSeriesWhiteListContactAdapter()
        viewBinding.contactList.addDividerWithPadding()
        viewBinding.contactList.adapter = adapter
    }

    override fun initListeners() {
        viewBinding.cancel.setOnClickListener {
            onCompleted?.invoke()
            dismiss()
        }
        viewBinding.confirmDelete.setOnClickListener {
            deleteSelectedContacts()
        }

    }

    override fun loadData() {
        runTask({
            val responseContent = DeviceCommands.queryAddressBook(familyMode)
            addressBookContacts = responseContent
            hasNoContactThisMonth = with(DeviceCommands) { responseContent.hasNoContactThisMonth() }
            hasDeleteRequest = with(DeviceCommands) { responseContent.hasDeleteRequest() }
            hasPendingContact = with(DeviceCommands) { responseContent.hasPendingContact() }
            val contacts = with(DeviceCommands) { responseContent.filterValidContacts() }
            adapter.setNewInstance(contacts.toMutableList())
            // Deleting is allowed only when all three checks pass. For example, one pending
            // contact disables the button even if the other two checks pass.
            viewBinding.confirmDelete.isEnabled = hasNoContactThisMonth && !hasDeleteRequest && !hasPendingContact
            // The hint matches the button rule: a false monthly flag wins, otherwise a pending
            // contact or delete request shows the wait text, and when deleting is allowed the hint
            // is left as laid out.
            if (!hasNoContactThisMonth) {
                // 当月无可编辑联系人
                viewBinding.canNotDelHint.visible()
                viewBinding.canNotDelHint.setText(R.string.already_deleted_this_month)
            } else if (hasPendingContact || hasDeleteRequest) {
                viewBinding.canNotDelHint.visible()
                viewBinding.canNotDelHint.setText(R.string.wait_for_pending_task)
            }
        }, onError = {
            Toaster.showMessage(it.getErrorMsg())
            onCompleted?.invoke()
            dismiss()
        }, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    private fun deleteSelectedContacts() {
        runTask({
            val checkedItems = adapter.getCheckedItems()
            // An empty selection returns early without sending or dismissing, so the user can
            // check entries and try again.
            if (checkedItems.isEmpty()) {
                Toaster.showText(R.string.plz_select_num_to_del)
                return@runTask
            }
            DeviceCommands.deleteAddressBookEntries(checkedItems, familyMode)
            // The toast, callback and dismiss run only if the delete call returns without
            // throwing.
            Toaster.showText(R.string.del_num_request_sent)
            onCompleted?.invoke()
            dismiss()
        }, onError = null, onStart = { showProgressDialog(R.string.loading) } , onFinally = { dismissProgressDialog() })
    }
}
