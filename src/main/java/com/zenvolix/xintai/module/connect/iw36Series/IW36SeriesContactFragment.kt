/*
 * Edits the contact list of an IW36-series watch. The list is stored in cached device settings as
 * a comma-separated `phl` field of alternating phone numbers and hex-encoded names. `loadContacts`
 * parses that field into the adapter in a background task. The add, edit and delete actions change
 * only the adapter's data. `saveContacts` turns the adapter's items plus the settings' SOS numbers
 * into command strings, sends them, and closes the screen. Both `lateinit` fields are set in
 * `initViews`, and the other handlers use them.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.app.Activity
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.session2.DeviceSettingsCache
import device.command.DeviceCommandSender
import com.welvaria.za.R
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesContactBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.ContactAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesAddContactDialog
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.itemDecoration
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenlenix.loadinglayout.LoadSir
import com.zenlenix.loadinglayout.LoadService
import app.util4.Toaster

class IW36SeriesContactFragment : CommonVBFragment<FragmentFSeriesContactBinding>() {

    /**
     * A non-empty value selects `iw36SettingsCopy` for reading and is passed as `true` to
     * `sendContactList`. Null or empty selects `iw36Settings`.
     */
    private val argument by lazy { arguments?.getString("arg1") }

    private lateinit var adapter: ContactAdapter
    private lateinit var loadService: LoadService<*>

    override fun initBinding(): FragmentFSeriesContactBinding = FragmentFSeriesContactBinding.inflate(layoutInflater)

    override fun initListeners() {
        // Contacts are read once, when listeners are set up. A progress dialog shows while the
        // task runs, and errors are ignored.
        loadContacts()
    }

    override fun initData() {
        viewCollapseAppBarBinding?.run {
            leftButton.setOnClickListener { supportActivity.onBackPressed() }
            rightButton.setOnClickListener { showContactDialog(null) }
        }

        adapter.onMoreClick = { index ->
            val contact = adapter.getItem(index) as FSeriesContact
            showContactOptions(contact, index)
        }

        binding.saveSetting.setOnClickListener {
            saveContacts()
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.coordinatorAppBarBinding
        setTitleRes(R.string.watch_contact_list)
        setAppBarImage(R.drawable.ic_add)

        adapter = ContactAdapter()
        binding.contactList.run {
            itemDecoration()
            adapter = this@IW36SeriesContactFragment.adapter
        }

        loadService = LoadSir.getDefault().register(binding.contactList)
        // The empty view's action button opens the add dialog, as the app-bar add button does.
        loadService.setCallBack(ListEmptyCallback::class.java) { _, view ->
            val actionButton = view.findViewById<TextView>(R.id.action)
            actionButton.setText(R.string.to_add_contact)
            actionButton.setOnClickListener {
                showContactDialog(null)
            }
        }
    }

    private fun loadContacts() {
        runTask({
            val settings =
                if (argument?.isNotEmpty() == true) DeviceSettingsCache.iw36SettingsCopy else DeviceSettingsCache.iw36Settings

            // Entries alternate: number, hex-encoded name
            val list = (settings?.phl ?: "").split(",")

            val contacts: MutableList<FSeriesContact>
            // An odd entry count means the number/name pairs cannot line up, so the list is shown
            // empty. A blank or null `phl` also lands here, because `"".split(",")` yields one
            // empty entry. For example, `"123,4142"` gives one contact with phone `123` and a name
            // decoded from `4142`.
            if (list.size % 2 == 0) {
                val phoneList = list.filterIndexed { index, s -> index % 2 == 0 }
                val nameList = list.filterIndexed { index, s -> index % 2 == 1 }
                if (phoneList.size != nameList.size) return@runTask

                contacts =
                    phoneList.mapIndexed { index, s -> FSeriesContact(contactName = nameList[index].hexToString(), contactPhone = s) }
                        .toMutableList()
            } else {
                contacts = ArrayList()
            }

            // `setNewInstance` replaces any earlier data. An empty result shows the empty view
            // instead of the list.
            adapter.setNewInstance(contacts)
            if (contacts.isEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
        }, { }, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
    }

    private fun saveContacts() {

        runTask({

            val contactList = ArrayList<String>()
            // Each contact adds its own `toIw36Cmd` strings. Regular contacts come first and SOS
            // numbers follow, in their stored order.
            for (contact in (adapter.data ?: ArrayList())) {
                contactList.addAll(contact.toIw36Cmd())
            }

            val settings =
                if (argument?.isNotEmpty() == true) DeviceSettingsCache.iw36SettingsCopy else DeviceSettingsCache.iw36Settings

            val sos = settings?.sos ?: ""
            val sosList = sos.split(",")

            // This guard is needed because splitting an empty `sos` string gives one blank entry,
            // which would otherwise be sent as a blank SOS contact.
            if (sos.isNotEmpty()) {
                for (s in sosList) {
                    val contact = FSeriesContact(contactName = "", contactPhone = s, sosFlag = true)
                    contactList.addAll(contact.toIw36Cmd())
                }
            }

            // The count is the number of contacts, not the number of command strings. For example,
            // 3 contacts with `sos` "110,120" give 5.
            val count = adapter.itemCount + (if (sos.isEmpty()) 0 else sosList.size)
            DeviceCommandSender.sendContactList(
                argument?.isNotEmpty() == true,
                count,
                contactList.toTypedArray()
            )

            // The toast, the `RESULT_OK` result and `pop` run only after `sendContactList` returns
            // normally.
            Toaster.toast(R.string.save_successful)
            setFragmentResult(Activity.RESULT_OK, null)
            pop()

        }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
    }

    private fun showContactOptions(contact: FSeriesContact, index: Int) {
        val dialog = ListDialogFragment(arrayListOf(0, 1), {
            when (it) {
                0 -> showContactDialog(contact)
                // Deleting changes only the adapter's data. The device keeps the old list until
                // Save is pressed.
                1 -> showAlertOnFragment(R.string.sure_to_delete_contact, {
                    adapter.remove(contact)
                })
            }
        }) {
            when (it) {
                0 -> getString(R.string.edit)
                1 -> getString(R.string.delete)
                else -> ""
            }
        }
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.show(parentFragmentManager, javaClass.simpleName)
    }

    private fun showContactDialog(contact: FSeriesContact?) {
        // The limit of 10 blocks only adding, since `contact` is null only for a new entry.
        // Editing is still allowed at 10, and SOS numbers are not counted.
        if (contact == null && adapter.itemCount >= 10) {
            Toaster.toast(R.string.jiai_contact_limit)
            return
        }

        val dialog = FSeriesAddContactDialog::class.java.newInstance()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.contact = contact
        // After an edit, the whole list is redrawn and the view switches to the empty or success
        // state to match the data.
        dialog.editCallback = {
            adapter.notifyDataSetChanged()
            if (adapter.data.isEmpty()) {
                loadService.showCallback(ListEmptyCallback::class.java)
            } else {
                loadService.showSuccess()
            }
        }
        // A new contact is appended at the end. The list is then non-empty, so the success view is
        // shown.
        dialog.addCallback = {
            adapter.addData(adapter.itemCount, listOf(it))
            loadService.showSuccess()
        }
        dialog.show(parentFragmentManager, null)
    }
}
