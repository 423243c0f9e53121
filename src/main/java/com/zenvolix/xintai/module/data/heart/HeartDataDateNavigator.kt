/*
 * Works on the activity's shared selectedDate Calendar. The navigation functions move that
 * Calendar in place and call refreshDateViews, while refreshData formats it into the daily request
 * and draws the returned series. Each load is kept in activity.job, so a new load first passes the
 * old job to cancelJobIfActive.
 */
package com.zenvolix.xintai.module.data.heart

import app.session2.UserSession
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityHeartRateDiagramBinding
import com.zenvolix.xintai.entity.HeartRatePack
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.HeartRateChartHelper
import com.zenvolix.xintai.tools.cancelJobIfActive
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

/**
 * The heart-rate day chart of HeartRateDataDiagramActivity: loads the selected day's series (of the
 * device the page was opened for) and moves the day back, forward or to a picked date.
 */
object HeartDataDateNavigator {

    @OptIn(ExperimentalStdlibApi::class)
    fun refreshData(
        activity: HeartRateDataDiagramActivity,
        deviceModelDuid: String,
        deviceUuid: String,
        binding: ActivityHeartRateDiagramBinding
    ) {
        // With no selected member, no request is made and the chart stays as it was.
        val uid = UserSession.selectedFamilyId2 ?: return
        activity.job.cancelJobIfActive()
        activity.job = activity.runTask({
            val params = hashMapOf<String, Any>(
                "uid" to uid,
                "measureItemType" to "heart_rate",
                "timeScale" to 10,
                "date" to activity.selectedDate.formatCalendar("yyyy-MM-dd"),
                "deviceModelDuid" to deviceModelDuid,
                "deviceUuid" to deviceUuid
            )
            // Reads from the network first and falls back to the cache when that fails. If it
            // still fails, await throws, and the chart and readout stay unchanged.
            val pack = getRequest("/measure/getDaily", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<HeartRatePack>(typeOf<HeartRatePack>().javaType))
                .await()
            // A null list becomes empty, so the chart is still set for the day.
            val valueList = pack.valueList ?: arrayListOf()
            HeartRateChartHelper.setLineChartData(activity.selectedDate, valueList, activity, binding.chartDaily)
            // The last point becomes the readout. For example, an avgValue of 72.8 shows as "72",
            // because toInt truncates.
            val last = valueList.lastOrNull()
            if (last == null) {
                activity.showSelectedValues("--:--", "")
            } else {
                activity.showSelectedValues(last.recordTime.formatMillis("HH:mm"), "${last.avgValue.toInt()}")
            }
        })
    }

    fun goPrevious(activity: HeartRateDataDiagramActivity) {
        // Calendar.add carries across month and year ends, so the 1st of March moves to the last
        // day of February.
        activity.selectedDate.add(Calendar.DATE, -1)
        activity.refreshDateViews()
    }

    fun goNext(activity: HeartRateDataDiagramActivity) {
        activity.selectedDate.add(Calendar.DATE, 1)
        activity.refreshDateViews()
    }

    fun openDatePicker(activity: HeartRateDataDiagramActivity) {
        val uid = UserSession.selectedFamilyId2 ?: return
        // This is the same Calendar object, so set() in the callback changes the activity's date
        // directly.
        val selected = activity.selectedDate
        val rawDate = com.haibin.calendarview.Calendar()
        rawDate.year = selected.getYear()
        // The picker counts months from 1.
        rawDate.month = selected.getMonth() + 1
        rawDate.day = selected.getDayOfMonth()
        CalendarDialogFragment.newInstance("heart_rate", uid, rawDate, activity.deviceModel, activity.deviceUuid) {
            // Converts back to a 0-based Calendar month, so a picked month of 3 is stored as 2.
            selected.set(it.year, it.month - 1, it.day)
            activity.refreshDateViews()
        }.show(activity.supportFragmentManager, null)
    }
}
