/*
 * Shows a bottom-anchored, screen-wide month calendar dialog that lets the user pick a day no
 * later than today and marks days returned by the "/measure/hasRiskDate" request. newInstance
 * stores the item type, user id, default date and callback as fields; the lifecycle then sets
 * today in onStart, and initData scrolls to the default date (or today) and loads marks for it.
 * Month changes, whether from swiping or the arrow buttons, go through onMonthChanged, which
 * rewrites the header and reloads marks for that month's first day. A user click on a day passes
 * it to the callback and closes the dialog.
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
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import toast.formatMillis
import toast.getDayOfMonth
import toast.getMonth
import toast.getYear
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@SuppressLint("SetTextI18n")
class RagingCalendarDialogFragment :
    CommonVBDialogFragment<DialogFragmentCalendarViewBinding>() {
    private var measureItemType = ""
    private var uId = ""
    /**
     * Assigned only in onStart; initData, updateViews and the intercept listener read it, so any
     * read before onStart throws UninitializedPropertyAccessException.
     */
    private lateinit var today: java.util.Calendar
    private var defaultDate: Calendar? = null

    private var onSelectedBlock: ((Calendar) -> Unit)? = null

    /**
     * Called with the view's 1-based month; the request date is always day 1 of that month,
     * formatted as "yyyy-MM-dd".
     */
    private fun onMonthChanged(year: Int, month: Int) {
        viewBinding.selectedDate.text = "${year} / $month"
        val calendar = Calendar()
        calendar.year = year
        calendar.month = month
        calendar.day = 1
        val millisInString = formatMillis(calendar.timeInMillis, "yyyy-MM-dd")
        loadRiskDates(millisInString, uId)
    }

    override fun bindListeners() {
        viewBinding.previousDate.setOnClickListener {
            previousMonth()
        }
        viewBinding.nextDate.setOnClickListener {
            nextMonth()
        }
        viewBinding.closeDialog.setOnClickListener {
            dismiss()
        }
        viewBinding.calendarView.setOnCalendarInterceptListener(object :
            CalendarView.OnCalendarInterceptListener {
            // dates after today can't be picked
            override fun onCalendarIntercept(calendar: Calendar): Boolean {
                val dateInt = calendar.toString().toInt()
                val todayInt = formatMillis(today.timeInMillis, "yyyyMMdd").toInt()
                return dateInt > todayInt
            }

            override fun onCalendarInterceptClick(calendar: Calendar, isClick: Boolean) {

            }

        })
        viewBinding.calendarView.setOnMonthChangeListener { year, month ->
            onMonthChanged(year, month)
        }
        viewBinding.calendarView.setOnCalendarSelectListener(object :
            CalendarView.OnCalendarSelectListener {
            override fun onCalendarOutOfRange(calendar: Calendar) {

            }

            // Only real clicks report and close; selections made by scrollToCalendar arrive with
            // isClick false and are ignored.
            override fun onCalendarSelect(calendar: Calendar, isClick: Boolean) {
                if(isClick) {
                    onSelectedBlock?.invoke(calendar)
                    dismiss()
                }
            }
        })
    }

    override fun initData() {
        // The local copy lets the nullable field be smart-cast inside the branch.
        val defaultDate = defaultDate
        if (defaultDate != null) {
            viewBinding.calendarView.scrollToCalendar(
                defaultDate.year,
                defaultDate.month,
                defaultDate.day,
                false
            )
            loadRiskDates(formatMillis(defaultDate.timeInMillis, "yyyy-MM-dd"), uId)
        } else {
            // getMonth() + 1 is used as the 1-based month that the view and the header expect.
            viewBinding.calendarView.scrollToCalendar(today.getYear(), today.getMonth() + 1, today.getDayOfMonth(), false)
            loadRiskDates(formatMillis(today.timeInMillis, "yyyy-MM-dd"), uId)
        }
    }

    override fun updateViews() {
        if (defaultDate != null) {
            viewBinding.selectedDate.text = "${defaultDate!!.year} / ${defaultDate!!.month}"
        } else {
            viewBinding.selectedDate.text = "${today.getYear()} / ${today.getMonth() + 1}"
        }
    }

    override fun onStart() {
        super.onStart()
        // Widens the window to the stored screen width, keeping its height, and pins it to the
        // bottom.
        dialog?.window?.run {
            val width: Int = AppStorage.instance.screenWidth
            setLayout(width, attributes.height)
            setGravity(Gravity.BOTTOM)
        }
        today = java.util.Calendar.getInstance()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun loadRiskDates(date: String, uId: String) {
        // Without an item type no request is made and no marks are set.
        if (measureItemType.isEmpty()) return
        runTask({
            val request = getRequest(
                "/measure/hasRiskDate",
                hashMapOf("date" to date, "uid" to uId, "measureItemType" to measureItemType),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            val times = request.toAwait(ResultBodyArrayParser<CalendarScheme>(typeOf<CalendarScheme>().javaType)).await()
            // Keyed by recordDate; if two entries share a recordDate, the later one replaces the
            // earlier.
            val hashMapOf = hashMapOf<String, Calendar>()
            times.forEach {
                val date = it.recordDate
                val calendar = Calendar()
                calendar.scheme = it.recordDate
                hashMapOf.put(date, calendar)
            }
            // Replaces the view's marks with this response's set.
            viewBinding.calendarView.setSchemeDate(hashMapOf)
        }, null)
    }

    /**
     * Steps from the selected day, not from the visible page, to day 1 of the next month; month 12
     * of year Y rolls to month 1 of Y+1.
     */
    private fun nextMonth() {
        val selectedCalendar = viewBinding.calendarView.selectedCalendar
        if (selectedCalendar.month == 12) {
            viewBinding.calendarView.scrollToCalendar(
                selectedCalendar.year + 1, 1, 1, true, true
            )
        } else {
            viewBinding.calendarView.scrollToCalendar(
                selectedCalendar.year, selectedCalendar.month + 1, 1, true, true
            )
        }
    }


    /**
     * Mirror of nextMonth: month 1 of year Y goes to month 12 of Y-1.
     */
    private fun previousMonth() {
        val selectedCalendar = viewBinding.calendarView.selectedCalendar
        val month = selectedCalendar.month
        if (month == 1) {
            viewBinding.calendarView.scrollToCalendar(
                selectedCalendar.year - 1, 12, 1, true, true
            )
        } else {
            viewBinding.calendarView.scrollToCalendar(
                selectedCalendar.year, selectedCalendar.month - 1, 1, true, true
            )
        }
    }

    override fun initBinding(): DialogFragmentCalendarViewBinding {
        return DialogFragmentCalendarViewBinding.inflate(layoutInflater)
    }

    companion object {
        fun newInstance(
            measureItemType: String, uId: String,
            defaultDate: Calendar,
            onSelectedBlock: (Calendar) -> Unit
        ): CommonDialogFragment {
            // Fields are set on the new instance before it is returned, so they are in place when
            // the lifecycle methods read them.
            return RagingCalendarDialogFragment().apply {
                setStyle(STYLE_NO_FRAME, R.style.DialogFragmentTheme)
                this.measureItemType = measureItemType
                this.uId = uId
                this.defaultDate = defaultDate
                this.onSelectedBlock = onSelectedBlock
            }
        }
    }
}
