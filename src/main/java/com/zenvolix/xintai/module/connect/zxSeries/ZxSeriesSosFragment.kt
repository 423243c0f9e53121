/*
 * Edits four contact numbers for a device: the SOS number plus three others. initViews splits the
 * stored "index=number!" string into the four fields. The save button checks each non-empty field,
 * rebuilds the same string and passes it to DeviceRepository.setContactButtons. It then refetches
 * the device settings and pops the fragment. Whether arg1 is set decides two things: which
 * settings source is read, and the flag passed when saving.
 */
package com.zenvolix.xintai.module.connect.zxSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentZxSeriesSosBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.isValidCodeLength
import com.zenvolix.xintai.tools.showErrorToastRes
import app.device4.DeviceRepository
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class ZxSeriesSosFragment : CommonVBFragment<FragmentZxSeriesSosBinding>() {

    /**
     * Read once, on first access, from the fragment arguments. Null or empty selects getS6Settings
     * and a false save flag, while any other value selects getS6SettingsCopy and a true flag.
     */
    private val arg1 by lazy { arguments?.getString("arg1") }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.saveSetting.setOnClickListener {
            runTask({
                val sos = viewBinding.sosPhoneNum.text.toString()
                val first = viewBinding.firstPhoneNum.text.toString()
                val second = viewBinding.secondPhoneNum.text.toString()
                val third = viewBinding.thirdPhoneNum.text.toString()

                // Blank fields are allowed and simply left out. The checks run in field order, so
                // only the first invalid field's message is shown, and nothing is saved.
                if ((sos.isNotEmpty()) && (sos.isValidCodeLength).not()) {
                    showErrorToastRes(R.string.sos_num_incorrect)
                    return@runTask
                }
                if ((first.isNotEmpty()) && (first.isValidCodeLength).not()) {
                    showErrorToastRes(R.string.first_num_incorrect)
                    return@runTask
                }
                if ((second.isNotEmpty()) && (second.isValidCodeLength).not()) {
                    showErrorToastRes(R.string.second_num_incorrect)
                    return@runTask
                }
                if ((third.isNotEmpty()) && (third.isValidCodeLength).not()) {
                    showErrorToastRes(R.string.third_num_incorrect)
                    return@runTask
                }

                // Produces the format that initViews parses. For example, SOS "110" and third
                // "123" give "0=110!3=123!". If every field is blank, the result is an empty
                // string.
                val button = StringBuilder()
                if (sos.isNotEmpty()) button.append("0=${sos}!")
                if (first.isNotEmpty()) button.append("1=${first}!")
                if (second.isNotEmpty()) button.append("2=${second}!")
                if (third.isNotEmpty()) button.append("3=${third}!")

                val saveAndSend = arg1.isNullOrEmpty().not()
                // The whole string goes in as a single list element, not one element per contact.
                DeviceRepository.instance.setContactButtons(
                    saveAndSend,
                    listOf(button.toString())
                )
                DeviceRepository.instance.fetchDeviceSettings()
                Toaster.showMessage(R.string.save_successful)
                pop()
            }, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = { dismissProgressDialog() })
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.sos_help)
        // If no settings object or no normalButton string exists, the method returns early and the
        // fields keep their inflated contents.
        val s6Settings = if (arg1.isNullOrEmpty()) {
            DeviceSettingsCache.instance.getS6Settings()
        } else {
            DeviceSettingsCache.instance.getS6SettingsCopy()
        } ?: return

        // Stored as "index=number" entries separated by '!'
        val sosPhoneNumString = s6Settings.normalButton ?: return
        // Each non-empty chunk must split into exactly two parts on '='. Anything else is skipped,
        // as is an index outside 0 to 3. For example, "1=" becomes ["1", ""] and clears the first
        // field, while "0=1=2" is ignored.
        sosPhoneNumString.split("!").forEach {
            if (it.isNotEmpty()) it.split("=").apply {
                if (this.size == 2) {
                    when (this[0]) {
                        "0" -> viewBinding.sosPhoneNum.setText(this[1])
                        "1" -> viewBinding.firstPhoneNum.setText(this[1])
                        "2" -> viewBinding.secondPhoneNum.setText(this[1])
                        "3" -> viewBinding.thirdPhoneNum.setText(this[1])
                    }
                }
            }
        }
    }

    override fun initBinding(): FragmentZxSeriesSosBinding {
        return FragmentZxSeriesSosBinding.inflate(this.layoutInflater)
    }

}
