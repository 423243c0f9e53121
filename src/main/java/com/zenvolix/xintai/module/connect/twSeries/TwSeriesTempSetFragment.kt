/*
 * Lets the user set a temperature measurement interval and high and low alert thresholds, then
 * saves them. initViews fills the toggle, the interval and both rulers from cached settings and
 * arguments, and initData wires the listeners. Saving is one task: the device frequency and switch
 * are set, then a config update is posted and awaited, then the settings are reloaded. The OK
 * result and the pop come last.
 */
package com.zenvolix.xintai.module.connect.twSeries

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentTwSeriesTempSetBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.getStringRes
import device.DeviceManager
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.NumberFormatUtils
import app.util4.Toaster
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class TwSeriesTempSetFragment : CommonVBFragment<FragmentTwSeriesTempSetBinding>() {
    private val tempTypeArg by lazy {
        arguments?.getString("arg3")
    }
    private val defaultHighTempArg by lazy {
        // The 37.2 fallback applies only when there is no arguments bundle at all, because a
        // bundle without arg1 gives 0.0.
        arguments?.getDouble("arg1") ?: 37.2
    }
    private val defaultLowTempArg by lazy {
        arguments?.getDouble("arg2") ?: 32.0
    }

    override fun initBinding(): FragmentTwSeriesTempSetBinding {
        return FragmentTwSeriesTempSetBinding.inflate(layoutInflater)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        viewBinding.measureLayout.functionToggle.setOnCheckedChangeListener { _, isChecked ->
            setInputsEnabled(isChecked)
        }
        viewBinding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The ruler spans 5 to 300 minutes in steps of 5 and starts from the shown interval.
            // initViews always sets that text to digits, so the parse gets a number.
            RulerDialogFragment.show(parentFragmentManager, getStringRes(R.string.choose_interval_time), getStringRes(R.string.minute), 5f, 300f, viewBinding.measureLayout.intervalTime.text.toString().toFloat(), 5f, 10, true) {
                viewBinding.measureLayout.intervalTime.text = it.toInt().toString()
            }
        }

        viewBinding.highValueRulerView.setOnValueChangedListener {
            viewBinding.highAlertValue.text = it.toString()
        }

        viewBinding.lowValueRulerView.setOnValueChangedListener {
            viewBinding.lowAlertValue.text = it.toString()
        }

        viewBinding.highValueRulerView.alwaysGetGesture()
        viewBinding.lowValueRulerView.alwaysGetGesture()

        viewBinding.reset.setOnClickListener {
            // Restores the fallback defaults, not the values that were passed in as arguments.
            viewBinding.highValueRulerView.setValue(37.2f)
            viewBinding.lowValueRulerView.setValue(32f)
        }

        viewBinding.saveSetting.setOnClickListener {
            // A toggle that is off sends 0 as the interval. Otherwise the shown minutes are sent,
            // for example 10.
            val measureInterval = if (viewBinding.measureLayout.functionToggle.isChecked) viewBinding.measureLayout.intervalTime.text.toString().toInt() else 0
            runTask({
                    // A non-empty arg3 is the flag for both device calls, matching the
                    // live-versus-copy choice in initViews.
                    val hasTempType = !tempTypeArg.isNullOrEmpty()
                    DeviceManager.setTempFrequency(hasTempType, measureInterval)
                    DeviceManager.setTempTestSwitch(hasTempType, if (viewBinding.measureLayout.functionToggle.isChecked) 1 else 0)

                    val params = HashMap<String, Any?>()
                    params["createUserUid"] = UserSession.getUser()?.uid
                    params["uid"] = UserSession.getUser()?.uid
                    params["twMax"] = viewBinding.highValueRulerView.getCurrentValue()
                    params["twMin"] = viewBinding.lowValueRulerView.getCurrentValue()
                    // Thresholds are posted only after both device calls return. With this cache
                    // mode, a failed network request falls back to the cache.
                    postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                        .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                        .await()
                    DeviceManager.loadDeviceSettings()

                    // The result, toast and pop happen only if every step above finished without
                    // throwing, while the progress dialog is dismissed either way.
                    setFragmentResult(Activity.RESULT_OK, null)
                    Toaster.showText(R.string.save_successful)
                    pop()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                }
            )
        }
    }

    private fun setInputsEnabled(isEnable: Boolean) {
        viewBinding.measureLayout.remindIntervalLayout.isEnabled = isEnable
        viewBinding.measureLayout.remindIntervalLayout.alpha = if (isEnable) 1f else 0.5f
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.temperature_menu)

        // Without a temp type the live settings are read, otherwise the copied ones; a missing
        // value falls back to 300, shown as 5.
        val temperatureFrequency = if (tempTypeArg.isNullOrEmpty()) DeviceSettingsCache.getTwSettings()?.wdstart ?: 300 else DeviceSettingsCache.getTwSettingsCopy()?.wdstart ?: 300
        // The value is divided by 60 with integer division. For example, 600 gives 10, while 120
        // gives 2, which is outside 5..300, so "5" is shown. A value of 0 also shows "5".
        viewBinding.measureLayout.intervalTime.text = if (temperatureFrequency / 60 in 5..300) (temperatureFrequency / 60).toString() else "5"
        // The toggle is off only for a zero frequency, and the interval row is then dimmed and
        // disabled to match.
        viewBinding.measureLayout.functionToggle.isChecked = !NumberFormatUtils.isZero(temperatureFrequency)
        setInputsEnabled(viewBinding.measureLayout.functionToggle.isChecked)

        viewBinding.highAlertValue.text = defaultHighTempArg.toString()
        viewBinding.lowAlertValue.text = defaultLowTempArg.toString()

        // The high ruler covers 34 to 45 and the low ruler 28 to 38, both in 0.1 steps.
        viewBinding.highValueRulerView.setupRange(34f, 45f, defaultHighTempArg.toFloat(), 0.1f, 10)
        viewBinding.lowValueRulerView.setupRange(28f, 38f, defaultLowTempArg.toFloat(), 0.1f, 10)
    }
}
