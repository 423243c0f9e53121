/*
 * Shows blood pressure history in four tabs (day, week, month, year), each with its own chart and
 * its own displayed date held in a separate Calendar. The start helper passes whether history
 * exists and the time of the latest record; initViews points all four tab calendars at that time,
 * and initListeners hands the load state to DataSummaryHelper, whose callback calls refresh.
 * refresh loads the selected tab's chart through imported functions, then sets the date label and
 * enables "next" only while the displayed period is before the current one. Chart taps feed
 * updateSelectedPoint with a mode code, and only a daily point can be opened in the adjust dialog,
 * which refreshes on completion.
 */
package com.zenvolix.xintai.module.data.bp

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.welvaria.za.R
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.common.BPAdjustDialogFragment
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityBloodPressureDataBinding
import com.zenvolix.xintai.entity.BloodPressure
import com.zenvolix.xintai.loadsir.HealthDataNoContentCallback
import com.zenvolix.xintai.loadsir.HealthDataNoDeviceCallback
import com.zenvolix.xintai.module.adapter.BloodPressureDataAdapter
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.data.DataSummaryHelper
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.styleCandleChart
import com.zenvolix.xintai.tools.styleLineChart
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import com.zenlenix.loadinglayout.LoadSir
import app.session2.DeviceSettingsCache
import app.bloodpressure.data.loadDailyChart
import app.bloodpressure.data.loadMonthlyChart
import app.bloodpressure.data.loadWeeklyChart
import app.bloodpressure.data.loadYearlyChart
import app.bloodpressure.data.shiftDateForward
import app.bloodpressure.data.openCalendarPicker
import app.bloodpressure.data.shiftDateBackward
import toast.formatCalendar
import toast.formatMillis
import toast.getYear
import toast.gone
import toast.visible
import toast.setDrawables
import toast.setToMaximum
import toast.setToMinimum
import kotlinx.coroutines.Job
import java.text.DecimalFormat
import java.util.Calendar

class BloodPressureDataActivity : CommonVBActivity<ActivityBloodPressureDataBinding>() {

    /**
     * Assigned in initViews by registering chartAndDataLayout with LoadSir; reading it earlier
     * throws UninitializedPropertyAccessException, as for any lateinit property.
     */
    lateinit var loadService: LoadService<Any>
    lateinit var adapter: BloodPressureDataAdapter
    /**
     * Read once, on first access, from the "arg1" extra written by start; false when the extra is
     * missing. It only feeds DataSummaryHelper.showLoadState.
     */
    val hasHistoryData: Boolean by lazy {
        intent.getBooleanExtra("arg1", false)
    }

    /**
     * Read from the "arg2" extra; when it is missing the value is 0, so initViews would move every
     * tab calendar to the epoch.
     */
    val latestDataTime: Long by lazy {
        intent.getLongExtra("arg2", 0)
    }

    var dataJob: Job? = null

    // Current date, then the displayed date of each tab
    private val selectedCalendar = Calendar.getInstance()
    /**
     * Each tab keeps its own calendar, so paging one tab leaves the others where they were; the
     * label formatters and updateNextButton read them.
     */
    val dayCalendar = Calendar.getInstance()
    val weekCalendar = Calendar.getInstance()
    val monthCalendar = Calendar.getInstance()
    val yearCalendar = Calendar.getInstance()

    companion object {
        // The extra keys here must match the ones read by the lazy properties above, or the
        // activity falls back to false and 0.
        fun start(context: Context, hasHistoryData: Boolean, latestDateWithData: Long) {
            val starter = Intent(context, BloodPressureDataActivity::class.java)
            starter.putExtra("arg1", hasHistoryData)
            starter.putExtra("arg2", latestDateWithData)
            context.startActivity(starter)
        }
    }

    /**
     * Non-null only while a daily-chart point is selected; it decides whether adjustData is
     * clickable and supplies the dialog's values.
     */
    private var selectedPoint: BloodPressure? = null

    /**
     * Works on a copy so that setToMinimum and setToMaximum do not move weekCalendar itself; both
     * ends come from the same copy, and which weekday counts as first follows the Calendar's
     * firstDayOfWeek.
     */
    fun formatWeekRange(): String {
        val tempCal = Calendar.getInstance()
        tempCal.timeInMillis = weekCalendar.timeInMillis
        val start = setToMinimum(tempCal, Calendar.DAY_OF_WEEK).timeInMillis
        val end = setToMaximum(tempCal, Calendar.DAY_OF_WEEK).timeInMillis
        return "${start.formatMillis("yyyy-MM-dd")} ~ ${end.formatMillis("yyyy-MM-dd")}"
    }

    /**
     * The yyyyMMdd string of the week's first day is eight digits, which fits in an Int, and
     * larger numbers are always later days, so weeks can be compared as plain integers.
     */
    private fun weekStartKey(calendar: Calendar): Int {
        val tempCal = Calendar.getInstance()
        tempCal.timeInMillis = calendar.timeInMillis
        return setToMinimum(tempCal, Calendar.DAY_OF_WEEK).timeInMillis.formatMillis("yyyyMMdd").toInt()
    }

    /**
     * The chart is loaded before the label and next button are updated; both read the selected tab
     * and its calendar.
     */
    fun refresh() {
        updateChartRange()
        updateNextButton()
    }

    /**
     * Mode codes come from the chart listeners: 1 daily, 7 weekly, 30 monthly, 12 yearly. A point
     * is kept for adjusting only in mode 1, and the button is dimmed to half opacity otherwise.
     */
    fun updateSelectedPoint(point: BloodPressure?, mode: Int) {
        selectedPoint = if (mode == 1) point else null
        viewBinding.adjustData.isEnabled = selectedPoint != null
        viewBinding.adjustData.alpha = if (selectedPoint == null) 0.5f else 1f
        // With no point, the time shows "--:--" and both values are cleared; the daily mode keeps
        // the systolic and diastolic markers, while other modes only clear the right-hand icon.
        if (point == null) {
            viewBinding.dataPointTime.text = "--:--"
            viewBinding.subModuleData1.text = ""
            viewBinding.subModuleData3.text = ""
            if (mode == 1) {
                viewBinding.subModuleDataLabel1.setDrawables(R.drawable.ripple_systolic_title_marker)
                viewBinding.subModuleDataLabel2.setDrawables(R.drawable.ripple_diastolic_title_marker)
            } else {
                viewBinding.subModuleDataLabel1.setDrawables(right = null)
                viewBinding.subModuleDataLabel2.setDrawables(right = null)
            }
            return
        }

        getString(R.string.mm_date_format)
        // Daily points show a time of day, weekly and monthly points show month and day, and
        // yearly or unknown modes use the pattern from the string resource.
        val pattern = when (mode) {
            1 -> "HH:mm"
            7 -> "MM/dd"
            30 -> "MM/dd"
            12 -> getStringRes(R.string.mm_date_format)
            else -> getStringRes(R.string.mm_date_format)
        }
        viewBinding.dataPointTime.text = point.recordTime.formatMillis(pattern)
        // Keeps at most one decimal and drops a trailing zero, so 118.0 shows as "118" and 118.26
        // as "118.3".
        val decimalFormat = DecimalFormat("0.#")
        viewBinding.subModuleData1.text = decimalFormat.format(point.avgSbp)
        viewBinding.subModuleData3.text = decimalFormat.format(point.avgDbp)

        // Only the daily mode sets the left markers again together with the status icons; other
        // modes replace just the right-hand icon.
        if (mode == 1) {
            val systemIcon = point.systolicIcon
            val diastolicIcon = point.diastolicIcon
            viewBinding.subModuleDataLabel1.setDrawables(
                left = R.drawable.ripple_systolic_title_marker,
                right = systemIcon
            )
            viewBinding.subModuleDataLabel2.setDrawables(
                left = R.drawable.ripple_diastolic_title_marker,
                right = diastolicIcon
            )
        } else {
            viewBinding.subModuleDataLabel1.setDrawables(
                right = point.systolicIcon
            )
            viewBinding.subModuleDataLabel2.setDrawables(
                right = point.diastolicIcon
            )
        }
    }

    /**
     * Runs after every chart load. Tab 0 shows the daily extra layout, resets the markers without
     * icons and left-aligns the volatility text; other tabs hide that layout and centre the
     * medical statement.
     */
    fun updateSubModule(tabIndex: Int) {
        if (tabIndex == 0) {
            viewBinding.dayDataSpLayout.visible()
            viewBinding.subModuleDataLabel1.setDrawables(R.drawable.ripple_systolic_title_marker, right = null)
            viewBinding.subModuleDataLabel2.setDrawables(R.drawable.ripple_diastolic_title_marker, right = null)
            viewBinding.bottomHintDesc.setText(R.string.blood_pressure_volatility_desc)
            viewBinding.bottomHintDesc.gravity = Gravity.START
        } else {
            viewBinding.dayDataSpLayout.gone()
            viewBinding.bottomHintDesc.setText(R.string.medical_statement)
            viewBinding.bottomHintDesc.gravity = Gravity.CENTER
        }
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        // Shows only the container child whose index equals the tab position, which requires the
        // container's children to be laid out in the same order as the tabs.
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val containerLayout = viewBinding.chartViewContainer
                val childCount = containerLayout.childCount
                for (i in 0 until childCount) {
                    val child = containerLayout.getChildAt(i)
                    child.visibility = if (tab.position == i) View.VISIBLE else View.GONE
                }
                // Switching tabs reloads the chart and the date controls for that tab's own
                // calendar.
                refresh()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }

        })
        // Date paging and the calendar picker are handled by imported functions that receive the
        // whole binding.
        viewBinding.previousDate.setOnClickListener { shiftDateBackward(viewBinding) }
        viewBinding.selectedDate.setOnClickListener { openCalendarPicker(viewBinding) }
        viewBinding.nextDate.setOnClickListener { shiftDateForward(viewBinding) }

        viewBinding.chartDaily.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry, highlight: Highlight) {
                // The safe cast turns an entry whose data is not a BloodPressure into null, which
                // shows the same placeholders as clearing the selection.
                updateSelectedPoint(entry.data as? BloodPressure, 1)
            }

            override fun onNothingSelected() {
                updateSelectedPoint(null, 1)
            }
        })
        viewBinding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry, highlight: Highlight) {
                updateSelectedPoint(entry.data as? BloodPressure, 7)
            }

            override fun onNothingSelected() {
                updateSelectedPoint(null, 7)
            }
        })
        viewBinding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry, highlight: Highlight) {
                updateSelectedPoint(entry.data as? BloodPressure, 30)
            }

            override fun onNothingSelected() {
                updateSelectedPoint(null, 30)
            }
        })
        viewBinding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(entry: Entry, highlight: Highlight) {
                updateSelectedPoint(entry.data as? BloodPressure, 12)
            }

            override fun onNothingSelected() {
                updateSelectedPoint(null, 12)
            }
        })
        // Clicks do nothing when no daily point is selected, even if the button were enabled.
        viewBinding.adjustData.setOnClickListener {
            val selected = selectedPoint ?: return@setOnClickListener
            // The averages are converted with toInt(), which for a fractional value such as 118.7
            // gives 118, so the dialog starts from whole numbers.
            BPAdjustDialogFragment.show(
                supportFragmentManager,
                selected.recordTime,
                selected.pid,
                selected.avgSbp.toInt(),
                selected.avgDbp.toInt()
            ) {
                // After the dialog reports back, the current tab's chart and controls are loaded
                // again.
                refresh()
            }
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setAppBarTitle(R.string.blood_pressure)
        // Registering wraps chartAndDataLayout, so the placeholder callbacks below replace the
        // chart and list area instead of the whole screen.
        loadService = LoadSir.getDefault().register(viewBinding.chartAndDataLayout)
        adapter = BloodPressureDataAdapter()
        viewBinding.bloodPressureDataList.addDividerWithPadding()
        viewBinding.bloodPressureDataList.adapter = adapter
        styleLineChart(this, viewBinding.chartDaily, viewBinding.scrollView)
        styleCandleChart(this, viewBinding.chartWeekly, viewBinding.scrollView)
        styleCandleChart(this, viewBinding.chartMonthly, viewBinding.scrollView)
        styleCandleChart(this, viewBinding.chartYearly, viewBinding.scrollView)
        // The no-content placeholder shows the blood pressure image and title, and its next step
        // opens an article in ShowWebActivity.
        loadService.setCallBack(HealthDataNoContentCallback::class.java) { _, root ->
            root.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_blood_pressure_placeholder)
            root.findViewById<TextView>(R.id.title).setText(R.string.no_blood_pressure_data)
            root.findViewById<View>(R.id.nextStep).setOnClickListener {
                ShowWebActivity.open(this, "https://articles.example/news/detail.html?articleDuid=ae2165bee9f3488a9a110ac8ac50750d")
            }
        }
        // The no-device placeholder looks the same, but its next step starts QR code scanning to
        // connect a device.
        loadService.setCallBack(HealthDataNoDeviceCallback::class.java) { _, root ->
            root.findViewById<ImageView>(R.id.placeholderImage).setImageResource(R.mipmap.img_blood_pressure_placeholder)
            root.findViewById<TextView>(R.id.title).setText(R.string.no_blood_pressure_data)
            root.findViewById<View>(R.id.nextStep).setOnClickListener {
                DeviceScanQRCodeActivity.startScan(this)
            }
        }

        // Initialize calendars to latest data time
        dayCalendar.timeInMillis = latestDataTime
        weekCalendar.timeInMillis = latestDataTime
        monthCalendar.timeInMillis = latestDataTime
        yearCalendar.timeInMillis = latestDataTime
    }

    /**
     * Sets the date label for the selected tab and enables "next" only while the displayed period
     * is strictly before the current one in selectedCalendar.
     */
    fun updateNextButton() {
        when (viewBinding.tabLayout.selectedTabPosition) {
            0 -> {
                viewBinding.selectedDate.text = formatDayLabel()
                // Days are compared as yyyyMMdd integers: a displayed day before today has a
                // smaller number and enables the button, while the same day disables it.
                viewBinding.nextDate.isEnabled = selectedCalendar.formatCalendar("yyyyMMdd").toInt() > dayCalendar.formatCalendar("yyyyMMdd").toInt()
            }
            1 -> {
                viewBinding.selectedDate.text = formatWeekRange()
                // Each week is keyed by the yyyyMMdd of its first day, so two dates in the same
                // week give the same key even when the week spans two months.
                val currentWeek = weekStartKey(selectedCalendar)
                val latestWeek = weekStartKey(weekCalendar)
                viewBinding.nextDate.isEnabled = currentWeek > latestWeek
            }
            2 -> {
                viewBinding.selectedDate.text = formatMonthLabel()
                // Months are compared the same way using six-digit yyyyMM numbers.
                viewBinding.nextDate.isEnabled = selectedCalendar.formatCalendar("yyyyMM").toInt() > monthCalendar.formatCalendar("yyyyMM").toInt()
            }
            else -> {
                viewBinding.selectedDate.text = formatYearLabel()
                // Any tab position other than 0 to 2, including the yearly tab, compares plain
                // years.
                viewBinding.nextDate.isEnabled = selectedCalendar.getYear() > yearCalendar.getYear()
            }
        }
        // The disabled state is also shown by dimming the button to half opacity.
        viewBinding.nextDate.alpha = if (viewBinding.nextDate.isEnabled) 1.0f else 0.5f
    }


    /**
     * Positions other than 0 to 3, such as the -1 TabLayout reports when no tab is selected, load
     * no chart, but updateSubModule still runs and hides the daily layout.
     */
    fun updateChartRange() {
        when (viewBinding.tabLayout.selectedTabPosition) {
            0 -> loadDailyChart(viewBinding)
            1 -> loadWeeklyChart(viewBinding)
            2 -> loadMonthlyChart(viewBinding)
            3 -> loadYearlyChart(viewBinding)
        }
        updateSubModule(viewBinding.tabLayout.selectedTabPosition)
    }


    override fun initBinding(): ActivityBloodPressureDataBinding = ActivityBloodPressureDataBinding.inflate(layoutInflater)

    override fun initListeners() {
        // The helper receives the history flag and whether any device series is bound; refresh
        // runs only when the helper invokes the callback.
        DataSummaryHelper.showLoadState(loadService, hasHistoryData, DeviceSettingsCache.hasAnySeriesBound()) {
            refresh()
        }
    }

    /**
     * The day label and the month and year labels use dash-separated patterns, the same style
     * formatWeekRange uses for both ends of a week.
     */
    fun formatDayLabel(): String = dayCalendar.timeInMillis.formatMillis("yyyy-MM-dd")
    fun formatMonthLabel(): String = monthCalendar.formatCalendar("yyyy-MM")
    fun formatYearLabel(): String = yearCalendar.formatCalendar("yyyy")
}
