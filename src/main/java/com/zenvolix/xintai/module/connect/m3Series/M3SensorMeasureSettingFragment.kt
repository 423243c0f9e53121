package com.zenvolix.xintai.module.connect.m3Series

import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import app.device.settings.DeviceSettingsRepository
import app.util4.NumberFormatUtils
import utils.gone
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentM3MeasureSettingBinding
import com.zenvolix.xintai.tools.getStringRes

/**
 * Base screen for sensor alert settings. onSettingsLoaded must fill sliderRange with five values,
 * the fifth passed as Int, and rangeLabels (first entry is the name, last is the unit). An empty
 * secondarySliderRange hides the second ruler.
 */
abstract class M3SensorMeasureSettingFragment :
    CommonVBFragment<FragmentM3MeasureSettingBinding>() {
    open val titleResId: Int = R.string.setting
    open var remindInterval: Int = 10
    open var decimalDisplay: Boolean = false
    open val alertTextResId: Int get() = 0
    abstract fun saveSettings(value1: Float, value2: Float, interval: Int)
    open fun onSettingsLoaded() {}
    open fun onMeasureNowClicked() {}
    open var rangeLabels: IntArray = intArrayOf()
    open var secondaryRangeLabels: IntArray = intArrayOf()
    open var sliderRange: FloatArray = floatArrayOf()
    open var secondarySliderRange: FloatArray = floatArrayOf()

    /**
     * The signature matches the checked-change listener so it can be passed as a reference. With
     * the switch off, the interval row is dimmed to half alpha.
     */
    private fun updateRemindIntervalEnabled(button: CompoundButton, isChecked: Boolean) {
        viewBinding.measureSetting.remindIntervalLayout.isEnabled = isChecked
        viewBinding.measureSetting.remindIntervalLayout.alpha = if (isChecked) 1.0f else 0.5f
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.measureSetting.measureSwitch.setOnCheckedChangeListener(::updateRemindIntervalEnabled)

        viewBinding.measureSetting.remindIntervalLayout.setOnClickListener {
            val optionList = DeviceSettingsRepository.getIntervalOptions()
            // The picked index is looked up again in a fresh option list, so the list order must
            // stay the same between the two calls.
            val callback: (Int) -> Unit = { i ->
                remindInterval = DeviceSettingsRepository.getIntervalOptions()[i]
                viewBinding.measureSetting.intervalTime.text = remindInterval.toString()
            }
            val dialog = ListDialogFragment(optionList, callback) { amount: Int ->
                amount.toString() + getStringRes(R.string.minute)
            }
            dialog.setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            dialog.show(parentFragmentManager, javaClass.simpleName)
        }

        viewBinding.rulerView1.setOnValueChangedListener {
            viewBinding.alertValue1.text =
                if (decimalDisplay)
                    NumberFormatUtils.format(it,1)
                else it.toInt() .toString()
        }
        viewBinding.rulerView2.setOnValueChangedListener {
            viewBinding.alertValue2.text =
                if (decimalDisplay)
                    NumberFormatUtils.format(it,1)
                else it.toInt().toString()
        }


        viewBinding.saveSetting.setOnClickListener {
            // -1 is passed when there is no second ruler
            saveSettings(
                viewBinding.rulerView1.currentValue,
                 if(secondarySliderRange.isEmpty()) -1f else viewBinding.rulerView2.currentValue,
                remindInterval
            )
        }
        viewBinding.measureNow.setOnClickListener {
            onMeasureNowClicked()
        }
    }

    override fun initViews() {
        viewBinding.appBar.also {
            viewBindingAppBar = it
            setTitleRes(titleResId)
        }
        gone(viewBinding.measureSetting.measureSwitchLayout)
        gone(viewBinding.measureNow)
        // Subclasses set remindInterval, decimalDisplay and the ranges here; every step below
        // reads them.
        onSettingsLoaded()
        // A loaded interval of 0 means reminders are off.
        viewBinding.measureSetting.measureSwitch.isChecked = remindInterval != 0
        // Values of 600 or more are treated as seconds and shown as minutes, so 1800 becomes 30.
        // Anything smaller, including 0, falls back to 30.
        remindInterval = if (remindInterval >= 600) (remindInterval / 60) else 30
        viewBinding.measureSetting.intervalTime.text = remindInterval.toString()

        // first() throws on an empty array. A single entry serves as both name and unit.
        viewBinding.alertName1.setText(rangeLabels.first())
        viewBinding.valueUnit1.setText(rangeLabels.last())
        viewBinding.rulerView1.setRange(
            sliderRange[0],
            sliderRange[1],
            sliderRange[2],
            sliderRange[3],
            sliderRange[4].toInt()
        )
        viewBinding.alertValue1.setText(
            if (decimalDisplay) NumberFormatUtils.format(viewBinding.rulerView1.currentValue,1)
            else viewBinding.rulerView1.currentValue.toInt().toString()
        )

        viewBinding.alertLayout2.visibility = if (secondarySliderRange.isNotEmpty()) View.VISIBLE else View.GONE
        viewBinding.rulerLayout2.visibility = if (secondarySliderRange.isNotEmpty()) View.VISIBLE else View.GONE

        viewBinding.normalRangeTip.setText(alertTextResId)

        if (secondarySliderRange.isEmpty())
            // Without a second range, the second ruler's labels and range are never set.
            return

        viewBinding.alertName2.setText(secondaryRangeLabels.first())
        viewBinding.valueUnit2.setText(secondaryRangeLabels.last())
        viewBinding.rulerView2.setRange(
            secondarySliderRange[0],
            secondarySliderRange[1],
            secondarySliderRange[2],
            secondarySliderRange[3],
            secondarySliderRange[4].toInt()
        )
        viewBinding.alertValue2.setText(
            if (decimalDisplay) NumberFormatUtils.format(viewBinding.rulerView2.currentValue,1)
            else viewBinding.rulerView2.currentValue.toInt().toString()
        )
    }

    override fun initBinding(): FragmentM3MeasureSettingBinding =
        FragmentM3MeasureSettingBinding.inflate(LayoutInflater.from(requireContext()))
}
