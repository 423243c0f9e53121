/*
 * Shows the watch's stored contacts as a list, lets the user add, edit or remove them, and sends
 * the whole list when Save is pressed. adapter and loadService are lateinit and set in initViews,
 * so initData and initListeners rely on it having run first. The adapter's data is the only
 * working copy: the add dialog appends to it, and saving reads all of it.
 */
package com.zenvolix.xintai.module.connect.atSeries

import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesContactBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.ContactAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesAddContactDialog
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.itemDecoration
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir

/**
 * The AT watch's phone book, as the F series keeps it (the device's last settings' phl: number,
 * hex name, ...); saved with the series' contact command (saveContacts), a row removed with
 * RemoveContactAction. "arg1" (seriesName) names a family member's device.
 */
class AtSeriesContactFragment : CommonVBFragment<FragmentFSeriesContactBinding>() {

    /**
     * Null or empty means the settings come from atSettings; any other value switches to
     * atSettingsCopy.
     */
    val seriesName by lazy { arguments?.getString("arg1") }

    lateinit var adapter: ContactAdapter
    lateinit var loadService: LoadService<*>

    override fun initBinding(): FragmentFSeriesContactBinding = FragmentFSeriesContactBinding.inflate(layoutInflater)

    override fun initViews() {
        viewCollapseAppBarBinding = binding.coordinatorAppBarBinding
        setTitleRes(R.string.watch_contact_list)
        setAppBarImage(R.drawable.ic_add)
        adapter = ContactAdapter()
        binding.contactList.run {
            itemDecoration()
            adapter = this@AtSeriesContactFragment.adapter
        }
        // Wraps the list so it can switch between the rows and the empty view, whose action button
        // also opens the add dialog.
        loadService = LoadSir.getDefault().register(binding.contactList)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            val actionButton = view.findViewById<TextView>(R.id.action)
            actionButton.setText(R.string.to_add_contact)
            actionButton.setOnClickListener { showContactDialog(null) }
        }
    }

    override fun initData() {
        viewCollapseAppBarBinding?.run {
            leftButton.setOnClickListener { supportActivity.onBackPressed() }
            rightButton.setOnClickListener { showContactDialog(null) }
        }
        // Each row's more button opens a two-item menu. Item 0 edits the contact in the dialog.
        // Item 1 asks for confirmation, then hands the fragment, the contact and its position to
        // RemoveContactAction.
        adapter.onMoreClick = { index ->
            val contact = adapter.getItem(index)
            val dialog = ListDialogFragment(arrayListOf(0, 1), {
                when (it) {
                    0 -> showContactDialog(contact)
                    1 -> showAlertOnFragment(R.string.sure_to_delete_contact, RemoveContactAction(this, contact, index))
                }
            }) { if (it == 0) getString(R.string.edit) else getString(R.string.delete) }
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialog.show(parentFragmentManager, javaClass.simpleName)
        }
        // Sends the adapter's current rows through saveContacts, with a progress dialog shown
        // while it runs.
        binding.saveSetting.setOnClickListener {
            runTask({ saveContacts(adapter.data) }, null,
                { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        }
    }

    override fun initListeners() {
        val settings = if (seriesName.isNullOrEmpty()) DeviceSettingsCache.atSettings else DeviceSettingsCache.atSettingsCopy
        // Missing settings or phl read as an empty string. Example: "139,4a4b,138,4c" splits into
        // four parts, and chunked(2) gives two contacts with numbers 139 and 138.
        val list = (settings?.phl ?: "").split(",")
        // Number and hex-encoded name alternate; an odd count (an empty phl too) shows no contacts.
        val contacts = if (list.size % 2 == 0) list.chunked(2)
            .map { FSeriesContact(contactName = it[1].hexToString(), contactPhone = it[0]) }.toMutableList()
        else ArrayList()
        adapter.setNewInstance(contacts)
        if (contacts.isEmpty()) loadService.showCallback(ListEmptyCallback::class.java) else loadService.showSuccess()
    }

    private fun showContactDialog(contact: FSeriesContact?) {
        // Only new contacts are capped: with 10 or more rows, a null contact toasts and returns,
        // while editing a shown row still opens the dialog.
        if (contact == null && adapter.itemCount >= 10) {
            Toaster.toast(R.string.jiai_contact_limit)
            return
        }
        val dialog = FSeriesAddContactDialog()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.contact = contact
        // After an edit the rows are only redrawn; the empty or list state stays as it is.
        dialog.editCallback = { adapter.notifyDataSetChanged() }
        // A new contact goes after the last row, and the list replaces the empty view.
        dialog.addCallback = {
            adapter.addData(adapter.itemCount, listOf(it))
            loadService.showSuccess()
        }
        dialog.show(parentFragmentManager, null)
    }
}
