/*
 * Edits a device's heart-rate settings: whether periodic measurement is on, its interval in
 * minutes, and the high and low alert thresholds picked on two ruler views. initViews fills the
 * controls from the cached device settings and the fragment arguments, and initData wires the
 * listeners. Saving sends the on/off command, then the interval command only when measurement is
 * on, then posts both thresholds to the server. After that it returns RESULT_OK and pops the
 * fragment. A non-empty target uid marks every command and the upload as being for another user
 * rather than the signed-in one.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.annotation.SuppressLint
import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesHeartRateBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.getStringRes
import app.device3.DeviceCommands
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.isZero
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class WSeriesUploadHrSettingFragment : CommonVBFragment<FragmentFSeriesHeartRateBinding>() {
    /**
     * Bundle.getInt returns 0 for a missing key, so 70 is used only when there are no arguments at
     * all; the same holds for the low value.
     */
    private val highValueLazy = lazy {
        arguments?.getInt("arg1") ?: 70
    }
    private val lowValueLazy = lazy {
        arguments?.getInt("arg2") ?: 70
    }

    private val targetUidLazy = lazy {
        arguments?.getString("arg3")
    }

    /**
     * Null or empty means the settings belong to the signed-in user.
     */
    private val targetUid get() = targetUidLazy.value
    private val highValue get() = highValueLazy.value
    private val lowValue get() = lowValueLazy.value


    override fun initViews() {
        viewBindingAppBar = binding.appBarBinding
        setTitle(getString(R.string.heart_rate_menu))

        // With no cached settings, the toggle and interval label keep their layout defaults.
        val wSettings = DeviceSettingsCache.instance.wSettings
        if (wSettings != null) {
            binding.measureLayout.functionToggle.isChecked =
                !isZero(wSettings.hrtstart)
            // hrtstart is divided by 60 for display, so 300 shows "5"; any value under 60,
            // including 0 (off), shows "1" so the interval dialog always gets a number it can
            // parse.
            binding.measureLayout.intervalTime.text =
                if (wSettings.hrtstart < 60) "1" else (wSettings.hrtstart / 60).toString()
            setRemindIntervalEnabled(binding.measureLayout.functionToggle.isChecked)
        }

        // Both rulers span 30 to 180 in steps of 1 and start from the values passed in the
        // arguments.
        binding.highValueRulerView.setupRange(
            30f,
            180f,
            highValue.toFloat(),
            1f,
            10
        )
        binding.lowValueRulerView.setupRange(
            30f,
            180f,
            lowValue.toFloat(),
            1f,
            10
        )
        binding.highAlertValue.text = highValue.toString()
        binding.lowAlertValue.text = lowValue.toString()
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // The listener runs after the switch has flipped, so isChecked is the new state.
        binding.measureLayout.functionToggle.setOnClickListener {
            setRemindIntervalEnabled(binding.measureLayout.functionToggle.isChecked)
        }
        binding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The dialog allows 1 to 480 minutes and starts from the label, which only ever holds
            // integer text. The chosen value is truncated back to an integer.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1f,
                480f,
                binding.measureLayout.intervalTime.text.toString().toFloat(),
                1f,
                10,
                true
            ) {
                binding.measureLayout.intervalTime.text = it.toInt().toString()
            }
        }

        // Keeps the numeric labels in step with the rulers while they are dragged.
        binding.highValueRulerView.setOnValueChangedListener {
            binding.highAlertValue.text = it.toInt().toString()
        }
        binding.lowValueRulerView.setOnValueChangedListener {
            binding.lowAlertValue.text = it.toInt().toString()
        }

        binding.highValueRulerView.alwaysGetGesture()
        binding.lowValueRulerView.alwaysGetGesture()

        // Moves the rulers to the preset 130 and 45.
        binding.reset.setOnClickListener {
            binding.highValueRulerView.setValue(130f)
            binding.lowValueRulerView.setValue(45f)
        }

        binding.saveSetting.setOnClickListener {
            // Without a signed-in user, the save tap does nothing.
            val user = UserSession.instance.user ?: return@setOnClickListener
            val isForCustomer = !targetUid.isNullOrEmpty()
            // Read on the main thread before the task starts, from the label set by initViews or
            // the dialog.
            val interval = binding.measureLayout.intervalTime.text.toString().toInt()
            runTask(this, {
                DeviceCommands.instance.sendToggleCmd112(
                    binding.measureLayout.functionToggle.isChecked.booleanToInt(),
                    isForCustomer
                )
                if (binding.measureLayout.functionToggle.isChecked) {
                    DeviceCommands.instance.sendMinuteCmd143(interval, isForCustomer)
                }
                // The thresholds come from the rulers' current values, not from the labels.
                kotlin.run {
                    val map = hashMapOf<String, Any?>()
                    map["createUserUid"] = user.uid
                    // createUserUid is always the signed-in user; uid is whoever the settings
                    // apply to.
                    map["uid"] = if (isForCustomer) targetUid else user.uid
                    map["heartMax"] = binding.highValueRulerView.currentValue.toInt()
                    map["heartMin"] = binding.lowValueRulerView.currentValue.toInt()
                    postRequest(
                        "/user/config/update",
                        map,
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    )
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                }
                // Reached only after both device commands and the awaited upload have returned.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, {
                // The progress dialog is shown while the task runs and dismissed by the last
                // callback.
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
        binding.measureNow.setOnClickListener {
            runTask(this, {
                // Requests an immediate measurement, flagged the same way as the save path when a
                // target uid is present.
                DeviceCommands.instance.setFeatureFive(!targetUid.isNullOrEmpty())
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    /**
     * Dims the interval row to half opacity and blocks taps on it while measurement is off.
     */
    private fun setRemindIntervalEnabled(enable: Boolean) {
        binding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        binding.measureLayout.remindIntervalLayout.isEnabled = enable
    }

    override fun initBinding() = FragmentFSeriesHeartRateBinding.inflate(layoutInflater)


}
