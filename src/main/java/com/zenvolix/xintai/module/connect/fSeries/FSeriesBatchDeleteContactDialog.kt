/*
 * Shows a non-cancelable dialog that loads the address book through DeviceCommandService, lists
 * contacts in FSeriesWhiteListContactAdapter and sends deletion of the checked ones. loadData
 * fills the list and sets three flags that decide whether the confirm button is enabled and which
 * hint is shown. submitDelete reads the adapter's checked items. Both go through runTask with a
 * loading indicator, and initViews must create the adapter before either runs. The caller sets
 * selectAll and dismissCallback before loading; the callback fires on cancel, on load failure and
 * after a sent request.
 */
package com.zenvolix.xintai.module.connect.fSeries

import com.welvaria.za.R
import com.zenvolix.xintai.adapter.FSeriesWhiteListContactAdapter
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentFSeriesDeleteWhiteListContactBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.config.DeviceCommandService
import app.util4.Toaster
import util.visible

class FSeriesBatchDeleteContactDialog : CommonVBDialogFragment<DialogFragmentFSeriesDeleteWhiteListContactBinding>() {

    /**
     * Holds the full loaded list; the adapter gets only the subset returned by
     * getContactsWithoutDeleteMonth.
     */
    private var contacts: List<FSeriesWhiteListContact>? = null
    /**
     * Both pending flags start true, so before a load succeeds they describe a blocked state.
     */
    private var hasPendingTask = true
    private var hasPendingRequest = true
    private var deletedThisMonth = false
    private lateinit var adapter: FSeriesWhiteListContactAdapter

    /**
     * Passed to both the fetch and the delete call, so it must be set before loadData runs.
     */
    var selectAll = false

    var dismissCallback: (() -> Unit)? = null

    override fun bindListeners() {
        viewBinding.cancel.setOnClickListener {
            dismissCallback?.invoke()
            dismiss()
        }
        viewBinding.confirmDelete.setOnClickListener {
            submitDelete()
        }
    }

    override fun initViews() {
        // Back presses and outside taps cannot close the dialog, so it closes only through cancel,
        // a failed load or a sent request.
        isCancelable = false
        adapter = FSeriesWhiteListContactAdapter()
        viewBinding.contactList.addDividerWithPadding()
        viewBinding.contactList.adapter = adapter
    }

    override fun loadData() {
        runTask(
            {
                contacts = DeviceCommandService.getAddressBook(selectAll)
                deletedThisMonth = DeviceCommandService.hasNoContactThisMonth(contacts)
                hasPendingTask = DeviceCommandService.hasDeleteRequest(contacts)
                hasPendingRequest = DeviceCommandService.hasUnconfirmedContact(contacts)
                adapter.setNewInstance(
                    DeviceCommandService.getContactsWithoutDeleteMonth(
                        contacts
                    )
                )
                // Enabled only when deletedThisMonth is true and both pending flags are false. For
                // example, true, false, true gives !(false || false || true), which disables the
                // button and shows the wait hint.
                viewBinding.confirmDelete.isEnabled =
                    !(deletedThisMonth.not() || hasPendingTask || hasPendingRequest)
                // A false deletedThisMonth takes priority over pending work when choosing the
                // hint.
                if (deletedThisMonth.not()) {
                    viewBinding.canNotDelHint.visible()
                    viewBinding.canNotDelHint.setText(R.string.already_deleted_this_month)
                } else if (hasPendingRequest || hasPendingTask) {
                    viewBinding.canNotDelHint.visible()
                    viewBinding.canNotDelHint.setText(R.string.wait_for_pending_task)
                }
            },
            {
                // On failure the dialog closes after the error toast instead of showing an empty
                // list.
                Toaster.showMessage(it.getErrorMsg())
                dismissCallback?.invoke()
                dismiss()
            }, {
                showProgressDialog(R.string.loading)
            },
            {
                dismissProgressDialog()
            }
        )
    }

    private fun submitDelete() {
        runTask(
            {
                val contacts = adapter.getCheckedItems()
                // With nothing checked, the dialog shows a toast and stays open so the user can
                // select entries.
                if (contacts.isNullOrEmpty()) {
                    Toaster.showMessageRes(R.string.plz_select_num_to_del)
                } else {
                    DeviceCommandService.deleteAddressBookEntries(contacts, selectAll)
                    Toaster.showMessageRes(R.string.del_num_request_sent)
                    dismissCallback?.invoke()
                    dismiss()
                }
            },
            null, {
                showProgressDialog(R.string.loading)
            },
            {
                dismissProgressDialog()
            }
        )
    }

    override fun initBinding(): DialogFragmentFSeriesDeleteWhiteListContactBinding {
        return DialogFragmentFSeriesDeleteWhiteListContactBinding.inflate(layoutInflater)
    }
}
