/*
 * Lets the user edit up to three SOS phone numbers for the device. initViews fills the fields from
 * cached settings, and the save button sends them through DeviceCommands. The arg1 argument picks
 * which cached settings are shown and sets the temporary flag on save, so load and save always
 * agree. The save work runs inside runTask, whose other lambdas show and dismiss a progress
 * dialog.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentJiaiSeriesSosContactBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.isValidCodeLength
import com.zenvolix.xintai.tools.showErrorToastRes
import app.device.binding.DeviceCommands
import app.session2.DeviceSettingsCache
import app.util4.Toaster

class JiAiFSeriesSOSFragment : CommonVBFragment<FragmentJiaiSeriesSosContactBinding>() {

    /**
     * A non-empty value selects the settings copy on load and marks the save as temporary.
     */
    private val argument1 by lazy { arguments?.getString("arg1") }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBinding.saveSetting.setOnClickListener {
            runTask(this, {
                val first = viewBinding.firstPhoneNum.text.toString()
                val second = viewBinding.secondPhoneNum.text.toString()
                val third = viewBinding.thirdPhoneNum.text.toString()
                // An empty field passes and is sent as an empty string. Checks run in order, so
                // only the first bad field is reported and nothing is sent.
                if (first.length > 0 && !first.isValidCodeLength) {
                    showErrorToastRes(R.string.first_num_incorrect)
                    return@runTask
                }
                if (second.length > 0 && !second.isValidCodeLength) {
                    showErrorToastRes(R.string.second_num_incorrect)
                    return@runTask
                }
                if (third.length > 0 && !third.isValidCodeLength) {
                    showErrorToastRes(R.string.third_num_incorrect)
                    return@runTask
                }
                // Mirrors the source choice in initViews, so numbers loaded from the copy are
                // saved back as temporary.
                val isTemp = !argument1.isNullOrEmpty()
                DeviceCommands.setFamilyPhones(isTemp, first, second, third)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.sos_help)
        val jiaiSettings = if (argument1.isNullOrEmpty())
            DeviceSettingsCache.jiAiSettings
        else
            DeviceSettingsCache.jiAiSettingsCopy
        jiaiSettings?.sos?.apply {
            // For example, "110,120" fills the first two fields and leaves the third empty, and
            // entries past the third are ignored. Null settings or null sos leave every field
            // unchanged.
            val phones = split(",")
            viewBinding.firstPhoneNum.setText(phones.getOrElse(0) { "" })
            viewBinding.secondPhoneNum.setText(phones.getOrElse(1) { "" })
            viewBinding.thirdPhoneNum.setText(phones.getOrElse(2) { "" })
        }
    }

    override fun initBinding(): FragmentJiaiSeriesSosContactBinding {
        return FragmentJiaiSeriesSosContactBinding.inflate(layoutInflater)
    }
}
