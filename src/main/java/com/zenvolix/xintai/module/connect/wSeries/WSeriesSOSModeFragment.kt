/*
 * Lets the user pick how many times an SOS call repeats, from 1 to 8 or an endless loop, and sends
 * that choice to the device. The dropdown is filled in initViews. The save button turns the chosen
 * text into a number, sends it with DeviceCommands.sendModeCmd105 inside a task with a progress
 * dialog, and then pops the fragment.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.widget.ArrayAdapter
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentWSeriesSosModeBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import app.device3.DeviceCommands
import app.util4.Toaster

class WSeriesSOSModeFragment : CommonVBFragment<FragmentWSeriesSosModeBinding>() {

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.sos_repeat_call_setting)
        // Builds nine entries: "1" to "8", then the localized infinite-loop label.
        val data = mutableListOf<String>().apply {
            for (i in 0 until 8) {
                add("${i + 1}")
            }
            add(getStringRes(R.string.infinite_loop))
        }
        val adapter =
            ArrayAdapter(supportActivity, R.layout.textview_w_series_sos_mode_item, data)
        viewBinding.autoCompleteTextView.setAdapter(adapter)
    }

    override fun initBinding(): FragmentWSeriesSosModeBinding {
        return FragmentWSeriesSosModeBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewBindingAppBar?.run {
            leftButton?.setOnClickListener {
                supportActivity.onBackPressedSupport()
            }
        }
        viewBinding.saveSetting.setOnClickListener {
            // The infinite loop option is sent as 9
            val mode = if (viewBinding.autoCompleteTextView.text.toString() == getStringRes(R.string.infinite_loop)) {
                9
            } else {
                // Text that is not a number, such as an empty field when nothing was chosen,
                // leaves this at 0.
                var temp = 0
                try {
                    temp = viewBinding.autoCompleteTextView.text.toString().toInt()
                } catch (ignored: Exception) {}
                temp
            }
            // A mode of 0 means nothing usable was chosen, and the click does nothing, with no
            // message.
            if (mode > 0) {
                runTask({
                    DeviceCommands.sendModeCmd105(mode)
                    Toaster.showLong(R.string.save_successful)
                    pop()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                })
            }
        }
    }
}
