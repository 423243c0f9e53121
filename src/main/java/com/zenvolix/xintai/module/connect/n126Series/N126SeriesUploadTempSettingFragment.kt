/*
 * A screen for editing body-temperature alert limits and the automatic measurement interval,
 * either for the user's own device or for the one named by the uid argument. initViews fills the
 * interval field from cached device settings and sets both rulers to the argument defaults.
 * initData then wires the controls. On save, the interval is sent to the device, the two ruler
 * values are posted to the server, and the screen returns RESULT_OK and pops itself. The interval
 * text field is read and written by the dialog, initViews and save alike.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.n126Series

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
import app.device.command.DeviceCommands
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.NumberFormatUtils
import app.util4.Toaster
import util.gone
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class N126SeriesUploadTempSettingFragment : CommonVBFragment<FragmentFSeriesTemperatureBinding>() {

    private val defaultHighTemp by lazy {
        // The 37.2 fallback applies only when there are no arguments at all; a bundle without this
        // key gives 0.0 from getDouble.
        arguments?.getDouble("arg1") ?: 37.2
    }

    private val defaultLowTemp by lazy {
        arguments?.getDouble("arg2") ?: 32.0
    }

    /**
     * Null or empty means the user's own device; any other value selects the other device and its
     * settings copy.
     */
    private val targetUid by lazy {
        arguments?.getString("arg3")
    }

    private val deviceNameProvider by lazy {
        arguments?.getString("arg4")
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        viewBinding.measureLayout.functionToggle.setOnClickListener {
            setRemindIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)
        }
        viewBinding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The picker covers 5 to 480 minutes in steps of 1, starting from the number currently
            // shown, and writes the choice back truncated to an integer.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute), 5f, 480f,
                viewBinding.measureLayout.intervalTime.text.toString().toFloat(),
                1f, 10, true
            ) { value ->
                viewBinding.measureLayout.intervalTime.text = value.toInt().toString()
            }
        }
        viewBinding.highValueRulerView.setOnValueChangedListener { value ->
            viewBinding.highAlertValue.text = value.toString()
        }
        viewBinding.lowValueRulerView.setOnValueChangedListener { value ->
            viewBinding.lowAlertValue.text = value.toString()
        }
        viewBinding.highValueRulerView.alwaysGetGesture()
        viewBinding.lowValueRulerView.alwaysGetGesture()
        // Moves the rulers to the fixed values 37.2 and 32, whatever defaults the arguments
        // supplied.
        viewBinding.reset.setOnClickListener {
            viewBinding.highValueRulerView.setValue(37.2F)
            viewBinding.lowValueRulerView.setValue(32F)
        }
        viewBinding.saveSetting.setOnClickListener {
            // Without a logged-in user the tap does nothing.
            val user = UserSession.getUser() ?: return@setOnClickListener
            val targetDevice = targetUid.let { !it.isNullOrEmpty() }
            // Parsed before the task starts; the field only ever holds an integer from initViews
            // or the picker.
            val minute = viewBinding.measureLayout.intervalTime.text.toString().toInt()
            runTask({
                // The device takes the interval in seconds; 0 turns it off
                val newInterval = if (viewBinding.measureLayout.functionToggle.isChecked) minute * 60 else 0
                // The device command runs first, so a throw here ends the task before the server
                // is updated.
                DeviceCommands.setBodyTemperatureInterval(newInterval, targetDevice)
                val map = hashMapOf<String, Any?>()
                map["createUserUid"] = user.uid
                // For example, with targetUid "abc" the record for "abc" is updated, while
                // createUserUid stays the current user's uid.
                map["uid"] = if (targetDevice) targetUid else user.uid
                map["twMax"] = viewBinding.highValueRulerView.currentValue.toDouble()
                map["twMin"] = viewBinding.lowValueRulerView.currentValue.toDouble()
                val request = postRequest(
                    "/user/config/update", map, true, false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                // The response body is ignored; the await only needs to finish without error for
                // the result, toast and pop to follow.
                request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                // The result is set before pop so the caller receives RESULT_OK once this screen
                // closes.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
        // initViews hides this button, so in practice the listener is not reachable from the UI.
        viewBinding.measureNow.setOnClickListener {
            runTask({
                val targetDevice = targetUid.let { !it.isNullOrEmpty() }
                DeviceCommands.sendDnTemperature(targetDevice)
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.temperature_menu)
        val targetUid = targetUid
        val ownDevice = targetUid.isNullOrEmpty()
        // The user's own device reads the primary cache; another device reads the copy.
        val intervalSeconds= if (ownDevice) {
            DeviceSettingsCache.n126Settings?.wdstart
        } else {
            DeviceSettingsCache.n126SettingsCopy?.wdstart
        }
        // Stored in seconds, shown in minutes (at least 1)
        viewBinding.measureLayout.intervalTime.text =
            if (NumberFormatUtils.isNullOrZero(intervalSeconds) || intervalSeconds!! < 60) "1"
            else (intervalSeconds / 60).toString()
        // The toggle is on only for a nonzero stored interval. For example, 300 s shows "5" with
        // the toggle on, 45 s shows "1" with it on, and null or 0 shows "1" with it off.
        viewBinding.measureLayout.functionToggle.isChecked = !NumberFormatUtils.isNullOrZero(intervalSeconds)
        setRemindIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)

        viewBinding.highAlertValue.text = defaultHighTemp.toString()
        viewBinding.lowAlertValue.text = defaultLowTemp.toString()
        // The high ruler spans 34–45 and the low ruler 28–38, both in 0.1 steps.
        viewBinding.highValueRulerView.initRuler(34F, 45F, defaultHighTemp.toFloat(), 0.1f, 10)
        viewBinding.lowValueRulerView.initRuler(28F, 38F, defaultLowTemp.toFloat(), 0.1f, 10)
        gone(viewBinding.measureNow)
    }

    /**
     * Only the interval row is dimmed to half alpha and disabled; the toggle itself stays usable.
     */
    private fun setRemindIntervalEnabled(enable: Boolean) {
        viewBinding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        viewBinding.measureLayout.remindIntervalLayout.isEnabled = enable
    }

    override fun initBinding(): FragmentFSeriesTemperatureBinding =
        FragmentFSeriesTemperatureBinding.inflate(layoutInflater)

}
