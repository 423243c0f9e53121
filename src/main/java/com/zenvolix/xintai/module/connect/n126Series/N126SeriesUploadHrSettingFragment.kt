/*
 * Lets the user edit heart-rate settings for their own device, or for a bound target when a target
 * UID is passed. The settings are a periodic measurement interval and high and low alert
 * thresholds. initViews loads the cached interval and the threshold arguments into the views.
 * initData wires the listeners: the rulers mirror their values into text fields, and the interval
 * dialog writes into intervalTime, which the save handler later reads. Saving sends the interval
 * to the device, posts the thresholds to the server, then reports success and closes.
 */
package com.zenvolix.xintai.module.connect.n126Series

import android.annotation.SuppressLint
import app.device.command.DeviceCommands
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.NumberFormatUtils
import app.util4.Toaster
import util.gone
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesHeartRateBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.getStringRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class N126SeriesUploadHrSettingFragment : CommonVBFragment<FragmentFSeriesHeartRateBinding>() {
    /**
     * Bundle.getInt returns 0 for a missing key, so the 80 and 60 defaults apply only when there
     * are no arguments at all.
     */
    private val maxHeartRate by lazy { arguments?.getInt("arg1") ?: 80 }
    private val minHeartRate by lazy { arguments?.getInt("arg2") ?: 60 }
    private val targetUid by lazy { arguments?.getString("arg3") }         //绑定目标的UID
    private val extraArg by lazy { arguments?.getString("arg4") }

    override fun initBinding() = FragmentFSeriesHeartRateBinding.inflate(layoutInflater)

    override fun initViews() {
        setViewBindingAppBar(binding.appBarBinding)
        setTitle(getString(R.string.heart_rate_menu))
        // An empty or null target UID reads the own device's cached settings; otherwise it reads
        // the copy kept for the bound target.
        val hrInterval =
            if (targetUid.isNullOrEmpty()) DeviceSettingsCache.instance.getN126Settings()?.hrtstart else DeviceSettingsCache.instance.getN126SettingsCopy()?.hrtstart
        // The cached value is in seconds and is shown in whole minutes: 300 gives 5, 90 gives 1 by
        // integer division, and null, 0 or anything under 60 shows 1.
        val intervalMin = if (NumberFormatUtils.isNullOrZero(hrInterval) || hrInterval!! < 60) 1 else hrInterval / 60
        binding.measureLayout.intervalTime.setText(intervalMin.toString())
        // A zero interval means measurement is off, which matches the 0 the save handler sends
        // when the toggle is unchecked.
        binding.measureLayout.functionToggle.isChecked =
            !NumberFormatUtils.isNullOrZero(hrInterval)
        updateRemindInterval(binding.measureLayout.functionToggle.isChecked)
        binding.highValueRulerView.setup(30f, 180f, maxHeartRate, 1f, 10)
        binding.lowValueRulerView.setup(30f, 180f, minHeartRate, 1f, 10)
        binding.highAlertValue.setText(maxHeartRate.toString())
        binding.lowAlertValue.setText(minHeartRate.toString())
        gone(binding.measureNow)
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.measureLayout.functionToggle.setOnClickListener {
            updateRemindInterval(binding.measureLayout.functionToggle.isChecked)
        }
        binding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The dialog opens at the current text value, and its picked value is written back
            // into the same field.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                5f,
                8 * 60f,
                binding.measureLayout.intervalTime.text.toString().toFloat(),
                1f,
                10,
                true
            ) {
                // The picked float is truncated to whole minutes.
                binding.measureLayout.intervalTime.setText(it.toInt().toString())
            }
        }
        binding.highValueRulerView.setOnValueChangedListener {
            binding.highAlertValue.text = it.toInt().toString()
        }
        binding.lowValueRulerView.setOnValueChangedListener {
            binding.lowAlertValue.text = it.toInt().toString()
        }
        binding.highValueRulerView.alwaysGetGesture()
        binding.lowValueRulerView.alwaysGetGesture()
        binding.reset.setOnClickListener {
            // Reset uses 130 and 45, not the 80 and 60 argument defaults.
            binding.highValueRulerView.value = 130f
            binding.lowValueRulerView.value = 45f
        }
        binding.saveSetting.setOnClickListener {
            val user = UserSession.instance.user ?: return@setOnClickListener
            // A non-empty target UID routes both the device command and the server update to the
            // bound target.
            val isBindSetting = !targetUid.isNullOrEmpty()
            val interval = binding.measureLayout.intervalTime.text.toString().toInt()
            // Each step inside block runs in order. The fragment result, the toast and pop are
            // reached only if the device command and the awaited request both return without
            // throwing.
            runTask(
                this,
                block = {
                    val time = if (binding.measureLayout.functionToggle.isChecked) interval * 60 else 0
                    DeviceCommands.setHeartRateInterval(time, isBindSetting)
                    val params = HashMap<String, Any>().apply {
                        // The creator is always the logged-in user, while uid is the target when a
                        // bound target is set.
                        this["createUserUid"] = user.uid
                        this["uid"] = if (isBindSetting) targetUid!! else user.uid
                        // The thresholds come from the rulers' currentValue, not from the mirrored
                        // text fields.
                        this["heartMax"] = binding.highValueRulerView.currentValue.toInt()
                        this["heartMin"] = binding.lowValueRulerView.currentValue.toInt()
                    }
                    postRequest(
                        "/user/config/update",
                        params,
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    setFragmentResult(
                        -1,
                        null
                    )
                    Toaster.toastCenter(R.string.save_successful)
                    pop()
                },
                onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                }
            )
        }
        binding.measureNow.setOnClickListener {
            runTask(
                this,
                block = {
                    val isBindSetting = !targetUid.isNullOrEmpty()
                    DeviceCommands.sendDnHeartRate(isBindSetting)
                    Toaster.toastCenter(R.string.com_response_tip_measure)

                },
                onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                }
            )
        }
    }

    private fun updateRemindInterval(enable: Boolean) {
        // When disabled, the row is dimmed and stops taking clicks, so the interval dialog cannot
        // open.
        binding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        binding.measureLayout.remindIntervalLayout.isEnabled = enable
    }
}
