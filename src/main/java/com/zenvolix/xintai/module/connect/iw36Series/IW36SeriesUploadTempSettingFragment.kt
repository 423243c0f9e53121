/*
 * Lets the user set temperature alert limits and an automatic measurement interval for a device,
 * then pushes them to the device and the server. initViews fills the screen from fragment
 * arguments and the cached device settings. initData wires up the listeners. The save handler
 * writes the toggle and ruler values into the host activity's alert config and the cached upload
 * settings, sends both as device commands, then posts the limits to the server. The cache entry is
 * chosen by whether a non-empty target uid was passed: the copy when one was given, the main
 * settings otherwise.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.annotation.SuppressLint
import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesTemperatureBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.getStringRes
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.NumberFormatUtils
import app.util4.Toaster
import device.command.DeviceCommandSender
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class IW36SeriesUploadTempSettingFragment :
    CommonVBFragment<FragmentFSeriesTemperatureBinding>() {

    /**
     * Target user id; null or empty means the settings are the signed-in user's own.
     */
    private val uidLazy = lazy { arguments?.getString("arg3") }
    private val uid: String? get() = uidLazy.value
    /**
     * The fallback applies only when the fragment has no arguments bundle at all.
     */
    private val highTempDefault = lazy { arguments?.getDouble("arg1") ?: 37.2 }
    private val highTemp: Double get() = highTempDefault.value
    private val lowTempDefault = lazy { arguments?.getDouble("arg2") ?: 32.0 }
    private val lowTemp: Double get() = lowTempDefault.value

    override fun initBinding(): FragmentFSeriesTemperatureBinding {
        return FragmentFSeriesTemperatureBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.temperature_menu)

        val iw36SeriesDeviceSettings =
            if (uid.isNullOrEmpty()) DeviceSettingsCache.instance.iw36Settings else DeviceSettingsCache.instance.iw36SettingsCopy

        // wdstart is in seconds; the interval is shown in minutes, "10" when unset or below 600
        val intervalSeconds = iw36SeriesDeviceSettings?.wdstart
        // Example: wdstart 1800 shows "30"; wdstart 300 shows "10" even though the toggle below is
        // still checked.
        viewBinding.measureLayout.intervalTime.text =
            if (!NumberFormatUtils.isNullOrZero(intervalSeconds) && intervalSeconds!! >= 600) {
                (intervalSeconds / 60).toString()
            } else {
                "10"
            }
        // The toggle reflects only whether an interval is set, so any non-zero wdstart turns it
        // on.
        viewBinding.measureLayout.functionToggle.isChecked = !NumberFormatUtils.isNullOrZero(intervalSeconds)
        // Dims and locks the interval row to match the toggle before any click happens.
        setIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)
        viewBinding.highAlertValue.text = highTemp.toString()
        viewBinding.lowAlertValue.text = lowTemp.toString()

        // Each ruler starts at the argument value, so the labels set just above agree with the
        // rulers.
        viewBinding.highValueRulerView.setup(34f, 45f, highTemp.toFloat(), 0.1f, 10)
        viewBinding.lowValueRulerView.setup(28f, 38f, lowTemp.toFloat(), 0.1f, 10)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.measureLayout.functionToggle.setOnClickListener {
            setIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)
        }

        viewBinding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The dialog offers 10 to 480 minutes and opens at the current label. The label always
            // holds an integer string from initViews or this callback, so it parses as a float.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                10f,
                480f,
                viewBinding.measureLayout.intervalTime.text.toString().toFloat(),
                10f, 6, true
            ) {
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

        // Restores the same defaults used as the argument fallbacks.
        viewBinding.reset.setOnClickListener {
            viewBinding.highValueRulerView.setValue(37.2f)
            viewBinding.lowValueRulerView.setValue(32f)
        }

        viewBinding.saveSetting.setOnClickListener {
            // Saving does nothing when no user is signed in.
            val user = UserSession.instance.user ?: return@setOnClickListener
            val isOrderBySelf = uid?.isNotEmpty() ?: false
            // The interval is read as a whole number of minutes before the task starts.
            val intervalMinutes = viewBinding.measureLayout.intervalTime.text.toString().toInt()

            // The third lambda shows the progress dialog and the fourth dismisses it around the
            // task.
            runTask({
                // The host must be IW36SeriesDeviceSettingActivity, or this cast throws.
                val alertConfig =
                    (supportActivity as IW36SeriesDeviceSettingActivity).alertConfig
                alertConfig?.twSwitch = if (viewBinding.measureLayout.functionToggle.isChecked) 1 else 0
                alertConfig?.twMax = viewBinding.highValueRulerView.getCurrentValue().toDouble()
                alertConfig?.twMin = viewBinding.lowValueRulerView.getCurrentValue().toDouble()
                // The alert command is sent only when both the config and its command exist.
                alertConfig?.toIW36AlertConfigCommand()?.run {
                    DeviceCommandSender.sendCommand(isOrderBySelf, this)
                }

                // Uses the same cache choice as initViews, so the interval written here is the one
                // shown when the screen reopens.
                val iw36SeriesDeviceSettings =
                    if (isOrderBySelf) DeviceSettingsCache.instance.iw36SettingsCopy else DeviceSettingsCache.instance.iw36Settings
                // Example: 30 minutes stores 1800 seconds. Turning the toggle off stores 0, which
                // unchecks the toggle on the next open (see initViews).
                iw36SeriesDeviceSettings?.wdstart =
                    if (viewBinding.measureLayout.functionToggle.isChecked) {
                        intervalMinutes * 60
                    } else {
                        0
                    }
                iw36SeriesDeviceSettings?.toIW36UploadConfigCommand()?.run {
                    DeviceCommandSender.sendCommand(isOrderBySelf, this)
                }

                val map = HashMap<String, Any?>()
                map["createUserUid"] = user.uid
                // The limits are saved against the target user when one was given, and against the
                // signed-in user otherwise.
                map["uid"] = if (isOrderBySelf) uid else user.uid
                map["twMax"] = viewBinding.highValueRulerView.getCurrentValue().toDouble()
                map["twMin"] = viewBinding.lowValueRulerView.getCurrentValue().toDouble()

                postRequest(
                    "/user/config/update", map, true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                // The result, toast and pop run only after the server request has returned.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }

        viewBinding.measureNow.setOnClickListener {
            runTask({
                val isOrderBySelf = uid?.isNotEmpty() ?: false
                // Asks the device for an immediate measurement, routed by the same own-or-other
                // flag used when saving.
                DeviceCommandSender.sendCommand05_01(isOrderBySelf)
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    private fun setIntervalEnabled(enable: Boolean) {
        // A disabled row is drawn at half opacity and ignores clicks.
        viewBinding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        viewBinding.measureLayout.remindIntervalLayout.isEnabled = enable
    }
}
