/*
 * Base screen for setting one or two sensor alert thresholds with ruler sliders. Subclasses supply
 * the label resources, the hint and one five-number slider config per row. initViews sets up the
 * rulers and their starting labels, and initData wires the listeners. Saving hands the current
 * ruler values to the subclass's onSaveSettings.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.view.LayoutInflater
import android.view.View
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentYakSenorAlertSettingBinding

abstract class YakSeriesSenorAlertSettingFragment :
    CommonVBFragment<FragmentYakSenorAlertSettingBinding>() {

    /**
     * initViews reads indexes 0 and 1 as the first row's name and unit, so a subclass must supply
     * at least two ids.
     */
    open val titleResIds: IntArray = intArrayOf()

    /**
     * Read only when sliderConfig2 is non-empty, as the second row's name (index 0) and unit
     * (index 1).
     */
    open val unitResIds: IntArray = intArrayOf()

    open val hintResId: Int = 0

    /**
     * Needs five entries when read by initViews. The dotCount entry is truncated with toInt, so
     * 10f becomes 10.
     */
    open val sliderConfig1: FloatArray = floatArrayOf()
    //min,max,value,scale,dotCount

    open val sliderConfig2: FloatArray = floatArrayOf()
    //min,max,value,scale,dotCount

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // The label shows the value to the slider's step (37.2 on a 0.1 step, 80 on a 1 step),
        // the same value that save sends.
        viewBinding.rulerView1.setOnValueChangedListener {
            // stripTrailingZeros removes the float's trailing ".0", so 95.0f shows as "95".
            viewBinding.alertValue1.text = it.toBigDecimal().stripTrailingZeros().toPlainString()
        }
        viewBinding.rulerView2.setOnValueChangedListener {
            viewBinding.alertValue2.text = it.toBigDecimal().stripTrailingZeros().toPlainString()
        }
        viewBinding.saveSetting.setOnClickListener {
            // -1 when there is no second alert value
            val value2 = sliderConfig2.run {
                if (isEmpty()) {
                    -1f
                } else {
                    viewBinding.rulerView2.currentValue
                }
            }
            // Values come from each ruler's currentValue, not from the label text.
            onSaveSettings(
                viewBinding.rulerView1.currentValue,
                value2
            )
        }
        viewBinding.measureNow.setOnClickListener {
            onMeasureNow()
        }
    }

    /**
     * Sets viewBindingAppBar, which initData reads through a safe call. The back button listener
     * is attached only if this has already run.
     */
    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        viewBinding.alertName1.setText(titleResIds[0])
        viewBinding.valueUnit1.setText(titleResIds[1])
        viewBinding.normalRangeTip.setText(hintResId)
        viewBinding.rulerView1.setRange(
            sliderConfig1[0], sliderConfig1[1], sliderConfig1[2], sliderConfig1[3], sliderConfig1[4].toInt()
        )
        // The first label is filled here. After that, the change listener keeps it up to date.
        viewBinding.alertValue1.text =
            viewBinding.rulerView1.currentValue.toBigDecimal().stripTrailingZeros().toPlainString()
        viewBinding.alertLayout2.visibility = if (sliderConfig2.isNotEmpty()) View.VISIBLE else View.GONE
        // Returning here leaves the second row hidden and never reads unitResIds or sliderConfig2,
        // so single-alert subclasses can leave both empty.
        if (sliderConfig2.isEmpty()) return
        viewBinding.alertName2.setText(unitResIds[0])
        viewBinding.valueUnit2.setText(unitResIds[1])
        viewBinding.rulerView2.setRange(
            sliderConfig2[0], sliderConfig2[1], sliderConfig2[2], sliderConfig2[3], sliderConfig2[4].toInt()
        )
        viewBinding.alertValue2.text =
            viewBinding.rulerView2.currentValue.toBigDecimal().stripTrailingZeros().toPlainString()
    }

    abstract fun onSaveSettings(value1: Float, value2: Float)

    abstract fun onMeasureNow()

    override fun initBinding(): FragmentYakSenorAlertSettingBinding =
        FragmentYakSenorAlertSettingBinding.inflate(LayoutInflater.from(requireContext()))
}
