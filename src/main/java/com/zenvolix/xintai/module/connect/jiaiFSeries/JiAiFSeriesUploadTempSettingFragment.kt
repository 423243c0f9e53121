/*
 * Shows and saves temperature alert settings for a device: a high and a low ruler, a measuring
 * toggle with a reminder interval in minutes, and a reset button. initViews fills the controls
 * from fragment arguments and from DeviceSettingsCache, picking the copy settings when a target
 * uid is given. initData then wires the listeners. Saving sends the toggle and interval through
 * DeviceCommands.setFallAlarm, posts the two thresholds to /user/config/update, and on success
 * returns RESULT_OK and pops. A non-empty targetUid sets the slave flag on both device calls and
 * becomes the uid in the request instead of the logged-in user's.
 */
package com.zenvolix.xintai.module.connect.jiaiFSeries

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
import app.device.binding.DeviceCommands
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.NumberFormatUtils
import app.util4.Toaster

class JiAiFSeriesUploadTempSettingFragment :
    CommonVBFragment<FragmentFSeriesTemperatureBinding>() {

    /**
     * Read from the "arg1" argument; 37.2 is used only when the fragment has no arguments bundle
     * at all.
     */
    private val defaultHighValue: Double by lazy { arguments?.getDouble("arg1") ?: 37.2 }

    private val defaultLowValue: Double by lazy { arguments?.getDouble("arg2") ?: 32.0 }

    /**
     * A non-empty value switches the screen to the copy settings and sets the slave flag.
     */
    private val targetUid: String? by lazy { arguments?.getString("arg3") }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }

        // Toggling measuring only enables or dims the interval row here; nothing is sent until
        // save.
        viewBinding.measureLayout.functionToggle.setOnClickListener {
            setRemindIntervalEnable(viewBinding.measureLayout.functionToggle.isChecked)
        }
        viewBinding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The ruler opens at the interval currently shown, so that text must always parse as a
            // number; the chosen value is written back as a whole number, e.g. 30.0 becomes "30".
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                10f,
                480f,
                viewBinding.measureLayout.intervalTime.text.toString().toFloat(),
                10f,
                6,
                true
            ) {
                viewBinding.measureLayout.intervalTime.setText(it.toInt().toString())
            }
        }

        viewBinding.highValueRulerView.setOnValueChangedListener {
            viewBinding.highAlertValue.text = it.toString()
        }
        viewBinding.lowValueRulerView.setOnValueChangedListener {
            viewBinding.lowAlertValue.text = it.toString()
        }

        viewBinding.highValueRulerView.alwaysGetGesture()
        viewBinding.lowValueRulerView.alwaysGetGesture()

        viewBinding.reset.setOnClickListener {
            viewBinding.highValueRulerView.setValue(37.2f)
            viewBinding.lowValueRulerView.setValue(32.0f)
        }
        viewBinding.saveSetting.setOnClickListener {
            // Without a logged-in user the click does nothing.
            val user = UserSession.user ?: return@setOnClickListener
            val isSlave = !targetUid.isNullOrEmpty()
            // The interval is read before the task starts, while the toggle state is read inside
            // it.
            val interval = viewBinding.measureLayout.intervalTime.text.toString().toInt()
            runTask({
                val enable = viewBinding.measureLayout.functionToggle.isChecked
                DeviceCommands.setFallAlarm(if (enable) 1 else 0, interval, isSlave)

                // twMax and twMin are sent as doubles taken from the rulers' current values, not
                // from the label text.
                val params = hashMapOf<String, Any?>(
                    "createUserUid" to user.uid,
                    "uid" to if (isSlave) targetUid else user.uid,
                    "twMax" to viewBinding.highValueRulerView.currentValue.toDouble(),
                    "twMin" to viewBinding.lowValueRulerView.currentValue.toDouble(),
                )
                postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toParser(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
                // These lines run only after await returns, so a failed request leaves the screen
                // open with no result set; the result is set before pop so the caller receives
                // RESULT_OK.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, {
                // The last two lambdas show and dismiss the progress dialog around the task.
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
        viewBinding.measureNow.setOnClickListener {
            runTask({
                DeviceCommands.requestStatusBpxt(!targetUid.isNullOrEmpty())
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

        // 配置
        val wdstart =
            if (targetUid.isNullOrEmpty()) DeviceSettingsCache.getJiAiSettings()?.wdstart else DeviceSettingsCache.getJiAiCopySettings()?.wdstart

        // wdstart is divided by 60 for display; null values and values under 600 fall back to 10,
        // e.g. 1200 shows "20" and 300 shows "10".
        viewBinding.measureLayout.intervalTime.text =
            if (NumberFormatUtils.isNull(wdstart)) "10" else if (wdstart!! >= 600) (wdstart / 60).toString() else "10"
        // Measuring counts as on whenever a wdstart value exists, and the interval row's state is
        // synced right away.
        viewBinding.measureLayout.functionToggle.isChecked = !NumberFormatUtils.isNull(wdstart)
        setRemindIntervalEnable(viewBinding.measureLayout.functionToggle.isChecked)

        viewBinding.highAlertValue.text = defaultHighValue.toString()
        viewBinding.lowAlertValue.text = defaultLowValue.toString()

        // Each ruler starts at its argument value; the high ruler runs from 34 to 45 and the low
        // one from 28 to 38.
        viewBinding.highValueRulerView.setRange(34f, 45f, defaultHighValue.toFloat(), 0.1f, 10)
        viewBinding.lowValueRulerView.setRange(28f, 38f, defaultLowValue.toFloat(), 0.1f, 10)
    }

    // The interval row is dimmed and not clickable while measuring is off
    private fun setRemindIntervalEnable(enable: Boolean) {
        viewBinding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        viewBinding.measureLayout.remindIntervalLayout.isEnabled = enable
    }

    override fun initBinding(): FragmentFSeriesTemperatureBinding {
        return FragmentFSeriesTemperatureBinding.inflate(layoutInflater)
    }
}
