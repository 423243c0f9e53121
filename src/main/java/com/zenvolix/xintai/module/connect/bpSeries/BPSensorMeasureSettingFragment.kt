/*
 * Base settings screen with one or two ruler-picked alert values and a reminder interval.
 * Subclasses describe the rulers through the open range and value arrays, may add views in
 * onBindExtras and receive the chosen values in onSaveSettings. initViews builds the rulers and
 * converts interval into minutes. initData wires the function toggle, the interval picker dialog,
 * the live value labels and the save and measure buttons.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import android.view.View
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentM3MeasureSettingBinding
import com.zenvolix.xintai.tools.getStringRes
import app.util4.NumberFormatUtils
import toast.gone

abstract class BPSensorMeasureSettingFragment :
    CommonVBFragment<FragmentM3MeasureSettingBinding>() {

    open val showDecimal = false
    /**
     * Holds the starting value that initViews converts; after that it is in minutes and is updated
     * by the picker dialog.
     */
    open var interval = 10
    /**
     * Used as string resources: the first element labels the alert row and the last gives its
     * unit, so an empty array makes initViews throw.
     */
    open val primaryRange = intArrayOf()
    open val secondaryRange = intArrayOf()
    /**
     * initViews passes the first five entries to the ruler setup, the fifth as an Int, so fewer
     * than five throws; an empty secondaryValues instead hides the second row and makes save send
     * -1.
     */
    open val primaryValues = floatArrayOf()
    open val secondaryValues = floatArrayOf()

    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        binding.measureSetting.functionToggle.setOnCheckedChangeListener { button, isChecked ->
            binding.measureSetting.remindIntervalLayout.apply {
                this.isEnabled = isChecked
                alpha = if (isChecked) 1f else 0.5f
            }

        }
        binding.measureSetting.remindIntervalLayout.setOnClickListener {
            // The dialog lists BPSeriesNetWorkService.intervalMinute, labels each entry with
            // MinuteFormatter and hands the chosen index to RemindIntervalSelector.
            ListDialogFragment(BPSeriesNetWorkService.intervalMinute, RemindIntervalSelector(this), MinuteFormatter).apply {
                setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogFragmentTheme)
            }.show(parentFragmentManager, javaClass.simpleName)
        }
        binding.rulerView1.setOnValueChangedListener { value ->
            binding.alertValue1.text =
                if (showDecimal) NumberFormatUtils.formatFloat(value, 1) else value.toInt()
                    .toString()
        }
        binding.rulerView2.setOnValueChangedListener { value ->
            binding.alertValue2.text =
                if (showDecimal) NumberFormatUtils.formatFloat(value, 1) else value.toInt()
                    .toString()
        }
        binding.saveSetting.setOnClickListener {
            // Without a second ruler, -1 marks the second value as unused
            val value2 = if (secondaryValues.isEmpty()) -1f else binding.rulerView2.currentValue
            onSaveSettings(binding.rulerView1.currentValue, value2, interval)
        }
        binding.measureNow.setOnClickListener {
            onMeasureNow()
        }
    }

    open fun onMeasureNow() {

    }

    abstract fun onSaveSettings(value1: Float, value2: Float, interval: Int)

    open val extraTextRes: Int
        @StringRes get() = 0

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(titleResId)
        // Both views are hidden before onBindExtras runs, so a subclass can show them again there;
        // otherwise onMeasureNow cannot be reached.
        binding.measureSetting.measureSwitchLayout.gone()
        binding.measureNow.gone()
        onBindExtras()
        // The toggle state is read before interval is rewritten, because the next line never
        // leaves it at zero: 1800 becomes 30, while 0 or 300 become the default of 30.
        binding.measureSetting.functionToggle.isChecked = interval != 0
        interval = if (interval >= 600) interval / 60 else 30
        binding.measureSetting.intervalTime.text = interval.toString()
        binding.alertName1.setText(primaryRange.first())
        binding.valueUnit1.setText(primaryRange.last())
        binding.rulerView1.setup(
            primaryValues[0], primaryValues[1], primaryValues[2],
            primaryValues[3], primaryValues[4].toInt()
        )
        binding.alertValue1.text =
            if (showDecimal) NumberFormatUtils.formatFloat(binding.rulerView1.currentValue, 1) else
                binding.rulerView1.currentValue.toInt().toString()
        binding.alertLayout2.visibility = if (secondaryValues.isEmpty()) View.GONE else View.VISIBLE
        binding.rulerLayout2.visibility = if (secondaryValues.isEmpty()) View.GONE else View.VISIBLE
        // Zero, the default, means no tip text, and normalRangeTip keeps its inflated content.
        if (extraTextRes != 0) binding.normalRangeTip.setText(extraTextRes)

        if (secondaryValues.isNotEmpty()) {
            binding.alertName2.setText(secondaryRange.first())
            binding.valueUnit2.setText(secondaryRange.last())
            binding.rulerView2.setup(
                secondaryValues[0], secondaryValues[1], secondaryValues[2],
                secondaryValues[3], secondaryValues[4].toInt()
            )
            binding.alertValue2.text =
                if (showDecimal) NumberFormatUtils.formatFloat(binding.rulerView2.currentValue, 1) else
                    binding.rulerView2.currentValue.toInt().toString()
        }
    }

    @StringRes
    open val titleResId: Int = R.string.setting

    override fun initBinding(): FragmentM3MeasureSettingBinding {
        return FragmentM3MeasureSettingBinding.inflate(layoutInflater)
    }

    open fun onBindExtras() {

    }

    private inner class RemindIntervalSelector(val fragment: BPSensorMeasureSettingFragment) :
        Function1<Int, Unit> {
        override fun invoke(index: Int) {
            // index is the chosen list index, so interval takes the minute value at that index.
            fragment.interval = BPSeriesNetWorkService.intervalMinute[index]
            binding.measureSetting.intervalTime.text = fragment.interval.toString()
        }
    }

    private object MinuteFormatter : Function1<Int, String> {
        /**
         * Renders each list option as the number followed by the minute string, so 15 gives "15"
         * plus that text.
         */
        private fun formatMinutes(min: Int): String {
            return min.toString() + getStringRes(R.string.minute)
        }

        override fun invoke(minutes: Int): String {
            return formatMinutes(minutes)
        }
    }
}
