/*
 * Shows the whitelist contacts read from the device, lets the user add a contact or open a
 * batch-delete dialog, and can reveal a button for filing a ticket. initViews builds the adapter
 * and the LoadService that loadContacts needs, so initViews must run before any load.
 * initListeners, the empty-view retry and the batch-delete dialog's dismissal all run
 * loadContacts. loadContacts fetches the list, sets the deleteAllowed and addAllowed flags, fills
 * the adapter, updates the counter, and writes the displayed list back through setPhlParams.
 * Saving a new contact adds it on the device and then runs the same reload.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.transition.TransitionManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.config.DeviceCommandService
import app.util4.Toaster
import util.visible
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.WhiteListContactAdapter
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesWhiteListContactBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.connect.CommitTicketDialogFragment
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.toHexEscapedString
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlinx.coroutines.delay

class FSeriesWhiteListContactFragment :
    CommonVBFragment<FragmentFSeriesWhiteListContactBinding>() {

    /**
     * Read once, on first use, from "arg1", and false when there are no arguments. It is passed to
     * getAddressBook and addAddressBookEntry, and it becomes the batch-delete dialog's selectAll.
     */
    private val argFlag by lazy { arguments?.getBoolean("arg1") ?: false }

    private lateinit var loadService: LoadService<Any>
    private lateinit var contactAdapter: WhiteListContactAdapter

    // 是否可删除本月的联系人
    private var deleteAllowed = false

    /**
     * Stays false until a load finishes. It becomes true only when hasUnconfirmedContact returns
     * false for the fetched list. Together with the count of five, it controls whether addNumber
     * is enabled.
     */
    private var addAllowed = false

    /**
     * Null until the first load. It keeps the full fetched list, including entries that
     * getContactsWithoutDeleteMonth leaves out of the display.
     */
    private var contacts: List<FSeriesWhiteListContact>? = null

    override fun initData() {
        // viewCollapseAppBarBinding is assigned in initViews, and the ?. calls skip this listener
        // if it is still null.
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.addNumber.setOnClickListener {
            showAddDialog()
        }

        // Before any load, deleteAllowed is still false, so a tap only shows the toast.
        viewBinding.deleteNumber.setOnClickListener {
            if (deleteAllowed) {
                showBatchDeleteDialog()
            } else {
                Toaster.showText(R.string.already_deleted_this_month)
            }
        }

        viewBinding.commitTicket.setOnClickListener {
            CommitTicketDialogFragment().apply {
                arguments = bundleOf("arg1" to 1)
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, null)
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        setTitleRes(R.string.set_relatives_phone)
        contactAdapter = WhiteListContactAdapter()
        viewBinding.contactList.addDividerWithPadding()
        viewBinding.contactList.adapter = contactAdapter

        loadService = LoadSir.getDefault().register(viewBinding.contactList)
        // The empty view's action button runs initListeners, which repeats the whole load with its
        // progress dialog.
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).setOnClickListener { initListeners() }
        }
    }

    override fun initListeners() {
        // If loading fails, the second lambda shows the error message and pops this fragment. The
        // last two lambdas show and hide the progress dialog.
        runTask(this, {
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

    /**
     * 从设备加载联系人列表，并判断删除和添加按钮状态
     *
     */
    private suspend fun loadContacts() {
        contacts = DeviceCommandService.getAddressBook(argFlag)

        // Both flags come from the full list, while the count and the display below use only the
        // filtered list.
        deleteAllowed = DeviceCommandService.hasNoContactThisMonth(contacts)
        addAllowed = !DeviceCommandService.hasUnconfirmedContact(contacts)

        val showedContacts = DeviceCommandService.getContactsWithoutDeleteMonth(contacts)
        contactAdapter.setNewInstance(showedContacts)

        if (showedContacts.isEmpty()) {
            loadService.showCallback(ListEmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }

        val added = showedContacts.size
        // With 3 contacts shown, the format arguments are 3 and 2 (5 − 3).
        viewBinding.alreadyAdded.text = String.format(getStringRes(R.string.already_add_x_contacts), added, 5 - added)
        viewBinding.addNumber.isEnabled = added < 5 && addAllowed

        // This reads contactAdapter.data, so it has to come after setNewInstance above.
        syncContacts()

        // 需要清理数据时，延迟后以动画显示提交工单按钮
        if (DeviceCommandService.hasUnconfirmedContact(contacts)) {
            delay(1000)
            // The transition must begin before the visibility change so that the button's
            // appearance is animated.
            TransitionManager.beginDelayedTransition(viewBinding.whiteListActionLayout)
            viewBinding.commitTicket.visible()
        }
    }

    private suspend fun syncContacts() {
        // Builds a flat array with the number and then the remark for each contact. For example,
        // two entries give [n1, r1, n2, r2]. A null number becomes "000", and a null remark is
        // escaped as an empty string.
        val data = contactAdapter.data ?: mutableListOf()
        val phoneParams = mutableListOf<String>()
        data.forEach { it ->
            phoneParams.add(it.whitenumber ?: "000")
            phoneParams.add((it.remark ?: "").toHexEscapedString())
        }
        DeviceCommandService.setPhlParams(phoneParams.toTypedArray())
    }

    /**
     * 弹出添加联系对话框
     *
     */
    private fun showAddDialog() {
        // 已经有了5个联系人
        if (contactAdapter.itemCount == 5) {
            Toaster.showText(R.string.max_amount_of_phones_is_5)
            return
        }
        FSeriesAddContactDialog().apply {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            // When the dialog hands back a contact, saveContact adds it to the device and reloads
            // the list.
            addCallback = { saveContact(it) }
        }.show(parentFragmentManager, null)
    }

    private fun showBatchDeleteDialog() {
        if (contactAdapter.data.isEmpty()) {
            Toaster.showText(R.string.no_phone_to_delete)
            return
        }
        FSeriesBatchDeleteContactDialog().apply {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            // Every dismissal reloads the list from the device, whether or not anything was
            // deleted.
            dismissCallback = { initListeners() }
            selectAll = argFlag
        }.show(parentFragmentManager, null)
    }

    private fun saveContact(contact: FSeriesContact) {
        runTask(this, {
            // A null phone becomes "000" and a null name becomes "". The success toast appears
            // only after loadContacts has finished.
            DeviceCommandService.addAddressBookEntry(contact.contactPhone ?: "000", contact.contactName ?: "", argFlag)
            loadContacts()
            Toaster.showText(R.string.save_successful)
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    override fun initBinding(): FragmentFSeriesWhiteListContactBinding =
        FragmentFSeriesWhiteListContactBinding.inflate(layoutInflater)
}
