/*
 * Binds a list of sport summary cards and places them in a grid. Each row's view type is its
 * position, so position 2 gets the step layout with a bar chart and every other position gets the
 * summary card layout. bindItem fills the icon, name and date line shared by all cards, then picks
 * a bind helper by the item's itemType string. The helpers build a large number followed by a
 * small, recoloured unit. One Calendar is shared by formatDateRange and bindStep, and each of them
 * sets its time before reading it.
 */
package com.zenvolix.xintai.module.data.sport

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvSportRecordSummaryXtBinding
import com.zenvolix.xintai.databinding.ItemRvSportStepWithBarChartBinding
import com.zenvolix.xintai.entity.Sport
import com.zenvolix.xintai.entity.SubModule
import com.zenvolix.xintai.tools.SportChartUtils
import com.zenvolix.xintai.tools.stringRes
import com.zenvolix.xintai.tools.weekFirstDayMillis
import com.zenvolix.xintai.tools.weekLastDayMillis
import com.zenvolix.xintai.view.VO2MaxIndicator
import com.github.mikephil.charting.charts.BarChart
import com.google.gson.JsonParser
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter.BaseMultiBindViewHolder
import app.imageloader.ImageLoader
import toast.formatMillis
import toast.formatNumber
import toast.getThemeColor
import toast.gson
import java.util.Calendar

/**
 * recyclerView is used only in init to set span sizes; nestedScrollView is passed on to the step
 * chart setup.
 */
class SportSummaryXtAdapter(recyclerView: RecyclerView, private val nestedScrollView: NestedScrollView) : BaseBindingMultiItemAdapter<SubModule>() {
    /**
     * This instance is shared and changed by every bind, so callers must set timeInMillis before
     * they read from it.
     */
    private val calendar by lazy {
        Calendar.getInstance()
    }

    init {
        val linearLayoutManager = recyclerView.layoutManager
        // Span sizes are set only when the manager is a GridLayoutManager; otherwise the layout
        // keeps its own behaviour.
        if (linearLayoutManager is GridLayoutManager) {
            linearLayoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                override fun getSpanSize(position: Int): Int {
                    // Positions 0 and 1 take 11 and 9 units, which add up to the 20 units given to
                    // every later position.
                    return when (position) {
                        0 -> 11
                        1 -> 9
                        2 -> 20
                        else -> 20
                    }
                }
            }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ViewBinding {
        // viewType equals the position (see resolveItemType), so only the item at position 2 is
        // inflated with the bar-chart layout.
        return if (viewType == 2) {
            ItemRvSportStepWithBarChartBinding.inflate(inflater, parent, false)
        } else {
            ItemRvSportRecordSummaryXtBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Using the position as the type gives every row its own view type, so a holder is only reused
     * for the same position.
     */
    override fun resolveItemType(position: Int, item: SubModule): Int {
        return position
    }

    override fun bindItem(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        item: SubModule,
        position: Int
    ) {
        // A null image URL is replaced with an empty string before it is passed to the loader.
        ImageLoader.withContext(context)
            .load(item.itemDict.itemImg ?: "")
            .into(holder.getView<ImageView>(R.id.subModuleIcon))
        val itemData = item.itemData
        holder.setText(R.id.subModuleName, item.itemDict.itemName)
        holder.setText(R.id.subModuleTime, "")
        // With no itemData the value line is hidden and the return below skips all value binding,
        // so the card shows only its icon and name.
        holder.setGone(R.id.subModuleData1, itemData == null)
        // Week cards are disabled and their date line is hidden.
        holder.getView<ConstraintLayout>(R.id.subModuleLayout)
            .setEnabled(item.itemDict.itemType != "sport_week")
        holder.setGone(R.id.subModuleTime, item.itemDict.itemType == "sport_week")
        if (itemData == null) return
        // Step cards show a week range, and distance and VO2 max cards show one MM/dd date;
        // sport_duration and sport_week fall through to an empty string.
        val time = when (item.itemDict.itemType) {
            "sport_step" -> formatDateRange(itemData.recordTime)
            "sport_distance", "oxygen_uptake" -> itemData.recordTime.formatMillis(
                "MM/dd"
            )

            "sport_week" -> ""
            else -> ""
        }
        holder.setText(R.id.subModuleTime, time)
        // Types not listed here get no value binding.
        when (item.itemDict.itemType) {
            "sport_step" -> bindStep(holder, item)
            "sport_distance" -> bindDistance(holder, item)
            "sport_duration" -> bindDuration(holder, item)
            "sport_week" -> bindWeek(holder, item)
            "oxygen_uptake" -> bindVo2Max(holder, item)
        }
    }


    /**
     * A recordTime of 0 counts as "no record" and gives an empty string; any other time gives the
     * first and last day of its week as MM/dd joined by " ~ ".
     */
    private fun formatDateRange(recordTime: Long): String {
        if (recordTime == 0L) return ""
        calendar.timeInMillis = recordTime
        val leftTime = calendar.weekFirstDayMillis().formatMillis("MM/dd")
        val rightTime = calendar.weekLastDayMillis().formatMillis("MM/dd")
        return "$leftTime ~ $rightTime"
    }

    private fun bindVo2Max(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        item: SubModule
    ) {
        item.itemData?.let { data ->
            val string = SpannableStringBuilder()
            string.append(data.numberValue.formatNumber())
            val color = ForegroundColorSpan(context.getThemeColor(R.attr.text_4))
            val start = string.length
            val scale = RelativeSizeSpan(0.4f)
            val scaleStart = string.length
            string.append(" ${R.string.vo2_max_unit.stringRes}")
            string.setSpan(scale, scaleStart, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            string.setSpan(color, start, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            holder.setText(R.id.subModuleData1, SpannedString.valueOf(string))
            // analyseValue is truncated to an Int for the indicator position, and 6 is used when
            // it is null.
            val indexLocation = item.itemData?.analyseValue?.toInt() ?: 6
            holder.setGone(R.id.vo2MaxIndicator, false)
            holder.getView<VO2MaxIndicator>(R.id.vo2MaxIndicator).setIndexLocation(indexLocation)
        }
    }

    private fun bindDuration(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        userSportRecord: SubModule
    ) {
        val string = SpannableStringBuilder()
        // Integer division by 60 drops the remainder, so a numberValue of 150 shows as 2.
        string.append(userSportRecord.itemData?.numberValue?.toInt()?.div(60).toString())
        val color = ForegroundColorSpan(context.getThemeColor(R.attr.text_4))
        val start = string.length
        val scale = RelativeSizeSpan(0.4f)
        val scaleStart = string.length
        // The text after the slash is numberValue2 truncated to an Int, followed by the minute
        // string; it gets the same small, recoloured style as the unit.
        string.append("/ ${userSportRecord.itemData?.numberValue2?.toInt().toString()}${R.string.minute.stringRes}")
        string.setSpan(scale, scaleStart, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(color, start, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.subModuleData1, SpannedString.valueOf(string))
    }


    private fun bindWeek(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        userSportRecord: SubModule
    ) {
        // This repeats the hiding done in bindItem so that a week card never shows a date.
        holder.setGone(R.id.subModuleTime, true)
        val string = SpannableStringBuilder()
        // Reads as "<numberValue> / <numberValue2><day string>", with both values truncated to
        // Int.
        string.append(userSportRecord.itemData?.numberValue?.toInt().toString())
        val color = ForegroundColorSpan(context.getThemeColor(R.attr.text_4))
        val start = string.length
        val scale = RelativeSizeSpan(0.4f)
        val scaleStart = string.length
        string.append("/ ${userSportRecord.itemData?.numberValue2?.toInt().toString()}${R.string.day_format.stringRes}")
        string.setSpan(scale, scaleStart, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        string.setSpan(color, start, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.subModuleData1, SpannedString.valueOf(string))
    }


    private fun bindDistance(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        userSportRecord: SubModule
    ) {
        userSportRecord.itemData?.let {
            val numberValue = it.numberValue
            // Values under 1000 are shown as whole meters, so 850 shows "850" with the meter unit;
            // larger values are divided by 1000, so 2345 becomes 2.345, which is passed to
            // formatNumber(2) with the kilometer unit.
            val number =
                if (numberValue < 1000) numberValue.toInt()
                    .toString() else (numberValue / 1000).formatNumber(2)
            val unitRes =
                if (numberValue < 1000) R.string.meter.stringRes else R.string.kilometer.stringRes
            val string = SpannableStringBuilder()
            string.append(number)
            val color = ForegroundColorSpan(context.getThemeColor(R.attr.text_4))
            val start = string.length
            val scale = RelativeSizeSpan(0.4f)
            val scaleStart = string.length
            string.append(unitRes)
            string.setSpan(scale, scaleStart, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            string.setSpan(color, start, string.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            holder.setText(R.id.subModuleData1, SpannedString.valueOf(string))
        }
    }

    private fun bindStep(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        userSportRecord: SubModule
    ) {
        holder.setText(R.id.dayTitle, R.string.total_step_of_day)
        holder.setText(R.id.everyDayTitle, R.string.goal_of_day)
        // Both step numbers are truncated to Int, numberValue for the day's total and numberValue2
        // for the goal.
        holder.setText(
            R.id.subModuleData1,
            userSportRecord.itemData?.numberValue?.toInt().toString()
        )
        holder.setText(
            R.id.subModuleData2,
            userSportRecord.itemData?.numberValue2?.toInt().toString()
        )
        val barChart = holder.getView(R.id.subModuleStepChart) as BarChart
        // The tag marks a chart that has already been set up
        if (barChart.tag !is String) {
            // The chart is set up once per view, with numberValue2 as the target and 6000 when it
            // is null; the tag set below stops a rebind from setting it up again.
            SportChartUtils.initTargetChart(
                context,
                barChart,
                nestedScrollView,
                userSportRecord.itemData?.numberValue2?.toInt() ?: 6000
            )
            barChart.tag = "step_bar_chart"
        }
        userSportRecord.itemData?.let {
            // The calendar is moved to the record time for showStepChart; with no itemData it
            // keeps whatever time the last bind left.
            calendar.timeInMillis = it.recordTime
        }
        // The data JSON array is parsed into a list of Sport objects; null data makes
        // requireNotNull throw, and that error and any parse error give an empty list.
        val sports = try {
            val jsonArray = JsonParser.parseString(requireNotNull(userSportRecord.itemData?.data)).asJsonArray
            val result = mutableListOf<Sport>()
            jsonArray.forEach { result.add(gson.fromJson(it, Sport::class.java)) }
            result
        } catch (e: Exception) {
            mutableListOf()
        }
        // The "no data" tip is shown only when the parsed list is empty.
        holder.setGone(R.id.noDataTip, sports.isNotEmpty())
        // The chart is still drawn when the list is empty.
        SportChartUtils.showStepChart(calendar, sports, context, barChart)
    }
}
