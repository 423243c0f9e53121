@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.connect.twSeries

import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentTwSeriesHrAndBrilevioSetBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.getStringRes
import device.DeviceManager
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.Toaster

class TwSeriesHrAndBrilevioSetFragment :
    CommonVBFragment<FragmentTwSeriesHrAndBrilevioSetBinding>() {

    /**
     * Bundle.getInt returns 0 for a missing key, so the 70 fallback applies only when arguments is
     * null. The same holds for arg2 and arg3.
     */
    private val heartMax: Int by lazy { arguments?.getInt("arg1") ?: 70 }

    private val heartMin: Int by lazy { arguments?.getInt("arg2") ?: 70 }

    /**
     * toInt truncates, so 94.6 becomes 94.
     */
    private val spo2Min: Int by lazy { (arguments?.getDouble("arg3") ?: 90.0).toInt() }

    private val sourceTag: String? by lazy { arguments?.getString("arg4") }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressedSupport()
        }

        viewBinding.measureLayout.functionToggle.setOnCheckedChangeListener { _, isChecked ->
            setIntervalEnabled(isChecked)
        }
        viewBinding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The interval text is always an integer written by this screen, so toFloat does not
            // fail here.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.minute),
                5f, 300f,
                viewBinding.measureLayout.intervalTime.text.toString()
                    .toFloat(),
                5f, 10, true
            ) { value ->
                viewBinding.measureLayout.intervalTime.text =
                    value.toInt().toString()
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


        viewBinding.reset.setOnClickListener {
            // 切回默认 130 / 45 / 95
            viewBinding.highValueRulerView.value = 130f
            viewBinding.lowValueRulerView.value = 45f
            viewBinding.alertRulerView.value = 95f
        }

        viewBinding.saveSetting.setOnClickListener {
            runTask(
                { saveSettingsTask() },
                null,
                { showProgressDialog(R.string.operating) },
                { dismissProgressDialog() },
            )
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        setTitleRes(R.string.tw_hr_and_brilevio_interval)
        // A null or empty tag selects twSettings, any other tag twSettingsCopy; saveSettingsTask
        // repeats the same test.
        val isCompanyMode = sourceTag.isNullOrEmpty()
        val settings = if (isCompanyMode) {
            DeviceSettingsCache.twSettings
        } else {
            DeviceSettingsCache.twSettingsCopy
        }
        // hrtstart is in seconds. A null or anything under 300 becomes 300 s, so 1800 shows 30 and
        // 120 shows 5.
        val intervalDefMin =
            ((settings?.hrtstart ?: 300).takeIf { it >= 300 } ?: (5 * 60)) / 60
        // The switch is on only for a positive hrtstart; null counts as off.
        viewBinding.measureLayout.functionToggle.isChecked = (settings?.hrtstart ?: 0) > 0
        viewBinding.measureLayout.intervalTime.text = intervalDefMin.toString()
        setIntervalEnabled(viewBinding.measureLayout.functionToggle.isChecked)


        viewBinding.highValueRulerView.setup(
            start = 30f, end = 180f, initValue = heartMax.toFloat(),
            divideValue = 1f, divide = 10
        )
        viewBinding.lowValueRulerView.setup(
            start = 30f, end = 180f, initValue = heartMin.toFloat(),
            divideValue = 1f, divide = 10
        )
        viewBinding.alertRulerView.setup(
            start = 70f, end = 100f, initValue = spo2Min.toFloat(),
            divideValue = 1f, divide = 5
        )

        viewBinding.highAlertValue.text = heartMax.toString()
        viewBinding.lowAlertValue.text = heartMin.toString()
        viewBinding.alertValue.text = spo2Min.toString()

    }

    private fun setIntervalEnabled(isEnable: Boolean) {
        viewBinding.measureLayout.remindIntervalLayout.isEnabled = isEnable
        // Half alpha marks the interval row as disabled while the switch is off.
        viewBinding.measureLayout.remindIntervalLayout.alpha = if (isEnable) 1f else 0.5f
    }

    private suspend fun saveSettingsTask() {
        // With the switch off, 0 is sent as the interval rather than the shown value.
        val intervalMin =
            if (viewBinding.measureLayout.functionToggle.isChecked) viewBinding.measureLayout.intervalTime.text.toString()
                .toInt() else 0
        val isCompanyMode = sourceTag.isNullOrEmpty()

        // 检测间隔（分钟）
        DeviceManager.setHealthFrequency(!isCompanyMode, intervalMin)

        val hsapswitch = if (viewBinding.measureLayout.functionToggle.isChecked) 1 else 0
        DeviceManager.setHealthTestSwitch(!isCompanyMode, hsapswitch)

        // 调 /user/config/update 提交三个阈值，spo2Min 以小数传
        val body = HashMap<String, Any?>().apply {
            put("createUserUid", UserSession.getUser()?.uid)
            put("uid", UserSession.getUser()?.uid)
            put("heartMax", viewBinding.highValueRulerView.getCurrentValue().toInt())
            put("heartMin", viewBinding.lowValueRulerView.getCurrentValue().toInt())
            // spo2Min goes out as a Double, matching the getDouble read of arg3.
            put("spo2Min", viewBinding.alertRulerView.getCurrentValue().toDouble())
        }
        // await throws on failure, so the reload, result, toast and pop below run only after the
        // update request completes.
        postRequest(
            "/user/config/update",
            body,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

        // Reloads device settings so the cache reflects what was just written.
        DeviceManager.loadDeviceSettings()
        setFragmentResult(-1, null)
        Toaster.showText(R.string.save_successful)


        pop()
    }

    override fun initBinding() = FragmentTwSeriesHrAndBrilevioSetBinding.inflate(layoutInflater)

}
