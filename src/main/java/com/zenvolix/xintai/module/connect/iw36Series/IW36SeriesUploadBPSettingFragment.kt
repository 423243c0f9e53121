/*
 * Lets the user set a blood pressure alert threshold and a periodic measurement interval, either
 * for their own device or for another user given by `targetUid`. `initViews` fills the screen from
 * the cached settings, and `initData` wires the controls. Saving writes the alert values onto the
 * host activity's `alertConfig` and the interval onto the matching settings cache, then sends each
 * to the device as a command. It then posts `sbpMax` to the backend and closes with `RESULT_OK`.
 * The host activity must be `IW36SeriesDeviceSettingActivity`, because saving casts to it.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.iw36Series

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBloodPressureBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import device.command.DeviceCommandSender
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.isNullOrZero

class IW36SeriesUploadBPSettingFragment : CommonVBFragment<FragmentFSeriesBloodPressureBinding>() {

    /**
     * Falls back to 120 only when there are no arguments at all; an arguments bundle without
     * "arg1" yields 0 from `getInt`.
     */
    private val initialValue by lazy { arguments?.getInt("arg1") ?: 120 }
    /**
     * A non-empty value selects `iw36SettingsCopy` instead of `iw36Settings`, and it sets the
     * parent flag passed to `DeviceCommandSender`.
     */
    private val targetUid by lazy { arguments?.getString("arg2") }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.viewMeasureSetting.functionToggle.setOnClickListener {
            updateReminderState(viewBinding.viewMeasureSetting.functionToggle.isChecked)
        }


        // Offers 1 to 480 minutes, starting from the displayed value, and the float result is
        // truncated to an integer for display.
        viewBinding.viewMeasureSetting.remindIntervalLayout.setOnClickListener {
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1f,
                480f,
                viewBinding.viewMeasureSetting.intervalTime.text.toString().toFloat(),
                1f,
                10,
                true
            ) {
                viewBinding.viewMeasureSetting.intervalTime.text = it.toInt().toString()
            }
        }

        //报警设置 Slide.
        viewBinding.alertRulerView.setOnValueChangedListener { value ->
            viewBinding.alertValue.text = value.toInt().toString()
        }

        viewBinding.saveSetting.setOnClickListener {
            saveSettings()
        }
        viewBinding.reset.setOnClickListener {
            // Only moves the ruler to 135; nothing is saved until `saveSetting` is pressed.
            viewBinding.alertRulerView.value = 135f

        }

        viewBinding.measureNow.setOnClickListener {
            // The measure command uses the same parent flag as saving, and the toast appears
            // inside the task, after the send returns.
            runTask({ DeviceCommandSender.sendCommand05_10(!targetUid.isNullOrEmpty()).also { Toaster.showMessage(R.string.com_response_tip_measure) }},
                null,
                { showProgressDialog(R.string.operating) },
                { dismissProgressDialog() }
            )
        }
    }

    override fun initViews() {

        viewBindingAppBar = viewBinding.appBarBinding
        setTitleRes(R.string.blood_pressure_alert_setting)

        //间隔时间
        val bldstart: Int? = if (this.targetUid.isNullOrEmpty()) {
            DeviceSettingsCache.iw36Settings?.bldstart
        } else {
            DeviceSettingsCache.iw36SettingsCopy?.bldstart
        }

        // `bldstart` is stored in seconds and shown in minutes: 1800 shows "30", 90 shows "1"
        // through integer division, and null, 0 or anything under 60 shows "1".
        viewBinding.viewMeasureSetting.intervalTime.text =
            if (!bldstart.isNullOrZero() && bldstart!! >= 60) (bldstart / 60).toString() else "1"

        //测量提醒开关
        viewBinding.viewMeasureSetting.functionToggle.isChecked = !bldstart.isNullOrZero()
        // Setting `isChecked` in code does not fire the click listener, so the dimmed or enabled
        // state is applied here by hand.
        updateReminderState(viewBinding.viewMeasureSetting.functionToggle.isChecked)

        //显示Value & Ruler.
        viewBinding.alertValue.text = initialValue.toString()
        // The ruler runs from 40 to 180 in steps of 1 and starts at `initialValue`.
        viewBinding.alertRulerView.initRuler(40f, 180f, initialValue, 1f, 10)

    }

    private fun updateReminderState(enabled: Boolean) {
        viewBinding.viewMeasureSetting.remindIntervalLayout.alpha = if (enabled) 1f else 0.5f
        viewBinding.viewMeasureSetting.remindIntervalLayout.isEnabled = enabled
    }

    private fun saveSettings() {
        // Without a logged-in user, saving does nothing.
        val user = UserSession.user ?: return

        val isForParent = !targetUid.isNullOrEmpty()


        // The displayed text is always an integer string, because only `initViews` and the ruler
        // callback set it.
        val measureInterval = viewBinding.viewMeasureSetting.intervalTime.text.toString().toInt()

        // The toast, the result and `pop()` run only after the backend request's `await` returns,
        // and the progress dialog is dismissed in `onFinally`.
        runTask(
            block = {

                val settingActivity =  supportActivity as IW36SeriesDeviceSettingActivity

                //下发报警配置.
                settingActivity.alertConfig?.run {
                    // The alert switch follows the same toggle as the measurement reminder.
                    this.bpSwitch = viewBinding.viewMeasureSetting.functionToggle.let {  if (it.isChecked) 1 else 0 }
                    this.sbpMax = viewBinding.alertRulerView.currentValue.toInt()
                    // If `alertConfig` is null or the conversion returns null, no alert command is
                    // sent.
                    toIW36AlertConfigCommand()?.also {
                        DeviceCommandSender.sendCommand(isForParent, it)
                    }
                }

                //测量间隔
                val config = if (isForParent) DeviceSettingsCache.iw36SettingsCopy else DeviceSettingsCache.iw36Settings

                config?.run {
                    // Converts minutes back to seconds (for example 30 becomes 1800); turning the
                    // toggle off stores 0.
                    this.bldstart = viewBinding.viewMeasureSetting.functionToggle.let {  if (it.isChecked) measureInterval * 60 else 0 }
                    this.toIW36UploadConfigCommand()?.also {
                        DeviceCommandSender.sendCommand(isForParent, it)
                    }
                }


                //上传后台config.
                val params = HashMap<String, Any?>().apply {
                    this["sbpMax"] = viewBinding.alertRulerView.currentValue.toInt()
                    this["createUserUid"] = user.uid
                    // Uses `targetUid` when it is non-empty, otherwise the logged-in user's own
                    // uid.
                    this["uid"] = this.takeUnless { targetUid.isNullOrEmpty() }?.let { targetUid } ?: run { user.uid }
                }

                postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()

                Toaster.showMessage(R.string.save_successful)
                setFragmentResult(Activity.RESULT_OK, null)
                pop()

            },
            onStart = { showProgressDialog(R.string.operating) },
            onFinally = { dismissProgressDialog() }
        )
    }

    override fun initBinding() = FragmentFSeriesBloodPressureBinding.inflate(layoutInflater)

}
