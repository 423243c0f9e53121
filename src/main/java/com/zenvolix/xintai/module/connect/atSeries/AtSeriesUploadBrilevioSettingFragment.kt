package com.zenvolix.xintai.module.connect.atSeries

import android.annotation.SuppressLint
import android.app.Activity
import android.view.View
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBrilevioBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import app.device.DeviceCommandSender
import rxhttp.toParser
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.NumberFormatUtils
import app.util4.Toaster
import util.visible
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class AtSeriesUploadBrilevioSettingFragment : CommonVBFragment<FragmentFSeriesBrilevioBinding>() {
    private val highValueArg: Int by lazy {
        // Bundle.getDouble returns 0.0 for a missing key, so the 90 fallback applies only when
        // there is no arguments bundle at all.
        arguments?.getDouble("arg1")?.toInt() ?: 90
    }
    private val targetUidArg: String? by lazy {
        arguments?.getString("arg2")
    }
    private val extraArg: String? by lazy {
        arguments?.getString("arg3")
    }

    override fun initBinding(): FragmentFSeriesBrilevioBinding =
        FragmentFSeriesBrilevioBinding.inflate(layoutInflater)

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.brilevio_and_interval)
        // Own settings when no target uid is given, otherwise the copied settings
        val oxstart = if (targetUidArg.isNullOrEmpty()) {
            DeviceSettingsCache.atSettings?.oxstart
        } else {
            DeviceSettingsCache.atSettingsCopy?.oxstart
        }
        // Interval is stored in seconds and shown in minutes
        viewBinding.measureSetting.intervalTime.setText(
            if (NumberFormatUtils.isNull(oxstart)) "5" else {
                // Stored values under 5 minutes show as 5; larger values are truncated to whole
                // minutes, e.g. 450 s shows as 7.
                if (oxstart!! >= 5 * 60) {
                    (oxstart / 60).toString()
                } else {
                    "5"
                }
            }
        )

        // The toggle is on only when a stored interval exists.
        viewBinding.measureSetting.functionToggle.isChecked =
            !NumberFormatUtils.isNull(oxstart)

        // The interval row is shown and enabled only while the toggle is on.
        setRemindIntervalVisible(viewBinding.measureSetting.functionToggle.isChecked)

        viewBinding.alertRulerView.setRange(
            70f,
            100f,
            highValueArg.toFloat(),
            1f,
            5,
        )

        viewBinding.alertValue.text = highValueArg.toString()

        viewBinding.measureNow.visible()
    }

    @SuppressLint("SetTextI18n")
    @OptIn(ExperimentalStdlibApi::class)
    override fun initData() {

        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        viewBinding.measureSetting.functionToggle.setOnClickListener {
            setRemindIntervalVisible(viewBinding.measureSetting.functionToggle.isChecked)
        }

        viewBinding.measureSetting.remindIntervalLayout.setOnClickListener {
            // Interval choices run from 5 to 480 minutes; the text is always an integer string, so
            // the float parse holds.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute), 5f,
                480f, viewBinding.measureSetting.intervalTime.text.toString().toFloat(), 1f,
                10,
                true
            ) { value ->
                viewBinding.measureSetting.intervalTime.text = value.toInt().toString()
            }
        }

        viewBinding.alertRulerView.setOnValueChangedListener { currentValue ->
            viewBinding.alertValue.text = currentValue.toInt().toString()
        }

        viewBinding.reset.setOnClickListener {
            viewBinding.alertRulerView.setValue(95f)
        }
        viewBinding.saveSetting.setOnClickListener {
            val user = UserSession.getUser()
            if (user != null) {
                // Read on the calling thread, before the task starts.
                val intervalValue = viewBinding.measureSetting.intervalTime.text.toString().toInt()
                val bindUid = targetUidArg
                // With a target uid, the command goes to the copied settings and the config is
                // saved under that uid.
                val remind = !bindUid.isNullOrEmpty()
                runTask(this@AtSeriesUploadBrilevioSettingFragment, {
                    // An interval of 0 is sent when the toggle is off; otherwise minutes become
                    // seconds, e.g. 30 becomes 1800.
                    var interval: Int = 0
                    if (viewBinding.measureSetting.functionToggle.isChecked) {
                        interval = intervalValue * 60
                    }
                    DeviceCommandSender.sendSpoInterval(
                        intervalSeconds = interval,
                        copy = remind
                    )
                    val jsonBody = HashMap<String, Any?>()
                    // The creator is always the logged-in user, even when saving for a target uid.
                    jsonBody["createUserUid"] = user.uid
                    jsonBody["uid"] = if (remind) targetUidArg else user.uid
                    jsonBody["spo2Min"] = viewBinding.alertRulerView.currentValue
                    postRequest(
                        "/user/config/update", jsonBody, true, false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    // Reached only after both the device command and the request succeed; the
                    // result is set before pop so the caller receives RESULT_OK.
                    setFragmentResult(Activity.RESULT_OK, null)
                    Toaster.showText(R.string.save_successful)
                    this@AtSeriesUploadBrilevioSettingFragment.pop()
                }, null, {
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                })

            }
        }

        viewBinding.measureNow.setOnClickListener {
            runTask(this@AtSeriesUploadBrilevioSettingFragment, {
                val bindUid = targetUidArg
                val remind = !bindUid.isNullOrEmpty()
                DeviceCommandSender.sendStsType3Command(remind)
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, {
                showProgressDialog(R.string.operating)
            }, {
                dismissProgressDialog()
            })
        }

    }

    private fun setRemindIntervalVisible(enable: Boolean) {
        viewBinding.measureSetting.remindIntervalLayout.visibility =
            if (enable) View.VISIBLE else View.GONE
        viewBinding.measureSetting.remindIntervalLayout.isEnabled = enable
    }
}
