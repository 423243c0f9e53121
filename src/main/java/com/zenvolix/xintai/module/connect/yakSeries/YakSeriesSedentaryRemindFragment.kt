/*
 * Shows and edits a device's sedentary (long-sit) reminder. When listeners are set up, it reads
 * the current LongSitBean from the Bluetooth service by turning the callback into a suspend call.
 * It then fills the switch, the time labels, the interval ruler and both calendars from it. If
 * nothing comes back, it shows a no-data message and leaves. Edits from the switch, time pickers
 * and ruler are written straight into the shared bean and calendars. Save checks the times, sends
 * the bean, waits briefly and goes back.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.annotation.SuppressLint
import android.widget.CompoundButton
import androidx.lifecycle.lifecycleScope
import app.util4.AppLogger
import app.util4.Toaster
import app.util4.getHourOfDay
import app.util4.getMinute
import app.util4.setHourOfDay
import app.util4.setMinute
import com.welvaria.za.R
import com.lannozo.yak.sdk.bean.LongSitBean
import com.lannozo.yak.sdk.listener.YakLongSitListener
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.TimePickerDialogFragment
import com.zenvolix.xintai.databinding.FragmentYakSeriesLongSeatBinding
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.showToastWithIconRes
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.delay

class YakSeriesSedentaryRemindFragment : CommonVBFragment<FragmentYakSeriesLongSeatBinding>() {
    /**
     * Null until the read finishes. Every edit handler uses ?., so changes made before loading, or
     * after a read that returned nothing, are not kept.
     */
    private var longSitBean: LongSitBean? = null
    /**
     * Both calendars start at the moment the fragment is created. They serve as the pickers'
     * initial values and as the operands of the start-before-end check on save.
     */
    private val startCalendar = Calendar.getInstance()
    private val endCalendar = Calendar.getInstance()

    /**
     * 设置控件的启用状态
     * @param isEnable 是否启用
     */
    private fun setViewsEnabled(isEnable: Boolean) {
        // Disabled rows are dimmed to half opacity. The remind switch is not in this list, so it
        // always stays usable.
        val alpha = if (isEnable) 1.0f else 0.5f

        listOf(
            binding.startLayout,
            binding.endLayout,
            binding.remindIntervalLayout,
            binding.intervalRulerView
        ).forEach { view ->
            view.isEnabled = isEnable
            view.alpha = alpha
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        // Declared as a local function so it can be passed as a method reference to the switch
        // listener.
        fun onOpenSwitchChanged(buttonView: CompoundButton, isChecked: Boolean) {
            setViewsEnabled(isChecked)
            longSitBean?.isOpen = isChecked
        }

        binding.remindSwitch.setOnCheckedChangeListener(::onOpenSwitchChanged)

        binding.startLayout.setOnClickListener {
            TimePickerDialogFragment.show(
                parentFragmentManager,
                startCalendar
            ) {
                // The picked time replaces the whole calendar value. Only its hour and minute are
                // then copied into the bean.
                startCalendar.timeInMillis = it.time
                longSitBean?.startHour = startCalendar.getHourOfDay()
                longSitBean?.startMinute = startCalendar.getMinute()
                binding.startTime.text =
                    "${startCalendar.getHourOfDay().formatTwoDigits()}:${startCalendar.getMinute().formatTwoDigits()}"
            }
        }
        binding.endLayout.setOnClickListener {
            TimePickerDialogFragment.show(parentFragmentManager, endCalendar) {
                endCalendar.timeInMillis = it.time
                longSitBean?.endHour      = endCalendar.getHourOfDay()
                longSitBean?.endMinute    = endCalendar.getMinute()
                binding.endTime.text      =
                    "${endCalendar.getHourOfDay().formatTwoDigits()}:${endCalendar.getMinute().formatTwoDigits()}"
            }
        }
        // The ruler reports a fractional value and toInt truncates it, so 30.7 is shown and stored
        // as 30.
        binding.intervalRulerView.setOnValueChangedListener { value ->
            binding.minute.text = value.toInt().toString()
            longSitBean?.let {
                it.interval = value.toInt()
            }
        }
        binding.saveSetting.setOnClickListener {
            // 校验：只有在开启时检查时间
            val isOpen = longSitBean?.isOpen ?: false
            // Equal times are also rejected, for example 08:00 to 08:00.
            if (isOpen && startCalendar.timeInMillis >= endCalendar.timeInMillis) {
                Toaster.showText(R.string.start_or_end_time_error)
            } else {
                lifecycleScope.runTask {
                    showProgressDialog(R.string.operating)
                    // With no service available, the dialog is closed and the task ends without a
                    // toast, so the screen stays open.
                    YakSeriesBleService.getBluetoothService()?.let {
                        it.setLongSitData(longSitBean)
                        // A fixed 300 ms pause after sending, before leaving. No result from
                        // setLongSitData is checked here.
                        delay(300)
                    } ?: run {
                        dismissProgressDialog()
                        return@runTask
                    }
                    supportActivity.onBackPressedSupport()
                    dismissProgressDialog()
                    showToastWithIconRes(
                        R.string.operate_success,
                        R.drawable.ic_done
                    )
                }
            }
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        setTitleRes(R.string.sedentary_remind_setting)
    }

    /**
     * Pads single digits for the HH:mm labels, for example 7 becomes "07" and 12 stays "12".
     */
    private fun Int.formatTwoDigits(): String = if (this < 10) "0$this" else "$this"

    @SuppressLint("SetTextI18n")
    override fun initListeners() {
        lifecycleScope.runTask {
            showProgressDialog(R.string.loading)
            longSitBean = suspendCoroutine {
                // The listener's result resumes the coroutine. If there is no service, the elvis
                // branch resumes at once with null.
                YakSeriesBleService.getBluetoothService()?.readLongSitData(object : YakLongSitListener {
                    override fun onResult(bean: LongSitBean?) {
                        it.resume(bean)
                    }
                }) ?: it.resume(null)
            }

            AppLogger.log(javaClass.simpleName, longSitBean.toString())
            dismissProgressDialog()

            if (null != longSitBean) {
                // The local copy shadows the mutable property so the fields below can be read
                // without null checks.
                val longSitBean = longSitBean!!

                binding.remindSwitch.isChecked = longSitBean.isOpen
                setViewsEnabled(longSitBean.isOpen)

                binding.startTime.text =
                    "${longSitBean.startHour.formatTwoDigits()}:${longSitBean.startMinute.formatTwoDigits()}"
                binding.endTime.text =
                    "${longSitBean.endHour.formatTwoDigits()}:${longSitBean.endMinute.formatTwoDigits()}"
                binding.intervalRulerView.setValue(longSitBean.interval)

                // The calendars are synced so the pickers open at the device's times and the save
                // check compares those values.
                startCalendar.setHourOfDay(longSitBean.startHour)
                startCalendar.setMinute(longSitBean.startMinute)
                endCalendar.setHourOfDay(longSitBean.endHour)
                endCalendar.setMinute(longSitBean.endMinute)
            } else {
                Toaster.showText(R.string.no_data)
                supportActivity.onBackPressedSupport()
            }
        }
    }

    override fun initBinding() = FragmentYakSeriesLongSeatBinding.inflate(layoutInflater)
}
