/*
 * Extension functions on SportDataDetailActivity load weekly, monthly and yearly sport summaries
 * for the selected family member into the detail screen's binding, and move between periods. Each
 * loader cancels the activity's previous job. It then sends an encrypted GET with the uid, the
 * measure type "sport" and the period's calendar formatted as yyyy-MM-dd, and awaits a SportPack.
 * The summary entries go to two label slots, the value list fills a bar chart, and the list's last
 * value goes to showSportEntry. The step and picker functions change the shared week, month or
 * year Calendar chosen by the selected tab, then call refreshData so the matching loader runs
 * again. fetchWeeklyRecords separately hands back an unawaited request for the first page of
 * single sport records.
 */
package app.sport.chart

import android.annotation.SuppressLint
import com.welvaria.za.R
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivitySportDataDetailBinding
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.entity.SportPack
import com.zenvolix.xintai.module.data.sport.SportDataDetailActivity
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SportChartUtils
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getStringRes
import app.session2.UserSession
import app.util4.formatCalendar
import app.util4.getDayOfMonth
import app.util4.getMonth
import app.util4.getYear
import app.util4.gone
import app.util4.visible
import rxhttp.async
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred

@OptIn(ExperimentalStdlibApi::class)
@SuppressLint("SetTextI18n")
fun SportDataDetailActivity.loadMonthly(viewBinding: ActivitySportDataDetailBinding) {
    // With no selected family id the function returns before touching the job, so any earlier load
    // keeps running and the screen is not updated.
    val uid = UserSession.selectedFamilyId2 ?: return
    // Cancelling first stops a slower earlier request, such as one for another tab, from writing
    // into the views after this one. The new job then replaces the shared field.
    job.cancelJobIfActive()
    job = runTask({
        val parameters = HashMap<String, Any>().apply {
            set("uid", uid)
            set("measureItemType", "sport")
            set("date", monthCalendar.formatCalendar("yyyy-MM-dd"))
        }
        // REQUEST_NETWORK_FAILED_READ_CACHE makes rxhttp try the network first and fall back to
        // its cached response only when the request fails.
        val request = getRequest("/measure/getMonthly", parameters, enableEncrypt = true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        val monthlyPack = request.toParser(ResultBodyDataParser<SportPack>(typeOf<SportPack>().javaType)).await()
        val monthlyData = monthlyPack.summary
        // A missing value list becomes an empty list, so the chart is still filled and lastOrNull
        // yields null instead of throwing.
        val list = monthlyPack.valueList ?: arrayListOf()
        if (monthlyData != null){
            val structureList = monthlyData.toListStructure(dataType)
            structureList?.forEach {
                // Entries titled total steps, total distance or total sport duration go to slot 3
                // and all others to slot 2. If several entries fall into the same slot, the last
                // one in the list wins.
                if (it.title == getStringRes(R.string.total_steps) || it.title == getStringRes(R.string.total_distance) || it.title == getStringRes(R.string.total_sport_duration)){
                    viewBinding.subModuleData3.text = it.value
                    viewBinding.dataPointTime3.text = it.title
                }else{
                    viewBinding.subModuleData2.text = it.value
                    viewBinding.dataPointTime2.text = it.title
                }
            }
        }
        // The 30 is the number of bar positions for a month, next to 7 for a week and 12 for a
        // year in the sibling loaders.
        SportChartUtils.fillBarChart(monthCalendar, list, dataType, 30, this@loadMonthly, viewBinding.chartMonthly)
        val latestValue = list.lastOrNull()
        // The newest point is the list's last element, so the entry display relies on the server
        // returning values in date order.
        this@loadMonthly.showSportEntry(latestValue, 30)
    }, { }, {
        viewBinding.chartLoadingLayout.root.visible()
    }, {
        viewBinding.chartLoadingLayout.root.gone()
    })
}


@OptIn(ExperimentalStdlibApi::class)
@SuppressLint("SetTextI18n")
fun SportDataDetailActivity.loadWeekly(viewBinding: ActivitySportDataDetailBinding) {
    val uid = UserSession.selectedFamilyId2 ?: return
    job.cancelJobIfActive()
    job = runTask({
        val parameters = HashMap<String, Any>().apply {
            set("uid", uid)
            set("measureItemType", "sport")
            set("date", weekCalendar.formatCalendar("yyyy-MM-dd"))
        }
        val request = getRequest("/measure/getWeekly", parameters, enableEncrypt = true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        val weeklyPack = request.toParser(ResultBodyDataParser<SportPack>(typeOf<SportPack>().javaType)).await()
        val weeklyData = weeklyPack.summary
        val list = weeklyPack.valueList ?: arrayListOf()
        if (weeklyData != null){
            val structureList = weeklyData.toListStructure(dataType)
            structureList?.forEach {
                if (it.title == getStringRes(R.string.total_steps) || it.title == getStringRes(R.string.total_distance) || it.title == getStringRes(R.string.total_sport_duration)){
                    viewBinding.subModuleData3.text = it.value
                    viewBinding.dataPointTime3.text = it.title
                }else{
                    viewBinding.subModuleData2.text = it.value
                    viewBinding.dataPointTime2.text = it.title
                }
            }
        }
        // The week calendar is used as is, so whichever day it holds is sent as the date of the
        // week.
        SportChartUtils.fillBarChart(weekCalendar, list, dataType, 7, this@loadWeekly, viewBinding.chartWeekly)
        val latestValue = list.lastOrNull()
        this@loadWeekly.showSportEntry(latestValue, Calendar.DAY_OF_WEEK)
    }, { }, {
        viewBinding.chartLoadingLayout.root.visible()
    }, {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

@OptIn(ExperimentalStdlibApi::class)
@SuppressLint("SetTextI18n")
fun SportDataDetailActivity.loadYearly(viewBinding: ActivitySportDataDetailBinding) {
    val uid = UserSession.selectedFamilyId2 ?: return
    job.cancelJobIfActive()
    job = runTask({
        val parameters = HashMap<String, Any>().apply {
            set("uid", uid)
            set("measureItemType", "sport")
            set("date", yearCalendar.formatCalendar("yyyy-MM-dd"))
        }
        val request = getRequest("/measure/getYearly", parameters, enableEncrypt = true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        val yearlyPack = request.toParser(ResultBodyDataParser<SportPack>(typeOf<SportPack>().javaType)).await()
        val yearlyData = yearlyPack.summary
        val list = yearlyPack.valueList ?: arrayListOf()
        if (yearlyData != null){
            val structureList = yearlyData.toListStructure(dataType)
            structureList?.forEach {
                if (it.title == getStringRes(R.string.total_steps) || it.title == getStringRes(R.string.total_distance) || it.title == getStringRes(R.string.total_sport_duration)){
                    viewBinding.subModuleData3.text = it.value
                    viewBinding.dataPointTime3.text = it.title
                }else{
                    viewBinding.subModuleData2.text = it.value
                    viewBinding.dataPointTime2.text = it.title
                }
            }
        }
        // The year calendar's full date is sent, but the twelve bars cover the whole year on that
        // date.
        SportChartUtils.fillBarChart(yearCalendar, list, dataType, 12, this@loadYearly, viewBinding.chartYearly)
        val latestValue = list.lastOrNull()
        this@loadYearly.showSportEntry(latestValue, 12)
    }, { }, {
        viewBinding.chartLoadingLayout.root.visible()
    }, {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

@OptIn(ExperimentalStdlibApi::class)
suspend fun fetchWeeklyRecords(scope: CoroutineScope): Deferred<List<SingleSportRecordData>?>? {
    // The function returns null instead of a Deferred when no family is selected, so callers must
    // handle that null as well as a null result after awaiting.
    val uid = UserSession.selectedFamilyId2 ?: return null
    val parameters = HashMap<String, Any>().apply {
        set("uid", uid)
        set("measureItemType", "yz_sport_single")
        set("pageSize", 10)
        set("pageNum", 1)
    }
    val request = getRequest("/sport/data/sport/single/list/week", parameters, enableEncrypt = true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
    // async starts the request in the caller's scope without waiting, which lets the caller run it
    // alongside other loads and await it later.
    return request.toParser(ResultBodyArrayParser<SingleSportRecordData>(typeOf<SingleSportRecordData>().javaType)).async(scope)
}

fun SportDataDetailActivity.stepForward(viewBinding: ActivitySportDataDetailBinding) {
    // Tab 0 is the week and tab 1 the month, and every other position moves the year. For example,
    // adding one WEEK_OF_YEAR to 30 December moves it to 6 January of the next year.
    when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
        1 -> monthCalendar.add(Calendar.MONTH, 1)
        else -> yearCalendar.add(Calendar.YEAR, 1)
    }
    refreshData()
}

fun SportDataDetailActivity.showCalendarPicker(viewBinding: ActivitySportDataDetailBinding) {
    // 获取当前的Calendar对象
    val selectedCalendar = when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> weekCalendar
        1 -> monthCalendar
        2 -> yearCalendar
        else -> yearCalendar
    }
    // The calendar is chosen before this check, but the year tab never opens the picker.
    if (viewBinding.tabLayout.selectedTabPosition == 2) return
    // The family id is read again here, and the function returns without showing a dialog if it
    // has become null.
    CalendarDialogFragment.newInstance("sport", UserSession.selectedFamilyId2 ?: return, com.haibin.calendarview.Calendar().apply {
        year = selectedCalendar.getYear()
        // java.util.Calendar counts months from zero and the picker counts from one, so March goes
        // from 2 to 3 here and back to 2 when the date is set again.
        month = selectedCalendar.getMonth() + 1
        day = selectedCalendar.getDayOfMonth()
    }) {
        // The chosen date is written into the shared Calendar in place, so the reload that follows
        // queries the picked day.
        selectedCalendar.set(it.year, it.month - 1, it.day)
        // 刷新数据
        refreshData()
    }.show(supportFragmentManager, null)
}

/**
 * This mirrors stepForward with the same tab mapping, moving one week, month or year back before
 * the reload.
 */
fun SportDataDetailActivity.stepBackward(viewBinding: ActivitySportDataDetailBinding) {
    when (viewBinding.tabLayout.selectedTabPosition) {
        0 -> weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
        1 -> monthCalendar.add(Calendar.MONTH, -1)
        else -> yearCalendar.add(Calendar.YEAR, -1)
    }
    refreshData()
}
