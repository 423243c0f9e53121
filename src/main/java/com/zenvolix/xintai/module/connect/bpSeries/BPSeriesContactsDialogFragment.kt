/*
 * Shows, edits and saves the contact list for a BP-series device. loadContacts reads the cached
 * comma-separated phl string in groups of name, phone and force-SMS flag into contacts and hands
 * that list to the adapter. Users add entries through WSeriesContactSettingDialogFragment and
 * remove them after a confirmation alert. The finish button flattens contacts into a padded string
 * array and sends it through BPSeriesNetWorkService.setFamilyPhoneNum, showing a progress dialog
 * while the task runs.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.view.Gravity
import android.view.LayoutInflater
import com.welvaria.za.R
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.FragmentDialogWSeriesContactListBinding
import com.zenvolix.xintai.entity.WSeriesContact
import com.zenvolix.xintai.module.adapter.BPSeriesContactAdapter
import com.zenvolix.xintai.module.connect.wSeries.WSeriesContactSettingDialogFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnDialog
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class BPSeriesContactsDialogFragment : CommonVBDialogFragment<FragmentDialogWSeriesContactListBinding>() {

    override fun initBinding() = FragmentDialogWSeriesContactListBinding.inflate(LayoutInflater.from(requireContext()))

    private lateinit var adapter: BPSeriesContactAdapter

    override fun initAdapter() {
        adapter = BPSeriesContactAdapter()
        viewBinding.contactList.adapter = adapter
    }

    /**
     * Filled by loadContacts and by the add callback, and read by the finish handler to build the
     * request.
     */
    private val contacts: MutableList<WSeriesContact> = mutableListOf()

    override fun bindListeners() {
        // Removal only happens after the user confirms the alert.
        adapter.contactClickListener = { contact, _ ->
            showAlertOnDialog(
                R.string.sure_to_delete_contact,
                {
                    adapter.remove(contact)
                }
            )
        }

        viewBinding.addContact.setOnClickListener {
            WSeriesContactSettingDialogFragment().apply {
                setStyle(
                    STYLE_NO_FRAME,
                    R.style.DialogFragmentTheme
                )
                contact = null
                // A new contact is appended to contacts, then the adapter is told to redraw.
                callback = {
                    contacts += it
                    adapter.notifyDataSetChanged()
                }
            }.show(parentFragmentManager, null)
        }
        viewBinding.finish.setOnClickListener {
            runTask({
                /**
                 * {姓名}逗号{电话}逗号{是否强制短信（0：否，1：是}逗号
                 */
                val list = mutableListOf<String>()
                contacts.forEach {
                    list += it.toListString()
                }
                // Pads the payload to 30 strings, 10 slots of three fields each; if each contact
                // adds three strings, two contacts give 6 and 24 empty strings are appended.
                val leftCount = 10 * 3 - list.size
                if (leftCount > 0) {
                    val array = mutableListOf<String>().apply {
                        repeat(leftCount) {
                            add("")
                        }
                    }
                    list.addAll(array)
                }
                // Toast and dismiss follow only if this call returns without throwing.
                BPSeriesNetWorkService.setFamilyPhoneNum(list.toTypedArray())
                Toaster.showMessage(R.string.save_successful)
                dismiss()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
        viewBinding.notSetYet.setOnClickListener {
            dismiss()
        }
    }

    override fun loadContacts() {
        val bpSettings = DeviceSettingsCache.getBpSettings()
        val phl = bpSettings?.phl
        val list = phl?.split(",") ?: emptyList()
        // A missing or short phl string leaves contacts empty.
        if (list.size < 3) {
            adapter.setNewInstance(contacts)
        } else {
            // Steps through whole triples: "A,1,0,B,2,1," splits into 7 items, so index takes 0
            // and 3, and the trailing empty item is ignored.
            for (index in 0..(list.size - 3) step 3) {
                /**
                 * {姓名}逗号{电话}逗号{是否强制短信}逗号
                 */
                val name = list[index]
                val phone = list[index + 1]
                val forceSMS = list[index + 2] == "1"
                // Skips the empty slots that saving pads in.
                if (name.isEmpty() && phone.isEmpty()) continue
                contacts += WSeriesContact(
                    phone = phone,
                    name = name,
                    sosFlag = forceSMS
                )
            }
            adapter.setNewInstance(contacts)
        }
    }

    override fun onStart() {
        super.onStart()
        // Keeps the dialog open on outside taps, at full screen width and 80% of screen height,
        // pinned to the bottom.
        dialog?.setCanceledOnTouchOutside(false)
        dialog?.window?.apply {
            setLayout(
                AppStorage.instance.screenWidth,
                (AppStorage.instance.screenHeight * 0.8).toInt()
            )
            setGravity(Gravity.BOTTOM)
        }
    }
}
