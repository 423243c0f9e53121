/*
 * Shows a bottom-aligned dialog with year, month, day, hour and minute wheels and passes the
 * confirmed time to a callback, refusing any time later than now. The static show copies the
 * options onto the fragment's fields, and setupPicker builds the picker from them and keeps it in
 * pickerView. While the user scrolls, onPickerTimeChanged pulls a time later today back to the
 * current minute. The isUpdatingTime flag stops the picker's own change callback from re-entering
 * it. Confirm reads the wheels through returnData into onConfirmSelected, which checks the value
 * against the clock again.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentPickerBinding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import app.util4.AppLogger
import app.util4.Toaster
import util.getThemeColor
import java.util.Calendar
import java.util.Date

class DateTimePickerDialogFragment : CommonVBDialogFragment<DialogFragmentPickerBinding>() {
    companion object {
        fun show(
            fragmentManager: FragmentManager,
            defaultDate: Calendar? = null,
            minDate: Calendar? = null,
            maxDate: Calendar? = null,
            title: String? = null,
            // 注意, 选择确认后才会触发
            onSelectedBlock: ((Date) -> Unit)? = null
        ) {
            val fragment = DateTimePickerDialogFragment::class.java.newInstance()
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
     * Kept after build so the change handler can move the wheels; while it is still null, the
     * handler returns without touching them.
     */
    private var pickerView: TimePickerView? = null
    /**
     * True only while setDate runs inside onPickerTimeChanged; the finally block resets it even if
     * setDate throws.
     */
    private var isUpdatingTime = false

    private var selectedDate: Calendar = Calendar.getInstance()

    override fun initBinding() = DialogFragmentPickerBinding.inflate(layoutInflater)

    private fun onConfirmSelected(date: Date, view: View) {
        // Compares against the clock at confirm time. A value later than now shows the
        // time_select_error toast and skips the callback, and the dialog still closes because the
        // confirm handler dismisses after returnData.
        if (Calendar.getInstance().timeInMillis < date.time) {
            Toaster.showMessage(getStringRes(R.string.time_select_error))
        } else {
            onSelectedBlock?.invoke(date)
        }
    }

    private fun onPickerTimeChanged(date: Date) {
        // 防止 setDate 回调时重入
        if (isUpdatingTime) return

        val selectedCalendar = Calendar.getInstance().apply {
            time = date
        }

        val now = Calendar.getInstance()

        // True when there is no maxDate, or when maxDate falls on the same year and day-of-year as
        // now; otherwise the clamp below is skipped.
        val isSameDay = maxDate?.let { maxDate ->
            val maxCalendar = Calendar.getInstance().apply {
                timeInMillis = maxDate.timeInMillis
            }
            maxCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
                    maxCalendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)
        } ?: true

        // 如果选中的时间超过了当前时间且是今天，则更新为当前时间
        if (isSameDay &&
            selectedCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR) &&
            selectedCalendar.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) && (
                    (selectedCalendar.get(Calendar.HOUR_OF_DAY) > now.get(Calendar.HOUR_OF_DAY)) ||
                            (selectedCalendar.get(Calendar.HOUR_OF_DAY) == now.get(Calendar.HOUR_OF_DAY) &&
                                    selectedCalendar.get(Calendar.MINUTE) > now.get(Calendar.MINUTE))
                    )
        ) {
            // Example: at 14:30 today, scrolling to 16:05 or to 14:45 today resets the wheels to
            // 14:30, with seconds and milliseconds zeroed. 14:30 itself, any earlier time, or any
            // other day is left as picked.
            selectedCalendar.set(Calendar.HOUR_OF_DAY, now.get(Calendar.HOUR_OF_DAY))
            selectedCalendar.set(Calendar.MINUTE, now.get(Calendar.MINUTE))
            selectedCalendar.set(Calendar.SECOND, 0)
            selectedCalendar.set(Calendar.MILLISECOND, 0)

            // Without a built picker nothing is pushed back. The flag wraps setDate because moving
            // the wheels can fire the change listener again.
            val picker = pickerView ?: return
            isUpdatingTime = true
            try {
                picker.setDate(selectedCalendar)
            } catch (e: Exception) {
                AppLogger.e("DateTimePicker", "setDate failed: ${e.message}")
            } finally {
                isUpdatingTime = false
            }
        }
    }

    override fun setupPicker() {
        if (title == null) {
            binding.pickDateTimeTitle.setText(R.string.choose_date)
        } else {
            binding.pickDateTimeTitle.text = title
        }
        val currentDate = maxDate ?: Calendar.getInstance()
        val pickerBuilder = TimePickerBuilder(context) { date, v -> onConfirmSelected(date, v) }
            .setLayoutRes(R.layout.view_picker_view) {
                noOpPickerClick(it)
            }
            .setType(booleanArrayOf(true, true, true, true, true, false))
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

        // A range is applied only when minDate is given, ending at maxDate or, without one, at the
        // time setupPicker runs.
        minDate?.let { _minDate ->
            maxDate?.let { _maxDate ->
                pickerBuilder.setRangDate(_minDate, _maxDate)
            } ?: run {
                pickerBuilder.setRangDate(_minDate, Calendar.getInstance())
            }
        }
        pickerBuilder.setDate(selectedDate)
        // Registered before build so that every wheel change passes through the same-day clamp in
        // onPickerTimeChanged.
        pickerBuilder.setTimeSelectChangeListener { date ->
            onPickerTimeChanged(date)
        }
        pickerView = pickerBuilder.build()

        pickerView?.setKeyBackCancelable(false)
        pickerView?.dialogContainerLayout?.setOnClickListener {
            // 拦截点击事件, 不会传递到下层引起事件回调
        }
        pickerView?.show(false)

        // 自定义按钮
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.confirm.setOnClickListener {
            // returnData sends the current wheel values to onConfirmSelected before the dialog is
            // dismissed.
            pickerView?.returnData()
            dismiss()
        }
    }

    private fun noOpPickerClick(view: View) {
        // 使用这个空监听器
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
