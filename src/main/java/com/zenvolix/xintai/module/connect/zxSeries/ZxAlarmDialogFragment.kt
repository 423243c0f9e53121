/*
 * Edits or deletes one alarm in a list and then pushes the whole list to the device. Callers set
 * alarms, selectedIndex, syncToDevice and onCompleted before showing the dialog. refreshViews
 * fills the hour and minute wheels and the day checkboxes from the alarm at selectedIndex, or uses
 * defaults when there is none. Save builds an S6Alarm from the controls and puts it in the list,
 * while delete removes the entry after a confirmation. Both then send every alarm through
 * DeviceRepository.setClock, refetch settings, call onCompleted and close, all inside runTask
 * behind a progress dialog.
 */
package com.zenvolix.xintai.module.connect.zxSeries

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBDialogFragment
import com.zenvolix.xintai.databinding.DialogFragmentZxAlarmBinding
import com.zenvolix.xintai.entity.S6Alarm
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showAlertOnDialog
import com.zenvolix.xintai.tools.showErrorToastRes
import app.device4.DeviceRepository
import app.util4.getThemeColor
class ZxAlarmDialogFragment : CommonVBDialogFragment<DialogFragmentZxAlarmBinding>() {

    var syncToDevice: Boolean = false
    var alarms: MutableList<S6Alarm> = mutableListOf()
    /**
     * A value equal to or past alarms.size means a new alarm is being created, and the delete
     * button is hidden in that case.
     */
    var selectedIndex: Int = 0
    var onCompleted: (() -> Unit)? = null

    override fun initBinding(): DialogFragmentZxAlarmBinding =
        DialogFragmentZxAlarmBinding.inflate(LayoutInflater.from(requireContext()))

    override fun bindListeners() {
        with(viewBinding) {
            saveSetting.setOnClickListener {
                runTask({
                    // Repeat days are stored as a string of checked day indices
                    val stringBuilder = StringBuilder()
                    // Each checked box adds its position as a digit. For example, if the first and
                    // third boxes are checked, week becomes "02".
                    for (x in 0 until viewBinding.checkBoxLayout.childCount) {
                        if ((viewBinding.checkBoxLayout.getChildAt(x) as CheckBox).isChecked)
                            stringBuilder.append(x.toString())
                    }

                    // return@runTask leaves only the task block, so the dialog stays open and
                    // onCompleted is not called.
                    if (stringBuilder.isEmpty()) {
                        showErrorToastRes(R.string.plz_set_repeat_mode)
                        return@runTask
                    }

                    val index = selectedIndex
                    val hour = viewBinding.hourPicker.currentItem
                    val minute = viewBinding.minutePicker.currentItem
                    val week = stringBuilder.toString()
                    // A saved alarm is always marked enabled. The hour and minute come straight
                    // from the wheel positions, which match the values because both adapters start
                    // at 0.
                    val token = S6Alarm(index, true, hour, minute, week)

                    // An out-of-range index appends at the end. For example, selectedIndex 5 with
                    // 2 alarms stores the alarm at position 2, while its own index field stays 5.
                    if (alarms.isEmpty() || index >= alarms.size) {
                        alarms.add(token)
                    } else {
                        alarms[index] = token
                    }

                    with(DeviceRepository) {
                        // The full list is sent, not only the edited alarm.
                        setClock(syncToDevice, alarms.map { it.toStr() })
                        fetchDeviceSettings()
                    }
                    onCompleted?.invoke()
                    dismiss()
                }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
            }

            delete.setOnClickListener {
                showAlertOnDialog(R.string.confirm_delete_alarm, {
                    runTask({
                        // selectedIndex is valid here because the delete button is shown only when
                        // it points inside the list.
                        alarms.removeAt(selectedIndex)
                        with(DeviceRepository) {
                            if (alarms.isEmpty()) {
                                setClock(syncToDevice, listOf(""))
                            } else {
                                setClock(syncToDevice, alarms.map { it.toStr() })
                            }
                            fetchDeviceSettings()
                        }
                        onCompleted?.invoke()
                        dismiss()
                    }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
                })
            }
        }
    }

    override fun refreshViews() {
        setupWheels()
        viewBinding.delete.visibility =
            if (alarms.isEmpty() || selectedIndex >= alarms.size) View.GONE else View.VISIBLE

        // A box is checked when the alarm's weeks string contains its position digit. With no
        // alarm at the index, every box is cleared.
        val weeks = alarms.getOrNull(selectedIndex)?.weeks
        for (x in 0 until viewBinding.checkBoxLayout.childCount) {
            (viewBinding.checkBoxLayout.getChildAt(x) as CheckBox).isChecked =
                weeks != null && weeks.contains(x.toString())
        }
    }

    private fun setupWheels() {
        val token = alarms.getOrNull(selectedIndex)
        viewBinding.hourPicker.apply {
            setTextSize(20f)
            setTextColorCenter(requireActivity().getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ArrayWheelAdapter((0..23).toMutableList())
            // With no alarm at the index, the wheels default to 12:30.
            currentItem = token?.hour ?: 12
            requestLayout()
        }

        viewBinding.minutePicker.apply {
            setTextSize(20f)
            setTextColorCenter(requireActivity().getThemeColor(R.attr.colorPrimary))
            setItemsVisibleCount(5)
            setAlphaGradient(true)
            setCyclic(true)
            adapter = ArrayWheelAdapter((0..59).toMutableList())
            currentItem = token?.minute ?: 30
            requestLayout()
        }
    }
}
