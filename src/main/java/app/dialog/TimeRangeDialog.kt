/*
 * Lets the user pick a daily start and end time, each on an hour/minute wheel embedded in the
 * BaseDialog content area, and reports them as four-digit HHmm strings. The init block builds both
 * pickers, installs the view through setCustomView and replaces the confirm callback, all before
 * BaseDialog.onCreate reads them. Each wheel writes its selection into its own Calendar only when
 * returnData is called. For that reason, confirm pulls both values first and then requires the end
 * to be at least three hours after the start.
 */
package app.dialog

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.util4.Toaster
import app.util4.getHourOfDay
import app.util4.getMinute
import app.util4.withTime
import com.bigkoo.pickerview.view.TimePickerView
import com.welvaria.za.R
import com.zenvolix.xintai.tools.splitByLength
import com.bigkoo.pickerview.builder.TimePickerBuilder
import java.util.Calendar
import java.util.Date

/**
 * The title comes from a string resource and the close icon is hidden. With BaseDialog's
 * setCancelable(false), only cancel or confirm can close this dialog.
 */
class TimeRangeDialog(context: Context, start: String, end: String, private val onConfirm: (String, String) -> Unit): BaseDialog(context, context.getString(R.string.set_auto_care_time_range), isHideIvClose = true) {

    /**
     * Each calendar holds one end of the range: it is seeded from start or end when they parse,
     * otherwise it keeps the current time, and its picker's selection callback overwrites it.
     */
    private val defaultStartDate = Calendar.getInstance()
    private val defaultEndDate = Calendar.getInstance()
    private lateinit var startPicker: TimePickerView
    private lateinit var endPicker: TimePickerView



    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_care_notify, null)
        // 开始pickerView布局容器
        val startPickerLayout = view.findViewById<FrameLayout>(R.id.startPickerLayout)
        // 结束pickerView布局容器
        val endPickerLayout = view.findViewById<FrameLayout>(R.id.endPickerLayout)
        // Seeds the wheels only when both values have four characters and end is numerically
        // greater than start. For example, "0830" and "2200" give 830 < 2200, so the wheels open
        // at 8:30 and 22:00. "2200" and "0830" leave both calendars at the current time.
        if (start.length == 4 && end.length == 4) {
            val startTime = start.toIntOrNull() ?: 0
            val endTime = end.toIntOrNull() ?: 0
            if (endTime > startTime) {
                // The first two-character piece from splitByLength(2) is taken as the hour and the
                // second as the minute.
                val startHour = start.splitByLength(2)?.getOrNull(0)?.toInt() ?: 0
                val startMinute = start.splitByLength(2)?.getOrNull(1)?.toInt() ?: 0
                val endHour = end.splitByLength(2)?.getOrNull(0)?.toInt() ?: 0
                val endMinute = end.splitByLength(2)?.getOrNull(1)?.toInt() ?: 0
                defaultStartDate.withTime(startHour, startMinute, 0)
                defaultEndDate.withTime(endHour, endMinute, 0)
            }
        }
        // The picker delivers its selection as epoch millis through this lambda, which stores it
        // in defaultStartDate.
        val sBuilder = createPicker(context, startPickerLayout) {
            defaultStartDate.timeInMillis = it
        }
        sBuilder.setDate(defaultStartDate)
        startPicker = sBuilder.build()
        startPicker.setKeyBackCancelable(false)
        startPicker.dialogContainerLayout.setOnClickListener(::onStartPickerClick)
        startPicker.show(false)
        val eBuilder = createPicker(context, endPickerLayout) {
            defaultEndDate.timeInMillis = it
        }
        eBuilder.setDate(defaultEndDate)
        endPicker = eBuilder.build()
        endPicker.setKeyBackCancelable(false)
        endPicker.dialogContainerLayout.setOnClickListener(::onEndPickerClick)
        endPicker.show(false)
        setCustomView(view)
        // BaseDialog still dismisses after this lambda, so the dialog closes even when the range
        // is rejected and only the toast is shown.
        setOnConfirm {
            // returnData fires each picker's selection callback, so both calendars hold the
            // current wheel positions before they are read. Without these calls, the seeded times
            // would be reported.
            startPicker.returnData()
            endPicker.returnData()
            val startHour = defaultStartDate.getHourOfDay()
            val startMinute = defaultStartDate.getMinute()
            val endHour = defaultEndDate.getHourOfDay()
            val endMinute = defaultEndDate.getMinute()
            // Compares minutes since midnight. For example, 08:30 to 11:30 gives 690 - 510 = 180
            // and passes, while 08:30 to 11:29 gives 179 and fails. An end before the start gives
            // a negative difference and fails too.
            if (endHour * 60 + endMinute - (startHour * 60 + startMinute) >= 180) {
                // Zero-pads each part, so 8:05 becomes "0805".
                val startHourStr = if (startHour < 10) "0$startHour" else "$startHour"
                val startMinuteStr = if (startMinute < 10) "0$startMinute" else "$startMinute"
                val endHourStr = if (endHour < 10) "0$endHour" else "$endHour"
                val endMinuteStr = if (endMinute < 10) "0$endMinute" else "$endMinute"
                val startHhmm = "$startHourStr$startMinuteStr"
                val endHhmm = "$endHourStr$endMinuteStr"
                onConfirm(startHhmm, endHhmm)
            } else Toaster.showMessage(R.string.should_not_less_than_three)
        }

    }

    /**
     * Configures a picker that shows only the fourth and fifth columns, hour and minute, with
     * empty labels. It is drawn inline inside the given layout through setDecorView and
     * isDialog(false) rather than as its own dialog, and its wheels do not wrap.
     */
    private fun createPicker(
        context: Context,
        startPickerLayout: FrameLayout,
        getDate: (Long) -> Unit
    ) =
        TimePickerBuilder(context) { date, view -> onTimeSelected(getDate, date, view) }
            .setLayoutRes(R.layout.view_picker_view_care, ::onPickerViewCreated)
            .setType(booleanArrayOf(false, false, false, true, true, false))
            .setLabel("", "", "", "", "", "")
            .setContentTextSize(20)
            .setSubCalSize(15)
            .setTitleSize(15)
            .isDialog(false)
            .setDecorView(startPickerLayout)
            .isCyclic(false)
            .setItemVisibleCount(7)
            .setDividerColor(context.getColor(R.color.divider_1))
            .setBgColor(context.getColor(R.color.transparent))
            .setTextColorCenter(context.getColor(R.color.text_1))
            .setTextColorOut(context.getColor(R.color.gray))
            .setOutSideColor(context.getColor(R.color.windowBg_2))
            .isCenterLabel(false)
            .setGravity(Gravity.CENTER)

    private fun onStartPickerClick(view: View?) {}

    private fun onEndPickerClick(view: View?) {}

    /**
     * Forwards the picked Date as epoch millis to whichever calendar setter the picker was built
     * with.
     */
    private fun onTimeSelected(getDate: (Long) -> Unit, date: Date, view: View?) {
        getDate(date.time)
    }

    private fun onPickerViewCreated(v: View?) {}

}
