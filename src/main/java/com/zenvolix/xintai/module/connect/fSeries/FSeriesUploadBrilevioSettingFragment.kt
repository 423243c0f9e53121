/*
 * Screen for setting timed blood-oxygen monitoring and the low-SpO2 alert value on an F-series
 * device, either the user's own or a related device picked by a passed uid. initViews fills the
 * interval field and toggle from cached device settings and the alert ruler from the fragment
 * arguments, and initData wires the listeners. Saving first sends the interval to the device as
 * seconds, or 0 when the toggle is off. It then posts the alert minimum to the server, and only
 * after that call succeeds does it return RESULT_OK and pop the screen.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBrilevioBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import app.config.DeviceCommandService
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.gone
import util.isNullOrZero
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 定时监测
 */
class FSeriesUploadBrilevioSettingFragment: CommonVBFragment<FragmentFSeriesBrilevioBinding>() {

    /**
     * Falls back to 90 only when there are no arguments; if the bundle exists without arg1,
     * getDouble gives 0.0 and the value becomes 0.
     */
    private val initialSpo2 by lazy { arguments?.getDouble("arg1")?.toInt() ?: 90 }
    /**
     * A non-empty value selects the related-device path in three places: the settings copy, the
     * command flag and the uid sent to the server.
     */
    private val targetUid by lazy { arguments?.getString("arg2") }
    private val deviceModel by lazy { arguments?.getString("arg3") }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.brilevio_and_interval)

        // The related device reads its value from the settings copy, and the user's own device
        // reads from the main settings.
        val oxstart = if (targetUid.isNullOrEmpty()) {
            DeviceSettingsCache.getFSettings()?.oxstart
        } else {
            DeviceSettingsCache.getFSettingsCopy()?.oxstart
        }
        // oxstart is stored in seconds, since saving multiplies minutes by 60, and is shown as
        // whole minutes of at least 1: 150 gives "2", 30 gives "1", and null or 0 gives "1".
        val initInterval = if (oxstart.isNullOrZero()) "1" else "${if (oxstart!! >= 60) oxstart / 60 else 1}"
        binding.measureSetting.intervalTime.setText(initInterval)
        // The toggle starts on only when a nonzero interval is stored.
        binding.measureSetting.functionToggle.isChecked = !oxstart.isNullOrZero()
        setRemindIntervalEnabled(binding.measureSetting.functionToggle.isChecked)

        // 型号含 f6，或 F6 设备且未传目标 uid 时，隐藏间隔设置
        fun isStartFromManageDevicePage(): Boolean {
            // The match ignores case, so both "F6" and "f6" hide the interval row.
            val isRelationDevice = deviceModel?.let {
                it.contains("f6", true)
            } ?: false
            return isRelationDevice || (DeviceSettingsCache.isF6Device() && targetUid.isNullOrEmpty())
        }
        binding.measureSetting.remindIntervalLayout.visibility =
            if (isStartFromManageDevicePage()) View.GONE else View.VISIBLE

        // 提醒范围
        binding.alertRulerView.setup(70f, 100f, initialSpo2.toFloat(), 1f, 5)
        binding.alertValue.setText(initialSpo2.toString())

        // 手动测量
        gone(binding.measureNow)
    }

    /**
     * Turning the row off dims it to half alpha and makes it unclickable, but the typed interval
     * is kept and is still read on save.
     */
    private fun setRemindIntervalEnabled(enable: Boolean) {
        binding.measureSetting.remindIntervalLayout.alpha = if (enable) 1.0f else 0.5f
        binding.measureSetting.remindIntervalLayout.isEnabled = enable
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }

        binding.measureSetting.functionToggle.setOnClickListener {
            setRemindIntervalEnabled(binding.measureSetting.functionToggle.isChecked)
        }

        binding.measureSetting.remindIntervalLayout.setOnClickListener {
            // The picker limits the interval to 1 to 480 minutes and starts at the current field
            // text, parsed as a Float.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1f, 480f,
                binding.measureSetting.intervalTime.text.toString().toFloat(),
                1f, 10, true
            ) { value: Float ->
                binding.measureSetting.intervalTime.text = value.toInt().toString()
            }
        }
        // The label shows the ruler value truncated to an integer.
        binding.alertRulerView.setOnValueChangedListener {
            binding.alertValue.text = it.toInt().toString()
        }
        binding.reset.setOnClickListener {
            // Reset goes to a fixed 95, not to the value passed in arg1.
            binding.alertRulerView.setValue(95f)
        }
        binding.saveSetting.setOnClickListener {
            // With no logged-in user, the click does nothing.
            val user = UserSession.getUser() ?: return@setOnClickListener
            // The field holds minutes and is read on the main thread before the task starts.
            val interval = binding.measureSetting.intervalTime.text.toString().toInt()
            val isRelationDevice = (!targetUid.isNullOrEmpty())
            // The device command runs before the server request. If the command throws, no request
            // is sent, and the toast and pop happen only after await returns.
            runTask(block = {
                // 更新指令
                val interval = if (binding.measureSetting.functionToggle.isChecked) interval * 60 else 0
                DeviceCommandService.startBloodOxygen(interval, isRelationDevice)
                val params = hashMapOf<String, Any?>(
                    "createUserUid" to user.uid,
                    "uid" to (if (isRelationDevice) targetUid else user.uid),
                ).apply {
                    // spo2Min is taken from the ruler itself, not from the label text.
                    put("spo2Min", binding.alertRulerView.getCurrentValue().toDouble())
                }
                val request = postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showMessage(R.string.save_successful)
                pop()
            }, null, onStart = { showProgressDialog(R.string.operating) }, onFinally = { dismissProgressDialog() })
        }
        // measureNow is hidden in initViews, but its listener still sends a one-second interval
        // command.
        binding.measureNow.setOnClickListener {
            runTask(block = {
                val isRelationDevice = (!targetUid.isNullOrEmpty())
                DeviceCommandService.startBloodOxygen(1, isRelationDevice)
                Toaster.showMessage(R.string.com_response_tip_measure)
            }, null, onStart = { showProgressDialog(R.string.operating) }, onFinally = { dismissProgressDialog() })
        }
    }

    override fun initBinding(): FragmentFSeriesBrilevioBinding = FragmentFSeriesBrilevioBinding.inflate(layoutInflater)
}
