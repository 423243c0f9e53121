/*
 * Shows a device's whitelist address book and lets the user add contacts, batch-delete them and
 * open a ticket dialog. initViews creates the adapter and registers the list with LoadSir, and
 * initData wires the buttons. initListeners runs loadContacts as a task behind a progress dialog,
 * and leaves the screen if it fails. loadContacts sets the shared fields, refreshes the list and
 * the count, and then sends the shown list back to the device. Adding a contact saves it and
 * reloads, and closing the delete dialog reloads too.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.transition.TransitionManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.config.DeviceCommandService
import app.device.binding.DeviceCommands
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.WhiteListContactAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesWhiteListContactBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.entity.JiAiSeriesContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.connect.CommitTicketDialogFragment
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlinx.coroutines.delay
import app.util4.Toaster
import toast.visible

class JiAiFSeriesWhiteListContactFragment :
    CommonVBFragment<FragmentFSeriesWhiteListContactBinding>() {
    lateinit var adapter: WhiteListContactAdapter
    lateinit var loadService: LoadService<Any>
    /**
     * Comes from the "arg1" boolean and is false when there are no arguments or no such key; it
     * goes to queryAddressBook, addAddressBookEntry and the delete dialog's forceDelete.
     */
    private val argEnabled by lazy { arguments?.getBoolean("arg1") ?: false }

    /**
     * Set from hasNoContactThisMonth on each load; while false, the delete button only shows a
     * toast.
     */
    var canDelete = false

    /**
     * Unfiltered list from the device, null until the first load; the display uses a filtered copy
     * of it.
     */
    var contacts: List<FSeriesWhiteListContact>? = null
    var canCommit = false
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.addNumber.setOnClickListener { onAddClick() }
        // onDeleteClick runs only after a load has set canDelete to true.
        viewBinding.deleteNumber.setOnClickListener {
            if (canDelete) {
                onDeleteClick()
            } else {
                Toaster.showMessage(R.string.already_deleted_this_month)
            }
        }
        viewBinding.commitTicket.setOnClickListener {
            val dialog = CommitTicketDialogFragment()
            dialog.arguments = bundleOf("arg1" to 1)
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialog.show(parentFragmentManager, null)
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.set_relatives_phone)
        adapter = WhiteListContactAdapter()
        viewBinding.contactList.addDividerWithPadding()
        viewBinding.contactList.adapter = adapter
        loadService = LoadSir.getDefault().register(viewBinding.contactList)
        // The empty view's action button reruns the full load through initListeners.
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).setOnClickListener { initListeners() }
        }
    }

    override fun initListeners() {
        // On failure the error message is shown and the fragment is popped, so a failed first load
        // leaves the screen.
        runTask({
            loadContacts()
        }, {
            Toaster.showMessage(it.getErrorMsg())
            pop()
        }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }

    override fun initBinding(): FragmentFSeriesWhiteListContactBinding {
        return FragmentFSeriesWhiteListContactBinding.inflate(layoutInflater)
    }

    /**
     * Uses adapter and loadService, so it must run only after initViews has set those lateinit
     * fields.
     */
    private suspend fun loadContacts() {
        contacts = DeviceCommands.queryAddressBook(argEnabled)
        canDelete = DeviceCommands.hasNoContactThisMonth(contacts)

        canCommit = DeviceCommands.hasPendingDeleteRequest(contacts)

        // Only the filtered entries are shown and counted, while the check for unconfirmed
        // contacts below still reads the unfiltered contacts.
        val realContacts = DeviceCommands.filterEmptyMonthContacts(contacts)
        adapter.setNewInstance(realContacts.toMutableList())

        if (realContacts.isEmpty()) {
            loadService.showCallback(ListEmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
        // With 3 shown contacts the text gets 3 and 5 - 3 = 2, and add stays enabled; with 5 it
        // gets 0 remaining and add is disabled.
        val count = realContacts.size
        viewBinding.alreadyAdded.text =
            String.format(
                getStringRes(R.string.already_add_x_contacts),
                count,
                (5 - count)
            )
        viewBinding.addNumber.isEnabled = count < 5
        // Sends the list that was just displayed back to the device, so each load also writes to
        // the device.
        initializeAddressBook()
        // reveal the ticket button after a short pause
        if (DeviceCommandService.hasUnconfirmedContact(contacts)) {
            // Suspends the task for one second, so the progress dialog stays up until the ticket
            // button appears.
            delay(1000)
            TransitionManager.beginDelayedTransition(viewBinding.whiteListActionLayout)
            visible(viewBinding.commitTicket)
        }
    }

    private suspend fun initializeAddressBook() {
        // A null remark becomes an empty name and a null number becomes "000".
        val list = (adapter.data ?: ArrayList()).map {
            JiAiSeriesContact(it.remark ?: "", it.whitenumber ?: "000")
        }
        DeviceCommands.uploadContacts(list)
    }

    private fun onAddClick() {
        // Second guard next to the disabled button; it fires only at exactly 5 items.
        if (adapter.itemCount == 5) {
            Toaster.showMessage(R.string.max_amount_of_phones_is_5)
            return
        }
        val fragment = JiAiFSeriesAddContactDialog()
        fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        fragment.onAddCallback = {
            saveContact(it)
        }
        fragment.show(parentFragmentManager, null)
    }

    private fun onDeleteClick() {
        if (adapter.data.isEmpty()) {
            Toaster.showMessage(R.string.no_phone_to_delete)
            return
        }
        val dialog = JiAiFSeriesBatchDeleteContactDialog()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        // Reloads whenever the dialog closes, whether or not anything was deleted.
        dialog.onDismissListener = {
            initListeners()
        }
        dialog.forceDelete = argEnabled
        dialog.show(parentFragmentManager, null)
    }

    private fun saveContact(contact: JiAiSeriesContact) {
        // No error handler is given; the success toast shows only after the add and the reload
        // both complete.
        runTask({
            DeviceCommands.addAddressBookEntry(contact.phone, contact.name, argEnabled)
            loadContacts()
            Toaster.showMessage(R.string.save_successful)
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

}
