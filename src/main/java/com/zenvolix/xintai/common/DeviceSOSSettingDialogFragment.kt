/*
 * Collects three SOS phone numbers from the dialog and passes them to a save step that each
 * subclass supplies. The dialog closes in two cases: the save reports success, or the user
 * confirms they want to skip. Both exits post the same FreeMemberGiveEvent first, so subscribers
 * are notified whether or not numbers were stored.
 */
package com.zenvolix.xintai.common

import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentDeviceSosSettingsBinding
import com.zenvolix.xintai.event.FreeMemberGiveEvent
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnDialog
import org.greenrobot.eventbus.EventBus

/**
 * 设备SOS联系人设置弹窗
 *
 * 允许用户设置3个SOS联系人
 */
abstract class DeviceSOSSettingDialogFragment : CommonVBDialogFragment<DialogFragmentDeviceSosSettingsBinding>() {


    /**
     * Return true only when saving worked; false leaves the dialog open and posts no event.
     */
    abstract suspend fun saveSosNumbers(firstPhone: String, secondPhone: String, thirdPhone: String): Boolean

    override fun setupListeners() {
        viewBinding.finishButton.setOnClickListener {
            runTask({
                // Values are read when the task runs and passed as-is, so empty fields arrive as
                // empty strings without validation here.
                val firstPhone = viewBinding.firstPhoneNum.text.toString()
                val secondPhone = viewBinding.secondPhoneNum.text.toString()
                val thirdPhone = viewBinding.thirdPhoneNum.text.toString()
                if (saveSosNumbers(firstPhone, secondPhone, thirdPhone)) {
                    EventBus.getDefault().post(FreeMemberGiveEvent())
                    dismiss()
                }
            })
        }

        viewBinding.notSetYet.setOnClickListener {
            // Posting and dismissing happen only inside the confirmation callback, not on the
            // first tap.
            showAlertOnDialog(R.string.confirm_no_set_yet, {
                EventBus.getDefault().post(FreeMemberGiveEvent())
                dismiss()
            })
        }
    }

    override fun initBinding(): DialogFragmentDeviceSosSettingsBinding = DialogFragmentDeviceSosSettingsBinding.inflate(layoutInflater)


}
