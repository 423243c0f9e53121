/*
 * Settings screen for the device's brilevio monitoring: an on/off toggle, a measuring interval in
 * minutes and an alert threshold picked on a ruler. initViews fills the controls from the cached
 * device settings and the "arg1" argument, and initData wires the handlers. Saving sends the
 * toggle to the device, then the interval when the toggle is on, then posts the threshold to
 * "/user/config/update". It reports an OK result and closes only after all of those steps finish.
 * A non-empty "arg2" uid switches the device commands to remote mode and makes the server update
 * target that uid.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.wSeries

import android.annotation.SuppressLint
import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBrilevioBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.getStringRes
import app.device3.DeviceCommands
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.isZero

class WSeriesUploadBrilevioSettingFragment :
    CommonVBFragment<FragmentFSeriesBrilevioBinding>() {

    private val targetUid by lazy { arguments?.getString("arg2") }
    /**
     * Bundle.getDouble returns 0.0 for a missing key, so the fallback of 90 applies only when
     * there are no arguments at all. The Double is truncated, so 92.7 becomes 92.
     */
    private val initialSpo2 by lazy { arguments?.getDouble("arg1")?.toInt() ?: 90 }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        // back
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }
        // brilevio monitoring switch
        viewBinding.measureSetting.functionToggle.setOnClickListener {
            setIntervalEnabled(viewBinding.measureSetting.functionToggle.isChecked)
        }
        // interval time
        viewBinding.measureSetting.remindIntervalLayout.setOnClickListener {
            // The ruler runs from 1 to 480 minutes in steps of 1 and starts at the current
            // interval text, which must parse as a number.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1F,
                480F,
                viewBinding.measureSetting.intervalTime.text.toString().toFloat(),
                1F,
                10,
                true
            ) { value ->
                viewBinding.measureSetting.intervalTime.setText(value.toInt().toString())
            }
        }
        // alert brilevio
        viewBinding.alertRulerView.setOnValueChangedListener { value ->
            viewBinding.alertValue.setText(value.toInt().toString())
        }
        // reset brilevio
        viewBinding.reset.setOnClickListener {
            // Only the ruler value is set here, and any text update depends on the ruler's own
            // listener.
            viewBinding.alertRulerView.value = 95F
        }
        // save
        viewBinding.saveSetting.setOnClickListener {
            // Without a signed-in user, tapping save does nothing.
            val user = UserSession.getUser()
            if (user != null) {
                val interval = viewBinding.measureSetting.intervalTime.text.toString().toInt()
                // This one flag picks remote mode for both device commands and the uid sent to the
                // server.
                val isRemote = targetUid.isNullOrEmpty().not()
                runTask({
                    DeviceCommands.sendToggleCmd114(
                        viewBinding.measureSetting.functionToggle.isChecked.booleanToInt(),
                        isRemote
                    )
                    if (viewBinding.measureSetting.functionToggle.isChecked) {
                        // When monitoring is off, no interval command is sent.
                        DeviceCommands.sendMinuteCmd118Alt(interval, isRemote)
                    }
                    val params = HashMap<String, Any?>()
                    params["createUserUid"] = user.uid
                    // createUserUid is always the signed-in user, while uid is the viewed user in
                    // remote mode.
                    params["uid"] = if (isRemote) targetUid else user.uid
                    params["spo2Min"] = viewBinding.alertRulerView.currentValue
                    // This cache mode falls back to cached data when the network request fails.
                    postRequest(
                        "/user/config/update",
                        params,
                        true,
                        false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    // The result, the toast and the pop run only after await returns, so a throw
                    // in any earlier step skips all three.
                    setFragmentResult(Activity.RESULT_OK, null)
                    Toaster.showText(R.string.save_successful)
                    pop()
                }, null, {
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                })
            }
        }
        // measure now
        viewBinding.measureNow.setOnClickListener {
            runTask({
                val isRemote = !targetUid.isNullOrEmpty()
                DeviceCommands.setFeatureEleven(isRemote)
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
        titleRes = R.string.brilevio_and_interval
        DeviceSettingsCache.getWSettings()?.let { settings ->
            viewBinding.measureSetting.functionToggle.isChecked = !settings.oxstart.isZero()
            // oxstart is divided by 60 for a minutes value, with anything under 60 shown as 1. For
            // example, 1800 gives 30, 90 gives 1 by integer division, and 0 gives 1 with the
            // toggle off.
            viewBinding.measureSetting.intervalTime.setText((if (settings.oxstart < 60) 1 else settings.oxstart / 60).toString())
            setIntervalEnabled(viewBinding.measureSetting.functionToggle.isChecked)
        }
        // The alert range is 70 to 100 in steps of 1, and the text is seeded here because the
        // change listener only fires on later moves.
        viewBinding.alertRulerView.setup(70F, 100F, initialSpo2, 1F, 5)
        viewBinding.alertValue.setText(initialSpo2.toString())
    }

    // dims and disables the interval row while monitoring is off
    private fun setIntervalEnabled(enable: Boolean) {
        // The row is half-transparent and also stops taking clicks, so the interval dialog cannot
        // open while monitoring is off.
        viewBinding.measureSetting.remindIntervalLayout.alpha = if (enable) 1F else 0.5F
        viewBinding.measureSetting.remindIntervalLayout.isEnabled = enable
    }

    override fun initBinding(): FragmentFSeriesBrilevioBinding {
        return FragmentFSeriesBrilevioBinding.inflate(layoutInflater)
    }
}
