package com.zenvolix.xintai.common

import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentPickerBinding
import com.zenvolix.xintai.tools.getColorCompat
import app.util4.getThemeColor
import java.util.Calendar
import java.util.Date

class TimePickerDialogFragment : CommonVBDialogFragment<DialogFragmentPickerBinding>() {

    private var onDateSelected: ((Date) -> Unit)? = null

    private var calendar: Calendar = Calendar.getInstance()

    companion object {
        fun show(
            fragmentManager: FragmentManager,
            defaultDate: Calendar? = null,
            onSelectedBlock: ((Date) -> Unit)? = null
        ) {
            val fragment = TimePickerDialogFragment::class.java.newInstance()
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            fragment.onDateSelected = onSelectedBlock
            defaultDate?.also {
                fragment.calendar = it
            }
            fragment.show(fragmentManager, null)
        }
    }


    override fun initView() {
        binding.pickDateTimeTitle.setText(R.string.choose_time)

        r4.a_2(context) { date, v -> onConfirm(date, v) }.run {
            m(R.layout.view_picker_view) { v -> onCustomLayout(v) }
                .v(booleanArrayOf(false, false, false, true, true, false))
                .l("", "", "", "", "", "")
                .e(20)
                .u(15)
                .q(15)
                .b(false)
                .g(binding.pickerContainer)
                .c(false)
                .h(hostActivity!!.getThemeColor(R.attr.divider_1))
                .o(hostActivity!!.getThemeColor(R.attr.windowBg_1))
                .s(R.color.gray.getColorCompat())
                .r(R.color.theme.getColorCompat())
                .n(false)
                .j(17)
            f(calendar)
            a()
        }.apply {
            w(false)
            j().setOnClickListener { }
            s(false)

            binding.cancel.setOnClickListener { this@TimePickerDialogFragment.dismiss() }
            binding.confirm.setOnClickListener {
                C()
                this@TimePickerDialogFragment.dismiss()
            }

        }
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.also {
            it.setLayout(
                AppStorage.instance.screenWidth,
                it.attributes.height
            )
            it.setGravity(Gravity.BOTTOM)
        }
    }


    private fun onConfirm(date: Date, v: View) {
        onDateSelected?.invoke(date)
    }

    private fun onCustomLayout(v: View) {

    }


    override fun initBinding(): DialogFragmentPickerBinding =
        DialogFragmentPickerBinding.inflate(layoutInflater)
}
