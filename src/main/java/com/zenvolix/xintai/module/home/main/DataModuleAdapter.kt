/*
 * Renders a list of CardModule health cards in a RecyclerView grid, choosing a layout and a fill
 * routine from each card's position and cardType. The constructor gives positions 0 and 1 a span
 * of 2. getItemViewType turns position plus cardType into a view type, setViewLayout turns that
 * type into a layout, and fillContent routes the same pair to one fill method, so these four
 * places must agree or a fill method looks up ids its layout lacks. Every fill method has an empty
 * state for a null cardData and a data state that writes a date, a value line, a status label and
 * a chart, with bounds read through standard.
 */
package com.zenvolix.xintai.module.home.main

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenvolix.xintai.R
import com.zenvolix.xintai.entity.CardModule
import com.zenvolix.xintai.image.ImageKit
import com.zenvolix.xintai.mmkv.UserConfigMMKV
import com.zenvolix.xintai.tools.createScaleFontSpan
import com.zenvolix.xintai.tools.fillHomeHrChartData
import com.zenvolix.xintai.tools.fillSleepDurationDailyChartData
import com.zenvolix.xintai.tools.forColor
import com.zenvolix.xintai.tools.forString
import com.zenvolix.xintai.tools.setHomeDataHrChartStyle
import com.zenvolix.xintai.view.BloodPressureHistogram
import com.zenvolix.xintai.view.CircleProgressBar
import com.zenvolix.xintai.view.IndicatorBar
import com.zenvolix.xintai.view.SleepBar
import com.zenvolix.xintai.view.Spo2Histogram
import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.imageview.ShapeableImageView
import com.zenlenix.jkit.StringKit
import com.zenlenix.jkit.TimeKit
import com.zenlenix.jkit.UIKit
import com.zenlenix.jkit.adapter.BaseRecyclerAdapter.Holder
import com.zenlenix.jkit.adapter.ListAdapter
import com.zenlenix.jkit.round
import java.util.Calendar

/**
 * Adapter over ListAdapter<CardModule>. fragment is passed to ImageKit.with for every icon and
 * background load. recyclerView is used only in init to set the span lookup, so it must already
 * have its layout manager when this adapter is constructed.
 */
class DataModuleAdapter(
    private val fragment: Fragment,
    recyclerView: RecyclerView,
    context: Context,
    dataList: MutableList<CardModule>?
) : ListAdapter<CardModule>(context, dataList) {

    /**
     * The as? cast means a missing or non-grid layout manager leaves the span lookup unset, so
     * every card then keeps the default span of 1. A span of 2 fills a whole row only when the
     * grid's span count is 2.
     */
    init {
        // the first two cards are horizontal ones and take a whole row
        (recyclerView.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // The test position <= 1 is the same cut used by getItemViewType and fillContent.
                // Position 1 gets span 2, a type from the first when and a horizontal fill method,
                // while position 2 gets span 1 and the vertical path.
                override fun getSpanSize(position: Int): Int = if (position <= 1) 2 else 1
            }
    }

    /**
     * Alias for the UserConfigMMKV object. Each fill method reads bounds such as minRestHr, maxSBp
     * or minSleepSecs from it when the card is filled, so the values in use are whatever it
     * returns at that moment.
     */
    private val standard = UserConfigMMKV

    /**
     * The fill methods look up views by ids that exist only in the layout returned here. A new
     * cardType therefore needs a case here, in getItemViewType and in fillContent, all keyed the
     * same way.
     */
    override fun setViewLayout(type: Int): Int {
        return when (type) {
            1 -> R.layout.item_rv_module_heart_h
            2 -> R.layout.item_rv_module_bp_h
            3 -> R.layout.item_rv_module_temp_h
            4 -> R.layout.item_rv_module_brilevio_h
            5 -> R.layout.item_rv_module_sleep_h
            6 -> R.layout.item_rv_module_sport_h
            7 -> R.layout.item_rv_module_bs_h
            8 -> R.layout.item_rv_module_heart_v
            9 -> R.layout.item_rv_module_bp_v
            10 -> R.layout.item_rv_module_temp_v
            11 -> R.layout.item_rv_module_brilevio_v
            12 -> R.layout.item_rv_module_sleep_v
            13 -> R.layout.item_rv_module_sport_v
            // Emotion gets type 16 at any position, so a mood card at position 0 or 1 uses this
            // vertical layout while the span lookup still gives it the whole row.
            16 -> R.layout.item_rv_module_mood_v_xt
            else -> R.layout.item_rv_module_bs_v
        }
    }

    /**
     * Position decides orientation: the first two positions get horizontal types 1 to 7, except
     * Emotion, which only has vertical type 16; the rest get vertical types 8 to 16. An
     * unrecognised cardType becomes 7 or 14. Type 14 has no case of
     * its own in setViewLayout and reaches item_rv_module_bs_v through its else branch.
     */
    override fun getItemViewType(position: Int): Int {
        // This is the same position cut as the span lookup. The cardType strings below are matched
        // exactly and case-sensitively, so a value such as "spo2" misses every case and is treated
        // as blood sugar.
        if (position <= 1) {
            return when (getItem(position).cardType) {
                "BloodPressure" -> 2
                "SpO2" -> 4
                "Temperature" -> 3
                "Sleep" -> 5
                "Exercise" -> 6
                "Heart" -> 1
                "Emotion" -> 16
                else -> 7
            }
        } else {
            // Vertical slot: Heart at position 4, for example, gets type 8 and so
            // item_rv_module_heart_v, which holds the vHeart ids that fillHeartVer looks up.
            return when (getItem(position).cardType) {
                "BloodPressure" -> 9
                "SpO2" -> 11
                "Temperature" -> 10
                "Sleep" -> 12
                "Exercise" -> 13
                "Emotion" -> 16
                "Heart" -> 8
                else -> 14
            }
        }
    }

    /**
     * Routes a card to a fill method by the same position and cardType pair as getItemViewType, so
     * the method finds the ids of the layout inflated for that type. For example, Sleep at
     * position 3 is type 12, item_rv_module_sleep_v and fillSleepVer. The switch reads
     * getItem(position), while each fill method works only from the entity it is given.
     */
    override fun fillContent(holder: Holder, position: Int, entity: CardModule) {
        if (position <= 1) {
            // Emotion goes to fillMoodVer in both branches, matching type 16. Any unmatched
            // cardType goes to the blood sugar fill, matching types 7 and 14.
            when (getItem(position).cardType) {
                "BloodPressure" -> fillBpHor(holder, position, entity)
                "SpO2" -> fillBrilevioHor(holder, position, entity)
                "Temperature" -> fillTempHor(holder, position, entity)
                "Sleep" -> fillSleepHor(holder, position, entity)
                "Exercise" -> fillSportHor(holder, position, entity)
                "Heart" -> fillHeartHor(holder, position, entity)
                "Emotion" -> fillMoodVer(holder, position, entity)
                else -> fillBloodSugarHor(holder, position, entity)
            }
        } else {
            when (getItem(position).cardType) {
                "BloodPressure" -> fillBpVer(holder, position, entity)
                "SpO2" -> fillBrilevioVer(holder, position, entity)
                "Temperature" -> fillTempVer(holder, position, entity)
                "Sleep" -> fillSleepVer(holder, position, entity)
                "Exercise" -> fillSportVer(holder, position, entity)
                "Emotion" -> fillMoodVer(holder, position, entity)
                "Heart" -> fillHeartVer(holder, position, entity)
                else -> fillBloodSugarVer(holder, position, entity)
            }
        }
    }

    /**
     * Fills the mood card. Unlike the other fill methods, it loads no cardImg icon, looks up most
     * views with ?. so a missing id is skipped, and chooses its icon from the text in
     * cardData.value4. The background view, passed straight to into, is the one lookup without ?..
     */
    private fun fillMoodVer(holder: Holder, position: Int, item: CardModule) {
        // Empty state: every view is reset explicitly, because a recycled holder may still show
        // the previous card's description, value and icon.
        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.moodCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.moodTitle)?.text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.moodDesc)?.apply {
                text = item.cardSubName
                visibility = View.VISIBLE
            }
            // The date is set to an empty string rather than hidden, so a view reused from a card
            // with data does not keep its old date.
            holder.containerView.findViewById<TextView>(R.id.moodTime)?.text =
                ""
            holder.containerView.findViewById<TextView>(R.id.moodValue)?.apply {
                visibility = View.GONE
            }
            holder.containerView.findViewById<ImageView>(R.id.moodIcon)?.apply {
                visibility = View.GONE
            }
        } else {
            // Data state: the background image is loaded here as well. The other cards instead
            // clear theirs with setImageResource(0) once data is present.
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.moodCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.moodTitle)?.text = item.cardName
            // The description is shown only in the empty state.
            holder.containerView.findViewById<TextView>(R.id.moodDesc)?.visibility = View.GONE
            // recordTime is formatted with the pattern M/d only when it is non-null and positive.
            // A null, 0 or negative time gives an empty date, and every card uses this same rule
            // for its date.
            holder.containerView.findViewById<TextView>(R.id.moodTime)?.text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            holder.containerView.findViewById<TextView>(R.id.moodValue)?.apply {
                // A null value4 leaves the value text empty but still visible.
                text = item.cardData?.value4 ?: ""
                visibility = View.VISIBLE
            }
            holder.containerView.findViewById<ImageView>(R.id.moodIcon)?.apply {
                visibility = View.VISIBLE
                // The icon is picked from the exact value4 text, and several labels share an icon.
                // A null value4, or any text not listed, gets icon_calmness, the same icon as the
                // calm group.
                setImageResource(
                    when (item.cardData?.value4) {
                        "开心" -> R.mipmap.icon_readily_happy
                        "愉悦" -> R.mipmap.icon_readily_happy
                        "平和", "平静", "松懈" -> R.mipmap.icon_calmness
                        "沉睡" -> R.mipmap.icon_hibernate
                        "消极" -> R.mipmap.icon_negative
                        "担忧" -> R.mipmap.icon_worried_nervous
                        "紧张" -> R.mipmap.icon_worried_nervous
                        "愤怒" -> R.mipmap.icon_angry
                        else -> R.mipmap.icon_calmness
                    }
                )
            }
        }
    }

    /**
     * Fills the full-width heart card in the two-state shape the other card fill methods share.
     * The cardImg icon is loaded in both states. With no cardData, the cardBg background, name and
     * subtitle show, and the label and chart are hidden. With cardData, the background is cleared,
     * the name moves to Text1 and Text2 carries the value. findViewById results are used without
     * ?., so each id must exist in item_rv_module_heart_h or the first property access throws.
     */
    private fun fillHeartHor(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.hHeartIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.hHeartCardBgImage))
            // Text1 and the date are cleared because a recycled holder may still hold another
            // card's name and date. In this state the name goes to Text2.
            holder.containerView.findViewById<TextView>(R.id.hHeartText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.hHeartTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.hHeartText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.hHeartText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.hHeartText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hHeartRisk))
            // The label and chart are hidden here, and the data state below sets their visibility
            // again, so both branches must keep touching them.
            UIKit.gone(holder.containerView.findViewById<LineChart>(R.id.hHeartChart))
        } else {
            // Resource 0 leaves the view with no drawable, so a holder reused from an empty card
            // does not keep its cardBg image behind the data.
            holder.containerView.findViewById<ShapeableImageView>(R.id.hHeartCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.hHeartText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.hHeartTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            // value1 holds the heart rate. toInt truncates toward zero, so 72.9 is shown and
            // compared as 72.
            val hrRate = item.cardData!!.value1.toInt()
            // The text is reset before the appends because append adds to whatever the TextView
            // already shows, which on a recycled view is the previous card's text. Every value
            // line below follows this pattern.
            holder.containerView.findViewById<TextView>(R.id.hHeartText2).apply {
                text = ""
                append(forString(R.string.heart_rate))
                append(" ")
                // A rate of 0 or less gives an empty scaled span, so only the heart_rate string,
                // the spaces and beats_per_min are shown.
                append(
                    createScaleFontSpan(if (hrRate > 0) "$hrRate" else "")
                )
                append(" ")
                append(forString(R.string.beats_per_min))
            }

            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hHeartText3))
            // Non-empty analyseData always wins and is shown as text in the error style. Otherwise
            // the normal label appears only when the rate lies strictly between minRestHr and
            // maxRestHr, and in every other case the label is passed to invisible rather than
            // gone. With bounds of 60 and 100, for example, 61 to 99 are normal, while 60 and 100
            // get no label.
            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.hHeartRisk)
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    if (hrRate > standard.minRestHr && hrRate < standard.maxRestHr) {
                        visible(tvRisk)
                        tvRisk.apply {
                            setText(R.string.normal)
                            setTextColor(forColor(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    } else {
                        invisible(tvRisk)
                    }
                } else {
                    visible(tvRisk)
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }
            }

            // The line chart is shown only when hrListVo has at least one entry; a null or empty
            // list hides it.
            if (!item.cardData?.hrListVo.isNullOrEmpty()) {
                holder.containerView.findViewById<LineChart>(R.id.hHeartChart)
                    .also {
                        UIKit.visible(it)
                        // The tag marks a chart whose style is already set, so
                        // setHomeDataHrChartStyle runs once per chart view even when the holder is
                        // rebound many times. Any String tag, not only this one, skips the
                        // styling.
                        if (it.tag !is String) {
                            setHomeDataHrChartStyle(context, it)
                            it.tag = "styleSet"
                        }
                        // 设置数据
                        val calendar = Calendar.getInstance()
                        // The calendar is set to recordTime and passed with hrListVo to
                        // fillHomeHrChartData. A recordTime of 0 gives a calendar at the epoch.
                        calendar.timeInMillis = item.cardData!!.recordTime
                        fillHomeHrChartData(
                            calendar,
                            item.cardData!!.hrListVo!!,
                            context,
                            it
                        )
                    }
            } else {
                // Hidden explicitly, so a recycled holder that showed a chart for an earlier card
                // does not keep it.
                holder.containerView.findViewById<LineChart>(R.id.hHeartChart).also {
                    UIKit.gone(it)
                }
            }
        }
    }

    /**
     * Vertical heart card, with the same states and label rule as fillHeartHor. In the data state,
     * the value line has no heart_rate prefix and no space before beats_per_min, and the rate is
     * not truncated before the label test.
     */
    private fun fillHeartVer(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.vHeartIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.vHeartCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.vHeartText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.vHeartTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.vHeartText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.vHeartText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vHeartText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vHeartRisk))
            UIKit.gone(holder.containerView.findViewById<LineChart>(R.id.vHeartChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vHeartCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vHeartText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.vHeartTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            // Kept as the raw value1, so the label test below uses the fractional rate, while the
            // text shows it through toInt, for example 99.6 shown as 99.
            val hrRate = item.cardData!!.value1
            holder.containerView.findViewById<TextView>(R.id.vHeartText2).apply {
                text = ""
                append(
                    createScaleFontSpan(if (hrRate > 0) "${hrRate.toInt()}" else "")
                )
                append(forString(R.string.beats_per_min))
            }
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vHeartText3))
            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.vHeartRisk)
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    // With a lower bound of 60, a reading of 60.5 passes here. On the horizontal
                    // card the same reading becomes 60 and fails.
                    if (hrRate > standard.minRestHr && hrRate < standard.maxRestHr) {
                        visible(tvRisk)
                        tvRisk.apply {
                            setText(R.string.normal)
                            setTextColor(forColor(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    } else {
                        invisible(tvRisk)
                    }
                } else {
                    visible(tvRisk)
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }
            }


            // Same chart rule and one-time styling as on the horizontal heart card.
            if (!item.cardData?.hrListVo.isNullOrEmpty()) {
                holder.containerView.findViewById<LineChart>(R.id.vHeartChart)
                    .also {
                        UIKit.visible(it)
                        if (it.tag !is String) {
                            setHomeDataHrChartStyle(context, it)
                            it.tag = "styleSet"
                        }
                        // 设置数据
                        val calendar = Calendar.getInstance()
                        calendar.timeInMillis = item.cardData!!.recordTime
                        fillHomeHrChartData(
                            calendar,
                            item.cardData!!.hrListVo!!,
                            context,
                            it,
                        )
                    }
            } else {
                holder.containerView.findViewById<LineChart>(R.id.vHeartChart).also {
                    UIKit.gone(it)
                }
            }
        }
    }

    /**
     * Full-width blood pressure card. value1 is read as dbp and value2 as sbp, and the text shows
     * them as sbp/dbp. So value1 80.6 and value2 120.2 show 120/80 after truncation.
     */
    private fun fillBpHor(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.hBpIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.hBpCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.hBpText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.hBpTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.hBpText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.hBpText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.hBpText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hBpRisk))
            UIKit.gone(holder.containerView.findViewById<BloodPressureHistogram>(R.id.hBpChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.hBpCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.hBpText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.hBpTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            val dbp = item.cardData!!.value1.toInt()
            val sbp = item.cardData!!.value2.toInt()
            holder.containerView.findViewById<TextView>(R.id.hBpText2).apply {
                text = ""
                // The recently_bp heading comes first, then the reading on its own line.
                append(forString(R.string.recently_bp))

                // Both readings must be positive to show numbers. Otherwise no line break is added
                // and an empty span stands before the mmhg unit, so sbp 120 with dbp 0 shows only
                // the heading and the unit.
                if (dbp > 0 && sbp > 0) {
                    append("\n")
                    append(
                        createScaleFontSpan("$sbp/$dbp")
                    )

                    append(forString(R.string.mmhg))
                } else {
                    append(
                        createScaleFontSpan("")
                    )
                    append(forString(R.string.mmhg))
                }
            }

            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hBpText3))

            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.hBpRisk)
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    // Normal needs all three strict tests: dbp above minDBp, sbp below maxSBp and
                    // sbp above dbp. With bounds of 60 and 140, 120/80 is normal, while 140/80 and
                    // 120/60 get no label. Non-empty analyseData replaces the test entirely.
                    if (dbp > standard.minDBp && sbp < standard.maxSBp && sbp > dbp) {
                        visible(tvRisk)
                        tvRisk.apply {
                            setText(R.string.normal)
                            setTextColor(forColor(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    } else {
                        invisible(tvRisk)
                    }
                } else {
                    visible(tvRisk)
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }
            }

            // The histogram is shown in every data state. A null bpListVo is replaced by an empty
            // list, and the histogram gets the same maxSBp and minDBp bounds used for the label.
            holder.containerView.findViewById<BloodPressureHistogram>(R.id.hBpChart)
                .also {
                    UIKit.visible(it)
                    it.setBloodPressure(
                        item.cardData?.bpListVo ?: ArrayList(),
                        standard.maxSBp,
                        standard.minDBp
                    )
                }
        }
    }

    /**
     * Vertical blood pressure card with the same states as fillBpHor. The text has no heading and
     * puts the reading first with the unit on the next line, and the normal test checks only the
     * two bounds.
     */
    private fun fillBpVer(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.vBpIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.vBpCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.vBpText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.vBpTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.vBpText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.vBpText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBpText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBpRisk))
            UIKit.gone(holder.containerView.findViewById<BloodPressureHistogram>(R.id.vBpChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBpCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vBpText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.vBpTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            val dbp = item.cardData!!.value1.toInt()
            val sbp = item.cardData!!.value2.toInt()
            holder.containerView.findViewById<TextView>(R.id.vBpText2).apply {
                text = ""

                // When either reading is 0 or less, the unit follows an empty span with no line
                // break, so the card shows the unit alone.
                if (dbp > 0 && sbp > 0) {
                    append(
                        createScaleFontSpan("$sbp/$dbp")
                    )
                    append("\n")
                    append(forString(R.string.mmhg))
                } else {
                    append(
                        createScaleFontSpan("")
                    )
                    append(forString(R.string.mmhg))
                }
            }
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBpText3))
            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.vBpRisk)
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    // Normal here means dbp strictly above minDBp and sbp strictly below maxSBp.
                    // With bounds of 60 and 140, 120/80 is normal and 140/80 gets no label.
                    if (dbp > standard.minDBp && sbp < standard.maxSBp) {
                        visible(tvRisk)
                        tvRisk.apply {
                            setText(R.string.normal)
                            setTextColor(forColor(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    } else {
                        invisible(tvRisk)
                    }
                } else {
                    visible(tvRisk)
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }
            }

            // Always visible in the data state; a null bpListVo is drawn as an empty list.
            holder.containerView.findViewById<BloodPressureHistogram>(R.id.vBpChart).also {
                UIKit.visible(it)
                it.setBloodPressure(
                    item.cardData?.bpListVo ?: ArrayList(),
                    standard.maxSBp,
                    standard.minDBp
                )
            }
        }
    }

    /**
     * Full-width temperature card. value1 is used as the temperature with no truncation, so the
     * label test and the IndicatorBar see the fractional value, while the text passes it through
     * round().
     */
    private fun fillTempHor(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.hTempIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.hTempCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.hTempText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.hTempTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.hTempText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.hTempText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.hTempText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hTempRisk))
            UIKit.gone(holder.containerView.findViewById<IndicatorBar>(R.id.hTempChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.hTempCardBgImage)
                .setImageResource(0)


            holder.containerView.findViewById<TextView>(R.id.hTempText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.hTempTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            val temperature = item.cardData!!.value1
            holder.containerView.findViewById<TextView>(R.id.hTempText2).apply {
                text = ""
                append(forString(R.string.temperature))
                append(" ")
                // A temperature of 0 or less shows an empty span followed by °C.
                append(
                    createScaleFontSpan(if (temperature > 0) "${temperature.round()}" else "")
                )
                append("°C")
            }

            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hTempText3))
            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.hTempRisk)
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    // Normal only strictly inside minTemperature and maxTemperature. A reading
                    // equal to either bound gets an invisible label, unless analyseData supplies
                    // one.
                    if (temperature > standard.minTemperature && temperature < standard.maxTemperature) {
                        visible(tvRisk)
                        tvRisk.apply {
                            setText(R.string.normal)
                            setTextColor(forColor(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    } else {
                        invisible(tvRisk)
                    }
                } else {
                    visible(tvRisk)
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }
            }

            // The bar is made visible and given the temperature as a float in every data state,
            // including 0.
            holder.containerView.findViewById<IndicatorBar>(R.id.hTempChart).also {
                UIKit.visible(it)
                it.setCurrent(temperature.toFloat())
            }
        }
    }

    /**
     * Vertical temperature card with the same rules as fillTempHor. A line break replaces the
     * space between the heading and the value.
     */
    private fun fillTempVer(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.vTempIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.vTempCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.vTempText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.vTempTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.vTempText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.vTempText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vTempText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vTempRisk))
            UIKit.gone(holder.containerView.findViewById<IndicatorBar>(R.id.vTempChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vTempCardBgImage)
                .setImageResource(0)


            holder.containerView.findViewById<TextView>(R.id.vTempText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.vTempTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            val temperature = item.cardData!!.value1
            holder.containerView.findViewById<TextView>(R.id.vTempText2).apply {
                text = ""
                append(forString(R.string.temperature))
                append("\n")
                append(
                    createScaleFontSpan(if (temperature > 0) "${temperature.round()}" else "")
                )
                append("°C")
            }

            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vTempText3))
            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.vTempRisk)
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    if (temperature > standard.minTemperature && temperature < standard.maxTemperature) {
                        visible(tvRisk)
                        tvRisk.apply {
                            setText(R.string.normal)
                            setTextColor(forColor(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    } else {
                        invisible(tvRisk)
                    }
                } else {
                    visible(tvRisk)
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }
            }

            holder.containerView.findViewById<IndicatorBar>(R.id.vTempChart).also {
                UIKit.visible(it)
                it.setCurrent(temperature.toFloat())
            }
        }
    }

    /**
     * Full-width card used for the SpO2 cardType. value1 is shown through round() when positive
     * and is compared, truncated, against minBrilevio alone. The histogram depends on
     * brilevioListVo.
     */
    private fun fillBrilevioHor(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.hBrilevioIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.hBrilevioCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.hBrilevioText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.hBrilevioTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.hBrilevioText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.hBrilevioText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.hBrilevioText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hBrilevioRisk))
            UIKit.gone(holder.containerView.findViewById<Spo2Histogram>(R.id.hBrilevioChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.hBrilevioCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.hBrilevioText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.hBrilevioTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            // Raw value1. The text passes it through round(), while the label test below truncates
            // it with toInt.
            val brilevio = item.cardData!!.value1
            holder.containerView.findViewById<TextView>(R.id.hBrilevioText2).apply {
                text = ""
                append(forString(R.string.brilevio))
                append(" ")
                // A value of 0 or less gives an empty span, leaving the brilevio heading and the
                // percent string.
                if (brilevio > 0) {
                    append(
                        createScaleFontSpan(brilevio.round())
                    )
                } else {
                    append(
                        createScaleFontSpan("")
                    )
                }
                append(forString(R.string.percent))
            }

            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hBrilevioText3))
            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.hBrilevioRisk)
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    // Only a lower bound applies: the truncated value must be strictly above
                    // minBrilevio, so 94.7 is compared as 94. At or below the bound the label is made
                    // invisible.
                    if (brilevio.toInt() > standard.minBrilevio) {
                        visible(tvRisk)
                        tvRisk.apply {
                            setText(R.string.normal)
                            setTextColor(forColor(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    } else {
                        invisible(tvRisk)
                    }
                } else {
                    visible(tvRisk)
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }

            }
            // The histogram is shown only for a non-null, non-empty brilevioListVo and gets
            // minBrilevio as its bound. Otherwise it is hidden, so a recycled view does not keep
            // showing an old list.
            holder.containerView.findViewById<Spo2Histogram>(R.id.hBrilevioChart).also {
                if (item.cardData?.brilevioListVo.isNullOrEmpty()) {
                    UIKit.gone(it)
                } else {
                    UIKit.visible(it)
                    it.setSpo2List(item.cardData?.brilevioListVo!!, standard.minBrilevio)
                }
            }
        }
    }

    /**
     * Vertical counterpart of fillBrilevioHor, with the same states, the same truncated
     * lower-bound test and the same chart rule. Only the line break after the heading differs.
     */
    private fun fillBrilevioVer(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.vBrilevioIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.vBrilevioCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.vBrilevioTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBrilevioText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBrilevioRisk))
            UIKit.gone(holder.containerView.findViewById<Spo2Histogram>(R.id.vBrilevioChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBrilevioCardBgImage)
                .setImageResource(0)
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.vBrilevioTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            val brilevio = item.cardData!!.value1
            holder.containerView.findViewById<TextView>(R.id.vBrilevioText2).apply {
                text = ""
                append(forString(R.string.brilevio))
                append("\n")
                if (brilevio > 0) {
                    append(
                        createScaleFontSpan(brilevio.round())
                    )
                } else {
                    append(
                        createScaleFontSpan("")
                    )
                }
                append(forString(R.string.percent))
            }

            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBrilevioText3))
            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.vBrilevioRisk)
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    if (brilevio.toInt() > standard.minBrilevio) {
                        visible(tvRisk)
                        tvRisk.apply {
                            setText(R.string.normal)
                            setTextColor(forColor(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    } else {
                        invisible(tvRisk)
                    }
                } else {
                    visible(tvRisk)
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }

            }
            holder.containerView.findViewById<Spo2Histogram>(R.id.vBrilevioChart).also {
                if (item.cardData?.brilevioListVo.isNullOrEmpty()) {
                    UIKit.gone(it)
                } else {
                    UIKit.visible(it)
                    it.setSpo2List(item.cardData?.brilevioListVo!!, standard.minBrilevio)
                }
            }
        }
    }

    /**
     * Full-width sleep card. value1 is a count of seconds, split into hours and minutes for the
     * text. value2 decides whether the bar chart shows minutes, and the label is judged against
     * minSleepSecs and maxSleepSecs.
     */
    private fun fillSleepHor(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.hSleepIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.hSleepCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.hSleepText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.hSleepTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.hSleepText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.hSleepText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.hSleepText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hSleepRisk))
            UIKit.gone(holder.containerView.findViewById<SleepBar>(R.id.hSleepChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.hSleepCardBgImage)
                .setImageResource(0)


            holder.containerView.findViewById<TextView>(R.id.hSleepText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.hSleepTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            // Truncated to Int only inside the arithmetic below, while the comparisons use the raw
            // value. So 3599.9 s takes the minutes branch and shows 59.
            val sleepSeconds = item.cardData!!.value1
            holder.containerView.findViewById<TextView>(R.id.hSleepText2).apply {
                text = ""
                append(forString(R.string.sleep_duration))
                append(" ")
                // The split is the same as on the vertical card. 27000 s shows 7 hrs 30 mins, 1800
                // s shows 30 mins, and exactly 3600 s shows 1 hrs 0 mins.
                if (sleepSeconds >= 3600) {
                    append(
                        createScaleFontSpan((sleepSeconds.toInt() / 3600).toString())
                    )
                    append(forString(R.string.hrs))
                    append(
                        createScaleFontSpan(
                            ((sleepSeconds.toInt() % 3600) / 60).toString()
                        )
                    )
                    append(forString(R.string.mins))
                } else if (sleepSeconds > 60) {
                    append(
                        createScaleFontSpan(
                            ((sleepSeconds.toInt() % 3600) / 60).toString()
                        )
                    )
                    append(forString(R.string.mins))
                } else {
                    append(
                        createScaleFontSpan("")
                    )
                    append(forString(R.string.mins))
                }
            }

            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hSleepText3))
            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.hSleepRisk)
                visible(tvRisk)
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    // The label is judged only against the configured range: above maxSleepSecs is
                    // too high, below minSleepSecs is too low, and the bounds themselves count as
                    // normal. The label is made visible before this test.
                    if (sleepSeconds > standard.maxSleepSecs) {
                        tvRisk.apply {
                            setText(R.string.too_high)
                            setTextColor(forColor(R.color.label_error))
                            setBackgroundResource(R.drawable.shape_error_label)
                        }
                    } else if (sleepSeconds < standard.minSleepSecs) {
                        tvRisk.apply {
                            setText(R.string.too_low)
                            setTextColor(forColor(R.color.label_error))
                            setBackgroundResource(R.drawable.shape_error_label)
                        }
                    } else {
                        tvRisk.apply {
                            setText(R.string.normal)
                            setTextColor(forColor(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    }
                } else {
                    // analyseData replaces the computed label and is always shown in the error
                    // style.
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }

            }

            // The bar is hidden when sleepSeconds is 0 or less, but
            // fillSleepDurationDailyChartData still runs on it either way.
            holder.containerView.findViewById<SleepBar>(R.id.hSleepChart).also {
                it.visibility = if (sleepSeconds > 0) View.VISIBLE else View.GONE
                // showMin is true only when value2 truncates to 1, so 1.0 and 1.9 both turn it on
                // and 2.0 does not.
                val showMin = item.cardData!!.value2.toInt() == 1
                // A null sleepListVo is replaced by an empty list before the chart fill.
                val list = if (item.cardData?.sleepListVo == null) ArrayList()
                else item.cardData?.sleepListVo!!
                fillSleepDurationDailyChartData(showMin, list, it)
            }
        }
    }

    /**
     * Vertical sleep card. The text matches fillSleepHor except for a line break after the
     * heading, but the label uses fixed bounds and the chart always shows minutes.
     */
    private fun fillSleepVer(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.vSleepIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.vSleepCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.vSleepText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.vSleepTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.vSleepText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.vSleepText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vSleepText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vSleepRisk))
            UIKit.gone(holder.containerView.findViewById<SleepBar>(R.id.vSleepChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vSleepCardBgImage)
                .setImageResource(0)

            holder.containerView.findViewById<TextView>(R.id.vSleepText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.vSleepTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            val sleepSeconds = item.cardData!!.value1
            holder.containerView.findViewById<TextView>(R.id.vSleepText2).apply {
                text = ""
                append(forString(R.string.sleep_duration))
                append("\n")
                // Durations of one hour or more show hours and leftover minutes, for example 27000
                // s gives 7 hrs 30 mins. Anything up to 60 s shows only the unit.
                if (sleepSeconds >= 3600) {
                    append(
                        createScaleFontSpan((sleepSeconds.toInt() / 3600).toString())
                    )
                    append(forString(R.string.hrs))
                    append(
                        createScaleFontSpan(
                            ((sleepSeconds.toInt() % 3600) / 60).toString()
                        )
                    )
                    append(forString(R.string.mins))
                } else if (sleepSeconds > 60) {
                    append(
                        createScaleFontSpan(
                            ((sleepSeconds.toInt() % 3600) / 60).toString()
                        )
                    )
                    append(forString(R.string.mins))
                } else {
                    append(
                        createScaleFontSpan("")
                    )
                    append(forString(R.string.mins))
                }
            }

            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vSleepText3))
            UIKit.apply {
                // The label is made visible first, and every path below then sets its text and
                // style, so no earlier card's label survives on a recycled view.
                visible(holder.containerView.findViewById<TextView>(R.id.vSleepRisk))
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    // Fixed bounds in seconds: above 36000 (10 hours) is too high, below 21600 (6
                    // hours) is too low, and both bounds count as normal. For example, 25200 s (7
                    // hours) is normal and 20000 s is too low.
                    if (item.cardData!!.value1 > 36000) {
                        holder.containerView.findViewById<TextView>(R.id.vSleepRisk).apply {
                            setText(R.string.too_high)
                            setTextColor(forColor(R.color.label_error))
                            setBackgroundResource(R.drawable.shape_error_label)
                        }
                    } else if (item.cardData!!.value1 < 21600) {
                        holder.containerView.findViewById<TextView>(R.id.vSleepRisk).apply {
                            setText(R.string.too_low)
                            setTextColor(forColor(R.color.label_error))
                            setBackgroundResource(R.drawable.shape_error_label)
                        }
                    } else {
                        holder.containerView.findViewById<TextView>(R.id.vSleepRisk).apply {
                            setText(R.string.normal)
                            setTextColor(forColor(R.color.label_normal))
                            setBackgroundResource(R.drawable.shape_normal_label)
                        }
                    }
                } else {
                    holder.containerView.findViewById<TextView>(R.id.vSleepRisk).apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }
            }

            holder.containerView.findViewById<SleepBar>(R.id.vSleepChart).also {
                it.visibility = if (sleepSeconds > 0) View.VISIBLE else View.GONE
                // This card always passes true, whatever value2 holds.
                val showMin = true
                val list = item.cardData?.sleepListVo ?: ArrayList()
                fillSleepDurationDailyChartData(showMin, list, it)
            }
        }
    }

    /**
     * Full-width exercise card. Text2 combines the duration from sportStatisticVo with the step
     * count in value1. Text3 joins calories from value2 and distance from value3, and the circular
     * chart shows steps against the target. This method sets no status label.
     */
    private fun fillSportHor(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.hSportIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.hSportCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.hSportText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.hSportTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.hSportText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.hSportText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.hSportText3))
            // Only the text views and the chart are reset in the empty state.
            UIKit.gone(holder.containerView.findViewById<CircleProgressBar>(R.id.hSportChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.hSportCardBgImage)
                .setImageResource(0)


            holder.containerView.findViewById<TextView>(R.id.hSportText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.hSportTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            // totalDuration falls back to 0.0 when sportStatisticVo is null, and then no duration
            // is shown at all.
            val sportDuration = item.cardData!!.sportStatisticVo?.totalDuration ?: 0.0
            holder.containerView.findViewById<TextView>(R.id.hSportText2).apply {
                text = ""

                // Above 60 the duration is shown in whole minutes, so 150 gives 2. From just above
                // 0 up to exactly 60 it is shown in seconds, so 60 shows 60. At 0 or less nothing
                // is added.
                if (sportDuration > 60) {
                    append(
                        createScaleFontSpan((sportDuration / 60).toInt().toString())
                    )
                    append(forString(R.string.minute))
                } else if (sportDuration > 0) {
                    append(
                        createScaleFontSpan("${sportDuration.toInt()}")
                    )
                    append(forString(R.string.second))
                }

                // The step count follows the duration on the same line with no separator. A count
                // of 0 or less gives an empty span, so only a space and the step string remain.
                append(
                    createScaleFontSpan(
                        if (item.cardData!!.value1 > 0) item.cardData!!.value1.toInt()
                            .toString() else ""
                    )
                )

                append(" ")
                append(forString(R.string.step))
            }

            // Calories above 10000 are divided by 1000 and truncated, with the k_cal unit, so
            // 12500 shows 12. From just above 0 up to 10000 the value is truncated with the cal
            // unit, so 10000 shows 10000. At 0 or less the result is an empty string.
            val ss = if (item.cardData!!.value2 > 10000) {
                "${forString(R.string.calorie_consumed)} ${(item.cardData!!.value2 / 1000).toInt()} ${forString(R.string.k_cal)}"
            } else if (item.cardData!!.value2 > 0) {
                "${forString(R.string.calorie_consumed)} ${(item.cardData!!.value2).toInt()} ${forString(R.string.cal)}"
            } else ""
            // Distance above 1000 is divided by 1000 and passed to round(2) with the kilometer
            // unit, so 2500 gives 2.5 before rounding. Up to 1000 the value is truncated with the
            // meter unit. At 0 or less the result is an empty string.
            val sd = if (item.cardData!!.value3 > 1000) {
                "${forString(R.string.distance)} ${(item.cardData!!.value3 / 1000).round(2)} ${
                    forString(R.string.kilometer)
                }"
            } else if (item.cardData!!.value3 > 0) {
                "${forString(R.string.distance)} ${(item.cardData!!.value3).toInt()} ${
                    forString(R.string.meter)
                }"
            } else ""
            // ss and sd, either of which may be empty, are joined by combineString with a
            // full-width comma.
            holder.containerView.findViewById<TextView>(R.id.hSportText3).text =
                StringKit.combineString("，", ss, sd)

            val totalStep = item.cardData!!.sportStatisticVo?.totalStep ?: 0.0
            val targetStep = item.cardData!!.sportStatisticVo?.targetStep ?: 0.0
            // Progress is total over target times 100, truncated. 4500 of 6000 steps gives 75, and
            // 12000 of 6000 gives 200, which is passed on unchanged. A missing or non-positive
            // total or target gives 0.
            holder.containerView.findViewById<CircleProgressBar>(R.id.hSportChart).apply {
                if (totalStep > 0 && targetStep > 0) {
                    setProgress((totalStep / targetStep * 100).toInt())
                } else {
                    setProgress(0)
                }

            }

            // The chart is made visible after its progress is set, undoing the gone from the empty
            // state.
            UIKit.visible(holder.containerView.findViewById<CircleProgressBar>(R.id.hSportChart))
        }

    }

    /**
     * Vertical exercise card, like fillSportHor with some differences. It adds line breaks after
     * the duration, takes the kilometer unit from R.string.km, uses a ProgressBar in place of the
     * circle, and shows steps even when they are 0.
     */
    private fun fillSportVer(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.vSportIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.vSportCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.vSportText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.vSportTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.vSportText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.vSportText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vSportText3))
            UIKit.gone(holder.containerView.findViewById<ProgressBar>(R.id.vSportChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vSportCardBgImage)
                .setImageResource(0)

            holder.containerView.findViewById<TextView>(R.id.vSportText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.vSportTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            val sportDuration = item.cardData!!.sportStatisticVo?.totalDuration ?: 0.0
            holder.containerView.findViewById<TextView>(R.id.vSportText2).apply {
                text = ""

                if (sportDuration > 60) {
                    append(
                        createScaleFontSpan((sportDuration / 60).toInt().toString())
                    )
                    append(forString(R.string.minute))
                    append("\n")
                } else if (sportDuration > 0) {
                    append(
                        createScaleFontSpan("${sportDuration.toInt()}")
                    )
                    append(forString(R.string.second))
                    append("\n")
                }

                // There is no check for a positive count here, so 0 steps shows 0.
                append(
                    createScaleFontSpan(item.cardData!!.value1.toInt().toString())
                )


                append(" ")
                append(forString(R.string.step))
            }

            val ss = if (item.cardData!!.value2 > 10000) {
                "${forString(R.string.calorie_consumed)} ${(item.cardData!!.value2 / 1000).toInt()} ${forString(R.string.k_cal)}"
            } else if (item.cardData!!.value2 > 0) {
                "${forString(R.string.calorie_consumed)} ${(item.cardData!!.value2).toInt()} ${forString(R.string.cal)}"
            } else ""
            val sd = if (item.cardData!!.value3 > 1000) {
                "${forString(R.string.distance)} ${(item.cardData!!.value3 / 1000).round(2)} ${
                    forString(R.string.km)
                }"
            } else if (item.cardData!!.value3 > 0) {
                "${forString(R.string.distance)} ${(item.cardData!!.value3).toInt()} ${
                    forString(R.string.meter)
                }"
            } else ""
            holder.containerView.findViewById<TextView>(R.id.vSportText3).text =
                StringKit.combineString("，", ss, sd)

            val totalStep = item.cardData!!.sportStatisticVo?.totalStep ?: 0.0
            val targetStep = item.cardData!!.sportStatisticVo?.targetStep ?: 0.0
            holder.containerView.findViewById<ProgressBar>(R.id.vSportChart).apply {
                if (totalStep > 0 && targetStep > 0) {
                    val progress = (totalStep / targetStep * 100).toInt()
                    // A positive ratio that truncates to 0 is raised to 1, so 30 of 10000 steps
                    // gives 0.3, then 0, then 1. Values above the bar's max are clamped by
                    // ProgressBar.
                    setProgress(if (progress == 0) 1 else progress)
                } else {
                    setProgress(0)
                }
            }.also {
                // apply returns the ProgressBar, so also makes that same view visible after its
                // progress is set.
                UIKit.visible(it)
            }
        }
    }

    /**
     * Full-width card for blood sugar, also used for any unmatched cardType at position 0 or 1.
     * value2 is the reading shown after the bsTypeStringRes heading, and the label comes only from
     * analyseData. The IndicatorBar takes the three values of bsDataByType.
     */
    private fun fillBloodSugarHor(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.hBsIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.hBsCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.hBsText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.hBsTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.hBsText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.hBsText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.hBsText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hBsRisk))
            UIKit.gone(holder.containerView.findViewById<IndicatorBar>(R.id.hBsChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.hBsCardBgImage)
                .setImageResource(0)


            holder.containerView.findViewById<TextView>(R.id.hBsText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.hBsTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            val sugarValue = item.cardData!!.value2
            holder.containerView.findViewById<TextView>(R.id.hBsText2).apply {
                text = ""
                // bsTypeStringRes is passed to forString, so it must be a string resource id for
                // this record.
                append(forString(item.cardData!!.bsTypeStringRes))
                // Readings of 0.0 or less show an empty span before the mmolL unit; positive ones
                // go through round().
                append(
                    createScaleFontSpan(if (sugarValue > 0.0) sugarValue.round() else "")
                )
                append(forString(R.string.mmolL))
            }

            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.hBsText3))
            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.hBsRisk)
                // No normal label is computed here. Without analyseData the label is passed to
                // invisible, and with it the text is shown in the error style.
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    invisible(tvRisk)
                } else {
                    visible(tvRisk)
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }
            }

            holder.containerView.findViewById<IndicatorBar>(R.id.hBsChart).also {
                UIKit.visible(it)
                // bsDataByType is read as a triple, and its first, second and third values are
                // converted to float and passed to setCurrent in that order.
                it.setCurrent(
                    item.cardData!!.bsDataByType.first.toFloat(),
                    item.cardData!!.bsDataByType.second.toFloat(),
                    item.cardData!!.bsDataByType.third.toFloat()
                )
            }
        }
    }

    /**
     * Vertical blood sugar card, also used for unmatched cardTypes after position 1. It is the
     * same as fillBloodSugarHor apart from the line break after the heading.
     */
    private fun fillBloodSugarVer(holder: Holder, position: Int, item: CardModule) {
        ImageKit.with(fragment)
            .load(item.cardImg)
            .into(holder.containerView.findViewById<ImageView>(R.id.vBsIcon))

        if (item.cardData == null) {
            ImageKit.with(fragment)
                .load(item.cardBg)
                .into(holder.containerView.findViewById<ShapeableImageView>(R.id.vBsCardBgImage))
            holder.containerView.findViewById<TextView>(R.id.vBsText1).text = ""
            holder.containerView.findViewById<TextView>(R.id.vBsTime).text = ""
            holder.containerView.findViewById<TextView>(R.id.vBsText2).text = item.cardName
            holder.containerView.findViewById<TextView>(R.id.vBsText3).text =
                item.cardSubName
            UIKit.visible(holder.containerView.findViewById<TextView>(R.id.vBsText3))
            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBsRisk))
            UIKit.gone(holder.containerView.findViewById<IndicatorBar>(R.id.vBsChart))
        } else {
            holder.containerView.findViewById<ShapeableImageView>(R.id.vBsCardBgImage)
                .setImageResource(0)


            holder.containerView.findViewById<TextView>(R.id.vBsText1).text =
                item.cardName
            holder.containerView.findViewById<TextView>(R.id.vBsTime).text =
                item.cardData?.recordTime.run {
                    if (this != null && this > 0) {
                        TimeKit.toPatternString(this, "M/d")
                    } else ""
                }

            val sugarValue = item.cardData!!.value2
            holder.containerView.findViewById<TextView>(R.id.vBsText2).apply {
                text = ""
                append(forString(item.cardData!!.bsTypeStringRes))
                append("\n")
                append(
                    createScaleFontSpan(if (sugarValue > 0.0) sugarValue.round() else "")
                )
                append(forString(R.string.mmolL))
            }

            UIKit.gone(holder.containerView.findViewById<TextView>(R.id.vBsText3))
            UIKit.apply {
                val tvRisk = holder.containerView.findViewById<TextView>(R.id.vBsRisk)
                if (item.cardData!!.analyseData.isNullOrEmpty()) {
                    invisible(tvRisk)
                } else {
                    visible(tvRisk)
                    tvRisk.apply {
                        text = item.cardData!!.analyseData
                        setTextColor(forColor(R.color.label_error))
                        setBackgroundResource(R.drawable.shape_error_label)
                    }
                }
            }

            // Visible with the three bsDataByType values in every data state.
            holder.containerView.findViewById<IndicatorBar>(R.id.vBsChart).also {
                UIKit.visible(it)
                it.setCurrent(
                    item.cardData!!.bsDataByType.first.toFloat(),
                    item.cardData!!.bsDataByType.second.toFloat(),
                    item.cardData!!.bsDataByType.third.toFloat()
                )
            }
        }
    }

}
