/*
 * Turns a list of home-screen health cards into a multi-layout list. For each CardModule,
 * resolveItemType checks whether its cardData holds any value and picks a view type from cardType.
 * createBinding inflates the layout binding for that type, and bindItem works out the same type
 * again to hand the holder to one fill method. Each fill method casts the holder's binding to its
 * own layout class, so the type chosen when the view was created must match the one chosen at bind
 * time. The fill methods read cardData fields such as value1 to value4, recordTime, analyseData
 * and per-metric lists, compare them with limits read through the thresholds field, and write
 * text, risk labels and charts.
 */
package com.zenvolix.xintai.module.home.main.adapter

import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvModuleBloodFatsVBinding
import com.zenvolix.xintai.databinding.ItemRvModuleBpHBinding
import com.zenvolix.xintai.databinding.ItemRvModuleBpVBinding
import com.zenvolix.xintai.databinding.ItemRvModuleBsHBinding
import com.zenvolix.xintai.databinding.ItemRvModuleBsVBinding
import com.zenvolix.xintai.databinding.ItemRvModuleEmptyHBinding
import com.zenvolix.xintai.databinding.ItemRvModuleHeartHBinding
import com.zenvolix.xintai.databinding.ItemRvModuleHeartVBinding
import com.zenvolix.xintai.databinding.ItemRvModuleMoodVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleSleepHBinding
import com.zenvolix.xintai.databinding.ItemRvModuleSleepVBinding
import com.zenvolix.xintai.databinding.ItemRvModuleBrilevioHBinding
import com.zenvolix.xintai.databinding.ItemRvModuleBrilevioVBinding
import com.zenvolix.xintai.databinding.ItemRvModuleSportHBinding
import com.zenvolix.xintai.databinding.ItemRvModuleSportVBinding
import com.zenvolix.xintai.databinding.ItemRvModuleStressVBinding
import com.zenvolix.xintai.databinding.ItemRvModuleTempHBinding
import com.zenvolix.xintai.databinding.ItemRvModuleTempVBinding
import com.zenvolix.xintai.databinding.ItemRvModuleWeightVBinding
import com.zenvolix.xintai.entity.CardModule
import com.zenvolix.xintai.entity.StandardSleep
import com.zenvolix.xintai.tools.LineChartUtils
import com.zenvolix.xintai.tools.SleepChartBinder
import com.zenvolix.xintai.tools.createScaleFontSpan
import com.zenvolix.xintai.tools.createScaledText
import com.zenvolix.xintai.tools.createScaledTextWithDefault
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter
import app.session2.UserSession
import app.imageloader.ImageLoader
import app.ralsarel.StressRanges
import java.io.IOException
import java.util.Calendar
import app.util4.AppLogger
import toast.formatDecimal
import toast.formatDouble
import toast.formatMillis
import toast.gone
import toast.invisible
import toast.join
import toast.visible

/**
 * The fragment is passed only to ImageLoader.with when card backgrounds or images are loaded. The
 * list goes to BaseBindingMultiItemAdapter, which supplies the items and positions to the three
 * overrides below.
 */
open class DataModuleAdapter(
    val fragment: Fragment,
    data: MutableList<CardModule>?
) : BaseBindingMultiItemAdapter<CardModule>(data) {
    /**
     * Writes a debug line each time an adapter is constructed.
     */
    init {
        Log.d("CardTypeDebug", "HomeDataModuleAdapter created")
    }
    /**
     * View type codes shared by resolveItemType, createBinding and bindItem. Codes 1 to 7 are
     * horizontal layouts, 8 to 14 and 16 to 19 are vertical layouts, and 15 is the placeholder for
     * cards without data. Each code must stay distinct, because the same number is matched in both
     * when blocks.
     */
    companion object {
        const val TYPE_HEART_RATE_HORIZONTAL = 1
        const val TYPE_BP_HORIZONTAL = 2
        const val TYPE_TEMP_HORIZONTAL = 3
        const val TYPE_SPO2_HORIZONTAL = 4
        const val TYPE_SLEEP_HORIZONTAL = 5
        const val TYPE_SPORT_HORIZONTAL = 6
        const val TYPE_BLOOD_SUGAR_HORIZONTAL = 7

        const val TYPE_HEART_RATE_VERTICAL = 8
        const val TYPE_BP_VERTICAL = 9
        const val TYPE_TEMP_VERTICAL = 10
        const val TYPE_SPO2_VERTICAL = 11
        const val TYPE_SLEEP_VERTICAL = 12
        const val TYPE_SPORT_VERTICAL = 13
        const val TYPE_BLOOD_SUGAR_VERTICAL = 14

        const val TYPE_EMPTY = 15

        const val TYPE_MOOD_VERTICAL = 16
        const val TYPE_WEIGHT_VERTICAL = 17
        const val TYPE_BLOOD_FATS_VERTICAL = 18
        const val TYPE_STRESS_VERTICAL = 19
    }

    /**
     * Points at the UserSession object. Its fields are read at every bind as the limits for the
     * risk labels and charts, for example minHeartRate and maxHeartRate for heart rate, spo2Low
     * for blood oxygen and systolicHigh for blood pressure.
     */
    val thresholds = UserSession
    /**
     * Chooses the layout in two steps: first whether cardData carries any value, then which metric
     * cardType names. Every branch returns either a vertical type or TYPE_EMPTY, and any cardType
     * not listed falls to the blood sugar vertical type.
     */
    override fun resolveItemType(position: Int, item: CardModule): Int {
        // Check if card has data or not
        val cardData = item.cardData
        // A card counts as having data when any one field is positive or non-empty. For example,
        // value1 0, value2 0, value3 0, value4 null and recordTime 0 give false, so the card shows
        // as TYPE_EMPTY. The same card with only recordTime set gives true, even though every
        // reading is zero.
        val hasData = cardData != null && (
            cardData.value1.toDouble() > 0 ||
            cardData.value2 > 0 ||
            cardData.value3 > 0 ||
            cardData.value4.isNullOrEmpty().not() ||
            cardData.recordTime > 0
        )

        // Return appropriate ViewType based on card type and data availability
        return when (item.cardType) {
            "Heart" -> if (hasData) TYPE_HEART_RATE_VERTICAL else TYPE_EMPTY
            "BloodPressure" -> if (hasData) TYPE_BP_VERTICAL else TYPE_EMPTY
            "Temperature" -> if (hasData) TYPE_TEMP_VERTICAL else TYPE_EMPTY
            "SpO2" -> if (hasData) TYPE_SPO2_VERTICAL else TYPE_EMPTY
            "Sleep" -> if (hasData) TYPE_SLEEP_VERTICAL else TYPE_EMPTY
            "Exercise" -> if (hasData) TYPE_SPORT_VERTICAL else TYPE_EMPTY
            "Stress" -> if (hasData) TYPE_STRESS_VERTICAL else TYPE_EMPTY
            "Emotion" -> if (hasData) TYPE_MOOD_VERTICAL else TYPE_EMPTY
            "Weight" -> if (hasData) TYPE_WEIGHT_VERTICAL else TYPE_EMPTY
            "BloodLipids" -> if (hasData) TYPE_BLOOD_FATS_VERTICAL else TYPE_EMPTY
            else -> if (hasData) TYPE_BLOOD_SUGAR_VERTICAL else TYPE_EMPTY
        }
    }

    /**
     * Inflates each binding with attachToParent false and leaves attaching the view to the list.
     * Any code not in the table gets the blood sugar vertical layout, which lines up with the else
     * branch of bindItem, so the cast in fillBloodSugarVertical still matches.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {
        return when (viewType) {
            TYPE_HEART_RATE_HORIZONTAL -> ItemRvModuleHeartHBinding.inflate(inflater, parent, false)
            TYPE_BP_HORIZONTAL -> ItemRvModuleBpHBinding.inflate(inflater, parent, false)
            TYPE_TEMP_HORIZONTAL -> ItemRvModuleTempHBinding.inflate(inflater, parent, false)
            TYPE_SPO2_HORIZONTAL -> ItemRvModuleBrilevioHBinding.inflate(inflater, parent, false)
            TYPE_SLEEP_HORIZONTAL -> ItemRvModuleSleepHBinding.inflate(inflater, parent, false)
            TYPE_SPORT_HORIZONTAL -> ItemRvModuleSportHBinding.inflate(inflater, parent, false)
            TYPE_BLOOD_SUGAR_HORIZONTAL -> ItemRvModuleBsHBinding.inflate(inflater, parent, false)

            TYPE_HEART_RATE_VERTICAL -> ItemRvModuleHeartVBinding.inflate(inflater, parent, false)
            TYPE_BP_VERTICAL -> ItemRvModuleBpVBinding.inflate(inflater, parent, false)
            TYPE_TEMP_VERTICAL -> ItemRvModuleTempVBinding.inflate(inflater, parent, false)
            TYPE_SPO2_VERTICAL -> ItemRvModuleBrilevioVBinding.inflate(inflater, parent, false)
            TYPE_SLEEP_VERTICAL -> ItemRvModuleSleepVBinding.inflate(inflater, parent, false)
            TYPE_SPORT_VERTICAL -> ItemRvModuleSportVBinding.inflate(inflater, parent, false)
            TYPE_BLOOD_SUGAR_VERTICAL -> ItemRvModuleBsVBinding.inflate(inflater, parent, false)
            TYPE_EMPTY -> ItemRvModuleEmptyHBinding.inflate(inflater, parent, false)
            TYPE_MOOD_VERTICAL -> ItemRvModuleMoodVXtBinding.inflate(inflater, parent, false)
            TYPE_WEIGHT_VERTICAL -> ItemRvModuleWeightVBinding.inflate(inflater, parent, false)
            TYPE_BLOOD_FATS_VERTICAL -> ItemRvModuleBloodFatsVBinding.inflate(inflater, parent, false)
            TYPE_STRESS_VERTICAL -> ItemRvModuleStressVBinding.inflate(inflater, parent, false)
            else -> ItemRvModuleBsVBinding.inflate(inflater, parent, false)
        }
    }

    /**
     * Calls resolveItemType again instead of reading a stored type. The item must therefore
     * resolve to the same type it had when its binding was inflated, because each fill method
     * casts the binding to the layout class of that type.
     */
    override fun bindItem(
        holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>,
        item: CardModule,
        position: Int
    ) {
        when (resolveItemType(position, item)) {
            TYPE_HEART_RATE_HORIZONTAL -> fillHeartRateHorizontal(holder, position, item)
            TYPE_BP_HORIZONTAL -> fillBloodPressureHorizontal(holder, position, item)
            TYPE_TEMP_HORIZONTAL -> fillTempHorizontal(holder, position, item)
            TYPE_SPO2_HORIZONTAL -> fillSpo2Horizontal(holder, position, item)
            TYPE_SLEEP_HORIZONTAL -> fillSleepHorizontal(holder, position, item)
            TYPE_SPORT_HORIZONTAL -> fillSportHorizontal(holder, position, item)
            TYPE_BLOOD_SUGAR_HORIZONTAL -> fillBloodSugarHorizontal(holder, position, item)

            TYPE_HEART_RATE_VERTICAL -> fillHeartRateVertical(holder, position, item)
            TYPE_BP_VERTICAL -> fillBloodPressureVertical(holder, position, item)
            TYPE_TEMP_VERTICAL -> fillTempVertical(holder, position, item)
            TYPE_SPO2_VERTICAL -> fillSpo2Vertical(holder, position, item)
            TYPE_SLEEP_VERTICAL -> fillSleepVertical(holder, position, item)
            TYPE_SPORT_VERTICAL -> fillSportVertical(holder, position, item)
            TYPE_BLOOD_SUGAR_VERTICAL -> fillBloodSugarVertical(holder, position, item)
            TYPE_EMPTY -> fillEmptyHorizontal(holder, position, item)
            TYPE_MOOD_VERTICAL -> fillMoodVertical(holder, position, item)
            TYPE_WEIGHT_VERTICAL -> fillWeightVertical(holder, position, item)
            TYPE_BLOOD_FATS_VERTICAL -> fillBloodFatsVertical(holder, position, item)
            TYPE_STRESS_VERTICAL -> fillStressVertical(holder, position, item)
            else -> fillBloodSugarVertical(holder, position, item)
        }
    }

    /**
     * Horizontal heart rate card. Without cardData it shows the name and sub-name over the loaded
     * background and hides the label and chart. With cardData it first clears the background image
     * so a recycled view does not keep an earlier card's picture, then shows the reading, a risk
     * label and the heart rate line chart.
     */
    fun fillHeartRateHorizontal(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleHeartHBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                ImageLoader.with(fragment).load(entity.cardBg).x0(cardBgImage)
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                text3.text = entity.cardSubName
                text3.visible()
                risk.gone()
                chart.gone()
            } else {
                // Has data - show with actual data
                cardBgImage.setImageResource(0)
                text1.text = entity.cardName
                // recordTime is treated as epoch milliseconds and formatted with pattern M/d, with
                // month and day without leading zeros. A zero or negative time leaves the field
                // empty.
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                // value1 is truncated to whole beats, so 72.9 becomes 72. This integer is used for
                // both the text and the range check below.
                val heartRate = finalCard.value1.toInt()
                // text2 is cleared first because the following lines only append. The result is
                // label, space, the scaled number, space and unit. A reading of zero leaves only
                // an empty scaled piece between the label and the unit.
                text2.text = ""
                text2.append(getStringRes(R.string.heart_rate))
                text2.append(" ")
                text2.append(if (heartRate > 0) {
                    heartRate.toString().createScaledTextWithDefault()
                } else {
                    "".createScaledTextWithDefault()
                })
                text2.append(" ")
                text2.append(getStringRes(R.string.beats_per_min))

                text3.gone()

                // A non-empty analyseData always wins and is shown in the error style. Without it,
                // the label reads normal only when the beat count lies strictly between
                // minHeartRate and maxHeartRate. A value equal to either limit, or outside them,
                // hides the label but keeps its space in the layout, since invisible is used
                // rather than gone.
                if (finalCard.analyseData.isNullOrEmpty()) {
                    if (heartRate > thresholds.minHeartRate && heartRate < thresholds.maxHeartRate) {
                        risk.visible()
                        risk.setText(R.string.normal)
                        risk.setTextColor(getColorCompat(R.color.label_normal))
                        risk.setBackgroundResource(R.drawable.shape_normal_label)
                    } else {
                        risk.invisible()
                    }
                } else {
                    risk.visible()
                    risk.text = finalCard.analyseData
                    risk.setTextColor(getColorCompat(R.color.label_error))
                    risk.setBackgroundResource(R.drawable.shape_error_label)
                }

                if (!finalCard.hrListVo.isNullOrEmpty()) {
                    chart.visible()
                    // Only call setupLimitedAxisChart once to avoid repeated initialization
                    if (chart.tag !is String) {
                        LineChartUtils.setupLimitedAxisChart(context, chart)
                        // Any String tag marks the chart as already styled. A recycled holder
                        // keeps its views and their tags, so setupLimitedAxisChart runs once per
                        // chart view rather than once per card.
                        chart.tag = "styleSet"
                    }

                    // Create calendar for data time
                    val calendar = Calendar.getInstance()
                    // The calendar is set to the card's recordTime, so drawHeartRateChart receives
                    // the day of the reading along with the hrListVo samples. A recordTime of 0
                    // gives the epoch start.
                    calendar.timeInMillis = finalCard.recordTime
                    LineChartUtils.drawHeartRateChart(
                        calendar,
                        finalCard.hrListVo!!, context, chart
                    )
                } else {
                    chart.gone()
                }

            }
        }
    }

    /**
     * Horizontal blood pressure card. It has no risk label or chart, and its sub-name view
     * hBpText3 is shown only in the empty state.
     */
    fun fillBloodPressureHorizontal(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleBpHBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                ImageLoader.with(fragment).load(entity.cardBg).x0(cardBgImage)
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                hBpText3.text = entity.cardSubName
                hBpText3.visible()
            } else {
                // Has data - show with actual data
                cardBgImage.setImageResource(0)
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                // value1 is read as diastolic and value2 as systolic, but the text prints systolic
                // first. value1 80 and value2 120 give a new line holding 120/80 and the mmHg unit
                // after the recently_bp label.
                val diastolic = finalCard.value1.toInt()
                val systolic = finalCard.value2.toInt()

                text2.text = ""
                text2.append(getStringRes(R.string.recently_bp))
                // Both readings must be positive. If either is zero, the label is followed
                // directly by an empty scaled piece and the unit, with no line break.
                if (diastolic > 0 && systolic > 0) {
                    text2.append("\n")
                    text2.append("${systolic}/${diastolic}".createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.mmhg))
                } else {
                    text2.append("".createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.mmhg))
                }
                hBpText3.gone()
            }
        }
    }

    /**
     * Horizontal temperature card using h-prefixed view ids. Its chart receives a single current
     * value through setCurrent rather than a list.
     */
    fun fillTempHorizontal(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleTempHBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                ImageLoader.with(fragment).load(entity.cardBg).x0(hTempCardBgImage)
                hTempText1.text = ""
                hTempTime.text = ""
                hTempText2.text = entity.cardName
                hTempText3.text = entity.cardSubName
                hTempText3.visible()
                this.hTempRisk.gone()
                hTempChart.gone()
            } else {
                // Has data - show with actual data
                hTempCardBgImage.setImageResource(0)
                hTempText1.text = entity.cardName
                hTempTime.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                // value1 is the temperature in degrees Celsius, as the appended unit shows. It
                // stays a Double, so a reading such as 36.6 goes through formatDouble for display
                // and is compared unrounded below.
                val temperature = finalCard.value1
                hTempText2.text = ""
                hTempText2.append(getStringRes(R.string.temperature))
                hTempText2.append(" ")
                hTempText2.append(
                    if (temperature > 0) temperature.formatDouble().createScaledTextWithDefault()
                    else "".createScaledTextWithDefault()
                )
                hTempText2.append("°C")

                hTempText3.gone()

                // As for heart rate, analyseData overrides the range check. Without it, the normal
                // label needs the reading strictly between temperatureLow and temperatureHigh. A
                // reading exactly on either limit hides the label here, whereas the vertical card
                // counts it as normal.
                if (finalCard.analyseData.isNullOrEmpty()) {
                    if (temperature > thresholds.temperatureLow && temperature < thresholds.temperatureHigh) {
                        this.hTempRisk.visible()
                        this.hTempRisk.setText(R.string.normal)
                        this.hTempRisk.setTextColor(getColorCompat(R.color.label_normal))
                        this.hTempRisk.setBackgroundResource(R.drawable.shape_normal_label)
                    } else {
                        this.hTempRisk.invisible()
                    }
                } else {
                    this.hTempRisk.visible()
                    this.hTempRisk.text = finalCard.analyseData
                    this.hTempRisk.setTextColor(getColorCompat(R.color.label_error))
                    this.hTempRisk.setBackgroundResource(R.drawable.shape_error_label)
                }

                // The chart is shown even for a zero reading, in which case it receives 0f.
                hTempChart.visible()
                hTempChart.setCurrent(temperature.toFloat())
            }
        }
    }

    /**
     * Horizontal blood oxygen card on the brilevio layout. It shows the reading, a risk label and
     * a list chart that is also given spo2Low.
     */
    fun fillSpo2Horizontal(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleBrilevioHBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                ImageLoader.with(fragment).load(entity.cardBg).x0(backgroundImage)
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                text3.text = entity.cardSubName
                text3.visible()
                risk.gone()
                chart.gone()
            } else {
                // Has data - show with actual data
                backgroundImage.setImageResource(0)
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                val spo2 = finalCard.value1
                text2.text = ""
                text2.append(getStringRes(R.string.brilevio))
                text2.append(" ")
                if (spo2 > 0) {
                    text2.append(spo2.formatDouble().createScaledTextWithDefault())
                } else {
                    text2.append("".createScaledTextWithDefault())
                }
                text2.append(getStringRes(R.string.percent))
                text3.gone()

                if (finalCard.analyseData.isNullOrEmpty()) {
                    // The reading is truncated before the comparison. With spo2Low 94, a value of
                    // 94.8 becomes 94 and does not count as normal; only whole values above the
                    // limit do.
                    if (spo2.toInt() > thresholds.spo2Low) {
                        risk.visible()
                        risk.setText(R.string.normal)
                        risk.setTextColor(getColorCompat(R.color.label_normal))
                        risk.setBackgroundResource(R.drawable.shape_normal_label)
                    } else {
                        risk.invisible()
                    }
                } else {
                    risk.visible()
                    risk.text = finalCard.analyseData
                    risk.setTextColor(getColorCompat(R.color.label_error))
                    risk.setBackgroundResource(R.drawable.shape_error_label)
                }

                // The elvis fallback only satisfies the parameter type of setData, because an
                // empty or null list has already been routed to chart.gone().
                if (finalCard.brilevioListVo.isNullOrEmpty()) chart.gone() else {
                    chart.visible()
                    chart.setData(finalCard.brilevioListVo ?: arrayListOf(), thresholds.spo2Low.toDouble())
                }
            }
        }
    }

    /**
     * Horizontal sleep card. It shows total sleep as hours and minutes, a too high, too low or
     * normal label, and a daily sleep line chart.
     */
    fun fillSleepHorizontal(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleSleepHBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                ImageLoader.with(fragment).load(entity.cardBg).x0(backgroundImage)
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                text3.text = entity.cardSubName
                text3.visible()
                risk.gone()
                sleepChart.gone()
            } else {
                // Has data - show with actual data
                backgroundImage.setImageResource(0)
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                // value1 is the total in seconds. It is compared as a Double but truncated to Int
                // before division, so 27059.9 seconds is treated as 27059.
                val sleepTime = finalCard.value1
                text2.text = ""
                text2.append(getStringRes(R.string.sleep_duration))
                text2.append(" ")
                // value1 is sleep in seconds. From 3600 it shows hours and minutes, for example
                // 27000 gives 7 hrs 30 mins. From 61 to 3599 it shows minutes only. 60 or less
                // shows just the unit.
                if (sleepTime >= 3600) {
                    val totalSeconds = sleepTime.toInt()
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds % 3600) / 60
                    text2.append(hours.toString().createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.hrs))
                    text2.append(minutes.toString().createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.mins))
                } else if (sleepTime > 60) {
                    val totalSeconds = sleepTime.toInt()
                    val minutes = (totalSeconds % 3600) / 60
                    text2.append(minutes.toString().createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.mins))
                } else {
                    text2.append("".createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.mins))
                }

                text3.gone()

                // Handle risk display
                if (finalCard.analyseData.isNullOrEmpty()) {
                    // analyseData, when present, replaces the computed label. Otherwise, seconds
                    // above sleepMaxSeconds read too high, seconds below sleepMinSeconds read too
                    // low, and a value equal to either limit reads normal.
                    when {
                        sleepTime > thresholds.sleepMaxSeconds -> {
                            risk.setText(R.string.too_high)
                            risk.setTextColor(getColorCompat(R.color.label_error))
                            risk.setBackgroundResource(R.drawable.shape_error_label)
                        }
                        sleepTime < thresholds.sleepMinSeconds -> {
                            risk.setText(R.string.too_low)
                            risk.setTextColor(getColorCompat(R.color.label_error))
                            risk.setBackgroundResource(R.drawable.shape_error_label)
                        }
                        else -> {
                            risk.setText(R.string.normal)
                            risk.setTextColor(getColorCompat(R.color.label_normal))
                            risk.setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    }
                } else {
                    risk.text = finalCard.analyseData
                    risk.setTextColor(getColorCompat(R.color.label_error))
                    risk.setBackgroundResource(R.drawable.shape_error_label)
                }

                // Handle sleep chart display
                sleepChart.isVisible = sleepTime > 0
                // Prepare sleep data for the bar view
                val sleepType = finalCard.value2.toInt()
                // value2 is read as a flag: only the integer 1 passes true to bindDailySleepLine.
                // A null sleepListVo becomes an empty list, and toMutableList gives the binder a
                // new list rather than the card's own.
                SleepChartBinder.bindDailySleepLine(sleepType == 1, (finalCard.sleepListVo ?: arrayListOf()).toMutableList(), sleepChart)
            }
        }
    }

    // Regroups the stage digits of a sleep line in the order 1, 0, 3, 2
    @Throws(IOException::class)
    fun groupSleepStages(sleepLine: String): String {
        // Each filter keeps every character of one digit, and characters other than 0 to 3 are
        // dropped. For example, 0112302 yields 11, 00, 3 and 22, joined as 1100322. The output
        // length therefore equals the input length only when every character is one of those four
        // digits.
        val deepSleep = sleepLine.filter { it == '1' }
        val lightSleep = sleepLine.filter { it == '0' }
        val remSleep = sleepLine.filter { it == '3' }
        val wakeTime = sleepLine.filter { it == '2' }

        return "$deepSleep$lightSleep$remSleep$wakeTime"
    }


    /**
     * Horizontal exercise card. Duration and steps go in text2, calories and distance in text3,
     * and a progress chart shows steps against the step target.
     */
    fun fillSportHorizontal(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleSportHBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                ImageLoader.with(fragment).load(entity.cardBg).x0(cardBgImage)
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                text3.text = entity.cardSubName
                text3.visible()
                chart.gone()
            } else {
                // Has data - show with actual data
                cardBgImage.setImageResource(0)
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                val steps = finalCard.value1
                val calories = finalCard.value2
                val distance = finalCard.value3
                // The duration comes from sportStatisticVo rather than the value fields and is
                // treated as seconds. A missing statistic counts as 0 and adds nothing to the
                // text.
                val totalDuration = finalCard.sportStatisticVo?.totalDuration ?: 0.0
                text2.text = ""
                // Above 60, the duration is shown in whole minutes, truncated, so 150 becomes 2.
                // Values above 0 up to 60 are shown as seconds. In this layout the step count
                // follows directly, with no separator.
                if (totalDuration > 60) {
                    text2.append((totalDuration / 60).toInt().toString().createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.minute))
                } else if (totalDuration > 0) {
                    text2.append(totalDuration.toInt().toString().createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.second))
                }
                // Steps are truncated to an integer. Zero steps give an empty scaled piece before
                // the unit.
                if (steps > 0) text2.append("${steps.toInt()}".createScaledTextWithDefault()) else text2.append("".createScaledTextWithDefault())
                text2.append(" ")
                text2.append(getStringRes(R.string.step))

                // Calories above 10000 are divided by 1000 and truncated, so 12500 shows as 12
                // with the k_cal unit. Values above 0 up to 10000 show as an integer with the cal
                // unit, and zero gives an empty string.
                val caloriesString = if (calories > 10000) {
                    "${getStringRes(R.string.calorie_consumed)} ${(calories / 1000).toInt()} ${getStringRes(R.string.k_cal)}"
                } else if (calories > 0) "${getStringRes(R.string.calorie_consumed)} ${calories.toInt()} ${getStringRes(R.string.cal)}" else ""

                // Distance above 1000 is divided by 1000 and passed to formatDecimal(2) with the
                // kilometer unit, so 2345 becomes 2.345 before formatting. Values above 0 up to
                // 1000 show as whole meters.
                val distanceString = if (distance > 1000) {
                    "${getStringRes(R.string.distance)} ${(distance / 1000).formatDecimal(2)} ${getStringRes(R.string.kilometer)}"
                } else if (distance > 0) "${getStringRes(R.string.distance)} ${distance.toInt()} ${getStringRes(R.string.meter)}" else ""

                // join receives a full-width comma as the separator plus both strings, either of
                // which may be empty.
                text3.text = join("，", caloriesString, distanceString)
                val step = finalCard.sportStatisticVo?.totalStep ?: 0.0
                val stepTarget = finalCard.sportStatisticVo?.targetStep ?: 0.0
                // Progress is totalStep over targetStep as a truncated percentage, so 4500 of 6000
                // gives 75. A missing statistic or a zero target gives 0, which also avoids
                // dividing by zero.
                if (step > 0 && stepTarget > 0) {
                    chart.setProgress((step / stepTarget * 100).toInt())
                } else {
                    chart.setProgress(0)
                }
                chart.visible()
            }
        }
    }

    /**
     * Horizontal blood sugar card. In the empty state it uses text3 and text4 and hides text1 and
     * text2. With data it writes text2 and hides text3 and text4.
     */
    fun fillBloodSugarHorizontal(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleBsHBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                ImageLoader.with(fragment).load(entity.cardBg).x0(cardBgImage)
                text1.text = ""
                time.text = ""
                text3.text = entity.cardName
                text4.text = entity.cardSubName
                text1.gone()
                text2.gone()
                text3.visible()
                text4.visible()
                risk.gone()
                chart.gone()
            } else {
                // Has data - show with actual data
                cardBgImage.setImageResource(0)
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                // The reading is value2, not value1. text2 starts with the label from
                // getBsTypeStringRes, then the scaled number (or an empty piece when the reading
                // is zero), then the mmol/L unit.
                val bloodSugar = finalCard.value2
                text2.text = ""
                text2.append(getStringRes(finalCard.getBsTypeStringRes()))
                text2.append((if (bloodSugar > 0) bloodSugar.formatDouble() else "").createScaledTextWithDefault())
                text2.append(getStringRes(R.string.mmolL))

                text3.gone()
                text4.gone()

                // There is no local range check here. The label appears only when analyseData is
                // non-empty, and then always in the error style.
                if (finalCard.analyseData.isNullOrEmpty()) {
                    risk.invisible()
                } else {
                    risk.visible()
                    risk.text = finalCard.analyseData
                    risk.setTextColor(getColorCompat(R.color.label_error))
                    risk.setBackgroundResource(R.drawable.shape_error_label)
                }

                chart.visible()
                // getBsDataByType is called three times to fill the three arguments of setRange,
                // with each component converted to Float.
                chart.setRange(finalCard.getBsDataByType().first.toFloat(), finalCard.getBsDataByType().second.toFloat(), finalCard.getBsDataByType().third.toFloat())
            }
        }
    }


    //-------------------------------------------------Vertical

    fun fillHeartRateVertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        // Vertical heart rate card. It follows the same flow as the horizontal one, but the number
        // is styled with createScaleFontSpan(2f), the labels use the round status styles, and
        // there is no background image.
        with(holder.binding as ItemRvModuleHeartVBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                risk.gone()
                chart.gone()
            } else {
                // Has data - show with actual data
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                // Unlike the horizontal card, value1 stays a Double here. A reading of 59.5 is
                // compared unrounded with the limits, while the text still shows the truncated
                // integer.
                val heartRate = finalCard.value1
                text2.text = ""
                if (heartRate > 0) text2.append(heartRate.toInt().toString().createScaleFontSpan(2f))
                else text2.append("".createScaledTextWithDefault())
                text2.append(getStringRes(R.string.beats_per_min))

                // Normal needs the reading strictly inside minHeartRate and maxHeartRate. Any
                // non-empty analyseData is shown instead, in the weight_6 style.
                if (finalCard.analyseData.isNullOrEmpty()) {
                    if (heartRate > thresholds.minHeartRate && heartRate < thresholds.maxHeartRate) {
                        risk.visible()
                        risk.setText(R.string.normal)
                        risk.setTextColor(getColorCompat(R.color.label_weight_2))
                        risk.setBackgroundResource(R.drawable.shape_label_home_status_round_2)
                    } else {
                        risk.invisible()
                    }
                } else {
                    risk.visible()
                    risk.text = finalCard.analyseData
                    risk.setTextColor(getColorCompat(R.color.label_weight_6))
                    risk.setBackgroundResource(R.drawable.shape_label_home_status_round_6)
                }

                // As in the horizontal card, styling is applied once per view through the String
                // tag. The chart is then redrawn with the card's day and hrListVo on every bind.
                if (finalCard.hrListVo.isNullOrEmpty()) {
                    chart.gone()
                } else {
                    chart.visible()
                    // Only call setupLimitedAxisChart once to avoid repeated initialization
                    if (chart.tag !is String) {
                        LineChartUtils.setupLimitedAxisChart(context, chart)
                        chart.tag = "styleSet"
                    }

                    // Create calendar for data time
                    val calendar = Calendar.getInstance()
                    calendar.timeInMillis = finalCard.recordTime
                    LineChartUtils.drawHeartRateChart(calendar, finalCard.hrListVo!!, context, chart)
                }
            }
        }
    }

    /**
     * Vertical blood oxygen card. It mirrors fillSpo2Horizontal with round label styles and no
     * background image.
     */
    fun fillSpo2Vertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleBrilevioVBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                risk.gone()
                chart.gone()
            } else {
                // Has data - show with actual data
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                val spo2 = finalCard.value1
                text2.text = ""
                if (spo2 > 0) text2.append(spo2.formatDouble().createScaledTextWithDefault())
                else text2.append("".createScaledTextWithDefault())
                text2.append(getStringRes(R.string.percent))
                if (finalCard.analyseData.isNullOrEmpty()) {
                    // This uses the same truncating comparison as the horizontal card: a value
                    // must exceed spo2Low after toInt to be labelled normal.
                    if (spo2.toInt() > thresholds.spo2Low) {
                        risk.visible()
                        risk.setText(R.string.normal)
                        risk.setTextColor(getColorCompat(R.color.label_three_normal))
                        risk.setBackgroundResource(R.drawable.shape_label_home_status_round_2)
                    } else {
                        risk.invisible()
                    }
                } else {
                    risk.visible()
                    risk.text = finalCard.analyseData
                    risk.setTextColor(getColorCompat(R.color.label_weight_6))
                    risk.setBackgroundResource(R.drawable.shape_label_home_status_round_6)
                }

                if (finalCard.brilevioListVo.isNullOrEmpty()) chart.gone() else {
                    chart.visible()
                    chart.setData(finalCard.brilevioListVo ?: arrayListOf(), thresholds.spo2Low.toDouble())
                }
            }
        }
    }

    /**
     * Vertical temperature card. Unlike the horizontal one, it grades the reading in three bands
     * and hides the label when analyseData is present.
     */
    fun fillTempVertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleTempVBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                vTempText1.text = ""
                vTempTime.text = ""
                vTempText2.text = entity.cardName
                vTempRisk.gone()
                vTempChart.gone()
            } else {
                // Has data - show with actual data
                vTempText1.text = entity.cardName
                vTempTime.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                val temperature = finalCard.value1
                vTempText2.text = ""
                vTempText2.append(
                    if (temperature > 0) temperature.formatDouble().createScaleFontSpan(2.0f)
                    else "".createScaledTextWithDefault()
                )
                vTempText2.append("°C")

                // The bands are: below temperatureLow is too low, above temperatureHigh is too
                // high, and anything else is normal, including a value exactly on a limit. The
                // label is always made visible in this branch.
                if (finalCard.analyseData.isNullOrEmpty()) {
                    vTempRisk.visible()
                    when {
                        temperature < thresholds.temperatureLow -> {
                            vTempRisk.text = getStringRes(R.string.too_low)
                            vTempRisk.setTextColor(getColorCompat(R.color.label_three_low))
                            vTempRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_1)
                        }
                        temperature > thresholds.temperatureHigh -> {
                            vTempRisk.text = getStringRes(R.string.too_high)
                            vTempRisk.setTextColor(getColorCompat(R.color.label_three_high))
                            vTempRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_3)
                        }
                        else -> {
                            vTempRisk.setText(R.string.normal)
                            vTempRisk.setTextColor(getColorCompat(R.color.label_three_normal))
                            vTempRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_2)
                        }
                    }
                } else {
                    // Here a non-empty analyseData hides the label instead of showing its text.
                    vTempRisk.invisible()
                }
                vTempChart.visible()
                vTempChart.setCurrent(temperature.toFloat())
            }
        }
    }

    /**
     * Vertical blood pressure card. It has a risk label and a chart that gets bpListVo together
     * with the systolicHigh and lowerWeight limits.
     */
    fun fillBloodPressureVertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleBpVBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                vBpRisk.gone()
                vBpChart.gone()
            } else {
                // Has data - show with actual data
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                // value1 is taken as the lower reading and value2 as the higher one, so value1 70
                // and value2 115 produce 115/70.
                val low = finalCard.value1.toInt()
                val high = finalCard.value2.toInt()
                text2.text = ""
                if (low > 0 && high > 0) {
                    text2.append("${high}/${low}".createScaleFontSpan(2f))
                    text2.append(getStringRes(R.string.mmhg))
                } else {
                    text2.append("".createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.mmhg))
                }

                // analyseData is checked first. Without it, normal needs low above
                // thresholds.lowerWeight and high below thresholds.systolicHigh, both strict;
                // otherwise the label is hidden.
                if (!finalCard.analyseData.isNullOrEmpty()) {
                    vBpRisk.visible()
                    vBpRisk.text = finalCard.analyseData
                    vBpRisk.setTextColor(getColorCompat(R.color.label_weight_6))
                    vBpRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_6)
                } else {
                    if (low > thresholds.lowerWeight && high < thresholds.systolicHigh) {
                        vBpRisk.visible()
                        vBpRisk.setText(R.string.normal)
                        vBpRisk.setTextColor(getColorCompat(R.color.label_weight_2))
                        vBpRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_2)
                    } else {
                        vBpRisk.invisible()
                    }
                }

                vBpChart.visible()
                // The chart is shown even when bpListVo is null, in which case it gets an empty
                // list.
                vBpChart.setData(finalCard.bpListVo ?: arrayListOf(), thresholds.systolicHigh, thresholds.lowerWeight)
            }
        }
    }

    /**
     * Mood card. It shows the title, the date, and an icon and coloured text chosen from the
     * emotion word in value4.
     */
    fun fillMoodVertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleMoodVXtBinding) {
            // The title is set before the null check and again in both branches, so it shows the
            // card name in every case.
            moodTitle.text = entity.cardName
            val cardData = entity.cardData
            if (cardData == null) {
                // No data - show card name and waiting for data state
                moodTitle.text = entity.cardName
                moodTime.text = ""
                moodValue.gone()
                moodIcon.gone()
            } else {
                moodTitle.text = entity.cardName
                moodTime.text = if (cardData.recordTime > 0) {
                    cardData.recordTime.formatMillis("M/d")
                } else ""

                // Map emotion type to icon and color
                val (iconRes, textColorRes) = when (cardData.value4) {
                    "开心" -> Pair(R.mipmap.icon_readily_happy_emotion_index, R.color.mood_happiness)
                    "愉悦" -> Pair(R.mipmap.icon_readily_happy_emotion_index, R.color.mood_gladly)
                    "沉睡" -> Pair(R.mipmap.icon_hibernate_emotion_index, R.color.mood_dormant)
                    "平和" -> Pair(R.mipmap.icon_calmness_peace_relax_emotion_index, R.color.mood_calm)
                    "平静" -> Pair(R.mipmap.icon_calmness_peace_relax_emotion_index, R.color.mood_calmness)
                    "松懈" -> Pair(R.mipmap.icon_calmness_peace_relax_emotion_index, R.color.mood_relax)
                    "消极" -> Pair(R.mipmap.icon_negative_emotion_index, R.color.mood_passive)
                    "紧张" -> Pair(R.mipmap.icon_negative_emotion_index, R.color.mood_nervous)
                    "愤怒" -> Pair(R.mipmap.icon_angry_emotion_index, R.color.mood_angry)
                    "担忧" -> Pair(R.mipmap.icon_worried_nervous_emotion_index, R.color.mood_worry)
                    else -> {
                        // A value4 that matches none of the listed words, including null, is
                        // logged and falls back to the calm icon with the label_normal colour.
                        Log.d("MoodCard", "Unknown mood type: ${cardData.value4}")
                        Pair(R.mipmap.icon_calmness_peace_relax_emotion_index, R.color.label_normal)
                    }
                }
                // moodValue shows value4 as stored, or an empty string when it is null, in the
                // colour picked above.
                moodValue.text = cardData.value4 ?: ""
                moodValue.setTextColor(getColorCompat(textColorRes))

                moodIcon.visible()
                moodIcon.setImageResource(iconRes)
            }
        }
    }

    /**
     * Vertical weight card. It shows whole-kilogram text, a BMI-based label, and a weight line
     * chart that is styled once per view.
     */
    fun fillWeightVertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleWeightVBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                vWeightText1.text = entity.cardName
                vWeightTime.text = ""
                vWeightText2.gone()
                vWeightRisk.gone()
                vWeightChart.gone()
            } else {
                vWeightText1.text = entity.cardName
                vWeightTime.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                // value2 is read as BMI and is used only for the label. Weight is truncated for
                // display, so 68.7 shows as 68.
                val weight = finalCard.value1
                val bmi = finalCard.value2

                vWeightText2.visible()
                vWeightText2.text = ""
                vWeightText2.append((if (weight > 0) weight.toInt().toString() else "").createScaleFontSpan(2f))
                vWeightText2.append(getStringRes(R.string.kg))

                // Whether the label shows depends on analyseData being present, but its text
                // depends on BMI first. A BMI from bmiUnderweight to bmiNormalMax, both inclusive,
                // shows normal whatever analyseData says. Otherwise analyseData is shown and
                // coloured by the rules below.
                if (finalCard.analyseData.isNullOrEmpty()) {
                    vWeightRisk.invisible()
                } else {
                    vWeightRisk.visible()
                    val bmiLow = thresholds.bmiUnderweight
                    if (bmi <= thresholds.bmiNormalMax && bmiLow <= bmi) {
                        vWeightRisk.setText(R.string.normal)
                        vWeightRisk.setTextColor(getColorCompat(R.color.label_weight_2))
                        vWeightRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_2)
                    } else {
                        // The colour is picked by searching the shown text for substrings in a
                        // fixed order: overweight, then fat, then severe, then extreme, with
                        // weight_1 when none match. A text containing two of these strings takes
                        // the first match in that order.
                        vWeightRisk.text = finalCard.analyseData
                        if (vWeightRisk.text.contains(getStringRes(R.string.bmi_over_weight))) {
                            vWeightRisk.setTextColor(getColorCompat(R.color.label_weight_3))
                            vWeightRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_3)
                        } else if (vWeightRisk.text.contains(getStringRes(R.string.bmi_fat))) {
                            vWeightRisk.setTextColor(getColorCompat(R.color.label_weight_4))
                            vWeightRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_4)
                        } else if (vWeightRisk.text.contains(getStringRes(R.string.bmi_severe))) {
                            vWeightRisk.setTextColor(getColorCompat(R.color.label_weight_5))
                            vWeightRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_5)
                        } else if (vWeightRisk.text.contains(getStringRes(R.string.bmi_extreme))) {
                            vWeightRisk.setTextColor(getColorCompat(R.color.label_weight_6))
                            vWeightRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_6)
                        } else {
                            vWeightRisk.setTextColor(getColorCompat(R.color.label_weight_1))
                            vWeightRisk.setBackgroundResource(R.drawable.shape_label_home_status_round_1)
                        }
                    }
                }

                // 处理体重图表显示
                if (!finalCard.weightListVo.isNullOrEmpty()) {
                    vWeightChart.visible()

                    // 只在第一次时初始化图表样式
                    if (vWeightChart.tag !is String) {
                        // setupPlainAxisChart runs only while the chart has no String tag. The tag
                        // then marks the view as styled for later binds.
                        LineChartUtils.setupPlainAxisChart(context, vWeightChart)
                        vWeightChart.tag = "styleSet"
                    }

                    // 绘制体重图表
                    val calendar = Calendar.getInstance()
                    // The calendar carries recordTime, so drawWeightChart receives the reading's
                    // day together with the weightListVo entries.
                    calendar.timeInMillis = finalCard.recordTime
                    LineChartUtils.drawWeightChart(calendar, finalCard.weightListVo!!, context, vWeightChart)
                } else {
                    vWeightChart.gone()
                }
            }
        }
    }

    /**
     * Vertical blood lipids card. It shows the value to one decimal, plus a risk label and a level
     * chart that are both driven by a numeric code in analyseData.
     */
    fun fillBloodFatsVertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleBloodFatsVBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                text1.text = entity.cardName
                time.text = ""
                vBfText2.gone()
                vBfRisk.gone()
                vBfChart.gone()
            } else {
                // Has data - show with actual data
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                val bloodFats = finalCard.value1
                vBfText2.visible()
                vBfText2.text = ""
                // A positive value1 is passed to formatDecimal(1). Zero gives an empty scaled
                // piece before the unit.
                vBfText2.append(
                    (if (bloodFats > 0) bloodFats.formatDecimal(1) else "").createScaleFontSpan(2f)
                )
                vBfText2.append(
                    getStringRes(R.string.mmolL)
                )

                // The emptiness check must come first, because TextUtils.isDigitsOnly returns true
                // for an empty string, which would then reach toInt.
                if (!finalCard.analyseData.isNullOrEmpty()) {
                    if (TextUtils.isDigitsOnly(finalCard.analyseData)) {
                        // The non-null assertion holds because analyseData was checked to be
                        // non-empty just above.
                        val parseInt = finalCard.analyseData!!.toInt()
                        with(vBfRisk) {
                            // Code 1 is labelled normal. Codes 2, 3 and 4 pick the moderate, high
                            // and extremely high risk text in the weight_6 style. Any other number
                            // sets no text or style here.
                            if (parseInt == 1) {
                                visible()
                                setText(R.string.normal)
                                setTextColor(getColorCompat(R.color.label_weight_2))
                                setBackgroundResource(R.drawable.shape_label_home_status_round_2)
                            } else {
                                visible()
                                val riskTextRes = when (parseInt) {
                                    2 -> R.string.moderate_risk
                                    3 -> R.string.high_risk_bf
                                    4 -> R.string.extremely_high_risk
                                    else -> null
                                }
                                if (riskTextRes != null) {
                                    setText(riskTextRes)
                                    setTextColor(getColorCompat(R.color.label_weight_6))
                                    setBackgroundResource(R.drawable.shape_label_home_status_round_6)
                                }
                            }
                        }
                        // The chart is shown with current set to the same code, so code 3 gives
                        // level 3. A non-digit analyseData hides both the label and the chart
                        // while keeping their space.
                        vBfChart.visible()
                        vBfChart.current = parseInt
                    } else {
                        vBfRisk.invisible()
                        vBfChart.invisible()
                    }
                } else {
                    vBfRisk.invisible()
                    vBfChart.invisible()
                }
            }
        }
    }

    /**
     * Stress card. The level text, level indicator, date and value are all driven by the band that
     * StressRanges.rangeIndex returns for value1.
     */
    fun fillStressVertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleStressVBinding) {
            // The four views are first shown or hidden according to whether cardData exists. With
            // null cardData, nothing else is written.
            levelStr.isVisible = entity.cardData != null
            indicator.isVisible = entity.cardData != null
            date.isVisible = entity.cardData != null
            value.isVisible = entity.cardData != null
            entity.cardData?.let {
                val currentStress = it.value1
                // The index reads the two four-entry lists below and StressRanges.drawables, so
                // rangeIndex must return 0 to 3. Index 0 reads relax, 1 normal, 2 middle and 3 too
                // high; the first two share the weight_2 colour and the last two weight_3.
                val stressIndex = StressRanges.rangeIndex(currentStress)
                val textColorResId = listOf(
                    R.color.label_weight_2,
                    R.color.label_weight_2,
                    R.color.label_weight_3,
                    R.color.label_weight_3,
                )

                val textRes = listOf(
                    R.string.relax,
                    R.string.normal,
                    R.string.middle,
                    R.string.too_high,
                )
                // Set stress level text
                with(levelStr) {
                    visible()
                    setText(textRes[stressIndex])
                    setTextColor(getColorCompat(textColorResId[stressIndex]))
                    setBackgroundResource(StressRanges.drawables[stressIndex])
                    // The date uses pattern MM/dd with leading zeros, unlike the M/d pattern used
                    // by the other cards.
                    date.text = it.recordTime.formatMillis("MM/dd")
                }
                // Set stress level indicator
                with(indicator) {
                    visible()
                    // The indicator counts from 1, so index 0 becomes level 1 and index 3 becomes
                    // level 4.
                    current = stressIndex + 1
                }
                with(value) {
                    visible()
                    text = ""
                    // value1 is shown through formatDecimal(1) followed by the mins unit. Unlike
                    // the other cards, a zero value is still printed.
                    append(
                        currentStress.formatDecimal(1).createScaleFontSpan(2f)
                    )
                    append(getStringRes(R.string.mins))
                }
            }
        }
    }

    /**
     * Vertical blood sugar card, also used as the fallback for any unlisted card type or view
     * type. It shows value2, a label styled by matching analyseData against known strings, and a
     * range chart.
     */
    fun fillBloodSugarVertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleBsVBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                risk.gone()
                chart.gone()
            } else {
                // Has data - show with actual data
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                val bloodSugar = finalCard.value2
                text2.text = ""
                text2.append((if (bloodSugar > 0) bloodSugar.formatDouble() else "").createScaledTextWithDefault())
                text2.append(getStringRes(R.string.mmolL))

                if (finalCard.analyseData.isNullOrEmpty()) {
                    risk.invisible()
                } else {
                    risk.visible()
                    risk.text = finalCard.analyseData
                    // analyseData is compared for exact equality with the raging_bs_low and
                    // raging_bs_normal strings as resolved in the current language. A match picks
                    // the weight_1 or weight_2 style, and any other text gets weight_3.
                    if (finalCard.analyseData == getStringRes(R.string.raging_bs_low)) {
                        risk.setTextColor(getColorCompat(R.color.label_weight_1))
                        risk.setBackgroundResource(R.drawable.shape_label_home_status_round_1)
                    } else if (finalCard.analyseData == getStringRes(R.string.raging_bs_normal)) {
                        risk.setTextColor(getColorCompat(R.color.label_weight_2))
                        risk.setBackgroundResource(R.drawable.shape_label_home_status_round_2)
                    } else {
                        risk.setTextColor(getColorCompat(R.color.label_weight_3))
                        risk.setBackgroundResource(R.drawable.shape_label_home_status_round_3)
                    }
                }

                chart.visible()
                // As in the horizontal card, setRange gets the three components of getBsDataByType
                // converted to Float.
                chart.setRange(finalCard.getBsDataByType().first.toFloat(), finalCard.getBsDataByType().second.toFloat(), finalCard.getBsDataByType().third.toFloat())
            }
        }
    }

    /**
     * Vertical sleep card. It shows hours and minutes, a label from fixed bounds or analyseData,
     * and a sleep bar built from the JSON in cardData.data.
     */
    fun fillSleepVertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleSleepVBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                risk.gone()
                sleepBar.gone()
            } else {
                // Has data - show with actual data
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                val sleepTime = finalCard.value1
                text2.text = ""
                // This uses the same split as the horizontal card: 25260 seconds gives 7 hours and
                // 1 minute, 1800 gives 30 minutes, and 60 or less prints only the unit. Here the
                // numbers use createScaleFontSpan(2f).
                if (sleepTime >= 3600) {
                    val totalSeconds = sleepTime.toInt()
                    val hours = totalSeconds / 3600
                    val minutes = (totalSeconds % 3600) / 60
                    text2.append(hours.toString().createScaleFontSpan(2f))
                    text2.append(getStringRes(R.string.hrs))
                    text2.append(minutes.toString().createScaleFontSpan(2f))
                    text2.append(getStringRes(R.string.mins))
                } else if (sleepTime > 60) {
                    val totalSeconds = sleepTime.toInt()
                    val minutes = (totalSeconds % 3600) / 60
                    text2.append(minutes.toString().createScaleFontSpan(2f))
                    text2.append(getStringRes(R.string.mins))
                } else {
                    text2.append("".createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.mins))
                }

                if (finalCard.analyseData.isNullOrEmpty()) {
                    // Without analyseData, the bounds here are fixed rather than read from
                    // thresholds. More than 36000 seconds (10 hours) reads too high, less than
                    // 21600 seconds (6 hours) reads too low, and anything between, including both
                    // bounds, reads normal.
                    if (finalCard.value1 > 36000) {
                        risk.setText(R.string.too_high)
                        risk.setTextColor(getColorCompat(R.color.label_three_high))
                        risk.setBackgroundResource(R.drawable.shape_label_home_status_round_3)
                    } else if (finalCard.value1 < 21600) {
                        risk.setText(R.string.too_low)
                        risk.setTextColor(getColorCompat(R.color.label_three_low))
                        risk.setBackgroundResource(R.drawable.shape_label_home_status_round_1)
                    } else {
                        risk.setText(R.string.normal)
                        risk.setTextColor(getColorCompat(R.color.label_three_normal))
                        risk.setBackgroundResource(R.drawable.shape_label_home_status_round_2)
                    }
                } else {
                    risk.text = finalCard.analyseData
                    risk.setTextColor(getColorCompat(R.color.label_error))
                    risk.setBackgroundResource(R.drawable.shape_error_label)
                }

                // The bar is shown for any positive total, but the steps below can hide it again.
                sleepBar.isVisible = sleepTime > 0
                // 先检查data字段是否存在且非空
                if (finalCard.data.isNullOrEmpty()) {
                    // Each early return hides the sleep bar, so a recycled view does not show a
                    // line from another card.
                    sleepBar.gone()
                    return@with
                }

                // The outer try catches failures outside the JSON parse, such as those from
                // groupSleepStages or setSleepLine, and falls back to a fixed stage line.
                try {
                    // A malformed JSON string is logged and treated as no data instead of reaching
                    // the outer catch. A JSON null also yields null here, and both cases end up as
                    // an empty list.
                    val parsed: List<StandardSleep>? = try {
                        val type = object : TypeToken<List<StandardSleep>>() {}.type
                        Gson().fromJson<List<StandardSleep>>(finalCard.data, type)
                    } catch (e: Exception) {
                        AppLogger.Logger2.logError(AppLogger.logTag, "fromJson解析失败", e)
                        null
                    }
                    val stages = parsed ?: emptyList()
                    if (stages.isEmpty()) {
                        sleepBar.gone()
                        return@with
                    }

                    // 确保有type == 0的数据
                    val type0Stages = stages.filter { it.type == 0 }
                    // Only entries with type 0 are used, and only the first of those. Its
                    // sleepLine is regrouped by groupSleepStages so each stage's digits are
                    // contiguous before drawing.
                    if (type0Stages.isEmpty()) {
                        sleepBar.gone()
                        return@with
                    }

                    val sleepLine = groupSleepStages(type0Stages.first().sleepLine)
                    sleepBar.setSleepLine(sleepLine)
                } catch (e: Exception) {
                    // The fixed line below is used only when an exception escapes the inner parse,
                    // not when the data is merely empty.
                    Log.e("fillSleepVer", "解析睡眠数据失败: ${e.message}")
                    // 使用默认睡眠数据
                    sleepBar.setSleepLine("1111000033332222")
                }
            }
        }
    }

    /**
     * Vertical exercise card. It works like the horizontal one, but the duration sits on its own
     * line and the progress never shows 0 for a positive step count.
     */
    fun fillSportVertical(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleSportVBinding) {
            val finalCard = entity.cardData
            if (finalCard == null) {
                // No data - show card name and waiting for data state
                text1.text = ""
                time.text = ""
                text2.text = entity.cardName
                chart.gone()
            } else {
                // Has data - show with actual data
                text1.text = entity.cardName
                time.text = if (finalCard.recordTime > 0) {
                    finalCard.recordTime.formatMillis("M/d")
                } else ""

                val steps = finalCard.value1
                val calories = finalCard.value2
                val distance = finalCard.value3
                val totalDuration = finalCard.sportStatisticVo?.totalDuration ?: 0.0
                text2.text = ""
                // A duration above 60 is shown in whole minutes, and one above 0 up to 60 as
                // seconds. Each is followed by a line break so steps start on the next line; with
                // no duration there is no break.
                if (totalDuration > 60) {
                    text2.append((totalDuration / 60).toInt().toString().createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.minute))
                    text2.append("\n")
                } else if (totalDuration > 0) {
                    text2.append(totalDuration.toInt().toString().createScaledTextWithDefault())
                    text2.append(getStringRes(R.string.second))
                    text2.append("\n")
                }
                // Steps are always printed, so zero steps show 0 rather than an empty piece.
                text2.append("${steps.toInt()}".createScaledTextWithDefault())
                text2.append(" ")
                text2.append(getStringRes(R.string.step))

                val caloriesString = if (calories > 10000) {
                    "${getStringRes(R.string.calorie_consumed)} ${(calories / 1000).toInt()} ${getStringRes(R.string.k_cal)}"
                } else if (calories > 0) "${getStringRes(R.string.calorie_consumed)} ${calories.toInt()} ${getStringRes(R.string.cal)}" else ""

                // The unit for distances over 1000 here is the km string, whereas the horizontal
                // card uses kilometer.
                val distanceString = if (distance > 1000) {
                    "${getStringRes(R.string.distance)} ${(distance / 1000).formatDecimal(2)} ${getStringRes(R.string.km)}"
                } else if (distance > 0) "${getStringRes(R.string.distance)} ${distance.toInt()} ${getStringRes(R.string.meter)}" else ""

                text3.text = join("，", caloriesString, distanceString)

                val step = finalCard.sportStatisticVo?.totalStep ?: 0.0
                val stepTarget = finalCard.sportStatisticVo?.targetStep ?: 0.0
                if (step > 0 && stepTarget > 0) {
                    // A positive ratio that truncates to 0 is raised to 1. For example, 30 steps
                    // against 6000 gives 0.5, which becomes 0 and then 1, so some progress shows
                    // whenever both counts are positive.
                    chart.setProgress((step / stepTarget * 100).toInt().takeIf { it != 0 } ?: 1)
                } else {
                    chart.setProgress(0)
                }
                chart.visible()
            }
        }
    }

    /**
     * Placeholder layout for TYPE_EMPTY. It shows the name and sub-name, and loads an image into
     * the background view.
     */
    fun fillEmptyHorizontal(holder: BaseBindingMultiItemAdapter.BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        with(holder.binding as ItemRvModuleEmptyHBinding) {
            text1.text = entity.cardName
            text2.text = entity.cardSubName
            // cardImg is loaded here, whereas the empty states of the horizontal cards load
            // cardBg.
            ImageLoader.with(fragment).load(entity.cardImg).x0(cardBgImage)
        }
    }

}
