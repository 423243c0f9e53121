/*
 * Shows a device's whitelist of up to five contacts and lets the user add and delete them.
 * initListeners runs loadContacts inside runTask with a progress dialog. loadContacts queries the
 * address book through DeviceCommands, derives the delete and ticket state, fills the adapter,
 * updates the counter, and then sends the whole list back to the device through submitContacts.
 * Adding goes through FSeriesAddContactDialog and saveContact, which reloads afterwards. A
 * finished batch delete reloads through initListeners. The arg1 argument is passed to every
 * address book call and to the delete dialog.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.transition.TransitionManager
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesWhiteListContactBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.WhiteListContactAdapter
import com.zenvolix.xintai.module.connect.CommitTicketDialogFragment
import com.zenvolix.xintai.module.connect.fSeries.FSeriesAddContactDialog
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.toHexEscapedString
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import kotlinx.coroutines.delay
import app.device3.DeviceCommands
import app.util4.Toaster
import toast.visible

/**
 * W系列白名单联系人管理Fragment
 *
 * 核心功能：
 * ├── 显示联系人列表（最多5个）
 * └── 支持添加、删除联系人
 */
class WSeriesWhiteListContactFragment : CommonVBFragment<FragmentFSeriesWhiteListContactBinding>() {

    private lateinit var adapter: WhiteListContactAdapter
    private lateinit var loadService: LoadService<Any>

    /**
     * Read once, on first access. Missing arguments or a missing key give false, and the value is
     * passed as the flag to each address book call.
     */
    private val arg1Flag by lazy { arguments?.getBoolean("arg1") ?: false }

    // 权限和提交状态
    private var canDelete = false
    private var ticketEnabled = false

    // 联系人原始数据
    private var contacts: List<FSeriesWhiteListContact>? = null

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        setTitleRes(R.string.set_relatives_phone)

        adapter = WhiteListContactAdapter(true)
        binding.contactList.addDividerWithPadding()
        binding.contactList.adapter = adapter

        // Wraps the list so it can switch between the empty-state callback and the list content.
        loadService = LoadSir.getDefault().register(binding.contactList)
        // The empty view's action button reruns the full load through initListeners, including its
        // progress dialog and error handling.
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            val actionView = view.findViewById<TextView>(R.id.action)
            actionView.setOnClickListener {
                // 空列表重试
                initListeners()
            }
        }
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.addNumber.setOnClickListener {
            showAddContactDialog()
        }
        binding.deleteNumber.setOnClickListener {
            // 只有本月没有删除过联系人时才能删除
            if (canDelete) {
                showBatchDeleteDialog()
            } else {
                Toaster.showText(R.string.already_deleted_this_month)
            }
        }
        binding.commitTicket.setOnClickListener {
            val dialog = CommitTicketDialogFragment().apply {
                arguments = bundleOf(
                    "arg1" to 1
                )
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }
            dialog.show(parentFragmentManager, null)
        }
    }

    /**
     * 加载联系人列表
     */
    private suspend fun loadContacts() {
        contacts = DeviceCommands.queryAddressBook(arg1Flag)
        // Both flags are refreshed on every load, so the delete button's check in initData always
        // uses the latest query.
        canDelete = with(DeviceCommands) { contacts.hasNoContactThisMonth() }
        ticketEnabled = with(DeviceCommands) { contacts.hasDeleteRequest() }
        val validList = with(DeviceCommands) { contacts.filterValidContacts() }
        adapter.setNewInstance(validList.toMutableList())
        if (validList.isEmpty()) {
            loadService.showCallback(ListEmptyCallback::class.java)
        } else {
            loadService.showSuccess()
        }
        val n = validList.size
        // With 3 valid contacts the text is formatted with 3 added and 2 remaining, and the add
        // button stays enabled. At 5 contacts the button is disabled.
        binding.alreadyAdded.text = getStringRes(R.string.already_add_x_contacts).format(n, 5 - n)
        binding.addNumber.isEnabled = n < 5

        // This must run after the adapter is refilled, because submitContacts reads adapter.data
        // rather than the queried list.
        submitContacts()

        // When no contact is pending, the ticket button is hidden and the method returns before
        // the one-second delay.
        if (with(DeviceCommands) { contacts.hasPendingContact() }.not()) {
            binding.commitTicket.visibility = View.GONE
            return
        }
        // Waits one second inside the running task, then animates the ticket button into view
        // within the action layout.
        delay(1000L)
        TransitionManager.beginDelayedTransition(binding.whiteListActionLayout)
        binding.commitTicket.visible()
    }

    /**
     * 提交所有联系人
     * 依次排列adapter中每个联系人的号码、转换后的姓名和sos状态，
     * 不足30项用空字符串填充
     */
    private suspend fun submitContacts() {
        val listItems = adapter.data ?: ArrayList()
        val params = ArrayList<String>()

        // 遍历所有联系人，对每个联系人的号码、姓名和sos状态依次输出
        for (contact in listItems) {
            // Each contact adds three entries in order: its number, or "000" when null; its
            // remark, hex-escaped; and its sos flag as 0 or 1.
            params.add(contact.whitenumber ?: "000")
            params.add((contact.remark ?: "").toHexEscapedString())
            params.add(contact.sosFlag.booleanToInt().toString())
        }

        // 不足位置用空字符串填充
        while (params.size < 30) {
            params.add("")
        }

        DeviceCommands.sendStringArrayCmd102(params.toTypedArray())
    }

    /**
     * 显示添加联系人对话框
     */
    private fun showAddContactDialog() {
        // Checks the adapter count at click time, matching the add button being disabled at five
        // contacts in loadContacts.
        if (adapter.itemCount >= 5) {
            Toaster.showText(R.string.max_amount_of_phones_is_5)
            return
        }

        val dialog = FSeriesAddContactDialog()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.addCallback = { contact ->
            saveContact(contact)
        }
        dialog.show(parentFragmentManager, null)
    }

    /**
     * 保存联系人
     */
    private fun saveContact(contact: FSeriesContact) {
        // On success the list is reloaded before the toast is shown. No error handler is given
        // here, while the progress dialog is still dismissed in onFinally.
        runTask(
            this,
            {
                DeviceCommands.addAddressBookEntry(
                    contact.contactPhone ?: "000",
                    contact.contactName ?: "",
                    arg1Flag
                )
                // loadContacts ends by calling submitContacts, so each save sends the full list to
                // the device again.
                loadContacts()
                Toaster.showText(R.string.save_successful)
            },
            onError = null,
            onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            }
        )
    }

    /**
     * 显示批量删除对话框
     */
    private fun showBatchDeleteDialog() {
        // Stops before opening the dialog when the adapter holds no contacts.
        if (adapter.data.isEmpty()) {
            Toaster.showText(R.string.no_phone_to_delete)
            return
        }

        val dialog = WSeriesBatchDeleteContactDialog()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.onCompleted = {
            // 删除后重新加载联系人列表
            initListeners()
        }
        // The dialog gets the same flag that was used for the query, so deletes act on the same
        // address book.
        dialog.familyMode = arg1Flag
        dialog.show(parentFragmentManager, null)
    }

    override fun initBinding(): FragmentFSeriesWhiteListContactBinding {
        return FragmentFSeriesWhiteListContactBinding.inflate(layoutInflater)
    }

    /**
     * On a load failure, the error message is shown and this fragment is popped, so the user
     * leaves the screen instead of seeing an empty list.
     */
    override fun initListeners() {
        runTask(
            this,
            {
                // 加载联系人
                loadContacts()
            }, onError = {
                Toaster.showMessage(it.getErrorMsg())
                pop()
            }, onStart = {
                showProgressDialog(R.string.loading)
            }, onFinally = {
                dismissProgressDialog()
            }
        )
    }

}
