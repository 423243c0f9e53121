/*
 * Binds the home-screen health cards in a RecyclerView grid, with one layout for each kind of
 * card. getItemViewType turns each CardModule's cardType string into a view-type number, and
 * setViewLayout turns that number into a layout resource. fillContent then dispatches on the same
 * cardType string to a fill method, which looks up views by id in the inflated layout. Each fill
 * method has two states: with null cardData it shows a default background image, the card name and
 * the subtitle, and hides the value, label and chart; otherwise it clears the background and
 * writes the date, the value, a risk label and a chart. The risk thresholds are read from
 * UserConfigMMKV through the standard field while binding.
 */
package com.zenvolix.xintai.module.home.main

import android.content.Context
import android.content.res.ColorStateList
import android.text.TextUtils
import android.text.style.RelativeSizeSpan
import android.util.Log
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvolix.xintai.R
import com.zenvolix.xintai.entity.CardModule
import com.zenvolix.xintai.mmkv.UserConfigMMKV
import com.zenvolix.xintai.module.data.stress.StressLevel
import com.zenvolix.xintai.tools.createScaleFontSpan
import com.zenvolix.xintai.tools.fillHomeHrChartData
import com.zenvolix.xintai.tools.fillHomeWeightChartData
import com.zenvolix.xintai.tools.fillSleepDurationDailyChartData
import com.zenvolix.xintai.tools.forColor
import com.zenvolix.xintai.tools.forString
import com.zenvolix.xintai.tools.setHomeDataHrChartStyle
import com.zenvolix.xintai.tools.setHomeDataWeightChartStyle
import com.zenvolix.xintai.view.BloodFatsIndicatorBar
import com.zenvolix.xintai.view.BloodPressureHistogram
import com.zenvolix.xintai.view.IndicatorBar
import com.zenvolix.xintai.view.NewSleepBar
import com.zenvolix.xintai.view.Spo2Histogram
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.imageview.ShapeableImageView
import com.zenlenix.jkit.StringKit
import com.zenlenix.jkit.UIKit
import com.zenlenix.jkit.adapter.BaseRecyclerAdapter
import com.zenlenix.jkit.adapter.ListAdapter
import com.zenlenix.jkit.round
import com.zenlenix.jkit.toPatternString
import com.tencent.mm.opensdk.utils.Log as OpenSdkLog
import java.util.Calendar

/**
 * The fragment parameter is kept as a property, and recyclerView is used only by init to set the
 * span lookup. context and collection go to the ListAdapter constructor, which supplies the items
 * and the context used later for chart styling.
 */
class HomeDataModuleAdapter constructor(private val fragment: Fragment, recyclerView: RecyclerView, context: Context, collection: List<CardModule>) :
    ListAdapter<CardModule>(context, collection) {

    /**
     * Shared configuration object. Binding reads threshold properties from it: minBrilevio, the
     * temperature, BMI and resting heart-rate bounds, maxSBp and minDBp. The adapter keeps no
     * per-item state in it.
     */
    private val standard = UserConfigMMKV

    /**
     * Takes effect only when the list uses a GridLayoutManager. With any other manager the safe
     * cast gives null and no lookup is set.
     */
    init {
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // Every card takes exactly one span, so cards of every type fill the grid columns
                // in list order.
                override fun getSpanSize(position: Int): Int = 1
            }
    }

    /**
     * Numbers 8 to 17 and 20 each name one card layout. yzSportSingle maps to 18 and any unknown
     * type maps to 19; setViewLayout lists neither, so both get the blood-sugar layout.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position).cardType) {
            "Heart" -> 8
            "BloodPressure" -> 9
            "Temperature" -> 10
            "SpO2" -> 11
            "Sleep" -> 12
            "Exercise" -> 13
            "Weight" -> 14
            "BloodLipids" -> 15
            "Stress" -> 16
            "Step" -> 17
            "yzSportSingle" ->18
            "Emotion" -> 20
            else -> 19
        }
    }

    /**
     * Must choose the same card kind that getItemViewType chose for this position, because each
     * fill method looks up ids that exist only in its own layout. yzSportSingle and unknown types
     * both reach fillBloodSugarVer, which matches the layout they get from setViewLayout.
     */
    override fun fillContent(
        holder: BaseRecyclerAdapter.Holder,
        position: Int,
        entity: CardModule
    ) {
        // Dispatches on getItem(position).cardType, while each fill method reads its values from
        // entity. The position argument is passed on but none of the fill methods use it.
        when (getItem(position).cardType) {
            "Heart" -> fillHeartVer(holder,position,entity)
            "Sleep" -> fillSleepVer(holder,position,entity)
            "Weight" -> fillWeightVer(holder,position,entity)
            "Emotion" -> fillMoodVer(holder,position,entity)
            "BloodPressure" -> fillBpVer(holder,position,entity)
            "BloodLipids" -> fillBloodFatsVer(holder,position,entity)
            "Stress" -> fillStressVer(holder,position,entity)
            "Step" -> fillStepVer(holder,position,entity)
            "Exercise" -> fillSportVer(holder,position,entity)
            "Temperature" -> fillTempVer(holder,position,entity)
            "SpO2" -> fillBrilevioVer(holder,position,entity)
            else -> fillBloodSugarVer(holder,position,entity)
        }
    }

    /**
     * Mood card. The mood is the string in value4, compared exactly against a fixed set of labels
     * to choose an icon and a text colour. Unlike the other cards, the data state here needs both
     * a value and a record time, not just non-null cardData.
     */
    private fun fillMoodVer(holder: BaseRecyclerAdapter.Holder, position: Int, entity: CardModule) {
        val cardName = entity.cardName
        val cardSubName = entity.cardSubName
        // 添加详细调试信息
        Log.d("MoodCard", """
        ====== Mood Card Data ======
        CardType: ${entity.cardType}
        CardName: $cardName
        HasCardData: ${entity.cardData != null}
        ${if (entity.cardData != null) """
            RecordTime: ${entity.cardData?.recordTime?.toPatternString("yyyy-MM-dd HH:mm:ss")}
            Value1: ${entity.cardData?.value1}
            Value2: ${entity.cardData?.value2}
            Value3: ${entity.cardData?.value3}
            Value4: ${entity.cardData?.value4}
            AnalyseData: ${entity.cardData?.analyseData}
        """.trimIndent() else "No card data"}
        ==========================
    """.trimIndent())
        // 判断是否有数据
        val hasData = entity.cardData?.value4.isNullOrEmpty() == false && (entity.cardData?.recordTime ?: 0L) > 0L

        // hasData needs a non-empty value4 and a positive recordTime. For example, a record with
        // value4 set but recordTime 0 still shows the empty state with the background image.
        holder.containerView.findViewById<ShapeableImageView>(R.id.moodCardBgImage).isVisible = !hasData
        holder.containerView.findViewById<TextView>(R.id.moodDesc).isVisible = !hasData

        // These three views take the opposite visibility to the background image and description.
        // At any time only one of the two sets shows, while moodTitle stays visible in both.
        holder.containerView.findViewById<TextView>(R.id.moodValue).isVisible = hasData
        holder.containerView.findViewById<ImageView>(R.id.moodIcon).isVisible = hasData
        holder.containerView.findViewById<TextView>(R.id.moodTime).isVisible = hasData

        // Empty state: the title and subtitle come from the card, and the value views above are
        // already hidden.
        if (!hasData) {
            holder.containerView.findViewById<ShapeableImageView>(R.id.moodCardBgImage).setImageResource(R.mipmap.xintai_img_home__mood_bg)
            holder.containerView.findViewById<TextView>(R.id.moodTitle).text = cardName
            holder.containerView.findViewById<TextView>(R.id.moodDesc).text = cardSubName

            Log.d("MoodCard", "Showing empty state")
        } else {
            entity.cardData?.let { cardData ->
                Log.d("MoodCard", "Showing data state: ${cardData.value4}, time: ${cardData.recordTime.toPatternString("MM/dd")}")

                // Resource id 0 clears any background image left on this reused view by an earlier
                // empty-state bind.
                holder.containerView.findViewById<ShapeableImageView>(R.id.moodCardBgImage).setImageResource(0)
                holder.containerView.findViewById<TextView>(R.id.moodTitle).text = cardName
                // MM/dd keeps leading zeros, for example 03/07, while the other cards use M/d,
                // which gives 3/7.
                holder.containerView.findViewById<TextView>(R.id.moodTime).text = cardData.recordTime.toPatternString("MM/dd")

                // Several labels share an icon: three use icon_calmness, two use
                // icon_readily_happy and two use icon_negative. Each label has its own colour. Any
                // other string falls back to icon_calmness with label_normal after being logged.
                val (iconRes, moodColor) = when(cardData.value4) {
                    "快乐" -> R.mipmap.icon_readily_happy to R.color.mood_happiness
                    "安宁" -> R.mipmap.icon_calmness to R.color.mood_calm
                    "欣然" -> R.mipmap.icon_readily_happy to R.color.mood_gladly
                    "紧张" -> R.mipmap.icon_negative to R.color.mood_nervous
                    "忧虑" -> R.mipmap.icon_worried_nervous to R.color.mood_worry
                    "消极" -> R.mipmap.icon_negative to R.color.mood_passive
                    "气愤" -> R.mipmap.icon_angry to R.color.mood_angry
                    "松懈" -> R.mipmap.icon_calmness to R.color.mood_relax
                    "平静" -> R.mipmap.icon_calmness to R.color.mood_calmness
                    "休眠" -> R.mipmap.icon_hibernate to R.color.mood_dormant
                    else -> {
                        Log.d("MoodCard", "Unknown mood type: ${cardData.value4}")
                        R.mipmap.icon_calmness to R.color.label_normal
                    }
                }

                holder.containerView.findViewById<TextView>(R.id.moodValue).apply {
                    text = buildSpannedString {
                        // hasData already required a non-empty value4, so the empty-string
                        // fallback only satisfies the nullable type. The mood text is enlarged to
                        // 1.4 times the view's size.
                        inSpans(RelativeSizeSpan(1.4F)) { append(cardData.value4 ?: "") }
                    }
                    // moodColor is a colour resource id, and forColor turns it into a colour value
                    // before it is applied.
                    setTextColor(moodColor.forColor())
                }

                holder.containerView.findViewById<ImageView>(R.id.moodIcon).apply {
                    setImageResource(iconRes)
                    UIKit.visible(this)
                }
            }
        }
    }

    /**
     * Step card. value1 is the step count, truncated to an integer. value2 (calories) and value3
     * (distance) build the second line. totalStep and targetStep from sportStatisticVo drive the
     * progress bar.
     */
    private fun fillStepVer(
        holder: BaseRecyclerAdapter.Holder,
        position: Int,
        entity: CardModule
    ) {
        val cardData = entity.cardData
        if (cardData == null) {
            // Empty state: shows the default step background, the name and the subtitle, blanks
            // the date, and hides the count and the progress bar.
            holder.containerView.findViewById<ShapeableImageView>(R.id.vStepCardBgImage)
                .setImageResource(R.mipmap.xintai_img_home_step_def_bg)
            holder.containerView.findViewById<TextView>(R.id.vStepText1).text = entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vStepTime).text = ""
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vStepText2))
            holder.containerView.findViewById<TextView>(R.id.vStepText3).text =
                entity.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vStepText3))
            UIKit.gone(holder.containerView.findViewById<ProgressBar>(R.id.vStepChart))
        } else {
            // Resource id 0 clears the default background, which a reused holder may still show
            // from an empty-state bind.
            holder.containerView.findViewById<ShapeableImageView>(R.id.vStepCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vStepText1).text = entity.cardName
            // A non-positive recordTime leaves the date blank instead of formatting time zero.
            holder.containerView.findViewById<TextView>(R.id.vStepTime).text =
                if (cardData.recordTime > 0L) {
                    cardData.recordTime.toPatternString("M/d")
                } else {
                    ""
                }

            // The text is cleared before appending because the view may still hold another row's
            // count. The number gets a 1.4x scaled span and the unit string is appended at normal
            // size.
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vStepText2))
            holder.containerView.findViewById<TextView>(R.id.vStepText2).text = ""
            holder.containerView.findViewById<TextView>(R.id.vStepText2).append(
                createScaleFontSpan(cardData.value1.toInt().toString(), 1.4f)
            )
            holder.containerView.findViewById<TextView>(R.id.vStepText2)
                .append(R.string.step.forString())

            // Above 10000 the value is divided by 1000 and rounded to two places in kilo units.
            // For example, 12345 becomes 12.345 before round(2). Exactly 10000 takes the last
            // branch and shows "10000" with the small unit. Negative values produce no calorie
            // text.
            val strKcal = if (cardData.value2 > 10000) {
                R.string.calorie_consumed.forString()
                    .plus(" ")
                    .plus((cardData.value2.div(1000)).round(2) + " ")
                    .plus(R.string.k_cal.forString())
            } else if (cardData.value2 < 0) {
                ""
            } else {
                R.string.calorie_consumed.forString()
                    .plus(" ")
                    .plus(cardData.value2.toInt().toString())
                    .plus(" ")
                    .plus(R.string.cal.forString())
            }
            // Same scheme for distance. Above 1000 it shows kilometres, so 2500 becomes 2.5 before
            // rounding. Exactly 1000 shows "1000" with the metre unit. A negative value gives an
            // empty string.
            val strDis = if (cardData.value3 > 1000f) {
                R.string.distance.forString()
                    .plus(" ")
                    .plus((cardData.value3.div(1000)).round(2) + " ")
                    .plus(R.string.km.forString())
            } else if (cardData.value3 < 0) {
                ""
            } else {
                R.string.distance.forString()
                    .plus(" ")
                    .plus(cardData.value3.toInt().toString())
                    .plus(" ")
                    .plus(R.string.meter.forString())
            }
            // Joins the calorie and distance parts with a full-width comma into the line that
            // showed the subtitle in the empty state.
            holder.containerView.findViewById<TextView>(R.id.vStepText3).text =
                StringKit.combineString("，", strKcal, strDis)

            // Missing statistics count as 0.0, which sends the bar to 0 below.
            val total = cardData.sportStatisticVo?.totalStep ?: 0.0
            val target = cardData.sportStatisticVo?.targetStep ?: 0.0
            if (total > 0 && target > 0) {
                // The ratio is truncated to a whole percent. A tiny nonzero ratio is raised to 1
                // so the bar still shows some progress: 30 of 8000 gives 0.375, which truncates to
                // 0 and is shown as 1. Values over 100, such as 12000 of 8000 giving 150, are
                // passed as they are, and ProgressBar clamps them to its max.
                val percent = (total / target * 100).toInt()
                holder.containerView.findViewById<ProgressBar>(R.id.vStepChart).progress =
                    if (percent == 0) 1 else percent
            } else {
                holder.containerView.findViewById<ProgressBar>(R.id.vStepChart).progress = 0
            }
            UIKit.visible(holder.containerView.findViewById<ProgressBar>(R.id.vStepChart))
        }
    }

    /**
     * Exercise card. It has the same two states and progress logic as the step card, but the data
     * state writes only the value1 count with the step unit and the goal bar; no calorie or
     * distance line is built.
     */
    private fun fillSportVer(
        holder: BaseRecyclerAdapter.Holder,
        position: Int,
        entity: CardModule
    ) {
        val cardData = entity.cardData
        // Empty state: shows the default exercise background, the name and the subtitle, and hides
        // the count and the bar.
        if (cardData == null) {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vSportCardBgImage)
                .setImageResource(R.mipmap.xintai_img_home_sport_def_bg)
            holder.containerView.findViewById<TextView>(R.id.vSportText1).text = entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vSportTime).text = ""
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vSportText2))
            holder.containerView.findViewById<TextView>(R.id.vSportText3).text =
                entity.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vSportText3))
            UIKit.gone(holder.containerView.findViewById<ProgressBar>(R.id.vSportChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vSportCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vSportText1).text = entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vSportTime).text =
                if (cardData.recordTime > 0L) {
                    cardData.recordTime.toPatternString("M/d")
                } else {
                    ""
                }
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vSportText2))
            // Cleared before appending so a reused view does not keep the previous row's count.
            holder.containerView.findViewById<TextView>(R.id.vSportText2).text = ""
            holder.containerView.findViewById<TextView>(R.id.vSportText2).append(
                createScaleFontSpan(cardData.value1.toInt().toString(), 1.4f)
            )
            holder.containerView.findViewById<TextView>(R.id.vSportText2)
                .append(R.string.step.forString())

            // As in the step card, a missing sportStatisticVo counts as zero and leaves the bar
            // empty.
            val total = cardData.sportStatisticVo?.totalStep ?: 0.0
            val target = cardData.sportStatisticVo?.targetStep ?: 0.0
            if (total > 0 && target > 0) {
                // A ratio that truncates to 0 but is above zero is shown as 1 percent.
                val percent = (total / target * 100).toInt()
                holder.containerView.findViewById<ProgressBar>(R.id.vSportChart).progress =
                    if (percent == 0) 1 else percent
            } else {
                holder.containerView.findViewById<ProgressBar>(R.id.vSportChart).progress = 0
            }
            UIKit.visible(holder.containerView.findViewById<ProgressBar>(R.id.vSportChart))
        }
    }

    /**
     * SpO2 card. value1 is the saturation percentage. It chooses the colour and the default text
     * of the risk label in falling tiers, and brilevioListVo feeds the histogram. analyseData,
     * when present, replaces only the label text, never its colour.
     */
    private fun fillBrilevioVer(
        holder: BaseRecyclerAdapter.Holder,
        position: Int,
        entity: CardModule
    ) {
        val cardData = entity.cardData
        // Empty state: hides the value, the risk label and the histogram, and shows the subtitle
        // under the default background.
        if (cardData == null) {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBrilevioCardBgImage)
                .setImageResource(R.mipmap.xintai_img_home_brilevio_def_bg)
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText1).text = entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vBrilevioTime).text = ""
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBrilevioText2))
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText3).text =
                entity.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBrilevioText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBrilevioRisk))
            UIKit.gone(holder.containerView.findViewById<Spo2Histogram>(R.id.vBrilevioChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBrilevioCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText1).text = entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vBrilevioTime).text =
                if (cardData.recordTime > 0L) {
                    cardData.recordTime.toPatternString("M/d")
                } else {
                    ""
                }

            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBrilevioText2))
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText2).text = ""
            // The text is built from three parts in order: a prefix string, the rounded value in a
            // 1.4x span, and the percent sign.
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText2).append(
                R.string.brilevio.forString()
            )
            // A non-positive value1 writes an empty span, so the line reads only the prefix and
            // the percent sign.
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText2).append(
                createScaleFontSpan(if (cardData.value1 > 0) cardData.value1.round() else "", 1.4f)
            )
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText2)
                .append(R.string.percent.forString())
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBrilevioText3))
            // An empty analyseData is treated like null, so the built-in tier text is used instead
            // of a blank label.
            val strp: String? =
                if (cardData.analyseData.isNullOrEmpty()) null else cardData.analyseData

            val riskTv = holder.containerView.findViewById<TextView>(R.id.vBrilevioRisk)
            UIKit.visible(riskTv)

            // Tiers are checked from the top. For example, 96 is normal, 92 shows the low text in
            // label_4 on the warning shape, 85 shows the anoxia text in label_warning, and 50
            // shows severe hypoxia in error colours.
            when {
                cardData.value1 >= 95 -> {
                    riskTv.text = strp ?: R.string.normal.forString()
                    riskTv.setTextColor(R.color.label_normal.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_normal_label)
                }

                cardData.value1 >= 90 -> {
                    riskTv.text = strp ?: R.string.brilevio_low.forString()
                    riskTv.setTextColor(R.color.label_4.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_warning_label)
                }

                cardData.value1 >= 80 -> {
                    riskTv.text = strp ?: R.string.anoxia.forString()
                    riskTv.setTextColor(R.color.label_warning.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_warning_label)
                }

                cardData.value1 > 0 -> {
                    riskTv.text = strp ?: R.string.severeHypoxia.forString()
                    riskTv.setTextColor(R.color.label_error.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_error_label)
                }

                else -> {
                    // A value of zero or below hides the label with invisible rather than gone, so
                    // it keeps its space in the layout.
                    UIKit.invisible(riskTv)
                }
            }
            // An empty or null sample list hides the histogram. The list is passed with minBrilevio
            // as the threshold.
            if (cardData.brilevioListVo.isNullOrEmpty()) {
                UIKit.gone(holder.containerView.findViewById<Spo2Histogram>(R.id.vBrilevioChart))
            } else {
                UIKit.visible(holder.containerView.findViewById<Spo2Histogram>(R.id.vBrilevioChart))
                holder.containerView.findViewById<Spo2Histogram>(R.id.vBrilevioChart).setSpo2List(
                    cardData.brilevioListVo ?: arrayListOf(),
                    standard.minBrilevio
                )
            }
        }
    }

    /**
     * Temperature card. value1 is shown in °C, and the label is normal only when value1 lies
     * strictly inside the configured bounds. Outside them, an analysis text is shown as an error.
     * The indicator bar always gets the value in the data state.
     */
    private fun fillTempVer(
        holder: BaseRecyclerAdapter.Holder,
        position: Int,
        entity: CardModule
    ) {
        val cardData = entity.cardData
        // Empty state: hides the value, the risk label and the indicator bar.
        if (cardData == null) {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vTempCardBgImage)
                .setImageResource(R.mipmap.xintai_img_home_temp_def_bg)
            holder.containerView.findViewById<TextView>(R.id.vTempText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vTempTime).text = ""
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vTempText2))
            holder.containerView.findViewById<TextView>(R.id.vTempText3).text =
                entity.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vTempText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vTempRisk))
            UIKit.gone(holder.containerView.findViewById<IndicatorBar>(R.id.vTempChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vTempCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vTempText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vTempTime).text =
                if (cardData.recordTime > 0L) {
                    cardData.recordTime.toPatternString("M/d")
                } else {
                    ""
                }

            // A non-positive value1 leaves only the °C unit in the text.
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vTempText2))
            holder.containerView.findViewById<TextView>(R.id.vTempText2).text = ""
            holder.containerView.findViewById<TextView>(R.id.vTempText2)
                .append(
                    createScaleFontSpan(
                        if (cardData.value1 > 0) cardData.value1.round() else "",
                        1.4f
                    )
                )
            holder.containerView.findViewById<TextView>(R.id.vTempText2).append("°C")
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vTempText3))

            val riskTv = holder.containerView.findViewById<TextView>(R.id.vTempRisk)
            // Both bounds are exclusive, so a reading exactly equal to minTemperature or
            // maxTemperature fails this test. It then falls through to the analyseData check or
            // becomes invisible.
            when {
                cardData.value1 > standard.minTemperature && cardData.value1 < standard.maxTemperature -> {
                    UIKit.visible(riskTv)
                    riskTv.setText(R.string.normal)
                    riskTv.setTextColor(R.color.label_normal.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_normal_label)
                }

                // Reached only when the value is out of range. Here the server text is shown in
                // error colours, and without a text the label is hidden.
                !cardData.analyseData.isNullOrEmpty() -> {
                    UIKit.visible(riskTv)
                    riskTv.text = cardData.analyseData
                    riskTv.setTextColor(R.color.label_error.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_error_label)
                }

                else -> {
                    UIKit.invisible(riskTv)
                }

            }
            // setCurrent also runs for a value of 0, so the bar shows a zero reading rather than
            // being hidden.
            UIKit.visible(holder.containerView.findViewById<IndicatorBar>(R.id.vTempChart))
            holder.containerView.findViewById<IndicatorBar>(R.id.vTempChart)
                .setCurrent(cardData.value1.toFloat())
        }
    }

    /**
     * Blood lipid card. value1 is shown to one decimal in mmol/L. analyseData holds a numeric risk
     * code that sets both the label and the indicator position.
     */
    private fun fillBloodFatsVer(
        holder: BaseRecyclerAdapter.Holder,
        position: Int,
        entity: CardModule
    ) {
        val cardData = entity.cardData
        // Empty state: hides the value, the risk label and the indicator.
        if (cardData == null) {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBfCardBgImage)
                .setImageResource(R.mipmap.xintai_img_home_bf_def_bg)
            holder.containerView.findViewById<TextView>(R.id.vBfText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vBfTime).text = ""
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBfText2))
            holder.containerView.findViewById<TextView>(R.id.vBfText3).text =
                entity.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBfText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBfRisk))
            UIKit.gone(holder.containerView.findViewById<BloodFatsIndicatorBar>(R.id.vBfChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBfCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vBfText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vBfTime).text =
                if (cardData.recordTime > 0L) {
                    cardData.recordTime.toPatternString("M/d")
                } else {
                    ""
                }
            val bfString = cardData.value1

            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBfText2))
            holder.containerView.findViewById<TextView>(R.id.vBfText2).text = ""
            // The line holds the record_manually string, a line break, the scaled value and the
            // unit. Clearing it first removes any text left from a reused view.
            holder.containerView.findViewById<TextView>(R.id.vBfText2).append(R.string.record_manually.forString())
            holder.containerView.findViewById<TextView>(R.id.vBfText2).append("\n")
            holder.containerView.findViewById<TextView>(R.id.vBfText2).append(
                createScaleFontSpan(
                    if (bfString > 0) bfString.round(1) else "",
                    1.4f
                )
            )
            holder.containerView.findViewById<TextView>(R.id.vBfText2)
                .append(R.string.mmolL.forString())
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBfText3))

            // Only a non-empty string of digits is read as a code. Any other text, including a
            // decimal such as "2.5", hides both the label and the indicator.
            if (!cardData.analyseData.isNullOrEmpty() && TextUtils.isDigitsOnly(cardData.analyseData)) {
                val type = cardData.analyseData!!.toInt()
                val riskTv = holder.containerView.findViewById<TextView>(R.id.vBfRisk)
                // Code 1 is the normal level. The same code is passed to the indicator below.
                if (type == 1) {
                    UIKit.visible(riskTv)
                    riskTv.setText(R.string.normal)
                    riskTv.setTextColor(R.color.label_normal.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_normal_label)
                } else {
                    UIKit.visible(riskTv)
                    // Codes 2, 3 and 4 each have a risk text in error colours. Any other code,
                    // such as 0 or 5, leaves the label visible without setting its text or colours
                    // here.
                    when (type) {
                        2 -> R.string.moderate_risk
                        3 -> R.string.high_risk_bf
                        4 -> R.string.extremely_high_risk
                        else -> null
                    }?.let { textRes ->
                        riskTv.setText(textRes)
                        riskTv.setTextColor(R.color.label_error.forColor())
                        riskTv.setBackgroundResource(R.drawable.shape_error_label)
                    }

                }
                // The indicator gets the raw code, so a code outside 1 to 4 is passed on
                // unchanged.
                UIKit.visible(holder.containerView.findViewById<BloodFatsIndicatorBar>(R.id.vBfChart))
                holder.containerView.findViewById<BloodFatsIndicatorBar>(R.id.vBfChart)
                    .setCurrent(type)
            } else {
                // invisible rather than gone keeps the card's layout the same height as a card
                // with a code.
                UIKit.invisible(holder.containerView.findViewById<TextView>(R.id.vBfRisk))
                UIKit.invisible(holder.containerView.findViewById<BloodFatsIndicatorBar>(R.id.vBfChart))
            }
        }
    }

    /**
     * Weight card. value1 is the weight in kilograms and value2 the BMI. The BMI is checked
     * against the configured bounds to decide whether the server's analysis text is shown.
     * weightListVo feeds a line chart that is styled once for each view.
     */
    private fun fillWeightVer(holder: BaseRecyclerAdapter.Holder, position: Int, entity: CardModule) {
        val cardData = entity.cardData
        // Empty state: hides the value, the risk label and the chart.
        if (cardData == null) {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vWeightCardBgImage)
                .setImageResource(R.mipmap.xintai_img_weight_def_bg)
            holder.containerView.findViewById<TextView>(R.id.vWeightText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vWeightTime).text = ""
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vWeightText2))
            holder.containerView.findViewById<TextView>(R.id.vWeightText3).text =
                entity.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vWeightText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vWeightRisk))
            UIKit.gone(holder.containerView.findViewById<LineChart>(R.id.vWeightChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vWeightCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vWeightText1).text = entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vWeightTime).text =
                if (cardData.recordTime > 0L) {
                    cardData.recordTime.toPatternString("M/d")
                } else {
                    ""
                }

            val weightString = cardData.value1
            val bmiString = cardData.value2

            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vWeightText2))
            holder.containerView.findViewById<TextView>(R.id.vWeightText2).text = ""
            // The weight is truncated, not rounded, so 68.9 shows as 68. A weight of zero or below
            // leaves only the kg unit.
            holder.containerView.findViewById<TextView>(R.id.vWeightText2).append(
                createScaleFontSpan(
                    if (weightString > 0) weightString.toInt().toString() else "",
                    1.4f
                )
            )
            holder.containerView.findViewById<TextView>(R.id.vWeightText2)
                .append(R.string.kg.forString())
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vWeightText3))

            val riskTv = holder.containerView.findViewById<TextView>(R.id.vWeightRisk)
            when {
                // The order matters. Without an analysis text the label is hidden even when the
                // BMI is out of range.
                cardData.analyseData.isNullOrEmpty() -> {
                    UIKit.invisible(riskTv)
                }
                // Out of range means strictly above maxBmi or strictly below minBmi. A BMI exactly
                // at either bound falls to the normal branch.
                standard.maxBmi < bmiString || standard.minBmi > bmiString -> {
                    UIKit.visible(riskTv)
                    riskTv.text = cardData.analyseData
                    // Colours come from matching the shown text exactly against three fixed
                    // strings. Any other text gets error colours.
                    when (riskTv.text) {
                        "超重" -> {
                            riskTv.setTextColor(R.color.label_4.forColor())
                            riskTv.setBackgroundResource(R.drawable.shape_warning_label)
                        }
                        "肥胖" -> {
                            riskTv.setTextColor(R.color.label_warning.forColor())
                            riskTv.setBackgroundResource(R.drawable.shape_warning_label)
                        }
                        "重度" -> {
                            riskTv.setTextColor(R.color.label_warning.forColor())
                            riskTv.setBackgroundResource(R.drawable.shape_error_label)
                        }
                        else -> {
                            riskTv.setTextColor(R.color.label_error.forColor())
                            riskTv.setBackgroundResource(R.drawable.shape_error_label)
                        }
                    }
                }
                else -> {
                    // A BMI inside the bounds shows the normal label and ignores whatever text
                    // analyseData holds.
                    UIKit.visible(riskTv)
                    riskTv.setText(R.string.normal)
                    riskTv.setTextColor(R.color.label_normal.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_normal_label)
                }
            }

            if (!cardData.weightListVo.isNullOrEmpty()) {
                UIKit.visible(holder.containerView.findViewById<LineChart>(R.id.vWeightChart))
                // The String tag marks a chart that is already styled, so the style setup runs
                // once for each view even though holders are reused. Any String tag, not only
                // "styleSet", skips the setup.
                if (holder.containerView.findViewById<LineChart>(R.id.vWeightChart).tag !is String) {
                    context.setHomeDataWeightChartStyle(holder.containerView.findViewById<LineChart>(R.id.vWeightChart))
                    holder.containerView.findViewById<LineChart>(R.id.vWeightChart).tag =
                        "styleSet"
                }
                // The record time goes in as a Calendar, and fillHomeWeightChartData fills the
                // chart from weightListVo relative to it. The non-null assertion holds because the
                // list was checked just above.
                fillHomeWeightChartData(
                    Calendar.getInstance().also { it.timeInMillis = cardData.recordTime },
                    cardData.weightListVo!!,
                    context,
                    holder.containerView.findViewById<LineChart>(R.id.vWeightChart)
                )
            } else {
                UIKit.gone(holder.containerView.findViewById<LineChart>(R.id.vWeightChart))
            }
        }
    }

    /**
     * Heart-rate card. value1 is the beats-per-minute value. The label comes either from the
     * server's analysis text or from the resting-range check, and hrListVo feeds a line chart
     * shown together with its x-axis label frame.
     */
    private fun fillHeartVer(holder: BaseRecyclerAdapter.Holder, position: Int, entity: CardModule) {
        val cardData = entity.cardData
        // Empty state: hides the value, the label, the chart and the x-axis label frame together.
        if (cardData == null) {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vHeartCardBgImage)
                .setImageResource(R.mipmap.xintai_img_home_hr_def_bg)
            holder.containerView.findViewById<TextView>(R.id.vHeartText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vHeartTime).text = ""
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vHeartText2))
            holder.containerView.findViewById<TextView>(R.id.vHeartText3).text =
                entity.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vHeartText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vHeartRisk))
            UIKit.gone(holder.containerView.findViewById<LineChart>(R.id.vHeartChart))
            UIKit.gone(holder.containerView.findViewById<FrameLayout>(R.id.vHeartChartXLabel))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vHeartCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vHeartText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vHeartTime).text =
                if (cardData.recordTime > 0L) {
                    cardData.recordTime.toPatternString("M/d")
                } else {
                    ""
                }

            val hrString = cardData.value1

            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vHeartText2))
            holder.containerView.findViewById<TextView>(R.id.vHeartText2).text = ""
            // The rate is truncated to an integer, so 72.6 shows as 72. A value of zero or below
            // leaves only the unit.
            holder.containerView.findViewById<TextView>(R.id.vHeartText2).append(
                createScaleFontSpan(
                    if (hrString > 0) hrString.toInt().toString() else "",
                    1.4f
                )
            )
            holder.containerView.findViewById<TextView>(R.id.vHeartText2)
                .append(R.string.beats_per_min.forString())
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vHeartText3))

            val riskTv = holder.containerView.findViewById<TextView>(R.id.vHeartRisk)
            when {
                // Without an analysis text, normal is shown only when the rate lies strictly
                // between minRestHr and maxRestHr. A rate at either bound hides the label.
                cardData.analyseData.isNullOrEmpty() -> {
                    if (hrString > standard.minRestHr && hrString < standard.maxRestHr) {
                        UIKit.visible(riskTv)
                        riskTv.setText(R.string.normal)
                        riskTv.setTextColor(R.color.label_normal.forColor())
                        riskTv.setBackgroundResource(R.drawable.shape_normal_label)
                    } else {
                        UIKit.invisible(riskTv)
                    }
                }
                else -> {
                    // Any analysis text is shown in error colours, whatever the rate value.
                    UIKit.visible(riskTv)
                    riskTv.text = cardData.analyseData
                    riskTv.setTextColor(R.color.label_error.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_error_label)
                }
            }

            // The chart and its x-axis label frame are shown and hidden together. The style is
            // applied once for each view and marked with a String tag, as in the weight card.
            if (!cardData.hrListVo.isNullOrEmpty()) {
                UIKit.visible(holder.containerView.findViewById<LineChart>(R.id.vHeartChart))
                UIKit.visible(holder.containerView.findViewById<FrameLayout>(R.id.vHeartChartXLabel))
                if (holder.containerView.findViewById<LineChart>(R.id.vHeartChart).tag !is String) {
                    context.setHomeDataHrChartStyle(holder.containerView.findViewById<LineChart>(R.id.vHeartChart))
                    holder.containerView.findViewById<LineChart>(R.id.vHeartChart).tag =
                        "styleSet"
                }
                // Fills the chart from hrListVo relative to the record time. The non-null
                // assertion holds because of the emptiness check above.
                fillHomeHrChartData(
                    Calendar.getInstance().also { it.timeInMillis = cardData.recordTime },
                    cardData.hrListVo!!,
                    context,
                    holder.containerView.findViewById<LineChart>(R.id.vHeartChart)
                )
            } else {
                UIKit.gone(holder.containerView.findViewById<LineChart>(R.id.vHeartChart))
                UIKit.gone(holder.containerView.findViewById<FrameLayout>(R.id.vHeartChartXLabel))
            }
        }
    }

    /**
     * Blood-pressure card. value1 is read as the diastolic reading and value2 as the systolic one,
     * both truncated to integers. The value shows as systolic/diastolic, and the histogram is
     * always shown in the data state.
     */
    private fun fillBpVer(holder: BaseRecyclerAdapter.Holder, position: Int, entity: CardModule) {
        val cardData = entity.cardData
        // Empty state: hides the value, the label and the histogram.
        if (cardData == null) {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBpCardBgImage)
                .setImageResource(R.mipmap.xintai_img_home_bp_def_bg)
            holder.containerView.findViewById<TextView>(R.id.vBpText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vBpTime).text = ""
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBpText2))
            holder.containerView.findViewById<TextView>(R.id.vBpText3).text =
                entity.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBpText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBpRisk))
            UIKit.gone(holder.containerView.findViewById<BloodPressureHistogram>(R.id.vBpChart))
        } else {
            // Logs the current time, the record time and both readings. The same block is logged
            // again at two later steps of this bind.
            OpenSdkLog.d("BpCard", """
            Current time: ${System.currentTimeMillis().toPatternString("yyyy-MM-dd HH:mm:ss")}
            Record time: ${cardData.recordTime.toPatternString("yyyy-MM-dd HH:mm:ss")}
            DBP: ${cardData.value1}
            SBP: ${cardData.value2}
        """.trimIndent())
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBpCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vBpText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vBpTime).text =
                if (cardData.recordTime > 0L) {
                    cardData.recordTime.toPatternString("M/d")
                } else {
                    ""
                }


            // Truncation happens before both the display and the range check. For example, value2
            // 120.7 and value1 80.0 give 120 and 80, shown as "120/80".
            val dbpString = cardData.value1.toInt()
            val sbpString = cardData.value2.toInt()

            OpenSdkLog.d("BpCard", """
            Current time: ${System.currentTimeMillis().toPatternString("yyyy-MM-dd HH:mm:ss")}
            Record time: ${cardData.recordTime.toPatternString("yyyy-MM-dd HH:mm:ss")}
            DBP: ${cardData.value1}
            SBP: ${cardData.value2}
        """.trimIndent())
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBpText2))
            holder.containerView.findViewById<TextView>(R.id.vBpText2).text = ""
            // If either reading is zero or below, no number is shown and the unit stands alone.
            val showNum = when {
                dbpString <= 0 || sbpString <= 0 -> ""
                else -> "$sbpString/$dbpString"
            }

            // No scale factor is passed here, so createScaleFontSpan's own default scale applies,
            // unlike the 1.4f that the other cards pass.
            holder.containerView.findViewById<TextView>(R.id.vBpText2).append(
                createScaleFontSpan(
                    showNum
                )
            )
            holder.containerView.findViewById<TextView>(R.id.vBpText2)
                .append(R.string.mmhg.forString())
            OpenSdkLog.d("BpCard", """
            Current time: ${System.currentTimeMillis().toPatternString("yyyy-MM-dd HH:mm:ss")}
            Record time: ${cardData.recordTime.toPatternString("yyyy-MM-dd HH:mm:ss")}
            DBP: ${cardData.value1}
            SBP: ${cardData.value2}
        """.trimIndent())
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBpText3))

            val riskTv = holder.containerView.findViewById<TextView>(R.id.vBpRisk)
            when {
                cardData.analyseData.isNullOrEmpty() -> {
                    // Both ranges are inclusive (90 and 140, 60 and 90 count as in range). The
                    // normal label appears only when both readings fall inside their ranges.
                    if (sbpString in 90..140 && dbpString in 60..90) {
                        UIKit.visible(riskTv)
                        riskTv.setText(R.string.normal)
                        riskTv.setTextColor(R.color.label_normal.forColor())
                        riskTv.setBackgroundResource(R.drawable.shape_normal_label)
                    } else {
                        UIKit.invisible(riskTv)
                    }
                }
                // This text and any other analysis text get the same error styling.
                cardData.analyseData == "血压偏高" -> {
                    UIKit.visible(riskTv)
                    riskTv.text = cardData.analyseData
                    riskTv.setTextColor(R.color.label_error.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_error_label)
                }
                else -> {
                    UIKit.visible(riskTv)
                    riskTv.text = cardData.analyseData
                    riskTv.setTextColor(R.color.label_error.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_error_label)
                }
            }
            // Shown even when bpListVo is null, in which case the histogram gets an empty list.
            // The configured maxSBp and minDBp are passed as its reference lines.
            UIKit.visible(holder.containerView.findViewById<BloodPressureHistogram>(R.id.vBpChart))
            holder.containerView.findViewById<BloodPressureHistogram>(R.id.vBpChart)
                .setBloodPressure(
                    cardData.bpListVo ?: arrayListOf(),
                    standard.maxSBp,
                    standard.minDBp
                )
        }
    }

    /**
     * Sleep card. value1 is the sleep duration in seconds, split into hours and minutes for
     * display and compared with fixed limits for the default label. sleepListVo chooses between
     * the daily chart and the placeholder images.
     */
    private fun fillSleepVer(holder: BaseRecyclerAdapter.Holder, position: Int, entity: CardModule) {
        val cardData = entity.cardData
        // Empty state: hides the value, the label, the chart and both placeholder images.
        if (cardData == null) {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vSleepCardBgImage)
                .setImageResource(R.mipmap.xintai_img_home_sleep_def_bg)
            holder.containerView.findViewById<TextView>(R.id.vSleepText1).text = entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vSleepTime).text = ""
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vSleepText2))
            holder.containerView.findViewById<TextView>(R.id.vSleepText3).text = entity.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vSleepText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vSleepRisk))
            UIKit.gone(holder.containerView.findViewById<NewSleepBar>(R.id.vSleepChart))
            UIKit.gone(holder.containerView.findViewById<ImageView>(R.id.vSleepPlaceholder))
            UIKit.gone(holder.containerView.findViewById<ImageView>(R.id.vLittleSleepPlaceholder))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vSleepCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vSleepText1).text = entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vSleepTime).text =
                if (cardData.recordTime > 0L) {
                    cardData.recordTime.toPatternString("M/d")
                } else {
                    ""
                }

            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vSleepText2))
            holder.containerView.findViewById<TextView>(R.id.vSleepText2).text = ""
            // From one hour upward the text shows hours and the remaining minutes. For example,
            // 27000 seconds gives 27000/3600 = 7 hours and 27000%3600/60 = 30 minutes. Seconds
            // left over after whole minutes are dropped.
            if (cardData.value1 >= 3600f) {
                holder.containerView.findViewById<TextView>(R.id.vSleepText2).append(
                    createScaleFontSpan(
                        ((cardData.value1.toInt() / 3600)).toString(), 1.4f
                    )
                )
                holder.containerView.findViewById<TextView>(R.id.vSleepText2)
                    .append(R.string.hrs.forString())
                holder.containerView.findViewById<TextView>(R.id.vSleepText2).append(
                    createScaleFontSpan(
                        ((cardData.value1.toInt() % 3600 / 60)).toString(), 1.4f
                    )
                )
                holder.containerView.findViewById<TextView>(R.id.vSleepText2)
                    .append(R.string.mins.forString())
            } else if (cardData.value1 > 60f) {
                holder.containerView.findViewById<TextView>(R.id.vSleepText2).append(
                    createScaleFontSpan(
                        ((cardData.value1.toInt() % 3600 / 60)).toString(), 1.4f
                    )
                )
                holder.containerView.findViewById<TextView>(R.id.vSleepText2)
                    .append(R.string.mins.forString())
            } else {
                // 60 seconds or less, including zero, shows an empty number followed by the
                // minutes unit.
                holder.containerView.findViewById<TextView>(R.id.vSleepText2).append(
                    createScaleFontSpan(
                        "", 1.4f
                    )
                )
                holder.containerView.findViewById<TextView>(R.id.vSleepText2)
                    .append(R.string.mins.forString())
            }
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vSleepText3))
            // Unlike the other cards, the label is always visible in the data state.
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vSleepRisk))
            if (cardData.analyseData.isNullOrEmpty()) {
                // Without an analysis text, the default label compares the seconds with fixed
                // limits. Over 36000 (10 hours) is too high, under 21600 (6 hours) is too low, and
                // both limits themselves count as normal.
                if (cardData.value1 > 36000f) {
                    holder.containerView.findViewById<TextView>(R.id.vSleepRisk).setText(R.string.too_high)
                    holder.containerView.findViewById<TextView>(R.id.vSleepRisk).setTextColor(
                        R.color.label_error.forColor()
                    )
                    holder.containerView.findViewById<TextView>(R.id.vSleepRisk)
                        .setBackgroundResource(R.drawable.shape_error_label)
                } else if (cardData.value1 < 21600f) {
                    holder.containerView.findViewById<TextView>(R.id.vSleepRisk).setText(R.string.too_low)
                    holder.containerView.findViewById<TextView>(R.id.vSleepRisk).setTextColor(
                        R.color.label_error.forColor()
                    )
                    holder.containerView.findViewById<TextView>(R.id.vSleepRisk)
                        .setBackgroundResource(R.drawable.shape_error_label)
                } else {
                    holder.containerView.findViewById<TextView>(R.id.vSleepRisk).setText(R.string.normal)
                    holder.containerView.findViewById<TextView>(R.id.vSleepRisk).setTextColor(
                        R.color.label_normal.forColor()
                    )
                    holder.containerView.findViewById<TextView>(R.id.vSleepRisk)
                        .setBackgroundResource(R.drawable.shape_normal_label)
                }
            } else {
                // Any analysis text is shown in error colours.
                holder.containerView.findViewById<TextView>(R.id.vSleepRisk).text =
                    cardData.analyseData
                holder.containerView.findViewById<TextView>(R.id.vSleepRisk).setTextColor(
                    R.color.label_error.forColor()
                )
                holder.containerView.findViewById<TextView>(R.id.vSleepRisk)
                    .setBackgroundResource(R.drawable.shape_error_label)
            }

            // A null list is treated as empty.
            val sleepListVo = cardData.sleepListVo ?: arrayListOf()
            // A non-empty list in which every entry has type 1 shows only the small placeholder
            // image and hides the chart.
            if(sleepListVo.isNotEmpty() && sleepListVo.all { it.type == 1 }) {
                UIKit.gone(holder.containerView.findViewById<ImageView>(R.id.vSleepPlaceholder))
                UIKit.gone(holder.containerView.findViewById<NewSleepBar>(R.id.vSleepChart))
                UIKit.visible(holder.containerView.findViewById<ImageView>(R.id.vLittleSleepPlaceholder))

            } else {
                // Otherwise only type-0 entries go to the chart. The chart is visible only when
                // the duration is positive. The large placeholder shows when no type-0 entry has
                // sleepLine data, which includes having no type-0 entries at all, because all() on
                // an empty list is true.
                val items = sleepListVo.filter { it.type == 0 }
                UIKit.gone(holder.containerView.findViewById<ImageView>(R.id.vLittleSleepPlaceholder))
                holder.containerView.findViewById<NewSleepBar>(R.id.vSleepChart).isVisible = cardData.value1 > 0
                holder.containerView.findViewById<ImageView>(R.id.vSleepPlaceholder).isVisible = items.all { it.sleepLine.isNullOrEmpty() }
                val dataItems = items.toMutableList()
                // The chart is filled even while hidden, so its data always matches the current
                // row.
                fillSleepDurationDailyChartData(
                    true, dataItems, holder.containerView.findViewById<NewSleepBar>(R.id.vSleepChart)
                )
            }
        }
    }

    /**
     * Blood-sugar card, also used for yzSportSingle and for unknown card types. value2 is the
     * glucose value in mmol/L, bsTypeStringRes labels which kind of reading it is, and the Triple
     * in bsDataByType sets the indicator bar.
     */
    private fun fillBloodSugarVer(
        holder: BaseRecyclerAdapter.Holder,
        position: Int,
        entity: CardModule
    ) {
        val cardData = entity.cardData
        // Empty state: hides the value, the label and the indicator bar.
        if (cardData == null) {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBsCardBgImage)
                .setImageResource(R.mipmap.xintai_img_home_bs_def_bg)
            holder.containerView.findViewById<TextView>(R.id.vBsText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vBsTime).text = ""
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBsText2))
            holder.containerView.findViewById<TextView>(R.id.vBsText3).text =
                entity.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBsText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBsRisk))
            UIKit.gone(holder.containerView.findViewById<IndicatorBar>(R.id.vBsChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBsCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vBsText1).text =
                entity.cardName
            holder.containerView.findViewById<TextView>(R.id.vBsTime).text =
                if (cardData.recordTime > 0L) {
                    cardData.recordTime.toPatternString("M/d")
                } else {
                    ""
                }

            val bsString = cardData.value2

            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBsText2))
            holder.containerView.findViewById<TextView>(R.id.vBsText2).text = ""
            // The text holds the reading-type label, a line break, the value to one decimal in a
            // 1.4x span, and the unit. A value of zero or below leaves the number empty.
            holder.containerView.findViewById<TextView>(R.id.vBsText2).append(
                cardData.bsTypeStringRes.forString()
            )
            holder.containerView.findViewById<TextView>(R.id.vBsText2).append("\n")
            holder.containerView.findViewById<TextView>(R.id.vBsText2).append(
                createScaleFontSpan(
                    if (bsString > 0) bsString.round(1) else "",
                    1.4f
                )
            )
            holder.containerView.findViewById<TextView>(R.id.vBsText2)
                .append(R.string.mmolL.forString())
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBsText3))

            val riskTv = holder.containerView.findViewById<TextView>(R.id.vBsRisk)
            when {
                // Without an analysis text the label is hidden, because no range check is made
                // here.
                cardData.analyseData.isNullOrEmpty() -> {
                    UIKit.invisible(riskTv)
                }
                // Only this exact text gets normal colours. Any other non-empty text gets error
                // colours.
                cardData.analyseData == "血糖正常" -> {
                    UIKit.visible(riskTv)
                    riskTv.text = cardData.analyseData
                    riskTv.setTextColor(R.color.label_normal.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_normal_label)
                }
                else -> {
                    UIKit.visible(riskTv)
                    riskTv.text = cardData.analyseData
                    riskTv.setTextColor(R.color.label_error.forColor())
                    riskTv.setBackgroundResource(R.drawable.shape_error_label)
                }
            }

            // The indicator bar gets all three parts of bsDataByType as floats, in order.
            UIKit.visible(holder.containerView.findViewById<IndicatorBar>(R.id.vBsChart))
            holder.containerView.findViewById<IndicatorBar>(R.id.vBsChart).setCurrent(
                cardData.bsDataByType.first.toFloat(),
                cardData.bsDataByType.second.toFloat(),
                cardData.bsDataByType.third.toFloat()
            )
        }
    }

    /**
     * Stress card. Visibility alone switches between the empty and data states, with no default
     * background image set here. In the data state, StressLevel.getLevel turns value1 into a level
     * index that selects a text, a text colour and a tint, and moves the indicator.
     */
    private fun fillStressVer(holder: BaseRecyclerAdapter.Holder, position: Int, entity: CardModule) {
        // The background image and subtitle show only without data, while the level, indicator,
        // date and value show only with data.
        holder.containerView.findViewById<ShapeableImageView>(R.id.stressCardBgImg).isVisible =
            entity.cardData == null
        holder.containerView.findViewById<TextView>(R.id.stressSubtitle).isVisible =
            entity.cardData == null
        holder.containerView.findViewById<TextView>(R.id.stressLevelStr).isVisible =
            entity.cardData != null
        holder.containerView.findViewById<BloodFatsIndicatorBar>(R.id.stressIndicator).isVisible =
            entity.cardData != null
        holder.containerView.findViewById<TextView>(R.id.stressDate).isVisible =
            entity.cardData != null
        holder.containerView.findViewById<TextView>(R.id.stressValue).isVisible =
            entity.cardData != null
        entity.cardData?.let { data ->
            val level = StressLevel.getLevel(data.value1)

            // The level indexes these four-entry lists directly, so getLevel must return 0 to 3.
            // Any other index throws IndexOutOfBoundsException.
            val backgrounds = listOf(
                R.color.colorPrimary,
                R.color.label_normal,
                R.color.label_warning,
                R.color.label_error
            )
            val texts = listOf(
                R.string.relax,
                R.string.normal,
                R.string.middle,
                R.string.too_high
            )
            holder.containerView.findViewById<TextView>(R.id.stressLevelStr).apply {
                UIKit.visible(this)
                setText(texts[level])
                setTextColor(backgrounds[level].forColor())
                // The text colour comes from the backgrounds list, while the tint comes from
                // StressLevel.colorResList at the same index, so the two can differ.
                backgroundTintList = ColorStateList.valueOf(
                    StressLevel.colorResList[level].forColor()
                )
            }
            holder.containerView.findViewById<TextView>(R.id.stressDate).apply {
                // Formatted as MM/dd with leading zeros, as on the mood card. recordTime is not
                // checked here for a positive value.
                text = entity.cardData?.recordTime?.toPatternString("MM/dd")
            }

            holder.containerView.findViewById<BloodFatsIndicatorBar>(R.id.stressIndicator).apply {
                UIKit.visible(this)
                // The indicator positions start at 1, so level 0 sets position 1 and level 3 sets
                // position 4. This is the same 1-to-4 range the blood lipid card passes as its
                // code.
                this.setCurrent(level + 1)
            }

            holder.containerView.findViewById<TextView>(R.id.stressValue).apply {
                text = buildSpannedString {
                    append(R.string.title_stress_value.forString())
                    inSpans(RelativeSizeSpan(1.4f)) {
                        // The value is rounded to one decimal and enlarged after the title string.
                        append(data.value1.round(1))
                    }
                }
            }
        }
    }

    /**
     * Turns the numbers from getItemViewType back into layouts. 18 (yzSportSingle) and 19 (unknown
     * types) are not listed, so they get the blood-sugar layout that fillBloodSugarVer expects.
     */
    override fun setViewLayout(type: Int): Int = when (type) {
        8 -> R.layout.item_rv_module_heart_v_xt
        9 -> R.layout.item_rv_module_bp_v_xt
        10 -> R.layout.item_rv_module_temp_v_xt
        11 -> R.layout.item_rv_module_brilevio_v_xt
        12 -> R.layout.item_rv_module_sleep_v_xt
        13 -> R.layout.item_rv_module_sport_v_xt
        14 -> R.layout.item_rv_module_weight_v_xt
        15 -> R.layout.item_rv_module_blood_fats_v_xt
        16 -> R.layout.item_rv_module_stress_v_xt
        17 -> R.layout.item_rv_module_step_v_xt
        20 -> R.layout.item_rv_module_mood_v_xt
        else -> R.layout.item_rv_module_bs_v_xt
    }
}
