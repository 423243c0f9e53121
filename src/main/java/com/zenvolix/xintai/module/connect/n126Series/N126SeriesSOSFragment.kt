/*
 * Lets the user edit up to three SOS phone numbers for a device and send them, filling each field
 * from a contact list built from the cached device settings. initListeners fills the fields from
 * the cached comma-separated sos string and loads the contacts, while initData wires the save
 * button, field taps and clear buttons. The private contacts field is shared state: fetchContacts
 * rebuilds it after the initial load, after saving and after a successful fragment result with
 * request code 500, and showContactPicker reads it. Saving checks each non-empty field, then sends
 * the non-empty numbers in field order inside runTask under a progress dialog.
 */
package com.zenvolix.xintai.module.connect.n126Series

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import androidx.core.view.isInvisible
import androidx.core.widget.addTextChangedListener
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesSosFromWhiteListSettingsBinding
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.hexToString
import com.zenvolix.xintai.tools.isValidCodeLength
import com.zenvolix.xintai.tools.showAlertOnFragment
import com.zenvolix.xintai.tools.showErrorToastRes
import app.device.command.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class N126SeriesSOSFragment : CommonVBFragment<FragmentFSeriesSosFromWhiteListSettingsBinding>() {
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        binding.saveSetting.setOnClickListener {
            val firstNum = binding.firstPhoneNum.getText()?.toString()
            val secondNum = binding.secondPhoneNum.getText()?.toString()
            val thirdNum = binding.thirdPhoneNum.getText()?.toString()
            // Empty fields are allowed and skipped; only the first invalid non-empty field is
            // reported, checked in the order first, second, third.
            if (!firstNum.isNullOrEmpty() && !firstNum.isValidCodeLength) {
                showErrorToastRes(R.string.first_num_incorrect)
            } else if (!secondNum.isNullOrEmpty() && !secondNum.isValidCodeLength) {
                showErrorToastRes(R.string.second_num_incorrect)
            } else if (!thirdNum.isNullOrEmpty() && !thirdNum.isValidCodeLength) {
                showErrorToastRes(R.string.third_num_incorrect)
            } else {
                // Blank fields are dropped, so later numbers shift forward: with only the second
                // and third fields filled, nums is [second, third] and two numbers are sent.
                val nums = ArrayList<String>()
                if (!firstNum.isNullOrEmpty()) {
                    nums.add(firstNum)
                }
                if (!secondNum.isNullOrEmpty()) {
                    nums.add(secondNum)
                }
                if (!thirdNum.isNullOrEmpty()) {
                    nums.add(thirdNum)
                }
                // The progress dialog is not cancelable, so the user cannot dismiss it while the
                // command and refetch run; it is dismissed in the final callback.
                runTask(
                    this,
                    {
                        DeviceCommands.sendSosNumbers(nums.toTypedArray(), false)
                        // Contacts are fetched again in the same task, after the send returns, so
                        // the picker reads the settings cache as it stands then.
                        contacts = fetchContacts()
                    },
                    null,
                    { showProgressDialog(R.string.processing, cancelable = false) },
                    {
                        dismissProgressDialog()
                    }
                )
            }
        }

        binding.firstPhoneNum.setOnClickListener {
            showContactPicker(binding.firstPhoneNum)
        }
        // The clear button keeps its layout space but is hidden whenever the field is empty,
        // including after the clear button itself empties it.
        binding.firstPhoneNum.addTextChangedListener(
            afterTextChanged = { s ->
                binding.delFirst.isInvisible = s.isNullOrEmpty()
            }
        )
        binding.delFirst.setOnClickListener {
            binding.firstPhoneNum.setText(String())
        }
        binding.secondPhoneNum.setOnClickListener {
            showContactPicker(binding.secondPhoneNum)
        }
        binding.secondPhoneNum.addTextChangedListener(
            afterTextChanged = { s ->
                binding.delSecond.isInvisible = s.isNullOrEmpty()
            }
        )
        binding.delSecond.setOnClickListener {
            binding.secondPhoneNum.setText(String())
        }
        binding.thirdPhoneNum.setOnClickListener {
            showContactPicker(binding.thirdPhoneNum)
        }
        binding.thirdPhoneNum.addTextChangedListener(
            afterTextChanged = { s ->
                binding.delThird.isInvisible = s.isNullOrEmpty()
            }
        )
        binding.delThird.setOnClickListener {
            binding.thirdPhoneNum.setText(String())
        }
    }

    override fun initListeners() {
        // With no cached settings the fragment pops and shows an error, but the contact-loading
        // task below is still started.
        val settingCache = DeviceSettingsCache.getN126SeriesSettings()
        if (settingCache != null) {
            val sos = settingCache.sos.orEmpty()
            if (sos.isNotEmpty()) {
                // Example: "111,222" fills first with 111 and second with 222, and getOrElse
                // leaves third as ""; any entries after the third are ignored.
                val sNums = sos.split(",")
                binding.firstPhoneNum.setText(sNums.getOrElse(0) { "" })
                binding.secondPhoneNum.setText(sNums.getOrElse(1) { "" })
                binding.thirdPhoneNum.setText(sNums.getOrElse(2) { "" })
            }
        } else {
            pop()
            showErrorToastRes(R.string.device_setting_is_invalid)
        }
        runTask(
            this,
            {
                contacts = fetchContacts()
                if (contacts.isNullOrEmpty()) {
                    // With no contacts, the first callback refetches once the fragment is resumed
                    // and the second pops the fragment.
                    showAlertOnFragment(
                        R.string.no_contact_set,
                        {
                            lifecycleScope.launchWhenResumed {
                                contacts = fetchContacts()
                            }
                        },
                        {
                            pop()
                        }
                    )
                }
            },
            { },
            {
                showProgressDialog(R.string.loading)
            },
            {
                dismissProgressDialog()
            }
        )
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Only a successful result for request code 500 triggers a reload; other results are left
        // to the superclass.
        if (resultCode == Activity.RESULT_OK && requestCode == 500) {
            runTask(lifecycleScope) {
                contacts = fetchContacts()
            }
        }
    }

    /**
     * Stays null until the first fetch finishes; showContactPicker treats null the same as an
     * empty list.
     */
    private var contacts: List<FSeriesContact>? = null
    /**
     * Example: phl "p1,n1,p2,n2" pairs p1 with n1 and p2 with n2, decoding each name with
     * hexToString. An odd entry count yields an empty list, and so does an empty phl, because
     * splitting it gives one empty entry. Contacts whose phone has 10 or fewer characters are
     * dropped.
     */
    private suspend fun fetchContacts(): List<FSeriesContact> = suspendCoroutine { continuation ->
        val settingCache = DeviceSettingsCache.getN126SeriesSettings()
        val phl = settingCache?.phl.orEmpty()
        // Entries alternate between phone number and encoded contact name
        val phlArr = phl.split(",")
        val result: List<FSeriesContact> = if (phlArr.size % 2 == 0) {
            val phones =
                phlArr.filterIndexed { index, _ ->
                    index % 2 == 0
                }
            val names = phlArr.filterIndexed { index, _ ->
                index % 2 == 1
            }
            if (phones.size != names.size) {
                continuation.resume(ArrayList())
            }
            phones.mapIndexed { index, phone ->
                FSeriesContact(names[index].hexToString(), phone)
            }.filter {
                (it.contactPhone?.length ?: 0) > 10
            }.toMutableList()
        } else {
            ArrayList()
        }
        continuation.resume(result)
    }

    private fun showContactPicker(target: TextView) {
        // Copied to a local so the null and empty check holds for the list passed to the dialog.
        val contacts = this.contacts
        if (contacts.isNullOrEmpty()) {
            Toaster.showText(R.string.no_contact_set)
            return
        }
        ListDialogFragment(
            contacts,
            {
                // The chosen index is looked up in the current contacts field; getOrNull ignores
                // an index past its end, leaving the field unchanged.
                this.contacts?.getOrNull(it)?.let { contact ->
                    target.setText(contact.contactPhone)
                }
            },
            {
                "${it.contactName}<${it.contactPhone}>"
            }
        ).apply {
            // The dialog is shown without a frame in the app's dialog theme, tagged with this
            // fragment's class name.
            setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
        }.show(parentFragmentManager, this::class.java.simpleName)
    }

    override fun initViews() {
        // initData reaches the back button through viewBindingAppBar, so that handler attaches
        // only if this assignment has already run.
        this.viewBindingAppBar = binding.appBar
    }

    override fun initBinding(): FragmentFSeriesSosFromWhiteListSettingsBinding {
        // Inflated without a parent; the base class owns attaching the returned root view.
        return FragmentFSeriesSosFromWhiteListSettingsBinding.inflate(layoutInflater)
    }
}
