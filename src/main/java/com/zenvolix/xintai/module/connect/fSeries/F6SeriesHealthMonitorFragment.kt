/*
 * Lets the user edit health alert thresholds (systolic pressure, high and low heart rate, the
 * brilevio minimum and high temperature) and an automatic measurement interval, then pushes them
 * to the device and the server. Threshold start values come from an AlertConfig in the arguments,
 * with fixed defaults when it is absent. The interval comes from cached device settings: the
 * current user's own settings, or a copy when a target uid is given. initViews fills the labels,
 * initData wires each ruler to its label and each reset button to a default, and saveSettings
 * reads the rulers back, sends them, and then returns RESULT_OK and pops.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.app.Activity
import android.os.Parcelable
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentF6SeriesHealthMonitorBinding
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.getStringRes
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.config.DeviceCommandService
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster
import toast.isNullOrZero
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class F6SeriesHealthMonitorFragment :
    CommonVBFragment<FragmentF6SeriesHealthMonitorBinding>() {

    /**
     * This is null when "arg1" is missing or is not an AlertConfig, and then every threshold below
     * falls back to its literal default.
     */
    private val alertConfig: AlertConfig? by lazy {
        arguments?.getParcelable<Parcelable>("arg1") as? AlertConfig
    }

    private val sbpMax: Int by lazy {
        alertConfig?.sbpMax ?: 120
    }

    private val twMax: Double by lazy {
        alertConfig?.twMax ?: 37.2
    }

    private val spo2Min: Int by lazy {
        // The config value is converted with toInt so it can be put on the integer ruler and
        // label.
        alertConfig?.spo2Min?.toInt() ?: 90
    }

    private val heartMax: Int by lazy {
        alertConfig?.heartMax ?: 100
    }

    /**
     * 目标用户uid，为空时为当前用户
     * **/
    private val uid by lazy {
        arguments?.getString("arg2")
    }

    private val heartMin: Int by lazy {
        alertConfig?.heartMin ?: 70
    }

    private val thirdArgument by lazy {
        arguments?.getString("arg3")
    }

    override fun initBinding(): FragmentF6SeriesHealthMonitorBinding {
        return FragmentF6SeriesHealthMonitorBinding.inflate(layoutInflater)
    }

    override fun initData() {

        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.measureSetting.functionToggle.setOnClickListener {
            // Turning the toggle off dims and disables the interval row, but the interval text is
            // kept so it comes back when the toggle is turned on again.
            setAlphaAndEnabled(viewBinding.measureSetting.functionToggle.isChecked)
        }

        viewBinding.measureSetting.remindIntervalLayout.setOnClickListener {
            // The picker runs from 10 to 480 minutes in steps of 10 and starts at the current
            // label, so that label must always hold a number.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                10f,
                480f,
                viewBinding.measureSetting.intervalTime.text.toString().toFloat(),
                10f,
                6,
                true,
                IntervalPicker()
            )
        }

        viewBinding.bpAlertRulerView.setOnValueChangedListener {
            viewBinding.bpAlertValue.text = it.toInt().toString()
        }
        viewBinding.bpAlertRulerView.alwaysGetGesture()

        viewBinding.resetBp.setOnClickListener {
            viewBinding.bpAlertRulerView.setValue(120f)
        }

        viewBinding.hrHighValueRulerView.setOnValueChangedListener {
            viewBinding.hrHighAlertValue.text = it.toInt().toString()
        }
        viewBinding.hrHighValueRulerView.alwaysGetGesture()

        viewBinding.hrLowValueRulerView.setOnValueChangedListener {
            viewBinding.hrLowAlertValue.text = it.toInt().toString()
        }
        viewBinding.hrLowValueRulerView.alwaysGetGesture()

        viewBinding.resetHr.setOnClickListener {
            viewBinding.hrHighValueRulerView.setValue(100f)
            viewBinding.hrLowValueRulerView.setValue(60f)
        }

        viewBinding.brilevioAlertRulerView.setOnValueChangedListener {
            viewBinding.brilevioAlertValue.text = it.toInt().toString()
        }
        viewBinding.brilevioAlertRulerView.alwaysGetGesture()

        viewBinding.resetBrilevio.setOnClickListener {
            viewBinding.brilevioAlertRulerView.setValue(95f)
        }

        viewBinding.tempHighValueRulerView.setOnValueChangedListener {
            // The label uses the Float's own toString, so one decimal shows (for example "37.2"),
            // unlike the integer labels above.
            viewBinding.tempHighAlertValue.text = it.toString()
        }
        viewBinding.tempHighValueRulerView.alwaysGetGesture()

        viewBinding.resetTemp.setOnClickListener {
            viewBinding.tempHighValueRulerView.setValue(37.2f)
        }

        viewBinding.saveSetting.setOnClickListener {
            saveSettings()
        }

    }

    override fun initViews() {
        setViewBindingAppBar(viewBinding.appBar)
        setTitleRes(R.string.health_monitor)

        // With no target uid, the current user's cached settings are read; otherwise the copy is
        // used.
        val settings = if (uid.isNullOrEmpty()) {
            DeviceSettingsCache.getFSettings()
        } else {
            DeviceSettingsCache.getFSettingsCopy()
        }
        val hrtStart = settings?.hrtstart //单位：秒
        // hrtstart is in seconds and becomes whole minutes only from 600 up. For example, 1800
        // gives "30", 630 gives "10" by integer division, and 300, 0 or null give "10".
        val hrMinutes = if (!hrtStart.isNullOrZero() && hrtStart!! >= 600) {
            (hrtStart / 60).toString()
        } else {
            "10"
        }
        viewBinding.measureSetting.intervalTime.text = hrMinutes
        // A null or zero hrtstart means measurement is off, which matches saveSettings sending 0
        // when the toggle is unchecked.
        viewBinding.measureSetting.functionToggle.isChecked = !hrtStart.isNullOrZero()
        setAlphaAndEnabled(viewBinding.measureSetting.functionToggle.isChecked)

        viewBinding.bpAlertValue.text = sbpMax.toString()
        viewBinding.bpAlertRulerView.j(
            40f, 180f,
            sbpMax.toFloat(), 1f, 10
        )

        viewBinding.hrHighAlertValue.text = heartMax.toString()
        viewBinding.hrHighValueRulerView.j(
            30f, 180f,
            heartMax.toFloat(), 1f, 10
        )

        viewBinding.hrLowAlertValue.text = heartMin.toString()
        viewBinding.hrLowValueRulerView.j(
            30f, 180f,
            heartMin.toFloat(), 1f, 10
        )

        viewBinding.brilevioAlertValue.text = spo2Min.toString()
        viewBinding.brilevioAlertRulerView.j(
            70f, 100f,
            spo2Min.toFloat(), 1f, 5
        )

        viewBinding.tempHighAlertValue.text = twMax.toString()
        viewBinding.tempHighValueRulerView.j(
            34f, 45f,
            twMax.toFloat(), 0.1f, 10
        )

    }

    private fun setAlphaAndEnabled(enabled: Boolean) {
        // At half alpha the row looks disabled while it ignores clicks.
        viewBinding.measureSetting.remindIntervalLayout.alpha = if (enabled) 1f else 0.5f
        viewBinding.measureSetting.remindIntervalLayout.isEnabled = enabled
    }

    /**
     * 保存设置
     * **/
    @OptIn(ExperimentalStdlibApi::class)
    private fun saveSettings() {
        // If no user is logged in, saving returns silently and sends nothing.
        val user = UserSession.getUser() ?: return
        val settingOtherUser = !uid.isNullOrEmpty()
        // This is parsed before the task starts. The label only ever holds whole numbers, from
        // hrMinutes or from IntervalPicker's toInt.
        val intervalMinutes = viewBinding.measureSetting.intervalTime.text.toString().toInt()
        this.runTask(
            {
                // For example, 30 minutes gives 1800 seconds. When the toggle is off, 0 is sent
                // whatever the label shows.
                val seconds = if (viewBinding.measureSetting.functionToggle.isChecked) intervalMinutes * 60 else 0
                // The server post follows in the same block, so it is only reached after this
                // device call returns normally.
                DeviceCommandService.startHeartRate(seconds, settingOtherUser)
                val params = HashMap<String, Any?>()
                params["sbpMax"] = viewBinding.bpAlertRulerView.currentValue.toInt()
                params["heartMax"] = viewBinding.hrHighValueRulerView.currentValue.toInt()
                params["heartMin"] = viewBinding.hrLowValueRulerView.currentValue.toInt()
                params["spo2Min"] = viewBinding.brilevioAlertRulerView.currentValue.toInt()
                params["twMax"] = viewBinding.tempHighValueRulerView.currentValue.toDouble()
                // twMin has no control on this screen and is always sent as 32.0.
                params["twMin"] = 32.0
                params["createUserUid"] = user.uid
                // createUserUid is always the logged-in user, while uid is the target user, or the
                // logged-in user when no target is given.
                params["uid"] = if (uid.isNullOrEmpty()) user.uid else uid
                // The request goes to the network first and reads the cache only if the network
                // request fails. The response is parsed as Any and its content is not used; only
                // completion matters.
                postRequest(
                    "/user/config/update",
                    params,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
                // The toast, the RESULT_OK result and the pop happen only after await returns, so
                // a failed save leaves the user on this screen.
                Toaster.showText(R.string.save_successful)
                setFragmentResult(Activity.RESULT_OK, null)
                pop()
            },
            null,
            {
                showProgressDialog(R.string.operating)
            },
            {
                dismissProgressDialog()
            }
        )
    }

    /**
     * This is passed to RulerDialogFragment as its callback. It writes the chosen minutes, cut to
     * an Int, into the label that saveSettings later parses.
     */
    inner class IntervalPicker : (Float) -> Unit {
        override fun invoke(value: Float) {
            viewBinding.measureSetting.intervalTime.text = value.toInt().toString()
        }
    }
}
