/*
 * Shows a bottom-anchored dialog holding an hour-and-minute wheel, built by the pickerview library
 * inside the binding's pickerContainer. The static show creates the fragment and stores the
 * callback and optional starting Calendar before showing it. That order matters because initView
 * reads calendar. The dialog's confirm button calls returnData, which has the picker report its
 * date to onConfirm and so to onDateSelected. Cancel closes without a result. onStart stretches
 * the window to the stored screen width and pins it to the bottom.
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
                // Without a default date, the Calendar created at field initialisation (the
                // current time) is used.
                fragment.calendar = it
            }
            fragment.show(fragmentManager, null)
        }
    }


    override fun initView() {
        binding.pickDateTimeTitle.setText(R.string.choose_time)

        TimePickerBuilder(context) { date, v -> onConfirm(date, v) }.run {
            // Only the fourth and fifth entries are true, which in the library's year-to-second
            // order shows just the hour and minute wheels.
            setLayoutRes(R.layout.view_picker_view) { v -> onCustomLayout(v) }
                .setType(booleanArrayOf(false, false, false, true, true, false))
                .setLabel("", "", "", "", "", "")
                .setContentTextSize(20)
                .setSubCalSize(15)
                .setTitleSize(15)
                .isDialog(false)
                .setDecorView(binding.pickerContainer)
                .isCyclic(false)
                .setDividerColor(hostActivity!!.getThemeColor(R.attr.divider_1))
                .setBgColor(hostActivity!!.getThemeColor(R.attr.windowBg_1))
                .setTextColorOut(R.color.gray.getColorCompat())
                .setTextColorCenter(R.color.theme.getColorCompat())
                .isCenterLabel(false)
                .setGravity(Gravity.CENTER)
            setDate(calendar)
            build()
        }.apply {
            setKeyBackCancelable(false)
            dialogContainerLayout.setOnClickListener { }
            // Shows the picker inside the container without animation.
            show(false)

            // The qualified this is needed because inside apply the receiver is the picker, whose
            // own dismiss would otherwise be called.
            binding.cancel.setOnClickListener { this@TimePickerDialogFragment.dismiss() }
            binding.confirm.setOnClickListener {
                returnData()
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
