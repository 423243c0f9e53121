/*
 * Shows blood sugar statistics for a week, month or year tab, using scatter charts and a pie
 * chart, and lets the user pick a reading type and step between periods. initViews reads the
 * reading type and an optional start time from the intent and styles the charts. initData wires
 * the tab, range, date-navigation and chart-selection listeners, and initListeners performs the
 * first load. refreshData draws the selected tab's chart through loadChartData, then updates the
 * period label and the Next button from that tab's own calendar.
 */
package com.zenvolix.xintai.module.data.bs

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.ActivityBloodSugarDataBinding
import com.zenvolix.xintai.entity.BloodSugar
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.styleInteractiveScatterChart
import com.zenvolix.xintai.tools.stylePieChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import toast.formatCalendar
import toast.formatMillis
import toast.getYear
import toast.setToMaximum
import toast.setToMinimum
import app.bloodsugar.loadChartData
import app.bloodsugar.movePreviousPeriod
import app.bloodsugar.showCalendarPicker
import app.bloodsugar.moveNextPeriod
import java.util.Calendar

class BloodSugarDataActivity : CommonVBActivity<ActivityBloodSugarDataBinding>() {
    /**
     * Reading-type code passed to loadChartData, where 0 means all types; it starts from the
     * "arg1" extra and changes in selectRange.
     */
    private var selectedType = 0
    /**
     * Start time from the "arg2" extra; 0 means none was given, and initViews then leaves the
     * calendars at the current time.
     */
    private val initialTimeMillis by lazy { intent.getLongExtra("arg2", 0) }
    /**
     * Captured once when the activity is created, and used as the upper limit that decides whether
     * Next is enabled.
     */
    private val currentDate = Calendar.getInstance()
    /**
     * Each tab has its own calendar, so switching tabs keeps each tab's position.
     */
    val weekCalendar = Calendar.getInstance()
    val monthCalendar = Calendar.getInstance()
    val yearCalendar = Calendar.getInstance()
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) {
        // Cancelled or failed results leave the charts as they are; only RESULT_OK reloads them.
        if (it.resultCode != Activity.RESULT_OK) return@registerForActivityResult
        refreshData()
    }

    /**
     * Each entry holds the type code, the label and the normal-range hint, with 0 meaning no hint.
     * The list order differs from the codes: picking index 3 sets selectedType to 1, the fasting
     * code.
     */
    private val rangeOptions = mutableListOf(
        Triple(0, R.string.all_time_bs, 0),
        Triple(3, R.string.before_meal_bs, R.string.before_meal_bs_normal_range),
        Triple(2, R.string.postprandial_bs, R.string.postprandial_bs_normal_range),
        Triple(1, R.string.fasting_bs, R.string.fasting_bs_normal_range),
        Triple(4, R.string.random_bs, R.string.random_bs_normal_range),
    )

    override fun initBinding(): ActivityBloodSugarDataBinding {
        return ActivityBloodSugarDataBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setAppBarTitle(R.string.blood_sugar_statistic)
        val intExtra = intent.getIntExtra("arg1", 0)
        selectedType = intExtra
        // Unknown codes show the all-time label, but selectedType still keeps the raw extra value.
        val typeNames = when (intExtra) {
            1 -> Pair(R.string.fasting_bs, R.string.fasting_bs_normal_range)
            2 -> Pair(R.string.postprandial_bs, R.string.postprandial_bs_normal_range)
            3 -> Pair(R.string.before_meal_bs, R.string.before_meal_bs_normal_range)
            4 -> Pair(R.string.random_bs, R.string.random_bs_normal_range)
            else -> Pair(R.string.all_time_bs, 0)
        }
        viewBinding.period.setText(typeNames.first)
        // The hint text is set only when the type has a range; its visibility stays as the layout
        // defines it.
        if (typeNames.second != 0) {
            viewBinding.normalBloodSugarRangeHint.setText(typeNames.second)
        }
        styleInteractiveScatterChart(this, viewBinding.chartWeekly, viewBinding.nestedScrollView)
        styleInteractiveScatterChart(this, viewBinding.chartMonthly, viewBinding.nestedScrollView)
        styleInteractiveScatterChart(this, viewBinding.chartYearly, viewBinding.nestedScrollView)
        stylePieChart(this, viewBinding.bloodSugarDataPieChart)
        if (initialTimeMillis == 0L) return
        weekCalendar.timeInMillis = initialTimeMillis
        monthCalendar.timeInMillis = initialTimeMillis
        yearCalendar.timeInMillis = initialTimeMillis
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport() }

        // Shows only the container child whose index equals the tab position, so the order of the
        // container's children must match the tab order.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val parent = viewBinding.chartViewContainer
                for (i in 0 until parent.childCount) {
                    parent.getChildAt(i).visibility = if (tab.position == i) View.VISIBLE else View.GONE
                }
                refreshData()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {}
            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        viewBinding.period.setOnClickListener {
            // The choice is applied only when its label differs from the current text, so picking
            // the current range again does nothing.
            val fragment = ListDialogFragment(rangeOptions, { index: Int ->
                if (viewBinding.period.text != rangeOptions[index].second.getStringRes()) selectRange(index)
            }, { it.second.getStringRes() })
            fragment.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            fragment.show(supportFragmentManager, javaClass.simpleName)
        }
        viewBinding.previousDate.setOnClickListener { movePreviousPeriod(viewBinding) }
        viewBinding.selectedDate.setOnClickListener { showCalendarPicker(viewBinding) }
        viewBinding.nextDate.setOnClickListener { moveNextPeriod(viewBinding) }

        // The second showPoint argument matches the tab's span (7, 30 or 12). An entry whose data
        // is not a BloodSugar casts to null and clears the readout.
        viewBinding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showPoint(e.data as? BloodSugar, 7)
            }

            override fun onNothingSelected() {
                showPoint(null, 7)
            }

        })
        viewBinding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showPoint(e.data as? BloodSugar, 30)
            }

            override fun onNothingSelected() {
                showPoint(null, 30)
            }

        })
        viewBinding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                showPoint(e.data as? BloodSugar, 12)
            }

            override fun onNothingSelected() {
                showPoint(null, 12)
            }
        })
        viewBinding.bloodSugarHistory.setOnClickListener {
            startActivity(Intent(this, BloodSugarHistoryActivity::class.java))
        }
    }

    override fun initListeners() {
        refreshData()
    }

    /**
     * Shows the reading's ghb value and time. With no point, the value is empty and the time reads
     * "--:--". The yearly span of 12 uses the resource date format, while the other spans use
     * "MM/dd".
     */
    fun showPoint(point: BloodSugar?, type: Int) {
        viewBinding.subModuleData1.text = point?.ghb?.toString().orEmpty()
        viewBinding.dataPointTime.text = point?.run {
            if (type == 12) formatMillis(recordTime, R.string.mm_date_format.getStringRes())
            else formatMillis(recordTime, "MM/dd")
        } ?: "--:--"
    }

    fun refreshData() {
        refreshChart()
        refreshTimeViews()
    }

    fun refreshChart() {
        // Maps tab position 0 to 7, position 1 to 30, and any other position to 12, which is the
        // span value passed to loadChartData.
        val days = when (viewBinding.tabLayout.selectedTabPosition) {
            0 -> 7
            1 -> 30
            else -> 12
        }
        loadChartData(days, selectedType, viewBinding)
    }

    /**
     * Only the chart reloads, because the period and its label do not change. Index 0 makes the
     * hint INVISIBLE rather than GONE, so it keeps its space in the layout.
     */
    private fun selectRange(index: Int) {
        selectedType = rangeOptions[index].first
        viewBinding.period.setText(rangeOptions[index].second)
        viewBinding.normalBloodSugarRangeHint.visibility = if (index == 0) View.INVISIBLE else View.VISIBLE
        if (index != 0) viewBinding.normalBloodSugarRangeHint.setText(rangeOptions[index].third)
        refreshChart()
    }

    fun refreshTimeViews() {
        when (viewBinding.tabLayout.selectedTabPosition) {
            0 -> {
                viewBinding.selectedDate.text = formatWeekRange()
                // the first day of each week as yyyyMMdd, so weeks compare in order across months
                val currentMonthDay = Calendar.getInstance().apply {
                    timeInMillis = currentDate.timeInMillis
                    setToMinimum(Calendar.DAY_OF_WEEK)
                }.formatCalendar("yyyyMMdd").toInt()
                val selectedMonthDay = Calendar.getInstance().apply {
                    timeInMillis = weekCalendar.timeInMillis
                    setToMinimum(Calendar.DAY_OF_WEEK)
                }.formatCalendar("yyyyMMdd").toInt()
                // Next is enabled only while the selected week is before the current one. For
                // example, a week starting 20240225 is less than one starting 20240303.
                viewBinding.nextDate.isEnabled = currentMonthDay > selectedMonthDay
            }

            1 -> {
                viewBinding.selectedDate.text = formatMonth()
                // The months are compared as yyyyMM integers, so March of one year is 1 greater
                // than February of the same year and Next stays enabled.
                viewBinding.nextDate.isEnabled =
                    currentDate.formatCalendar("yyyyMM").toInt() > monthCalendar.formatCalendar("yyyyMM")
                    .toInt()
            }

            else -> {
                viewBinding.selectedDate.text = formatYear()
                // Next is enabled only while the selected year is earlier than the current year.
                viewBinding.nextDate.isEnabled = currentDate.getYear() > yearCalendar.getYear()
            }
        }
        // A disabled Next button is drawn at half opacity.
        viewBinding.nextDate.alpha = if (viewBinding.nextDate.isEnabled) 1f else 0.5f
    }

    fun formatWeekRange(): String {
        // Copies weekCalendar so the shared calendar keeps its position. The start comes from
        // setting the day of the week to its minimum, and the end from then setting the same copy
        // to its maximum, so both fall in the same week.
        val calendar = Calendar.getInstance().apply { timeInMillis = weekCalendar.timeInMillis }
        val start = calendar.setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis
        val end = calendar.setToMaximum(Calendar.DAY_OF_WEEK).timeInMillis
        return "${formatMillis(start, "yyyy-MM-dd")} ~ ${formatMillis(end, "yyyy-MM-dd")}"
    }

    /**
     * Label for the monthly tab, as year and month from monthCalendar.
     */
    fun formatMonth(): String {
        return monthCalendar.formatCalendar("yyyy-MM")
    }

    fun formatYear(): String {
        return yearCalendar.formatCalendar("yyyy")
    }
}
