package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import app.config.DeviceCommandService
import app.util4.Toaster
import com.welvaria.za.R
import com.zenvolix.xintai.common.DeviceSOSSettingDialogFragment
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.isValidCodeLength
import com.zenvolix.xintai.tools.showErrorToastRes

class FSeriesSOSDialogFragment : DeviceSOSSettingDialogFragment() {

    override suspend fun saveSosNumbers(phone1: String, phone2: String, phone3: String): Boolean {
        // 校验号码
        if (phone1.isNotEmpty() && !phone1.isValidCodeLength){
            showErrorToastRes(R.string.first_num_incorrect)
            return false
        }
        if (phone2.isNotEmpty() && !phone2.isValidCodeLength){
            showErrorToastRes(R.string.second_num_incorrect)
            return false
        }
        if (phone3.isNotEmpty() && !phone3.isValidCodeLength){
            showErrorToastRes(R.string.third_num_incorrect)
            return false
        }
        // Numbers are packed in order without gaps, so a number entered only in the third field is
        // sent as the sole entry. If all fields are empty, an empty array is sent.
        val list = arrayListOf<String>()
        if(phone1.isNotEmpty()) {
            list.add(phone1)
        }
        if(phone2.isNotEmpty()) {
            list.add(phone2)
        }
        if(phone3.isNotEmpty()) {
            list.add(phone3)
        }
        runTask({
            DeviceCommandService.setSosPhones(list.toTypedArray(), false)
            Toaster.showMessage(R.string.save_successful)
            dismiss()
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        },onFinally = {
            dismissProgressDialog()
        })
        // False is returned only for a validation failure.
        return true
    }

}
