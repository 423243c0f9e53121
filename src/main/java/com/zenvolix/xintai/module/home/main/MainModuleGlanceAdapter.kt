/*
 * Renders one summary card per CardModule. convert loads the card image, then either shows the
 * name and subtitle when there is no data, or hands off to bindGlanceState for the status label
 * and bindGlanceText for the value line. Both helpers switch on the cardType string, and the
 * status rules compare readings against limits held in thresholds. fragment and thresholds must be
 * assigned before the first row is bound.
 */
package com.zenvolix.xintai.module.home.main

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.imageloader.ImageLoader
import util.formatDecimal
import util.gone
import util.visible
import com.welvaria.za.R
import com.zenvolix.xintai.databinding.ItemRvDataGlanceBinding
import com.zenvolix.xintai.entity.CardModule
import com.zenvolix.xintai.tools.createScaledText
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenlenix.jkit.adapter.BaseBindingAdapter
import app.session2.UserSession

class MainModuleGlanceAdapter : BaseBindingAdapter<CardModule, ItemRvDataGlanceBinding>() {

    /**
     * This is lateinit, so binding a row before it is set throws
     * UninitializedPropertyAccessException; it is passed to ImageLoader.withFragment on every
     * load.
     */
    lateinit var fragment: Fragment
    lateinit var thresholds: UserSession

    override fun convert(holder: BaseBindViewHolder<ItemRvDataGlanceBinding>, cardModule: CardModule) {
        ImageLoader.withFragment(fragment).load(cardModule.cardImg).x0(holder.binding.glanceIcon)

        val cardData = cardModule.cardData
        // Without data, the label is hidden and the rows show name and subtitle. With data, the
        // first row holds the formatted reading and the second row holds the card name.
        if (cardData == null) {
            holder.binding.glanceState.gone()
            holder.binding.glanceText1.text = cardModule.cardName
            holder.binding.glanceText2.text = cardModule.cardSubName
        } else {
            bindGlanceState(holder.binding.glanceState, cardModule.cardType, cardData)
            bindGlanceText(holder.binding.glanceText1, cardModule.cardType, cardData)
            holder.binding.glanceText2.text = cardModule.cardName
        }

    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemRvDataGlanceBinding {
        return ItemRvDataGlanceBinding.inflate(inflater, parent, false)
    }

    fun bindGlanceState(
        glanceState: TextView,
        cardType: String,
        cardData: CardModule.CardData
    ) {
        // Exercise cards never show a status label, even when analyseData is present.
        when (cardType) {
            "Exercise" -> {
                glanceState.gone()
                return
            }
            else -> {}
        }
        // A non-empty analyseData overrides every per-type rule below and is shown as-is in the
        // error style.
        if (!cardData.analyseData.isNullOrEmpty()) {
            glanceState.visible()
            glanceState.text = cardData.analyseData
            glanceState.setTextColor(getColorCompat(R.color.label_error))
            glanceState.setBackgroundResource(R.drawable.shape_error_label)
        } else {
            when (cardType) {
                "BloodPressure" -> {
                    // value1 and value2 are truncated to Int for the limit checks, and value2 must
                    // also exceed value1. With value1 80 and value2 120, the label shows normal
                    // only if 80 > lowerWeight and 120 < systolicHigh; otherwise it is hidden.
                    if (cardData.value1.toInt() > thresholds.lowerWeight && cardData.value2.toInt() < thresholds.systolicHigh && cardData.value2 > cardData.value1) {
                        glanceState.visible()
                        glanceState.setText(R.string.normal)
                        glanceState.setTextColor(getColorCompat(R.color.label_normal))
                        glanceState.setBackgroundResource(R.drawable.shape_normal_label)
                    } else {
                        glanceState.gone()
                    }
                }
                "Heart" -> {
                    glanceState.gone()
                }
                "Temperature" -> {
                    // Both bounds are strict, so a reading exactly at temperatureLow or
                    // temperatureHigh hides the label.
                    if (cardData.value1 > thresholds.temperatureLow && cardData.value1 < thresholds.temperatureHigh) {
                        glanceState.visible()
                        glanceState.setText(R.string.normal)
                        glanceState.setTextColor(getColorCompat(R.color.label_normal))
                        glanceState.setBackgroundResource(R.drawable.shape_normal_label)
                    } else {
                        glanceState.gone()
                    }
                }
                "SpO2" -> {
                    // Only a lower bound applies: any value strictly above spo2Low counts as
                    // normal.
                    if (cardData.value1 > thresholds.spo2Low) {
                        glanceState.visible()
                        glanceState.setText(R.string.normal)
                        glanceState.setTextColor(getColorCompat(R.color.label_normal))
                        glanceState.setBackgroundResource(R.drawable.shape_normal_label)
                    } else {
                        glanceState.gone()
                    }
                }
                "BloodSugar" -> {
                    // The too-low check wins over too-high. Every branch makes the label visible,
                    // so blood sugar always shows a status when analyseData is empty.
                    if (cardData.isBsTooLow()) {
                        glanceState.visible()
                        glanceState.setText(R.string.too_low)
                        glanceState.setTextColor(getColorCompat(R.color.label_error))
                        glanceState.setBackgroundResource(R.drawable.shape_error_label)
                    } else if (cardData.isBsTooHigh()) {
                        glanceState.visible()
                        glanceState.setText(R.string.too_high)
                        glanceState.setTextColor(getColorCompat(R.color.label_error))
                        glanceState.setBackgroundResource(R.drawable.shape_error_label)
                    } else {
                        glanceState.visible()
                        glanceState.setText(R.string.normal)
                        glanceState.setTextColor(getColorCompat(R.color.label_normal))
                        glanceState.setBackgroundResource(R.drawable.shape_normal_label)
                    }
                }
                "Sleep" -> {
                    // Exactly 0.0 hides the label. Otherwise the upper limit is tested before the
                    // lower one, and values equal to either limit count as normal.
                    if (cardData.value1 == 0.0) {
                        glanceState.gone()
                    } else if (cardData.value1 > thresholds.sleepMaxSeconds) {
                        glanceState.visible()
                        glanceState.setText(R.string.too_high)
                        glanceState.setTextColor(getColorCompat(R.color.label_error))
                        glanceState.setBackgroundResource(R.drawable.shape_error_label)
                    } else if (cardData.value1 < thresholds.sleepMinSeconds) {
                        glanceState.visible()
                        glanceState.setText(R.string.too_low)
                        glanceState.setTextColor(getColorCompat(R.color.label_error))
                        glanceState.setBackgroundResource(R.drawable.shape_error_label)
                    } else {
                        glanceState.visible()
                        glanceState.setText(R.string.normal)
                        glanceState.setTextColor(getColorCompat(R.color.label_normal))
                        glanceState.setBackgroundResource(R.drawable.shape_normal_label)
                    }
                }
            }
        }
    }

    fun bindGlanceText(
        glanceText: TextView, cardType: String, cardData: CardModule.CardData
    ) {
        // The text is built by appending, so it is cleared first; without this, a recycled view
        // would keep the previous card's text.
        glanceText.text = ""
        when (cardType) {
            "Sleep" -> {
                val sleepValue = cardData.value1
                // For example, 27000 seconds gives h_ = 27000, 27000 / 3600 = 7 and (27000 % 3600)
                // / 60 = 30, so it shows 7 hrs 30 mins. Fractional seconds are dropped by toInt.
                if (sleepValue >= 3600) {
                    val h_ = sleepValue.toInt()
                    glanceText.append(createScaledText((h_ / 3600).toString()))
                    glanceText.append(getStringRes(R.string.hrs))
                    glanceText.append(createScaledText(((h_ % 3600) / 60).toString()))
                    glanceText.append(getStringRes(R.string.mins))
                } else if (sleepValue > 60) {
                    glanceText.append(createScaledText(((sleepValue.toInt() % 3600) / 60).toString()))
                    glanceText.append(getStringRes(R.string.mins))
                } else {
                    glanceText.append(createScaledText(""))
                    glanceText.append(getStringRes(R.string.mins))
                }
            }
            "Heart" -> {
                // A zero or negative rate keeps the unit but shows an empty number.
                if (cardData.value1 > 0.0) {
                    glanceText.append(createScaledText(cardData.value1.toInt().toString()))
                    glanceText.append(getStringRes(R.string.beats_per_min))
                } else {
                    glanceText.append(createScaledText(""))
                    glanceText.append(getStringRes(R.string.beats_per_min))
                }
            }
            "BloodPressure" -> {
                // value2 is printed before value1. If either is zero or negative, a lone slash is
                // shown with the unit on the same line instead of a new line.
                if (cardData.value1 > 0.0 && cardData.value2 > 0.0) {
                    // 35/120
                    glanceText.append(createScaledText(cardData.value2.toInt().toString() + "/" + cardData.value1.toInt()))
                    glanceText.append("\n" + getStringRes(R.string.mmhg))
                } else {
                    glanceText.append(createScaledText("/"))
                    glanceText.append(getStringRes(R.string.mmhg))
                }
            }
            "Exercise" -> {
                // There is no zero check here, so zero steps show as 0.
                glanceText.append(createScaledText(cardData.value1.toInt().toString()))
                glanceText.append(" ")
                glanceText.append(getStringRes(R.string.step))
            }
            "SpO2" -> {
                if (cardData.value1 > 0.0) {
                    glanceText.append(createScaledText(cardData.value1.formatDecimal()))
                    glanceText.append(getStringRes(R.string.percent))
                } else {
                    glanceText.append(createScaledText(""))
                    glanceText.append(getStringRes(R.string.percent))
                }
            }
            "BloodSugar" -> {
                // This shows value2 truncated to Int, so 6.8 appears as 6, followed by a space and
                // the mmol/L unit.
                glanceText.append(createScaledText(cardData.value2.toInt().toString()))
                glanceText.append(" ")
                glanceText.append(getStringRes(R.string.mmolL))
            }
            "Temperature" -> {
                if (cardData.value1 > 0.0) {
                    // Unlike the other types, the degree sign goes through createScaledText
                    // together with the number. A reading of zero or below shows only °C.
                    glanceText.append(createScaledText(cardData.value1.formatDecimal() + "°C"))
                } else {
                    glanceText.append(createScaledText("°C"))
                }
            }
        }
    }

}
