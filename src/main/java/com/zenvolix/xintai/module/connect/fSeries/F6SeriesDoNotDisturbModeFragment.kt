/*
 * Lets the user set a do-not-disturb window on the device, with a start time, an end time, the
 * weekdays it repeats on and an on/off switch. Each time picker is seeded from its own Calendar.
 * Its callback writes the chosen time back into that Calendar and shows it as HH:mm. On save, the
 * code checks the weekday mask and the time order. It then sends the labels, switch and mask
 * through DeviceCommandService.setSilentTime inside runTask, with a progress dialog shown around
 * the call.
 */
package com.zenvolix.xintai.module.connect.fSeries

import app.config.DeviceCommandService
import app.util4.Toaster
import util.formatMillis
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentF6SeriesDoNotDisturbBinding
import com.zenvolix.xintai.network.runTask
import java.util.Calendar

class F6SeriesDoNotDisturbModeFragment : CommonVBFragment<FragmentF6SeriesDoNotDisturbBinding>() {

    /**
     * Both calendars start at the current moment and are changed only by their picker callbacks.
     * The save check compares these calendars, not the labels.
     */
    private val beginCalendar = Calendar.getInstance()
    private val endCalendar = Calendar.getInstance()

    //每天一位，从周日开始，1 表示重复
    private val repeatsString: String
        get() {
            // Builds a seven-character mask, Sunday first, one character per checkbox. For
            // example, only Sunday and Saturday checked gives "1000001".
            return "${if (viewBinding.sun.isChecked) "1" else "0"}" +
                    "${if (viewBinding.mon.isChecked) "1" else "0"}" +
                    "${if (viewBinding.tue.isChecked) "1" else "0"}" +
                    "${if (viewBinding.wed.isChecked) "1" else "0"}" +
                    "${if (viewBinding.thu.isChecked) "1" else "0"}" +
                    "${if (viewBinding.fri.isChecked) "1" else "0"}" +
                    "${if (viewBinding.sat.isChecked) "1" else "0"}"
        }

    override fun initViews() {
        // initData later reads viewBindingAppBar to wire the back button, so it has to be set by
        // then.
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.not_disturb_mode_setting)
    }

    override fun initData() {
        //返回键
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        //开始时间
        viewBinding.beginTimeLayout.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, beginCalendar) {
                // The Calendar is overwritten with the picked instant, so reopening the picker
                // starts from the last choice.
                beginCalendar.timeInMillis = it.time
                viewBinding.beginTime.text = formatMillis(beginCalendar.timeInMillis, "HH:mm")
            }
        }

        //结束时间
        viewBinding.endTimeLayout.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, endCalendar) {
                endCalendar.timeInMillis = it.time
                viewBinding.endTime.text = formatMillis(endCalendar.timeInMillis, "HH:mm")
            }
        }

        //确认
        viewBinding.saveSetting.setOnClickListener {
            // The mask is read once, so the value checked below is the same one sent to the
            // device.
            val repeats = repeatsString
            // A mask with no "1" (all seven zeros) means no repeat day was picked.
            if (!repeats.contains("1")) {
                Toaster.showMessage(R.string.plz_set_repeat_mode)
            } else if (beginCalendar.time >= endCalendar.time) {
                Toaster.showMessage(R.string.start_or_end_time_error)
            } else {
                // The block sends the two labels joined as "start-end", for example "08:30-12:00",
                // plus 1 or 0 for the switch. The success toast and pop() come only after
                // setSilentTime returns. The progress dialog is dismissed in onFinally whatever
                // the outcome.
                runTask(this@F6SeriesDoNotDisturbModeFragment,
                    block = {
                        val beginTime = viewBinding.beginTime.text.toString()
                        val endTime = viewBinding.endTime.text.toString()
                        val time = "$beginTime-$endTime"
                        val switch = if (viewBinding.switchToggle.isChecked) 1 else 0
                        DeviceCommandService.setSilentTime(time, switch, repeats)
                        Toaster.showMessage(R.string.save_successful)
                        pop()
                    }, null, onStart = {
                        showProgressDialog(R.string.operating)
                    }, onFinally = {
                        dismissProgressDialog()
                    })
            }
        }
    }

    override fun initBinding(): FragmentF6SeriesDoNotDisturbBinding {
        return FragmentF6SeriesDoNotDisturbBinding.inflate(
            layoutInflater
        )
    }
}
