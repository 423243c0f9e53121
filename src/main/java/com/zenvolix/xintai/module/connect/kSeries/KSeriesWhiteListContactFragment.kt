/*
 * Shows the device's whitelist contacts, lets the user add or batch-delete them, and keeps the
 * device's phone book in step with the list on screen. fetchContacts is the central path: it reads
 * the address book, sets the deletable and editable flags, fills the adapter with a filtered list,
 * switches between the empty and content states, updates the count text and the add button, and
 * uploads that list. It shows the ticket button when a contact is pending. initListeners runs this
 * fetch under a progress dialog and closes the screen on failure. It is rerun by the empty-list
 * reload button and after the batch-delete dialog closes.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.transition.TransitionManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.device2.DeviceCommands
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.WhiteListContactAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesWhiteListContactBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.connect.CommitTicketDialogFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesAddContactDialog
import com.zenvolix.xintai.module.connect.fSeries.FSeriesBatchDeleteContactDialog
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.toHexEscapedString
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlinx.coroutines.delay
import app.util4.Toaster
import toast.visible

class KSeriesWhiteListContactFragment : CommonVBFragment<FragmentFSeriesWhiteListContactBinding>() {

    // deletable表示是否可删除
    private var deletable = false
    private var editable = false

    // 每次可以获取到的所有联系人
    var contacts: List<FSeriesWhiteListContact>? = null

    /**
     * Reads the "arg1" boolean once, on first access, and falls back to false when no arguments
     * were set.
     */
    private val flagLazy = lazy {
        arguments?.getBoolean("arg1") ?: false
    }
    private val flag by flagLazy

    private lateinit var contactAdapter: WhiteListContactAdapter
    private lateinit var loadService: LoadService<*>

    override fun initBinding(): FragmentFSeriesWhiteListContactBinding =
        FragmentFSeriesWhiteListContactBinding.inflate(layoutInflater)

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.set_relatives_phone)
        contactAdapter = WhiteListContactAdapter()
        viewBinding.contactList.addDividerWithPadding()
        viewBinding.contactList.adapter = contactAdapter
        val loadSir = LoadSir.getDefault()
        // Wrapping the list lets fetchContacts swap between the empty callback and the real list.
        loadService = loadSir.register(viewBinding.contactList)
        // 空列表页面的按钮用于重新加载
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            val actionButton = view.findViewById<TextView>(R.id.action)
            // Reload reruns the whole fetch, including its progress dialog and pop-on-failure
            // handling.
            actionButton.setOnClickListener(ReloadClickListener(this))
        }
    }

    override fun initListeners() {
        // Any failure in fetching or uploading shows the error and leaves this screen, so the list
        // is never shown half-loaded.
        runTask({ fetchContacts() }, {
            Toaster.showMessage(getErrorMsg(it))
            pop()
        }, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.addNumber.setOnClickListener {
            showAddContactDialog()
        }
        viewBinding.deleteNumber.setOnClickListener {
            // deletable reflects the last completed fetch and stays false until the first one
            // finishes.
            if (deletable) {
                showBatchDeleteDialog()
            } else {
                Toaster.showText(R.string.already_deleted_this_month)
            }
        }
        viewBinding.commitTicket.setOnClickListener {
            CommitTicketDialogFragment::class.java.newInstance().apply {
                // The ticket dialog is opened with an integer "arg1" of 1.
                arguments = bundleOf(
                    "arg1" to 1,
                )
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, null)
        }
    }

    /**
     * 获取联系人列表并刷新界面
     */
    private suspend fun fetchContacts() {
        contacts = DeviceCommands.getAddressBook(flag)
        deletable = DeviceCommands.hasContactThisMonth(contacts)
        editable = DeviceCommands.hasDeleteRequestContact(contacts)
        // Only the filtered list is shown, counted and uploaded; the deletable and pending checks
        // use the full unfiltered list.
        val finalContacts = DeviceCommands.filterWithoutDeleteMonth(contacts)
        contactAdapter.setNewInstance(finalContacts)
        if (finalContacts.isEmpty()) {
            loadService.showCallback(ListEmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
        viewBinding.alreadyAdded.text =
            R.string.already_add_x_contacts.getStringRes().format(finalContacts.size, 5 - finalContacts.size)
        // Disabled at 5 entries; showAddContactDialog repeats the check against the adapter's item
        // count.
        viewBinding.addNumber.isEnabled = (finalContacts.size < 5)
        // Runs after the adapter is filled, because uploadContacts reads the adapter's data rather
        // than the fetched list.
        uploadContacts()
        if (DeviceCommands.hasPendingContact(contacts)) {
            // The ticket button appears one second after the list loads; no code here hides it
            // again.
            delay(1000)
            TransitionManager.beginDelayedTransition(viewBinding.whiteListActionLayout)
            viewBinding.commitTicket.visible()
        }
    }

    /**
     * 将列表中的所有联系人发送给设备
     */
    private suspend fun uploadContacts() {
        val contacts = contactAdapter.data
        val contactPairs = mutableListOf<String>()
        for (item in contacts) {
            // Each contact adds two entries, the phone and then the hex-escaped name, so 2
            // contacts give an array of 4. A missing phone is sent as "000".
            val phone = item.whitenumber ?: "000"
            val name = item.remark ?: ""
            contactPairs.add(phone)
            contactPairs.add(name.toHexEscapedString())
        }
        DeviceCommands.sendPhoneBook(contactPairs.toTypedArray())
    }

    private fun showAddContactDialog() {
        // 限制号码上限为5个
        if (contactAdapter.itemCount >= 5) {
            Toaster.showText(R.string.max_amount_of_phones_is_5)
            return
        }
        val dialog = FSeriesAddContactDialog::class.java.newInstance()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.addCallback = { saveContact(it) }
        dialog.show(parentFragmentManager, null)
    }

    private fun showBatchDeleteDialog() {
        // 没有号码的时候弹出提示
        if (contactAdapter.data.isEmpty()) {
            Toaster.showText(R.string.no_phone_to_delete)
            return
        }
        val dialog = FSeriesBatchDeleteContactDialog::class.java.newInstance()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        // Refetches after the dialog closes, whether or not anything was deleted.
        dialog.dismissCallback = {
            initListeners()
        }
        dialog.selectAll = flag
        dialog.show(parentFragmentManager, null)
    }

    private fun saveContact(contact: FSeriesContact) {
        // No failure callback is passed here, and the success toast only appears after both the
        // add and the refetch finish.
        runTask({
            val phone = contact.contactPhone ?: "000"
            val name = contact.contactName ?: ""
            DeviceCommands.addAddressBookEntry(phone, name, flag)
            //刷新列表
            fetchContacts()
            Toaster.showText(R.string.save_successful)
        }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
    }


}
