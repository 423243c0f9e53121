/*
 * Loads one day of sleep respiratory-rate data for the selected family member into the activity's
 * chart, and moves that day. Every method works on the activity's currentCalendar. The step and
 * picker methods change it and then call refreshDateViews, while refreshDate reads it to build the
 * request. refreshDate goes through runTask with an empty error handler, a start handler that
 * shows the chart's loading layout and a finally handler that hides it.
 */
package com.zenvolix.xintai.tools

import app.session2.UserSession
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityRespiratoryRateDataBinding
import com.zenvolix.xintai.entity.SleepRespiratoryRatePack
import com.zenvolix.xintai.module.data.sleep.SleepRespiratoryRateDataActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SleepChartBinder.bindRespiratoryChart
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import util.formatCalendar
import util.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import util.gone
import util.visible

/**
 * The respiratory-rate day chart of the sleep screens: loads the selected day's series and moves
 * the day back, forward or to a picked date.
 */
object RespiratoryRateDayHelper {

    @OptIn(ExperimentalStdlibApi::class)
    fun refreshDate(activity: SleepRespiratoryRateDataActivity, viewBinding: ActivityRespiratoryRateDataBinding) {
        // With no selected family member nothing is loaded and the chart already shown stays.
        val uid = UserSession.selectedFamilyId2 ?: return
        // Cancels the earlier load first, so a reply for a day the user has already left cannot
        // bind over the newer one.
        activity.loadJob.cancelJobIfActive()
        activity.loadJob = activity.runTask({
            val params = hashMapOf<String, Any>(
                "uid" to uid,
                "measureItemType" to "sleep_respiratory",
                "timeScale" to 10,
                "date" to activity.currentCalendar.formatCalendar("yyyy-MM-dd")
            )
            // Asks the network first and reads the cache only when that request fails.
            val data = getRequest("/measure/getDaily", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<SleepRespiratoryRatePack>(typeOf<SleepRespiratoryRatePack>().javaType))
                .await()
            // A day with no series still binds an empty chart and shows "--:--".
            val valueList = data.valueList ?: arrayListOf()
            bindRespiratoryChart(activity.currentCalendar, valueList, activity, viewBinding.chartDaily)
            val last = valueList.lastOrNull()
            if (last == null) {
                activity.showSelectedValue("--:--", "")
            } else {
                // The value is truncated, not rounded: 15.8 shows as "15".
                activity.showSelectedValue(last.recordTime.formatMillis("HH:mm"), last.value1.toInt().toString())
            }
        }, {}, {
            viewBinding.chartLoadingLayout.root.visible()
        }, {
            viewBinding.chartLoadingLayout.root.gone()
        })
    }

    fun showPreviousDate(activity: SleepRespiratoryRateDataActivity) {
        // Calendar.add rolls over month and year: 1 January minus one day gives 31 December of the
        // year before.
        activity.currentCalendar.add(Calendar.DATE, -1)
        activity.refreshDateViews()
    }

    fun showNextDate(activity: SleepRespiratoryRateDataActivity) {
        activity.currentCalendar.add(Calendar.DATE, 1)
        activity.refreshDateViews()
    }

    fun showDatePicker(activity: SleepRespiratoryRateDataActivity) {
        val uid = UserSession.selectedFamilyId2 ?: return
        val calendar = activity.currentCalendar
        val rawDate = com.haibin.calendarview.Calendar()
        rawDate.year = calendar.getYear()
        // The picker counts months from 1.
        rawDate.month = calendar.getMonth() + 1
        rawDate.day = calendar.getDayOfMonth()
        CalendarDialogFragment.newInstance("sleep_respiratory", uid, rawDate) {
            // Turns the picker's month back into Calendar's zero-based one: picked month 3 sets 2,
            // which is March.
            calendar.set(it.year, it.month - 1, it.day)
            activity.refreshDateViews()
        }.show(activity.supportFragmentManager, null)
    }
}
