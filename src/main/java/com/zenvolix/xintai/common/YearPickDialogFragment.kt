/*
 * A dialog that embeds a year-only TimePickerView inside the layout's pickerContainer instead of
 * opening a separate dialog. The picker starts at selectedCalendar and is limited to a range when
 * both bounds are set. The caller must set these properties before the view is built, because
 * initView reads them only once. Confirm passes the chosen date to dateSelectListener and
 * dismisses, cancel only dismisses, and onStart places a full-width window at the bottom.
 */
package com.zenvolix.xintai.common

import android.view.Gravity
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.TimePickerView
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentPickerBinding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import app.util4.getThemeColor
import java.util.Calendar
import java.util.Date

// 年份选择弹窗
class YearPickDialogFragment : CommonVBDialogFragment<DialogFragmentPickerBinding>() {

    /**
     * Read only in initView, so changes made after the view is built are not shown.
     */
    var title = getStringRes(R.string.choose_date)
    var dateSelectListener: ((Date) -> Unit)? = null
    var selectedCalendar: Calendar = Calendar.getInstance()
    /**
     * Used only when endCalendar is also set. With a start of 2000 and no end, no range is
     * applied.
     */
    var startCalendar: Calendar? = null
    var endCalendar: Calendar? = null

    // 拦截弹窗容器的点击
    private class EmptyClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    private class ConfirmClickListener(
        private val pickerView: TimePickerView,
        private val fragment: YearPickDialogFragment
    ) : View.OnClickListener {
        override fun onClick(v: View?) {
            // returnData hands the wheel's current date to the listener given to
            // TimePickerBuilder, which forwards it to dateSelectListener before the dismiss.
            pickerView.returnData()
            fragment.dismiss()
        }
    }

    companion object {}

    override fun initView() {
        viewBinding.pickDateTimeTitle.text = title
        val activity: FragmentActivity = hostActivity!!
        // The six flags stand for year, month, day, hour, minute and second, and only the year is
        // turned on. With isDialog(false) and the decor view set, the picker is drawn inside
        // pickerContainer.
        val pickerViewBuilder: TimePickerBuilder = TimePickerBuilder(context) { date, _ ->
            dateSelectListener?.invoke(date)
        }.setLayoutRes(R.layout.view_picker_view) { }
            .setType(booleanArrayOf(true, false, false, false, false, false))
            .setLabel("", "", "", "", "", "")
            .setContentTextSize(20)
            .setSubCalSize(15)
            .setTitleSize(15)
            .isDialog(false)
            .setDecorView(viewBinding.pickerContainer)
            .isCyclic(false)
            .setDividerColor(getThemeColor(activity, R.attr.divider_1))
            .setBgColor(getThemeColor(activity, R.attr.windowBg_1))
            .setTextColorOut(getColorCompat(R.color.gray))
            .setTextColorCenter(getColorCompat(R.color.theme))
            .isCenterLabel(false)
            .setGravity(Gravity.CENTER)
            .setDate(selectedCalendar)
        startCalendar?.let { sCal ->
            endCalendar?.let { eCal ->
                pickerViewBuilder.setRangDate(sCal, eCal)
            }
        }

        val pickerView: TimePickerView = pickerViewBuilder.build()
        // Stops the back key from dismissing the embedded picker on its own, apart from the dialog
        // around it.
        pickerView.setKeyBackCancelable(false)
        pickerView.dialogContainerLayout.setOnClickListener(EmptyClickListener())
        // Shows the picker without animation, since it already sits inside the visible dialog.
        pickerView.show(false)
        viewBinding.cancel.setOnClickListener { dismiss() }

        // The listener holds both the picker and this fragment, so it can read the date first and
        // dismiss afterwards.
        viewBinding.confirm.setOnClickListener(ConfirmClickListener(pickerView, this))
    }

    override fun onStart() {
        super.onStart()
        // Runs in onStart, when the window exists. It keeps the current height and makes the width
        // equal to the cached screen width.
        dialog?.window?.let { window ->
            window.setLayout(
                AppStorage.instance.screenWidth,
                window.attributes.height
            )
            // 设置显示位置为底部
            window.setGravity(Gravity.BOTTOM)
        }
    }

    override fun initBinding(): DialogFragmentPickerBinding =
        DialogFragmentPickerBinding.inflate(layoutInflater)
}
