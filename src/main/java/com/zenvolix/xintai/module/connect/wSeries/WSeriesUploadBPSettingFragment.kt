/*
 * Lets the user set a systolic blood-pressure alert threshold on a ruler and switch timed
 * measurement on or off. It can also send that switch to the device and post the threshold to the
 * server. initViews fills the ruler and toggle from the arguments and the cached W settings, and
 * initData wires the listeners. Saving and measure-now both go through runTask, which shows a
 * progress dialog at start and dismisses it in onFinally.
 */
package com.zenvolix.xintai.module.connect.wSeries

import androidx.appcompat.app.AppCompatActivity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBloodPressureBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.booleanToInt
import app.device3.DeviceCommands
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.isEmptyValue
import util.setDrawables
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * 血压阈值设置界面
 */
class WSeriesUploadBPSettingFragment :
        CommonVBFragment<FragmentFSeriesBloodPressureBinding>() {
    // Bundle.getInt falls back to 0 when the key is missing; 120 only applies without arguments
    private val sbpMaxArg: Int by lazy {
        arguments?.getInt("arg1") ?: 120
    }

    /**
     * When this is null or empty, the settings are for the logged-in user and both device commands
     * get false. When it is non-empty, they get true and it becomes the uid posted to the server.
     */
    private val uidArg: String? by lazy {
        arguments?.getString("arg2")
    }

    override fun initBinding(): FragmentFSeriesBloodPressureBinding =
            FragmentFSeriesBloodPressureBinding.inflate(layoutInflater)

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }
        viewBinding.viewMeasureSetting.apply {
            functionToggle.setOnClickListener {
                setIntervalEnabled(functionToggle.isChecked)
            }
            remindIntervalLayout.setOnClickListener {
                Toaster.showText(R.string.no_support_for_bp_interval_set)
            }
        }
        // Keeps the number field in step with the ruler, dropping the fraction so that 127.8 shows
        // as 127.
        viewBinding.alertRulerView.setOnValueChangedListener { newValue: Float ->
            viewBinding.alertValue.setText("${newValue.toInt()}")
        }
        viewBinding.saveSetting.setOnClickListener {
            saveSetting()
        }
        viewBinding.reset.setOnClickListener {
            // Moves only the ruler to 135. Nothing is stored until save is pressed.
            viewBinding.alertRulerView.setValue(135f)
        }
        viewBinding.measureNow.setOnClickListener {
            runTask(this, {
                DeviceCommands.setFeatureSix(uidArg.isNullOrEmpty().not())
                Toaster.showText(R.string.com_response_tip_measure)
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
        viewBinding.viewMeasureSetting.apply {
            // The interval is fixed display text, not read from any setting, and tapping its row
            // only shows a not-supported toast.
            intervalTime.setText("4")
            intervalUnit.setText(R.string.hour)
            intervalUnit.setDrawables(right = null)
            functionToggle.apply {
                val wSettings = DeviceSettingsCache.wSettings
                // The toggle starts on only when cached W settings exist and bldstart is not
                // empty. With no cache it starts off and the interval row is dimmed.
                isChecked = wSettings != null && !isEmptyValue(wSettings.bldstart)
                setIntervalEnabled(isChecked)
            }
        }
        viewBinding.alertValue.setText("$sbpMaxArg")
        // The ruler spans 40 to 180 in steps of 1 and starts at sbpMaxArg.
        viewBinding.alertRulerView.setupRuler(40f, 180f, sbpMaxArg, 1f, 10)
    }

    private fun setIntervalEnabled(isEnable: Boolean) {
        viewBinding.viewMeasureSetting.remindIntervalLayout.apply {
            alpha = if (isEnable) 1f else 0.5f
            isEnabled = isEnable
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun saveSetting() {
        // Without a logged-in user nothing is sent and the screen stays open.
        val userMe = UserSession.getUserState() ?: return
        runTask(this, {
            // The device command runs first. If it throws, the server request and the pop are
            // never reached.
            DeviceCommands.sendToggleCmd113(
                viewBinding.viewMeasureSetting.functionToggle.isChecked.booleanToInt(),
                uidArg.isNullOrEmpty().not()
            )
            val params = HashMap<String, Any?>()
            params["sbpMax"] = viewBinding.alertRulerView.currentValue.toInt()
            params["createUserUid"] = userMe.uid
            params["uid"] = if (uidArg.isNullOrEmpty()) userMe.uid else uidArg
            // This cache mode falls back to a cached response when the network request fails.
            postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            Toaster.showText(R.string.save_successful)
            // Reached only after the await returns without throwing. On failure the screen stays
            // open, and onFinally still dismisses the dialog.
            setFragmentResult(AppCompatActivity.RESULT_OK, null)
            pop()
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }
}
