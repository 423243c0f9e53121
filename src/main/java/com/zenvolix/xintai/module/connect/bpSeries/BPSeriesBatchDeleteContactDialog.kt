/*
 * Shows the device address book so the user can tick entries and request their deletion. initData
 * loads every contact through DeviceCommands, derives three flags from that list and fills the
 * adapter with only the valid entries. Those flags decide whether confirm is enabled and which
 * hint shows. Cancel, a load failure and a sent request each call onCompleted before dismissing.
 * syncRemote is passed to both the query and the delete, so it must be set before loading starts.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import com.welvaria.za.R
import com.zenvolix.xintai.adapter.FSeriesWhiteListContactAdapter
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentFSeriesDeleteWhiteListContactBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.device3.DeviceCommands
import app.util4.Toaster
import toast.visible

class BPSeriesBatchDeleteContactDialog : CommonVBDialogFragment<DialogFragmentFSeriesDeleteWhiteListContactBinding>() {

    private var contacts: List<FSeriesWhiteListContact>? = null
    var onCompleted: (() -> Unit)? = null
    private lateinit var adapter: FSeriesWhiteListContactAdapter
    /**
     * canDelete, hasPendingDelete and isUploading together gate the confirm button, and their
     * starting values all count as blocked until the list loads.
     */
    private var canDelete = false
    private var hasPendingDelete = true
    private var isUploading = true
    var syncRemote = false

    override fun initBinding(): DialogFragmentFSeriesDeleteWhiteListContactBinding =
        DialogFragmentFSeriesDeleteWhiteListContactBinding.inflate(layoutInflater)

    override fun initView() {
        // Back press and outside taps are ignored, so the dialog closes only through its own
        // paths.
        setCancelable(false)
        adapter = FSeriesWhiteListContactAdapter()
        viewBinding.contactList.addDividerWithPadding()
        viewBinding.contactList.adapter = adapter
    }

    override fun setupListeners() {
        viewBinding.cancel.setOnClickListener {
            onCompleted?.invoke()
            dismiss()
        }

        viewBinding.confirmDelete.setOnClickListener {
            deleteSelectedContacts()
        }
    }

    override fun initData() {
        runTask({
            val allContacts = DeviceCommands.queryAddressBook(syncRemote)
            contacts = allContacts
            // The flags are computed from the whole list before filtering, so hidden entries still
            // count.
            canDelete = with(DeviceCommands) { allContacts.hasNoContactThisMonth() }
            hasPendingDelete = with(DeviceCommands) { allContacts.hasDeleteRequest() }
            isUploading = with(DeviceCommands) { allContacts.hasPendingContact() }

            val validContacts = with(DeviceCommands) { allContacts.filterValidContacts() }
            adapter.setNewInstance(validContacts.toMutableList())

            // All three must allow it: canDelete true with isUploading true still leaves the
            // button disabled.
            viewBinding.confirmDelete.isEnabled = canDelete && !hasPendingDelete && !isUploading

            // The monthly limit is checked first, so its hint wins even when a task is also
            // pending; with nothing blocking, no hint text is set.
            if (!canDelete) {
                viewBinding.canNotDelHint.visible()
                viewBinding.canNotDelHint.setText(R.string.already_deleted_this_month)
            } else if (isUploading || hasPendingDelete) {
                viewBinding.canNotDelHint.visible()
                viewBinding.canNotDelHint.setText(R.string.wait_for_pending_task)
            }
        }, { error ->
            Toaster.showMessage(error.getErrorMsg())
            onCompleted?.invoke()
            dismiss()
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    fun deleteSelectedContacts() {
        runTask({
            // Only the filtered valid contacts held by the adapter can be selected.
            val checkedContacts = adapter.getCheckedItems()
            // An empty selection keeps the dialog open and sends nothing.
            if (checkedContacts.isEmpty()) {
                Toaster.showText(R.string.plz_select_num_to_del)
                return@runTask
            }

            DeviceCommands.deleteAddressBookEntries(checkedContacts, syncRemote)
            Toaster.showText(R.string.del_num_request_sent)
            // Completion is reported once the request is sent, not when the entries are removed.
            onCompleted?.invoke()
            dismiss()
        }, null, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }
}
