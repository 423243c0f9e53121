/*
 * Extension functions on the weight summary activity load weekly, monthly or yearly weight data
 * for the selected family member. They fill the trend list, BMI bar, line chart, title and
 * selected-point display. Every load cancels the shared job, stores the new one, shows the loading
 * layout on start and hides it in finally, and hands errors to showLoadFailed. stepForward,
 * stepBack and showDatePicker change the calendar that belongs to the selected tab and then call
 * refreshTabs. Tab position 0 means week, 1 means month and any other position means year.
 */
package app.weight.summary

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.SpannedString
import androidx.core.view.isVisible
import app.session2.UserSession
import app.util4.NumberFormatUtils
import util.formatCalendar
import app.util4.formatMillis
import util.getDayOfMonth
import util.getMonth
import util.getYear
import app.util4.gone
import app.util4.visible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityWeightDataSummaryXtBinding
import com.zenvolix.xintai.entity.WeightPack
import com.zenvolix.xintai.module.data.weight.WeightDataSummaryXtActivity
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.WeightChartHelper
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.weekFirstDayMillis
import com.zenvolix.xintai.tools.weekLastDayMillis
import com.github.mikephil.charting.charts.LineChart
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar

@SuppressLint("SetTextI18n")
fun WeightDataSummaryXtActivity.loadMonthly(viewBinding: ActivityWeightDataSummaryXtBinding) {
    // Without a selected family id nothing is requested, so the views keep whatever they showed
    // before.
    val familyId = UserSession.getSelectedFamilyId2() ?: return
    // The old job is cancelled before the new one is assigned to job, so a slower earlier response
    // cannot finish later and overwrite views that already show a newer period.
    cancelJobIfActive(job)
    // The cache mode reads the cached response only when the network request fails. The error
    // callback clears the views and shows the no-data tip, and finally always hides the loading
    // layout.
    job = runTask(block = {
        val callInfo = getRequest("/measure/getMonthly", hashMapOf<String, Any>().apply {
            this["uid"] = familyId
            this["measureItemType"] = "weight"
            // Only the full day of monthCalendar is sent, as yyyy-MM-dd. The endpoint path is what
            // picks the monthly period.
            this["date"] = formatCalendar(monthCalendar, "yyyy-MM-dd")
        }, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        val weightPack = callInfo.toAwait(ResultBodyDataParser<WeightPack>(WeightPack::class.java)).await()
        viewBinding.trendTitle.isVisible =
            weightPack.summary != null && weightPack.summary?.maximumWeight != 0.0 && weightPack.summary?.minimumWeight != 0.0
        viewBinding.trendRecyclerView.isVisible = viewBinding.trendTitle.isVisible
        weightPack.summary?.apply {
            // The adapter gets three values in a fixed order: maximum, minimum, difference. The
            // trend title and list are shown only when a summary exists and neither maximum nor
            // minimum is exactly 0.0. With a null summary they are hidden, but the adapter keeps
            // its old list.
            val dataList = mutableListOf(this.maximumWeight, this.minimumWeight, this.difference)
            trendAdapter.setNewInstance(dataList)
            // A BMI of exactly 0.0 counts as no value: the text is empty and the bar is drawn half
            // transparent. Any other value is formatted with one decimal place.
            viewBinding.staticBmi.text = if (this.bmi == 0.0) "" else NumberFormatUtils.format(this.bmi, 1)
            viewBinding.bmiIndicatorBar.setCurrentBmi(this.bmi.toFloat())
            viewBinding.bmiIndicatorBar.alpha = if (this.bmi == 0.0) 0.5f else 1.0f
        }
        val originList = weightPack.valueList?.toMutableList() ?: mutableListOf()
        WeightChartHelper.populateChart(
            monthCalendar,
            originList,
            this@loadMonthly,
            viewBinding.chartMonthly,
            30
        )
        viewBinding.noDataTip.isVisible = originList.isEmpty()
        val titleSb = SpannableStringBuilder().apply {
            append(getStringRes(R.string.trend)).append("")
            // A current language containing "ZH" gets full-width brackets around the yyyy-MM
            // month; any other language gets ASCII brackets.
            if (HttpKit.getCurrentLanguage().contains("ZH")) {
                append("（" + formatCalendar(monthCalendar, "yyyy-MM") + "）")
            } else {
                append("(" + formatCalendar(monthCalendar, "yyyy-MM") + ")")
            }
        }
        viewBinding.trendTitle.text = SpannedString(titleSb)
        originList.lastOrNull()?.let {
            // The last entry of the list becomes the selected point, with its date as MM-dd and
            // its weight via toString. An empty list shows the placeholder "--:--" with no weight.
            showSelectedPoint(formatMillis(it.recordTime, "MM-dd"), it.weight.toString())
        } ?: run {
            showSelectedPoint("--:--", "")
        }
    }, onError = {
        showLoadFailed(viewBinding, monthCalendar, viewBinding.chartMonthly, 30)
    }, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onFinally = {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

/**
 * After a failed load the trend, BMI, chart and selected point are emptied and the no-data tip is
 * shown, so the previous period's data does not stay under the new date.
 */
private fun WeightDataSummaryXtActivity.showLoadFailed(
    viewBinding: ActivityWeightDataSummaryXtBinding,
    calendar: Calendar,
    chart: LineChart,
    type: Int
) {
    viewBinding.trendTitle.gone()
    viewBinding.trendRecyclerView.gone()
    viewBinding.staticBmi.text = ""
    // setCurrentBmi is not called here, so the bar keeps its last position and only its alpha
    // switches to the half-transparent no-value look.
    viewBinding.bmiIndicatorBar.alpha = 0.5f
    // type is passed through unchanged from the caller (7, 30 or 12), so the emptied chart is
    // built the same way as a filled one for that period.
    WeightChartHelper.populateChart(calendar, mutableListOf(), this, chart, type)
    viewBinding.noDataTip.visible()
    // The same placeholder as for an empty list is used, so failure and no data look alike apart
    // from the hidden trend.
    showSelectedPoint("--:--", "")
}

@SuppressLint("SetTextI18n")
fun WeightDataSummaryXtActivity.loadWeekly(viewBinding: ActivityWeightDataSummaryXtBinding) {
    val familyId = UserSession.getSelectedFamilyId2() ?: return
    // As in loadMonthly, this shares the single job field, so switching tabs quickly cancels the
    // load of the previous tab.
    cancelJobIfActive(job)
    job = runTask(block = {
        val callInfo = getRequest("/measure/getWeekly", hashMapOf<String, Any>().apply {
            this["uid"] = familyId
            this["measureItemType"] = "weight"
            this["date"] = formatCalendar(weekCalendar, "yyyy-MM-dd")
        }, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        val weightPack = callInfo.toAwait(ResultBodyDataParser<WeightPack>(WeightPack::class.java)).await()
        viewBinding.trendTitle.isVisible =
            weightPack.summary != null && weightPack.summary?.maximumWeight != 0.0 && weightPack.summary?.minimumWeight != 0.0
        viewBinding.trendRecyclerView.isVisible = viewBinding.trendTitle.isVisible
        weightPack.summary?.apply {
            val dataList = mutableListOf(this.maximumWeight, this.minimumWeight, this.difference)
            trendAdapter.setNewInstance(dataList)
            viewBinding.staticBmi.text = if (this.bmi == 0.0) "" else NumberFormatUtils.format(this.bmi, 1)
            viewBinding.bmiIndicatorBar.setCurrentBmi(this.bmi.toFloat())
            viewBinding.bmiIndicatorBar.alpha = if (this.bmi == 0.0) 0.5f else 1.0f
        }
        val originList = weightPack.valueList?.toMutableList() ?: mutableListOf()
        if (originList.isEmpty()) {
            // The grading-time label shows the record time of the last entry as yyyy-MM-dd. It is
            // hidden for an empty list and also on the error path.
            viewBinding.weightRagingTime.gone()
        } else {
            viewBinding.weightRagingTime.visible()
            viewBinding.weightRagingTime.text = "${getStringRes(R.string.grading_time)}: ${
                formatMillis(
                    originList.last().recordTime,
                    "yyyy-MM-dd"
                )
            }"
        }
        WeightChartHelper.populateChart(
            weekCalendar,
            originList,
            this@loadWeekly,
            viewBinding.chartWeekly,
            7
        )

        viewBinding.noDataTip.isVisible = originList.isEmpty()
        val startDate = formatMillis(weekCalendar.weekFirstDayMillis(), "MM-dd")
        val endDate = formatMillis(weekCalendar.weekLastDayMillis(), "MM-dd")
        val titleSb = SpannableStringBuilder().apply {
            append(getStringRes(R.string.trend)).append("")
            if (HttpKit.getCurrentLanguage().contains("ZH")) {
                // The title spans the week's first to last day as MM-dd, joined by "~". A "ZH"
                // language uses full-width brackets.
                append("（" + startDate + "~" + endDate + "）")
            } else {
                append("(" + startDate + "~" + endDate + ")")
            }
        }
        viewBinding.trendTitle.text = SpannedString(titleSb)
        originList.lastOrNull()?.let {
            showSelectedPoint(formatMillis(it.recordTime, "MM-dd"), it.weight.toString())
        } ?: run {
            showSelectedPoint("--:--", "")
        }
        if (originList.isNotEmpty()) {
            // Only the weekly load calls showSuccess, and only for a non-empty list. An empty or
            // failed load leaves loadService in whatever state it already had.
            loadService.showSuccess()
        }
    }, onError = {
        viewBinding.weightRagingTime.gone()
        showLoadFailed(viewBinding, weekCalendar, viewBinding.chartWeekly, 7)
    }, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onFinally = {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

fun WeightDataSummaryXtActivity.loadYearly(viewBinding: ActivityWeightDataSummaryXtBinding) {
    // Same flow as loadMonthly and loadWeekly, but it uses yearCalendar and chartYearly with 12
    // passed to the chart helper.
    val familyId = UserSession.getSelectedFamilyId2() ?: return
    cancelJobIfActive(job)
    job = runTask(block = {
        val callInfo = getRequest("/measure/getYearly", hashMapOf<String, Any>().apply {
            this["uid"] = familyId
            this["measureItemType"] = "weight"
            this["date"] = formatCalendar(yearCalendar, "yyyy-MM-dd")
        }, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        val weightPack = callInfo.toAwait(ResultBodyDataParser<WeightPack>(WeightPack::class.java)).await()
        viewBinding.trendTitle.isVisible =
            weightPack.summary != null && weightPack.summary?.maximumWeight != 0.0 && weightPack.summary?.minimumWeight != 0.0
        viewBinding.trendRecyclerView.isVisible = viewBinding.trendTitle.isVisible
        weightPack.summary?.apply {
            val dataList = mutableListOf(this.maximumWeight, this.minimumWeight, this.difference)
            trendAdapter.setNewInstance(dataList)
            viewBinding.staticBmi.text = if (this.bmi == 0.0) "" else NumberFormatUtils.format(this.bmi, 1)
            viewBinding.bmiIndicatorBar.setCurrentBmi(this.bmi.toFloat())
            viewBinding.bmiIndicatorBar.alpha = if (this.bmi == 0.0) 0.5f else 1.0f
        }
        val originList = weightPack.valueList?.toMutableList() ?: mutableListOf()
        WeightChartHelper.populateChart(
            yearCalendar,
            originList,
            this@loadYearly,
            viewBinding.chartYearly,
            12
        )

        viewBinding.noDataTip.isVisible = originList.isEmpty()
        val titleSb = SpannableStringBuilder().apply {
            append(getStringRes(R.string.trend)).append("")
            if (HttpKit.getCurrentLanguage().contains("ZH")) {
                // The title shows only the year number taken from yearCalendar.
                append("（" + getYear(yearCalendar) + "）")
            } else {
                append("(" + getYear(yearCalendar) + ")")
            }
        }
        viewBinding.trendTitle.text = SpannedString(titleSb)
        originList.lastOrNull()?.let {
            // The year view formats the selected point's date with a pattern from a string
            // resource, not the fixed MM-dd of the other views.
            showSelectedPoint(formatMillis(it.recordTime, getStringRes(R.string.mm_date_format)), it.weight.toString())
        } ?: run {
            showSelectedPoint("--:--", "")
        }
    }, onError = {
        showLoadFailed(viewBinding, yearCalendar, viewBinding.chartYearly, 12)
    }, onStart = {
        viewBinding.chartLoadingLayout.root.visible()
    }, onFinally = {
        viewBinding.chartLoadingLayout.root.gone()
    })
}

/**
 * Calendar.add rolls larger fields over. For example, one month added to the 31st of January lands
 * on the last day of February, and one week added near the end of a year moves into the next year.
 * Only the calendar of the active tab changes.
 */
fun WeightDataSummaryXtActivity.stepForward(viewBinding: ActivityWeightDataSummaryXtBinding) {
    // Tab 0 is the week view, tab 1 the month view, any other tab the year view
    when (viewBinding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition) {
        0 -> weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
        1 -> monthCalendar.add(Calendar.MONTH, 1)
        else -> yearCalendar.add(Calendar.YEAR, 1)
    }
    refreshTabs()
}

/**
 * This mirrors stepForward with negative amounts, so the calendars of the other tabs stay where
 * they are.
 */
fun WeightDataSummaryXtActivity.stepBack(viewBinding: ActivityWeightDataSummaryXtBinding) {
    when (viewBinding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition) {
        0 -> weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
        1 -> monthCalendar.add(Calendar.MONTH, -1)
        else -> yearCalendar.add(Calendar.YEAR, -1)
    }
    refreshTabs()
}

fun WeightDataSummaryXtActivity.showDatePicker(viewBinding: ActivityWeightDataSummaryXtBinding) {
    // baseCalendar is the same object as the tab's field, not a copy, so the dialog callback
    // changes that field directly before refreshTabs runs.
    val baseCalendar = when (viewBinding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition) {
        0 -> weekCalendar
        1 -> monthCalendar
        else -> yearCalendar
    }
    // The dialog opens for every tab position except 3. If no family id is selected, the uId
    // argument returns from the function and no dialog is shown.
    if (viewBinding.viewModuleChartHeadTabLayout.tabLayout.selectedTabPosition != 3) {
        val calendarDialog = CalendarDialogFragment.newInstance(
            measureItemType = "weight",
            uId = UserSession.getSelectedFamilyId2() ?: return,
            defaultDate = com.haibin.calendarview.Calendar().apply {
                year = getYear(baseCalendar)
                // One is added to the month here and subtracted again in the callback. A round
                // trip through the dialog therefore keeps the same calendar month, for example
                // getMonth 0 becomes month 1 and is set back as 0.
                month = getMonth(baseCalendar) + 1
                day = getDayOfMonth(baseCalendar)
            },
            onSelectedBlock = {
                baseCalendar.set(it.year, it.month - 1, it.day)
                refreshTabs()
            }
        )
        // The dialog is shown without a fragment tag, so every call adds a new instance.
        calendarDialog.show(supportFragmentManager, null)
    }
}
