/*
 * Shows a bottom-anchored dialog for managing a list of up to five whitelist contacts, with
 * subclasses supplying how contacts are loaded, added and what the next step does. initViews
 * creates the adapter that the add button and updateCountText read, so it must exist before the
 * user can tap. Adding opens FSeriesAddContactDialog, whose callback hands the new contact to
 * onContactAdded. updateCountText reloads the list through loadContactList on the lifecycle scope
 * and then writes the added and remaining counts. "Not set yet" asks for confirmation, then posts
 * a FreeMemberGiveEvent and closes.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.adapter.WhiteListContactAdapter
import com.zenvolix.xintai.databinding.DialogFragmentWhiteContactSettingBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.event.FreeMemberGiveEvent
import com.zenvolix.xintai.module.connect.fSeries.FSeriesAddContactDialog
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnDialog
import org.greenrobot.eventbus.EventBus
import app.util4.Toaster

abstract class DeviceWhiteContactSettingDialogFragment :
    CommonVBDialogFragment<DialogFragmentWhiteContactSettingBinding>() {


    override fun initBinding() = DialogFragmentWhiteContactSettingBinding.inflate(layoutInflater)

    lateinit var adapter: WhiteListContactAdapter

    override fun bindListeners() = binding.run {

        addContact.setOnClickListener {
            // More than four items means five are already listed, so a sixth add is refused before
            // any dialog opens.
            if (adapter.itemCount > 4) {
                Toaster.showText(R.string.max_amount_of_phones_is_5)
                return@setOnClickListener
            }
            // pendingTask is only read in this file, so whatever sets it decides when adding is
            // blocked.
            if (pendingTask) {
                Toaster.showText(R.string.wait_for_pending_task)
                return@setOnClickListener
            }
            val dialog = FSeriesAddContactDialog()
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            // The add dialog creates nothing itself here; the subclass decides what to do with the
            // contact.
            dialog.addCallback = { contact -> onContactAdded(contact) }
            dialog.show(parentFragmentManager, null)
        }

        nextStep.setOnClickListener {
            // The subclass step runs before dismiss, so it still has the fragment attached.
            onNextStep()
            dismiss()
        }

        notSetYet.setOnClickListener {
            // Cancelling the alert leaves the dialog open and posts no event.
            this@DeviceWhiteContactSettingDialogFragment.showAlertOnDialog(
                R.string.confirm_no_set_yet,
                confirm = {
                    EventBus.getDefault().post(FreeMemberGiveEvent())
                    dismiss()
                },
            )
        }
    }

    override fun initViews() {
        adapter = WhiteListContactAdapter()
        binding.contactList.adapter = adapter
        binding.contactList.addDividerWithPadding()
    }

    override fun onStart() {
        super.onStart()
        // Outside taps would otherwise close the sheet mid-edit.
        dialog?.setCanceledOnTouchOutside(false)
        // Width is the full screen and height is 80 percent of it, so a screen 2000 pixels tall
        // gives a 1600-pixel sheet.
        dialog?.window?.also { window ->
            window.setLayout(
                AppStorage.instance.screenWidth,
                (AppStorage.instance.screenHeight * 0.8).toInt()
            )
            window.setGravity(Gravity.BOTTOM)
        }
    }

    abstract fun onContactAdded(contact: FSeriesContact)

    abstract fun onNextStep()

    /**
     * Checked by the add button to refuse new contacts while it is true.
     */
    var pendingTask = false

    abstract suspend fun loadContactList()

    override fun updateCountText() {
        // The text is written only after loadContactList returns, so with 3 items it reports 3
        // added and 2 remaining.
        lifecycleScope.runTask {
            loadContactList()
            binding.contactNumTip.text =
                String.format(
                    getStringRes(R.string.already_add_x_contacts),
                    adapter.itemCount,
                    5 - adapter.itemCount
                )
        }
    }
}
