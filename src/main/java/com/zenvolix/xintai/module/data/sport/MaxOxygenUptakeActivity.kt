/*
 * Shows a VO2 max screen with day, week, month and year tabs, a colour legend and a table of
 * reference ranges chosen by the viewed family member's sex and age. The launch intent gives the
 * first date shown, and each tab keeps its own Calendar so switching tabs does not lose another
 * tab's position. initViews sets up the charts and calendars; initData wires tabs, chart taps and
 * date buttons; initListeners loads the family member's profile, fills the reference views and
 * runs the first refreshAll. Later resumes call refreshAll again, which reloads the selected tab
 * through openDatePicker and then updates the date label and next button.
 */
package com.zenvolix.xintai.module.data.sport

import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.RelativeSizeSpan
import android.widget.TextView
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import app.session2.UserSession
import app.sport.chart.goNext
import app.sport.chart.goPrevious
import app.sport.chart.pickDate
import app.sport.chart.refreshDay
import app.sport.chart.refreshMonth
import app.sport.chart.refreshWeek
import app.sport.chart.refreshYear
import utils.formatCalendar
import utils.formatMillis
import utils.formatNumber
import utils.getThemeColor
import utils.year
import utils.setToMaximum
import utils.setToMinimum
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityMaxOxygenUptakeBinding
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.entity.VO2MaxItem
import com.zenvolix.xintai.module.adapter.VO2MaxRefAdapter
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.Vo2MaxChartHelper
import com.zenvolix.xintai.tools.addDividerWithPadding
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.view.DrawableCenterSpan
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.google.android.material.tabs.TabLayout
import java.util.Calendar
import kotlinx.coroutines.Job
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.tryAwait

class MaxOxygenUptakeActivity : CommonVBActivity<ActivityMaxOxygenUptakeBinding>() {
    companion object Launcher {
        /**
         * Puts the date under "arg1" and the flag under "arg2". A null date or flag reaches the
         * getters as a missing value, so startTime falls back to the current time and
         * questionFinished to true.
         */
        fun start(context: Context, latestDateWithData: Long?, questionFinishFlag: Boolean?) {
            Intent(context, MaxOxygenUptakeActivity::class.java).run {
                putExtra("arg1", latestDateWithData)
                putExtra("arg2", questionFinishFlag)
            }.also {
                context.startActivity(it)
            }
        }

        /**
         * Indexed in parallel with labelTexts. Index 0 pairs the first colour with
         * R.string.excellent and index 4 pairs the last with R.string.atrocious.
         */
        private val labelColors = intArrayOf(
            getColorCompat(R.color.label_5),
            getColorCompat(R.color.label_9),
            getColorCompat(R.color.label_8),
            getColorCompat(R.color.label_warning),
            getColorCompat(R.color.label_error)
        )
        private val labelTexts = intArrayOf(
            R.string.excellent,
            R.string.very_good,
            R.string.fine,
            R.string.fairly,
            R.string.atrocious
        )
    }

    /**
     * Stays false until the first onResume, which lets that first call skip refreshAll.
     */
    private var resumed: Boolean = false

    /**
     * Read from the intent once, on first access, and reused after that.
     */
    private val latestDateLazy = lazy {
        intent.getLongExtra("arg1", System.currentTimeMillis())
    }

    val startTime: Long
        get() = latestDateLazy.value

    private val questionFinishedLazy = lazy {
        intent.getBooleanExtra("arg2", true)
    }

    val questionFinished: Boolean
        get() = questionFinishedLazy.value

    /**
     * Builds one spannable legend line with a tinted dot before each label, taking the pairs from
     * index 4 down to 0. The legend therefore reads from R.string.atrocious through to
     * R.string.excellent.
     */
    private fun setLegend(tv: TextView) {
        val dot = ImageSpan(this, R.drawable.ic_normal_dot_marker)
        val drawables = labelColors.map { color ->
            dot.drawable.apply {
                setTint(color)
            }
        }
        val s = SpannableStringBuilder().run {
            for (i in 4 downTo 0) {
                // The tinted drawable is wrapped in DrawableCenterSpan so the dot sits vertically
                // centred on the text line.
                val drawable: Drawable = drawables[i]
                val dynamicDrawableSpan = DrawableCenterSpan(drawable)
                val spanStart = length
                append("")
                setSpan(dynamicDrawableSpan, spanStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                val label = getStringRes(labelTexts[i])
                append(" $label  ")
            }
            SpannedString(this)
        }
        tv.text = s
    }

    /**
     * Captured once when the activity is built and never updated. Every next-button check compares
     * against this instant.
     */
    private val today = Calendar.getInstance()
    /**
     * One Calendar per tab. goPrevious, goNext and pickDate receive only the binding and can move
     * these values; the format functions read them back.
     */
    val dayCalendar: Calendar = Calendar.getInstance()
    val weekCalendar: Calendar = Calendar.getInstance()
    val monthCalendar: Calendar = Calendar.getInstance()
    val yearCalendar: Calendar = Calendar.getInstance()

    /**
     * Shows the reference unit text followed by a smaller, theme-coloured "(sex range)" suffix. A
     * sex of 0 reads as female and any other value as male. Ages are bucketed by decade: 35 gives
     * start 30 and end 39, shown as "30~39"; 15 shows "<20" and 72 shows ">=70".
     */
    private fun setReferenceText(tv: TextView, sex: Int, age: Int) {
        val link = SpannableStringBuilder().run {
            val prefix = getStringRes(R.string.reference_unit)
            append(prefix)
            val sexName = if (sex == 0) {
                getStringRes(R.string.female)
            } else {
                getStringRes(R.string.male)
            }
            val start = age / 10 * 10
            val end = start + 9
            val range = when {
                age < 20 -> "<20"
                age >= 70 -> ">=70"
                else -> "$start~$end"
            }
            val color = getThemeColor(this@MaxOxygenUptakeActivity, R.attr.text_4)
            val span = ForegroundColorSpan(color)
            // Both spans start at the current end, so only the appended suffix is shrunk and
            // recoloured. The prefix keeps the view's own style.
            val spanStart = length
            val relativeSizeSpan = RelativeSizeSpan(0.87f)
            val sizeSpanStart = length
            append(" ($sexName $range)")
            setSpan(relativeSizeSpan, sizeSpanStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            setSpan(span, spanStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            SpannedString(this)
        }
        tv.text = link
    }

    /**
     * The first resume only sets the flag, because initListeners already calls refreshAll once the
     * profile request ends. Every later resume, such as returning from the questionnaire page,
     * reloads the current tab.
     */
    override fun onResume() {
        super.onResume()
        if (!resumed) {
            resumed = true
            return
        }
        refreshAll()
    }

    /**
     * Sets the date label for the selected tab. It enables the next button only when the shown
     * period is earlier than the period containing today. Dates are compared as yyyyMMdd or yyyyMM
     * integers, and years are compared directly.
     */
    private fun updateDateControls() {
        when(viewBinding.tabLayout.selectedTabPosition) {
            0 -> {
                viewBinding.selectedDate.text = formatDay()
                viewBinding.nextDate.isEnabled = today.formatCalendar("yyyyMMdd").toInt() > dayCalendar.formatCalendar("yyyyMMdd").toInt()
            }
            1 -> {
                viewBinding.selectedDate.text = formatWeekRange()
                // Week key is the yyyyMMdd of the week's first day, worked out on copies, so a week
                // that spans two months has one key whichever of its days is shown.
                viewBinding.nextDate.isEnabled = (today.clone() as Calendar).setToMinimum(Calendar.DAY_OF_WEEK).formatCalendar("yyyyMMdd").toInt() > (weekCalendar.clone() as Calendar).setToMinimum(Calendar.DAY_OF_WEEK).formatCalendar("yyyyMMdd").toInt()
            }
            2 -> {
                viewBinding.selectedDate.text = formatMonth()
                viewBinding.nextDate.isEnabled = today.formatCalendar("yyyyMM").toInt() > monthCalendar.formatCalendar("yyyyMM").toInt()
            }
            else -> {
                viewBinding.selectedDate.text = formatYear()
                viewBinding.nextDate.isEnabled = today.year > yearCalendar.year
            }
        }
        // A disabled next button is drawn at half opacity.
        viewBinding.nextDate.alpha = if (viewBinding.nextDate.isEnabled) 1f else .5f
    }

    /**
     * Hands the binding to the refresh function matching the selected tab (0 day, 1 week, 2 month,
     * 3 year). Any other position does nothing.
     */
    private fun openDatePicker() {
        when(viewBinding.tabLayout.selectedTabPosition) {
            0 -> refreshDay(viewBinding)
            1 -> refreshWeek(viewBinding)
            2 -> refreshMonth(viewBinding)
            3 -> refreshYear(viewBinding)
        }
    }

    override fun initBinding(): ActivityMaxOxygenUptakeBinding {
        return ActivityMaxOxygenUptakeBinding.inflate(layoutInflater)
    }

    /**
     * Works on a copy so weekCalendar itself is not moved. The same copy is set to the first day
     * of its week and then to the last day of that week, and the result is formatted as "start ~
     * end".
     */
    fun formatWeekRange(): String {
        val temp = Calendar.getInstance()
        temp.timeInMillis = weekCalendar.timeInMillis
        val firstDayOfWeek = temp.setToMinimum(Calendar.DAY_OF_WEEK).timeInMillis
        val lastDayOfWeek = temp.setToMaximum(Calendar.DAY_OF_WEEK).timeInMillis

        val startDate = firstDayOfWeek.formatMillis("yyyy-MM-dd")
        val endDate = lastDayOfWeek.formatMillis("yyyy-MM-dd")

        return "$startDate ~ $endDate"
    }

    /**
     * Points all three bar charts at the nested scroll view through Vo2MaxChartHelper. It also
     * sets all four tab calendars to the launch date, so every tab starts on the same day.
     */
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setAppBarTitle(R.string.max_oxygen_uptake)
        // Must be assigned before initListeners' coroutine calls setNewInstance on it.
        refAdapter = VO2MaxRefAdapter()
        viewBinding.vo2MaxRecyclerView.run {
            adapter = refAdapter
            addDividerWithPadding()
        }
        Vo2MaxChartHelper.setupBarChart(this, viewBinding.chartWeekly, viewBinding.nestedScrollView)
        Vo2MaxChartHelper.setupBarChart(this, viewBinding.chartMonthly, viewBinding.nestedScrollView)
        Vo2MaxChartHelper.setupBarChart(this, viewBinding.chartYearly, viewBinding.nestedScrollView)
        dayCalendar.timeInMillis = startTime
        weekCalendar.timeInMillis = startTime
        monthCalendar.timeInMillis = startTime
        yearCalendar.timeInMillis = startTime
        setLegend(viewBinding.labelTextView)
    }

    /**
     * Reloads the selected tab first, then updates the label and next button.
     */
    fun refreshAll() {
        openDatePicker()
        updateDateControls()
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Shows only the container child whose index is one above the tab position: the
                // day tab shows child 1 and the week tab shows child 2. Child 0 is hidden by every
                // tab change.
                viewBinding.chartViewContainer.children.forEachIndexed { i, v ->
                    v.isVisible = i == tab.position + 1
                }
                viewBinding.selectedDate.text = when(tab.position) {
                    0 -> formatDay()
                    1 -> formatWeekRange()
                    2 -> formatMonth()
                    else -> formatYear()
                }
                openDatePicker()
                updateDateControls()
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
        // Passes the tapped entry's attached data to showItem. Data that is not a VO2MaxItem
        // becomes null, which clears the readout.
        viewBinding.chartWeekly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val data = e.data
                showItem(data as? VO2MaxItem, 7)
            }

            override fun onNothingSelected() {
                showItem(null, 7)
            }
        })
        viewBinding.chartMonthly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val data = e.data
                showItem(data as? VO2MaxItem, 7)
            }

            override fun onNothingSelected() {
                showItem(null, 7)
            }
        })
        viewBinding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                val data = e.data
                showItem(data as? VO2MaxItem, 7)
            }

            override fun onNothingSelected() {
                showItem(null, 7)
            }
        })
        // The previous, next and date-label handlers only pass the binding on. Callers go back
        // through refreshAll or updateDateControls to bring the label and button state back in
        // line.
        viewBinding.previousDate.setOnClickListener {
            goPrevious(viewBinding)
        }
        viewBinding.nextDate.setOnClickListener {
            goNext(viewBinding)
        }
        viewBinding.selectedDate.setOnClickListener {
            pickDate(viewBinding)
        }
        viewBinding.emptyVO2MaxHolderLayout.evaluateSport.setOnClickListener {
            ShowWebActivity.openQuestionnaire(this, 24L)
        }
    }

    /**
     * Null data clears the value and shows the "--:--" placeholder title. Types 7 and 30 title the
     * entry as MM/dd and type 12 uses the R.string.mm_date_format pattern; any other type updates
     * the value but leaves the title as it was. Every chart listener here passes 7.
     */
    fun showItem(data: VO2MaxItem?, type: Int) {
        if (data == null) {
            viewBinding.chartValue.text = ""
            viewBinding.chartTitle.text = "--:--"
            return
        }
        viewBinding.chartValue.text = data.vo2Max.formatNumber()
        when(type) {
            7, 30 -> {
                val mmdd = data.recordTime.formatMillis("MM/dd")
                viewBinding.chartTitle.text = mmdd
            }
            12 -> {
                val mmdd = data.recordTime.formatMillis(getStringRes(R.string.mm_date_format))
                viewBinding.chartTitle.text = mmdd
            }
        }
    }

    private lateinit var refAdapter: VO2MaxRefAdapter

    /**
     * Picks a bounds array from UserSession by sex and age decade. Sex 1 selects the male arrays,
     * and sex 0 or any other value selects the female arrays. Ages under 20 use the 20s array and
     * ages of 70 or over use the 70s array.
     */
    private fun buildReferenceRanges(sex: Int, age: Int) : MutableList<DoubleArray> {
        val bounds = when (sex) {
            1 -> {
                when (age) {
                    in 0..19 -> {
                        UserSession.instance.bodyFatBoundsMale20s
                    }
                    in 20..29 -> {
                        UserSession.instance.bodyFatBoundsMale20s
                    }
                    in 30..39 -> {
                        UserSession.instance.bodyFatBoundsMale30s
                    }
                    in 40..49 -> {
                        UserSession.instance.bodyFatBoundsMale40s
                    }
                    in 50..59 -> {
                        UserSession.instance.bodyFatBoundsMale50s
                    }
                    in 60..69 -> {
                        UserSession.instance.bodyFatBoundsMale60s
                    }
                    in 70..79 -> {
                        UserSession.instance.bodyFatBoundsMale70s
                    }
                    else -> {
                        UserSession.instance.bodyFatBoundsMale70s
                    }
                }
            }
            0 -> {
                when(age) {
                    in 0..20 -> {
                        UserSession.instance.bodyFatBoundsFemale20s
                    }
                    in 20..29 -> {
                        UserSession.instance.bodyFatBoundsFemale20s
                    }
                    in 30..39 -> {
                        UserSession.instance.bodyFatBoundsFemale30s
                    }
                    in 40..49 -> {
                        UserSession.instance.bodyFatBoundsFemale40s
                    }
                    in 50..59 -> {
                        UserSession.instance.bodyFatBoundsFemale50s
                    }
                    in 60..69 -> {
                        UserSession.instance.bodyFatBoundsFemale60s
                    }
                    in 70..79 -> {
                        UserSession.instance.bodyFatBoundsFemale70s
                    }
                    else -> {
                        UserSession.instance.bodyFatBoundsFemale70s
                    }
                }
            }
            else -> {
                UserSession.instance.bodyFatBoundsFemale20s
            }
        }
        // Pairs of adjacent bounds, starting from the last one
        val doubleArrays = mutableListOf<DoubleArray>()
        // Bounds are read from the end, so each pair holds the later bound first. For example,
        // bounds [50, 40, 30] give [30, 40] and then [40, 50]. An array with fewer than two values
        // gives an empty list.
        val size = bounds.size
        for (i in size - 1 downTo 1) {
            val lb = bounds[i]
            val ub = bounds[i - 1]
            doubleArrays.add(doubleArrayOf(lb, ub))
        }
        return doubleArrays
    }

    var job: Job? = null

    @OptIn(ExperimentalStdlibApi::class)
    override fun initListeners() {
        // Without a signed-in user nothing loads, and refreshAll does not run from here.
        val user = UserSession.instance.user ?: return
        lifecycleScope.runTask {
            val params = hashMapOf<String, Any?>()
            params["familyUserId"] = UserSession.instance.selectedFamilyId2
            params["mainUserId"] = UserSession.instance.user?.uid
            // Asks for the selected family member's profile. A null result from tryAwait falls
            // back to the signed-in user, so the reference views are still filled.
            val familyUser = getRequest("/family/getFmBasic", params)
                .toParser(ResultBodyDataParser<User>(typeOf<User>().javaType))
                .tryAwait() ?: user
            with(viewBinding) {
                setReferenceText(referenceWithAgeSex, familyUser.sex, familyUser.age)
                val refs: MutableList<DoubleArray> = buildReferenceRanges(familyUser.sex, familyUser.age)
                refAdapter.setNewInstance(refs)
            }
            // Runs after the reference data is set, inside the coroutine. This is the screen's
            // first chart load, because the first onResume skips it.
            refreshAll()
        }
    }

    /**
     * Formats the day tab's Calendar as yyyy-MM-dd for the date label.
     */
    fun formatDay(): String {
        return dayCalendar.timeInMillis.formatMillis("yyyy-MM-dd")
    }

    /**
     * Formats the month tab's Calendar as yyyy-MM for the date label.
     */
    fun formatMonth(): String {
        return monthCalendar.formatCalendar("yyyy-MM")
    }

    /**
     * Formats the year tab's Calendar as the four-digit year for the date label.
     */
    fun formatYear(): String {
        return yearCalendar.formatCalendar("yyyy")
    }
}
