/*
 * Lets the user choose a private or public blood-pressure detection mode for a G-series device,
 * set systolic and diastolic values on two ruler views, run a measurement through
 * GSeriesBleService and upload the reading. The mode label's text is the only record of the chosen
 * mode: each decision compares binding.bpMode.text with the string of modeOptions[0]. Tapping
 * measure sends the settings, waits, then starts detection, and the listener updates a progress
 * dialog until progress reaches 100. Private-mode settings arriving from bpSettingData switch the
 * screen to private mode and re-range the rulers around the stored values.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.lifecycleScope
import app.model.BpData
import app.model.BpSettingData
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.setting.BpSetting
import app.util4.Toaster
import util.getFragmentString
import util.ifTrue
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBFragment
import com.zenvolix.xintai.common.ListDialogFragment
import com.zenvolix.xintai.databinding.FragmentGSeriesPrivateBpModeBinding
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.evmero.protocol.listener.data.IBPDetectDataListener
import com.evmero.protocol.model.enums.EBPDetectModel
import java.util.Calendar
import kotlinx.coroutines.delay
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

class GSeriesPrivateBpModeFragment : CommonVBFragment<FragmentGSeriesPrivateBpModeBinding>() {
    /**
     * Order matters: index 0 is private mode and index 1 is public; the selection callback and
     * every mode check rely on it.
     */
    private val modeOptions = mutableListOf(R.string.bp_private_mode, R.string.bp_public_mode)
    /**
     * Holds the last private-mode settings received from the device observer.
     */
    private var bpResult: BpSettingData? = null
    /**
     * Built on first access, so supportActivity is only touched when a dialog is first needed; the
     * fragment itself is registered as the dismiss listener.
     */
    private val progressDialogLazy = lazy {
        val dialogContentView = View.inflate(supportActivity, R.layout.dialog_loading_progress_with_action, null)
        val dialog = Dialog(supportActivity, R.style.LoadingDialogTheme).apply {
            setContentView(dialogContentView)
            setCanceledOnTouchOutside(true)
            setOnDismissListener(this@GSeriesPrivateBpModeFragment)
            window?.attributes?.apply { gravity = Gravity.CENTER }?.let {
                window?.attributes = it
            }
        }
        dialogContentView.findViewById<TextView>(R.id.actionProgress).setText(R.string.cancel)
        // The cancel action re-sends the detect model matching the label currently shown, then
        // closes the dialog.
        dialogContentView.findViewById<View>(R.id.actionProgress).setOnClickListener {
            GSeriesBleService.setBpDetectModel(
                if (binding.bpMode.text == modeOptions[0].getStringRes()) {
                    EBPDetectModel.DETECT_MODEL_PRIVATE
                } else {
                    EBPDetectModel.DETECT_MODEL_PUBLIC
                }
            )
            dialog.dismiss()
        }
        dialog
    }
    private val progressDialog get() = progressDialogLazy.value

    override fun initBinding(): FragmentGSeriesPrivateBpModeBinding =
        FragmentGSeriesPrivateBpModeBinding.inflate(layoutInflater)

    override fun initData() {
        viewCollapseAppBarBinding?.leftButton?.setOnClickListener { supportActivity.onBackPressed() }
        binding.modeSelectLayout.setOnClickListener {
            ListDialogFragment(modeOptions, {
                binding.bpMode.setText(modeOptions[it])
                // Choosing index 0 (private) enables the rulers; index 1 disables and dims them.
                setControlsEnabled(it == 0)
            }, { id: Int -> id.getStringRes() }).apply {
                setStyle(
                    DialogFragment.STYLE_NO_FRAME,
                    R.style.DialogFragmentTheme
                )
            }.show(parentFragmentManager, this::class.java.simpleName)
        }
        binding.systolicRulerView.setOnValueChangedListener {
            binding.systolic.text = it.toInt().toString()
        }
        binding.diastolicRulerView.setOnValueChangedListener {
            binding.diastolic.text = it.toInt().toString()
        }
        binding.measureNow.setOnClickListener {
            // True means private mode is selected.
            val bpMode = binding.bpMode.text == modeOptions[0].getStringRes()
            lifecycleScope.runTask {
                // Public mode sends the default 120/80 values instead of the ruler values
                GSeriesBleService.setSportConfig(
                    BpSetting(
                        bpMode,
                        if (bpMode) {
                            binding.systolicRulerView.currentValue.toInt()
                        } else {
                            120
                        },
                        if (bpMode) {
                            binding.diastolicRulerView.currentValue.toInt()
                        } else {
                            80
                        }
                    ).apply { isEnabled = true })
                delay(500)
                showProgressDialog(R.string.operating)
                GSeriesBleService.startBpDetect(object : IBPDetectDataListener {
                    override fun onDataChange(value: BpData) {
                        // For example, progress 40 shows the measuring text followed by ":40%".
                        setProgressDialogText(R.string.measuring.getStringRes() + ":${value.progress}%")
                        // Intermediate updates stop here; only a callback with progress of at
                        // least 100 dismisses the dialog and handles the reading.
                        if (value.progress < 100) return
                        dismissProgressDialog()
                        // A zero product means at least one pressure is zero, so a reading such as
                        // 0/80 is reported as a failed measurement and not uploaded.
                        if (value.highPressure * value.lowPressure == 0) {
                            Toaster.showText(R.string.measure_fail)
                        } else {
                            uploadMeasureResult(value.highPressure, value.lowPressure)
                        }
                    }
                })
            }
        }
    }

    override fun initListeners() {
        setControlsEnabled(binding.bpMode.text == modeOptions[0].getStringRes())
        // Default ranges: systolic 80–200 starting at 120, diastolic 45–180 starting at 80, both
        // with step 1.
        binding.systolicRulerView.setRange(80f, 200f, 120f, 1f, 10)
        binding.diastolicRulerView.setRange(45f, 180f, 80f, 1f, 10)
        GSeriesBleService.bpSettingData.observe(this) {
            // Public-mode settings are ignored and leave the screen unchanged.
            if (it.model != EBPDetectModel.DETECT_MODEL_PRIVATE) return@observe
            binding.bpMode.setText(R.string.bp_private_mode)
            setControlsEnabled(true)
            bpResult = it
            // The range widens to include the device value: a stored systolic of 210 gives 80–210
            // with 210 selected, while 150 keeps 80–200.
            binding.systolicRulerView.setRange(
                minOf(80f, it.highPressure.toFloat()),
                maxOf(200f, it.highPressure.toFloat()),
                it.highPressure.toFloat(),
                1f,
                10
            )
            binding.diastolicRulerView.setRange(
                minOf(45f, it.lowPressure.toFloat()),
                maxOf(180f, it.lowPressure.toFloat()), it.lowPressure.toFloat(), 1f, 10
            )
            // Labels are read back from the rulers after re-ranging, so the text matches the
            // selected ruler positions.
            binding.systolic.text = binding.systolicRulerView.currentValue.toInt().toString()
            binding.diastolic.text = binding.diastolicRulerView.currentValue.toInt().toString()
        }
    }

    override fun initViews() {
        viewCollapseAppBarBinding = binding.collapseAppBar
        setTitleRes(R.string.bp_private_mode)
    }

    override fun showProgressDialog(stringId: Int, cancelable: Boolean) {
        (stringId != 0).ifTrue { showProgressDialog(getFragmentString(stringId), cancelable) }
    }

    override fun showProgressDialog(message: String, cancelable: Boolean) {
        try {
            // Any exception while showing the dialog or setting its text is printed and swallowed,
            // so the measurement flow continues.
            progressDialog.apply {
                setCancelable(cancelable)
                show()
            }.findViewById<TextView>(R.id.progressText)?.text = message
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun dismissProgressDialog(): Unit? {
        return try {
            progressDialog.run {
                isShowing.ifTrue { dismiss() }
            }
        } catch (e: IllegalStateException) {
            e.printStackTrace()
            Unit
        }
    }

    private fun setControlsEnabled(enabled: Boolean) {
        binding.systolicRulerView.isEnabled = enabled
        binding.diastolicRulerView.isEnabled = enabled
        // The whole bpLayout is dimmed to half opacity while the rulers are disabled.
        binding.bpLayout.alpha = if (enabled) 1f else 0.5f
    }

    override fun setProgressDialogText(content: String) {
        // Reading progressDialog here creates the dialog if it has not been built yet.
        progressDialog.findViewById<TextView>(R.id.progressText)?.text = content
    }

    @OptIn(ExperimentalStdlibApi::class)
    private fun uploadMeasureResult(highBloodPressure: Int, lowBloodPressure: Int) {
        // Without a selected family id the reading is dropped: no request and no toast.
        val uid = UserSession.selectedFamilyId2 ?: return
        runTask({
            val params = HashMap<String, Any?>()
            params["value1"] = highBloodPressure
            params["value2"] = lowBloodPressure
            params["measureItemType"] = "bp"
            params["measureMode"] = 2
            // Record time is the moment of upload in epoch milliseconds, not a time reported by
            // the device.
            params["recordTime"] = Calendar.getInstance().timeInMillis
            params["uid"] = uid
            // Both device fields are sent as null when no device is cached.
            params["deviceModelDuid"] = DeviceSettingsCache.instance.device?.deviceDuid
            params["deviceUuid"] = DeviceSettingsCache.instance.device?.uuid
            // With this cache mode a failed network request falls back to a cached response.
            postRequest("/measure/upload", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            // The tip string is formatted with systolic first, then diastolic.
            Toaster.showMessage(
                R.string.bp_measure_result_tip.getStringRes()
                    .format(highBloodPressure, lowBloodPressure)
            )
        }, null, { showProgressDialog(R.string.uploading) }, {
            dismissProgressDialog()
        })
    }
}
