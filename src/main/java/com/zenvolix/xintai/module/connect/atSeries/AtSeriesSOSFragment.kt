/*
 * Lets the user edit up to three SOS phone numbers kept as one comma-joined string in the cached
 * AT settings' sos field. The current value is split back into the three inputs when the screen
 * fills its fields. The save button validates each non-empty input, joins the filled ones and
 * writes the result back before leaving. Tapping an input opens a picker over contacts parsed from
 * the settings' phl field; this list is loaded on entry and reloaded when a matching fragment
 * result arrives.
 */
package com.zenvolix.xintai.module.connect.atSeries

import android.app.Activity.RESULT_OK
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSosFromWhiteListSettingsBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.isValidCodeLength
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.showErrorToastRes

class AtSeriesSOSFragment : CommonVBFragment<FragmentFSeriesSosFromWhiteListSettingsBinding>() {
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.saveSetting.setOnClickListener {
            val num1 = binding.firstPhoneNum.text?.toString()
            val num2 = binding.secondPhoneNum.text?.toString()
            val num3 = binding.thirdPhoneNum.text?.toString()

            when {
                // Empty inputs are never validated, and only the first failing input is reported,
                // so with bad first and third numbers only the first error toast shows.
                !num1.isNullOrEmpty() && !num1.isValidCodeLength -> showErrorToastRes(R.string.first_num_incorrect)
                !num2.isNullOrEmpty() && !num2.isValidCodeLength -> showErrorToastRes(R.string.second_num_incorrect)
                !num3.isNullOrEmpty() && !num3.isValidCodeLength -> showErrorToastRes(R.string.third_num_incorrect)
                else -> {
                    // Blank inputs are dropped rather than kept as empty slots, so filling only
                    // the second and third saves "num2,num3", which later reloads into the first
                    // and second inputs.
                    val newNums = mutableListOf<String>()
                    if (!num1.isNullOrEmpty()) {
                        newNums.add(num1)
                    }
                    if (!num2.isNullOrEmpty()) {
                        newNums.add(num2)
                    }
                    if (!num3.isNullOrEmpty()) {
                        newNums.add(num3)
                    }

                    runTask(
                        this@AtSeriesSOSFragment,
                        {
                            // With no cached AT settings nothing is stored, but the screen still
                            // closes; an all-empty form stores an empty string.
                            DeviceSettingsCache.instance.getAtSettings()?.sos = newNums.joinToString(",")
                            pop()
                        },
                        null,
                        {
                            // The third and fourth lambdas wrap the work with the loading dialog.
                            showProgressDialog(R.string.loading)
                        },
                        {
                            dismissProgressDialog()
                        }
                    )
                }
            }
        }
        binding.firstPhoneNum.setOnClickListener {
            showContactPicker(binding.firstPhoneNum)
        }
        // Shows the clear button only while the input has text; INVISIBLE keeps the button's
        // layout space. The same pattern repeats for the second and third inputs.
        binding.firstPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                binding.delFirst.visibility = if (editable.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })
        binding.delFirst.setOnClickListener {
            // Clearing the text fires the watcher above, which hides the button again.
            binding.firstPhoneNum.setText("")
        }
        binding.secondPhoneNum.setOnClickListener {
            showContactPicker(binding.secondPhoneNum)
        }
        binding.secondPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                binding.delSecond.visibility = if (editable.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })
        binding.delSecond.setOnClickListener {
            binding.secondPhoneNum.setText("")
        }
        binding.thirdPhoneNum.setOnClickListener {
            showContactPicker(binding.thirdPhoneNum)
        }
        binding.thirdPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable?) {
                binding.delThird.visibility = if (editable.isNullOrEmpty()) View.INVISIBLE else View.VISIBLE
            }

        })
        binding.delThird.setOnClickListener {
            binding.thirdPhoneNum.setText("")
        }
    }

    var contacts: List<FSeriesContact>? = null
    override fun initListeners() {
        DeviceSettingsCache.instance.getAtSettings()?.let { settings ->
            val sos = settings.sos ?: ""
            if (sos.isNotEmpty()) {
                // Entries beyond the third are ignored; missing ones are set to empty through
                // getOrNull, so "a,b" leaves the third input blank.
                val sosArray = sos.split(",")
                binding.firstPhoneNum.setText(sosArray.getOrNull(0) ?: "")
                binding.secondPhoneNum.setText(sosArray.getOrNull(1) ?: "")
                binding.thirdPhoneNum.setText(sosArray.getOrNull(2) ?: "")
            }
        } ?: let {
            pop()
            showErrorToastRes(R.string.device_setting_is_invalid)
        }

        runTask(this@AtSeriesSOSFragment, {
            contacts = loadContacts()
            // With no usable contacts, both alert buttons close the screen.
            if (contacts.isNullOrEmpty()) {
                showAlertOnFragment(
                    R.string.no_contact_set,
                    { pop() },
                    { pop() }
                )
            }
        }, { }, {
            showProgressDialog(R.string.loading)
        }, {
            dismissProgressDialog()
        })
    }


    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only an OK result for request code 500 reloads the contact list.
        if (RESULT_OK == resultCode && REQUEST_CODE_FORCE_REFRESH_DEVICE_SETTING == requestCode) {
            runTask(lifecycleScope, {
                contacts = loadContacts()
            })
        }
    }

    /**
     * 加载联系人数据，此方法要能够正常从手表settings中读取phl字段以及分析，并且此方法应该返回分析之后的所有联系人数据
     */
    private suspend fun loadContacts(): List<FSeriesContact> {
        // 这里要从手表上读取上次保存的联系人数据
        val atSettings = DeviceSettingsCache.instance.getAtSettings()
        val settingContactRawString = atSettings?.phl ?: ""
        // phl alternates name and hex-encoded phone, e.g. "A,x,B,y" gives names [A,B] and phones
        // [x,y]. An empty phl splits into one empty element, so the odd-count check returns no
        // contacts.
        val contactRawData = settingContactRawString.split(",")
        if (contactRawData.size % 2 != 0) {
            return mutableListOf()
        }

        val contactName = contactRawData.filterIndexed { index, _ -> index % 2 == 0 }
        val contactPhone = contactRawData.filterIndexed { index, _ -> index % 2 == 1 }

        if (contactName.size != contactPhone.size) {
            return mutableListOf()
        }
        return contactName.mapIndexed { index, contact ->
            FSeriesContact(contactPhone = contactPhone[index].hexToString(), contactName = contact)
        }.filter {
            // Keeps only contacts whose decoded phone has at least 11 characters; shorter ones
            // never appear in the picker.
            it.contactPhone != null && it.contactPhone!!.length > 10
        }.toMutableList()
    }

    private fun showContactPicker(phoneView: TextView) {
        // Reads the contacts field at tap time, so a null or empty list shows a toast instead of
        // the picker.
        contacts.let {
            if (it.isNullOrEmpty()) {
                Toaster.showText(R.string.no_contact_set)
            } else {
                // The selection callback looks the contact up again by position in contacts, and
                // setting the text triggers that input's clear-button watcher.
                ListDialogFragment<FSeriesContact>(it, { position ->
                    contacts?.getOrNull(position)?.let { contact ->
                        phoneView.text = contact.contactPhone
                    }
                }, { contact -> contact.contactName.orEmpty() }).apply {
                    setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                    // Inside apply, javaClass refers to the dialog, so the tag is the dialog's
                    // class name.
                    show(parentFragmentManager, javaClass.simpleName)
                }
            }
        }
    }

    override fun initViews() {
        // Supplies the app bar whose left button the safe call in initData wires to back
        // navigation.
        viewBindingAppBar = binding.appBar
    }

    override fun initBinding(): FragmentFSeriesSosFromWhiteListSettingsBinding {
        // Inflated without a parent view.
        return FragmentFSeriesSosFromWhiteListSettingsBinding.inflate(layoutInflater)
    }
}

/**
 * File-private request code matched in onFragmentResult to trigger the contact reload.
 */
private const val REQUEST_CODE_FORCE_REFRESH_DEVICE_SETTING = 500
