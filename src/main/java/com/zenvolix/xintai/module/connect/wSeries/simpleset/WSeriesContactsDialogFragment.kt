/*
 * Lists contacts parsed from the cached device settings, lets the user add or delete entries, and
 * on finish sends the whole list to the device as one string array. setupRecyclerView must run
 * before loadContacts and setupListeners, because both use the lateinit adapter it creates. The
 * contacts list is shared by loading, the add callback and the save step.
 */
package com.zenvolix.xintai.module.connect.wSeries.simpleset

import android.view.Gravity
import androidx.fragment.app.DialogFragment
import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentDialogWSeriesContactListBinding
import com.zenvolix.xintai.entity.WSeriesContact
import com.zenvolix.xintai.module.adapter.WSeriesContactAdapter
import com.zenvolix.xintai.module.connect.wSeries.WSeriesContactSettingDialogFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.showAlertOnDialog
import app.device3.DeviceCommands
import app.util4.Toaster

class WSeriesContactsDialogFragment : CommonVBDialogFragment<FragmentDialogWSeriesContactListBinding>() {

    private val contacts = arrayListOf<WSeriesContact>()
    private lateinit var adapter : WSeriesContactAdapter

    override fun setupListeners() {
        // Option 0 (delete) asks for confirmation before removing the tapped item through the
        // adapter; any other option does nothing.
        adapter.clickListener = { dt,_->
            val ls = arrayListOf(R.string.delete,R.string.cancel)
            val d = ListDialogFragment(ls,
                { i -> if(i==0){showAlertOnDialog(R.string.sure_to_delete_contact,{ adapter.remove(dt) })}},
                { resId -> getStringRes(resId) })
            d.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            d.show(parentFragmentManager, this::class.java.simpleName)
        }
        viewBinding.addContact.setOnClickListener {
            val d = (WSeriesContactSettingDialogFragment::class.java.newInstance())
            d.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            // A null contact opens the setting dialog for a new entry, whose callback appends it
            // and redraws the list.
            d.contact = null
            d.callback = {
                    contact-> contacts.add(contact)
                    adapter.notifyDataSetChanged()
            }
            d.show(parentFragmentManager,null)
        }

        viewBinding.finish.setOnClickListener {
            runTask({
                val l = arrayListOf<String>()
                contacts.forEach {
                    l.addAll(it.toListString())
                }
                // Pads the flattened strings with empty ones up to 30 slots, so 12 strings get 18
                // blanks; a list longer than 30 is sent unchanged.
                val reset = 30-l.size
                if(reset>0){
                    val rs = arrayListOf<String>()
                    for(i in 0 until reset){
                        rs.add("")
                    }
                    l.addAll(rs)
                }
                DeviceCommands.sendStringArrayCmd102(l.toTypedArray())
                Toaster.showView(R.string.save_successful)
                // Success toast and dismiss run only after the command call inside the task
                // returns.
                dismiss()
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        }

        viewBinding.notSetYet.setOnClickListener { dismiss() }

    }

    override fun loadContacts() {
        val settings = DeviceSettingsCache.getWSettings()
        // A missing settings object or phl value yields an empty list, so no contacts are loaded.
        var phl = settings?.phl?.split(",")?: listOf()
        if(phl.size >= 3){
            // times is the start index of the last full triple, so 7 items give times 4 and the
            // loop reads i = 0 and 3; the trailing seventh item is ignored.
            val times = phl.size - 3
            // 每三项为一组：号码、十六进制编码的名称、标志位
            for(i in 0..times step 3) {
                val code = phl[i]
                val name = phl[i+1].hexToString()
                val safe = phl[i+2] == "1"
                contacts.add(WSeriesContact(name, code,safe))
            }
        }
        adapter.setNewInstance(contacts)
    }


    override fun setupRecyclerView() {
        adapter = WSeriesContactAdapter()
        viewBinding.contactList.adapter = adapter
        viewBinding.contactList.addDividerWithPadding()
    }

    override fun onStart() {
        super.onStart()
        // 设置对话框在用户点击外部区域时不会消失
        dialog?.setCanceledOnTouchOutside(false)
        // The window exists once super.onStart has run, so its size and gravity are set here: full
        // width, 80% height, docked at the bottom.
        dialog?.window?.let { window ->
            window.setLayout(AppStorage.instance.screenWidth, (AppStorage.instance.screenHeight * 0.8).toInt())  // 设置对话框的宽度为屏幕宽度，高度为屏幕高度的80%
            window.setGravity(Gravity.BOTTOM) // 设置对话框在屏幕底部显示
        }
    }

    override fun initBinding(): FragmentDialogWSeriesContactListBinding {
        return FragmentDialogWSeriesContactListBinding.inflate(layoutInflater)
    }


}
