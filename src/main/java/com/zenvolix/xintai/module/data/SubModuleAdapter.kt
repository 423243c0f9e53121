/*
 * Binds a RecyclerView list of SubModule health items, each drawn with one of six row layouts
 * chosen by the item's itemDict.itemType. resolveItemType turns the type string into a view type
 * number, and createBinding inflates the matching binding for that number. bindItem then fills the
 * icon and name, and bindItemData fills values, units, charts and the status label for each type.
 * The status label is hidden for heart_rate and heart_hrv, drawn by bindEcgRiskContent for
 * heart_ecg, and drawn by bindRiskContent for every other type. The type-to-binding pairings in
 * these three methods must agree, because bindItemData casts the binding by type string and a
 * mismatch throws ClassCastException.
 */
package com.zenvolix.xintai.module.data

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import app.imageloader.ImageLoader
import app.session2.UserSession
import utils.formatDecimal
import utils.formatMillis
import utils.gone
import utils.gson
import utils.visible
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvSubmoduleBinding
import com.zenvolix.xintai.databinding.ItemRvSubmoduleSportStepBinding
import com.zenvolix.xintai.databinding.ItemRvXtSubmoduleBloodPressureBinding
import com.zenvolix.xintai.databinding.ItemRvXtSubmoduleHeartRateBinding
import com.zenvolix.xintai.databinding.ItemRvXtSubmodulePpgBinding
import com.zenvolix.xintai.databinding.ItemRvXtSubmoduleSleepDurationBinding
import com.zenvolix.xintai.entity.PPGStatisticMain
import com.zenvolix.xintai.entity.SubModule
import com.zenvolix.xintai.tools.LineChartUtils
import com.zenvolix.xintai.tools.bindSleepDiagram
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.ChartStyler.showPieChart
import com.zenvolix.xintai.tools.stringRes
import com.zenvolix.xintai.tools.ChartStyler.stylePieChartSimple
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter.BaseMultiBindViewHolder
import com.github.mikephil.charting.data.PieEntry as ChartPieEntry
import java.util.Calendar

/**
 * Each row reads only its own SubModule. Beyond the base adapter, the only state kept is the
 * itemHelper session reference plus styling markers stored in chart view tags; those markers
 * outlive one bind because the RecyclerView reuses views.
 */
@SuppressLint("SetTextI18n")
class SubModuleAdapter : BaseBindingMultiItemAdapter<SubModule>() {

    /**
     * Session singleton read only by the bp_sbp branch, which passes its systolicHigh and
     * lowerWeight to the blood pressure chart on every bind of that row.
     */
    val itemHelper = UserSession.instance

    /**
     * Inflates the row for a number produced by resolveItemType. Any number other than 1 to 5,
     * including 0, gets the generic ItemRvSubmoduleBinding. Passing false for attachToParent
     * leaves adding the view to the RecyclerView.
     */
    override fun createBinding(
        inflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): ViewBinding {
        // These numbers are paired by hand with resolveItemType; changing one side without the
        // other makes the casts in bindItemData and hideRiskContent throw.
        return when (viewType) {
            1 -> ItemRvXtSubmoduleHeartRateBinding.inflate(inflater, parent, false)
            2 -> ItemRvXtSubmoduleSleepDurationBinding.inflate(inflater, parent, false)
            3 -> ItemRvXtSubmoduleBloodPressureBinding.inflate(inflater, parent, false)
            4 -> ItemRvSubmoduleSportStepBinding.inflate(inflater, parent, false)
            5 -> ItemRvXtSubmodulePpgBinding.inflate(inflater, parent, false)
            else -> ItemRvSubmoduleBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Fills the icon and name that every layout has, then hands over to bindItemData. The six
     * branches repeat the same two lines because generated binding classes share only the
     * ViewBinding interface, so subModuleIcon and subModuleName can be reached only after a smart
     * cast to the concrete class.
     */
    override fun bindItem(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        item: SubModule,
        position: Int
    ) {
        val b = holder.binding

        when (b) {
            is ItemRvXtSubmoduleHeartRateBinding -> {
                // A null itemImg is turned into an empty string, so load always receives a
                // non-null String.
                ImageLoader.instance.with(context).load(item.itemDict.itemImg ?: "").into(b.subModuleIcon)
                b.subModuleName.text = item.itemDict.itemName
            }
            is ItemRvXtSubmoduleSleepDurationBinding -> {
                ImageLoader.instance.with(context).load(item.itemDict.itemImg ?: "").into(b.subModuleIcon)
                b.subModuleName.text = item.itemDict.itemName
            }
            is ItemRvXtSubmoduleBloodPressureBinding -> {
                ImageLoader.instance.with(context).load(item.itemDict.itemImg ?: "").into(b.subModuleIcon)
                b.subModuleName.text = item.itemDict.itemName
            }
            is ItemRvSubmoduleSportStepBinding -> {
                ImageLoader.instance.with(context).load(item.itemDict.itemImg ?: "").into(b.subModuleIcon)
                b.subModuleName.text = item.itemDict.itemName
            }
            is ItemRvXtSubmodulePpgBinding -> {
                ImageLoader.instance.with(context).load(item.itemDict.itemImg ?: "").into(b.subModuleIcon)
                b.subModuleName.text = item.itemDict.itemName
            }
            is ItemRvSubmoduleBinding -> {
                ImageLoader.instance.with(context).load(item.itemDict.itemImg ?: "").into(b.subModuleIcon)
                b.subModuleName.text = item.itemDict.itemName
            }
        }

        // Called after icon and name are set, so an early return inside bindItemData for missing
        // data still leaves those two filled.
        bindItemData(holder, item)
    }

    /**
     * Maps itemDict.itemType to the view type number used by createBinding. Only five strings get
     * a dedicated layout. Every other string, such as sport_duration, blood_fat or sleep_spo2,
     * returns 0 and uses the generic layout, which is the class bindItemData casts those types to.
     */
    override fun resolveItemType(
        position: Int,
        item: SubModule
    ): Int {
        return when (item.itemDict.itemType) {
            "heart_rate" -> 1 // XtSubmoduleHeartRate
            "sleep" -> 2 // XtSubmoduleSleepDuration
            "bp_sbp" -> 3 // XtSubmoduleBloodPressure
            "sport_step" -> 4 // item_rv_submodule_sport_step
            "heart_ppg" -> 5 // XtSubmodulePpg
            else -> 0 // item_rv_submodule
        }
    }


    /**
     * Fills one row's values by branching on the itemType string, then sets the status label. Each
     * branch casts the binding according to resolveItemType: for example heart_rate gives 1, which
     * gives ItemRvXtSubmoduleHeartRateBinding. A plain return in a null-data branch leaves the
     * whole method, so the label step at the end is skipped; return@let leaves only that branch.
     * Types with no branch here keep only the icon and name from bindItem and then go to
     * bindRiskContent.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun bindItemData(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        entity: SubModule
    ) {
        // The nullable data record for this item. When it is null, every branch below hides its
        // value views and the status label.
        val it = entity.itemData
        when (entity.itemDict.itemType) {
            "heart_rate" -> {
                holder.binding.let { b ->
                    b as ItemRvXtSubmoduleHeartRateBinding
                    // With no data, the chart, its time label, its axis label row, the divider,
                    // both values and the status label are hidden. The method then returns, so
                    // hideRiskContent at the end does not run for this row.
                    if (it == null) {
                        b.latestInfoTime.gone()
                        b.subModuleHeartChart.gone()
                        b.subModuleHrChartXLabel.gone()
                        b.divider.gone()
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    // A row counts as empty only when all three fields are blank. For example,
                    // numberValue 0.0 with textValue null and analyseValue "" hides both value
                    // views. numberValue 0.0 with any analysis text keeps them visible and shows
                    // "0".
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    // isVisible is set in both directions. A recycled row that the null branch hid
                    // with gone() therefore becomes visible again here once data is present.
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    // recordTime goes to formatMillis as milliseconds. Zero or a negative value
                    // gives an empty date rather than formatting the epoch start.
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    // Heart rate shows only the whole part of numberValue, truncated toward zero,
                    // so 72.9 becomes "72". This is the final value text for heart_rate rows.
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes
                    // 判断数据是否为空
                    val hrListVo = it.hrListVo
                    // The chart, divider and latest-time label need at least one sample. A null or
                    // empty list hides all of them.
                    if (hrListVo.isNullOrEmpty()) {
                        b.latestInfoTime.gone()
                        b.subModuleHeartChart.gone()
                        b.subModuleHrChartXLabel.gone()
                        b.divider.gone()
                    } else {
                        // Visibility is restored here because a recycled row may have had these
                        // views hidden by an earlier empty or null bind.
                        b.divider.visible()
                        b.subModuleHeartChart.visible()
                        b.subModuleHrChartXLabel.visible()

                        // 显示最新的信息
                        b.latestInfoTime.text = it.hrListVo?.lastOrNull()?.let { hr ->
                            hr.recordTime.formatMillis("HH:mm")
                        } ?: ""
                        // The latest time is the recordTime of the last list entry in HH:mm, so
                        // the list is taken to be in time order.
                        b.latestInfoTime.visible()

                        // 应用图表
                        val hrChart = b.subModuleHeartChart
                        // The tag doubles as a marker. Once setupLimitedAxisChart has run on this
                        // chart view, the tag holds a String, so later binds of the recycled view
                        // skip restyling and only redraw data. Any other code that sets a String
                        // tag on this view would also stop the setup from running.
                        if (hrChart.tag !is String) {
                            LineChartUtils.setupLimitedAxisChart(context,hrChart)
                            hrChart.tag = "styleSet"
                        }
                        // The calendar carries the item's own record time, not the current time,
                        // into drawHeartRateChart.
                        val calendar = Calendar.getInstance().apply {
                            timeInMillis = it.recordTime
                        }
                        // hrListVo is read again here with !!. The isNullOrEmpty check just above
                        // found it non-empty, and this branch runs only in that case.
                        LineChartUtils.drawHeartRateChart(
                            calendar,
                            it.hrListVo!!,
                            context,
                            hrChart,
                        )
                    }
                }
            }
            "sleep" -> {
                holder.binding.let { b ->
                    b as ItemRvXtSubmoduleSleepDurationBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns, so the sleep diagram keeps whatever it last showed and the label
                    // step at the end is skipped.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    // Both assignments here are replaced below: the value text is rebuilt with
                    // append and the unit view is emptied.
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes
                    // numberValue is treated as seconds. Hours and leftover minutes both use
                    // integer division, so any seconds below a whole minute are dropped.
                    val numberValue = it.numberValue
                    // The text is cleared first because the branches below build it with append
                    // calls.
                    b.subModuleData1.text = ""
                    // Worked example: 5400 gives hourStr "1" and minStr "30", shown as 1, hrs, 30,
                    // mins. 3000 gives minStr "50", shown through the minutes-only branch.
                    val hourStr = (numberValue.toInt() / 3600).toString()
                    val minStr = (numberValue.toInt() % 3600 / 60).toString()
                    when {
                        // Hours are shown from one hour up; between 61 seconds and one hour,
                        // only minutes are shown.
                        numberValue >= 3600 -> {
                            b.subModuleData1.append(hourStr)
                            b.subModuleData1.append(R.string.hrs.stringRes)
                            b.subModuleData1.append(minStr)
                            b.subModuleData1.append(R.string.mins.stringRes)
                        }
                        numberValue > 60 -> {
                            b.subModuleData1.append(minStr)
                            b.subModuleData1.append(R.string.mins.stringRes)
                        }
                        else -> {
                            // Covers 60 seconds or less, including 0: only the minutes unit is
                            // shown, with no number in front of it.
                            b.subModuleData1.append("")
                            b.subModuleData1.append(R.string.mins.stringRes)
                        }
                    }
                    // The units are built into subModuleData1, so the separate unit view is
                    // emptied.
                    b.subModuleData2.text = ""

                    // Only numberValue2 equal to 1 marks a sleep that crosses days; 0, 2 or any
                    // other value is passed as false. A null sleepListVo becomes an empty list, so
                    // bindSleepDiagram always receives a list.
                    val crossSleepDay = it.numberValue2.toInt() == 1
                    bindSleepDiagram(crossSleepDay, it.sleepListVo ?: arrayListOf(), b.subModuleSleepDiagram)
                }
            }
            "sport_step" -> {
                holder.binding.let { b ->
                    b as ItemRvSubmoduleSportStepBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns. The target group keeps its previous visibility.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes

                    // Steps come from numberValue and the daily goal from numberValue2. Both are
                    // truncated to Int before use.
                    val step = it.numberValue.toInt()
                    val target = it.numberValue2.toInt()
                    // Zero or negative steps blank both the number and the unit, replacing the
                    // text set just above.
                    if (step > 0) {
                        b.subModuleData1.text = "$step"
                        b.subModuleData2.text = R.string.step.stringRes
                    } else {
                        b.subModuleData1.text = ""
                        b.subModuleData2.text = ""
                    }
                    // A goal of 0 or less hides the goal group. This also keeps the division below
                    // from running with a zero divisor.
                    if (target > 0) {
                        b.targetHintGroup.visible()
                        // The goal text is the target string, one space, then the integer goal,
                        // for example the target word followed by "6000".
                        b.targetValue.text = R.string.target.stringRes + " " + target
                        // Percent of goal, computed as a Float and then truncated. 4500 of 6000
                        // gives 75, 9000 of 6000 gives 150, and 1 of 3 gives 33.
                        b.dailyTargetProgress.progress = (step / target.toFloat() * 100).toInt()
                    } else {
                        b.targetHintGroup.gone()
                    }
                }
            }
            "sport_duration" -> {
                // 运动时长
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns before the label step.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes

                    // numberValue is treated as seconds and floored to whole minutes. 150 gives 2;
                    // anything under 60 gives 0 and blanks both the value and the unit.
                    val min = (it.numberValue.toInt() / 60)
                    if (min > 0) {
                        b.subModuleData1.text = "$min"
                        b.subModuleData2.text = R.string.minute.stringRes
                    } else {
                        b.subModuleData1.text = ""
                        b.subModuleData2.text = ""
                    }

                }
            }
            "sport_distance" -> {
                // 运动距离
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns before the label step.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes

                    // The distance stays a Double so the kilometre branch can keep fractions.
                    val meter = it.numberValue

                    when {
                        // Values below 1 metre truncate to 0 and blank both views, so 0.7 shows
                        // nothing.
                        it.numberValue.toInt() == 0 -> {
                            // 没有数字
                            b.subModuleData1.text = ""
                            b.subModuleData2.text = ""
                        }
                        // Applies only strictly above 1000. 2345.0 becomes 2.345 and is passed to
                        // formatDecimal(2). Exactly 1000 falls to the metre branch and shows
                        // "1000".
                        meter > 1000 -> {
                            // 公里
                            val kilo = (meter / 1000).formatDecimal(2)
                            b.subModuleData1.text = kilo
                            b.subModuleData2.setText(R.string.kilometer)
                        }
                        else -> {
                            // 米
                            b.subModuleData1.text = meter.toInt().toString()
                            // Metre values are truncated, so 512.9 shows "512" with the metre
                            // unit.
                            b.subModuleData2.setText(R.string.meter)
                        }
                    }

                }
            }
            "blood_fat" -> {
                // 血脂测试
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns. rangeTip keeps its previous visibility.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes


                    // Lipid values keep their decimals through Double.toString, replacing the
                    // integer text set above: 3.25 shows "3.25" and 5.0 shows "5.0".
                    b.subModuleData1.text = it.numberValue.toString()
                    b.subModuleData2.setText(R.string.mmolL)

                    // 在单位右侧增加正常数值范围的提示
                    b.rangeTip.isVisible = b.subModuleData1.isVisible
                    // With an empty value, this return ends only the let block, so rangeTip stays
                    // hidden and the risk-label step below still runs.
                    if (b.subModuleData1.isGone) return@let
                    // The LDL normal range is set only when a value is shown. The blood_fat_t and
                    // blood_fat_h branches use their own range strings in the same place.
                    b.rangeTip.setText(R.string.ldl_cholesterol_normal_range)
                }
            }
            "blood_fat_t" -> {
                // 总胆固醇
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns before the label step.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes


                    // Total cholesterol follows the same decimal display and mmol/L unit as the
                    // other lipid branches.
                    b.subModuleData1.text = it.numberValue.toString()
                    b.subModuleData2.setText(R.string.mmolL)

                    // 在单位右侧增加正常数值范围的提示
                    b.rangeTip.isVisible = b.subModuleData1.isVisible
                    if (b.subModuleData1.isGone) return@let
                    // The total cholesterol range string, shown under the same visibility rule as
                    // the LDL branch.
                    b.rangeTip.setText(R.string.total_cholesterol_normal_range)
                }
            }
            "sleep_respiratory" -> {
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns before the label step.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes

                    // The respiratory value is truncated to Int. Zero or less blanks the value and
                    // unit; otherwise the beats_per_min unit text is shown.
                    val min = (it.numberValue.toInt())
                    if (min > 0) {
                        b.subModuleData1.text = "$min"
                        b.subModuleData2.text = R.string.beats_per_min.stringRes
                    } else {
                        b.subModuleData1.text = ""
                        b.subModuleData2.text = ""
                    }

                }
            }
            "cardiac_load" -> {
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns before the label step.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes

                    // Whole-number load with the exponent unit. 42.8 shows "42", while 0.4
                    // truncates to 0 and blanks both views.
                    val min = (it.numberValue.toInt())
                    if (min > 0) {
                        b.subModuleData1.text = "$min"
                        b.subModuleData2.text = R.string.exponent.stringRes
                    } else {
                        b.subModuleData1.text = ""
                        b.subModuleData2.text = ""
                    }

                }
            }
            "heart_ecg" -> {
                // ECG
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns, so bindEcgRiskContent is not called.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes
                    // 显示 心跳值
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    // ECG rows show only the truncated heart rate with the beats_per_min unit. The
                    // rhythm result is shown in the status label through bindEcgRiskContent.
                    b.subModuleData2.text = R.string.beats_per_min.stringRes
                }
            }
            "heart_ppg" -> {
                holder.binding.let { b ->
                    b as ItemRvXtSubmodulePpgBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns. The PPG statistic section keeps its previous visibility.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes
                    // 显示 图表
                    val ppgStatistic = entity.itemData?.ppgSummary
                    // The pie section is shown only when ppgSummary is non-empty, but the counts
                    // are parsed from the data field. If ppgSummary is set and data is null, the
                    // !! below throws NullPointerException.
                    if (ppgStatistic.isNullOrEmpty()) {
                        b.subModulePpgStatistic.gone()
                    } else {
                        b.subModulePpgStatistic.visible()
                        val ppgChart = b.subModulePPgChart
                        // Same tag-marker scheme as the heart rate chart: stylePieChartSimple runs
                        // once per chart view, then the String tag skips it on later binds.
                        if (ppgChart.tag !is String) {
                            stylePieChartSimple(context, ppgChart)
                            ppgChart.tag = "ppgChartHomeStyle"
                        }
                        // Parses the JSON in data into PPGStatisticMain on every bind. A malformed
                        // string makes Gson throw JsonSyntaxException.
                        val ppgVo = gson.fromJson(entity.itemData?.data!!, PPGStatisticMain::class.java)
                        // normal is added and then subtracted, so the result equals af + Irregular
                        // + highRate + lowRate + highPrematureBeats + middlePrematureBeats +
                        // prematureBeats. For example, af 2, Irregular 1, prematureBeats 3 and all
                        // others 0 give 6.
                        val irregularCount = ppgVo.run {
                            af + Irregular + normal + highRate + lowRate +
                                    highPrematureBeats + middlePrematureBeats + prematureBeats -
                                    normal
                        }
                        b.normalCount.text = ppgVo.normal.toString()
                        b.abnormalCount.text = irregularCount.toString()
                        // Two slices in a fixed order, the normal count first and the summed
                        // abnormal count second, with no labels attached.
                        arrayListOf(
                            ChartPieEntry(ppgVo.normal.toFloat()),
                            ChartPieEntry(irregularCount.toFloat()),
                        ).run { showPieChart(this, ppgChart) }
                    }
                }
            }
            "heart_hrv" -> {
                // 心率 hrv
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns before the label step.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes

                    // HRV is shown as whole milliseconds. There is no positive check, so 0 shows
                    // "0" whenever the row is not empty.
                    val hrv = it.numberValue.toInt()
                    b.subModuleData1.text = hrv.toString()
                    b.subModuleData2.text = R.string.millis_sec.stringRes
                }
            }
            "blood_fat_h" -> {
                // 血脂测试 HDL 高密度脂蛋白
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns before the label step.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes


                    // HDL value, with decimals kept as in the other lipid branches.
                    b.subModuleData1.text = it.numberValue.toString()
                    b.subModuleData2.setText(R.string.mmolL)

                    // 在单位右侧增加正常数值范围的提示
                    b.rangeTip.isVisible = b.subModuleData1.isVisible
                    if (b.subModuleData1.isGone) return@let
                    // The HDL normal range string, shown under the same visibility rule as the LDL
                    // branch.
                    b.rangeTip.setText(R.string.hdl_cholesterol_normal_range)
                }
            }
            "sleep_apnea" -> {
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden and the method
                    // returns before the label step.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes
                    // A positive count shows the number with the beats_per_min unit. Zero shows
                    // the no_apnea_happen text in the value view, but that text appears only if
                    // the row is not empty, so numberValue 0.0 with no textValue or analyseValue
                    // hides it.
                    val apnea = it.numberValue.toInt()
                    if (apnea > 0) {
                        // 显示 几次
                        b.subModuleData1.text = "$apnea"
                        b.subModuleData2.text = R.string.beats_per_min.stringRes
                    } else {
                        // 显示 没有呼吸暂停
                        b.subModuleData1.text = R.string.no_apnea_happen.stringRes
                        b.subModuleData2.text = ""
                    }
                }
            }
            "sleep_gesture" -> {
                // 体动
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // From here on, the null branches use return@let, which ends only this branch.
                    // The label step still runs, but bindRiskContent returns at once for null
                    // data, so the outcome matches a plain return.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return@let
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes

                    // A positive body-movement count shows with the exponent unit. Zero or less
                    // blanks both views.
                    val gesture = it.numberValue.toInt()
                    b.subModuleData1.text = if (gesture > 0) gesture.toString() else ""
                    b.subModuleData2.text = if (gesture > 0) R.string.exponent.stringRes else ""
                }
            }
            "sleep_spo2" -> {
                // 血氧
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return@let
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes

                    // Oxygen saturation truncated to a whole percent, so 97.6 shows "97". Zero or
                    // less blanks both views.
                    val spo2 = it.numberValue.toInt()
                    b.subModuleData1.text = if (spo2 > 0) spo2.toString() else ""
                    b.subModuleData2.text = if (spo2 > 0) R.string.percent.stringRes else ""
                }
            }
            "sleep_hypoxia" -> {
                // 低氧
                holder.binding.let { b ->
                    b as ItemRvSubmoduleBinding
                    // With no data, the values and the status label are hidden; the label step
                    // below still runs and returns at once.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return@let
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text = it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes

                    // Same pattern as sleep_apnea. A positive count shows with the beats_per_min
                    // unit; zero shows no_hypoxia_happen, which is visible only when the row is
                    // not empty.
                    val hypoxia = it.numberValue.toInt()
                    b.subModuleData1.text = if (hypoxia > 0) "$hypoxia" else R.string.no_hypoxia_happen.stringRes
                    b.subModuleData2.text = if (hypoxia > 0) R.string.beats_per_min.stringRes else ""
                }
            }
            "bp_sbp" -> {
                holder.binding.let { b ->
                    b as ItemRvXtSubmoduleBloodPressureBinding
                    // With no data, the values and the status label are hidden. The chart and its
                    // divider keep their previous visibility.
                    if (it == null) {
                        b.subModuleData1.gone()
                        b.subModuleData2.gone()
                        b.subModuleRiskContent.gone()
                        b.subModuleTime.text = ""
                        return@let
                    }
                    val emptyValue =
                        it.numberValue == 0.0 && it.textValue.isNullOrEmpty() && it.analyseValue.isNullOrEmpty()
                    b.subModuleData1.isVisible = !emptyValue
                    b.subModuleData2.isVisible = !emptyValue
                    b.subModuleTime.text =
                        it.recordTime.takeIf { it > 0 }?.formatMillis(R.string.mm_dd_date_format.stringRes) ?: ""
                    b.subModuleData1.text = it.numberValue.toInt().toString()
                    b.subModuleData2.text = R.string.beats_per_min.stringRes
                    // 显示 最新血压
                    val bpListVo = it.bpListVo
                    // The headline pair comes from the last list entry, not from numberValue. Each
                    // side is truncated and falls back to "--": avgSbp 128.6 with avgDbp null
                    // gives "128/--", and a null or empty list gives "--/--".
                    val latest = bpListVo?.lastOrNull()
                    b.subModuleData1.text =
                        "${latest?.avgSbp?.toInt() ?: "--"}/${latest?.avgDbp?.toInt() ?: "--"}"
                    b.subModuleData2.text = R.string.mmhg.stringRes

                    // 显示图表
                    val bpChart = b.subModuleBpChart
                    val bpDivider = b.bpDivider
                    // An empty list hides the chart and divider. Otherwise the data and both
                    // session thresholds are pushed again on every bind.
                    if (bpListVo.isNullOrEmpty()) {
                        bpChart.gone()
                        bpDivider.gone()
                    } else {
                        bpDivider.visible()
                        bpChart.visible()
                        bpChart.setData(
                            bpListVo,
                            itemHelper.systolicHigh,
                            itemHelper.lowerWeight
                        )
                    }
                }
            }
        }
        // The status label step runs for every type unless a null-data branch returned above.
        // heart_rate clears both of its labels, heart_ecg uses the rhythm strings, heart_hrv hides
        // its label, and every other type goes through bindRiskContent, including types with no
        // value branch above.
        if (entity.itemDict.itemType == "heart_rate") {
            // 仅心率测量不显示异常状态
            hideRiskContent(holder)
        } else if (entity.itemDict.itemType == "heart_ecg") {
            bindEcgRiskContent(holder, it)
        } else if (entity.itemDict.itemType == "heart_hrv") {
            // 仅显示心跳值
            holder.binding.let { b ->
                b as ItemRvSubmoduleBinding
                // The cast holds because heart_hrv resolves to view type 0, the generic layout.
                b.subModuleRiskContent.gone()
            }
        } else {
            bindRiskContent(holder, it)
        }
    }

    /**
     * Shows a status label from the record's analysis. The label appears only when recordTime and
     * numberValue are both positive; otherwise it is hidden. A non-empty analyseValue that differs
     * from the current locale's normal string is shown as is in error style. A null or empty
     * analysis, or one equal to that string, shows the normal string in normal style. The branches
     * repeat per binding class because each class has its own generated subModuleRiskContent
     * field.
     */
    fun bindRiskContent(holder: BaseMultiBindViewHolder<ViewBinding>, it: SubModule.ItemData?) {
        // Null data returns without touching the label. Every null branch in bindItemData has
        // already hidden it by this point.
        if (it == null) return
        holder.binding.let { vb ->
            if (vb is ItemRvXtSubmoduleHeartRateBinding) {
                // For example, numberValue 0.0 with any analysis text hides the label, because
                // both positive checks must pass before the analysis is read.
                if (it.recordTime > 0 && it.numberValue > 0) {
                    // The comparison is with the resolved resource text, so only an exact match of
                    // the locale's normal string counts as normal. A normal result worded or cased
                    // differently gets the error style.
                    if (!it.analyseValue.isNullOrEmpty() && it.analyseValue != R.string.normal.stringRes) {
                        // 异常
                        if ((it.analyseValue?.length ?: 0) > 0) {
                            vb.subModuleRiskContent.visible()
                            vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_error_label)
                            vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_error))
                            vb.subModuleRiskContent.text = "${it.analyseValue}"
                        }
                    } else {
                        // 正常
                        vb.subModuleRiskContent.visible()
                        vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_normal_label)
                        vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_normal))
                        vb.subModuleRiskContent.setText(R.string.normal)
                    }
                } else {
                    vb.subModuleRiskContent.gone()
                }
            } else if (vb is ItemRvXtSubmoduleSleepDurationBinding) {
                if (it.recordTime > 0 && it.numberValue > 0) {
                    if (!it.analyseValue.isNullOrEmpty() && it.analyseValue != R.string.normal.stringRes) {
                        // 异常
                        if ((it.analyseValue?.length ?: 0) > 0) {
                            vb.subModuleRiskContent.visible()
                            vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_error_label)
                            vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_error))
                            vb.subModuleRiskContent.text = "${it.analyseValue}"
                        }
                    } else {
                        // 正常
                        vb.subModuleRiskContent.visible()
                        vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_normal_label)
                        vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_normal))
                        vb.subModuleRiskContent.setText(R.string.normal)
                    }
                } else {
                    vb.subModuleRiskContent.gone()
                }
            } else if (vb is ItemRvXtSubmoduleBloodPressureBinding) {
                // For blood pressure rows, numberValue must be positive here even though the
                // displayed pair comes from bpListVo, so a row with list data but numberValue 0.0
                // gets no label.
                if (it.recordTime > 0 && it.numberValue > 0) {
                    if (!it.analyseValue.isNullOrEmpty() && it.analyseValue != R.string.normal.stringRes) {
                        // 异常
                        if ((it.analyseValue?.length ?: 0) > 0) {
                            vb.subModuleRiskContent.visible()
                            vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_error_label)
                            vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_error))
                            vb.subModuleRiskContent.text = "${it.analyseValue}"
                        }
                    } else {
                        // 正常
                        vb.subModuleRiskContent.visible()
                        vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_normal_label)
                        vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_normal))
                        vb.subModuleRiskContent.setText(R.string.normal)
                    }
                } else {
                    vb.subModuleRiskContent.gone()
                }
            } else if (vb is ItemRvSubmoduleSportStepBinding) {
                if (it.recordTime > 0 && it.numberValue > 0) {
                    if (!it.analyseValue.isNullOrEmpty() && it.analyseValue != R.string.normal.stringRes) {
                        // 异常
                        if ((it.analyseValue?.length ?: 0) > 0) {
                            vb.subModuleRiskContent.visible()
                            vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_error_label)
                            vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_error))
                            vb.subModuleRiskContent.text = "${it.analyseValue}"
                        }
                    } else {
                        // 正常
                        vb.subModuleRiskContent.visible()
                        vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_normal_label)
                        vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_normal))
                        vb.subModuleRiskContent.setText(R.string.normal)
                    }
                } else {
                    vb.subModuleRiskContent.gone()
                }
            } else if (vb is ItemRvXtSubmodulePpgBinding) {
                if (it.recordTime > 0 && it.numberValue > 0) {
                    if (!it.analyseValue.isNullOrEmpty() && it.analyseValue != R.string.normal.stringRes) {
                        // 异常
                        if ((it.analyseValue?.length ?: 0) > 0) {
                            vb.subModuleRiskContent.visible()
                            vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_error_label)
                            vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_error))
                            vb.subModuleRiskContent.text = "${it.analyseValue}"
                        }
                    } else {
                        // 正常
                        vb.subModuleRiskContent.visible()
                        vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_normal_label)
                        vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_normal))
                        vb.subModuleRiskContent.setText(R.string.normal)
                    }
                } else {
                    vb.subModuleRiskContent.gone()
                }
            } else if (vb is ItemRvSubmoduleBinding) {
                // The generic layout serves every type that resolves to view type 0, so this
                // branch handles most of the label calls made from bindItemData.
                if (it.recordTime > 0 && it.numberValue > 0) {
                    if (!it.analyseValue.isNullOrEmpty() && it.analyseValue != R.string.normal.stringRes) {
                        // 异常
                        if ((it.analyseValue?.length ?: 0) > 0) {
                            vb.subModuleRiskContent.visible()
                            vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_error_label)
                            vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_error))
                            vb.subModuleRiskContent.text = "${it.analyseValue}"
                        }
                    } else {
                        // 正常
                        vb.subModuleRiskContent.visible()
                        vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_normal_label)
                        vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_normal))
                        vb.subModuleRiskContent.setText(R.string.normal)
                    }
                } else {
                    vb.subModuleRiskContent.gone()
                }
            }
        }
    }

    /**
     * This is used only for heart_ecg, whose binding is always ItemRvSubmoduleBinding. The label
     * is shown under the same recordTime and numberValue rule as bindRiskContent, and only when
     * an analysis is present.
     */
    fun bindEcgRiskContent(
        holder: BaseMultiBindViewHolder<ViewBinding>,
        it: SubModule.ItemData?
    ) {
        // Null data leaves the label as it is. The heart_ecg null branch has already hidden it and
        // returned, so this method is not reached in that case.
        if (it == null) return
        holder.binding.let { vb ->
            vb as ItemRvSubmoduleBinding

            // Unlike bindRiskContent, an empty or null analysis hides the label instead of showing
            // a normal one.
            if (it.recordTime > 0 && it.numberValue > 0 && !it.analyseValue.isNullOrEmpty()) {
                // Either sinus_rhythm or rhythm_normal, matched exactly against resolved resource
                // text, counts as normal, and both display as sinus_rhythm. Any other text is
                // shown as is in error style.
                if (it.analyseValue != R.string.sinus_rhythm.stringRes && it.analyseValue != R.string.rhythm_normal.stringRes) {
                    // 异常
                    vb.subModuleRiskContent.visible()
                    vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_error_label)
                    vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_error))
                    vb.subModuleRiskContent.text = "${it.analyseValue}"
                } else {
                    // 正常
                    vb.subModuleRiskContent.visible()
                    vb.subModuleRiskContent.setBackgroundResource(R.drawable.shape_normal_label)
                    vb.subModuleRiskContent.setTextColor(getColorCompat(R.color.label_normal))
                    vb.subModuleRiskContent.setText(R.string.sinus_rhythm)
                }
            } else {
                vb.subModuleRiskContent.gone()
            }
        }
    }

    /**
     * Hides both status labels of the heart-rate layout. The cast throws for any other binding, so
     * this is only for rows that resolve to view type 1.
     */
    fun hideRiskContent(holder: BaseMultiBindViewHolder<ViewBinding>) {
        holder.binding.let { vb ->
            vb as ItemRvXtSubmoduleHeartRateBinding
            vb.subModuleRiskContent.gone()
            vb.subModuleRiskContentNear.gone()
        }
    }
}
