/*
 * Edits up to three SOS phone numbers, each picked from the device's white-list contacts, and
 * sends them to the device. initListeners fills the fields from the cached K settings. It then
 * loads the address book in the background into contacts, which showContactPicker reads when a
 * field is tapped. If no contacts exist, the user is sent to FSeriesWhiteListContactFragment with
 * request code 500, and onFragmentResult reloads the list when that screen returns. Saving checks
 * each filled field, sends the non-empty numbers in slot order, sets result -1 and leaves the
 * screen.
 */
package com.zenvolix.xintai.module.connect.kSeries

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.device2.DeviceCommands
import app.session2.DeviceSettingsCache
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSosFromWhiteListSettingsBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.module.connect.fSeries.FSeriesWhiteListContactFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.isValidCodeLength
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.showErrorToastRes
import app.util4.Toaster

class KSeriesSOSFromWhiteListFragment :
    CommonVBFragment<FragmentFSeriesSosFromWhiteListSettingsBinding>() {
    /**
     * Stays null until the address book load finishes; showContactPicker treats null and an empty
     * list the same way, refusing to open the picker.
     */
    private var contacts: List<FSeriesWhiteListContact>? = null

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }


        // The lit label lets each validation failure return from this click handler alone,
        // abandoning the save without touching the device.
        binding.saveSetting.setOnClickListener lit@{
            val firstNum = binding.firstPhoneNum.text?.toString()
            val secondNum = binding.secondPhoneNum.text?.toString()
            val thirdNum = binding.thirdPhoneNum.text?.toString()
            // Empty slots are allowed; filled ones must be valid numbers
            if (firstNum.isNullOrEmpty().not() && firstNum?.isValidCodeLength == false) {
                showErrorToastRes(R.string.first_num_incorrect)
                return@lit
            }
            if (secondNum.isNullOrEmpty().not() && secondNum?.isValidCodeLength == false) {
                showErrorToastRes(R.string.second_num_incorrect)
                return@lit
            }
            if (thirdNum.isNullOrEmpty().not() && thirdNum?.isValidCodeLength == false) {
                showErrorToastRes(R.string.third_num_incorrect)
                return@lit
            }

            // Blank slots are dropped and order is kept: first empty, second "123" and third "456"
            // gives ["123", "456"], so the device never receives empty entries.
            val numList = arrayListOf<String>()
            if (firstNum.isNullOrEmpty().not())
                numList.add(firstNum!!)

            if (secondNum.isNullOrEmpty().not())
                numList.add(secondNum!!)

            if (thirdNum.isNullOrEmpty().not())
                numList.add(thirdNum!!)

            // Sends the numbers with the false flag, then sets result -1, shows the success toast
            // and pops; the progress dialog covers the call and is dismissed in onFinally.
            runTask(block = {
                DeviceCommands.sendSos(numList.toTypedArray(), false)
                setFragmentResult(-1, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }

        binding.firstPhoneNum.setOnClickListener {
            showContactPicker(binding.firstPhoneNum)
        }

        // Each field's delete button is shown only while it holds text; clearing via the button,
        // prefilling or the picker's setText all pass through this watcher.
        binding.firstPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.delFirst.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })

        binding.delFirst.setOnClickListener {
            binding.firstPhoneNum.setText("")
        }

        binding.secondPhoneNum.setOnClickListener {
            showContactPicker(binding.secondPhoneNum)
        }

        binding.secondPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.delSecond.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })

        binding.delSecond.setOnClickListener {
            binding.secondPhoneNum.setText("")
        }

        binding.thirdPhoneNum.setOnClickListener {
            showContactPicker(binding.thirdPhoneNum)
        }

        binding.thirdPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                binding.delThird.visibility = if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })

        binding.delThird.setOnClickListener {
            binding.thirdPhoneNum.setText("")
        }

    }

    override fun initListeners() {
        // Without cached settings there is nothing to prefill, so the else branch leaves the
        // screen with an error toast.
        val settings = DeviceSettingsCache.getKSettings()
        if (settings != null) {
            val sosString = settings.sos ?: ""
            if (sosString.isNotEmpty()) {
                // Stored SOS numbers are comma separated
                val numList = sosString.split(",")
                binding.firstPhoneNum.setText(numList.getOrNull(0) ?: "")
                binding.secondPhoneNum.setText(numList.getOrNull(1) ?: "")
                binding.thirdPhoneNum.setText(numList.getOrNull(2) ?: "")
            }
        } else {
            pop()
            showErrorToastRes(R.string.device_setting_is_invalid)
        }

        // Loads the address book and filters it with filterWithoutDeleteMonth. If nothing remains,
        // an alert offers to add contacts (request 500) or leave. onError is empty, so a failed
        // load shows no message and contacts keeps its previous value.
        runTask(block = {
            contacts = DeviceCommands.filterWithoutDeleteMonth(DeviceCommands.getAddressBook())
            if (contacts.isNullOrEmpty()) {
                showAlertOnFragment(
                    R.string.no_contact_set,
                    confirm = {
                        startForResult(FSeriesWhiteListContactFragment(), 500)
                    },
                    cancel = {
                        pop()
                    }
                )
            }
        }, onError = {
        }, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })

    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // 500 matches the request started from the no-contacts alert; the list is reloaded so the
        // picker sees newly added contacts, but an empty result is not re-prompted here.
        if (requestCode == 500) {
            runTask(block = {
                contacts = DeviceCommands.filterWithoutDeleteMonth(DeviceCommands.getAddressBook())
            }, onStart = {
                showProgressDialog(R.string.loading)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    /**
     * The dialog gets the contact list, a selection callback that receives an index, and a label
     * function; the callback looks the index up in contacts again and writes that contact's
     * whitenumber into the tapped field.
     */
    private fun showContactPicker(textView: TextView) {
        if (contacts.isNullOrEmpty()) {
            Toaster.showText(R.string.no_contact_set)
            return
        }
        ListDialogFragment(
            contacts!!,
            {
                contacts?.getOrNull(it)?.let { contact ->
                    textView.setText(contact.whitenumber)
                }
            },
            { it.whitenumber.orEmpty() }
        ).apply {
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            // Shown on the parent fragment manager, tagged with this class's simple name.
            show(
                this@KSeriesSOSFromWhiteListFragment.parentFragmentManager,
                this@KSeriesSOSFromWhiteListFragment::class.java.simpleName
            )
        }
    }

    override fun initViews() {
        // initData reads viewBindingAppBar?.leftButton, so the back-button handler only attaches
        // if this assignment has already happened.
        viewBindingAppBar = binding.appBar
    }

    override fun initBinding(): FragmentFSeriesSosFromWhiteListSettingsBinding {
        return FragmentFSeriesSosFromWhiteListSettingsBinding.inflate(layoutInflater)
    }
}
