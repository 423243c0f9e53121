/*
 * Runs a timed ECG measurement on a connected A-series band and can upload the result. The start
 * button starts or stops a test. Before the first test, it asks which hand the band is on, and
 * that answer starts measuring. During a test the BLE service streams events through
 * bleEventCallback. Each event is moved onto the UI thread and sorted by type into the waveform
 * buffer, the chart, the on-screen values and the per-metric lists. A one-second coroutine timer
 * moves the progress bar and, when it runs out, stops the test and offers to save. A saved Ecg is
 * posted, then the newest record is fetched so its detail screen can open.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package com.zenvolix.xintai.module.data.heart

import android.content.Intent
import android.os.Build
import android.view.Gravity
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.transition.TransitionManager
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityHeartEcgMeasureABinding
import com.zenvolix.xintai.entity.Ecg
import com.zenvolix.xintai.entity.MeasureData
import com.zenvolix.xintai.entity.VipInfoEntity
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.yucheng.ycbtsdk.response.BleRealDataResponse
import app.util4.AppLogger as LogUtils
import app.util4.Toaster
import util.toJson
import util.visible
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * A系列设备ECG实时测量界面
 *
 * 功能：
 * - 实时显示蓝牙设备上报的心电图波形
 * - 55秒倒计时测量
 * - 测量数据：ECG信号波形、心率、血压、HRV、RR间期
 * - 测量结束后可选择上传保存结果
 */
class HeartEcgMeasureASeriesActivity: CommonVBActivity<ActivityHeartEcgMeasureABinding>() {


    /**
     * Tells the start button whether a click should stop the running test or begin a new one.
     */
    private var isMeasuring = false
    private var startTimeMillis = 0L
    private var endTimeMillis = 0L
    /**
     * Set once the band accepts a wearing hand and never cleared, so the hand prompt appears only
     * on the first start in this screen.
     */
    private var isDeviceReady = false // 是否已向设备设置佩戴手
    private var vipInfo : VipInfoEntity? = null

    private var timerJob: Job? = null
    /**
     * Both values are written into the saved Ecg. duration is also the number of timer ticks.
     */
    private var frequency: Int = 250
    private val duration = 55


    /**
     * These lists hold only positive readings, so zeros the band reports are shown but kept out of
     * the averages.
     */
    private val heartRateList = mutableListOf<Float>()
    private val hrvList = mutableListOf<Float>()
    private val bloodDbpList = mutableListOf<Float>()
    private val bloodSbpList = mutableListOf<Float>()



    /**
     * Main.immediate lets the timer body update views directly. This scope is cancelled in
     * onDestroy, which also ends any running timer.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)


    /** 重要,用来存储所有的波形 */
    private var waveformData: IntArray = intArrayOf()

    /**
     * The band may call back off the main thread, so the event is passed on rather than handled
     * here.
     */
    private val bleEventCallback = BleRealDataResponse { type, map ->

        postBleEvent(type, map as HashMap<String, Any>)

    }

    /**
     * The handler writes views and the shared lists, so all events are handled on the UI thread.
     */
    private fun postBleEvent(type: Int, map: HashMap<String, Any>) {
        runOnUiThread {
            handleBleEvent(type, map)
        }
    }

    private fun handleBleEvent(type: Int, map: HashMap<String, Any>) {

        when (type) {

            788 -> { // 测量状态
                LogUtils.log(javaClass.simpleName, "状态: $map")
            }

            1541 -> { // 波形数据
                @Suppress("UNCHECKED_CAST") val ecgData = map["data"] as List<Int>
                // Each sample is scaled by 175/4 in integer math, multiplying first. For example,
                // 10 becomes 1750/4 = 437. Adding to the IntArray builds a new array, so the
                // buffer grows with every packet.
                waveformData += ecgData.map {
                    it * 175 / 4
                }
                // The chart gets the same scaled samples as the stored buffer, so what is drawn
                // matches what is uploaded.
                binding.ecgView.appendData(
                    ecgData.map {
                        it * 175 / 4
                    }.toIntArray(),
                    ecgData.size
                )

            }
            1539 -> { // 心率与血压结果

                val heart = map["heartValue"] as Int
                val bloodDbp = map["bloodDBP"] as Int
                val bloodSbp = map["bloodSBP"] as Int
                // Non-positive values are skipped for averaging but still shown below as reported.
                if(heart > 0) {
                    heartRateList.add(heart.toFloat())
                }
                if(bloodDbp > 0) {
                    bloodDbpList.add(bloodDbp.toFloat())
                }
                if(bloodSbp > 0) {
                    bloodSbpList.add(bloodSbp.toFloat())
                }
                binding.heartRate.text = String.format(getStringRes(R.string.heart_rate_placeholder_dynamic), heart)
                binding.tvBp.text = String.format(getStringRes(R.string.value_mmhg), "$bloodSbp/$bloodDbp")

            }
            1777 -> { // RR间期
                // RR is only displayed, truncated to whole milliseconds; it is not stored or
                // uploaded.
                val rr = map["data"] as Float
                binding.tvRrValue.text = String.format(getStringRes(R.string.millisecond_placeholder_dynamic), rr.toInt())
            }
            1776 -> { // HRV

                val hrv = map["data"] as Float
                if(hrv > 0) {
                    hrvList.add(hrv)
                }
                binding.hrv.text = String.format(getStringRes(R.string.millisecond_placeholder_dynamic), hrv.toInt())
            }
            else -> {
                LogUtils.log(javaClass.simpleName, "其他: $map")
            }
        }

    }

    private fun postDeviceReady(errorCode: Int, data: Float, map: HashMap<String, Any>) {
        // Moved to the UI thread because marking ready starts a measurement, which changes views.
        runOnUiThread {
            markDeviceReady()
        }
    }

    /**
     * Picking a hand both sets up the band and starts the first measurement straight away.
     */
    private fun markDeviceReady() {
        isDeviceReady = true
        startMeasure()
    }

    private fun logTestStart(errorCode: Int, data: Float, map: HashMap<String, Any>) {
        LogUtils.log(javaClass.simpleName, "appEcgTestStart1:$map")
    }


    /**
     * Fetches the newest ECG for the selected family member, falling back to cache if the network
     * fails.
     */
    private suspend fun requestLatestEcg() =
        getRequest("/measure/ecg/getLatestOne", hashMapOf("uid" to UserSession.selectedFamilyId2),
            true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
        .toAwait(ResultBodyDataParser<Ecg>(typeOf<Ecg>().javaType)).await()

    /**
     * Returns 0 for an empty list instead of dividing by zero. For example, [70, 72, 74] gives 72.
     */
    private fun List<Float>.average(): Float {
        return if(isNotEmpty()) {
            sum() / size
        } else {
            0f
        }
    }

    private fun saveEcgResult() {
        val ecg= Ecg()
        ecg.startTime = startTimeMillis
        ecg.frequency = frequency
        ecg.duration = duration
        // The whole scaled buffer is stored as JSON. The blood pressure lists are not part of the
        // Ecg.
        ecg.originSign = waveformData.toJson()
        ecg.avgHeartRate = heartRateList.average().toDouble()
        ecg.avgHrv = hrvList.average().toDouble()
        ecg.avgQt = 0.0
        // Nothing is uploaded unless the user confirms the prompt.
        showAlertOnActivity(R.string.need_to_save_ecg_result_or_not, confirm = {
            uploadEcgResult(ecg)
        })
    }

    /**
     * Puts the screen back to idle: a centered play button at full size and an empty progress bar.
     */
    fun resetMeasureUi() {
        TransitionManager.beginDelayedTransition(binding.root)
        binding.measureState.setText(R.string.press_button_to_start)
        binding.measureHintText.setText(R.string.need_to_touch_the_crown)
        binding.measureProgress.progress = 0

        val params = binding.start.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.CENTER
        binding.start.layoutParams = params
        binding.start.scaleX = 1f
        binding.start.scaleY = 1f
        binding.start.setImageResource(R.drawable.ic_play)

    }

    /**
     * Docks a shrunken stop button at the bottom end and clears the chart for new data.
     */
    private fun showMeasuringUi() {
        TransitionManager.beginDelayedTransition(binding.root)
        binding.measureState.setText(R.string.measuring)
        binding.measureHintText.setText(R.string.ecg_sit_tight_hint)
        binding.ecgView.visible()
        binding.ecgView.reset()

        val params = binding.start.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM or Gravity.END
        binding.start.layoutParams = params
        binding.start.scaleX = 0.6f
        binding.start.scaleY = 0.6f
        binding.start.setImageResource(R.drawable.ic_stop)

    }

    private fun startMeasure() {
        binding.heartRate.text = getString(R.string.heart_rate_placeholder)
        binding.tvBp.text = getString(R.string.loading_mmhg)
        binding.hrv.text = getString(R.string.millisecond_placeholder)
        binding.tvRrValue.text = getString(R.string.millisecond_placeholder)
        // The lists and buffer are reset before the BLE test starts, so samples from a previous
        // run never mix into this one.
        heartRateList.clear()
        hrvList.clear()
        bloodDbpList.clear()
        bloodSbpList.clear()
        startTimeMillis = System.currentTimeMillis()
        isMeasuring = true
        waveformData = intArrayOf()
        showMeasuringUi()
        ASeriesBleService.startEcgTest({ errorCode, data, map ->
            logTestStart(errorCode, data, map as HashMap<String, Any>)
        }, bleEventCallback)
        // Cancels any earlier timer so two countdowns never run at once.
        timerJob?.cancel()
        var timerValue = duration
        // Trace: on tick k, counting from 0, timerValue is 55 − k and the progress is k. At k = 54
        // the value is 1, so stopMeasure(true) runs after about 54 seconds and cancels this same
        // job.
        timerJob = runTask(scope) {
            repeat(duration) {
                if(timerValue <= 1) {
                    stopMeasure(true)
                } else {
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        binding.measureProgress.setProgress(duration - timerValue, true)
                    }else{
                        binding.measureProgress.progress = (duration - timerValue)
                    }
                }
                delay(1000L) // Wait for 1 second
                timerValue--
            }
        }
    }

    /**
     * A manual stop uses the default false and only resets. Only the timer's stop passes true and
     * offers to save.
     */
    private fun stopMeasure(isOk: Boolean = false) {
        timerJob?.cancel()
        isMeasuring = false
        resetMeasureUi()
        ASeriesBleService.stopEcgTest()
        endTimeMillis = System.currentTimeMillis()
        // endTimeMillis is recorded but not written into the Ecg.
        if (isOk) {
            saveEcgResult()
        }
    }

    private fun uploadEcgResult(ecg: Ecg) {
        val startTime = ecg.startTime
        val jsonData = ecg.toJson()
        // If no family member is selected, the method returns before uploading anything.
        val measureData = MeasureData(
            "heart_ecg", 11, jsonData, recordTime = startTime,
            uid = UserSession.selectedFamilyId2 ?: return)

        // Order matters: the upload is posted, then the band's stored data is cleared, then the
        // newest record is fetched to get its duid. A progress dialog covers the whole sequence.
        runTask (
            owner = this,
            block = {
                 postRequest("/measure/upload", measureData, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                     .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
                 ASeriesBleService.clearDataSince()
                val ecgResult = requestLatestEcg()
                showAlertOnActivity(messageRes = R.string.your_ecg_result_created ,confirm = {
                    if(ecgResult.duid.isNullOrEmpty()) {
                        // If the new record has no duid, the screen stays open with a toast and
                        // does not go to the details.
                        Toaster.showText(R.string.data_error_unable_to_view)
                        return@showAlertOnActivity
                    }
                    val intent = Intent(this@HeartEcgMeasureASeriesActivity, HeartEcgDetailXtActivity::class.java)
                    intent.putExtra("arg1", ecgResult.duid ?: return@showAlertOnActivity)
                    intent.putExtra("arg2", vipInfo?.vipType == 2 || vipInfo?.vipType == 3)
                    startActivity(intent)
                    finish()
                }, cancel = {
                    finish()
                })
            },
            null,
            onStart = {
                showProgressDialog(R.string.operating)
            },
            onFinally = {
                dismissProgressDialog()
            }
        )



    }

    override fun initData() {
        viewBindingAppBar?.leftButton?.setOnClickListener {
            onBackPressedSupport()
        }
        // While measuring, a click stops without saving; otherwise it starts, or first asks for
        // the wearing hand.
        binding.start.setOnClickListener {
            if(isMeasuring) {
                stopMeasure()
            } else {
                if(isDeviceReady) {
                    startMeasure()
                } else {
                    // Confirm sends 1 for the right hand and cancel sends 0 for the left; either
                    // answer makes the device ready.
                    showAlertOnActivity(
                        messageRes = R.string.pls_choose_wear_hand,
                        confirm = {
                            setWearHand(1)
                        },
                        cancel = {
                            setWearHand(0)
                        },
                        yesRes = R.string.right_hand,
                        noRes = R.string.left_hand
                    )
                }
            }
        }
    }

    private fun setWearHand(leftOrRight: Int) {
        ASeriesBleService.setWristbandWearing(leftOrRight) { errorCode, data, map ->
            postDeviceReady(errorCode, data, map as HashMap<String, Any>)
        }
    }

    override fun initViews() {
        viewBindingAppBar = binding.appBar
        // The screen closes unless an A-series device is bound and the connection status equals
        // 139.
        if(!DeviceSettingsCache.isASeriesBound() || BaseService.connectionStatus.value != 139) {
            Toaster.showText(R.string.plz_connect_ecg_device_first)
            finish()
        }

    }

    override fun initBinding(): ActivityHeartEcgMeasureABinding {
        return ActivityHeartEcgMeasureABinding.inflate(layoutInflater)
    }

    /**
     * The VIP info is used only to set the second extra passed to the detail screen.
     */
    override fun initListeners() {
        runTask(lifecycleScope) {
            vipInfo = getRequest("/user/info/get/vip/info/${UserSession.selectedFamilyId2}", hashMapOf(),
                true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                .toAwait(ResultBodyDataParser<VipInfoEntity>(typeOf<VipInfoEntity>().javaType)).await()
        }
    }

    /**
     * stopEcgTest is called even when no test is running, so leaving the screen always ends the
     * band's ECG session.
     */
    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
        ASeriesBleService.stopEcgTest()
    }
}
