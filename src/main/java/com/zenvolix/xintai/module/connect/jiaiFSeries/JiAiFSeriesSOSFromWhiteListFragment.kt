/*
 * Lets the user set up to three SOS phone numbers for a device, chosen from the device's
 * white-list contacts. initListeners fills the three fields from the cached settings and loads the
 * contacts in a background task into the contacts field. Tapping a field opens a picker over that
 * list, and each field shows its clear button only while it holds text. Saving checks the
 * non-empty entries and sends all three values to the device. The picker works only after the load
 * task has stored a non-empty contact list.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.core.view.isInvisible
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
import app.session2.DeviceSettingsCache
import app.device.binding.DeviceCommands
import app.util4.Toaster

class JiAiFSeriesSOSFromWhiteListFragment :
    CommonVBFragment<FragmentFSeriesSosFromWhiteListSettingsBinding>() {

    /**
     * Null until the load task in initListeners stores its result; showContactPickerFor shows a
     * toast instead of a picker while this is null or empty.
     */
    private var contacts: List<FSeriesWhiteListContact>? = null

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        viewBinding.saveSetting.setOnClickListener {
            val pn1 = viewBinding.firstPhoneNum.text?.toString()
            val pn2 = viewBinding.secondPhoneNum.text?.toString()
            val pn3 = viewBinding.thirdPhoneNum.text?.toString()

            // Blank fields are allowed and skipped. The checks run in field order, so only the
            // first non-empty entry that fails isValidCodeLength shows its message and stops the
            // save.
            if (!pn1.isNullOrEmpty() && !pn1.isValidCodeLength) {
                showErrorToastRes(R.string.first_num_incorrect)
                return@setOnClickListener
            }
            if (!pn2.isNullOrEmpty() && !pn2.isValidCodeLength) {
                showErrorToastRes(R.string.second_num_incorrect)
                return@setOnClickListener
            }
            if (!pn3.isNullOrEmpty() && !pn3.isValidCodeLength) {
                showErrorToastRes(R.string.third_num_incorrect)
                return@setOnClickListener
            }

            val numbers = mutableListOf<String>()
            pn1?.takeIf { it.isNullOrEmpty().not() }?.let {
                numbers.add(it)
            }
            pn2?.takeIf { it.isNullOrEmpty().not() }?.let {
                numbers.add(it)
            }
            pn3?.takeIf { it.isNullOrEmpty().not() }?.let {
                numbers.add(it)
            }

            // Each value keeps its slot, with an empty string for a blank field. Clearing only the
            // second of "a", "b", "c" sends "a", "", "c", and the third number does not move up.
            // The last two lambdas show and dismiss a progress dialog around the task.
            runTask({
                DeviceCommands.setFamilyPhones(
                    false,
                    pn1.orEmpty(),
                    pn2.orEmpty(),
                    pn3.orEmpty()
                )
                // The OK result is set before pop so that the previous screen receives it when
                // this one closes.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        }

        viewBinding.firstPhoneNum.setOnClickListener {
            showContactPickerFor(viewBinding.firstPhoneNum)
        }

        viewBinding.firstPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // isInvisible hides the clear button but keeps its space, so the layout does not
                // shift as the field empties or fills.
                viewBinding.delFirst.isInvisible = s.isNullOrEmpty()
            }
        })
        viewBinding.delFirst.setOnClickListener {
            // Setting empty text fires afterTextChanged above, which hides this clear button
            // again.
            viewBinding.firstPhoneNum.setText("")
        }

        viewBinding.secondPhoneNum.setOnClickListener {
            showContactPickerFor(viewBinding.secondPhoneNum)
        }

        viewBinding.secondPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.delSecond.isInvisible = s.isNullOrEmpty()
            }
        })
        viewBinding.delSecond.setOnClickListener {
            viewBinding.secondPhoneNum.setText("")
        }

        viewBinding.thirdPhoneNum.setOnClickListener {
            showContactPickerFor(viewBinding.thirdPhoneNum)
        }
        viewBinding.thirdPhoneNum.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                viewBinding.delThird.isInvisible = s.isNullOrEmpty()
            }
        })
        viewBinding.delThird.setOnClickListener {
            viewBinding.thirdPhoneNum.setText("")
        }
    }

    override fun initListeners() {
        // The cached sos value is one comma-separated string. For "111,222" the first two fields
        // are filled and the third gets "" from getOrElse. Any parts after the third are ignored.
        val info = DeviceSettingsCache.instance.jiAiSettings
        if (info != null) {
            val sosPhone = info.sos.orEmpty()
            if (sosPhone.isNotEmpty()) {
                val numbers = sosPhone.split(",")
                viewBinding.firstPhoneNum.setText(numbers.getOrElse(0) { "" })
                viewBinding.secondPhoneNum.setText(numbers.getOrElse(1) { "" })
                viewBinding.thirdPhoneNum.setText(numbers.getOrElse(2) { "" })
            }
        } else {
            // With no cached settings the screen is closed and an error toast explains why.
            pop()
            showErrorToastRes(R.string.device_setting_is_invalid)
        }

        // load the white-list contacts the SOS numbers are picked from
        runTask({
            // The address book is filtered before it is stored. If nothing remains, an alert
            // appears, and both of its buttons close the screen, because no SOS number can be
            // picked.
            contacts = DeviceCommands.filterEmptyMonthContacts(DeviceCommands.queryAddressBook())
            if (contacts.isNullOrEmpty()) {
                showAlertOnFragment(
                    R.string.no_contact_set,
                    { pop() },
                    { pop() },
                )
            }
        }, null, { showProgressDialog(R.string.loading) }, { dismissProgressDialog() })
    }


    private fun showContactPickerFor(inputView: TextView) {
        if (contacts.isNullOrEmpty()) {
            Toaster.showText(R.string.no_contact_set)
            return
        }
        // The emptiness check above ensures contacts is non-null here. The click callback uses
        // getOrNull, so a position outside the list changes nothing. The third lambda supplies
        // each row's label, which is the contact's whitenumber or empty text.
        ListDialogFragment(contacts!!, object : ((Int) -> Unit) {
            override fun invoke(position: Int) {
                contacts?.getOrNull(position)?.let {
                    inputView.setText(it.whitenumber)
                }
            }
        }, { it.whitenumber.orEmpty() })
            .apply {
                // The dialog is shown without a frame and uses the app's DialogFragmentTheme
                // style.
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }
            .show(parentFragmentManager, this::class.java.simpleName)
    }

    override fun initBinding(): FragmentFSeriesSosFromWhiteListSettingsBinding {
        // Inflated without a parent; CommonVBFragment is expected to use the returned binding as
        // this screen's view.
        return FragmentFSeriesSosFromWhiteListSettingsBinding.inflate(layoutInflater)
    }
}
