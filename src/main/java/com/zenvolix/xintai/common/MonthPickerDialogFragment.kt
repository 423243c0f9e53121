/*
 * Hosts a year-and-month wheel picker inside a frameless dialog pinned to the bottom of the
 * screen. show() sets the callback, default date and optional range before the fragment is shown,
 * and setupViews later reads them to build the picker. Confirm calls the picker's returnData(),
 * which sends the selected Date to onSelectedBlock before the dialog closes. Cancel only
 * dismisses, so the callback does not run.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentPickerBinding
import com.zenvolix.xintai.tools.getColorCompat
import utils.getThemeColor
import java.util.Calendar
import java.util.Date

class MonthPickerDialogFragment : CommonVBDialogFragment<DialogFragmentPickerBinding>() {

    companion object {
        fun show(fragmentManager: FragmentManager,
                 defaultDate: Calendar?,
                 minDate: Calendar?,
                 maxDate: Calendar?,
                 onSelectedBlock: ((Date) -> Unit)?) {
            val dialogFragment = MonthPickerDialogFragment()
            dialogFragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialogFragment.onSelectedBlock = onSelectedBlock
            // A null default keeps the field's initial value, the current time when the fragment
            // was created.
            defaultDate?.let { dialogFragment.defaultDate = it }
            dialogFragment.minDate = minDate
            dialogFragment.maxDate = maxDate
            dialogFragment.show(fragmentManager, null)
        }
    }

    var onSelectedBlock: ((Date) -> Unit)? = null
    /**
     * Set before setupViews runs; later changes do not move the built picker.
     */
    var defaultDate = Calendar.getInstance()
    var minDate: Calendar? = null
    var maxDate: Calendar? = null

    override fun setupViews() {
        viewBinding.pickDateTimeTitle.setText(R.string.choose_date)
        // This block runs when ConfirmClickListener calls returnData(), not on every wheel scroll.
        val builder = TimePickerBuilder(context) { date, _ ->
            onSelectedBlock?.invoke(date)
        }.setLayoutRes(R.layout.view_picker_view) {
        }
            .setType(booleanArrayOf(true, true, false, false, false, false))
            .setLabel("", "", "", "", "", "")
            .setContentTextSize(20)
            .setSubCalSize(15)
            .setTitleSize(15)
            .isDialog(false)
            .setDecorView(viewBinding.pickerContainer)
            .isCyclic(false)
            .setDividerColor(hostActivity!!.getThemeColor(R.attr.divider_1))
            .setBgColor(hostActivity!!.getThemeColor(R.attr.windowBg_1))
            .setTextColorOut(getColorCompat(R.color.gray))
            .setTextColorCenter(getColorCompat(R.color.theme))
            .isCenterLabel(false)
            .setGravity(Gravity.CENTER)
        builder.setDate(defaultDate)
        val min = minDate
        val max = maxDate
        // The range is applied only when both bounds are given; a single minimum or maximum is
        // ignored.
        if (min != null && max != null) {
            builder.setRangDate(min, max)
        }
        // With isDialog(false) and the decor view set to pickerContainer, the picker is drawn
        // inside this fragment's layout rather than in its own window.
        val pickerView = builder.build()
        pickerView.setKeyBackCancelable(false)
        // Taps on the picker's container are consumed so they do not fall through to the views
        // behind it.
        pickerView.dialogContainerLayout.setOnClickListener(NoOpClickListener())
        pickerView.show(false)
        viewBinding.cancel.setOnClickListener {
            dismiss()
        }
        viewBinding.confirm.setOnClickListener(ConfirmClickListener(pickerView, this))
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(AppStorage.instance.screenWidth, window.attributes.height)
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun initBinding(): DialogFragmentPickerBinding {
        return DialogFragmentPickerBinding.inflate(layoutInflater)
    }
}
