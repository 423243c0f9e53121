/*
 * Lets the user set high and low temperature alert limits and an optional timed measurement
 * interval, either for the current user or for a target uid taken from the arguments. initViews
 * fills the controls from the cached device settings and the arguments, and initData wires the
 * listeners. Saving first sends the interval to the device through DeviceCommandService, then
 * posts the limits to the user config endpoint inside runTask, which wraps the work with a
 * progress dialog. On success the fragment returns RESULT_OK to its caller and pops itself.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.annotation.SuppressLint
import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.welvaria.za.R
import app.config.DeviceCommandService
import app.util4.Toaster
import util4.gone
import util4.isNull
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
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode

class FSeriesUploadTempSettingFragment : CommonVBFragment<FragmentFSeriesTemperatureBinding>() {

    /**
     * The 37.2 fallback applies only when arguments is null; a bundle that lacks "arg1" gives 0.0
     * from getDouble.
     */
    private val defaultHighTemp by lazy {
        arguments?.getDouble("arg1") ?: 37.2
    }

    private val defaultLowTemp by lazy {
        arguments?.getDouble("arg2") ?: 32.0
    }

    private val targetUidLazy = lazy {
        arguments?.getString("arg3")
    }

    private val extraArgLazy = lazy {
        arguments?.getString("arg4")
    }

    /**
     * A null or empty uid selects the current user's cached settings, and the user's own uid in
     * the save request.
     */
    private val targetUid get() = targetUidLazy.value

    /**
     * When reminders are off, the interval row is dimmed to half alpha and stops taking clicks.
     */
    private fun setRemindEnabled(enable: Boolean) {
        binding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        binding.measureLayout.remindIntervalLayout.isEnabled = enable
    }

    override fun initViews() {
        setViewBindingAppBar(binding.appBar)
        setTitleRes(R.string.temperature_menu)

        val isCurrent = targetUid.isNullOrEmpty()
        val devSettings = if (isCurrent) {
            DeviceSettingsCache.instance.fSettings
        } else {
            // fSettingsCopy holds the settings of the target uid being edited rather than those of
            // the current user.
            DeviceSettingsCache.instance.fSettingsCopy
        }
        val wdStart = devSettings?.wdstart
        // wdstart is in seconds and is shown in whole minutes by integer division, so 150 shows
        // "2"; a null value or one under 60 shows "1".
        binding.measureLayout.intervalTime.text =
            if (!isNull(wdStart) && wdStart!! >= 60) (wdStart / 60).toString() else "1"
        binding.measureLayout.functionToggle.isChecked = !isNull(wdStart)
        setRemindEnabled(binding.measureLayout.functionToggle.isChecked)

        binding.highAlertValue.text = defaultHighTemp.toString()
        binding.lowAlertValue.text = defaultLowTemp.toString()

        // Range is 34 to 45 in 0.1 steps, starting from the argument value.
        binding.highValueRulerView.setup(34f, 45f, defaultHighTemp.toFloat(), 0.1f, 10)

        binding.lowValueRulerView.setup(28f, 38f, defaultLowTemp.toFloat(), 0.1f, 10)

        binding.measureNow.gone()
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initData() {
        getViewBindingAppBar()?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        binding.measureLayout.functionToggle.setOnClickListener {
            setRemindEnabled(binding.measureLayout.functionToggle.isChecked)
        }
        binding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The picker runs from 1 to 480 minutes and starts at the shown value, which this
            // fragment only ever sets to integer text, so toFloat parses.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1f,
                8 * 60f,
                binding.measureLayout.intervalTime.text.toString().toFloat(),
                1f,
                10, true
            ) {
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
            // Reset restores the fixed 37.2 and 32, not the values passed in the arguments.
            binding.highValueRulerView.value = 37.2f
            binding.lowValueRulerView.value = 32f
        }

        binding.saveSetting.setOnClickListener {
            // Without a logged-in user, the save click does nothing.
            val user = UserSession.instance.user ?: return@setOnClickListener
            val forTarget = !targetUid.isNullOrEmpty()
            // The view values are read here, before runTask starts.
            val intervalMinute = binding.measureLayout.intervalTime.text.toString().toInt()
            runTask(
                this@FSeriesUploadTempSettingFragment, {
                    // interval in seconds, 0 turns the timed measurement off
                    val interval =
                        if (binding.measureLayout.functionToggle.isChecked) intervalMinute * 60 else 0
                    // The device command is sent before the config request, so the device interval
                    // has already changed even if the request then fails.
                    DeviceCommandService.startWearDetection(interval, forTarget)

                    val body = HashMap<String, Any?>()
                    body["createUserUid"] = user.uid
                    // createUserUid is always the logged-in user, while uid names whose config is
                    // updated.
                    body["uid"] = if (forTarget) targetUid else user.uid
                    body["twMax"] = binding.highValueRulerView.currentValue
                    body["twMin"] = binding.lowValueRulerView.currentValue
                    // The request tries the network and falls back to the cache on failure; if
                    // await throws, the result, toast and pop below are skipped.
                    postRequest(
                        "/user/config/update",
                        body,
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    // The caller gets RESULT_OK with no extra data.
                    setFragmentResult(Activity.RESULT_OK, null)
                    Toaster.showText(R.string.save_successful)
                    this@FSeriesUploadTempSettingFragment.pop()
                }, null, {
                    // The third lambda shows the progress dialog and the fourth dismisses it.
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                }
            )
        }
        binding.measureNow.setOnClickListener {
            runTask(
                this@FSeriesUploadTempSettingFragment, {
                    val forTarget = !targetUid.isNullOrEmpty()
                    // Passes a fixed interval of 1 instead of a value converted from minutes.
                    DeviceCommandService.startWearDetection(1, forTarget)
                    Toaster.showText(R.string.com_response_tip_measure)
                }, null, {
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                }
            )
        }
    }

    /**
     * Inflates the same layout that initBinding wraps in a binding.
     */
    override fun createContentView(): View = LayoutInflater.from(requireContext())
        .inflate(R.layout.fragment_f_series_temperature, null)

    override fun initBinding(): FragmentFSeriesTemperatureBinding =
        FragmentFSeriesTemperatureBinding.inflate(layoutInflater)
}
