/*
 * Lets the user set blood pressure alerts for an F-series device: a periodic measurement interval
 * and a systolic alert threshold. initViews fills the screen from cached device settings and the
 * fragment arguments, and initData wires the listeners. saveSettings sends the interval to the
 * device, posts the threshold to the server, then returns a result and pops. Whether the "arg2"
 * uid is present picks which settings cache is read and the flag passed to the device command. The
 * opt-in covers typeOf(...).javaType, used to build the response parser.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.fSeries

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
import app.config.DeviceCommandService
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import utils.gone
import utils.isNullOrZero
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FSeriesUploadBPSettingFragment : CommonVBFragment<FragmentFSeriesBloodPressureBinding>() {

    private val defaultSbpLazy = lazy<Int> {
        // The 120 fallback applies only when there are no arguments at all; a bundle without
        // "arg1" makes getInt return 0.
        arguments?.getInt("arg1") ?: 120
    }

    private val deviceModelArgLazy = lazy<String?> {
        arguments?.getString("arg3")
    }

    private val uidArgLazy = lazy<String?> {
        arguments?.getString("arg2")
    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { this.supportActivity.onBackPressedSupport() }
        // A disabled interval row can't be clicked, so turning the toggle off also blocks the
        // ruler dialog.
        viewBinding.viewMeasureSetting.functionToggle.setOnClickListener { view ->
            setRemindIntervalEnabled(viewBinding.viewMeasureSetting.functionToggle.isChecked)
        }
        // The ruler runs from 1 to 480 minutes in steps of 1 and starts from the displayed text,
        // so that text must always hold a plain integer, which initViews and the callback keep
        // true.
        viewBinding.viewMeasureSetting.remindIntervalLayout.setOnClickListener { view ->
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1f,
                480f,
                viewBinding.viewMeasureSetting.intervalTime.text.toString().toFloat(),
                1f,
                10,
                true,
                { f1 ->
                    viewBinding.viewMeasureSetting.intervalTime.text = f1.toInt().toString()
                }
            )
        }
        viewBinding.alertRulerView.setOnValueChangedListener { f1 ->
            viewBinding.alertValue.text = f1.toInt().toString()
        }
        viewBinding.saveSetting.setOnClickListener {
            saveSettings()
        }
        viewBinding.reset.setOnClickListener {
            viewBinding.alertRulerView.setValue(135f)
        }
        // Starts a measurement with an interval of 1. initViews hides this button.
        viewBinding.measureNow.setOnClickListener {
            this.runTask({
                val uid = getUid()
                DeviceCommandService.startBloodMeasurement(1, !uid.isNullOrEmpty())
                Toaster.show(R.string.com_response_tip_measure)
            }, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        setTitleRes(R.string.blood_pressure_alert_setting)
        // With a uid, settings come from fSettingsCopy instead of the device's own fSettings.
        val fSeriesSettings = if (getUid().isNullOrEmpty()) {
            DeviceSettingsCache.fSettings
        } else {
            DeviceSettingsCache.fSettingsCopy
        }
        val bldstart= fSeriesSettings?.bldstart
        // bldstart is stored as minutes × 60 (see saveSettings), so 1800 shows "30" and 90 shows
        // "1" by integer division. Null, zero or values under 60 show "1".
        viewBinding.viewMeasureSetting.intervalTime.text = if (bldstart.isNullOrZero()) "1" else (if (bldstart!! >= 60) (bldstart / 60).toString() else "1")
        viewBinding.viewMeasureSetting.functionToggle.isChecked = !bldstart.isNullOrZero()
        setRemindIntervalEnabled(viewBinding.viewMeasureSetting.functionToggle.isChecked)
        viewBinding.alertValue.text = getDefaultSbp().toString()
        // The alert ruler spans 40 to 180 in steps of 1, starting at the default systolic value.
        viewBinding.alertRulerView.setup(40f, 180f, getDefaultSbp().toString().toFloat(), 1.0f, 10)
        // The interval row is hidden when the model argument contains "f6" (any case), or when the
        // cached device is F6 and no uid was passed.
        viewBinding.viewMeasureSetting.remindIntervalLayout.visibility =
            if (getDeviceModel()?.contains("f6", true) == true || (DeviceSettingsCache.isF6Device() && getUid().isNullOrEmpty())) View.GONE else View.VISIBLE
        gone(viewBinding.measureNow)
    }

    private fun setRemindIntervalEnabled(enable: Boolean) {
        viewBinding.viewMeasureSetting.remindIntervalLayout.alpha = if (enable) 1.0f else 0.5f
        viewBinding.viewMeasureSetting.remindIntervalLayout.isEnabled = enable
    }

    private fun saveSettings() {
        // With no signed-in user, saving silently does nothing.
        val user = UserSession.user ?: return
        val uid = getUid()
        val hasUid = !uid.isNullOrEmpty()
        val intervalTime = viewBinding.viewMeasureSetting.intervalTime.text.toString().toInt()
        this.runTask({
            // The toggle being off sends 0. For example, 30 minutes sends 1800.
            DeviceCommandService.startBloodMeasurement(if (viewBinding.viewMeasureSetting.functionToggle.isChecked) intervalTime * 60 else 0, hasUid)
            val params = HashMap<String, Any?>()
            params["sbpMax"] = viewBinding.alertRulerView.getCurrentValue().toInt()
            params["createUserUid"] = user.uid
            // Without a uid, the config is saved for the signed-in user themself.
            params["uid"] = if (getUid().isNullOrEmpty()) user.uid else getUid()
            // await suspends until the server answers. If it throws, the toast, result and pop
            // below are skipped.
            postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            Toaster.show(R.string.save_successful)
            setFragmentResult(Activity.RESULT_OK, null)
            pop()
        }, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    private fun getDeviceModel(): String? = deviceModelArgLazy.value
    private fun getUid(): String? = uidArgLazy.value
    private fun getDefaultSbp(): Int = defaultSbpLazy.value

    override fun initBinding(): FragmentFSeriesBloodPressureBinding {
        return FragmentFSeriesBloodPressureBinding.inflate(layoutInflater)
    }
}
