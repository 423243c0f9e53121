/*
 * Edits a device's temperature settings: a reminder toggle with an interval in minutes, and high
 * and low alert values picked on two rulers. initViews seeds the toggle and interval from the
 * cached W settings and seeds the rulers from the fragment arguments, and initData wires the
 * listeners. Saving sends a toggle command, sends an interval command only when the toggle is on,
 * posts the ruler values to "/user/config/update", then returns RESULT_OK and pops. A non-empty
 * "arg3" uid marks every command and the post as applying to another user.
 */
package com.zenvolix.xintai.module.connect.wSeries

import android.app.Activity
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesTemperatureBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.getStringRes
import app.device3.DeviceCommands
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.isZero

class WSeriesUploadTempSettingFragment : CommonVBFragment<FragmentFSeriesTemperatureBinding>() {

    /**
     * When non-empty, commands are sent with isOther true and the post uses this uid as "uid"
     * instead of the logged-in user's.
     */
    private val uidArgument by lazy { arguments?.getString("arg3") }

    /**
     * Bundle.getDouble returns 0.0 for a missing key, so the 37.2 fallback applies only when
     * arguments itself is null.
     */
    private val highTempDefault by lazy { arguments?.getDouble("arg1") ?: 37.2 }
    /**
     * As with the high value, 32.0 is used only when there are no arguments at all.
     */
    private val lowTempDefault by lazy { arguments?.getDouble("arg2") ?: 32.0 }

    override fun initBinding() = FragmentFSeriesTemperatureBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.temperature_menu)

        // With no cached settings, the toggle and interval keep whatever the layout starts with.
        DeviceSettingsCache.instance.getWSettings()?.let {
            binding.measureLayout.functionToggle.isChecked = !it.wdstart.isZero()
            // Anything under 60, zero included, shows as 1; otherwise the value divided by 60 is
            // shown, so 300 becomes 5. Later code parses this text as a number, so it must stay
            // numeric.
            binding.measureLayout.intervalTime.text = if (it.wdstart < 60) "1" else "${it.wdstart / 60}"
            // Setting isChecked in code does not run the click listener, so the interval row's
            // enabled state is synced here by hand.
            updateRemindIntervalEnabled(binding.measureLayout.functionToggle.isChecked)
        }

        binding.highAlertValue.text = "$highTempDefault"
        binding.lowAlertValue.text = "$lowTempDefault"

        binding.highValueRulerView
            .setup(
                34f,
                45f,
                highTempDefault.toFloat(),
                0.1f,
                10
            )

        binding.lowValueRulerView.setup(
            28f,
            38f,
            lowTempDefault.toFloat(),
            0.1f,
            10
        )
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        // The click arrives after the toggle has flipped, so isChecked is already the new state.
        binding.measureLayout.functionToggle.setOnClickListener {
            updateRemindIntervalEnabled(binding.measureLayout.functionToggle.isChecked)
        }

        // The dialog opens at the current interval text, and its result is written back as a whole
        // number, so 12.0 becomes "12" and the toInt parse on save succeeds.
        binding.measureLayout.remindIntervalLayout.setOnClickListener {
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1f, 480f,
                binding.measureLayout.intervalTime.text.toString().toFloat(),
                1f, 10, true
            ) {
                binding.measureLayout.intervalTime.text = "${it.toInt()}"
            }
        }

        // The labels follow the rulers, but saving reads each ruler's currentValue, not the label
        // text.
        binding.highValueRulerView.setOnValueChangedListener {
            binding.highAlertValue.text = "$it"
        }
        binding.lowValueRulerView.setOnValueChangedListener {
            binding.lowAlertValue.text = "$it"
        }

        binding.highValueRulerView.alwaysGetGesture()
        binding.lowValueRulerView.alwaysGetGesture()

        // These are the same values as the fallbacks, not the values passed in as arguments.
        binding.reset.setOnClickListener {
            binding.highValueRulerView.setValue(37.2f)
            binding.lowValueRulerView.setValue(32f)
        }

        binding.saveSetting.setOnClickListener {
            // If no user is logged in, the click does nothing.
            UserSession.instance.getUser()?.let { user ->
                val isOther = !uidArgument.isNullOrEmpty()
                val interval = binding.measureLayout.intervalTime.text.toString().toInt()
                runTask({
                    // The steps run in order, and a step that throws stops every step after it.
                    DeviceCommands.instance.sendToggleCmd144(
                        binding.measureLayout.functionToggle.isChecked.booleanToInt(),
                        isOther
                    )
                    if (binding.measureLayout.functionToggle.isChecked) {
                        DeviceCommands.instance.sendMinuteCmd142(
                            interval, isOther
                        )
                    }
                    // Wait for the server response, parsed as a plain object
                    postRequest(
                        method = "/user/config/update",
                        params = hashMapOf(
                            "createUserUid" to user.uid,
                            "uid" to if (isOther) uidArgument else user.uid,
                            "twMax" to binding.highValueRulerView.currentValue,
                            "twMin" to binding.lowValueRulerView.currentValue,
                        ),
                        enableEncrypt = true,
                        enableCache = false,
                        cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    // The result, toast and pop happen only after the server reply has been
                    // awaited.
                    setFragmentResult(Activity.RESULT_OK, null)
                    Toaster.showText(R.string.save_successful)
                    pop()
                }, null, onStart = {
                    showProgressDialog(R.string.operating)
                }, onFinally = {
                    dismissProgressDialog()
                })
            }
        }

        binding.measureNow.setOnClickListener {
            runTask({
                val isOther = !uidArgument.isNullOrEmpty()
                // This needs no user check, unlike save.
                DeviceCommands.instance.setFeatureTen(isOther)
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    /**
     * When off, the row is dimmed to half alpha and disabled, so the interval dialog cannot open.
     */
    private fun updateRemindIntervalEnabled(enable: Boolean) {
        binding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        binding.measureLayout.remindIntervalLayout.isEnabled = enable
    }

}
