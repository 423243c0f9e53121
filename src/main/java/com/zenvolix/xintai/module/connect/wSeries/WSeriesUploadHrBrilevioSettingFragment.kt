/*
 * Edits a device's periodic heart-rate and blood-oxygen measurement switch and interval, together
 * with high and low heart-rate alert limits and a minimum blood-oxygen alert. initViews seeds the
 * switch and interval from cached device settings and the three rulers from the fragment
 * arguments; initData wires the listeners. Saving first sends the switch and interval to the
 * device, then posts the thresholds to the server, then returns RESULT_OK and pops. A non-empty
 * uid argument makes every device command and the server update target that uid instead of the
 * logged-in user.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.wSeries

import android.app.Activity
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentWSeriesUploadHrBrilevioBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.booleanToInt
import com.zenvolix.xintai.tools.getStringRes
import app.device3.DeviceCommands
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class WSeriesUploadHrBrilevioSettingFragment : CommonVBFragment<FragmentWSeriesUploadHrBrilevioBinding>() {

    val uid by lazy { arguments?.getString("arg4") }
    /**
     * The 70 fallback only applies when there is no arguments bundle; a bundle without this key
     * makes Bundle.getInt return 0.
     */
    val heartMax by lazy { arguments?.getInt("arg1") ?: 70 }
    val heartMin by lazy { arguments?.getInt("arg2") ?: 70 }
    /**
     * Stored as a double and truncated here, so 94.7 becomes 94.
     */
    val spo2Min by lazy { arguments?.getDouble("arg3")?.toInt() ?: 90 }

    override fun initBinding(): FragmentWSeriesUploadHrBrilevioBinding {
        return FragmentWSeriesUploadHrBrilevioBinding.inflate(layoutInflater)
    }

    override fun initData() {

        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.measureLayout.functionToggle.setOnCheckedChangeListener { _, isChecked ->
            setRemindEnabled(isChecked)
        }

        // Opens a 1–480 minute picker starting from the shown interval, so that text must always
        // parse as a number.
        viewBinding.measureLayout.remindIntervalLayout.setOnClickListener {
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                1f,
                480f,
                viewBinding.measureLayout.intervalTime.text.toString().toFloat(),
                1f, 10,
                true
            ) { value ->
                viewBinding.measureLayout.intervalTime.text = value.toInt().toString()
            }
        }

        viewBinding.highValueRulerView.setOnValueChangedListener {
            viewBinding.highAlertValue.text = it.toInt().toString()
        }
        viewBinding.lowValueRulerView.setOnValueChangedListener {
            viewBinding.lowAlertValue.text = it.toInt().toString()
        }
        viewBinding.alertRulerView.setOnValueChangedListener {
            viewBinding.alertValue.text = it.toInt().toString()
        }

        viewBinding.highValueRulerView.alwaysGetGesture()
        viewBinding.lowValueRulerView.alwaysGetGesture()
        viewBinding.alertRulerView.alwaysGetGesture()

        // Restores defaults only on the rulers; nothing is sent or saved until saveSetting is
        // pressed.
        viewBinding.reset.setOnClickListener {
            viewBinding.highValueRulerView.setValue(130f)
            viewBinding.lowValueRulerView.setValue(45f)
            viewBinding.alertRulerView.setValue(95f)
        }

        viewBinding.saveSetting.setOnClickListener {
            // With no logged-in user the save click does nothing.
            UserSession.user?.also { userInfo ->
                val isSelect = uid.isNullOrEmpty().not()
                val minute = viewBinding.measureLayout.intervalTime.text.toString().toInt()

                runTask({
                    // The on/off state is always sent as 1 or 0, but the interval is only sent
                    // when the switch is on.
                    DeviceCommands.sendToggleCmd114(viewBinding.measureLayout.functionToggle.isChecked.booleanToInt(), isSelect)
                    if (viewBinding.measureLayout.functionToggle.isChecked) {
                        DeviceCommands.sendMinuteCmd118(minute, isSelect)
                    }
                    val params = HashMap<String, Any?>().apply {
                        put("createUserUid", userInfo.uid)
                        // Falls back to the logged-in user when no target uid was given, while
                        // createUserUid always records the logged-in user.
                        put("uid", if (isSelect) uid else userInfo.uid)
                        put("heartMax", viewBinding.highValueRulerView.getCurrentValue().toInt())
                        put("heartMin", viewBinding.lowValueRulerView.getCurrentValue().toInt())
                        // Heart limits go as ints, but the oxygen minimum goes as a double,
                        // matching how spo2Min arrives.
                        put("spo2Min", viewBinding.alertRulerView.getCurrentValue().toDouble())
                    }
                    // The cache mode reads a cached response if the network request fails.
                    val request = postRequest(
                        "/user/config/update", params, true, false,
                        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                    )
                    // The result, toast and pop below only run after this await returns.
                    request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                    setFragmentResult(Activity.RESULT_OK, null)
                    Toaster.showText(R.string.save_successful)
                    pop()
                }, null, {
                    // The progress dialog is shown before the task and dismissed by the next
                    // callback when it ends.
                    showProgressDialog(R.string.operating)
                }, {
                    dismissProgressDialog()
                })
            }

        }

        viewBinding.measureNow.setOnClickListener {
            runTask({
                // Both measurement commands use the same target flag as saving.
                DeviceCommands.setFeatureFive(uid.isNullOrEmpty().not())
                DeviceCommands.setFeatureEleven(uid.isNullOrEmpty().not())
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
        setTitleRes(R.string.hr_and_brilevio_interval)

        val settings = DeviceSettingsCache.getWSettings()
        // A missing cache counts as 0, which turns the switch off.
        val currentValue = settings?.oxstart ?: 0
        viewBinding.measureLayout.functionToggle.isChecked = currentValue > 0

        // The cached value is divided by 60 for display: 1800 shows "30", while anything below 60,
        // including 0, shows the default "10".
        viewBinding.measureLayout.intervalTime.text =
            if (currentValue < 60) "10" else (currentValue / 60).toString()

        // Applies the dimmed or enabled look for the starting switch state.
        setRemindEnabled(viewBinding.measureLayout.functionToggle.isChecked)

        // Both heart-rate rulers share the 30–180 range, so the low limit can be set above the
        // high limit.
        viewBinding.highValueRulerView.initRuler(
            30f, 180f, heartMax.toFloat(), 1f, 10
        )
        viewBinding.lowValueRulerView.initRuler(
            30f, 180f, heartMin.toFloat(), 1f, 10
        )
        // The oxygen ruler only covers 70–100.
        viewBinding.alertRulerView.initRuler(
            70f, 100f, spo2Min.toFloat(), 1f, 5
        )

        // The labels are set directly because the rulers start at the argument values.
        viewBinding.highAlertValue.text = heartMax.toString()
        viewBinding.lowAlertValue.text = heartMin.toString()
        viewBinding.alertValue.text = spo2Min.toString()
    }

    /**
     * When disabled, the interval row is shown at half opacity and ignores taps, so the picker
     * cannot open.
     */
    fun setRemindEnabled(enable: Boolean) {
        viewBinding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        viewBinding.measureLayout.remindIntervalLayout.isEnabled = enable
    }
}
