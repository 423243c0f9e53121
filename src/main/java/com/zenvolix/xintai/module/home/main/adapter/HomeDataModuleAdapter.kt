/*
 * Renders the home screen's health summary cards in a RecyclerView, using one layout for each kind
 * of card. resolveItemType turns each CardModule's cardType into a view type. createBinding
 * inflates the layout for that type. bindItem sends the same cardType to a fill method, which
 * casts the holder's binding to that layout. Most fill methods have two branches: a data branch
 * when cardData is present, and an empty branch that shows a default background image and
 * cardSubName. Because holders are recycled, each branch sets the text and visibility of the views
 * it uses, so no values from an earlier card remain. Several fill methods read thresholds from
 * moduleConfig, so it must be assigned before the first data-bearing card is bound.
 */
package com.zenvolix.xintai.module.home.main.adapter

import android.content.res.ColorStateList
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.buildSpannedString
import androidx.core.text.scale
import androidx.viewbinding.ViewBinding
import app.session2.UserSession
import app.ralsarel.StressRanges
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvModuleBloodFatsVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleBpVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleBsVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleHeartVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleMoodVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleSleepVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleBrilevioVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleSportVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleStepVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleStressVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleTempVXtBinding
import com.zenvolix.xintai.databinding.ItemRvModuleWeightVXtBinding
import com.zenvolix.xintai.entity.CardModule
import com.zenvolix.xintai.tools.LineChartUtils
import com.zenvolix.xintai.tools.SleepChartBinder
import com.zenvolix.xintai.tools.createScaledText
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingMultiItemAdapter
import com.tencent.mm.opensdk.utils.Log
import java.util.Calendar
import toast.formatDecimal
import toast.formatMillis
import toast.gone
import toast.invisible
import toast.join
import toast.visible

class HomeDataModuleAdapter : BaseBindingMultiItemAdapter<CardModule>() {

    /**
     * Holds the thresholds read in the data branches of these methods: fillBloodPressure
     * (systolicHigh, lowerWeight), fillHeart (minHeartRate, maxHeartRate), fillBrilevio (spo2Low),
     * fillTemp (temperatureLow, temperatureHigh) and fillWeight (bmiNormalMax, bmiUnderweight).
     * Because it is lateinit, reading it before assignment throws
     * UninitializedPropertyAccessException.
     */
    lateinit var moduleConfig: UserSession

    /**
     * The viewType numbers here are the ones resolveItemType returns. Types 18 and 19, and any
     * other number, fall through to the blood-sugar layout. All three mappings (this one,
     * resolveItemType and bindItem) must stay in step, or the cast at the top of a fill method
     * throws ClassCastException.
     */
    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup, viewType: Int): ViewBinding {

        val binding = when (viewType) {
            8 -> ItemRvModuleHeartVXtBinding.inflate(inflater, parent, false)
            9 -> ItemRvModuleBpVXtBinding.inflate(inflater, parent, false)
            10 -> ItemRvModuleTempVXtBinding.inflate(inflater, parent, false)
            11 -> ItemRvModuleBrilevioVXtBinding.inflate(inflater, parent, false)
            12 -> ItemRvModuleSleepVXtBinding.inflate(inflater, parent, false)
            13 -> ItemRvModuleSportVXtBinding.inflate(inflater, parent, false)
            14 -> ItemRvModuleWeightVXtBinding.inflate(inflater, parent, false)
            15 -> ItemRvModuleBloodFatsVXtBinding.inflate(inflater, parent, false)
            16 -> ItemRvModuleStressVXtBinding.inflate(inflater, parent, false)
            17 -> ItemRvModuleStepVXtBinding.inflate(inflater, parent, false)
            20 -> ItemRvModuleMoodVXtBinding.inflate(inflater, parent, false)
            else -> ItemRvModuleBsVXtBinding.inflate(inflater, parent, false)
        }

        return binding
    }

    /**
     * Uses the same cardType strings as resolveItemType. "yzSportSingle" and every unlisted type
     * reach fillBloodSugar, which matches the blood-sugar layout that createBinding gives to types
     * 18 and 19. position is passed on, but no fill method reads it.
     */
    override fun bindItem(holder: BaseMultiBindViewHolder<ViewBinding>, item: CardModule, position: Int) {

        when (item.cardType) {
            "Heart" -> fillHeart(holder, position, item)
            "Exercise" -> fillSport(holder, position, item)
            "BloodPressure" -> fillBloodPressure(holder, position, item)
            "BloodLipids" -> fillBloodFats(holder, position, item)
            "Temperature" -> fillTemp(holder, position, item)
            "SpO2" -> fillBrilevio(holder, position, item)
            "Sleep" -> fillSleep(holder, position, item)
            "Step" -> fillStep(holder, position, item)
            "Weight" -> fillWeight(holder, position, item)
            "Stress" -> fillStress(holder, position, item)
            "Emotion" -> fillMood(holder, position, item)
            else -> fillBloodSugar(holder, position, item)
        }
    }


    /**
     * Shows value1 as an mmol/L reading under the manual-record label. analyseData is read as a
     * numeric risk code that drives both the label and the indicator chart.
     */
    private fun fillBloodFats(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleBloodFatsVXtBinding
        entity.cardData?.let {
            // Resource id 0 clears the default background image, which the empty branch may have
            // set while this holder showed a card without data.
            binding.vBfBg.setImageResource(0)
            binding.vBfText1.text = entity.cardName
            // A recordTime of zero or less leaves the date blank instead of formatting the epoch.
            binding.vBfTime.text = if (it.recordTime > 0) it.recordTime.formatMillis("M/d") else ""
            val currentValue = it.value1
            binding.vBfText2.visible()
            binding.vBfText2.apply {
                text = ""
                append(getStringRes(R.string.record_manually))
                append("\n")
                // The value keeps one decimal (for example, 5.26 goes through formatDecimal(1)). A
                // non-positive value leaves the number blank, but the unit is still appended.
                append(createScaledText(if (currentValue > 0) currentValue.formatDecimal(1) else "", 1.4f))
                append(getStringRes(R.string.mmolL))
            }

            binding.vBfText3.gone()
            val analyseData = it.analyseData
            // isNullOrEmpty is checked first because TextUtils.isDigitsOnly returns true for an
            // empty string. Only pure digit strings are parsed, so codes with a sign, a decimal
            // point or letters take the else branch and hide both the label and the chart.
            if (!analyseData.isNullOrEmpty() && TextUtils.isDigitsOnly(analyseData)) {
                val analyseTypeInt = it.analyseData.toString().toInt()
                // Code 1 gives the normal label in normal style. Codes 2, 3 and 4 map to their own
                // risk texts, all in error style.
                when (analyseTypeInt) {
                    1 -> {
                        binding.vBfRisk.visible()
                        binding.vBfRisk.setText(R.string.normal)
                        binding.vBfRisk.setTextColor(getColorCompat(R.color.label_normal))
                        binding.vBfRisk.setBackgroundResource(R.drawable.shape_normal_label)
                    }
                    else -> {
                        binding.vBfRisk.visible()
                        when (it.analyseData.toString().toInt()) {
                            2 -> R.string.moderate_risk
                            3 -> R.string.high_risk_bf
                            4 -> R.string.extremely_high_risk
                            else -> null
                        }?.let { analyseDataType ->
                            binding.vBfRisk.setText(analyseDataType)
                            binding.vBfRisk.setTextColor(getColorCompat(R.color.label_error))
                            binding.vBfRisk.setBackgroundResource(R.drawable.shape_error_label)
                        }
                    }
                }
                // The chart receives the same integer code as its current position.
                binding.vBfChart.visible()
                binding.vBfChart.setCurrent(analyseTypeInt)
            } else {
                // invisible, unlike gone, keeps the label's and chart's space, so the card height
                // matches cards that do show them.
                binding.vBfRisk.invisible()
                binding.vBfChart.invisible()
            }
        } ?: run {
            binding.vBfBg.setImageResource(R.mipmap.xintai_img_home_bf_def_bg)
            binding.vBfText1.text = entity.cardName
            binding.vBfTime.text = ""
            binding.vBfText2.gone()
            binding.vBfText3.text = entity.cardSubName
            binding.vBfText3.visible()
            binding.vBfRisk.gone()
            binding.vBfChart.gone()
        }
    }

    /**
     * Shows value2 as the reading. The label above the reading comes from bsTypeStringRes on
     * cardData, and the chart range comes from bsDataByType.
     */
    private fun fillBloodSugar(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleBsVXtBinding
        entity.cardData?.let {
            binding.vBsBg.setImageResource(0)
            binding.vBsText1.text = entity.cardName
            binding.vBsTime.text = if (it.recordTime > 0) it.recordTime.formatMillis("M/d") else ""
            // bsTypeStringRes is a string resource id passed to getStringRes, so it must point to
            // a string resource.
            val bsTypeStringRes = it.bsTypeStringRes
            val subTitle = it.value2

            binding.vBsText2.visible()
            binding.vBsText2.apply {
                text = ""
                append(getStringRes(bsTypeStringRes))
                append("\n")
                append(createScaledText(if (subTitle > 0) subTitle.formatDecimal(1) else "", 1.4f))
                append(getStringRes(R.string.mmolL))
            }

            binding.vBsText3.gone()

            // analyseDataType is set only for non-empty text. A null or empty result hides the
            // risk label with invisible.
            var analyseDataType: String? = null
            if (!it.analyseData.isNullOrEmpty()) {
                analyseDataType = it.analyseData
            }

            if (analyseDataType.isNullOrEmpty()) {
                binding.vBsRisk.invisible()
            } else {
                binding.vBsRisk.visible()
                binding.vBsRisk.text = it.analyseData
                // This is an exact string comparison. Only this one literal gets the normal style;
                // any other non-empty analyseData is shown in error style.
                if (it.analyseData == "血糖正常") {
                    binding.vBsRisk.setTextColor(getColorCompat(R.color.label_normal))
                    binding.vBsRisk.setBackgroundResource(R.drawable.shape_normal_label)
                } else {
                    binding.vBsRisk.setTextColor(getColorCompat(R.color.label_error))
                    binding.vBsRisk.setBackgroundResource(R.drawable.shape_error_label)
                }
            }
            binding.vBsChart.visible()
            // Passes the three components of bsDataByType to setRange as floats.
            binding.vBsChart.setRange(it.bsDataByType.first.toFloat(), it.bsDataByType.second.toFloat(), it.bsDataByType.third.toFloat())
        } ?: run {
            binding.vBsBg.setImageResource(R.mipmap.xintai_img_home_bs_def_bg)
            binding.vBsText1.text = entity.cardName
            binding.vBsTime.text = ""
            binding.vBsText2.gone()
            binding.vBsText3.text = entity.cardSubName
            binding.vBsText3.visible()
            binding.vBsRisk.gone()
            binding.vBsChart.gone()
        }
    }

    /**
     * Per the log labels, value1 is the diastolic pressure and value2 the systolic. An empty
     * analyseData falls back to a fixed range check.
     */
    private fun fillBloodPressure(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleBpVXtBinding
        entity.cardData?.let {
            // 调试日志
            Log.d("BpCard", """
            Current time: ${System.currentTimeMillis().formatMillis("yyyy-MM-dd HH:mm:ss")}
            Record time: ${it.recordTime.formatMillis("yyyy-MM-dd HH:mm:ss")}
            DBP: ${it.value1}
            SBP: ${it.value2}
        """.trimIndent())

            binding.vBpBg.setImageResource(0)
            binding.vBpText1.text = entity.cardName
            binding.vBpTime.text = if (it.recordTime > 0) it.recordTime.formatMillis("M/d") else ""

            // toInt truncates rather than rounds; 120.9 becomes 120.
            val dbp = it.value1.toInt()
            val sbp = it.value2.toInt()

            binding.vBpText2.apply {
                Log.d("BpCard", """
            Current time: ${System.currentTimeMillis().formatMillis("yyyy-MM-dd HH:mm:ss")}
            Record time: ${it.recordTime.formatMillis("yyyy-MM-dd HH:mm:ss")}
            DBP: ${it.value1}
            SBP: ${it.value2}
        """.trimIndent())
                visible()
                text = ""
                // Both values must be positive for the number to show, for example as "118/76".
                // Otherwise only the unit is shown.
                append(createScaledText(if (sbp > 0 && dbp > 0) "$sbp/$dbp" else ""))
                append(getStringRes(R.string.mmhg))
                Log.d("BpCard", """
                Current time: ${System.currentTimeMillis().formatMillis("yyyy-MM-dd HH:mm:ss")}
                Record time: ${it.recordTime.formatMillis("yyyy-MM-dd HH:mm:ss")}
                DBP: ${it.value1}
                SBP: ${it.value2}
            """.trimIndent())
            }

            binding.vBpText3.gone()

            // With no analyseData, both ranges are inclusive. 140/90 counts as normal, while
            // 141/80 or 120/59 hides the label and keeps its space.
            if (it.analyseData.isNullOrEmpty()) {
                if ((sbp in 90..140) && (dbp in 60..90)) {
                    binding.vBpRisk.visible()
                    binding.vBpRisk.setText(R.string.normal)
                    binding.vBpRisk.setTextColor(getColorCompat(R.color.label_normal))
                    binding.vBpRisk.setBackgroundResource(R.drawable.shape_normal_label)
                } else {
                    binding.vBpRisk.invisible()
                }
            } else {
                    // Any non-empty analyseData is shown as given. Both sides of the comparison
                    // below apply the same error colour and background.
                    binding.vBpRisk.visible()
                    binding.vBpRisk.setText(it.analyseData)

                    if (it.analyseData == "血压偏高") {
                        binding.vBpRisk.setTextColor(getColorCompat(R.color.label_error))
                        binding.vBpRisk.setBackgroundResource(R.drawable.shape_error_label)
                    } else {
                        binding.vBpRisk.setTextColor(getColorCompat(R.color.label_error))
                        binding.vBpRisk.setBackgroundResource(R.drawable.shape_error_label)
                    }
                }

            binding.vBpChart.visible()
            // A null bpListVo becomes an empty list, so setData always receives a list along with
            // the two moduleConfig thresholds.
            binding.vBpChart.setData(
                it.bpListVo ?: arrayListOf(),
                moduleConfig.systolicHigh,
                moduleConfig.lowerWeight
            )
        } ?: run {
            binding.vBpBg.setImageResource(R.mipmap.xintai_img_home_bp_def_bg)
            binding.vBpText1.text = entity.cardName
            binding.vBpTime.text = ""
            binding.vBpText2.gone()
            binding.vBpText3.text = entity.cardSubName
            binding.vBpText3.visible()
            binding.vBpRisk.gone()
            binding.vBpChart.gone()
        }
    }


    /**
     * Shows value1 as beats per minute. The risk label comes from analyseData, or from the
     * moduleConfig heart-rate bounds when analyseData is empty. The line chart is drawn from
     * hrListVo.
     */
    private fun fillHeart(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleHeartVXtBinding

        entity.cardData?.let {
            binding.vHeartBg.setImageResource(0)
            binding.vHeartText1.text = entity.cardName
            binding.vHeartTime.text = if (it.recordTime > 0) it.recordTime.formatMillis("M/d") else ""

            val heartRate = it.value1
            binding.vHeartText2.visible()
            binding.vHeartText2.apply {
                text = ""
                // The rate is truncated for display; 72.6 shows as 72.
                append(createScaledText(if (heartRate > 0) heartRate.toInt().toString() else "", 1.4f))
                append(getStringRes(R.string.beats_per_min))
            }

            binding.vHeartText3.gone()

            if (it.analyseData.isNullOrEmpty()) {
                // 默认逻辑
                if (heartRate > moduleConfig.minHeartRate && heartRate < moduleConfig.maxHeartRate) {
                    binding.vHeartRisk.visible()
                    binding.vHeartRisk.setText(R.string.normal)
                    binding.vHeartRisk.setTextColor(getColorCompat(R.color.label_normal))
                    binding.vHeartRisk.setBackgroundResource(R.drawable.shape_normal_label)
                } else {
                    binding.vHeartRisk.invisible()
                }
            } else {
                // Any non-empty analyseData is shown in error style, whatever the rate.
                binding.vHeartRisk.visible()
                binding.vHeartRisk.text = it.analyseData
                binding.vHeartRisk.setTextColor(getColorCompat(R.color.label_error))
                binding.vHeartRisk.setBackgroundResource(R.drawable.shape_error_label)
            }
            // Because let is inline, this return leaves fillHeart itself. The chart and its x-axis
            // label stay hidden, and the elvis run block is not evaluated.
            if (it.hrListVo == null || it.hrListVo.isNullOrEmpty()) {
                binding.vHeartChart.gone()
                binding.vHeartChartXLabel.gone()
                return
            }

            binding.vHeartChart.visible()
            binding.vHeartChartXLabel.visible()
            // The tag acts as a one-time flag. setupLimitedAxisChart runs only the first time a
            // chart view is bound, and recycled views reuse the styling.
            if (binding.vHeartChart.tag !is String) {
                LineChartUtils.setupLimitedAxisChart(context, binding.vHeartChart)
                binding.vHeartChart.tag = "styleSet"
            }
            // The Calendar is set to recordTime and passed with hrListVo, so the chart is drawn
            // relative to the record's own time rather than the current time.
            LineChartUtils.drawHeartRateChart(
                Calendar.getInstance().apply { timeInMillis = it.recordTime },
                it.hrListVo, context, binding.vHeartChart
            )
        } ?: run {
            binding.vHeartBg.setImageResource(R.mipmap.xintai_img_home_hr_def_bg)
            binding.vHeartText1.text = entity.cardName
            binding.vHeartTime.text = ""
            binding.vHeartText2.gone()
            binding.vHeartText3.text = entity.cardSubName
            binding.vHeartText3.visible()
            binding.vHeartRisk.gone()
            binding.vHeartChart.gone()
            binding.vHeartChartXLabel.gone()
        }
    }

    /**
     * Only value4 (the mood text) and recordTime are used for display. The other values only reach
     * the log.
     */
    private fun fillMood(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        // Debug log
        android.util.Log.d("MoodCard", """
        ====== Mood Card Data ======
        CardType: ${entity.cardType}
        CardName: ${entity.cardName}
        HasCardData: ${entity.cardData != null}
        ${
            if (entity.cardData != null) """
            RecordTime: ${entity.cardData?.recordTime?.formatMillis("yyyy-MM-dd HH:mm:ss")}
            Value1: ${entity.cardData?.value1}
            Value2: ${entity.cardData?.value2}
            Value3: ${entity.cardData?.value3}
            Value4: ${entity.cardData?.value4}
            AnalyseData: ${entity.cardData?.analyseData}
        """.trimIndent() else "No card data"
        }
        ==========================
    """.trimIndent())

        // First determine if we have valid data to display
        val hasValidData = !(entity.cardData?.value4.isNullOrEmpty()) &&
                (entity.cardData?.recordTime ?: 0) > 0

        // The card counts as having data only when value4 is non-empty and recordTime is positive.
        // Otherwise the mood value, icon and time are all set to GONE.
        val binding = holder.binding as ItemRvModuleMoodVXtBinding

        // Apply visibility settings
        binding.moodValue.visibility = if (hasValidData) View.VISIBLE else View.GONE
        binding.moodIcon.visibility = if (hasValidData) View.VISIBLE else View.GONE
        binding.moodTime.visibility = if (hasValidData) View.VISIBLE else View.GONE

        // In the empty state, only the title is set. This method sets no background image or
        // subtitle.
        if (!hasValidData) {
            // Show empty state
            binding.moodTitle.text = entity.cardName
            android.util.Log.d("MoodCard", "Showing empty state")
            return
        }

        // Handle valid data
        entity.cardData?.let { data ->
            android.util.Log.d("MoodCard", "Showing data state: ${data.value4}, time: ${data.recordTime.formatMillis("MM/dd")}")

            // Set title
            binding.moodTitle.text = entity.cardName

            // Set timestamp
            binding.moodTime.text = data.recordTime.formatMillis("MM/dd")

            // Determine icon and color based on mood
            val (iconRes, textColorRes) = when (data.value4) {
                "平静" -> R.mipmap.icon_calmness to R.color.mood_calmness
                "欣然" -> R.mipmap.icon_readily_happy to R.color.mood_gladly
                "安宁" -> R.mipmap.icon_calmness to R.color.mood_calm
                "消极" -> R.mipmap.icon_negative to R.color.mood_passive
                "紧张" -> R.mipmap.icon_negative to R.color.mood_nervous
                "气愤" -> R.mipmap.icon_angry to R.color.mood_angry
                "忧虑" -> R.mipmap.icon_worried_nervous to R.color.mood_worry
                "快乐" -> R.mipmap.icon_readily_happy to R.color.mood_happiness
                "休眠" -> R.mipmap.icon_hibernate to R.color.mood_dormant
                "松懈" -> R.mipmap.icon_calmness to R.color.mood_relax
                else -> {
                    // An unlisted mood text still shows, using the calmness icon and the
                    // label_normal colour.
                    android.util.Log.d("MoodCard", "Unknown mood type: ${data.value4}")
                    R.mipmap.icon_calmness to R.color.label_normal
                }
            }

            // Update mood text with a scaled size
            binding.moodValue.apply {
                // The mood text is enlarged 1.4 times through a scale span, then coloured by the
                // colour chosen above.
                val spannable = buildSpannedString {
                    scale(1.4f) {
                        append(data.value4 ?: "")
                    }
                }

                text = spannable
                setTextColor(getColorCompat(textColorRes))
            }

            // Set icon
            binding.moodIcon.apply {
                setImageResource(iconRes)
                visible()
            }
        }
    }

    /**
     * value1 is a sleep duration in seconds. It drives the hours and minutes text and the fallback
     * risk label. sleepListVo chooses between the chart and the two placeholders.
     */
    private fun fillSleep(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleSleepVXtBinding
        entity.cardData?.let {
            binding.vSleepBg.setImageResource(0)
            binding.vSleepText1.text = entity.cardName
            binding.vSleepTime.text = if (it.recordTime > 0) it.recordTime.formatMillis("M/d") else ""
            val rawSleepSeconds = it.value1
            binding.vSleepText2.apply {
                visible()
                text = ""

                when {
                    // At 3600 seconds or more, the text shows hours and minutes. For example,
                    // 27000 gives 27000 / 3600 = 7 and 27000 % 3600 / 60 = 30; exactly 3600 gives
                    // 1 and 0.
                    rawSleepSeconds >= 3600 -> {
                        val hours = rawSleepSeconds.toInt() / 3600
                        val minutes = rawSleepSeconds.toInt() % 3600 / 60

                        append(createScaledText(hours.toString(), 1.4f))
                        append(getStringRes(R.string.hrs))
                        append(createScaledText(minutes.toString(), 1.4f))
                        append(getStringRes(R.string.mins))
                    }
                    // From 61 to 3599 seconds, only minutes are shown; 1500 gives 25.
                    rawSleepSeconds > 60 -> {
                        val minutes = rawSleepSeconds.toInt() % 3600 / 60
                        append(createScaledText(minutes.toString(), 1.4f))
                        append(getStringRes(R.string.mins))
                    }
                    else -> {
                        // At 60 seconds or less, the number is blank and only the minutes unit
                        // remains.
                        append(createScaledText("", 1.4f))
                        append(getStringRes(R.string.mins))
                    }
                }
            }
            binding.vSleepText3.gone()
            binding.vSleepRisk.visible()
            // With no analyseData, more than 36000 s (10 h) is too high and less than 21600 s (6
            // h) is too low. Exactly 36000 or 21600 counts as normal, and 25200 s (7 h) is normal.
            if (it.analyseData.isNullOrEmpty()) {
                if (it.value1 > 36000) {
                    binding.vSleepRisk.apply {
                        setText(R.string.too_high)
                        setTextColor(getColorCompat(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                } else {
                    if (it.value1 < 21600) {
                        binding.vSleepRisk.apply {
                            setText(R.string.too_low)
                            setTextColor(getColorCompat(R.color.label_error))
                            setBackgroundResource(R.drawable.shape_error_label)
                        }
                    } else {
                        binding.vSleepRisk.apply {
                            setText(R.string.normal)
                            setTextColor(getColorCompat(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    }
                }
            } else {
                // A non-empty analyseData replaces the threshold check and is always shown in
                // error style.
                binding.vSleepRisk.apply {
                    text = it.analyseData
                    setTextColor(getColorCompat(R.color.label_error))
                    setBackgroundResource(R.drawable.shape_error_label)
                }
            }

            val sleepListVo = it.sleepListVo ?: emptyList()

            // A non-empty list whose entries are all type 1 shows only the small placeholder, with
            // no chart.
            if (sleepListVo.isNotEmpty() && sleepListVo.all { it.type == 1 }) {
                binding.vSleepPlaceholder.gone()
                binding.vSleepChart.gone()
                binding.vLittleSleepPlaceholder.visible()
            } else {
                val dailyList = sleepListVo.filter { it.type == 0 }
                // Only type 0 entries reach the chart. Since all() is true for an empty list,
                // having no type-0 entries shows the large placeholder. The chart itself shows
                // only when rawSleepSeconds is positive.
                binding.vLittleSleepPlaceholder.gone()
                // 如果当日无睡眠数据，不显示
                binding.vSleepChart.visibility = if (rawSleepSeconds > 0) View.VISIBLE else View.GONE

                // 如果当日睡眠列表无睡眠折线，则显示占位图
                binding.vSleepPlaceholder.visibility = if (dailyList.all { it.sleepLine.isNullOrEmpty() }) View.VISIBLE else View.GONE

                // The type-0 entries are copied into a new mutable list for the binder, with
                // isWeekOrMonth set to true.
                SleepChartBinder.bindDailySleepLine(isWeekOrMonth = true, dailyList.toMutableList(), binding.vSleepChart)
            }
        } ?: run {
            binding.vSleepBg.setImageResource(R.mipmap.xintai_img_home_sleep_def_bg)
            binding.vSleepText1.text = entity.cardName
            binding.vSleepTime.text = ""
            binding.vSleepText2.gone()
            binding.vSleepText3.text = entity.cardSubName
            binding.vSleepText3.visible()
            binding.vSleepRisk.gone()
            binding.vSleepChart.gone()
            binding.vSleepPlaceholder.gone()
            binding.vLittleSleepPlaceholder.gone()
        }
    }

    /**
     * Shows value1 as a percentage. The risk band always comes from value1, even when analyseData
     * supplies the label text.
     */
    private fun fillBrilevio(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleBrilevioVXtBinding
        entity.cardData?.let {
            binding.vBrilevioBg.setImageResource(0)
            binding.vBrilevioText1.text = entity.cardName
            binding.vBrilevioTime.text = if (it.recordTime > 0) it.recordTime.formatMillis("M/d") else ""
            val currentValue = it.value1
            binding.vBrilevioText2.visible()
            binding.vBrilevioText2.apply {
                text = ""
                append(getStringRes(R.string.brilevio))
                // Non-positive readings leave the number blank, but the prefix label and percent
                // sign stay.
                append(createScaledText(if (currentValue > 0) currentValue.formatDecimal() else "", 1.4f))
                append(getStringRes(R.string.percent))
            }

            binding.vBrilevioText3.gone()
            val oxygenSatur = it.value1
            // Non-empty analyseData replaces only the label text in each band below. The colour
            // and background still follow the value.
            var contentText: String? = null
            if (!it.analyseData.isNullOrEmpty()) {
                contentText = it.analyseData
            }
            binding.vBrilevioRisk.visible()
            when {
                // The bands are checked from the top down. For example, 97 is normal, 92 is low
                // with label_4 on the warning shape, 85 is anoxia with label_warning, and 70 is
                // severe in error style. A value of 0 or below, or NaN, hides the label with
                // invisible.
                oxygenSatur >= 95 -> {
                    binding.vBrilevioRisk.apply {
                        setText(contentText ?: getStringRes(R.string.normal))
                        setTextColor(getColorCompat(R.color.label_normal))
                        setBackgroundResource(R.drawable.shape_normal_label)
                    }
                }

                oxygenSatur >= 90 && oxygenSatur < 95 -> {
                    binding.vBrilevioRisk.apply {
                        setText(contentText ?: getStringRes(R.string.brilevio_low))
                        setTextColor(getColorCompat(R.color.label_4))
                        setBackgroundResource(R.drawable.shape_warning_label)
                    }
                }

                oxygenSatur >= 80 && oxygenSatur < 90 -> {
                    binding.vBrilevioRisk.apply {
                        setText(contentText ?: getStringRes(R.string.anoxia))
                        setTextColor(getColorCompat(R.color.label_warning))
                        setBackgroundResource(R.drawable.shape_warning_label)
                    }
                }

                oxygenSatur > 0.0 && oxygenSatur < 80 -> {
                    binding.vBrilevioRisk.apply {
                        setText(contentText ?: getStringRes(R.string.severeHypoxia))
                        setTextColor(getColorCompat(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }

                else -> {
                    binding.vBrilevioRisk.invisible()
                }
            }

            // Returns from fillBrilevio, leaving the chart hidden when there is no list.
            if (it.brilevioListVo.isNullOrEmpty()) {
                binding.vBrilevioChart.gone()
                return
            }

            // The chart gets the non-empty brilevioListVo and spo2Low from moduleConfig.
            binding.vBrilevioChart.apply {
                visible()
                setData(it.brilevioListVo, moduleConfig.spo2Low)
            }
        } ?: run {
            binding.vBrilevioBg.setImageResource(R.mipmap.xintai_img_home_brilevio_def_bg)
            binding.vBrilevioText1.text = entity.cardName
            binding.vBrilevioTime.text = ""
            binding.vBrilevioText2.gone()
            binding.vBrilevioText3.text = entity.cardSubName
            binding.vBrilevioText3.visible()
            binding.vBrilevioRisk.gone()
            binding.vBrilevioChart.gone()
        }
    }


    /**
     * Shows value1 as a step count and fills the progress chart from sportStatisticVo's totalStep
     * against targetStep.
     */
    private fun fillSport(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleSportVXtBinding
        entity.cardData?.let {
            binding.vSportBg.setImageResource(0)
            binding.vSportText1.text = entity.cardName
            binding.vSportTime.text = if (it.recordTime > 0) it.recordTime.formatMillis("M/d") else ""

            val currentValue = it.value1
            binding.vSportText2.visible()
            binding.vSportText2.apply {
                text = ""
                // There is no positive check here, so a value of 0 shows as "0" rather than a
                // blank.
                append(createScaledText(currentValue.toInt().toString(), 1.4f))
                append(getStringRes(R.string.step))
            }

            val current = it.sportStatisticVo?.totalStep?.toDouble() ?: 0.0
            val total = it.sportStatisticVo?.targetStep?.toDouble() ?: 0.0
            // The percentage is truncated, then raised to 1 if it comes out as 0, so any positive
            // total shows some progress. For example, 30 of 8000 gives 0.375, which truncates to 0
            // and is raised to 1. It is not capped, so 12000 of 8000 passes 150.
            if (current > 0 && total > 0) {
                val percent = (current / total * 100).toInt()
                binding.vSportChart.setProgress(if (percent == 0) 1 else percent)
            } else {
                // A missing sportStatisticVo, or a zero total or target, gives 0 progress.
                binding.vSportChart.setProgress(0)
            }
            binding.vSportChart.visible()
        } ?: run {
            binding.vSportBg.setImageResource(R.mipmap.xintai_img_home_sport_def_bg)
            binding.vSportText1.text = entity.cardName
            binding.vSportTime.text = ""
            binding.vSportText2.gone()
            binding.vSportText3.text = entity.cardSubName
            binding.vSportText3.visible()
            binding.vSportChart.gone()
        }
    }


    /**
     * Shows value1 as steps. value2 (calories) and value3 (distance in metres) are combined into
     * the subtitle, and the progress chart uses the same percentage rule as fillSport.
     */
    private fun fillStep(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleStepVXtBinding
        entity.cardData?.let {
            binding.vStepBg.setImageResource(0)
            binding.vStepText1.text = entity.cardName
            binding.vStepTime.text = if (it.recordTime > 0) it.recordTime.formatMillis("M/d") else ""

            val currentValue = it.value1
            binding.vStepText2.visible()
            binding.vStepText2.apply {
                text = ""
                append(createScaledText(currentValue.toInt().toString(), 1.4f))
                append(getStringRes(R.string.step))
            }

            val currentCal = it.value2
            val supportMinute = getStringRes(R.string.calorie_consumed)
            // Above 10000, the calories are divided by 1000 and shown to two decimals with the
            // k_cal unit; 12345 becomes 12.345 before formatting. From 0 to 10000, the truncated
            // value is shown with the cal unit. A negative value gives an empty string.
            val calorie = when {
                currentCal > 10000 -> {
                    "$supportMinute ${(currentCal / 1000 ).formatDecimal(2)} ${getStringRes(R.string.k_cal)}"
                }
                currentCal >= 0 -> {
                    "$supportMinute ${currentCal.toInt()} ${getStringRes(R.string.cal)}"
                }
                else -> ""
            }

            val currentSpace = it.value3
            // Above 1000 metres, the distance is shown in km to two decimals; 2500 becomes 2.5
            // before formatting. From 0 to 1000, it is shown as whole metres, so exactly 1000
            // shows as 1000 metres. A negative value gives an empty string.
            val distance = when {
                currentSpace > 1000 -> {
                    "${getStringRes(R.string.distance)} ${(currentSpace / 1000.0).formatDecimal(2)} ${getStringRes(R.string.km)}"
                }

                currentSpace >= 0 -> {
                    "${getStringRes(R.string.distance)} ${currentSpace.toInt()} ${getStringRes(R.string.meter)}"
                }

                else -> {
                    ""
                }
            }
            // The two strings are joined with a full-width comma.
            binding.vStepText3.text = join("，", calorie, distance)

            // If percent is 0 but some steps exist, it is raised to 1; the percentage is not
            // capped.
            val current = it.sportStatisticVo?.totalStep?.toDouble() ?: 0.0
            val total = it.sportStatisticVo?.targetStep?.toDouble() ?: 0.0
            if (current > 0 && total > 0) {
                val percent = (current / total * 100).toInt()
                binding.vStepChart.setProgress(if (percent == 0) 1 else percent)
            } else {
                binding.vStepChart.setProgress(0)
            }
            binding.vStepChart.visible()
        } ?: run {
            binding.vStepBg.setImageResource(R.mipmap.xintai_img_home_step_def_bg)
            binding.vStepText1.text = entity.cardName
            binding.vStepTime.text = ""
            binding.vStepText2.gone()
            binding.vStepText3.text = entity.cardSubName
            binding.vStepText3.visible()
            binding.vStepChart.gone()
        }
    }

    /**
     * Only the view-type number matters here. The number must be one that createBinding maps to
     * the layout the matching fill method casts to; 18 and 19 both resolve to the blood-sugar
     * layout.
     */
    override fun resolveItemType(position: Int, item: CardModule) = when (item.cardType) {
        "Heart" -> 8
        "Exercise" -> 13
        "BloodPressure" -> 9
        "BloodLipids" -> 15
        "Temperature" -> 10
        "SpO2" -> 11
        "Sleep" -> 12
        "Step" -> 17
        "yzSportSingle" -> 18
        "Weight" -> 14
        "Stress" -> 16
        "Emotion" -> 20
        else -> 19
    }


    /**
     * This method has no empty branch. With no cardData, only the visibility swap below runs,
     * showing the background image and subtitle and hiding the stress views. The subtitle text is
     * not set here.
     */
    private fun fillStress(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleStressVXtBinding
        val hasData = entity.cardData != null
        binding.stressCardBgImg.visibility = if (hasData) View.GONE else View.VISIBLE
        binding.stressSubtitle.visibility = if (hasData) View.GONE else View.VISIBLE
        binding.stressLevelStr.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.stressIndicator.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.stressDate.visibility = if (hasData) View.VISIBLE else View.GONE
        binding.stressValue.visibility = if (hasData) View.VISIBLE else View.GONE

        // 如果存在数据，则显示对应压力数据结果
        if (hasData) {
            val stress = entity.cardData!!.value1
            // index selects from the two four-entry lists below and from StressRanges.colors. It
            // must be between 0 and 3, or the lookups throw IndexOutOfBoundsException.
            val index = StressRanges.rangeIndex(stress)

            val valueTextColorResList = listOf(
                R.color.colorPrimary,
                R.color.label_normal,
                R.color.label_warning,
                R.color.label_error,
            )
            val valueTextResList = listOf(
                R.string.relax,
                R.string.normal,
                R.string.middle,
                R.string.too_high,
            )
            binding.stressLevelStr.apply {
                visible()
                this.setText(valueTextResList[index])
                this.setTextColor(getColorCompat(valueTextColorResList[index]))
                // The label's background is tinted with the range colour, while its text uses the
                // matching entry from valueTextColorResList.
                this.backgroundTintList = ColorStateList.valueOf(getColorCompat(StressRanges.colors[index]))
            }

            // This date uses a two-digit "MM/dd" pattern, unlike the "M/d" used on most other
            // cards.
            binding.stressDate.text = entity.cardData?.recordTime?.formatMillis("MM/dd")

            binding.stressIndicator.apply {
                visible()
                // The indicator position is one-based, so range index 0 becomes position 1.
                setCurrent(index + 1)
            }

            // The title text is followed by the stress value to one decimal, enlarged 1.4 times.
            binding.stressValue.text = buildSpannedString {
                append(getStringRes(R.string.title_stress_value))
                scale(1.4f) {
                    append(stress.formatDecimal(1))
                }
            }
        }
    }

    /**
     * Shows value1 in degrees Celsius. The risk label comes from the moduleConfig temperature
     * bounds first and from analyseData only when the value falls outside them.
     */
    private fun fillTemp(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleTempVXtBinding
        entity.cardData?.let {
            binding.vTempBg.setImageResource(0)
            binding.vTempText1.text = entity.cardName
            binding.vTempTime.text = if (it.recordTime > 0) it.recordTime.formatMillis("M/d") else ""
            val currentValue = it.value1
            binding.vTempText2.visible()
            binding.vTempText2.apply {
                text = ""
                // A non-positive reading leaves the number blank, but the °C suffix is still
                // appended.
                append(createScaledText(if (currentValue > 0) currentValue.formatDecimal() else "", 1.4f))
                append("°C")
            }

            binding.vTempText3.gone()
            // The bounds are exclusive. A value strictly between them shows normal and ignores
            // analyseData; a value on or outside a bound shows analyseData in error style, or
            // hides the label if there is none.
            if (currentValue > moduleConfig.temperatureLow && currentValue < moduleConfig.temperatureHigh) {
                binding.vTempRisk.apply {
                    visible()
                    setText(R.string.normal)
                    setTextColor(getColorCompat(R.color.label_normal))
                    setBackgroundResource(R.drawable.shape_normal_label)
                }
            } else {
                if (it.analyseData.isNullOrEmpty()) {
                    binding.vTempRisk.invisible()
                } else {
                    binding.vTempRisk.apply {
                        visible()
                        text = it.analyseData
                        setTextColor(getColorCompat(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }
            }
            binding.vTempChart.visible()
            // The chart is set even when the reading is 0 or below.
            binding.vTempChart.setCurrent(currentValue.toFloat())
        } ?: run {
            binding.vTempBg.setImageResource(R.mipmap.xintai_img_home_temp_def_bg)
            binding.vTempText1.text = entity.cardName
            binding.vTempTime.text = ""
            binding.vTempText2.gone()
            binding.vTempText3.text = entity.cardSubName
            binding.vTempText3.visible()
            binding.vTempRisk.gone()
            binding.vTempChart.gone()
        }
    }

    /**
     * Shows value1 as kilograms and uses value2 as BMI. The label appears only when analyseData is
     * non-empty, and the line chart is drawn from weightListVo.
     */
    private fun fillWeight(holder: BaseMultiBindViewHolder<ViewBinding>, position: Int, entity: CardModule) {
        val binding = holder.binding as ItemRvModuleWeightVXtBinding
        entity.cardData?.let {
            binding.vWeightBg.setImageResource(0)
            binding.vWeightText1.text = entity.cardName
            binding.vWeightTime.text = if (it.recordTime > 0) it.recordTime.formatMillis("M/d") else ""

            val currentValue = it.value1
            val bmi = it.value2
            binding.vWeightText2.apply {
                visible()
                text = ""
                // The weight is truncated for display; 68.9 kg shows as 68.
                append(createScaledText(if (currentValue > 0) currentValue.toInt().toString() else "", 1.4f))
                append(getStringRes(R.string.kg))
            }

            binding.vWeightText3.gone()
            // With no analyseData, the label is hidden whatever the BMI.
            if (it.analyseData.isNullOrEmpty()) {
                binding.vWeightRisk.invisible()
            } else {
                // A BMI inside the inclusive range from bmiUnderweight to bmiNormalMax shows
                // normal and ignores the analyseData text. A BMI outside that range shows
                // analyseData, styled by the exact literal below.
                if (!(bmi <= moduleConfig.bmiNormalMax && moduleConfig.bmiUnderweight <= bmi)) {
                    binding.vWeightRisk.apply {
                        visible()
                        text = it.analyseData

                        // Three literals get their own colour and background pairs. Any other text
                        // falls back to the error colour and shape.
                        when (text) {
                            "肥胖" -> {
                                setTextColor(getColorCompat(R.color.label_warning))
                                setBackgroundResource(R.drawable.shape_warning_label)
                            }

                            "重度" -> {
                                setTextColor(getColorCompat(R.color.label_warning))
                                setBackgroundResource(R.drawable.shape_error_label)
                            }

                            "超重" -> {
                                setTextColor(getColorCompat(R.color.label_4))
                                setBackgroundResource(R.drawable.shape_warning_label)
                            }

                            else -> {
                                setTextColor(getColorCompat(R.color.label_error))
                                setBackgroundResource(R.drawable.shape_error_label)
                            }
                        }
                    }
                } else {
                    binding.vWeightRisk.apply {
                        visible()
                        setText(R.string.normal)
                        setTextColor(getColorCompat(R.color.label_normal))
                        setBackgroundResource(R.drawable.shape_normal_label)
                    }
                }
            }

            // This return leaves fillWeight from inside the inline let, so the chart stays hidden
            // and the elvis run block is skipped.
            if (it.weightListVo.isNullOrEmpty()) {
                binding.vWeightChart.gone()
                return
            }

            binding.vWeightChart.visible()
            // The string tag marks the chart as already styled, so setupPlainAxisChart runs once
            // per chart view instance.
            if (binding.vWeightChart.tag !is String) {
                LineChartUtils.setupPlainAxisChart(context, binding.vWeightChart)
                binding.vWeightChart.tag = "styleSet"
            }
            LineChartUtils.drawWeightChart(
                Calendar.getInstance().apply { timeInMillis = it.recordTime },
                it.weightListVo, context, binding.vWeightChart
            )
        } ?: run {
            binding.vWeightBg.setImageResource(R.mipmap.xintai_img_weight_def_bg)
            binding.vWeightText1.text = entity.cardName
            binding.vWeightTime.text = ""
            binding.vWeightText2.gone()
            binding.vWeightText3.text = entity.cardSubName
            binding.vWeightText3.visible()
            binding.vWeightRisk.gone()
            binding.vWeightChart.gone()
        }
    }
}
