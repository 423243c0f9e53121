/*
 * Lets the user set up to three SOS phone numbers for a device, picked from its white-list
 * contacts. initListeners fills the three fields from the cached settings' comma-separated sos
 * string and loads the contacts in a background task, offering to open the contact screen when
 * there are none. Tapping a field opens a list dialog of those contacts, and after each edit a
 * field's clear button is shown or hidden. Saving checks each non-empty field, sends the non-empty
 * numbers in field order, sets result -1 and pops.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSosFromWhiteListSettingsBinding
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.isValidCodeLength
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.showErrorToastRes
import app.config.DeviceCommandService
import app.session2.DeviceSettingsCache
import toast.AppToast

class FSeriesSOSFromWhiteListFragment :
    CommonVBFragment<FragmentFSeriesSosFromWhiteListSettingsBinding>() {
    /**
     * Filled by the task in initListeners and null until it finishes, so showContactPicker only
     * toasts if tapped before loading ends.
     */
    private var contacts: List<FSeriesWhiteListContact>? = null

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }

        binding.saveSetting.setOnClickListener {
            val num1 = binding.firstPhoneNum.text?.toString()
            val num2 = binding.secondPhoneNum.text?.toString()
            val num3 = binding.thirdPhoneNum.text?.toString()
            // Fields are checked in order and empty ones skip the length check, so with num1 empty
            // and num2 too short the second_num_incorrect toast shows and nothing is sent.
            when {
                !num1.isNullOrEmpty() && !num1.isValidCodeLength -> {
                    showErrorToastRes(R.string.first_num_incorrect)
                    return@setOnClickListener
                }

                !num2.isNullOrEmpty() && !num2.isValidCodeLength -> {
                    showErrorToastRes(R.string.second_num_incorrect)
                    return@setOnClickListener
                }

                !num3.isNullOrEmpty() && !num3.isValidCodeLength -> {
                    showErrorToastRes(R.string.third_num_incorrect)
                    return@setOnClickListener
                }

                else -> {
                    // Empty fields are dropped, so gaps collapse: filling only the second and
                    // third fields sends [num2, num3], and on reload these land in the first and
                    // second fields.
                    var sosPhones = mutableListOf<String>()
                    if (!num1.isNullOrEmpty()) {
                        sosPhones.add(num1)
                    }
                    if (!num2.isNullOrEmpty()) {
                        sosPhones.add(num2)
                    }
                    if (!num3.isNullOrEmpty()) {
                        sosPhones.add(num3)
                    }
                    runTask({
                        DeviceCommandService.setSosPhones(sosPhones.toTypedArray(), false)
                        // The result, toast and pop run only after setSosPhones returns inside the
                        // task, so a failed send leaves the screen open.
                        setFragmentResult(-1, null)
                        AppToast.showText(R.string.save_successful)
                        pop()
                    }, null, onStart = {
                        showProgressDialog(R.string.operating)
                    }, onFinally = {
                        dismissProgressDialog()
                    })
                }
            }
        }
        binding.firstPhoneNum.setOnClickListener {
            showContactPicker(binding.firstPhoneNum)
        }
        // Keeps the clear button in step with the text, whether the text came from typing, the
        // picker or the clear button.
        binding.firstPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.delFirst.visibility =
                    if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })
        // Setting empty text fires the watcher above, which hides this button.
        binding.delFirst.setOnClickListener {
            binding.firstPhoneNum.setText("")
        }

        binding.secondPhoneNum.setOnClickListener {
            showContactPicker(binding.secondPhoneNum)
        }

        binding.secondPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.delSecond.visibility =
                    if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })
        binding.delSecond.setOnClickListener {
            binding.secondPhoneNum.setText("")
        }
        binding.thirdPhoneNum.setOnClickListener {
            showContactPicker(binding.thirdPhoneNum)
        }
        binding.thirdPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                binding.delThird.visibility =
                    if (s.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })
        binding.delThird.setOnClickListener {
            binding.thirdPhoneNum.setText("")
        }

    }

    override fun initListeners() {
        (DeviceSettingsCache.getFSettings())?.apply {
            val phoneText = this.sos ?: ""
            // SOS numbers are stored as one comma-separated string
            if (phoneText.isNotEmpty()) {
                // Example: "111,222" gives phones of size 2, so the fields become "111", "222" and
                // ""; entries past the third are ignored. An empty sos string skips this block and
                // leaves the fields unchanged.
                val phones = phoneText.split(",")
                binding.firstPhoneNum.setText(when {
                    phones.count() > 0 -> phones[0]
                    else -> ""
                })
                binding.secondPhoneNum.setText(when {
                    phones.count() > 1 -> phones[1]
                    else -> ""
                })
                binding.thirdPhoneNum.setText(when {
                    phones.count() > 2 -> phones[2]
                    else -> ""
                })
            }
        } ?: run {
            // The contact-loading task below still starts after this, because it sits outside the
            // elvis branch.
            pop()
            showErrorToastRes(R.string.device_setting_is_invalid)
        }
        runTask({
            // The address book is fetched first and then passed through
            // getContactsWithoutDeleteMonth; the list that comes back is what every picker dialog
            // shows.
            contacts = DeviceCommandService.getContactsWithoutDeleteMonth(
                DeviceCommandService.getAddressBook()
            )
            if (contacts.isNullOrEmpty()) {
                // Confirm opens FSeriesWhiteListContactFragment with request code 500, and cancel
                // leaves this screen.
                this@FSeriesSOSFromWhiteListFragment.showAlertOnFragment(
                    messageRes = R.string.no_contact_set, confirm = {
                        startForResult(
                            FSeriesWhiteListContactFragment(),
                            500
                        )
                    }, cancel = {
                        pop()
                    })
            }
        }, null, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    /**
     * Uses each contact's whitenumber both as the list label and as the value written into target,
     * so a contact with a null whitenumber shows as blank text.
     */
    private fun showContactPicker(target: TextView) {
        if (contacts.isNullOrEmpty()) {
            AppToast.showText(R.string.no_contact_set)
            return
        }
        ListDialogFragment(
            contacts!!,
            { position ->
                contacts?.getOrNull(position)?.let {
                    // getOrNull ignores a position outside the list, and the write fires target's
                    // watcher so its clear button appears.
                    target.text = it.whitenumber
                }
            }, { it.whitenumber.orEmpty() }).apply {
            setStyle(
                DialogFragment.STYLE_NO_FRAME,
                R.style.DialogFragmentTheme
            )
        }.show(parentFragmentManager, javaClass.simpleName)
    }

    override fun initViews() {
        // The app bar must be set here, because initData reads it back through
        // getViewBindingAppBar to attach the back action.
        setViewBindingAppBar(binding.appBar)
    }

    override fun initBinding(): FragmentFSeriesSosFromWhiteListSettingsBinding {
        return FragmentFSeriesSosFromWhiteListSettingsBinding.inflate(layoutInflater)
    }

}
