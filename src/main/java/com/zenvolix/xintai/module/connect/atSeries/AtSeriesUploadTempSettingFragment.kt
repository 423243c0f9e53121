/*
 * Edits the temperature alert thresholds and the periodic measurement interval, either for the
 * signed-in user or, when a target uid is passed in the arguments, for that uid. initViews fills
 * the UI from cached device settings and the arguments, and initData attaches the listeners.
 * Saving sends the interval to the device, then posts the thresholds to the server, then returns
 * RESULT_OK and pops. Both device actions run through runTask, which shows a progress dialog on
 * start and dismisses it in onFinally. The interval is shown in minutes but sent and cached in
 * seconds.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.atSeries

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import androidx.transition.TransitionManager
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesTemperatureBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.stringRes
import app.device.DeviceCommandSender
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.isUnSet
import util.visible
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class AtSeriesUploadTempSettingFragment : CommonVBFragment<FragmentFSeriesTemperatureBinding>() {

    private val targetUid: String?
            by lazy { arguments?.getString("arg3") }
    /**
     * The 37.2 fallback applies only when there are no arguments at all; if there is a bundle
     * without the key, Bundle.getDouble returns 0.0.
     */
    private val defaultHighTemp: Double
            by lazy { arguments?.getDouble("arg1") ?: 37.2 }
    private val defaultLowTemp: Double
            by lazy { arguments?.getDouble("arg2") ?: 32.0 }
    private val extraArgument: String?
            by lazy { arguments?.getString("arg4") }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.temperature_menu)
        // An empty or null target uid reads the user's own cached settings, and any other value
        // reads the copy.
        val periodicM = if (targetUid.isNullOrEmpty()) {
            DeviceSettingsCache.atSettings?.wdstart
        } else {
            DeviceSettingsCache.atSettingsCopy?.wdstart
        }
        // The cached value is in seconds and integer-divided into minutes. For example, 900 shows
        // "15" and 330 shows "5". An unset value or anything under 300 seconds shows the 5-minute
        // minimum.
        binding.measureLayout.intervalTime.text =
            if (periodicM.isUnSet() || periodicM!! < 5 * 60) "5" else (periodicM / 60).toString()
        // The toggle starts on only when an interval is stored.
        binding.measureLayout.functionToggle.isChecked = !periodicM.isUnSet()
        setReminderVisible(binding.measureLayout.functionToggle.isChecked)

        binding.highAlertValue.text = defaultHighTemp.toString()
        binding.lowAlertValue.text = defaultLowTemp.toString()
        // High threshold ruler covers 34 to 45 in steps of 0.1.
        binding.highValueRulerView.initRuler(
            34f,
            45f,
            defaultHighTemp.toFloat(),
            0.1f,
            10
        )
        // Low threshold ruler covers 28 to 38 in steps of 0.1.
        binding.lowValueRulerView.initRuler(
            28f,
            38f,
            defaultLowTemp.toFloat(),
            0.1f,
            10
        )
        binding.measureNow.visible()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.measureLayout.functionToggle.setOnClickListener {
            setReminderVisible(binding.measureLayout.functionToggle.isChecked)
        }
        binding.measureLayout.remindIntervalLayout.setOnClickListener {
            val minTime = 5F
            // The upper bound is 480 minutes, which is eight hours.
            val maxTime = 8 * 60F
            RulerDialogFragment.show(
                parentFragmentManager,
                stringRes(R.string.choose_interval_time),
                stringRes(R.string.minute),
                minTime,
                maxTime,
                binding.measureLayout.intervalTime.text.toString().toFloat(),
                1F,
                10,
                true,
            ) {
                // The picked float is truncated to whole minutes.
                binding.measureLayout.intervalTime.text = it.toInt().toString()
            }
        }
        binding.highValueRulerView.setOnValueChangedListener {
            binding.highAlertValue.text = it.toString()
        }
        binding.lowValueRulerView.setOnValueChangedListener {
            binding.lowAlertValue.text = it.toString()
        }
        binding.highValueRulerView.alwaysGetGesture()
        binding.lowValueRulerView.alwaysGetGesture()
        binding.reset.setOnClickListener {
            // Reset restores the fixed defaults, not the values passed in the arguments.
            binding.highValueRulerView.setValue(37.2F)
            binding.lowValueRulerView.setValue(32.0F)
        }

        binding.saveSetting.setOnClickListener { _ ->
            val user = UserSession.user ?: return@setOnClickListener
            val isAgent = targetUid.isNullOrEmpty().not()
            // Read on the calling thread before the task starts.
            val interval = binding.measureLayout.intervalTime.text.toString().toInt()
            runTask({
                // When the toggle is off, 0 is sent. When it is on, 15 minutes becomes 900
                // seconds.
                val intervalS = if (binding.measureLayout.functionToggle.isChecked) {
                    interval * 60
                } else {
                    0
                }
                // The device command runs first, so if it throws, the server request below is
                // never reached.
                DeviceCommandSender.sendHtInterval(intervalS, isAgent)
                val body = hashMapOf<String, Any>().apply {
                    this["createUserUid"] = user.uid
                    // createUserUid is always the signed-in user, while uid names whose config is
                    // updated.
                    this["uid"] = if (isAgent) targetUid!! else user.uid
                    this["twMax"] = binding.highValueRulerView.currentValue.toDouble()
                    this["twMin"] = binding.lowValueRulerView.currentValue.toDouble()
                }
                val request = postRequest(
                    "/user/config/update",
                    body,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                // await suspends until the response is parsed, so the result, toast and pop below
                // happen only after a successful save.
                request.toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.show(R.string.save_successful)
                pop()
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }

        binding.measureNow.setOnClickListener {
            runTask({
                val isAgent = targetUid.isNullOrEmpty().not()
                DeviceCommandSender.sendStsType5Command(isAgent)
                Toaster.show(R.string.com_response_tip_measure)
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    private fun setReminderVisible(visible: Boolean) {
        // Starting the transition before changing visibility animates the layout change.
        binding.settingLayout.let {
            TransitionManager.beginDelayedTransition(it)
        }
        binding.measureLayout.remindIntervalLayout.visibility =
            if (visible) View.VISIBLE else View.GONE
        // Disabled while hidden so that it stops reacting to clicks.
        binding.measureLayout.remindIntervalLayout.isEnabled = visible
    }

    override fun initBinding(): FragmentFSeriesTemperatureBinding =
        FragmentFSeriesTemperatureBinding.inflate(layoutInflater)

}
