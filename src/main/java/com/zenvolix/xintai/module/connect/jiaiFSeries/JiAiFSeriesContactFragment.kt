/*
 * Shows the watch contact list kept in the cached device settings, lets the user add, edit and
 * delete entries through dialogs, and uploads the list to the device on save. initListeners parses
 * the cached string into contacts and fills the adapter. From then on the adapter's data is the
 * working copy that the dialogs change and that the save button sends. loadService swaps the list
 * for an empty view whenever the adapter has no items. adapter and loadService are lateinit and
 * set in initViews, so initListeners and initData rely on it having run first.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.device.binding.DeviceCommands
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentJiaiSeriesContactBinding
import com.zenvolix.xintai.entity.JiAiSeriesContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.JSeriesContactAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class JiAiFSeriesContactFragment : CommonVBFragment<FragmentJiaiSeriesContactBinding>() {

    lateinit var adapter: JSeriesContactAdapter
    lateinit var loadService: LoadService<Any>

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.watch_contact_list)
        setAppBarImage(R.drawable.ic_add)
        adapter = JSeriesContactAdapter()
        binding.contactRecyclerView.adapter = adapter
        binding.contactRecyclerView.addDividerWithPadding()
        // Registering on the RecyclerView lets loadService replace it with the empty view and
        // bring it back.
        loadService = LoadSir.getDefault().register(binding.contactRecyclerView)
        // The empty view's action button opens the add dialog, so a user with no contacts still
        // has a way to start.
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).let {
                it.setText(R.string.to_add_contact)
                it.setOnClickListener {
                    showContactDialog()
                }
            }
        }
    }
    override fun initBinding(): FragmentJiaiSeriesContactBinding {
        return FragmentJiaiSeriesContactBinding.inflate(layoutInflater)
    }

    override fun initListeners() {

        val contactList:ArrayList<JiAiSeriesContact> = ArrayList()
        val jiAiSettings = DeviceSettingsCache.instance.jiAiSettings
        // Missing settings or a missing phl give an empty string, which split turns into one empty
        // element; that odd count leaves the list empty.
        val numbers=jiAiSettings?.phl ?: ""
        // Comma-separated pairs: phone number followed by its hex-encoded name
        val pairList = numbers.split(",")
            // An odd count is treated as malformed, and every entry is dropped rather than partly
            // parsed. Example: "123,41,456,42" splits into 4 parts, so i takes 0 and 2 and gives
            // phones "123" and "456".
            if (pairList.size % 2 == 0) {
                // The range 0..size-2 step 2 visits each phone index, so i + 1 is always in
                // bounds.
                for (i in 0..pairList.count() - 2 step 2) {
                    // The constructor takes the name first and the phone second, the reverse of
                    // their order in the string.
                    val contact = JiAiSeriesContact(pairList[i + 1].hexToString(), pairList[i])
                    contactList.add(contact)
                }
            }

        adapter.setNewInstance(contactList)
        if(adapter.itemCount==0){
            loadService.showCallback(ListEmptyCallback::class.java)
        }else{
            loadService.showSuccess()
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            // Adding stops at 10 entries, so this button cannot push the list past 10.
            if (adapter.itemCount >= 10) {
                Toaster.showText(R.string.jiai_contact_limit)
            } else {
                showContactDialog()
            }
        }
        adapter.moreListener = { pos ->
            showContactOptions(adapter.getItem(pos) as JiAiSeriesContact, pos)
        }
        binding.saveSetting.setOnClickListener {
            if (adapter.itemCount > 10) {
                Toaster.showText(R.string.jiai_contact_limit)
            }else{
                // The third lambda shows a progress dialog and the fourth dismisses it. The toast
                // and pop run only if uploadContacts returns without throwing.
                runTask({
                    DeviceCommands.uploadContacts(adapter.data)
                    Toaster.showText(R.string.save_successful)
                    pop()
                }, null, {
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                })
            }
        }
    }

    fun showContactOptions(contact: JiAiSeriesContact, position: Int) {
        // Options 0, 1 and 2 mean edit, delete and cancel. The trailing lambda supplies each
        // label, and cancel does nothing.
        ListDialogFragment(arrayListOf(0, 1, 2), {
            when (it) {
                0 ->{
                    showContactDialog(contact)
                }
                1 -> {
                    showAlertOnFragment(R.string.sure_to_delete_contact, {
                        adapter.remove(contact)
                        adapter.notifyItemRangeChanged(position,1)
                        // Deleting the last contact switches to the empty view.
                        if (adapter.data.isEmpty())
                            loadService.showCallback(ListEmptyCallback::class.java)
                    })
                }
                else -> Unit
            }
        }) {
            when (it) {
                0 -> R.string.edit.getStringRes()
                1 -> R.string.delete.getStringRes()
                else -> R.string.cancel.getStringRes()
            }
        }.apply {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            show(this@JiAiFSeriesContactFragment.parentFragmentManager, this@JiAiFSeriesContactFragment.javaClass.simpleName)
        }
    }

    /**
     * A null contact opens the dialog for adding, and a given contact is handed to it for editing.
     */
    fun showContactDialog(contact:JiAiSeriesContact?=null){
        JiAiFSeriesAddContactDialog::class.java.newInstance().apply {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            this.contact=contact
            // Adding appends a new contact built from the dialog's name and phone. The list is
            // then non-empty, so the success view is shown.
            this.onAddCallback={
                adapter.addData(JiAiSeriesContact(it.name, it.phone))
                loadService.showSuccess()

            }
            // Editing changes no data here. It only redraws the whole list and picks the empty or
            // success view from the adapter's current data.
            this.onEditCallback={
                adapter.notifyDataSetChanged()

                if (adapter.data.isEmpty())
                    loadService.showCallback(ListEmptyCallback::class.java)
                else
                    loadService.showSuccess()
            }
            show(this@JiAiFSeriesContactFragment.parentFragmentManager, null)
        }
    }
}
