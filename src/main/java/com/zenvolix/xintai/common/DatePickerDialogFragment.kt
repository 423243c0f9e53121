package com.zenvolix.xintai.common

import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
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
            // setStyle has to run before show(), because the style only applies when the dialog is
            // created.
            val fragment = DatePickerDialogFragment::class.java.newInstance()
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            fragment.title = title
            fragment.onSelectedBlock = onSelectedBlock
            fragment.minDate = minDate
            fragment.maxDate = maxDate
            // Without a defaultDate, selectedDate keeps the time this instance was created.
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
     * Defaults to the moment the fragment was constructed, not the moment the picker is shown.
     */
    private var selectedDate: Calendar = Calendar.getInstance()

    override fun initBinding() = DialogFragmentPickerBinding.inflate(layoutInflater)

    private fun notifySelected(date: Date, view: View) {
        onSelectedBlock?.invoke(date)
    }

    override fun setupPicker() {
        if (title == null) {
            binding.pickDateTimeTitle.setText(R.string.choose_date)
        } else {
            binding.pickDateTimeTitle.text = title
        }
        val pickerBuilder = r4.a_2(context) { date, view -> notifySelected(date, view) }
            .m(R.layout.view_picker_view) {
                // 使用这个空监听器
            }
            .v(booleanArrayOf(true, true, true, false, false, false))
            .l("", "", "", "", "", "")
            .e(20)
            .u(15)
            .q(15)
            .b(false)
            .g(binding.pickerContainer)
            .c(false)
            .h(hostActivity!!.getThemeColor(R.attr.divider_1))
            .o(hostActivity!!.getThemeColor(R.attr.windowBg_1))
            .s(getColorCompat(R.color.gray))
            .r(getColorCompat(R.color.theme))
            .n(false)
            .j(17)

        // With only minDate given, the current time is passed as the upper bound. With no minDate,
        // neither bound is passed, even if maxDate is set.
        minDate?.let { _minDate ->
            maxDate?.let { _maxDate ->
                pickerBuilder.p(_minDate, _maxDate)
            } ?: run {
                pickerBuilder.p(_minDate, Calendar.getInstance())
            }
        }
        // Passed after the bounds, so the initial date is applied last.
        pickerBuilder.f(selectedDate)
        val pickerView = pickerBuilder.a()

        pickerView.w(false)
        pickerView.dialogContainerLayout.setOnClickListener {
            // 拦截点击事件, 不会传递到下层引起事件回调
        }
        pickerView.s(false)

        // 自定义按钮
        binding.cancel.setOnClickListener {
            dismiss()
        }
        binding.confirm.setOnClickListener {
            pickerView.C()
            dismiss()
        }
    }

    /**
     * Applied after super.onStart, once the dialog window exists. The dialog spans the full stored
     * screen width, keeps its own height and sits at the bottom of the screen.
     */
    override fun onStart() {
        super.onStart()
        dialog?.window?.let { dialogWindow ->
            dialogWindow.setLayout(
                AppStorage.instance.screenWidth,
                dialogWindow.attributes.height
            )
            dialogWindow.setGravity(Gravity.BOTTOM)
        }
    }
}
