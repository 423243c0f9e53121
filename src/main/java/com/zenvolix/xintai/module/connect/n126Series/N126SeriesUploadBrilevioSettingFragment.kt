/*
 * Lets the user view and save a measurement interval and a spo2Min alert value, either for the
 * signed-in user or, when a target uid is passed, for that other user. initViews fills the toggle,
 * the interval text and the ruler from the cached settings and the arguments. initData wires the
 * listeners. On save, the values are read back from the views, sent to the device, posted to the
 * server, and then the fragment returns RESULT_OK and closes.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.n126Series

import android.app.Activity
import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesBrilevioBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import app.device.command.DeviceCommands
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.gone
import util.isNullOrZero

class N126SeriesUploadBrilevioSettingFragment :
    CommonVBFragment<FragmentFSeriesBrilevioBinding>() {

    /**
     * The fallback of 90 applies only when the fragment has no arguments bundle; a fractional
     * value is truncated.
     */
    private val spo2MinProvider = lazy { arguments?.getDouble("arg1")?.toInt() ?: 90 }
    /**
     * A non-empty value switches every path to the other-user mode: the copied cache, the forOther
     * flag and the posted uid.
     */
    private val targetUidProvider = lazy { arguments?.getString("arg2") }
    private val extraArgProvider = lazy { arguments?.getString("arg3") }

    private fun getTargetUid(): String? = targetUidProvider.value

    private fun getSpo2Min(): Int = spo2MinProvider.value

    override fun initViews() {
        viewBindingAppBar = getBinding().appBar
        setTitleRes(R.string.brilevio_and_interval)

        // Another user's settings come from the separate copy, so the signed-in user's cached
        // values stay untouched.
        val settings = if (getTargetUid().isNullOrEmpty()) {
            DeviceSettingsCache.instance.n126Settings
        } else {
            DeviceSettingsCache.instance.n126SettingsCopy
        }
        // Examples: an oxstart of 300 shows "5" with the toggle on, and 30 shows "1" with the
        // toggle on. Null or 0 shows "1" with the toggle off.
        val oxstart: Int? = settings?.oxstart
        // The interval is shown in minutes and sent to the device as minutes * 60
        val interval = if (!oxstart.isNullOrZero() && oxstart!! >= 60) (oxstart / 60).toString() else "1"

        getBinding().measureSetting.intervalTime.text = interval
        getBinding().measureSetting.functionToggle.isChecked = !oxstart.isNullOrZero()
        // Keeps the interval row's enabled state in step with the toggle from the first frame.
        setRemindIntervalEnabled(getBinding().measureSetting.functionToggle.isChecked)

        // The ruler covers 70 to 100 and starts at the spo2Min argument.
        getBinding().alertRulerView.setRulerRange(70F, 100F, getSpo2Min(), 1F, 5)
        getBinding().alertValue.text = getSpo2Min().toString()

        getBinding().measureNow.gone()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }

        getBinding().measureSetting.functionToggle.setOnClickListener {
            setRemindIntervalEnabled(getBinding().measureSetting.functionToggle.isChecked)
        }
        getBinding().measureSetting.remindIntervalLayout.setOnClickListener {
            // The dialog offers 5 to 480 minutes and starts from the current text, which must
            // parse as a number. The picked value is written back as a whole number.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                5F,
                480F,
                getBinding().measureSetting.intervalTime.text.toString()
                    .toFloat(),
                1F,
                10,
                true
            ) { value ->
                getBinding().measureSetting.intervalTime.text = value.toInt().toString()
            }
        }
        getBinding().alertRulerView.setOnValueChangedListener {
            getBinding().alertValue.text = it.toInt().toString()
        }
        // Reset moves the ruler back to 95.
        getBinding().reset.setOnClickListener { getBinding().alertRulerView.setValue(95F) }

        getBinding().saveSetting.setOnClickListener {
            // Without a signed-in user, the tap does nothing.
            val user = UserSession.instance.user ?: return@setOnClickListener
            val interval = getBinding().measureSetting.intervalTime.text.toString().toInt()
            val forOther = !getTargetUid().isNullOrEmpty()

            runTask(this, {
                // Examples: toggle on with 15 sends 900, and toggle off sends 0 whatever interval
                // is shown.
                val setting = if (getBinding().measureSetting.functionToggle.isChecked) interval * 60 else 0
                // The device command runs first; the server update is only reached after it
                // returns.
                DeviceCommands.setBloodOxygenInterval(setting, forOther)

                val params = hashMapOf<String, Any?>(
                    "createUserUid" to user.uid,
                    "uid" to if (forOther) getTargetUid() else user.uid,
                    "spo2Min" to getBinding().alertRulerView.currentValue
                )
                // With this cache mode, a network failure falls back to a cached response.
                postRequest("/user/config/update", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()

                // This line is reached only after both calls complete, so the caller sees
                // RESULT_OK only for a full save.
                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.show(R.string.save_successful)
                pop()
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        }

        getBinding().measureNow.setOnClickListener {
            runTask(this, {
                // The measurement request carries the same other-user flag as the save.
                DeviceCommands.sendDnBloodOxygen(!getTargetUid().isNullOrEmpty())
                Toaster.show(R.string.com_response_tip_measure)
            }, null, { showProgressDialog(R.string.operating) }, { dismissProgressDialog() })
        }
    }

    /**
     * A disabled row is dimmed to half opacity and ignores taps, so the interval dialog cannot
     * open.
     */
    private fun setRemindIntervalEnabled(enable: Boolean) {
        getBinding().measureSetting.remindIntervalLayout.alpha = if (enable) 1F else 0.5F
        getBinding().measureSetting.remindIntervalLayout.isEnabled = enable
    }

    override fun initBinding(): FragmentFSeriesBrilevioBinding {
        return FragmentFSeriesBrilevioBinding.inflate(layoutInflater)
    }

}
