/*
 * Shows the SOS numbers stored in cached device settings, lets the user add, edit or delete up to
 * three of them, and sends them back to the device. initViews creates the adapter and load
 * service, initData wires the buttons, and initListeners loads the list in a background task.
 * Saving combines the SOS entries with the cached phone-book pairs into one command array. Whether
 * arg1 is empty picks which cached settings object is read, and the opposite flag is sent with the
 * save command.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.app.Activity
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentIw36SeriesSosContactFragmentBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.loadsir.ListEmptyCallback
import com.zenvolix.xintai.module.adapter.IW36ContactAdapter
import com.zenvolix.xintai.module.connect.fSeries.FSeriesAddContactDialog
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenlenix.loadinglayout.LoadService
import com.zenlenix.loadinglayout.LoadSir
import device.command.DeviceCommandSender
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class IW36SeriesSOSContactFragment : CommonVBFragment<FragmentIw36SeriesSosContactFragmentBinding>() {
    private val arg1 by lazy {
        arguments?.getString("arg1")
    }
    /**
     * Created in initViews, so initViews must run before initData or loadContacts touch it.
     */
    private lateinit var contactAdapter: IW36ContactAdapter
    private lateinit var loadService: LoadService<Any>
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBindingAppBar?.rightButton?.setOnClickListener {
            editContact()
        }
        // The callback receives an adapter position, and the options menu keeps using that same
        // position.
        contactAdapter.moreListener = {
            val item = contactAdapter.getItem(it)
            showContactOptions(item, it)
        }
        binding.saveSetting.setOnClickListener {
            // No onError is given, so the progress dialog is closed in onFinally whether or not
            // the save succeeds.
            runTask({
                saveContacts()
            }, onError = null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                hideSaveSettingProgress()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitle(R.string.sos_num)
        setAppBarImage(R.drawable.ic_add)
        contactAdapter = IW36ContactAdapter()
        binding.contactList.adapter = contactAdapter
        loadService = LoadSir.getDefault().register(binding.contactList)
        loadService.setCallBack(ListEmptyCallback::class.java) { _, _ ->
        }
    }

    override fun initListeners() {
        runTask({
            loadContacts()
        }, onError = {
        }, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    override fun initBinding(): FragmentIw36SeriesSosContactFragmentBinding =
        FragmentIw36SeriesSosContactFragmentBinding.inflate(layoutInflater)

    private fun showContactOptions(item: FSeriesContact, pos: Int) {
        // The options 0, 1 and 2 are labelled only by their number. Only 0 (edit) and 1 (delete
        // after confirmation) have handlers here.
        val dialog = ListDialogFragment(arrayListOf(0, 1, 2), {
            when (it) {
                0 -> {
                    editContact(item)
                }
                1 -> {
                    showAlertOnFragment(R.string.sure_to_delete_contact, {
                        // This removes the row at the position captured when the menu opened. The
                        // device is not changed until saveContacts runs.
                        contactAdapter.removeAt(pos)
                        loadService.showSuccess()
                    })
                }
            }
        }) {
            it.toString()
        }
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.show(parentFragmentManager, javaClass.simpleName)
    }

    private fun editContact(contact: FSeriesContact? = null) {
        // The limit of three applies only to adding. Editing an existing contact is always
        // allowed.
        if (contact == null && contactAdapter.itemCount >= 3) {
            Toaster.showMessage("最多只能添加3个SOS号码")
            return
        }
        val dialog = FSeriesAddContactDialog()
        dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        dialog.showName = false
        dialog.contact = contact
        // Only redraws the list. This callback makes no change to the adapter's data.
        dialog.editCallback = {
            contactAdapter.notifyDataSetChanged()
        }
        dialog.addCallback = {
            contactAdapter.addData(contactAdapter.itemCount, listOf(it))
            loadService.showSuccess()
        }
        dialog.show(parentFragmentManager, null)
    }

    private suspend fun loadContacts() {
        // A missing settings object or a missing sos field becomes an empty string.
        val saved = (if (arg1.isNullOrEmpty()) DeviceSettingsCache.instance.iw36Settings else DeviceSettingsCache.instance.iw36SettingsCopy)?.sos ?: ""
        val contactList = saved.split(",").map {
            FSeriesContact("", it, true)
        }
        // An empty string still splits into one blank entry, so the any check is what sends an
        // unset list to the empty view.
        if (contactList.isNotEmpty() && contactList.any { !it.contactPhone.isNullOrEmpty() }) {
            loadService.showSuccess()
            contactAdapter.setNewInstance(contactList.toMutableList())
        } else {
            loadService.showCallback(ListEmptyCallback::class.java)
        }
    }

    private suspend fun saveContacts() {
        //将SOS联系人合并到联系人列表
        val contactList = arrayListOf<String>()
        val data = contactAdapter.data ?: arrayListOf()
        data.forEach {
            // Every adapter entry is marked as SOS before it is converted, so SOS commands come
            // first in the array.
            it.sosFlag = true
            contactList.addAll(it.toIw36Cmd())
        }
        // Starts at the SOS count and grows by one per phone-book pair, so it ends as the total
        // contact count. For example, 2 SOS numbers plus 3 pairs gives 5.
        var nonSosCount = data.size
        //已保存的非SOS联系人
        val savedPhl = (if (arg1.isNullOrEmpty()) DeviceSettingsCache.instance.iw36Settings else DeviceSettingsCache.instance.iw36SettingsCopy)?.phl ?: ""
        val list = savedPhl.split(",")
        // phl alternates number and hex-encoded name, so an odd count or an empty value skips the
        // phone book. For example, "111,4142,222,4344" yields (111, 4142) and (222, 4344).
        if (list.size % 2 == 0 && savedPhl.isNotEmpty()) {
            val numList = list.filterIndexed { index, s ->
                index % 2 == 0
            }
            val nameList = list.filterIndexed { index, s ->
                index % 2 == 1
            }
            numList.zip(nameList).forEach {
                nonSosCount++
                contactList.addAll(FSeriesContact(it.second.hexToString(), it.first).toIw36Cmd())
            }
        }
        DeviceCommandSender.sendContactList(!arg1.isNullOrEmpty(), nonSosCount, contactList.toTypedArray())
        Toaster.showText(R.string.save_successful)
        // The result is set before pop() so the previous screen can receive RESULT_OK.
        setFragmentResult(Activity.RESULT_OK, null)
        pop()
    }

    private fun hideSaveSettingProgress() {
        dismissProgressDialog()
    }
}
