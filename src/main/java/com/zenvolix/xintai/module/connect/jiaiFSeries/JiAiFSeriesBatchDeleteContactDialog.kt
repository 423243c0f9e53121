/*
 * Shows a non-cancelable dialog that loads the device address book, lists the filtered entries for
 * checking, and sends a delete request for the checked ones. loadContacts fills the adapter and
 * three state flags, which together decide whether the confirm button is enabled and which hint
 * appears. deleteSelected then reads the adapter's checked items. Both run through runTask, whose
 * third lambda shows a loading dialog and fourth dismisses it.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.view.LayoutInflater
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.FSeriesWhiteListContactAdapter
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentFSeriesDeleteWhiteListContactBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import app.device.binding.DeviceCommands
import app.util4.Toaster
import toast.visible

class JiAiFSeriesBatchDeleteContactDialog :
    CommonVBDialogFragment<DialogFragmentFSeriesDeleteWhiteListContactBinding>() {

    private lateinit var adapter: FSeriesWhiteListContactAdapter
    /**
     * Kept so the flag helpers and the filter all receive the same queried list.
     */
    private var contacts: List<FSeriesWhiteListContact>? = null

    /**
     * 为 false 时表示本月已删除过，不可再删除
     */
    private var deletedThisMonth = false

    /**
     * 是否有等待的删除任务
     */
    private var pendingDeletion = true

    /**
     * 是否有等待的任务
     */
    private var pendingTask = true

    var onDismissListener: (() -> Unit)? = null

    /**
     * Passed to both the query and the delete call, so it should be set before loadContacts runs
     * for the two calls to agree.
     */
    var forceDelete = false

    override fun initBinding(): DialogFragmentFSeriesDeleteWhiteListContactBinding {
        return DialogFragmentFSeriesDeleteWhiteListContactBinding.inflate(
            LayoutInflater.from(requireContext())
        )
    }

    override fun initListeners() {
        viewBinding.cancel.setOnClickListener {
            onDismissListener?.invoke()
            dismiss()
        }
        viewBinding.confirmDelete.setOnClickListener {
            deleteSelected()
        }
    }

    override fun initView() {
        // Back and outside taps cannot close it, so cancel, a load failure and a sent request are
        // the exits, and each of them calls onDismissListener first.
        isCancelable = false
        adapter = FSeriesWhiteListContactAdapter()
        viewBinding.contactList.apply {
            addDividerWithPadding()
            adapter = this@JiAiFSeriesBatchDeleteContactDialog.adapter
        }
    }

    override fun loadContacts() {
        runTask({
            contacts = DeviceCommands.queryAddressBook(forceDelete)
            deletedThisMonth = DeviceCommands.hasNoContactThisMonth(contacts)
            pendingDeletion = DeviceCommands.hasPendingDeleteRequest(contacts)
            pendingTask = DeviceCommands.hasActiveContact(contacts)

            val filtered = DeviceCommands.filterEmptyMonthContacts(contacts)
            adapter.setNewInstance(filtered.toMutableList())
            // Enabled only for true, false, false; a pending task alone disables it.
            viewBinding.confirmDelete.isEnabled = deletedThisMonth && !pendingDeletion && !pendingTask
            // The month check is tested first, so when both apply only the already-deleted hint is
            // shown.
            if (!deletedThisMonth) {
                viewBinding.canNotDelHint.visible()
                viewBinding.canNotDelHint.setText(R.string.already_deleted_this_month)
            } else if (pendingTask || pendingDeletion) {
                viewBinding.canNotDelHint.visible()
                viewBinding.canNotDelHint.setText(R.string.wait_for_pending_task)
            }
        }, {
            Toaster.showMessage(it.getErrorMsg())
            onDismissListener?.invoke()
            this@JiAiFSeriesBatchDeleteContactDialog.dismiss()
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    private fun deleteSelected() {
        runTask({
            val checked = adapter.getCheckedItems()
            if (checked.isNullOrEmpty()) {
                Toaster.showText(R.string.plz_select_num_to_del)
                // Leaves only the task lambda, so the dialog stays open for another selection.
                return@runTask
            }

            // 发送请求
            DeviceCommands.deleteAddressBookEntries(checked, forceDelete)
            Toaster.showText(R.string.del_num_request_sent)
            onDismissListener?.invoke()
            this@JiAiFSeriesBatchDeleteContactDialog.dismiss()
        }, null, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }
}
