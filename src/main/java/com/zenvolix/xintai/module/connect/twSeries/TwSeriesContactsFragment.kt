/*
 * Shows and edits a device's contact list. Comma-separated SOS and phone-book strings from cached
 * settings are parsed into adapter rows, and the user adds, edits or deletes contacts through a
 * dialog. After each change a fixed ten-slot list is pushed to the device and the settings are
 * reloaded. The adapter is the shared state: each edit changes it first, then
 * collectContactStrings reads it back. A non-empty arg1 selects which cached settings are read and
 * sets the flag passed to setContacts.
 */
package com.zenvolix.xintai.module.connect.twSeries

import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentTwSeriesContactsBinding
import com.zenvolix.xintai.entity.TwContact
import com.zenvolix.xintai.entity.TwSeriesDeviceSettings
import com.zenvolix.xintai.module.adapter.TwContactAdapter
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.hexToString
import device.DeviceManager
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class TwSeriesContactsFragment : CommonVBFragment<FragmentTwSeriesContactsBinding>() {

    /**
     * Read once, on first use, from the fragment arguments; null when there are no arguments or no
     * "arg1" key.
     */
    private val lazyArg1 = lazy { getArguments()?.getString("arg1") }
    private fun getArg1Value(): String? = lazyArg1.value

    private lateinit var twContactAdapter: TwContactAdapter

    override fun initBinding(): FragmentTwSeriesContactsBinding {
        return FragmentTwSeriesContactsBinding.inflate(getLayoutInflater())
    }

    override fun initViews() {
        setViewBindingAppBar(getBinding().appBar)
        setTitleRes(R.string.address_book)
        setAppBarImage(R.drawable.ic_add)
        twContactAdapter = TwContactAdapter()
        getBinding().contactList.adapter = twContactAdapter

        // load saved contacts from the device settings
        val arg1 = getArg1Value()
        // getTwSettingsCopy is used when arg1 is non-empty, getTwSettings otherwise; a null result
        // leaves the list empty.
        val settings: TwSeriesDeviceSettings? = if (arg1.isNullOrEmpty()) DeviceSettingsCache.instance.getTwSettings() else DeviceSettingsCache.instance.getTwSettingsCopy()
        val items = mutableListOf<TwContact>()
        settings?.sos?.let { sosStr ->
            val parts = sosStr.split(",")
            // expect pairs: number, nameHex, number, nameHex...
            if (parts.isNotEmpty() && parts.size % 2 == 0) {
                // Only reached when the part count is even, so getOrNull(i + 1) always finds a
                // name part here; "110,abcd,120,ef" gives two rows, while an empty or odd-length
                // string (one split part for "") gives none.
                for (i in 0 until parts.size step 2) {
                    val number = parts[i]
                    val nameHex = parts.getOrNull(i + 1)
                    val name = nameHex?.hexToString() ?: ""
                    // SOS rows are flagged true and added before all phone-book rows, so they lead
                    // the list.
                    items.add(TwContact(number, name, true))
                }
            }
        }
        settings?.phl?.let { phlStr ->
            val parts = phlStr.split(",")
            if (parts.isNotEmpty() && parts.size % 2 == 0) {
                for (i in 0 until parts.size step 2) {
                    val number = parts[i]
                    val nameHex = parts.getOrNull(i + 1)
                    val name = nameHex?.hexToString() ?: ""
                    // Phone-book rows are flagged false.
                    items.add(TwContact(number, name, false))
                }
            }
        }
        twContactAdapter.setNewInstance(items)
    }

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            getSupportActivity().onBackPressedSupport()
        }
        getViewBindingAppBar()?.rightButton?.setOnClickListener {
            // The ten-contact limit matches the ten slots built by collectContactStrings.
            if (twContactAdapter.itemCount >= 10) {
                Toaster.showMessage("最多只能添加10个联系人")
                return@setOnClickListener
            }
            // open add dialog
            TwContactDialogFragment().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                onSave = onSave@{ newContact ->
                    if (twContactAdapter.itemCount >= 10) {
                        Toaster.showMessage("最多只能添加10个联系人")
                        return@onSave
                    }
                    // enforce SOS max 3
                    if (newContact.isSos) {
                        // At most three SOS contacts; a fourth is refused before any device call.
                        val sosCount = twContactAdapter.data.count { it.isSos }
                        if (sosCount >= 3) {
                            Toaster.showMessage("最多只能添加3个SOS号码")
                            return@onSave
                        }
                    }
                    // addContact runs inside runTask, with the progress dialog shown on start and
                    // dismissed in onFinally.
                    this@TwSeriesContactsFragment.runTask({ addContact(newContact) }, null, onStart = { this@TwSeriesContactsFragment.showProgressDialog(R.string.operating) }, onFinally = { this@TwSeriesContactsFragment.dismissProgressDialog() })
                }
            }.show(parentFragmentManager, null)
        }
        twContactAdapter.setOnItemClickListener { _, _, pos ->
            TwContactDialogFragment().apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                // pos is captured at click time, and the delete and save callbacks both act on
                // that index.
                contact = twContactAdapter.getItem(pos)
                onDelete = {
                    this@TwSeriesContactsFragment.runTask({ removeContact(pos) }, null, onStart = { this@TwSeriesContactsFragment.showProgressDialog(R.string.operating) }, onFinally = { this@TwSeriesContactsFragment.dismissProgressDialog() })
                }
                onSave = onSave@{ newContact ->
                    if (newContact.isSos && !twContactAdapter.getItem(pos).isSos && twContactAdapter.data.count { it.isSos } >= 3) {
                        Toaster.showMessage("最多只能添加3个SOS号码")
                        return@onSave
                    }
                    this@TwSeriesContactsFragment.runTask({ updateContact(pos, newContact) }, null, onStart = { this@TwSeriesContactsFragment.showProgressDialog(R.string.operating) }, onFinally = { this@TwSeriesContactsFragment.dismissProgressDialog() })
                }
            }.show(parentFragmentManager, null)
        }
    }

    /**
     * Always returns exactly ten entries: with four contacts, four toStr values followed by six
     * ",," placeholders.
     */
    private fun collectContactStrings(): List<String> {
        val list = mutableListOf<String>()
        for (i in 0 until 10) {
            if (i < twContactAdapter.itemCount) {
                list.add(twContactAdapter.getItem(i).toStr())
            } else {
                list.add(",,")
            }
        }
        return list
    }

    // send the updated contact list to the device, then reload the device settings
    private suspend fun addContact(contact: TwContact) {
        // The adapter is changed before collectContactStrings runs, so the sent list includes the
        // new contact.
        twContactAdapter.addData(contact)
        val arg1 = getArg1Value()
        // True exactly when arg1 is non-empty, the same test that chose the settings source in
        // initViews.
        val isUserNeedUpdate = !arg1.isNullOrEmpty()
        val list = collectContactStrings()
        DeviceManager.instance.setContacts(isUserNeedUpdate, list)
        // Runs only after setContacts returns, so the reload follows the write.
        DeviceManager.instance.loadDeviceSettings()
    }

    private suspend fun removeContact(index: Int) {
        // Removing shifts later rows up one index before the list is rebuilt and sent.
        twContactAdapter.remove(index)
        val arg1 = getArg1Value()
        val isUserNeedUpdate = !arg1.isNullOrEmpty()
        val list = collectContactStrings()
        DeviceManager.instance.setContacts(isUserNeedUpdate, list)
        DeviceManager.instance.loadDeviceSettings()
    }

    private suspend fun updateContact(index: Int, contact: TwContact) {
        // Replaces the row in place, so the contact keeps its slot in the sent list.
        twContactAdapter.setData(index, contact)
        val arg1 = getArg1Value()
        val isUserNeedUpdate = !arg1.isNullOrEmpty()
        val list = collectContactStrings()
        DeviceManager.instance.setContacts(isUserNeedUpdate, list)
        DeviceManager.instance.loadDeviceSettings()
    }

}
