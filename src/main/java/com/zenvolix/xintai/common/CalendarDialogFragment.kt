/*
 * Shows a bottom-anchored month calendar dialog, marks the days a server reports as measured, and
 * hands back the day the user clicks. `newInstance` fills the request fields and callback,
 * `onStart` sizes the window and sets `today`, and the init hooks scroll to the default date or
 * today and load that month's marks. Each month change, from swiping or the arrow buttons, reloads
 * marks for the new month. Days after today are blocked, and a click on any other day invokes the
 * callback and closes the dialog.
 */
package com.zenvolix.xintai.common

import android.annotation.SuppressLint
import android.view.Gravity
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.DialogFragmentCalendarViewBinding
import com.zenvolix.xintai.entity.CalendarScheme
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.haibin.calendarview.Calendar
import com.haibin.calendarview.CalendarView
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import toast.formatMillis
import toast.getDayOfMonth
import toast.getMonth
import toast.getYear

@SuppressLint("SetTextI18n")
class CalendarDialogFragment : CommonVBDialogFragment<DialogFragmentCalendarViewBinding>() {

    /**
     * When null, `today` is used instead for the first scroll, the title and the first load.
     */
    private var defaultDate: Calendar? = null
    /**
     * Called only for a real user click, just before `dismiss()`.
     */
    private var onSelectedBlock: ((Calendar) -> Unit)? = null
    /**
     * Assigned in `onStart`, so any method that reads it must run after `onStart`; an earlier read
     * throws because the property is `lateinit`.
     */
    private lateinit var today: java.util.Calendar

    // set in `newInstance()`
    private var measureItemType: String = ""
    private var uId: String = ""
    private var deviceModelDuid: String = ""
    private var deviceUuid: String = ""



    companion object {

        /**
         * The device arguments default to empty strings and are sent to the server exactly as
         * given.
         */
        fun newInstance(measureItemType: String, uId: String, defaultDate: Calendar, deviceModelDuid: String = "", deviceUuid: String = "", onSelectedBlock: (selectedDateListener: Calendar) -> Unit): CommonDialogFragment {
            val dialog = CalendarDialogFragment()
            dialog.setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialog.measureItemType = measureItemType
            dialog.uId = uId
            dialog.defaultDate = defaultDate
            dialog.deviceModelDuid = deviceModelDuid
            dialog.deviceUuid = deviceUuid
            dialog.onSelectedBlock = onSelectedBlock
            return dialog
        }
    }

    override fun initBinding() =
        DialogFragmentCalendarViewBinding.inflate(
            layoutInflater
        )

    override fun initSelectedDate() {
        defaultDate?.let { defaultDate ->
            viewBinding.calendarView.scrollToCalendar(defaultDate.year, defaultDate.month, defaultDate.day, false)
            loadMeasuredDates(defaultDate.timeInMillis.formatMillis("yyyy-MM-dd"), this@CalendarDialogFragment.uId)
        } ?: run {
            // The calendar view counts months from 1 to 12, as the wrap checks in the month-move
            // methods show, so 1 is added to `today.getMonth()` here and in `updateTitle`.
            viewBinding.calendarView.scrollToCalendar(today.getYear(), today.getMonth() + 1, today.getDayOfMonth(), false)
            loadMeasuredDates(today.timeInMillis.formatMillis("yyyy-MM-dd"), this@CalendarDialogFragment.uId)
        }
    }

    override fun updateTitle() {
        defaultDate?.let {
            viewBinding.selectedDate.text = "${it.year} / ${it.month}"
        } ?: run {
            viewBinding.selectedDate.text = "${today.getYear()} / ${today.getMonth() + 1}"
        }
    }

    override fun setListeners() {
        viewBinding.previousDate.setOnClickListener {
            moveToPreviousMonth()
        }

        viewBinding.nextDate.setOnClickListener {
            moveToNextMonth()
        }

        viewBinding.closeDialog.setOnClickListener {
            dismiss()
        }

        viewBinding.calendarView.setOnCalendarInterceptListener(object : CalendarView.OnCalendarInterceptListener{
            override fun onCalendarIntercept(calendar: Calendar): Boolean {
                // The library's `Calendar.toString()` gives `yyyyMMdd`, so both sides compare as
                // plain integers: with today 20240314, the day 20240315 is greater and is blocked,
                // while 20240314 itself can still be picked.
                return calendar.toString().toInt() > today.timeInMillis.formatMillis("yyyyMMdd").toInt()
            }

            override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {
            }
        })

        viewBinding.calendarView.setOnMonthChangeListener { year, month ->
            onMonthChange(year, month)
        }

        viewBinding.calendarView.setOnCalendarSelectListener(object : CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {
            }

            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                // Skips selections made by scrolling, so only a tap reports a date and closes the
                // dialog.
                if (isClick) {
                    onSelectedBlock?.invoke(calendar)
                    dismiss()
                }
            }
        })
    }

    private fun onMonthChange(year: Int, month: Int) {
        viewBinding.selectedDate.text = "$year / $month"
        // Builds the first day of the new month so the request asks for that month's marks, for
        // example 2024-03-01.
        Calendar().also {
            it.year = year
            it.month = month
            it.day = 1

            loadMeasuredDates(it.timeInMillis.formatMillis("yyyy-MM-dd"), this@CalendarDialogFragment.uId)
        }
    }

    private fun moveToNextMonth() {
        // Steps from the selected day, not from the visible month; December of 2023 moves to
        // 2024/1/1.
        viewBinding.calendarView.selectedCalendar.let { selectedCalendar ->
            if (selectedCalendar.month == 12) {
                viewBinding.calendarView.scrollToCalendar(selectedCalendar.year + 1, 1, 1, true, true)
            } else {
                viewBinding.calendarView.scrollToCalendar(selectedCalendar.year, selectedCalendar.month + 1, 1, true, true)
            }
        }
    }

    private fun moveToPreviousMonth() {
        viewBinding.calendarView.selectedCalendar.let { selectedCalendar ->
            if (selectedCalendar.month == 1) {
                // January moves back to December of the year before, for example 2024/1 becomes
                // 2023/12/1.
                viewBinding.calendarView.scrollToCalendar(selectedCalendar.year - 1, 12, 1, true, true)
            } else {
                viewBinding.calendarView.scrollToCalendar(selectedCalendar.year, selectedCalendar.month - 1, 1, true, true)
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadMeasuredDates(date: String, uId: String) {
        // With no measure item type, no request is sent and no days are marked.
        if (measureItemType.isEmpty()) return
        // On a failed network read, the cache mode falls back to the cached response.
        runTask({
            getRequest(
                "/measure/hasMeasuredDate",
                hashMapOf<String, Any>(
                    "date" to date,
                    "uid" to uId,
                    "measureItemType" to measureItemType,
                    "deviceModelDuid" to deviceModelDuid,
                    "deviceUuid" to deviceUuid,
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyArrayParser<CalendarScheme>(typeOf<CalendarScheme>().javaType)).await().associateTo(HashMap<String, Calendar>()) {
                // Each record date becomes both the map key and the scheme text. If two records
                // share a date, the later one replaces the earlier.
                it.recordDate to Calendar().apply {
                    this.setScheme(it.recordDate)
                }
            }.let {
                // Marks every returned date on the calendar view.
                viewBinding.calendarView.setSchemeDate(it)
            }
        }, null)
    }

    override fun onStart() {
        super.onStart()
        dialog?.window?.let { window ->
            window.setLayout(AppStorage.instance.screenWidth, window.attributes.height)
            window.setGravity(Gravity.BOTTOM)
        }
        today = java.util.Calendar.getInstance()
    }
}
