/*
 * Lets the user edit high and low heart-rate alert thresholds, a systolic blood-pressure alert
 * threshold, and a periodic-measurement switch with its interval, either for the logged-in user or
 * for another user given by uid. initViews fills the controls from the fragment arguments and from
 * one of two cached device-setting objects. initData wires the controls: each ruler mirrors its
 * value into a text field, and save sends a device command and then posts the thresholds to the
 * server. A separate button asks the device for an immediate measurement.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentJiaiSeriesUploadHrBpSettingBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.getStringRes
import app.device.binding.DeviceCommands
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.isNullOrBeZero

class JiAiFSeriesUploadHrAndBPSettingFragment :
    CommonVBFragment<FragmentJiaiSeriesUploadHrBpSettingBinding>() {
    /**
     * The fallback applies only when there are no arguments at all; with a Bundle that lacks the
     * key, Bundle.getInt returns 0 instead.
     */
    private val highHeartRate: Int by lazy { arguments?.getInt("arg1") ?: 70 }
    private val lowHeartRate: Int by lazy { arguments?.getInt("arg2") ?: 70 }
    private val systolicMax: Int by lazy { arguments?.getInt("arg3") ?: 120 }
    /**
     * A non-empty uid means another user's settings are being edited; this picks the copy cache
     * below and sets the other-user flag sent to the device.
     */
    private val uid: String? by lazy { arguments?.getString("arg4") }

    override fun initBinding(): FragmentJiaiSeriesUploadHrBpSettingBinding {
        return FragmentJiaiSeriesUploadHrBpSettingBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        titleRes = R.string.hr_and_bp_frequency
        val vBldstart = if (uid.isNullOrEmpty()) {
            DeviceSettingsCache.jiAiSettings?.bldstart
        } else {
            DeviceSettingsCache.jiAiSettingsCopy?.bldstart
        }
        // Cached values of 600 or more are divided by 60, so 1800 shows "30"; null, zero or
        // anything below 600, such as 300, shows "10".
        binding.measureSetting.intervalTime.setText(
            if (vBldstart.isNullOrBeZero()) "10" else (if (vBldstart!! >= 600) (vBldstart / 60).toString() else "10")
        )
        // The switch starts on only when the cached value is non-null and non-zero.
        binding.measureSetting.functionToggle.isChecked = !vBldstart.isNullOrBeZero()
        setMeasureEnabled(binding.measureSetting.functionToggle.isChecked)
        binding.highAlertValue.setText(highHeartRate.toString())
        binding.lowAlertValue.setText(lowHeartRate.toString())
        binding.bpAlertValue.setText(systolicMax.toString())
        // Both heart-rate rulers span 30 to 180 in steps of 1, while the pressure ruler spans 40
        // to 180.
        binding.highHrRulerView.initRange(30f, 180f, highHeartRate.toFloat(), 1f, 10)
        binding.lowHrRulerView.initRange(30f, 180f, lowHeartRate.toFloat(), 1f, 10)
        binding.bpRulerView.initRange(40f, 180f, systolicMax.toFloat(), 1f, 10)
        binding.highHrRulerView.alwaysGetGesture()
        binding.lowHrRulerView.alwaysGetGesture()
        binding.bpRulerView.alwaysGetGesture()
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.measureSetting.functionToggle.setOnClickListener {
            setMeasureEnabled(binding.measureSetting.functionToggle.isChecked)
        }
        binding.highHrRulerView.setOnValueChangedListener {
            binding.highAlertValue.setText(it.toInt().toString())
        }
        binding.lowHrRulerView.setOnValueChangedListener {
            binding.lowAlertValue.setText(it.toInt().toString())
        }
        binding.bpRulerView.setOnValueChangedListener {
            binding.bpAlertValue.setText(it.toInt().toString())
        }
        // The dialog offers 10 to 480 minutes and starts from the text currently shown, which must
        // parse as a number.
        binding.measureSetting.remindIntervalLayout.setOnClickListener {
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                10f,
                480f,
                binding.measureSetting.intervalTime.text.toString().toFloat(),
                10f,
                6,
                true
            ) {
                // Writing the pick back as integer text keeps the later toInt call on save from
                // failing.
                binding.measureSetting.intervalTime.setText(it.toInt().toString())
            }
        }
        // Reset moves only the three threshold rulers; the switch and interval are left as they
        // are.
        binding.reset.setOnClickListener {
            binding.highHrRulerView.setValue(130f)
            binding.lowHrRulerView.setValue(45f)
            binding.bpRulerView.setValue(135f)
        }
        binding.saveSetting.setOnClickListener {
            // Nothing happens on save when no user is logged in.
            UserSession.user?.let { user ->
                val toggle = if (binding.measureSetting.functionToggle.isChecked) 1 else 0
                val isOtherUser = uid.isNullOrEmpty()
                    .not()
                val interval = binding.measureSetting.intervalTime.text.toString().toInt()
                // The device command runs first, so the server update, the success toast and
                // closing the fragment come only after it returns; the progress dialog is
                // dismissed whatever the outcome.
                runTask({
                    DeviceCommands.setFallDetection(toggle, interval, isOtherUser)
                    // createUserUid is always the logged-in user, and uid is the user being
                    // edited. The thresholds come from the rulers, not from the text fields.
                    postRequest(
                        "/user/config/update",
                        hashMapOf(
                            "createUserUid" to user.uid,
                            "uid" to if (isOtherUser) uid else user.uid,
                            "heartMax" to binding.highHrRulerView.getCurrentValue().toInt(),
                            "heartMin" to binding.lowHrRulerView.getCurrentValue().toInt(),
                            "sbpMax" to binding.bpRulerView.getCurrentValue().toInt(),
                        ),
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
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
                // Passes the same other-user flag as the save path.
                DeviceCommands.requestStatusBpxy(uid.isNullOrEmpty().not())
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    /**
     * Turning the switch off dims the interval row to half opacity and blocks taps on it, but save
     * still sends the shown interval along with a toggle of 0.
     */
    private fun setMeasureEnabled(enable: Boolean) {
        binding.measureSetting.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        binding.measureSetting.remindIntervalLayout.isEnabled = enable
    }
}
