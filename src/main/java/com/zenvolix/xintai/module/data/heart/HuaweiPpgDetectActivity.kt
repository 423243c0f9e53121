/*
 * Runs a timed PPG heart measurement with a connected device. It shows a short countdown, then a
 * 45-second timer with changing tips, uploads the samples and looks up today's PPG results for the
 * id the upload returns. initViews and initChart prepare the chart and animation, and initData
 * wires the start and re-measure buttons, which both lead into startMeasuring. startMeasuring owns
 * a single coroutine held in measureJob. A null upload id, or an id missing from the day's list,
 * brings back the re-measure button; a match opens the detail screen and finishes this activity
 * with RESULT_OK.
 */
package com.zenvolix.xintai.module.data.heart

import android.app.Activity
import androidx.lifecycle.lifecycleScope
import app.imageloader.ImageLoader
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.Toaster
import util.gone
import util.invisible
import util.startOfDayMillis
import util.startOfNextDayMillis
import util.toJson
import util.visible
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHuaweiPpgDetectBinding
import com.zenvolix.xintai.entity.PPGList
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.ChartDataBuffer
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getColorCompat
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.jsonObjectOf
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class HuaweiPpgDetectActivity : CommonVBActivity<ActivityHuaweiPpgDetectBinding>() {
    /**
     * Coroutine that runs the countdown, the timer and both network calls; it is replaced on each
     * start and cancelled in onDestroy.
     */
    private var measureJob: Job? = null

    /** 测量记录时间（毫秒），未设置时上传使用当前时间。 */
    private var recordTime: Long = 0L

    private var lastSample: Double = 0.0

    /**
     * False during the countdown and set to true when the 45-second timer begins.
     */
    private var measuring = false

    /**
     * Falls back to an empty string when no device is cached.
     */
    private val deviceId: String by lazy {
        DeviceSettingsCache.instance.device?.deviceId ?: ""
    }

    private val samples = mutableListOf<Float>()

    private val sampler = ChartDataBuffer()

    override fun initViews() {
        viewBindingAppBar = viewBinding.appBar
        initChart()
        // Resets sample state so a new activity starts with no samples.
        samples.clear()
        lastSample = 0.0
        ImageLoader.withActivity(this).load(R.mipmap.ic_gif_heart).into(viewBinding.gifMeasuring)
    }

    private fun initChart() {
        // Strips the chart down to a bare line with no touch, grid background, description, legend
        // or axes; the transparent no-data text keeps an empty chart blank.
        viewBinding.ppgLineChart.let {
            it.setDrawGridBackground(false)
            it.setNoDataTextColor(getColorCompat(R.color.transparent))
            it.setTouchEnabled(false)
            it.minOffset = 0f
            it.description.isEnabled = false
            it.legend.isEnabled = false
            it.xAxis.isEnabled = false
            it.axisRight.isEnabled = false
            it.axisLeft.isEnabled = false
        }
    }
    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener { onBackPressedSupport(); }
        viewBinding.startDetect.setOnClickListener {
            // 点击开始测量
            if (viewBinding.startDetect.text == getStringRes(R.string.click_to_measure)) {
                startMeasuring()
            }
        }
        viewBinding.reMeasure.setOnClickListener {
            viewBinding.reMeasure.invisible()
            startMeasuring()
        }
    }
    private val accRequestParams = jsonObjectOf("item" to "realtimeAccData").toString()
    private val ppgRequestParams = jsonObjectOf("item" to "realtimePpgData").toString()

    @OptIn(ExperimentalStdlibApi::class)
    private fun startMeasuring() {
        // Measurement starts only when the shared connection status equals 139; any other value
        // shows a toast and returns before any view or job changes.
        if (BaseService.connectionStatus.value != 139) {
            Toaster.showText(R.string.connect_device_required)
            return
        }
        viewBinding.gifMeasuring.visible()
        // Reset per-session state
        sampler.clear()
        // Cancels any earlier run first so that two timers do not overlap on the same views.
        measureJob?.cancelJobIfActive()
        measureJob = lifecycleScope.runTask {
            viewBinding.reMeasure.invisible()
            measuring = false
            // 准备倒计时
            for (countdown in 0 until 4) {
                val remainingSeconds = 5 - countdown
                viewBinding.startDetect.text = "${remainingSeconds}"
                viewBinding.measuringTip.setText(R.string.plz_dont_switch_screen_when_measuring)
                delay(1000)
            }
            measuring = true
            // Counts 45 down to 1. The tips change at i = 10, 20, 30 and 40, when the display
            // reads 35, 25, 15 and 5.
            for (i in 0 until 45) {
                val seconds = 45 - i
                viewBinding.startDetect.text =
                    getStringRes(R.string.format_remaining_time).format(seconds)
                when (i) {
                    10 -> viewBinding.measuringTip.setText(R.string.plz_keep_sitting_and_quieting)
                    20 -> viewBinding.measuringTip.setText(R.string.plz_keep_quieting_dont_speak)
                    30 -> viewBinding.measuringTip.setText(R.string.regular_breathing)
                    40 -> viewBinding.measuringTip.setText(R.string.will_be_finished_soon_plz_wait_patiently)
                }
                delay(1000)
            }
            viewBinding.startDetect.setText(R.string.measure_finish)
            viewBinding.measuringTip.setText(R.string.ppg_measure_finish)
            viewBinding.gifMeasuring.gone()

            // A null id means the upload failed, so the user is offered a re-measure instead of a
            // lookup.
            val pid = uploadMeasureData()
            if (pid == null) {
                viewBinding.reMeasure.visible()
                return@runTask
            }

            // Queries a one-day window, from the start of today to the start of tomorrow, for up
            // to 30 results; the cache mode reads the cache only if the network request fails.
            val now = Calendar.getInstance()
            val params = HashMap<String, Any?>().apply {
                this["dateType"] = "DAY"
                this["maxTime"] = now.startOfNextDayMillis()
                this["minTime"] = now.startOfDayMillis()
                this["uid"] = UserSession.instance.getUser()?.uid
                this["pageSize"] = 30
            }
            val list = getRequest(
                "/heart/ppg/result/list",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
                .toAwait(ResultBodyArrayParser<PPGList>(typeOf<PPGList>().javaType))
                .await()

            // The upload id is matched against the returned list, and no match is shown as a noisy
            // recording rather than as an error.
            val target = list.firstOrNull { it.pid == pid }
            if(target == null){
                viewBinding.measuringTip.setText(R.string.tip_ppg_result_is_noise)
                viewBinding.ppgLineChart.clear()
                viewBinding.reMeasure.visible()
            }else{
                // RESULT_OK tells the caller a result was produced; then the detail screen opens
                // and this activity finishes.
                setResult(Activity.RESULT_OK)
                HeartPpgDetailXtActivity.start(this@HuaweiPpgDetectActivity, target.odsGroup, target.avgHeart, target.minHr, target.maxHr, target.assessTime, target.pid)
                finish()
            }
        }
    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun uploadMeasureData(
    ): Long? {
        val params = HashMap<String, Any?>().apply {
            this["uid"] = UserSession.instance.getUser()?.uid
            this["measureItemType"] = "heart_ppg"
            this["object1"] = toJson(samples)  //存入数据量部分
            // A recordTime of zero or less, which is its default, sends the current time instead.
            this["recordTime"] = if (recordTime <= 0) System.currentTimeMillis() else recordTime
            this["value4"] = 100
            this["deviceModelDuid"] = DeviceSettingsCache.instance.device?.deviceDuid
            this["deviceUuid"] = DeviceSettingsCache.instance.device?.uuid
        }
        // tryAwait yields null instead of throwing when the request or parsing fails, which
        // startMeasuring checks.
        return postRequest("/measure/upload", params)
            .toAwait(ResultBodyDataParser<Long>(typeOf<Long>().javaType))
            .tryAwait()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a running measurement so its coroutine does not keep updating views after destroy.
        measureJob?.cancelJobIfActive()
        samples.clear()
        lastSample = 0.0
    }

    override fun initBinding(): ActivityHuaweiPpgDetectBinding {
        return ActivityHuaweiPpgDetectBinding.inflate(layoutInflater)
    }
}
