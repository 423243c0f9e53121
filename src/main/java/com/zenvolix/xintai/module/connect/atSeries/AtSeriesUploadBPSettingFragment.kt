/*
 * Lets the user set a blood-pressure alert threshold and a periodic measurement interval on a
 * device, for the session user or for another user whose uid comes in as an argument. initViews
 * fills the views from cached device settings, and initData wires the listeners. Saving first
 * sends the interval to the device, then posts the threshold to the server, and closes the screen
 * once the request completes. Both device tasks show a progress dialog while they run.
 */
package com.zenvolix.xintai.module.connect.atSeries

import android.app.Activity
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBloodPressureBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import app.device.DeviceCommandSender
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.NumberFormatUtils
import app.util4.Toaster
import app.util4.visible
import app.session2.DeviceSettingsCache
import app.session2.UserSession

class AtSeriesUploadBPSettingFragment : CommonVBFragment<FragmentFSeriesBloodPressureBinding>() {


    /**
     * Starting threshold. The 120 fallback applies only when there are no arguments at all, since
     * Bundle.getInt returns 0 for a missing key.
     */
    private val defaultSbpMax by lazy {
        arguments?.getInt("arg1") ?: 120
    }
    /**
     * A non-empty value makes the screen read the copied settings cache and send device commands
     * flagged for another user.
     */
    private val targetUid by lazy {
        arguments?.getString("arg2")
    }
    private val thirdArgument by lazy {
        arguments?.getString("arg3")
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        binding.viewMeasureSetting.functionToggle.setOnClickListener {
            updateRemindInterval(binding.viewMeasureSetting.functionToggle.isChecked)
        }
        binding.viewMeasureSetting.remindIntervalLayout.setOnClickListener {
            // Ruler spans 5 to 480 minutes and starts at the displayed value, so that text must
            // parse as a number.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                5f, 480f, binding.viewMeasureSetting.intervalTime.text.toString().toFloat(), 1f, 10, true
            ) {
                binding.viewMeasureSetting.intervalTime.text = it.toInt().toString()
            }
        }
        binding.alertRulerView.setOnValueChangedListener {
            binding.alertValue.text = it.toInt().toString()
        }
        binding.saveSetting.setOnClickListener {
            submitSettings()
        }
        binding.reset.setOnClickListener {
            // Only moves the ruler; the label changes only if the ruler's change listener fires.
            binding.alertRulerView.value = 135f
        }
        binding.measureNow.setOnClickListener {
            runTask({
                // Passes true when a target uid was supplied.
                DeviceCommandSender.sendStsType2Command(!targetUid.isNullOrEmpty())
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBarBinding
        setTitleRes(R.string.blood_pressure_alert_setting)
        // bldstart is in seconds. For example, 900 becomes "15", while null or anything under 300
        // shows the 5-minute minimum.
        val interval = if (targetUid.isNullOrEmpty()) {
            DeviceSettingsCache.atSettings?.bldstart
        } else {
            DeviceSettingsCache.atSettingsCopy?.bldstart
        }
        val intervalMinutes = if (!NumberFormatUtils.isNull(interval) && interval!! >= 300) {
            (interval / 60).toString()
        } else {
            "5"
        }
        binding.viewMeasureSetting.intervalTime.text = intervalMinutes
        // The toggle is on whenever NumberFormatUtils.isNull does not report the interval as
        // missing, even when the displayed minutes fell back to 5.
        binding.viewMeasureSetting.functionToggle.isChecked = !NumberFormatUtils.isNull(interval)
        updateRemindInterval(binding.viewMeasureSetting.functionToggle.isChecked)

        binding.alertValue.text = defaultSbpMax.toString()

        // Ruler range is 40 to 180 in steps of 1.
        binding.alertRulerView.setup(40f, 180f, defaultSbpMax.toFloat(), 1f, 10)
        binding.measureNow.visible()
    }

    /**
     * Hides and disables the interval row together, so a turned-off interval cannot be edited.
     */
    private fun updateRemindInterval(enable: Boolean) {
        binding.viewMeasureSetting.remindIntervalLayout.visibility =
            if (enable) View.VISIBLE else View.GONE
        binding.viewMeasureSetting.remindIntervalLayout.isEnabled = enable
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun submitSettings() {
        val currentUser = UserSession.user ?: return
        val isTargetUserUid = !targetUid.isNullOrEmpty()
        // Read on the calling thread before the task starts.
        val remindInterval = binding.viewMeasureSetting.intervalTime.text.toString().toInt()
        runTask({
            DeviceCommandSender.sendBpsInterval(
                if (binding.viewMeasureSetting.functionToggle.isChecked) {
                    // Converts minutes back to seconds (15 becomes 900). Sending 0 turns the
                    // interval off.
                    remindInterval * 60
                } else {
                    0
                },
                isTargetUserUid
            )
            val params = HashMap<String, Any?>()
            params["sbpMax"] = binding.alertRulerView.currentValue.toInt()
            params["createUserUid"] = currentUser.uid
            // uid is the user the setting applies to, while createUserUid is always the session
            // user.
            params["uid"] = if (targetUid.isNullOrEmpty()) {
                currentUser.uid
            } else {
                targetUid ?: currentUser.uid
            }
            val request = postRequest(
                "/user/config/update", params, true, false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            // Suspends until the response is parsed. If it throws, the toast, result and pop below
            // do not run.
            request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            Toaster.showText(R.string.save_successful)
            // Reports RESULT_OK to the opener before the fragment pops itself.
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }, null, {
            showProgressDialog(R.string.operating)
        }, {
            dismissProgressDialog()
        })
    }

    override fun initBinding(): FragmentFSeriesBloodPressureBinding {
        return FragmentFSeriesBloodPressureBinding.inflate(layoutInflater)
    }
}
