/*
 * Shows and edits the heart-rate monitoring settings for an S-series device, and sends them to the
 * device over BLE. The MMKV-backed properties hold the saved values and fill the views in
 * initViews. Until save, edits live in the view texts, the toggles and the two currentXxxRate
 * fields. The save click copies all of these back into the store, builds a HeartRateConfigPacket
 * and an AlertConfigPacket from the stored values, hands both to SSeriesBleService and closes the
 * screen. updateEnabledStates keeps the time rows and rate rows enabled or greyed out to match the
 * two toggles.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.annotation.SuppressLint
import android.view.MotionEvent
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentSSeriesHeartRateMonitoringBinding
import com.zenvolix.xintai.tools.getStringRes
import com.google.android.material.slider.Slider
import com.tencent.mmkv.MMKV
import model.AlertConfigPacket
import model.HeartRateConfigPacket
import app.session2.booleanPref
import app.session2.intPref
import app.util4.Toaster
import util.hourOfDay
import util.minute
import java.util.Calendar

/** @noinspection ClickableViewAccessibility*/
class SSeriesHeartRateMonitoring : CommonVBFragment<FragmentSSeriesHeartRateMonitoringBinding>() {
    /**
     * The host activity is cast on first access and reused after that, so this fragment must be
     * hosted by SSeriesDeviceSettingsActivity or the cast throws.
     */
    private val activityLazy = lazy {
        supportActivity as SSeriesDeviceSettingsActivity
    }
    /**
     * Each delegated property below reads from and writes to this store, so assigning one in the
     * save handler persists it. The defaults are a 09:00–23:00 window, a 15-minute interval,
     * alerts on, and a 60–100 rate range.
     */
    private val mmkv = MMKV.mmkvWithID("heart_rate_monitoring")
    private var isHasRange by mmkv.booleanPref("has_range", false)
    private var startHour by mmkv.intPref("start_hour", 9)
    private var startMinute by mmkv.intPref("start_minute", 0)
    private var stopHour by mmkv.intPref("stop_hour", 23)
    private var stopMinute by mmkv.intPref("stop_minute", 0)
    private var intervalTime by mmkv.intPref("interval", 15)
    private var hrAlert by mmkv.booleanPref("alert_on", true)
    private var maxHeartRate by mmkv.intPref("max_rate", 100)
    private var minHeartRate by mmkv.intPref("min_rate", 60)
    /**
     * Working copies of the slider positions, changed on slider release and written to
     * maxHeartRate/minHeartRate only when saving.
     */
    private var currentMaxRate: Int = 100
    private var currentMinRate: Int = 60
    override fun initBinding(): FragmentSSeriesHeartRateMonitoringBinding {
        return FragmentSSeriesHeartRateMonitoringBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewCollapseAppBarBinding = viewBinding.collapseAppBar
        titleRes = R.string.hr_detection_setting

        viewBinding.run {
            // The all-day toggle is the inverse of the stored range flag: checked means no time
            // range.
            allDayToggle.setChecked(!isHasRange)
            startTime.text = resolveActivity().formatTime(startHour, startMinute)
            stopTime.text = resolveActivity().formatTime(stopHour, stopMinute)
            rangeToggle.setChecked(hrAlert)
            interval.text = intervalTime.toString()
            maxRate.text =
                getStringRes(R.string.heart_rate_placeholder_dynamic).format(maxHeartRate.toString())
            maxRateSlider.value = maxHeartRate.toFloat()
            currentMaxRate = maxHeartRate
            minRate.text =
                getStringRes(R.string.heart_rate_placeholder_dynamic).format(
                    minHeartRate.toString()
                )
            minRateSlider.value = minHeartRate.toFloat()
            currentMinRate = minHeartRate
            intervalRulerView.setCurrentValue(intervalTime.toFloat())
        }
        updateEnabledStates()
    }

    override fun initData() {
        viewCollapseAppBarBinding?.run {
            leftButton?.setOnClickListener {
                supportActivity.onBackPressed()
            }
        }
        viewBinding.run {
            allDayToggle.setOnClickListener {
                updateEnabledStates()
            }
            rangeToggle.setOnClickListener {
                updateEnabledStates()
            }
            startLayout.setOnClickListener {
                val startCalendar = Calendar.getInstance()
                val stopCalendar = Calendar.getInstance()
                // The calendars are rebuilt from the displayed texts on every click, not from the
                // stored hours, so the check compares against unsaved edits too. Both carry
                // today's date and the current seconds from getInstance.
                startCalendar.hourOfDay = resolveActivity().parseHour((startTime.text.toString()))
                startCalendar.minute = resolveActivity().parseMinute((startTime.text.toString()))
                stopCalendar.hourOfDay = resolveActivity().parseHour((stopTime.text.toString()))
                stopCalendar.minute = resolveActivity().parseMinute((stopTime.text.toString()))
                val intervalMinisecond = intervalTime * 60 * 1000

                TimePickerDialogFragment.show(
                    this@SSeriesHeartRateMonitoring.parentFragmentManager,
                    startCalendar
                ) {
                    // A start time is rejected unless it is at least one saved interval before the
                    // stop time. With a 15-minute interval (900000 ms) and stop 23:00, picking
                    // 22:50 gives 23:05 > 23:00, so a toast is shown and the text is kept.
                    if (stopCalendar.timeInMillis < it.time + intervalMinisecond) {
                        Toaster.showText(R.string.start_or_end_time_not_correct)
                        return@show
                    }
                    // Only the text view keeps the choice; the calendar is local to this click.
                    startCalendar.timeInMillis = it.time
                    startTime.text =
                        resolveActivity().formatTime(startCalendar.hourOfDay, startCalendar.minute)
                }
            }
            stopLayout.setOnClickListener {
                val startCalendar = Calendar.getInstance()
                val stopCalendar = Calendar.getInstance()
                startCalendar.hourOfDay = resolveActivity().parseHour((startTime.text.toString()))
                startCalendar.minute = resolveActivity().parseMinute((startTime.text.toString()))
                stopCalendar.hourOfDay = resolveActivity().parseHour((stopTime.text.toString()))
                stopCalendar.minute = resolveActivity().parseMinute((stopTime.text.toString()))
                val intervalMinisecond = intervalTime * 60 * 1000

                TimePickerDialogFragment.show(
                    this@SSeriesHeartRateMonitoring.parentFragmentManager,
                    stopCalendar
                ) {
                    // Mirror of the start check: the stop time must be at least one saved interval
                    // after the start. The saved interval is used, not the value currently on the
                    // ruler.
                    if (startCalendar.timeInMillis + intervalMinisecond > it.time) {
                        Toaster.showText(R.string.start_or_end_time_not_correct)
                        return@show
                    }
                    stopCalendar.timeInMillis = it.time
                    stopTime.text =
                        resolveActivity().formatTime(stopCalendar.hourOfDay, stopCalendar.minute)
                }
            }
            // The ruler writes an integer string into the interval text, which the save handler
            // parses back with toInt.
            intervalRulerView.setOnValueChangedListener {
                interval.text = it.toInt().toString()
            }
            // 处理滑动冲突：当手指在区间尺上时，阻止父滚动
            intervalRulerView.setOnTouchListener { v, event ->
                if (v == viewBinding.intervalRulerView && viewBinding.intervalRulerView.isEnabled) {
                    // While the enabled ruler is being touched, the parent is told not to
                    // intercept, so a horizontal drag moves the ruler instead of scrolling the
                    // page. Interception is allowed again on release.
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            v.parent.requestDisallowInterceptTouchEvent(true)
                        }
                        MotionEvent.ACTION_UP -> {
                            v.parent.requestDisallowInterceptTouchEvent(false)
                        }
                    }
                }
                // Returning false leaves the ruler's own touch handling in place. On release,
                // performClick is called only when the view is not clickable.
                if (event.action == MotionEvent.ACTION_UP && !v.isClickable) v.performClick()
                return@setOnTouchListener false
            }
            // 监听滑块
            bindSlider(viewBinding.maxRateSlider) { slider: Slider ->
                viewBinding.maxRate.text =
                    getStringRes(
                        R.string.heart_rate_placeholder_dynamic
                    ).format(
                        slider.value.toInt().toString()
                    )
                // This runs only when a touch on the slider ends, so currentMaxRate tracks the
                // released position, not intermediate drag values.
                currentMaxRate = slider.value.toInt()
            }
            bindSlider(viewBinding.minRateSlider) { slider: Slider ->
                viewBinding.minRate.text =
                    getStringRes(R.string.heart_rate_placeholder_dynamic).format(
                        slider.value.toInt().toString()
                    )
                // Same as the max slider: the minimum is captured on release. Nothing here keeps
                // the minimum below the maximum.
                currentMinRate = slider.value.toInt()
            }
            //保存设置
            saveSetting.setOnClickListener {
                // The stored fields are written first, and the packets below read them back, so
                // the packets match what was persisted.
                isHasRange = !viewBinding.allDayToggle.isChecked
                startHour = resolveActivity().parseHour(viewBinding.startTime.text.toString())
                startMinute = resolveActivity().parseMinute(viewBinding.startTime.text.toString())
                // Throws if the interval text is not an integer; the ruler listener is what keeps
                // it numeric.
                intervalTime = viewBinding.interval.text.toString().toInt()
                stopHour = resolveActivity().parseHour(viewBinding.stopTime.text.toString())
                stopMinute = resolveActivity().parseMinute(viewBinding.stopTime.text.toString())
                hrAlert = viewBinding.rangeToggle.isChecked
                maxHeartRate = currentMaxRate
                minHeartRate = currentMinRate
                val heartRateRangePkt = HeartRateConfigPacket()
                heartRateRangePkt.setEnabled(isHasRange)
                heartRateRangePkt.setStartHour(startHour)
                heartRateRangePkt.setStartMinute(startMinute)
                heartRateRangePkt.setInterval(intervalTime)
                heartRateRangePkt.setEndHour(stopHour)
                heartRateRangePkt.setEndMinute(stopMinute)
                // The repeat field is 1 when alerts are off and 0 when they are on.
                heartRateRangePkt.setRepeat(if (!hrAlert) 1 else 0)

                val alertDisabledPkt = AlertConfigPacket()
                // Both the high and low alerts follow the single range toggle.
                alertDisabledPkt.setMaxAlertEnabled(hrAlert)
                alertDisabledPkt.setMinAlertEnabled(hrAlert)
                alertDisabledPkt.setMaxRate(maxHeartRate)
                alertDisabledPkt.setMinRate(minHeartRate)

                // The monitoring packet is handed over before the range packet. The success toast
                // and pop follow directly, without checking any result from these calls.
                SSeriesBleService.setHeartRateMonitoring(heartRateRangePkt)
                SSeriesBleService.setHeartRateRange(alertDisabledPkt)
                Toaster.showText(com.welvaria.za.R.string.save_successful)
                pop()
            }
        }
    }


    /**
     * Greyed-out rows use alpha 0.5, active rows 1.0. The stop row and min row copy the alpha just
     * set on the start row and max row, so those lines must stay in this order. Only the layouts
     * and sliders are disabled; the ruler is not touched here.
     */
    private fun updateEnabledStates() {
        viewBinding.run {
            startLayout.isEnabled = !allDayToggle.isChecked
            startLayout.alpha = if (allDayToggle.isChecked) 0.5f else 1.0f
            stopLayout.isEnabled = !allDayToggle.isChecked
            stopLayout.alpha = startLayout.alpha
            maxRateLayout.isEnabled = rangeToggle.isChecked
            maxRateLayout.alpha = if (rangeToggle.isChecked) 1.0f else 0.5f
            maxRateSlider.isEnabled = rangeToggle.isChecked
            minRateLayout.isEnabled = rangeToggle.isChecked
            minRateLayout.alpha = maxRateLayout.alpha
            minRateSlider.isEnabled = rangeToggle.isChecked
        }
    }

    /**
     * Forwards only the end of a touch to the callback, passing the released slider; the start of
     * tracking is ignored.
     */
    private fun bindSlider(slider: Slider, onStopTracking: (slider: Slider) -> Unit) {
        slider.addOnSliderTouchListener(object : Slider.OnSliderTouchListener {
            @SuppressLint("RestrictedApi")
            override fun onStartTrackingTouch(slider: Slider) {
            }

            @SuppressLint("RestrictedApi")
            override fun onStopTrackingTouch(slider: Slider) {
                onStopTracking(slider)
            }
        })
    }

    /**
     * Returns the lazily cast host activity, which supplies the time formatting and parsing used
     * throughout.
     */
    private fun resolveActivity(): SSeriesDeviceSettingsActivity {
        return activityLazy.value
    }
}
