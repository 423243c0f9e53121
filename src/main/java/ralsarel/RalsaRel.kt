/*
 * Loads stress measurements for the selected family member over one of four periods (day, week,
 * month, year) and binds them into the stress screen: a bar or line chart, the average text, the
 * min/max text, four percentage labels and a pie. Each loader cancels the activity's shared job,
 * builds request parameters from that period's calendar, and awaits a Stress result. The cache
 * mode makes RxHttp fall back to cached data when the network request fails. The navigation
 * functions change only the calendar of the selected tab (0 day, 1 week, 2 month, any other
 * position year) and then call refreshAll. The file-level opt-in is needed for
 * typeOf(...).javaType, which supplies the parser's target type.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package ralsarel

import android.annotation.SuppressLint
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.RelativeSizeSpan
import com.welvaria.za.R
import com.zenvolix.xintai.common.CalendarDialogFragment
import com.zenvolix.xintai.databinding.ActivityRalsaRelBinding
import com.zenvolix.xintai.entity.Stress
import com.zenvolix.xintai.module.data.stress.RalsaRelActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.cancelJobIfActive
import app.session2.UserSession
import app.ralsarel.bindPressurePie
import app.ralsarel.bindStressBars
import app.ralsarel.bindStressLine
import util.formatCalendar
import util.formatDecimal
import util.getDayOfMonth
import util.getMonth
import util.getYear
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@SuppressLint("SetTextI18n")
fun RalsaRelActivity.loadDailyStress(binding: ActivityRalsaRelBinding) {
    // The old load is cancelled before the new one is stored in the same job field, so quick tab
    // or date changes leave only the latest load in that field.
    job.cancelJobIfActive()
    // The third lambda shows the loading dialog and the fourth dismisses it; the second argument
    // is passed as null.
    job = runTask({
        val params = HashMap<String, Any?>()
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        params["measureItemType"] = "stress"
        // Only the daily request sends timeScale; the weekly, monthly and yearly requests omit it.
        params["timeScale"] = 10
        // The pattern zero-pads month and day, so the server always gets a ten-character date
        // string.
        params["date"] = dayCalendar.formatCalendar("yyyy-MM-dd")
        val item = getRequest(
            "/measure/getDaily",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<Stress>(typeOf<Stress>().javaType)).await()
        // The daily view uses bars, while the other three periods draw a line chart via
        // bindStressLine.
        bindStressBars(item.valueList, binding)
        val span = SpannableStringBuilder()
        // If summary or avgScore is null the average becomes empty, start is 0, and the smaller
        // size then covers the whole avgStr.
        val avgValue = item.summary?.avgScore?.toString() ?: ""
        span.append(avgValue)
        // The unit text after the average is drawn smaller
        val start = span.length
        span.append(item.avgStr)
        // Worked case: avgValue "42" gives start 2, and an avgStr of three characters makes the
        // span cover indices 2 to 5 at 78% size.
        span.setSpan(
            RelativeSizeSpan(0.78f),
            start,
            span.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        // SpannedString takes an immutable copy, so the view keeps the styled text as built here.
        binding.avgPressureDesc.text = SpannedString(span)
        binding.pressureMinMax.text = item.minMaxStr
        // Each share is formatted with 1 passed to formatDecimal and a literal percent sign
        // appended.
        binding.perRelax.text = "${(item.relaxPer.formatDecimal(1))}%"
        binding.perNormal.text = "${(item.normalPer.formatDecimal(1))}%"
        binding.perMiddle.text = "${(item.middlePer.formatDecimal(1))}%"
        binding.perHigh.text = "${(item.highPer.formatDecimal(1))}%"
        bindPressurePie(
            item.relaxCount, item.normalCount, item.middleCount, item.highCount, binding
        )
        // The second argument matches the chart's period size (1 daily, 7 weekly, 30 monthly, 12
        // yearly); an empty valueList passes null.
        showSelectedItem(item.valueList.lastOrNull(), 1)
    }, null, {
        showProgressDialog(R.string.loading)
    }, {
        dismissProgressDialog()
    })
}

@SuppressLint("SetTextI18n")
fun RalsaRelActivity.loadMonthlyStress(binding: ActivityRalsaRelBinding) {
    job.cancelJobIfActive()
    job = runTask({
        val params = HashMap<String, Any?>()
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        params["measureItemType"] = "stress"
        params["date"] = monthCalendar.formatCalendar("yyyy-MM-dd")
        val item = getRequest(
            "/measure/getMonthly",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<Stress>(typeOf<Stress>().javaType)).await()
        // Thirty is the slot count passed to the line chart together with monthCalendar;
        // loadMonthlyStress passes the same 30 to showSelectedItem.
        bindStressLine(binding.chartMonthly, item.valueList, 30, monthCalendar)
        val span = SpannableStringBuilder()
        val avgValue = item.summary?.avgScore?.toString() ?: ""
        span.append(avgValue)
        // The unit text after the average is drawn smaller
        val start = span.length
        span.append(item.avgStr)
        span.setSpan(
            RelativeSizeSpan(0.78f),
            start,
            span.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.avgPressureDesc.text = SpannedString(span)
        binding.pressureMinMax.text = item.minMaxStr
        binding.perRelax.text = "${(item.relaxPer.formatDecimal(1))}%"
        binding.perNormal.text = "${(item.normalPer.formatDecimal(1))}%"
        binding.perMiddle.text = "${(item.middlePer.formatDecimal(1))}%"
        binding.perHigh.text = "${(item.highPer.formatDecimal(1))}%"
        bindPressurePie(
            item.relaxCount, item.normalCount, item.middleCount, item.highCount, binding
        )
        showSelectedItem(item.valueList.lastOrNull(), 30)
    }, null, {
        showProgressDialog(R.string.loading)
    }, {
        dismissProgressDialog()
    })
}

@SuppressLint("SetTextI18n")
fun RalsaRelActivity.loadWeeklyStress(binding: ActivityRalsaRelBinding) {
    job.cancelJobIfActive()
    job = runTask({
        val params = HashMap<String, Any?>()
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        params["measureItemType"] = "stress"
        params["date"] = weekCalendar.formatCalendar("yyyy-MM-dd")
        val item = getRequest(
            "/measure/getWeekly",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<Stress>(typeOf<Stress>().javaType)).await()
        // The weekly chart gets seven slots and weekCalendar, matching the 7 passed to
        // showSelectedItem below.
        bindStressLine(binding.chartWeekly, item.valueList, 7, weekCalendar)
        val span = SpannableStringBuilder()
        val avgValue = item.summary?.avgScore?.toString() ?: ""
        span.append(avgValue)
        // The unit text after the average is drawn smaller
        val start = span.length
        span.append(item.avgStr)
        span.setSpan(
            RelativeSizeSpan(0.78f),
            start,
            span.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.avgPressureDesc.text = SpannedString(span)
        binding.pressureMinMax.text = item.minMaxStr
        binding.perRelax.text = "${(item.relaxPer.formatDecimal(1))}%"
        binding.perNormal.text = "${(item.normalPer.formatDecimal(1))}%"
        binding.perMiddle.text = "${(item.middlePer.formatDecimal(1))}%"
        binding.perHigh.text = "${(item.highPer.formatDecimal(1))}%"
        bindPressurePie(
            item.relaxCount, item.normalCount, item.middleCount, item.highCount, binding
        )
        showSelectedItem(item.valueList.lastOrNull(), 7)
    }, null, {
        showProgressDialog(R.string.loading)
    }, {
        dismissProgressDialog()
    })
}

@SuppressLint("SetTextI18n")
fun RalsaRelActivity.loadYearlyStress(binding: ActivityRalsaRelBinding) {
    job.cancelJobIfActive()
    job = runTask({
        val params = HashMap<String, Any?>()
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        params["measureItemType"] = "stress"
        params["date"] = yearCalendar.formatCalendar("yyyy-MM-dd")
        val item = getRequest(
            "/measure/getYearly",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<Stress>(typeOf<Stress>().javaType)).await()
        // The yearly chart gets twelve slots and yearCalendar, matching the 12 passed to
        // showSelectedItem below.
        bindStressLine(binding.chartYearly, item.valueList, 12, yearCalendar)
        val span = SpannableStringBuilder()
        val avgValue = item.summary?.avgScore?.toString() ?: ""
        span.append(avgValue)
        // The unit text after the average is drawn smaller
        val start = span.length
        span.append(item.avgStr)
        span.setSpan(
            RelativeSizeSpan(0.78f),
            start,
            span.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )
        binding.avgPressureDesc.text = SpannedString(span)
        binding.pressureMinMax.text = item.minMaxStr
        binding.perRelax.text = "${(item.relaxPer.formatDecimal(1))}%"
        binding.perNormal.text = "${(item.normalPer.formatDecimal(1))}%"
        binding.perMiddle.text = "${(item.middlePer.formatDecimal(1))}%"
        binding.perHigh.text = "${(item.highPer.formatDecimal(1))}%"
        bindPressurePie(
            item.relaxCount, item.normalCount, item.middleCount, item.highCount, binding
        )
        showSelectedItem(item.valueList.lastOrNull(), 12)
    }, null, {
        showProgressDialog(R.string.loading)
    }, {
        dismissProgressDialog()
    })
}

fun RalsaRelActivity.stepDateForward(binding: ActivityRalsaRelBinding) {
    // The else branch covers tab 3 and any other position, including -1 when no tab is selected,
    // so the year calendar is the fallback.
    when (binding.tabLayout.selectedTabPosition) {
        0 -> {
            // Calendar.add carries into larger fields, so stepping past a month's last day lands
            // on the 1st of the next month.
            dayCalendar.add(Calendar.DAY_OF_MONTH, 1)
        }
        1 -> {
            // Adding one WEEK_OF_YEAR moves the date seven days and crosses year ends the same
            // way.
            weekCalendar.add(Calendar.WEEK_OF_YEAR, 1)
        }
        2 -> {
            monthCalendar.add(Calendar.MONTH, 1)
        }
        else -> {
            yearCalendar.add(Calendar.YEAR, 1)
        }
    }
    // refreshAll is called after every branch, so it runs once the calendar for the current tab
    // has moved.
    refreshAll()
}

fun RalsaRelActivity.showCalendarDialog(binding: ActivityRalsaRelBinding) {
    // The calendar is picked before the tab-3 check, so on the yearly tab the selection is
    // discarded and no dialog opens.
    val calendar = when (binding.tabLayout.selectedTabPosition) {
        0 -> {
            dayCalendar
        }
        1 -> {
            weekCalendar
        }
        2 -> {
            monthCalendar
        }
        else -> {
            yearCalendar
        }
    }
    if (binding.tabLayout.selectedTabPosition == 3) {
        return
    }
    // Without a selected family id the function returns and no dialog is shown.
    val uid = UserSession.instance.getSelectedFamilyId2() ?: return
    val currCal = com.haibin.calendarview.Calendar().apply {
        year = calendar.getYear()
        // java.util.Calendar months start at 0, while this dialog calendar takes 1 to 12, so March
        // (2) is sent as 3.
        month = calendar.getMonth() + 1
        day = calendar.getDayOfMonth()
    }
    // The callback subtracts 1 again before writing back into the same calendar object the tab
    // uses; set(year, month, day) leaves the time-of-day fields unchanged.
    val dialog = CalendarDialogFragment.newInstance("stress", uid, currCal, onSelectedBlock = {
        calendar.set(it.year, it.month - 1, it.day)
        refreshAll()
    })
    dialog.show(supportFragmentManager, null)
}

fun RalsaRelActivity.stepDateBackward(binding: ActivityRalsaRelBinding) {
    // Mirrors stepDateForward with -1 steps; stepping a month back from the 31st clamps the day to
    // the shorter month's last day.
    when (binding.tabLayout.selectedTabPosition) {
        0 -> {
            dayCalendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        1 -> {
            weekCalendar.add(Calendar.WEEK_OF_YEAR, -1)
        }
        2 -> {
            monthCalendar.add(Calendar.MONTH, -1)
        }
        else -> {
            yearCalendar.add(Calendar.YEAR, -1)
        }
    }
    // refreshAll is called after every branch, matching stepDateForward.
    refreshAll()
}
