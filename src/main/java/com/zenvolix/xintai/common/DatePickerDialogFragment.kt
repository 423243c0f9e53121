/*
 * Shows a full-width, bottom-aligned dialog with a year-month-day wheel picker and reports the
 * chosen date through a callback. The static show method creates the fragment, copies the title,
 * bounds, start date and callback onto its fields, then shows it. setupPicker later reads those
 * fields to build the picker inside the dialog's own container. Only the confirm button reads the
 * wheels back, so cancelling never calls the callback.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentPickerBinding
import com.zenvolix.xintai.tools.getColorCompat
import util.getThemeColor
import java.util.Calendar
import java.util.Date

class DatePickerDialogFragment : CommonVBDialogFragment<DialogFragmentPickerBinding>() {
    companion object {
        fun show(
            fragmentManager: FragmentManager,
            defaultDate: Calendar? = null,
            minDate: Calendar? = null,
            maxDate: Calendar? = null,
            title: String? = null,
            onSelectedBlock: ((Date) -> Unit)? = null
        ) {
            // The options are stored as plain fields on the new instance, and they must be set
            // before show adds the fragment, because setupPicker reads them.
            val fragment = DatePickerDialogFragment::class.java.newInstance()
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            fragment.title = title
            fragment.onSelectedBlock = onSelectedBlock
            fragment.minDate = minDate
            fragment.maxDate = maxDate
            defaultDate?.let {
                fragment.selectedDate = it
            }
            fragment.show(fragmentManager, null)
        }
    }

    private var onSelectedBlock: ((Date) -> Unit)? = null
    private var title: String? = null
    private var minDate: Calendar? = null
    private var maxDate: Calendar? = null
    /**
     * Set when the fragment is constructed, so the picker opens on today unless show received a
     * defaultDate.
     */
    private var selectedDate: Calendar = Calendar.getInstance()

    override fun initBinding() = DialogFragmentPickerBinding.inflate(layoutInflater)

    /**
     * Receives the wheel values when returnData is called on confirm; the view argument is not
     * used.
     */
    private fun notifySelected(date: Date, view: View) {
        onSelectedBlock?.invoke(date)
    }

    override fun setupPicker() {
        if (title == null) {
            binding.pickDateTimeTitle.setText(R.string.choose_date)
        } else {
            binding.pickDateTimeTitle.text = title
        }
        // Builds the picker into binding.pickerContainer rather than as a separate dialog. The
        // type flags follow the library's year, month, day, hour, minute, second order, so only
        // the year, month and day wheels show, with empty unit labels.
        val pickerBuilder = TimePickerBuilder(context) { date, view -> notifySelected(date, view) }
            .setLayoutRes(R.layout.view_picker_view) {
                // 使用这个空监听器
            }
            .setType(booleanArrayOf(true, true, true, false, false, false))
            .setLabel("", "", "", "", "", "")
            .setContentTextSize(20)
            .setSubCalSize(15)
            .setTitleSize(15)
            .isDialog(false)
            .setDecorView(binding.pickerContainer)
            .isCyclic(false)
            .setDividerColor(hostActivity!!.getThemeColor(R.attr.divider_1))
            .setBgColor(hostActivity!!.getThemeColor(R.attr.windowBg_1))
            .setTextColorOut(getColorCompat(R.color.gray))
            .setTextColorCenter(getColorCompat(R.color.theme))
            .isCenterLabel(false)
            .setGravity(Gravity.CENTER)

        // A range is set only when minDate is given. It ends at maxDate, or at the time
        // setupPicker runs when maxDate is null. With maxDate alone, no range is applied.
        minDate?.let { _minDate ->
            maxDate?.let { _maxDate ->
                pickerBuilder.setRangDate(_minDate, _maxDate)
            } ?: run {
                pickerBuilder.setRangDate(_minDate, Calendar.getInstance())
            }
        }
        pickerBuilder.setDate(selectedDate)
        val pickerView = pickerBuilder.build()

        pickerView.setKeyBackCancelable(false)
        pickerView.dialogContainerLayout.setOnClickListener {
            // 拦截点击事件, 不会传递到下层引起事件回调
        }
        pickerView.show(false)

        // 自定义按钮
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.confirm.setOnClickListener {
            // returnData pushes the current wheel values into notifySelected, so the callback runs
            // before the dialog closes.
            pickerView.returnData()
            dismiss()
        }
    }

    override fun onStart() {
        super.onStart()
        // Stretches the window to the stored screen width, keeps its current height and pins it to
        // the bottom edge.
        dialog?.window?.let { dialogWindow ->
            dialogWindow.setLayout(
                AppStorage.instance.screenWidth,
                dialogWindow.attributes.height
            )
            dialogWindow.setGravity(Gravity.BOTTOM)
        }
    }
}
