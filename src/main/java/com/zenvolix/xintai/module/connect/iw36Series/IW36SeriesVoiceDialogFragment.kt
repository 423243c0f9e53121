/*
 * Takes a message and a voice switch from a dialog and sends both through
 * DeviceCommandSender.sendAlarmMessage inside runTask. An empty message keeps the dialog open with
 * a hint, and the dialog closes only after the send call has returned.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.view.LayoutInflater
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentIw36VoiceBinding
import com.zenvolix.xintai.network.runTask
import device.command.DeviceCommandSender

/**
 * Sends a warning message for the IW36 watch to show, read aloud when the voice switch is on
 * (the series' 0x40 message command).
 */
class IW36SeriesVoiceDialogFragment : CommonVBDialogFragment<DialogFragmentIw36VoiceBinding>() {

    override fun initListeners() {
        viewBinding.cancel.setOnClickListener { dismiss() }
        viewBinding.confirm.setOnClickListener {
            val content = viewBinding.voiceContent.text.toString()
            if (content.isEmpty()) {
                Toaster.showText(R.string.plz_input_remark)
                return@setOnClickListener
            }
            // The switch is read on the click, before the task starts, so the value sent is the
            // one shown when confirm was pressed.
            val voice = viewBinding.voiceSwitch.isChecked
            runTask({
                DeviceCommandSender.sendAlarmMessage(voice, content)
                Toaster.showText(R.string.command_sent)
                dismiss()
            })
        }
    }

    override fun initBinding() = DialogFragmentIw36VoiceBinding.inflate(LayoutInflater.from(requireContext()))
}
