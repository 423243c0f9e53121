/*
 * Lets the user set high and low heart-rate alert limits and a periodic measurement interval, then
 * sends them to the device and the server. initViews fills the controls from the fragment
 * arguments and cached device settings, and initData wires the listeners. The interval label is
 * the state the picker writes to and saving reads back. Saving sends the interval command to the
 * device first, then posts the limits, and only after both finish does it return RESULT_OK and pop
 * the fragment.
 */
package com.zenvolix.xintai.module.connect.fSeries

import android.annotation.SuppressLint
import android.app.Activity
import androidx.core.view.isGone
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesHeartRateBinding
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
import toast.gone
import toast.isNullOrZero
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class FSeriesUploadHrSettingFragment : CommonVBFragment<FragmentFSeriesHeartRateBinding>() {

    /**
     * The 80 and 60 fallbacks apply only when the fragment has no arguments at all.
     */
    private val highValueLazy = lazy { arguments?.getInt("arg1") ?: 80 }
    private val lowValueLazy = lazy { arguments?.getInt("arg2") ?: 60 }
    /**
     * A non-empty arg3 selects the sub case. It makes the settings read use getFSettingsCopy, is
     * sent as the target uid, and sets the sub flag passed to startHeartRate.
     */
    private val arg3Lazy = lazy { arguments?.getString("arg3") }
    private val arg4Lazy = lazy { arguments?.getString("arg4") }

    private fun getHighValue() = highValueLazy.value
    private fun getLowValue() = lowValueLazy.value
    private fun getArg3() = arg3Lazy.value
    private fun getArg4() = arg4Lazy.value

    override fun initBinding(): FragmentFSeriesHeartRateBinding {
        return FragmentFSeriesHeartRateBinding.inflate(layoutInflater)
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBarBinding
        setTitle(getString(R.string.heart_rate_menu))
        // Example: a stored 300 shows "5". A stored 0, a null, or any value under 60 shows "1",
        // which is the picker's minimum.
        val remindInterval = if (getArg3().isNullOrEmpty())
            DeviceSettingsCache.getFSettings()?.hrtstart
        else
            DeviceSettingsCache.getFSettingsCopy()?.hrtstart
        // the interval is stored in seconds and shown in minutes
        viewBinding.measureLayout.intervalTime.text =
            if (remindInterval.isNullOrZero()) "1"
            else if (remindInterval!! >= 60) "${remindInterval / 60}"
            else "1"
        // The toggle starts on only when a non-zero interval is stored, and the interval row is
        // dimmed to match.
        viewBinding.measureLayout.functionToggle.isChecked = !remindInterval.isNullOrZero()
        updateRemindIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)
        viewBinding.highValueRulerView.j(30f, 180f, getHighValue().toFloat(), 1f, 10)
        viewBinding.lowValueRulerView.j(30f, 180f, getLowValue().toFloat(), 1f, 10)
        viewBinding.highAlertValue.text = "${getHighValue()}"
        viewBinding.lowAlertValue.text = "${getLowValue()}"
        // The device counts as F6 when arg4 contains "f6" in any case, or, outside the sub case,
        // when the cache reports an F6 device.
        val isF6 = getArg4()?.contains("f6", true) == true ||
                (DeviceSettingsCache.isF6Device() && getArg3().isNullOrEmpty())
        viewBinding.measureLayout.remindIntervalLayout.isGone = isF6
        viewBinding.measureNow.gone()
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        viewBinding.measureLayout.functionToggle.setOnClickListener {
            updateRemindIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)
        }
        viewBinding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The picker spans 1 to 480 minutes and starts from the current label. Its result is
            // written back as whole minutes, which is what saving parses.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1F,
                480F,
                viewBinding.measureLayout.intervalTime.text.toString().toFloat(),
                1f,
                10,
                true
            ) {
                viewBinding.measureLayout.intervalTime.text = it.toInt().toString()
            }
        }
        viewBinding.highValueRulerView.setOnValueChangedListener {
            viewBinding.highAlertValue.text = "${it.toInt()}"
        }
        viewBinding.lowValueRulerView.setOnValueChangedListener {
            viewBinding.lowAlertValue.text = "${it.toInt()}"
        }
        viewBinding.highValueRulerView.alwaysGetGesture()
        viewBinding.lowValueRulerView.alwaysGetGesture()
        // Moves both rulers to the preset limits of 130 and 45.
        viewBinding.reset.setOnClickListener {
            viewBinding.highValueRulerView.setValue(130F)
            viewBinding.lowValueRulerView.setValue(45F)
        }
        viewBinding.saveSetting.setOnClickListener {
            // Without a logged-in user, the click does nothing.
            val user = UserSession.getUser() ?: return@setOnClickListener
            val isSub = !getArg3().isNullOrEmpty()
            // The label is parsed before the task starts, so the value saved is the one shown when
            // the user clicked.
            val remindInterval = viewBinding.measureLayout.intervalTime.text.toString().toInt()
            runTask({
                // Minutes are converted to seconds, so 5 becomes 300. Turning the toggle off sends
                // 0.
                val hrtInterval =
                    if (viewBinding.measureLayout.functionToggle.isChecked) remindInterval * 60 else 0
                DeviceCommandService.startHeartRate(hrtInterval, isSub)

                val body = HashMap<String, Any?>()
                body["createUserUid"] = user.uid
                // In the sub case the limits are saved under the arg3 uid, while createUserUid
                // stays the logged-in user.
                body["uid"] = if (isSub) getArg3() else user.uid
                body["heartMax"] = viewBinding.highValueRulerView.currentValue.toInt()
                body["heartMin"] = viewBinding.lowValueRulerView.currentValue.toInt()
                // If the network request fails, this cache mode falls back to the cached response.
                val request = postRequest(
                    "/user/config/update",
                    body,
                    true,
                    false,
                    CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                )
                request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                // These steps run only if the device command and the await both return. A thrown
                // failure skips them and the fragment stays open.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
        viewBinding.measureNow.setOnClickListener {
            runTask({
                DeviceCommandService.startHeartRate(1, !getArg3().isNullOrEmpty())
                Toaster.showText(R.string.com_response_tip_measure)
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }
    }

    /**
     * Dims the row to half opacity and disables it, so the interval picker cannot open while
     * reminders are off.
     */
    private fun updateRemindIntervalEnabled(enable: Boolean) {
        viewBinding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else .5f
        viewBinding.measureLayout.remindIntervalLayout.isEnabled = enable
    }
}
