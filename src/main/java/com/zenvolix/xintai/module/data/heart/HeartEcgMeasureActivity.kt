/*
 * Runs one ECG measurement on a bound G-series device and offers to save and open the result. The
 * start button toggles between startMeasure and stopMeasure, which start and stop detection
 * through GSeriesBleService. The IECGDetectListener callbacks then feed the activity: ADC batches
 * become scaled integers that are stored in ecgSamples and drawn, info sets the sample rate, state
 * updates the readouts and may start a ten-second touch countdown, and the result either shows
 * failure or builds an Ecg record. isMeasuring gates state handling. Saving uploads the record,
 * fetches the latest ECG and passes the VIP flags loaded in onResume to the detail screen.
 */
package com.zenvolix.xintai.module.data.heart

import android.annotation.SuppressLint
import android.content.Intent
import android.view.Gravity
import android.widget.FrameLayout
import androidx.annotation.StringRes
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import app.log2.UnitConverter
import app.model.EcgDetectInfo
import app.model.EcgDetectResult
import app.model.EcgDetectState
import app.prefs.DeviceFeatures
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHeartEcgMeasureBinding
import com.zenvolix.xintai.entity.Ecg
import com.zenvolix.xintai.entity.MeasureData
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.isJobActive
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showErrorToastRes
import com.evmero.protocol.listener.data.IECGDetectListener
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.AppLogger
import app.util4.Toaster
import toast.getThemeColor
import toast.invisible
import toast.isNull
import toast.toJson
import toast.visible
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class HeartEcgMeasureActivity : CommonVBActivity<ActivityHeartEcgMeasureBinding>(), IECGDetectListener {

    /**
     * Set by startMeasure and cleared by a result, by stopMeasure and by onDestroy. State
     * callbacks are ignored while it is false, and the button checks it to choose between stop and
     * start.
     */
    private var isMeasuring: Boolean = false

    /**
     * Last raw state code from the device. Code 1 starts the countdown, and if it is still 1 when
     * the countdown ends, the measurement fails.
     */
    private var ecgState: Int = 0

    /**
     * Read from DeviceFeatures.ecgType at each start and passed to UnitConverter.convert for every
     * sample.
     */
    private var gain: Int = 0

    /**
     * Stays null until the onResume request completes; while null, the arg2 extra works out to
     * false.
     */
    private var vipInfo: VipInfoEntity? = null

    /**
     * Holds the touch countdown coroutine. The isJobActive checks stop a second countdown from
     * starting and stop state updates from overwriting the countdown hint.
     */
    private var measureJob: Job? = null

    // Ecg采样频率
    private var sampleRate: Int = 250
    // 已采集的Ecg数据
    private var ecgSamples: IntArray = IntArray(0)

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        viewBinding.start.setOnClickListener {
            if (isMeasuring) {
                stopMeasure()
            } else {
                startMeasure()
            }
        }
    }

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        // Closes the screen unless a G-series device is bound and the connection status equals
        // 139. The return keeps anything after it from running once finish is called.
        if (!(DeviceSettingsCache.instance.isGSeriesBound() && BaseService.connectionStatus.value == 139)) {
            Toaster.show(R.string.plz_connect_ecg_device_first)
            finish()
            return
        }
    }

    override fun onEcgADCChange(adcValues: IntArray?) {

        adcValues ?: return

        // Drops Int.MAX_VALUE entries and converts the rest with the current gain. Each result is
        // multiplied by 1000 and truncated, so a converted 0.0012 is stored as 1.
        val voltage = adcValues.filter { it != Int.MAX_VALUE }.map {
            (UnitConverter.convert(it, gain) * 1000).toInt()
        }.toIntArray()

        AppLogger.log(
            this::class.java.simpleName,
            voltage.toJson()
        )
        val len = voltage.size
        // 没有有效采样点需要显示, 直接退出
        if (len == 0) {
            return
        }
        // IntArray plus returns a new array, so each batch is added by copying. The whole
        // recording builds up here for saveMeasureResult.
        ecgSamples += voltage
        viewBinding.ecgView.appendData(voltage, len)
    }

    override fun onEcgDetectInfoChange(info: EcgDetectInfo?) {
        // A missing frequency falls back to 250 Hz. The same rate drives the chart and the
        // duration arithmetic in saveMeasureResult.
        sampleRate = if ((info?.frequency).isNull()) {
            250
        } else {
            info?.frequency!!
        }
        viewBinding.ecgView.setFrequency(sampleRate)
    }

    override fun onEcgDetectResultChange(result: EcgDetectResult?) {
        result ?: return
        if (result.isSuccess) {
            showFinishedState()
            saveMeasureResult(result)
        } else {
            showMeasureFailed(R.string.stay_still_and_retry)
            showErrorToastRes(R.string.measure_fail)
        }
        // Cleared on both success and failure, so later state callbacks are ignored until the next
        // start.
        isMeasuring = false
    }

    override fun onEcgDetectStateChange(state: EcgDetectState?) {
        state ?: return
        AppLogger.log(this::class.java.simpleName, "$state")
        if (isMeasuring) {
            // View.post queues the update onto the main thread.
            viewBinding.indexLayout.post {
                updateMeasureViews(state)
            }
            ecgState = state.getState()
            // 十秒倒计时
            if (ecgState == 1 && !measureJob.isJobActive()) {
                startTouchCountdown()
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Refreshes VIP info on every resume. With this cache mode, a cached value is read if the
        // network request fails.
        lifecycleScope.runTask {
            val request = getRequest(
                "/user/info/get/vip/info/${UserSession.instance.selectedFamilyId2}",
                HashMap(),
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            vipInfo = request.toAwait(ResultBodyDataParser<VipInfoEntity>(typeOf<VipInfoEntity>().javaType)).await()
        }
    }


    override fun initBinding(): ActivityHeartEcgMeasureBinding {
        return ActivityHeartEcgMeasureBinding.inflate(layoutInflater)
    }

    override fun onDestroy() {
        // Sends the stop command only while a measurement is running.
        if (isMeasuring) {
            isMeasuring = false
            GSeriesBleService.stopEcgDetect(this)
        }
        super.onDestroy()
    }

    private fun updateMeasureViews(state: EcgDetectState) {
        // The hint text and colour are reset only when no countdown is running, because the
        // countdown owns them while it runs.
        if (!measureJob.isJobActive()) {
            viewBinding.measureHintText.setText(R.string.ecg_sit_tight_hint)
            viewBinding.measureHintText.setTextColor(getThemeColor(R.attr.text_4))
        }
        val hr = if (state.heartRate == 0) "--" else "${state.heartRate}"
        val qt = if (state.qt == 0) "--" else "${state.qt}"
        // A zero reading shows as "--"; HRV treats 255 as "no value" as well.
        val hrv = if (state.hrv == 0 || state.hrv == 255) "--" else "${state.hrv}"

        viewBinding.heartRate.text = String.format(getStringRes(R.string.heart_rate_placeholder_dynamic), hr)
        viewBinding.qt.text = String.format(getStringRes(R.string.millisecond_placeholder_dynamic), qt)
        viewBinding.hrv.text = String.format(getStringRes(R.string.millisecond_placeholder_dynamic), hrv)

        // The animated setProgress(Int, Boolean) overload exists only from API 24 (N).
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            viewBinding.measureProgress.setProgress(state.progress, true)
        } else {
            viewBinding.measureProgress.progress = state.progress
        }
    }

    private fun saveMeasureResult(it: EcgDetectResult) {
        // Trims leading zero samples. Nothing is trimmed when the first sample is valid (index 0),
        // when every sample is zero (index -1), when the recording is 15 s or shorter (integer
        // seconds), or when the zeros fill half the recording or more. Example: 5000 samples at
        // 250 Hz give 20 s; with the first non-zero sample at 300, below 2500, 4700 samples are
        // kept.
        val firstValidIndex = ecgSamples.indexOfFirst {
            it != 0
        }

        if (firstValidIndex > 0) {
            val duration = ecgSamples.size / sampleRate
            if (duration > 15) {
                if (firstValidIndex < ecgSamples.size / 2) {
                    ecgSamples = ecgSamples.copyOfRange(firstValidIndex, ecgSamples.size)
                }
            }
        }

        // 获取报告上传服务器, 弹出Alert提示去阅读
        val ecg = Ecg()
        val c = Calendar.getInstance()
        // Calendar months start at zero, so one is subtracted from the device month.
        c.set(
            it.timeBean.year, it.timeBean.month - 1, it.timeBean.day,
            it.timeBean.hour, it.timeBean.minute, it.timeBean.second
        )
        ecg.startTime = c.timeInMillis
        ecg.frequency = sampleRate
        // Whole seconds by integer division, for example 4700 / 250 = 18.
        ecg.duration = ecgSamples.size / ecg.frequency
        // The full sample array is stored as JSON.
        ecg.originSign = ecgSamples.toJson()
        ecg.avgHeartRate = it.aveHeart.toDouble()
        ecg.avgHrv = it.aveHrv.toDouble()
        ecg.avgQt = it.aveQT.toDouble()

        // The record is uploaded only if the user confirms this alert.
        showAlertOnActivity(R.string.need_to_save_ecg_result_or_not, {
            uploadEcgResult(ecg)
        })
    }

    private fun showMeasureFailed(@StringRes reasonId: Int) {
        TransitionManager.beginDelayedTransition(viewBinding.rootLayout)
        viewBinding.measureState.setText(R.string.measure_fail)
        viewBinding.measureHintText.setText(reasonId)
        viewBinding.measureProgress.progress = 0
        viewBinding.ecgView.visible()

        // Layout rule shared by the show*State methods: a centred, full-size button for the ready
        // and failed states, and a 0.6-scale button at the bottom-end while measuring and when
        // finished.
        viewBinding.start.layoutParams = (viewBinding.start.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }
        viewBinding.start.scaleX = 1f
        viewBinding.start.scaleY = 1f
        viewBinding.start.setImageResource(R.drawable.ic_refresh)
    }

    private fun showReadyState() {
        TransitionManager.beginDelayedTransition(viewBinding.rootLayout)
        viewBinding.measureState.setText(R.string.press_button_to_start)
        viewBinding.measureHintText.setText(R.string.need_to_touch_the_crown)
        viewBinding.measureProgress.progress = 0
        viewBinding.ecgView.invisible()
        viewBinding.ecgView.reset()

        viewBinding.start.layoutParams = (viewBinding.start.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.CENTER
        }
        viewBinding.start.scaleX = 1f
        viewBinding.start.scaleY = 1f
        viewBinding.start.setImageResource(R.drawable.ic_play)
    }

    private fun showFinishedState() {
        TransitionManager.beginDelayedTransition(viewBinding.rootLayout)

        viewBinding.measureState.setText(R.string.measure_finish)
        viewBinding.measureHintText.setText(R.string.ecg_sit_tight_hint)
        viewBinding.measureProgress.progress = 100
        viewBinding.ecgView.visible()
        viewBinding.start.visible()

        viewBinding.start.layoutParams = (viewBinding.start.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.BOTTOM or Gravity.END
        }
        viewBinding.start.scaleX = 0.6f
        viewBinding.start.scaleY = 0.6f
        viewBinding.start.setImageResource(R.drawable.ic_refresh)
    }

    private fun showMeasuringState() {
        TransitionManager.beginDelayedTransition(viewBinding.rootLayout)

        viewBinding.measureState.setText(R.string.measuring)
        viewBinding.measureHintText.setText(R.string.ecg_sit_tight_hint)
        viewBinding.ecgView.visible()
        viewBinding.start.layoutParams = (viewBinding.start.layoutParams as FrameLayout.LayoutParams).apply {
            gravity = Gravity.BOTTOM or Gravity.END
        }
        viewBinding.start.scaleX = 0.6f
        viewBinding.start.scaleY = 0.6f
        viewBinding.start.setImageResource(R.drawable.ic_stop)
    }

    private fun startMeasure() {
        isMeasuring = true
        // Clears the previous recording so that only this run's samples are saved.
        ecgSamples = IntArray(0)
        showMeasuringState()
        // Gain is read before detection starts, so the first ADC batch already uses it.
        gain = DeviceFeatures.getInstance(CommonApp.instance2).ecgType
        GSeriesBleService.startEcgDetect(this)
    }

    private fun stopMeasure() {
        isMeasuring = false
        // Cancels the countdown so it cannot call stopMeasure or show a failure later.
        measureJob?.cancel()
        viewBinding.measureHintText.setTextColor(getThemeColor(R.attr.text_4))
        // The hint colour is reset before showReadyState so that the countdown's error colour does
        // not remain.
        showReadyState()
        GSeriesBleService.stopEcgDetect(this)
    }

    private fun uploadEcgResult(ecg: Ecg) {
        val time = ecg.startTime
        // The whole Ecg record is serialized into MeasureData. If no family id is selected, the
        // method returns without uploading.
        val originMeasureId = ecg.toJson()
        val data = MeasureData(
            "heart_ecg", 11, originMeasureId,
            recordTime = time,
            uid = UserSession.instance.selectedFamilyId2 ?: return
        )
        // Runs in order: upload, fetch the latest ECG, then show the alert. The progress dialog
        // opens in onStart and closes in onFinally, whether the task succeeds or fails.
        runTask({
            postRequest("/measure/upload", data, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                .await()
            val latestOne = fetchLatestEcg()
            showAlertOnActivity(R.string.your_ecg_result_created, {
                val intent = Intent(this@HeartEcgMeasureActivity, HeartEcgDetailXtActivity::class.java)
                // If duid is null the lambda returns, so the detail screen is not opened and the
                // activity does not finish.
                intent.putExtra("arg1", latestOne.duid ?: return@showAlertOnActivity)
                intent.putExtra(
                    "arg2",
                    (vipInfo?.vipType == 2 || vipInfo?.vipType == 3) && vipInfo?.vipState == 1
                )
                startActivity(intent)
                finish()
            }, {
                finish()
            })
        }, null, onStart = {
            showProgressDialog(R.string.operating)
        }, onFinally = {
            dismissProgressDialog()
        })
    }

    /**
     * Asks for the newest ECG of the selected family member. uploadEcgResult calls it straight
     * after uploading and passes its duid to the detail screen.
     */
    private suspend fun fetchLatestEcg(): Ecg {
        val request = getRequest(
            "/measure/ecg/getLatestOne",
            hashMapOf("uid" to UserSession.instance.selectedFamilyId2),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        return request.toAwait(ResultBodyDataParser<Ecg>(typeOf<Ecg>().javaType)).await()
    }

    @SuppressLint("SetTextI18n")
    private fun startTouchCountdown() {
        // Shows the hint counting down from 10s to 1s in the error colour, one step per second,
        // then restores the normal colour. If the state is still 1 after about ten seconds,
        // stopMeasure resets the screen to the ready state. showMeasureFailed must come after it
        // so the failure view is the one left showing.
        measureJob = lifecycleScope.runTask {
            for (i in 0 until 10) {
                viewBinding.measureHintText.text =
                    getStringRes(R.string.need_to_touch_the_crown) + "(${10 - i}s)"
                viewBinding.measureHintText.setTextColor(getThemeColor(R.attr.label_error))
                delay(1000)
            }
            viewBinding.measureHintText.setTextColor(getThemeColor(R.attr.text_4))
            if (ecgState == 1) {
                stopMeasure()
                showMeasureFailed(R.string.stay_still_and_retry)
            }
        }
    }
}
