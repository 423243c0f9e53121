/*
 * Lets the user fill up to three SOS phone numbers, either by typing or by picking from a
 * white-list contact list, then checks their lengths and saves them to whichever device type the
 * settings cache reports as bound. Subclasses supply the contacts through fetchContacts;
 * loadContacts runs it in a task and stores the result in contacts, which the picker reads. Until
 * that task finishes, tapping a number field only shows the no-contact toast. Both finishing and
 * declining post FreeMemberGiveEvent and dismiss the dialog.
 */
package com.zenvolix.xintai.common

import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import app.config.DeviceCommandService
import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentSosSettingsBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.event.FreeMemberGiveEvent
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnDialog
import com.zenvolix.xintai.tools.showErrorToastRes
import org.greenrobot.eventbus.EventBus

abstract class DeviceSOSFromWhiteContactDialogFragment :
    CommonVBDialogFragment<DialogFragmentSosSettingsBinding>(){

    /**
     * Null until loadContacts completes; the picker and its selection callback both read this
     * field.
     */
    var contacts: List<FSeriesWhiteListContact>? = null

    override fun initBinding(): DialogFragmentSosSettingsBinding {
        return DialogFragmentSosSettingsBinding.inflate(LayoutInflater.from(requireContext()))
    }

    override fun initViews() {
        binding.apply {
            firstPhoneNum.setOnClickListener {
                this@DeviceSOSFromWhiteContactDialogFragment.showContactPickerFor(firstPhoneNum)
            }
            // Shows the clear button only while the field has text; picking a contact sets the
            // text, which also fires this watcher.
            firstPhoneNum.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    delFirst.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                }
            })
            delFirst.setOnClickListener {
                firstPhoneNum.setText("")
            }
            secondPhoneNum.setOnClickListener {
                this@DeviceSOSFromWhiteContactDialogFragment.showContactPickerFor(secondPhoneNum)
            }
            secondPhoneNum.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    delSecond.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                }
            })
            delSecond.setOnClickListener {
                secondPhoneNum.setText("")
            }
            thirdPhoneNum.setOnClickListener {
                this@DeviceSOSFromWhiteContactDialogFragment.showContactPickerFor(thirdPhoneNum)
            }
            thirdPhoneNum.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    delThird.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
                }
            })
            delThird.setOnClickListener {
                thirdPhoneNum.setText("")
            }
            // Each non-empty field must be 5 to 15 characters long, and empty fields are allowed.
            // Fields are checked first to third, and the first failure shows its own toast and
            // stops without saving. For example, a 4-character first number stops here even if the
            // others are valid.
            finish.setOnClickListener {
                val first = firstPhoneNum.text?.toString() ?: ""
                val second = secondPhoneNum.text?.toString() ?: ""
                val third = thirdPhoneNum.text?.toString() ?: ""

                if (first.isNotEmpty()) {
                    if (first.length !in 5..15) {
                        showErrorToastRes(R.string.first_num_incorrect)
                        return@setOnClickListener
                    }
                }
                if (second.isNotEmpty()) {
                    if (second.length !in 5..15) {
                        showErrorToastRes(R.string.second_num_incorrect)
                        return@setOnClickListener
                    }
                }
                if (third.isNotEmpty()) {
                    if (third.length !in 5..15) {
                        showErrorToastRes(R.string.third_num_incorrect)
                        return@setOnClickListener
                    }
                }

                // Keeps only non-empty numbers, in order, so an empty first field and "12345" in
                // the second give a one-element array. The family-phones call below gets all three
                // fields, empties included.
                val phones = ArrayList<String>()
                if (first.isNotEmpty()) {
                    phones.add(first)
                }
                if (second.isNotEmpty()) {
                    phones.add(second)
                }
                if (third.isNotEmpty()) {
                    phones.add(third)
                }
                // If both bound flags are true, both saves run and the success toast shows twice.
                // If neither is true, nothing is saved, but the event is still posted and the
                // dialog still dismissed. The event and dismiss come after the save calls in the
                // same task, so they run only if those calls return.
                runTask({
                    // Save to whichever bound device type applies
                    if (DeviceSettingsCache.instance.isFSeriesBound) {
                        DeviceCommandService.setSosPhones(phones.toTypedArray())
                        Toaster.showText(R.string.save_successful)
                    }
                    if (DeviceSettingsCache.instance.isJiAiBound) {
                        DeviceCommands.setFamilyPhones(false, first, second, third)
                        Toaster.showText(R.string.save_successful)
                    }
                    EventBus.getDefault().post(FreeMemberGiveEvent())
                    dismiss()
                }, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                })
            }
            // Asks for confirmation, then posts the same event and closes without saving anything.
            notSetYet.setOnClickListener {
                showAlertOnDialog(
                    R.string.confirm_no_set_yet,
                    confirm = {
                        EventBus.getDefault().post(FreeMemberGiveEvent())
                        dismiss()
                    })
            }
        }
    }

    /**
     * Opens a list of the loaded contacts. The chosen index maps back into contacts with
     * getOrNull, so an out-of-range index changes nothing. Labels read "number(remark)": a null
     * number shows as empty, while a null remark prints as "null" through the string template.
     */
    fun showContactPickerFor(view: TextView) {
        if (contacts.isNullOrEmpty()) {
            Toaster.showText(R.string.no_contact_set)
        } else {
            ListDialogFragment(contacts!!,
                {
                    contacts?.getOrNull(it)?.apply {
                        view.text = this.whitenumber
                    }
                },
                {

                    "${it.whitenumber ?: ""}(${it.remark})"
                }).apply {
                // Frameless style; the class's simple name is used as the fragment tag.
                setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, this@DeviceSOSFromWhiteContactDialogFragment.javaClass.simpleName)
        }
    }

    /**
     * Blocks dismissal by an outside touch and sizes the window to the full screen width and 80%
     * of the screen height, anchored to the bottom. For example, a 2000-pixel screen height gives
     * 1600 pixels.
     */
    override fun onStart() {
        super.onStart()
        dialog?.setCanceledOnTouchOutside(false)
        val layoutParams = dialog?.window
        if (layoutParams != null) {
            layoutParams.setLayout(
                AppStorage.instance.screenWidth,
                (0.80 * AppStorage.instance.screenHeight).toInt()
            )
            layoutParams.setGravity(Gravity.BOTTOM)
        }
    }

    /**
     * Fetches contacts in a task; the picker sees them only after this assignment runs.
     */
    override fun loadContacts() {
        runTask({
            contacts = fetchContacts()
        })
    }

    /**
     * Subclasses provide the white-list source; a null or empty result makes the picker show the
     * no-contact toast.
     */
    abstract suspend fun fetchContacts(): List<FSeriesWhiteListContact>?
}
