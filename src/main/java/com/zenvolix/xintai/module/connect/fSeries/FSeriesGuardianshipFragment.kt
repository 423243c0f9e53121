/*
 * Reads a guardian phone number from the form and sends it to the watch in one of two ways. Save
 * stores it as the centre number, then sets RESULT_OK and closes the page. Listen now sends it as
 * the monitor number and leaves the page open. Both buttons check the number through guardianPhone
 * and run the command inside runTask, with a progress dialog shown before it and dismissed after.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import app.config.DeviceCommandService
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesGuardianBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.isValidCodeLength
import com.zenvolix.xintai.tools.showErrorToastRes

/**
 * The guardian of an F watch: its number is the watch's centre number (CENTER), and "listen now"
 * has the watch call that number back (MONITOR).
 */
class FSeriesGuardianshipFragment : CommonVBFragment<FragmentFSeriesGuardianBinding>() {

    override fun initBinding(): FragmentFSeriesGuardianBinding = FragmentFSeriesGuardianBinding.inflate(layoutInflater)

    override fun initViews() {
        // Handing the app bar binding to the base class lets initData reach its left button
        // through viewCollapseAppBarBinding.
        viewCollapseAppBarBinding = binding.collapseAppBarBinding
        setTitleRes(R.string.guardian)
    }

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        binding.saveSetting.setOnClickListener {
            // An invalid number returns from the listener before runTask, so no progress dialog
            // appears and nothing is sent.
            val phone = guardianPhone() ?: return@setOnClickListener
            runTask(this, {
                DeviceCommandService.setCenterNumber(phone)
                Toaster.showText(R.string.save_successful)
                // The result and pop come after setCenterNumber in the same block, so if that call
                // throws, the page stays open and no result is set.
                setFragmentResult(Activity.RESULT_OK, null)
                pop()
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        }
        binding.listenNow.setOnClickListener {
            val phone = guardianPhone() ?: return@setOnClickListener
            runTask(this, {
                // Unlike saving, this sets no result and does not pop, so the user can trigger
                // listening again.
                DeviceCommandService.setMonitorNumber(phone)
                Toaster.showText(R.string.command_sent)
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        }
    }

    private fun guardianPhone(): String? {
        val phone = binding.phone.text?.toString()
        // Null, empty, or a value that isValidCodeLength rejects all show the same toast and yield
        // null.
        if (phone.isNullOrEmpty() || !phone.isValidCodeLength) {
            showErrorToastRes(R.string.please_input_phone_num)
            return null
        }
        return phone
    }
}
