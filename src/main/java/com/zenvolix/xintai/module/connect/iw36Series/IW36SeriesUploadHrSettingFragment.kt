/*
 * A screen for editing the heart-rate measurement interval and high/low alert thresholds of an
 * IW36 device, for the signed-in user or for another user given by `targetUid`. `initViews` fills
 * the interval and toggle from the cached upload settings and puts both rulers in a 30–180 range.
 * `initData` wires the controls. Saving runs in a background task behind a progress dialog: it
 * updates the host activity's alert config and the cached upload settings, sends each as a device
 * command, posts the thresholds to the server, and then returns `RESULT_OK` and pops. The host
 * activity must be an `IW36SeriesDeviceSettingActivity` for the cast on save to succeed.
 */
package com.zenvolix.xintai.module.connect.iw36Series

import android.annotation.SuppressLint
import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesHeartRateBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.getStringRes
import device.command.DeviceCommandSender
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.isNull

class IW36SeriesUploadHrSettingFragment : CommonVBFragment<FragmentFSeriesHeartRateBinding>() {

    /**
     * The default of 80 applies only when there is no arguments bundle at all, because
     * `Bundle.getInt` returns 0 for a missing key.
     */
    private val highValue by lazy { arguments?.getInt("arg1") ?: 80 }
    private val lowValue by lazy { arguments?.getInt("arg2") ?: 60 }
    private val targetUid by lazy { arguments?.getString("arg3") }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        viewBinding.measureLayout.functionToggle.setOnClickListener {
            setIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)
        }
        viewBinding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The dialog offers 1 to 480 minutes and starts at the current interval text, so that
            // text must always parse as a number.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1f,
                480.0f,
                viewBinding.measureLayout.intervalTime.text.toString().toFloat(),
                1.0f,
                10,
                true
            ) {
                // The picked float is truncated, so 14.7 becomes "14".
                viewBinding.measureLayout.intervalTime.text = it.toInt().toString()
            }
        }

        viewBinding.highValueRulerView.setOnValueChangedListener {
            viewBinding.highAlertValue.text = it.toInt().toString()
        }
        viewBinding.lowValueRulerView.setOnValueChangedListener {
            viewBinding.lowAlertValue.text = it.toInt().toString()
        }

        viewBinding.highValueRulerView.alwaysGetGesture()
        viewBinding.lowValueRulerView.alwaysGetGesture()

        viewBinding.reset.setOnClickListener {
            viewBinding.highValueRulerView.setValue(130.0f)
            viewBinding.lowValueRulerView.setValue(45.0f)
        }

        viewBinding.saveSetting.setOnClickListener {
            val user = UserSession.user ?: return@setOnClickListener
            // A non-empty `targetUid` routes commands to another user, switches to the copy of the
            // cached settings, and puts that uid in the upload.
            val commandSendToOthers = !targetUid.isNullOrEmpty()
            // The interval is read on the calling thread before the task starts.
            val interval = viewBinding.measureLayout.intervalTime.text.toString().toInt()
            runTask(this@IW36SeriesUploadHrSettingFragment, {

                (supportActivity as IW36SeriesDeviceSettingActivity).alertConfig?.apply {
                    heartSwitch = if (viewBinding.measureLayout.functionToggle .isChecked) 1 else 0
                    heartMax = viewBinding.highValueRulerView.getCurrentValue().toInt()
                    heartMin = viewBinding.lowValueRulerView.getCurrentValue().toInt()
                }?.toIW36AlertConfigCommand()?.let {
                    DeviceCommandSender.sendCommand(commandSendToOthers, it)
                }

                (if (commandSendToOthers) DeviceSettingsCache.iw36SettingsCopy else DeviceSettingsCache.iw36Settings)?.apply {
                    // The device value is in seconds, so 15 minutes is stored as 900. Turning the
                    // toggle off stores 0.
                    hrtstart = if (viewBinding.measureLayout.functionToggle.isChecked) {
                        interval * 60
                    } else {
                        0
                    }
                }?.toIW36UploadConfigCommand()?.let {
                    DeviceCommandSender.sendCommand(commandSendToOthers, it)
                }

                // The logged-in user is always sent as the creator, and `uid` names whose config
                // changes. The later steps run only after `await` returns.
                postRequest("/user/config/update", hashMapOf<String, Any?>().apply {
                    put("createUserUid", user.uid)
                    put("uid", if (commandSendToOthers) targetUid else user.uid)
                    put("heartMax", viewBinding.highValueRulerView.getCurrentValue().toInt())
                    put("heartMin", viewBinding.lowValueRulerView.getCurrentValue().toInt())
                }, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
                // The result is set before `pop()` so that the caller receives `RESULT_OK` when
                // this screen closes.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }

        viewBinding.measureNow.setOnClickListener {
            runTask(this@IW36SeriesUploadHrSettingFragment, {
                val commandSendToOthers = !targetUid.isNullOrEmpty()
                // Measure-now sends one command and does not use the edited values.
                DeviceCommandSender.sendCommand05_02(commandSendToOthers)
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        setTitle(getString(R.string.heart_rate_menu))

        val commandSendToOthers = targetUid.isNullOrEmpty()
        val settings =
            if (commandSendToOthers) DeviceSettingsCache.iw36Settings else DeviceSettingsCache.iw36SettingsCopy

        // 监测时间间隔
        val hrtstart = settings?.hrtstart

        // This converts stored seconds to whole minutes: 900 gives "15" and 150 gives "2". Any
        // value under 60, or a missing value, shows "1".
        val text = if (hrtstart.isNull()) {
            "1"
        } else {
            if (hrtstart!! >= 60) (hrtstart / 60).toString() else "1"
        }

        viewBinding.measureLayout.intervalTime.text = text
        // The toggle starts checked whenever a cached value exists, including 0.
        viewBinding.measureLayout.functionToggle.isChecked = !hrtstart.isNull()
        // This keeps the interval row's enabled state in line with the toggle's starting state.
        setIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)

        // Both rulers share a range of 30 to 180 with a step of 1 and start at the argument
        // values.
        viewBinding.highValueRulerView.setRange(30f, 180f, highValue, 1f, 10)
        viewBinding.lowValueRulerView.setRange(30f, 180f, lowValue, 1f, 10)

        viewBinding.highAlertValue.text = highValue.toString()
        viewBinding.lowAlertValue.text = lowValue.toString()
    }

    fun setIntervalEnabled(enable: Boolean) {
        // A disabled row is drawn at half opacity and ignores clicks.
        viewBinding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        viewBinding.measureLayout.remindIntervalLayout.isEnabled = enable
    }

    override fun initBinding(): FragmentFSeriesHeartRateBinding {
        return FragmentFSeriesHeartRateBinding.inflate(layoutInflater)
    }
}
