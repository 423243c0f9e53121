package com.zenvolix.xintai.module.connect.kSeries

import android.annotation.SuppressLint
import android.app.Activity
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.gone
import util.isZeroOrNull
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.RulerDialogFragment
import com.zenvolix.xintai.databinding.FragmentFSeriesTemperatureBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.alwaysGetGesture
import com.zenvolix.xintai.tools.getStringRes
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Edits the high and low temperature alert thresholds and a measure-interval setting, then posts
 * the thresholds to the server and returns RESULT_OK to the caller on success.
 */
class KSeriesUploadTempSettingFragment : CommonVBFragment<FragmentFSeriesTemperatureBinding>() {
    /**
     * Bundle.getDouble returns 0.0 for a missing key, so 37.2 applies only when the fragment has
     * no arguments at all; the same holds for the 32.0 low default.
     */
    private val highTempLazy = lazy {
        arguments?.getDouble("arg1") ?: 37.2
    }
    private val lowTempLazy = lazy {
        arguments?.getDouble("arg2") ?: 32.0
    }
    /**
     * An empty or absent uid means the logged-in user's own settings; a non-empty uid selects
     * another account's settings.
     */
    private val uidLazy = lazy {
        arguments?.getString("arg3")
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        setTitleRes(R.string.temperature_menu)
        binding.measureLayout.root.gone()

        val uid = getUidArg()
        val uidNull = uid.isNullOrEmpty()
        // Reads kSettings for the user's own device and kSettingsCopy when a uid argument was
        // passed; either may be null.
        val measureIntervalSeconds = if (uidNull) {
            DeviceSettingsCache.instance.kSettings?.wdstart
        } else {
            DeviceSettingsCache.instance.kSettingsCopy?.wdstart
        }

        // The toggle is on only for a non-zero, non-null value; the text uses integer division, so
        // 7200 shows "2", 5400 shows "1", and null or 0 falls back to "1".
        binding.measureLayout.functionToggle.isChecked = !measureIntervalSeconds.isZeroOrNull()
        // wdstart is in seconds; shown in hours
        binding.measureLayout.intervalTime.text = "${if (measureIntervalSeconds == null || measureIntervalSeconds == 0) "1" else "${measureIntervalSeconds.div(3600)}"}"
        binding.measureLayout.intervalUnit.setText(R.string.hour)
        // Called after the toggle state is set so the interval row starts dimmed and disabled when
        // measuring is off.
        updateMeasureEnabled(binding.measureLayout.functionToggle.isChecked)

        binding.highAlertValue.text = "${getHighTemp()}"
        binding.lowAlertValue.text = "${getLowTemp()}"
        // High thresholds range over 34 to 45 in 0.1 steps, starting at the argument value.
        binding.highValueRulerView.setRange(
            34f,
            45f,
            getHighTemp().toFloat(),
            0.1f,
            10
        )
        // Low thresholds range over 28 to 38 in 0.1 steps.
        binding.lowValueRulerView.setRange(
            28f,
            38f,
            getLowTemp().toFloat(),
            0.1f,
            10
        )
        binding.measureNow.gone()
    }

    @OptIn(ExperimentalStdlibApi::class)
    @SuppressLint("SetTextI18n")
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            supportActivity.onBackPressed()
        }

        binding.measureLayout.functionToggle.setOnClickListener {
            updateMeasureEnabled(binding.measureLayout.functionToggle.isChecked)
        }

        binding.measureLayout.remindIntervalLayout.setOnClickListener {
            // The dialog's start value is parsed from the label, which is always an integer
            // string, and its chosen value is truncated back to whole hours between 1 and 12.
            RulerDialogFragment.show(
                parentFragmentManager,
                getStringRes(R.string.choose_interval_time),
                getStringRes(R.string.hour),
                1f,
                12f,
                binding.measureLayout.intervalTime.text.toString()
                    .toFloat(),
                0.2f,
                5,
                true
            ) {
                binding.measureLayout.intervalTime.text = "${it.toInt()}"
            }
        }

        binding.highValueRulerView.setOnValueChangedListener {
            binding.highAlertValue.text = "$it"
        }

        binding.lowValueRulerView.setOnValueChangedListener {
            binding.lowAlertValue.text = "$it"
        }

        binding.highValueRulerView.alwaysGetGesture()
        binding.lowValueRulerView.alwaysGetGesture()

        // Restores the same 37.2 and 32.0 values used as defaults when no arguments are given.
        binding.reset.setOnClickListener {
            binding.highValueRulerView.setValue(37.2f)
            binding.lowValueRulerView.setValue(32.0f)
        }

        binding.saveSetting.setOnClickListener {
            // Without a logged-in user the click does nothing and no request is sent.
            val user = UserSession.instance.user ?: return@setOnClickListener
            val uidStr = getUidArg()
            val cacheUpdate = !uidStr.isNullOrEmpty()
            val interval = if (binding.measureLayout.functionToggle.isChecked) {
                binding.measureLayout.intervalTime.text.toString().toInt()
            } else {
                0
            }
            runTask(this@KSeriesUploadTempSettingFragment, {
                val request =
                    postRequest("/user/config/update", params = HashMap<String, Any?>().apply {
                        put("createUserUid", user.uid)
                        // Targets the account given by the uid argument when present, otherwise
                        // the current user's own uid.
                        put("uid", if (cacheUpdate) getUidArg() else user.uid)
                        put(
                            "twMax",
                            binding.highValueRulerView.currentValue
                        )
                        put("twMin", binding.lowValueRulerView.currentValue)
                    }, enableEncrypt = true, enableCache = false, cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                // await throws on a failed request, so the result, toast and pop below run only on
                // success, while onFinally still dismisses the progress dialog.
                request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()

                setFragmentResult(Activity.RESULT_OK, null)
                Toaster.showText(R.string.save_successful)
                pop()
            }, null, onStart = {
                showProgressDialog(R.string.operating)
            }, onFinally = {
                dismissProgressDialog()
            })
        }

    }

    private fun updateMeasureEnabled(enable: Boolean) {
        // The row is dimmed to half opacity and made unclickable together, so it cannot open the
        // interval dialog while measuring is off.
        binding.measureLayout.remindIntervalLayout.alpha = if (enable) 1f else 0.5f
        binding.measureLayout.remindIntervalLayout.isEnabled = enable
    }

    /**
     * Each argument is read from the bundle once, on first access, and then cached by its lazy.
     */
    private fun getUidArg() = uidLazy.value
    private fun getHighTemp() = highTempLazy.value
    private fun getLowTemp() = lowTempLazy.value

    override fun initBinding(): FragmentFSeriesTemperatureBinding {
        return FragmentFSeriesTemperatureBinding.inflate(layoutInflater)
    }
}
