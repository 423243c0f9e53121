/*
 * Shows and edits a device's address book of up to ten contacts. initViews creates the adapter
 * over the shared contacts list and the load service; initListeners and initData use both, so
 * initViews must run first. initListeners fills contacts from a cached comma-separated settings
 * string and picks the empty or success state. initData wires the add button, item clicks and
 * saving, which flattens every contact into a fixed 30-string array for the device. Adding and
 * editing go through a setting dialog whose callback either appends or replaces in place.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentWSeriesContactBinding
import com.zenvolix.xintai.entity.WSeriesContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.WSeriesContactAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import app.device3.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class WSeriesContactFragment : CommonVBFragment<FragmentWSeriesContactBinding>() {

    private lateinit var adapter: WSeriesContactAdapter
    /**
     * A null argument reads DeviceSettingsCache.wSettings; any value reads wSettingsCopy instead.
     */
    private val argName: String? by lazy { arguments?.getString("arg1") }

    private lateinit var loadService: LoadService<Any>
    /**
     * Passed to the adapter in initViews; the edit callback writes into this list by position and
     * then notifies the adapter.
     */
    private val contacts = ArrayList<WSeriesContact>()

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressedSupport() }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            // Ten contacts at three fields each fills the 30 slots that saving sends.
            if (adapter.itemCount >= 10){
                Toaster.show(R.string.jiai_contact_limit)
            }else{
                showContactDialog()
            }
        }
        adapter.clickListener = { contact, position -> showActionMenu(contact, position) }

        viewBinding.saveSetting.setOnClickListener {
            runTask(this, {
                // With no adapter data the task returns without sending, toasting or leaving the
                // screen.
                val datas = adapter.data ?: return@runTask
                val theData = ArrayList<String>()
                datas.forEach { theData.addAll(it.toListString()) }
                // pad or trim to exactly 30 fields (10 contacts, 3 fields each)
                val pos = 30 - theData.size
                if (pos > 0) {
                    repeat(pos) { theData.add("") }
                }
                if (pos < 0) {
                    repeat(-pos) { theData.removeLast() }
                }
                // The toast and pop come after the send in the same task, so they run only once
                // this call returns.
                DeviceCommands.sendStringArrayCmd102(theData.toTypedArray())
                Toaster.show(R.string.save_successful)
                pop()
            }, null, onStart = { showProgressDialog(R.string.operating) }, onFinally = { dismissProgressDialog() })
        }
    }

    override fun initListeners() {
        val settings =
            if (argName == null) DeviceSettingsCache.wSettings
            else DeviceSettingsCache.wSettingsCopy
        val phl = settings?.phl
        // flat comma-separated list: number, encoded name, flag ("1" = on) per contact
        val sp = phl?.split(",") ?: emptyList()
        // A null or empty string splits to at most one element, so the list stays empty and the
        // empty view is shown.
        if (sp.size < 3) {
            loadService.showCallback(ListEmptyCallback::class.java)
            return
        }
        // Each group of three parts is phone, hex-encoded name and switch, in that order.
        for (i in sp.indices step 3) {
            val phone = sp[i]
            val name = sp[i + 1].hexToString()
            // Any value other than "1" means off.
            val sw = sp[i+2] == "1"
            contacts.add(WSeriesContact(name, phone, sw))
        }
        loadService.showSuccess()
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.address_book)
        setAppBarImage(R.drawable.ic_add)
        adapter = WSeriesContactAdapter()
        viewBinding.contactRecyclerView.adapter = adapter
        viewBinding.contactRecyclerView.addDividerWithPadding()
        adapter.setNewInstance(contacts)
        // Registering on the recycler view lets the empty callback be shown over it.
        loadService = LoadSir.getDefault().register(viewBinding.contactRecyclerView)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            view.findViewById<TextView>(R.id.action).apply {
                setText(R.string.to_add_contact)
                // Opens the dialog in add mode, with no contact and position -1.
                setOnClickListener { showContactDialog() }
            }
        }
    }

    private fun showActionMenu(contact: WSeriesContact, position: Int) {
        // Indexes map to edit, delete and cancel through the label lambda below; index 2 has no
        // action.
        val menus = arrayListOf(0, 1, 2)
        ListDialogFragment(menus, {
            when (it) {
                0 -> showContactDialog(contact, position)
                1 -> showAlertOnFragment(R.string.sure_to_delete_contact, {
                    adapter.remove(contact)
                    // Removing the last contact switches back to the empty view.
                    if (adapter.itemCount <= 0) {
                        loadService.showCallback(ListEmptyCallback::class.java)
                    }
                })
            }
        }, {
            when (it) {
                0 -> getStringRes(R.string.edit)
                1 -> getStringRes(R.string.delete)
                else -> getStringRes(R.string.cancel)
            }
        }).apply {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            show(this@WSeriesContactFragment.parentFragmentManager, this@WSeriesContactFragment.javaClass.simpleName)
        }
    }

    private fun showContactDialog(contact: WSeriesContact? = null, position: Int = -1) {
        WSeriesContactSettingDialogFragment().apply {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            this.contact = contact
            callback = {
                if (contact == null && position == -1) {
                    // The first added contact must first replace the empty view with the list.
                    if (adapter.itemCount <= 0) {
                        loadService.showSuccess()
                    }
                    adapter.addData(it)
                } else {
                    contacts[position] = it
                    adapter.notifyItemChanged(position)
                }
            }
        }.show(parentFragmentManager, null)
    }

    override fun initBinding(): FragmentWSeriesContactBinding =
        FragmentWSeriesContactBinding.inflate(layoutInflater)
}
