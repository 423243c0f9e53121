/*
 * Loads sleep-duration data for the selected family member over four ranges (day, week, month and
 * year), draws it into the charts and summary views of SleepDurationDataActivity, and moves or
 * picks the date each range uses. Every loader cancels the activity's shared job before it starts
 * a new request, so only the newest range or date writes into the views, and the loading overlay
 * stays up while the request runs. The navigation methods pick a Calendar by the selected tab (0
 * day, 1 week, 2 month, anything else year), change it in place and then call refreshDateViews.
 * showStatistics is the common step that shows or hides the statistics panel and fills its list
 * and pie chart.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.sleep.chart

import android.annotation.SuppressLint
import android.view.View
import app.session2.UserSession
import com.welvaria.za.R
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivitySleepDurationDataBinding
import com.zenvolix.xintai.entity.BasicSleep
import com.zenvolix.xintai.entity.SleepDurationDailyPack
import com.zenvolix.xintai.entity.SleepDurationMultiDayPack
import com.zenvolix.xintai.entity.SleepDurationStatistics
import com.zenvolix.xintai.module.data.sleep.SleepDurationDataActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SleepChartBinder
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getStringRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import toast.formatCalendar
import toast.formatMillis
import toast.getDayOfMonth
import toast.getMonth
import toast.getYear
import toast.gone
import toast.visible
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object SleepDurationActions {

    /**
     * Sorts records by sleepDown, earliest first; loadDailyData relies on this so the first entry
     * holds the earliest bedtime for the range label.
     */
    object SleepDownComparator : Comparator<BasicSleep> {
        override fun compare(a: BasicSleep, b: BasicSleep): Int =
            compareValues(a.sleepDown, b.sleepDown)
    }

    object DailyLoadErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
        }
    }

    object MonthlyLoadErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {

        }
    }

    object WeeklyLoadErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
        }
    }

    object YearlyLoadErrorHandler : (Throwable) -> Unit {
        override fun invoke(throwable: Throwable) {
        }
    }

    /**
     * Requests one day's records for latestDataDate, sorts them and draws the line chart, then
     * sets the duration label and statistics from the summary. The chart is bound before the
     * summary check, so it is drawn even when the summary is missing, and its precision flag is
     * true only when summary.isPrecision equals 1.
     */
    fun SleepDurationDataActivity.loadDailyData(binding: ActivitySleepDurationDataBinding) {
        // With no selected family id the method returns before the job is cancelled, so any load
        // already running is left to finish.
        val userId = UserSession.instance.selectedFamilyId2 ?: return
        // Cancelling before reassigning stops an earlier request, perhaps for another tab or date,
        // from finishing later and overwriting the views this request fills.
        job.cancelJobIfActive()
        // Besides the block, onError redraws an empty line chart with placeholder labels, onStart
        // shows the loading overlay and onFinally hides it.
        job = runTask(owner = this, block = {

            val dataResult: SleepDurationDailyPack = getRequest(
                method = "/measure/getDaily",
                params = HashMap<String, Any>().apply {
                    put("uid", userId)
                    put("measureItemType", "sleep_standard")
                    put("timeScale", 10)
                    // Only this key depends on the chosen day, so moving or picking a day changes
                    // the request through latestDataDate alone.
                    put("date", latestDataDate.formatCalendar("yyyy-MM-dd"))
                },
                enableEncrypt = true,
                false,
                cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<SleepDurationDailyPack>(typeOf<SleepDurationDailyPack>().javaType)).await()

            val sleepListResult = dataResult.valueList
            if (sleepListResult != null && sleepListResult.size > 1)
                sleepListResult.sortWith(SleepDownComparator)
            val realTimeData =
                dataResult.summary?.isPrecision == 1
            SleepChartBinder.bindDailySleepLine(
                realTimeData,
                sleepListResult ?: arrayListOf(),
                binding.chartDaily,
                false
            )
            val summary = dataResult.summary
            if (summary == null) {
                // "--:--" with a zero duration is the empty state that every branch and error path
                // in this object uses.
                showSleepDuration("--:--", 0)
                showStatistics(binding, null)
                // Leaves the block early so the range label and statistics below are never built
                // from a missing summary.
                return@runTask
            }
            if (sleepListResult.isNullOrEmpty()) {
                // Clears the start-time label when the summary exists but there are no sleep
                // entries. The statistics panel is hidden in this branch.
                binding.chartDaily.setSleepData(
                    ""
                )
                showSleepDuration("--:--", 0)
                showStatistics(binding, null)
            } else {
                // After sorting, the first entry has the earliest sleepDown, and the end time is
                // the sleepUp of the entry with the latest sleepDown; entries 22:00–02:00 and
                // 03:00–07:00 give a label from 22:00 to 07:00.
                val startTimeText =
                    sleepListResult.first().sleepDown.formatMillis("MM/dd HH:mm")
                val endTimeText = sleepListResult.last().sleepUp.formatMillis("MM/dd HH:mm")
                showSleepDuration(
                    "$startTimeText ~ $endTimeText",
                    summary.allSleepTime
                )
                // This is the only daily branch that makes the statistics panel visible; every
                // other daily path passes null and hides it.
                showStatistics(binding, summary)
            }
        },
            onError = {
                DailyLoadErrorHandler(it)
                SleepChartBinder.bindDailySleepLine(false, arrayListOf(), binding.chartDaily, false)
                showSleepDuration("--:--", 0)
                showStatistics(binding, null)
            },
            onStart = {
                binding.chartLoadingLayout.root.visible()
            },
            onFinally = {
                binding.chartLoadingLayout.root.gone()
            }
        )
    }

    @SuppressLint("SetTextI18n")
    fun SleepDurationDataActivity.loadMonthlyData(binding: ActivitySleepDurationDataBinding) {
        val userId = UserSession.instance.selectedFamilyId2 ?: return
        // Same cancel-then-store pattern as the daily load, sharing the job field with it.
        job.cancelJobIfActive()
        // The monthly request uses monthDate; a null valueList becomes an empty list, so the bar
        // chart is still bound and the empty-state branch runs.
        job = runTask(owner = this, block = {
            val dataResult: SleepDurationMultiDayPack = getRequest(
                method = "/measure/getMonthly",
                params = HashMap<String, Any>().apply {
                    put("uid", userId)
                    put("measureItemType", "sleep_standard")
                    put("date", monthDate.formatCalendar("yyyy-MM-dd"))
                },
                enableEncrypt = true,
                false,
                cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<SleepDurationMultiDayPack>(typeOf<SleepDurationMultiDayPack>().javaType)).await()
            val dailyDataList = dataResult.valueList ?: arrayListOf()
            SleepChartBinder.bindDurationBarChart(
                monthDate,
                dailyDataList,
                30,
                this@loadMonthlyData,
                binding.chartMonthly
            )
            val lastDayStatAll = dailyDataList.lastOrNull()
            if (lastDayStatAll == null) {
                showSleepDuration("--:--", 0)
                showStatistics(binding, null)
            } else {
                // The label and statistics come from the list's last entry in the order the server
                // sent it, because this list is not sorted; its recordTime is shown as MM/dd.
                showSleepDuration(
                    lastDayStatAll.recordTime.formatMillis("MM/dd"),
                    lastDayStatAll.allSleepTime
                )
                showStatistics(binding, lastDayStatAll)
            }
        },
            onError = MonthlyLoadErrorHandler,
            onStart = {
                binding.chartLoadingLayout.root.visible()
            },
            onFinally = {
                binding.chartLoadingLayout.root.gone()
            })
    }

    @SuppressLint("SetTextI18n")
    fun SleepDurationDataActivity.loadWeeklyData(binding: ActivitySleepDurationDataBinding) {
        val userId = UserSession.instance.selectedFamilyId2 ?: return
        job.cancelJobIfActive()
        // The weekly request uses weekDate, which the navigation methods shift by WEEK_OF_YEAR,
        // and otherwise follows the monthly flow with the weekly chart.
        job = runTask(owner = this, block = {
            val dataResult: SleepDurationMultiDayPack = getRequest(
                method = "/measure/getWeekly",
                params = HashMap<String, Any>().apply {
                    put("uid", userId)
                    put("measureItemType", "sleep_standard")
                    put("date", weekDate.formatCalendar("yyyy-MM-dd"))
                },
                enableEncrypt = true,
                false,
                cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<SleepDurationMultiDayPack>(typeOf<SleepDurationMultiDayPack>().javaType)).await()

            val dailyDataList = dataResult.valueList ?: arrayListOf()
            SleepChartBinder.bindDurationBarChart(
                weekDate,
                dailyDataList,
                7,
                this@loadWeeklyData,
                binding.chartWeekly
            )
            val lastDayStatAll = dailyDataList.lastOrNull()
            if (lastDayStatAll == null) {
                showSleepDuration("--:--", 0)
                showStatistics(binding, null)
            } else {
                // Same rule as monthly: the last entry as received supplies the MM/dd label and
                // the statistics.
                showSleepDuration(
                    lastDayStatAll.recordTime.formatMillis("MM/dd"),
                    lastDayStatAll.allSleepTime
                )
                showStatistics(binding, lastDayStatAll)
            }
        },
            onError = WeeklyLoadErrorHandler,
            onStart = {
                binding.chartLoadingLayout.root.visible()
            },
            onFinally = {
                binding.chartLoadingLayout.root.gone()
            })
    }

    @SuppressLint("SetTextI18n")
    fun SleepDurationDataActivity.loadYearlyData(binding: ActivitySleepDurationDataBinding) {
        val userId = UserSession.instance.selectedFamilyId2 ?: return
        // Same cancel-then-store pattern as the daily load, sharing the job field with it.
        job.cancelJobIfActive()
        // The yearly request uses yearDate and the yearly chart; a null list is handled the same
        // way as in the weekly and monthly loads.
        job = runTask(owner = this, block = {

            val dataResult: SleepDurationMultiDayPack = getRequest(
                method = "/measure/getYearly",
                params = HashMap<String, Any>().apply {
                    put("uid", userId)
                    put("measureItemType", "sleep_standard")
                    put("date", yearDate.formatCalendar("yyyy-MM-dd"))
                },
                enableEncrypt = true,
                false,
                cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyDataParser<SleepDurationMultiDayPack>(typeOf<SleepDurationMultiDayPack>().javaType)).await()

            val dailyDataList = dataResult.valueList ?: arrayListOf()
            SleepChartBinder.bindDurationBarChart(
                yearDate,
                dailyDataList,
                12,
                this@loadYearlyData,
                binding.chartYearly
            )
            val lastDayStatAll = dailyDataList.lastOrNull()
            if (lastDayStatAll == null) {
                showSleepDuration("--:--", 0)
                showStatistics(binding, null)
            } else {
                // Unlike the weekly and monthly labels, the yearly date format comes from the
                // string resource mm_date_format, so it follows the app's resources.
                showSleepDuration(
                    lastDayStatAll.recordTime.formatMillis(R.string.mm_date_format.getStringRes()),
                    lastDayStatAll.allSleepTime
                )
                showStatistics(binding, lastDayStatAll)
            }
        },
            onError = YearlyLoadErrorHandler,
            onStart = {
                binding.chartLoadingLayout.root.visible()
            },
            onFinally = {
                binding.chartLoadingLayout.root.gone()
            })
    }

    /**
     * Moves the Calendar of the selected tab one unit later. Calendar.add carries into larger
     * fields, so a day step past month end rolls into the next month, and a month step from day 31
     * clamps to that month's last valid day.
     */
    fun SleepDurationDataActivity.moveCalendarForward(binding: ActivitySleepDurationDataBinding) {
        when (binding.tabLayout.selectedTabPosition) {
            0 -> {
                latestDataDate.add(Calendar.DATE, 1)
            }

            1 -> {
                weekDate.add(Calendar.WEEK_OF_YEAR, 1)
            }

            2 -> {
                monthDate.add(Calendar.MONTH, 1)
            }

            else -> {
                // Every tab position other than 0, 1 and 2 lands here, including the yearly tab at
                // 3.
                yearDate.add(Calendar.YEAR, 1)
            }
        }
        // Runs after the in-place change; the loaders read these same Calendar fields when they
        // run next.
        refreshDateViews()
    }

    fun SleepDurationDataActivity.pickDate(binding: ActivitySleepDurationDataBinding) {
        val selectedCalendar = when (binding.tabLayout.selectedTabPosition) {
            // selectedCalendar refers to the activity's own Calendar object, so the set() call in
            // onSelectedBlock changes that field directly.
            0 -> latestDataDate
            1 -> weekDate
            2 -> monthDate

            else -> yearDate
        }

        // The yearly tab has no date picker
        if (binding.tabLayout.selectedTabPosition != 3) {
            // When there is no selected family id, the elvis return in the arguments leaves before
            // the dialog is built or shown.
            CalendarDialogFragment.newInstance(
                measureItemType = "sleep_standard",
                uId = UserSession.instance.selectedFamilyId2 ?: return,
                defaultDate = com.haibin.calendarview.Calendar().apply {
                    year = selectedCalendar.getYear()
                    // Calendar.set in onSelectedBlock takes a zero-based month and subtracts one
                    // from the picker's month, so one is added here to match; zero-based 2 goes in
                    // as 3 and comes back as 2.
                    month = selectedCalendar.getMonth() + 1
                    day = selectedCalendar.getDayOfMonth()
                },
                onSelectedBlock = {
                    selectedCalendar.set(it.year, it.month - 1, it.day)
                    refreshDateViews()
                }
            ).show(supportFragmentManager, null)
        }
    }

    /**
     * Mirror of moveCalendarForward with a step of minus one, using the same tab mapping and the
     * same carry and clamp behaviour of Calendar.add.
     */
    fun SleepDurationDataActivity.moveCalendarBackward(binding: ActivitySleepDurationDataBinding) {
        when (binding.tabLayout.selectedTabPosition) {
            0 -> {
                latestDataDate.add(Calendar.DATE, -1)
            }

            1 -> {
                weekDate.add(Calendar.WEEK_OF_YEAR, -1)
            }

            2 -> {
                monthDate.add(Calendar.MONTH, -1)
            }

            else -> {
                yearDate.add(Calendar.YEAR, -1)
            }
        }
        refreshDateViews()
    }

    /**
     * Shows or hides the statistics panel and, when data is present, refills its list and pie
     * chart; with null only the visibility changes, so the old list stays behind the hidden panel.
     */
    fun SleepDurationDataActivity.showStatistics(
        binding: ActivitySleepDurationDataBinding,
        statisticData: SleepDurationStatistics?
    ) {
        // GONE rather than INVISIBLE, so the panel takes up no layout space while there is no
        // data.
        binding.statisticLayout.visibility =
            statisticData?.let { View.VISIBLE } ?: View.GONE

        if (statisticData != null) {
            // Replaces the adapter's whole list each time, so items from an earlier range or date
            // never stay mixed in.
            adapter.setNewInstance(statisticData.toListStructure().toMutableList())

            //填写底部 饼状图 sleepingDataPieChart
            SleepChartBinder.bindDurationPieChart(
                statisticData,
                binding.sleepingDataPieChart
            )
        }
    }
}
