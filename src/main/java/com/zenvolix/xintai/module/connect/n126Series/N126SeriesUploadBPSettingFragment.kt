/*
 * Screen for editing a blood pressure alert threshold and a timed measurement interval, either for
 * the signed-in user or, when a uid argument is present, for the copy settings path. initViews
 * restores the interval from cached device settings, where bldstart holds seconds shown as
 * minutes, and seeds the alert ruler from an argument. initData wires the listeners. Saving sends
 * the interval to the device, posts the threshold to the server, then returns RESULT_OK and pops.
 */
package com.zenvolix.xintai.module.connect.n126Series

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBloodPressureBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import app.device.command.DeviceCommands
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.gone
import util.isNull
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class N126SeriesUploadBPSettingFragment: CommonVBFragment<FragmentFSeriesBloodPressureBinding>() {

    /**
     * Falls back to 120 only when there is no arguments bundle; a bundle without this key yields 0
     * from getInt.
     */
    private val defaultSbpMax: Int by lazy {
        arguments?.getInt("arg1") ?: 120
    }
    /**
     * A non-empty value selects the copy cache, sets the copy flag on device commands and becomes
     * the uid sent on save.
     */
    private val uidArg: String? by lazy {
        arguments?.getString("arg2")
    }
    private val extraArg: String? by lazy {
        arguments?.getString("arg3")
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        // The interval row stays readable but dimmed and unclickable while the toggle is off.
        viewBinding.viewMeasureSetting.functionToggle.setOnClickListener {
            setIntervalEnabled(viewBinding.viewMeasureSetting.functionToggle.isChecked)
        }
        viewBinding.viewMeasureSetting.remindIntervalLayout.setOnClickListener {
            // Picker runs from 5 to 480 minutes and opens at the current label value.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                5f,
                480f,
                viewBinding.viewMeasureSetting.intervalTime.text.toString().toFloat(),
                unit = 1f,
                preCount = 10,
                isDiscardDecimal = true,
            ) {
                // The picked value is truncated to whole minutes before being shown.
                viewBinding.viewMeasureSetting.intervalTime.setText(it.toInt().toString())
            }
        }
        // Only the label follows the ruler; saving reads the ruler's own value.
        viewBinding.alertRulerView.setOnValueChangedListener { value ->
            viewBinding.alertValue.setText(value.toInt().toString())
        }
        viewBinding.saveSetting.setOnClickListener {
            saveSetting()
        }
        viewBinding.reset.setOnClickListener {
            viewBinding.alertRulerView.setValue(135f)
        }
        viewBinding.measureNow.setOnClickListener {
            runTask({
                DeviceCommands.sendDnBloodPressure(!uidArg.isNullOrEmpty())
                Toaster.show(R.string.com_response_tip_measure)
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBarBinding)
        setTitleRes(R.string.blood_pressure_alert_setting)

        // Which cache is read matches the isCopy flag used when saving.
        val settings = if (uidArg.isNullOrEmpty()) {
            DeviceSettingsCache.getN126Settings()
        } else {
            DeviceSettingsCache.getN126SettingsCopy()
        }

        val mr = settings?.bldstart
        viewBinding.viewMeasureSetting.intervalTime.setText(
            if (!isNull(mr)) {
                // Integer division turns seconds into minutes, so 3600 shows 60 and 90 shows 1;
                // anything under 60, including 0, shows 1.
                if (mr!! >= 60) (mr / 60).toString() else "1"
            } else "1"
        )
        // The toggle is on whenever bldstart is present and above 0.
        viewBinding.viewMeasureSetting.functionToggle.setChecked(!isNull(mr) && mr!! > 0)
        // Brings the row's dimming in line with the restored toggle state.
        setIntervalEnabled(viewBinding.viewMeasureSetting.functionToggle.isChecked)

        viewBinding.alertValue.setText(defaultSbpMax.toString())
        // Ruler spans 40 to 180 in steps of 1, starting at the argument value.
        viewBinding.alertRulerView.initRuler(40f, 180f, defaultSbpMax, 1f, 10)
        gone(viewBinding.measureNow)
    }

    private fun setIntervalEnabled(enable: Boolean){
        viewBinding.viewMeasureSetting.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        viewBinding.viewMeasureSetting.remindIntervalLayout.isEnabled = enable
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun saveSetting(){
        // Without a signed-in user the save does nothing.
        val user = UserSession.getUser() ?: return
        val isCopy = !uidArg.isNullOrEmpty()
        // Read on the calling thread before the task starts.
        val interval = viewBinding.viewMeasureSetting.intervalTime.text.toString().toInt()
        runTask({
            // Minutes become seconds, e.g. 15 gives 900; 0 means off, which initViews reads back
            // as an unchecked toggle.
            val value = if (viewBinding.viewMeasureSetting.functionToggle.isChecked) interval * 60 else 0
            DeviceCommands.setUploadInterval(value, isCopy)
            // createUserUid is always the signed-in user, while uid is the target, which is the
            // argument when one is given.
            postRequest(
                "/user/config/update",
                hashMapOf<String, Any?>(
                    "sbpMax" to viewBinding.alertRulerView.currentValue.toInt(),
                    "createUserUid" to user.uid,
                    "uid" to if (uidArg.isNullOrEmpty()) user.uid else uidArg
                ),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            // Reached only after the device command and the awaited request both return.
            Toaster.show(R.string.save_successful)
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    override fun initBinding() = FragmentFSeriesBloodPressureBinding.inflate(layoutInflater)
}
