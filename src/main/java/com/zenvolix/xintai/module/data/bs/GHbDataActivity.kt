/*
 * Shows one calendar year of glycated hemoglobin readings for the selected family member as a
 * scatter chart, a pie summary, the year's lowest and highest values and one highlighted reading.
 * refreshContent updates the year labels and the next-year button, then fetchStatistics requests
 * that year's statistics and fills the views, or hides them when the request yields null.
 * yearCalendar is the shared state that the previous and next buttons shift by one year, while
 * nowCalendar stops forward navigation at the current year. Returning from the input screen with
 * RESULT_OK reloads the same year.
 */
package com.zenvolix.xintai.module.data.bs

import android.content.Intent
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityGlycatedHemoglobinDataBinding
import com.zenvolix.xintai.entity.GHbHisItem
import com.zenvolix.xintai.entity.GHbStatistics
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.ChartBinder
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import app.session2.UserSession
import rxhttp.toParser
import rxhttp.tryAwait
import toast.formatMillis
import toast.getYear
import toast.setDrawables
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class GHbDataActivity : CommonVBActivity<ActivityGlycatedHemoglobinDataBinding>() {

    /**
     * A missing extra reads as 0, which initViews treats as "keep the current year"; only the year
     * of this value is used later.
     */
    private val argTimeMillis by lazy { intent.getLongExtra("arg1", 0) }

    //Max time to show
    private val nowCalendar = Calendar.getInstance()

    //Current time to show
    private val yearCalendar = Calendar.getInstance()

    /**
     * Status codes 0 and 2 get an arrow icon; status 1 and any unmapped code look up null.
     */
    private val statusIcons = hashMapOf<Int, Int?>(
        0 to R.drawable.ic_decrease,
        2 to R.drawable.ic_increase,
        1 to null,
    )

    /**
     * Registered at construction so it exists before the activity starts, as the Activity Result
     * API requires.
     */
    private val inputLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != RESULT_OK) return@registerForActivityResult
            refreshContent()
        }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setAppBarTitle(R.string.glycated_hemoglobin_statistic)

        ChartBinder.addLimitLines(this, binding.chartYearly, binding.nestedScrollView)
        ChartBinder.setupPieChart(this, binding.gHbDataPieChart)

        if (argTimeMillis == 0L) return
        yearCalendar.timeInMillis = argTimeMillis
    }

    override fun initBinding(): ActivityGlycatedHemoglobinDataBinding {
        return ActivityGlycatedHemoglobinDataBinding.inflate(layoutInflater)
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        binding.chartYearly.setOnChartValueSelectedListener(object : OnChartValueSelectedListener{

            override fun onValueSelected(e: Entry, h: Highlight?) {
                // An entry whose data is not a GHbHisItem clears the shown reading.
                showRecord(e.data as? GHbHisItem)
            }

            override fun onNothingSelected() {
                showRecord(null)
            }

        })

        binding.previousDate.setOnClickListener {
            yearCalendar.add(Calendar.YEAR, -1)
            refreshContent()
        }
        binding.nextDate.setOnClickListener {
            yearCalendar.add(Calendar.YEAR, 1)
            refreshContent()
        }
        binding.inputGHb.setOnClickListener {
            inputLauncher.launch(Intent(this, InputGHbDataActivity::class.java))
        }
        binding.gHbHistory.setOnClickListener {
            startActivity(Intent(this, GHbDataHistoryActivity::class.java))
        }
    }

    override fun initListeners() {
        refreshContent()
    }

    private fun refreshContent() {
        // When the shown year equals the current year the button is disabled, so the user cannot
        // move past the current year.
        binding.nextDate.isEnabled = nowCalendar.getYear() > yearCalendar.getYear()
        binding.selectedDate.text = yearCalendar.getYear().toString()
        // Holds the year until showRecord replaces it with a reading's time or with null text.
        binding.dataPointTime.text = yearCalendar.getYear().toString()
        fetchStatistics()
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun fetchStatistics() {
        // With no selected family nothing is requested and the previous chart content stays.
        val familyId = UserSession.selectedFamilyId2 ?: return
        runTask({
            val statistics = getRequest("/hemog/year/statistics", hashMapOf(
                "uid" to familyId,
                "year" to yearCalendar.getYear()
            )).toParser(ResultBodyDataParser<GHbStatistics>(typeOf<GHbStatistics>().javaType))
                .tryAwait()

            // tryAwait gives null on failure, so a failed request clears the chart, hides the
            // statistics and blanks the reading.
            if (statistics == null) {
                binding.chartYearly.clear()
                binding.statisticLayout.visibility = View.GONE
                showRecord(null)

                return@runTask
            }

            binding.statisticLayout.visibility = View.VISIBLE

            //Sort data origin
            statistics.gHbList.also {
                // Lists under two items need no sorting; otherwise readings are ordered oldest
                // first, so the chart is chronological and lastOrNull is the newest.
                if (it.size < 2) return@also
                it.sortWith(StatisticsTimeComparator())
            }

            //Set up the chart
            ChartBinder.setScatterData(this@GHbDataActivity, statistics.gHbList, binding.chartYearly)
            // Highlights the newest reading by default; an empty list clears the display.
            showRecord(statistics.gHbList.lastOrNull())

            ChartBinder.setStatisticsPie(statistics, binding.gHbDataPieChart)

            //Update ghb
            binding.minGHb.text = statistics.lowestGhb.toString()
            binding.maxGHb.text = statistics.highestGhb.toString()
            binding.minGHb.setDrawables(statusIcons[statistics.lowestGhbStatus])
            binding.maxGHb.setDrawables(statusIcons[statistics.highestGhbStatus])

        }, onStart = {
            showProgressDialog(R.string.loading)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    private fun showRecord(gHb: GHbHisItem?) {
        // Null reading leaves the time text null.
        binding.dataPointTime.text = gHb?.recordTimeInMillis?.formatMillis("MM-dd HH:mm")
        // A null reading or null value shows an empty string rather than the text "null".
        binding.subModuleData1.text = "${gHb?.ghb ?: ""}"
    }

    /**
     * Ascending by recordTimeInMillis; equal timestamps compare as 0 and keep their order under
     * sortWith.
     */
    private class StatisticsTimeComparator : Comparator<GHbHisItem> {
        override fun compare(o1: GHbHisItem, o2: GHbHisItem): Int {
            return o1.recordTimeInMillis.compareTo(o2.recordTimeInMillis)
        }
    }

}
