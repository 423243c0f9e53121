/*
 * Runs an Android service that drives a Bluetooth wristband through its SDK: it scans, connects,
 * registers the device with the server, configures it and uploads the readings it reports. Callers
 * use the companion methods, which pack an action code and arguments into an Intent and start the
 * service. onStartCommand maps each code back to startScan, connectDevice, disconnect,
 * syncUserInfo, reconnectSavedDevice or onServiceReady. connectDevice runs as syncJob and ends by
 * starting heartbeatJob, whose three-minute loop either polls a connected device or calls
 * reconnectSavedDevice. Progress goes out as integer codes on connectionStatus and deviceStatus,
 * and the measurement callbacks turn device data into MeasureData lists sent by uploadMeasures.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.Toaster
import util.md5
import util.setHourOfDay
import util.startOfDayMillis
import util.formatMillis
import util.year
import util.month
import util.dayOfMonth
import util.toJson
import com.lannozo.yak.sdk.BzlManager
import com.lannozo.yak.sdk.BzlWristbandService
import com.lannozo.yak.sdk.bean.AppAlertStatusBean
import com.lannozo.yak.sdk.bean.DetailBloodBean
import com.lannozo.yak.sdk.bean.DetailBloodOxygenBean
import com.lannozo.yak.sdk.bean.DetailHeartBean
import com.lannozo.yak.sdk.bean.DetailSleepBean
import com.lannozo.yak.sdk.bean.DetailStepBean
import com.lannozo.yak.sdk.bean.DeviceBatteryBean
import com.lannozo.yak.sdk.bean.DeviceDataCountBean
import com.lannozo.yak.sdk.bean.DeviceLanguageBean
import com.lannozo.yak.sdk.bean.DeviceVersionBean
import com.lannozo.yak.sdk.bean.MsgBean
import com.lannozo.yak.sdk.bean.PhoneMsgBean
import com.lannozo.yak.sdk.bean.SearchResultBean
import com.lannozo.yak.sdk.bean.SendMsgBean
import com.lannozo.yak.sdk.bean.SkinMeasureResultBean
import com.lannozo.yak.sdk.bean.SkinWaterMeasureResultBean
import com.lannozo.yak.sdk.bean.SupportFunBean
import com.lannozo.yak.sdk.bean.TotalSportDataBean
import com.lannozo.yak.sdk.bean.YakAlarmBean
import com.lannozo.yak.sdk.listener.AllMsgListener
import com.lannozo.yak.sdk.listener.BasicListener
import com.lannozo.yak.sdk.listener.ConnectorListener
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.MeasureData
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.StandardSleep
import com.zenvolix.xintai.event.DeviceTakePhotoEvent
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.BluetoothUtils
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.isJobActive
import com.zenvolix.xintai.tools.parseDateMillis
import com.zenvolix.xintai.tools.showErrorToast
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import org.greenrobot.eventbus.EventBus
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar

/**
 * Implements both SDK listener interfaces. initDevice registers this instance for each of them,
 * and after that the data pushed by the device reaches the override methods below.
 */
class YakSeriesBleService : BaseService(), BasicListener,
    AllMsgListener {

    /**
     * Holds the state and entry points shared by every instance: the LiveData fields outlive any
     * single service start, and every launcher method goes through sendAction instead of calling
     * the service directly.
     */
    companion object ServiceLauncher {
        /**
         * Filled by startScan with the deduplicated scan list; callers observe it through
         * getSearchResultsLiveData.
         */
        private val searchResults = MutableLiveData<List<SearchResultBean>>()
        private val alarms = MutableLiveData<List<YakAlarmBean>>()
        /**
         * Set from the callback passed to readAppAlertStatus in initDevice.
         */
        private val alertStatus = MutableLiveData<AppAlertStatusBean>()

        fun getSearchResultsLiveData(): MutableLiveData<List<SearchResultBean>> {
            return searchResults
        }

        fun getAlertStatusLiveData(): MutableLiveData<AppAlertStatusBean> {
            return alertStatus
        }

        /**
         * Read again from the SDK singleton on each call instead of being cached. A null result
         * makes scanning, connecting and user sync give up early.
         */
        fun getBluetoothService(): BzlWristbandService? {
            return BzlManager.getInstance().yakService
        }


        /**
         * Action 13: onStartCommand reads the device from arg1 and the flag from arg2, then calls
         * connectDevice. A true flag adds the GPS, Bluetooth and scan-by-address steps.
         */
        fun startConnect(deviceInfo: PlatformSupportDevice, isConnectFromSavedDevice: Boolean) {
            sendAction(13, bundleOf("arg1" to deviceInfo, "arg2" to isConnectFromSavedDevice))
        }

        /**
         * Action 11: onStartCommand passes only the device's deviceModel on to startScan.
         */
        fun startScan(deviceInfo: PlatformSupportDevice) {
            sendAction(11, bundleOf("arg1" to deviceInfo))
        }

        /**
         * Action 15 reaches disconnect(false), which clears the cached device and stops the
         * service.
         */
        fun stopService() {
            sendAction(15)
        }

        /**
         * Action 17 calls reconnectSavedDevice, which uses the device stored by saveDevice.
         */
        fun reconnectSaved() {
            sendAction(17)
        }

        /**
         * Action 12 calls onServiceReady, which is inherited from BaseService.
         */
        fun requestSync() {
            sendAction(12)
        }

        /**
         * Action 16 calls syncUserInfo, which needs an existing SDK service.
         */
        fun requestUserInfo() {
            sendAction(16)
        }


        /**
         * Both parameters may be null. Without an action the extra is left out, and onStartCommand
         * then treats the start as a no-op. An empty bundle is skipped, so no empty extras are
         * merged into the Intent.
         */
        fun sendAction(action: Int? = null, args: Bundle? = null) {
            val app = CommonApp.instance2 as App
            val intent = Intent(app, YakSeriesBleService::class.java).apply {
                action?.let { putExtra("operateAction", it) }
                args?.let { if (it.size() > 0) putExtras(it) }
            }
            // From Android 8 (API 26), starts from the background must use startForegroundService;
            // older versions use plain startService.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                app.startForegroundService(intent)
            } else {
                app.startService(intent)
            }
        }

    }

    /**
     * Backing list for searchResults. It is cleared at the start of each scan and gains one entry
     * per address not seen before.
     */
    private val scanResults = arrayListOf<SearchResultBean>()
    /**
     * Read again on every access, so it is always the current day's midnight. All hourly readings
     * and the daily sport total below are dated relative to this midnight.
     */
    private val baseTime: Long get() = Calendar.getInstance().startOfDayMillis()


    /**
     * Returns without acting while the earlier syncJob is still active. It also returns when no
     * device is cached or when the cached mac or name is empty. Otherwise it reconnects with the
     * saved-device flag set.
     */
    override fun reconnectSavedDevice() {
        AppLogger.logger.debug(javaClass.simpleName, "连接之前保存的设备")
        if (syncJob.isJobActive()) {
            return
        }
        val yakDevice = DeviceSettingsCache.device
        if (yakDevice != null) {
            val mac = yakDevice.mac
            val name = yakDevice.name
            if (!mac.isNullOrEmpty() && !name.isNullOrEmpty()) {
                AppLogger.logger.debug(javaClass.simpleName, "看看都保存了啥 mac:$mac, name:$name")
                connectDevice(yakDevice, true)
            }
        }
    }


    /**
     * With preserveData true, only the link is dropped and the cached device is kept for later
     * reconnects. With false, the cache is wiped and the service stops. Status 201 is posted in
     * both cases. connectDevice passes its isConnectFromSavedDevice flag here, so a failed fresh
     * connect clears the cache while a failed reconnect keeps it.
     */
    override fun disconnect(preserveData: Boolean) {
        getBluetoothService()?.disConnectDevice()
        if (!preserveData) {
            DeviceSettingsCache.clearAllCaches()
            this.stopSelf()
        }
        connectionStatus.postValue(201)
    }


    /**
     * Suspends until the scan reports a device with exactly this address and a name containing
     * YWK, which gives true and stops the scan, or until the scan stops first, which gives false.
     * hasResumed keeps the continuation from being resumed twice, since a second resume throws.
     * Without an SDK service it resumes false at once and starts no scan, because the later calls
     * use ?.
     */
    private suspend fun scanDeviceByMac(macAddress: String): Boolean = suspendCoroutine { continuation ->
        if (getBluetoothService() == null) {
            continuation.resume(false)
        }
        var hasResumed = false
        getBluetoothService()?.startScanBleDevice(object : com.lannozo.yak.sdk.listener.SearchListener {
            override fun onDeviceFounded(device: SearchResultBean?) {
                if (device == null) return
                // Devices whose name is null or lacks YWK return here, so they cannot end the
                // wait.
                if (device.name?.contains("YWK") != true)
                    return
                if (device.address == macAddress && !hasResumed) {
                    hasResumed = true
                    getBluetoothService()?.stopScan()
                    continuation.resume(true)
                    return
                }
            }

            // If a match has already resumed the continuation, this callback only sets the flag
            // again.
            override fun onSearchStopped() {
                if (!hasResumed)
                    continuation.resume(false)
                hasResumed = true
            }

        }, 1000 * 10, 1)
    }

    /**
     * Clears every cached setting before storing the new device, so values left from a previously
     * stored device do not carry over.
     */
    private fun saveDevice(deviceInfo: PlatformSupportDevice) {
        DeviceSettingsCache.clearAllCaches()
        DeviceSettingsCache.device = deviceInfo
    }


    /**
     * deviceModel is not used; the only filter is the YWK name check. Posts 21 on entry. If the
     * SDK service is missing it posts 24 and stops; otherwise it posts 22 before scanning and 23
     * once the SDK reports the scan stopped.
     */
    override fun startScan(deviceModel: String?) {
        deviceStatus.postValue(21)

        if (getBluetoothService() == null) {
            deviceStatus.postValue(24)
            return
        }

        deviceStatus.postValue(22)
        scanResults.clear()
        getBluetoothService()?.startScanBleDevice(object : com.lannozo.yak.sdk.listener.SearchListener {
            override fun onDeviceFounded(device: SearchResultBean?) {
                if (device == null) return
                if (device.name?.contains("YWK") != true)
                    return
                // Deduplicates by address, so a device reported again adds nothing and the posted
                // list grows by one per new address. The same list object is posted each time.
                if (!scanResults.any { it.address == device.address }) {
                    scanResults.add(device)
                    searchResults.postValue(scanResults)
                }
            }

            override fun onSearchStopped() {
                deviceStatus.postValue(23)
            }

        }, 1000 * 10, 1)

    }


    /**
     * Does nothing when the SDK service is absent. Steps run in array order with 300 ms after
     * each, so both listeners are registered before any read is requested. With 14 steps the
     * sequence takes about 4.2 s. Only the alert-status read takes its own callback, which posts
     * to alertStatus.
     */
    private suspend fun initDevice() {
        val yakService = getBluetoothService() ?: return
        val blocks = arrayOf<() -> Unit>(
            { yakService.setBasicListener(this) },
            { yakService.setAllMsgListener(this) },
            { yakService.setTime() }, // 同步时间
            { yakService.setDeviceAutoUploadDataStatus(true) }, // 设备自动上传设备数据
            { yakService.setAutoBloodStatus(true) }, // 血压自动测量开关
            { yakService.setBloodOxygen(true) }, // 血氧自动测量开关
            { yakService.readYakDeviceBattery() }, //读取设备电量
            { yakService.setYakLanguageType(0) }, //同步语言型号
            { yakService.setYakTimeFormat(true) },
            { yakService.readTotalSportData() }, //读取总运动数据
            { yakService.readAppAlertStatus { alertStatus.postValue(it) } }, //读取设备提醒状态
            { yakService.readDetailBloodOxygen() }, //读取详细血氧数据
            { yakService.readDetailHeart() }, //读取详细心率数据
            { yakService.readYakSleepDetailData() }, //读取睡眠详细数据
        )
        runStepsWithDelay(blocks)
    }

    /**
     * Returns without sending anything if there is no user, no SDK service or no birthday. The
     * birthday is parsed as yyyy-MM-dd and split into year, month and day by the util extensions.
     * sex 0 is sent as 0 and any other value as 1. Weight and height are passed through toInt.
     */
    override fun syncUserInfo() {
        val user = UserSession.user ?: return
        val yakService = getBluetoothService() ?: return
        val birthday = user.birthday ?: return
        val dataCalendar = Calendar.getInstance()
        dataCalendar.timeInMillis = parseDateMillis(birthday, "yyyy-MM-dd")
        yakService.setUserInfoData(dataCalendar.year, dataCalendar.month, dataCalendar.dayOfMonth, if (user.sex == 0) 0 else 1, user.weight.toInt(), user.height.toInt())

    }


    /**
     * Builds one StandardSleep record from the device's sleep summary. Each segment adds one
     * character per minute of its totalTime: type 0 writes 2, type 1 writes 0, type 2 writes 1,
     * and other types add nothing. For example, segments (type 1, 3 min) then (type 0, 2 min) give
     * 00022.
     */
    private fun DetailSleepBean.toSleepMeasures(): List<MeasureData> {
        val sbCode = StringBuilder()
        val sleepList = this.sleepBeanList
        // 每分钟拼接一个睡眠状态码
        sleepList.forEach {
            when (it.type) {
                0 -> repeat(it.totalTime) { sbCode.append("2") }
                1 -> repeat(it.totalTime) { sbCode.append("0") }
                2 -> repeat(it.totalTime) { sbCode.append("1") }
            }
        }
        val calendar = Calendar.getInstance()
        calendar.timeInMillis = baseTime
        // 如果开始睡眠时间大于12h，则减少一天
        if (this.startSleepTime > 12 * 60) {
            calendar.add(Calendar.DAY_OF_MONTH, -1)
        }
        calendar.setHourOfDay(this.startSleepTime / 60)
        calendar.set(Calendar.MINUTE, this.startSleepTime % 60)
        // Durations are multiplied by 60 to turn minutes into seconds. The end time adds totalTime
        // minutes to the start, so totalTime 480 ends 8 h after the start. The date string is the
        // day of the adjusted start.
        val sleep = StandardSleep(
            calendar.timeInMillis.formatMillis("yyyy-MM-dd"),
            calendar.timeInMillis,
            calendar.timeInMillis + this.totalTime * 60 * 1000L,
            this.totalTime * 60,
            this.lightTime * 60,
            this.restfulTime * 60,
            0,
            this.soberTime * 60,
            System.currentTimeMillis(),
            sbCode.toString(),
        )
        // Returns a single record dated by the sleep start, with the whole sleep object serialized
        // to JSON in object1.
        return mutableListOf(MeasureData(recordTime = sleep.sleepDown, object1 = sleep.toJson()))
    }


    /**
     * 使用当天的0点作为基准时间, 统计每个小时的血压值
     */
    override fun getDetailBloodData(bloodEntity: DetailBloodBean?) {
        // 血压
        if (bloodEntity == null) {
            return
        }
        AppLogger.logger.debug("YakService", bloodEntity.toString())
        val measures = mutableListOf<MeasureData>()
        // Entry i in bloodList becomes hour i after today's midnight, so index 3 is 03:00. Hours
        // where heightBp or lowBp is 0 are skipped, and nothing is uploaded if every hour was
        // skipped.
        bloodEntity.bloodList.forEachIndexed { index, bean ->
            if (bean.heightBp != 0 && bean.lowBp != 0) {
                val measureTime = baseTime + index * 60 * 60 * 1000
                measures.add(MeasureData(recordTime = measureTime, value1 = bean.heightBp.toDouble(), value2 = bean.lowBp.toDouble()))
            }
        }
        if (measures.isEmpty())
            return
        uploadMeasures(measures, "bp")
    }

    override fun getDetailBloodOxygenData(bloodOxygenEntity: DetailBloodOxygenBean?) {
        // 血氧
        if (bloodOxygenEntity == null)
            return
        AppLogger.logger.debug("YakService", bloodOxygenEntity.toString())
        val measures = mutableListOf<MeasureData>()
        // Follows the same hourly scheme as blood pressure: index 5 with value 97 becomes a record
        // at 05:00 today with value1 97. Values of zero or below are dropped.
        bloodOxygenEntity.bloodOxygenList.forEachIndexed { index, bean ->
            if (bean.value <= 0)
                return@forEachIndexed
            val measureTime = baseTime + index * 60 * 60 * 1000
            measures.add(MeasureData(recordTime = measureTime, value1 = bean.value.toDouble()))
        }
        if (measures.isEmpty())
            return
        uploadMeasures(measures, "spo2")
    }

    override fun getDetailHeartData(heartEntity: DetailHeartBean?) {
        // 心率
        if (heartEntity == null)
            return
        AppLogger.logger.debug("YakService", heartEntity.toString())
        val measures = mutableListOf<MeasureData>()
        // Hourly heart values use the same indexing. Entries at or below 0 are dropped, and a day
        // with no positive value uploads nothing.
        heartEntity.heartList.forEachIndexed { index, bean ->
            if (bean.heartValue <= 0)
                return@forEachIndexed
            val measureTime = baseTime + index * 60 * 60 * 1000
            measures.add(MeasureData(recordTime = measureTime, value1 = bean.heartValue.toDouble()))
        }
        if (measures.isEmpty())
            return
        uploadMeasures(measures, "heart_rate")
    }

    /**
     * Publishes the battery level on dataStatus; a null bean is ignored.
     */
    override fun getDeviceBattery(deviceBatteryBean: DeviceBatteryBean?) {
        // 设备电量
        if (deviceBatteryBean == null) return
        AppLogger.logger.debug("YakService", deviceBatteryBean.toString())
        dataStatus.postValue(deviceBatteryBean.battery)
    }


    /**
     * Logs before the null check, so a null bean still produces a log line.
     */
    override fun getSleepData(detailSleepBean: DetailSleepBean?) {
        // 睡眠
        AppLogger.logger.debug("YakService", detailSleepBean.toString())
        if (detailSleepBean == null) {
            return
        }
        uploadMeasures(detailSleepBean.toSleepMeasures(), "sleep_standard")
    }

    /**
     * Sends one record per call, dated at today's midnight, with value1 steps, value2 calories and
     * value3 distance.
     */
    override fun getTotalSportData(sportBean: TotalSportDataBean?) {
        // 总运动数据
        if (sportBean == null)
            return
        AppLogger.logger.debug("YakService", sportBean.toString())
        val measure = MeasureData(recordTime = baseTime, value1 = sportBean.totalStepCount.toDouble(), value2 = sportBean.calories.toDouble(), value3 = sportBean.distance.toDouble())
        uploadMeasures(listOf(measure), "sport")

    }

    /**
     * A null intent goes straight to the superclass. A missing or negative operateAction does too,
     * with the intent replaced by null. Known codes dispatch below and unknown ones fall through.
     * Every path ends in super.onStartCommand, whose return value is used.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent ?: return super.onStartCommand(intent, flags, startId)
        val operation = intent.getIntExtra("operateAction", -1)
        if (operation < 0) {
            return super.onStartCommand(null, flags, startId)
        }
        when (operation) {
            11 -> {
                // A missing device in arg1 skips the scan without posting any status.
                intent.getParcelableExtra<PlatformSupportDevice>("arg1")?.let { device ->
                    startScan(device.deviceModel)
                }
            }
            12 -> {
                onServiceReady()
            }
            13 -> {
                val device = intent.getParcelableExtra<PlatformSupportDevice>("arg1")
                val isConnectFromSavedDevice = intent.getBooleanExtra("arg2", false)
                if (device != null) {
                    connectDevice(device, isConnectFromSavedDevice)
                }
            }
            15 -> {
                disconnect(false)
            }
            16 -> {
                syncUserInfo()
            }
            17 -> {
                reconnectSavedDevice()
            }
        }

        return super.onStartCommand(intent, flags, startId)
    }


    /**
     * Only posts a DeviceTakePhotoEvent on the default EventBus; subscribers registered there act
     * on it.
     */
    override fun shakeToTakePhoto() {
        AppLogger.logger.debug("YakService", "shakeToTakePhone")
        EventBus.getDefault().post(DeviceTakePhotoEvent())

    }


    /**
     * Runs each block on the calling coroutine, then waits 300 ms before the next. An exception
     * thrown by a block skips the remaining blocks and propagates to the caller, and cancelling
     * the job stops the sequence at the next delay.
     */
    private suspend fun runStepsWithDelay(blocks: Array<() -> Unit>) {
        blocks.forEach { step ->
            step()
            delay(300)
        }
    }


    /**
     * Does nothing when the device lacks a mac or name. Otherwise it replaces syncJob with a
     * coroutine on lifecycleScope that walks through the stages and posts a code at each one. It
     * posts 32 at the start and 135 when GPS or Bluetooth is off (saved-device path only). It
     * posts 134 on a failed link, 33 and 36 after connecting, 38 or 137 after matching, and 139
     * before setup.
     */
    override fun connectDevice(deviceInfo: PlatformSupportDevice, isConnectFromSavedDevice: Boolean) {
        val mac = deviceInfo.mac ?: return
        val name = deviceInfo.name ?: return
        syncJob = runTask(lifecycleScope) {
            connectionStatus.postValue(32)
            if (isConnectFromSavedDevice) {
                val isPass = BluetoothUtils.isGpsEnabled(this@YakSeriesBleService)
                if (!isPass) {
                    Toaster.showText(R.string.gps_required)
                    connectionStatus.postValue(135)
                    return@runTask
                }
                if (!BluetoothUtils.isBluetoothEnabled()) {
                    Toaster.showText(R.string.need_to_turn_on_bt)
                    connectionStatus.postValue(135)
                    return@runTask
                }
                // 扫描 启动
                scanDeviceByMac(mac)
            }
            delay(500)
            val connectResult = connectAndWait(mac, name)
            // 结果失败，等待1秒后断开连接
            if (!connectResult) {
                connectionStatus.postValue(134)
                delay(1000)
                disconnect(isConnectFromSavedDevice)
                return@runTask
            }
            connectionStatus.postValue(33)
            // 匹配设备
            connectionStatus.postValue(36)
            // User info is sent as soon as the link is up, before the server match.
            syncUserInfo()
            // error is null only when no user is logged in, and in that case no toast is shown.
            val (matchResult, error) = matchDevice(deviceInfo)
            val isConnectSuccess = if (matchResult) {
                connectionStatus.postValue(38)
                saveDevice(deviceInfo)
                true
            } else {
                connectionStatus.postValue(137)
                delay(1000)
                error?.let { showErrorToast(it.getErrorMsg()) }
                false
            }
            // 同步设备
            if (isConnectSuccess) {
                // 139 is posted before initDevice runs, and the keep-alive loop treats 139 as
                // connected.
                connectionStatus.postValue(139)
                initDevice()
            } else {
                disconnect(isConnectFromSavedDevice)
                return@runTask
            }
            // 启动心跳保持任务
            if (!heartbeatJob.isJobActive())
                startKeepAlive()
        }
    }

    /**
     * Registers the listener before asking the SDK to connect. The first of onConnect,
     * onDisconnect or onConnectFailed then resumes with true, false or false, and hasResumed makes
     * later callbacks return early. Listener removal is posted to the main looper, so it runs
     * after the callback returns instead of during it. Without an SDK service it resumes false and
     * starts nothing.
     */
    suspend fun connectAndWait(mac: String, name: String): Boolean = suspendCoroutine { continuation ->
        if (getBluetoothService() == null) {
            continuation.resume(false)
        }
        var hasResumed = false
        getBluetoothService()?.addConnectListener(object : ConnectorListener {
            override fun onConnect() {
                if (hasResumed) return
                hasResumed = true
                continuation.resume(true)
                Handler(Looper.getMainLooper()).post { getBluetoothService()?.removeConnectListener(this) }
            }

            override fun onDisconnect() {
                if (hasResumed) return
                hasResumed = true
                continuation.resume(false)
                Handler(Looper.getMainLooper()).post { getBluetoothService()?.removeConnectListener(this) }
            }

            override fun onConnectFailed(code: Int) {
                if (hasResumed) return
                hasResumed = true
                continuation.resume(false)
                Handler(Looper.getMainLooper()).post { getBluetoothService()?.removeConnectListener(this) }
            }

        })
        getBluetoothService()?.connectDevice(mac)
    }

    /**
     * Registers the device with the server for the current user. It returns (false, null) without
     * a user, and (false, an exception with the device_not_match text) when deviceDuid is missing,
     * both before any request is made. uuid is the md5 of the mac, or null without one, and alias
     * prefers deviceAlias. The response body is not checked: any request that completes counts as
     * a match, and any exception is returned as the error.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun matchDevice(deviceInfo: PlatformSupportDevice): Pair<Boolean, Exception?> =
        coroutineScope {
            val user = UserSession.user ?: return@coroutineScope Pair(false, null)
            val params = hashMapOf<String, Any?>(
                "protocolMode" to deviceInfo.protocolMode,
                "alias" to (deviceInfo.deviceAlias ?: deviceInfo.alias),
                "product" to deviceInfo.product,
                "type" to deviceInfo.type,
                "country" to HttpKit.getCurrentCountry(),
                "lang" to HttpKit.getCurrentLanguage(),
                "name" to deviceInfo.name,
                "deviceDuid" to (deviceInfo.deviceDuid ?: return@coroutineScope Pair(false, Exception(getStringRes(R.string.device_not_match)))),
                "uid" to user.uid,
                "mac" to deviceInfo.mac,
                "uuid" to if (deviceInfo.mac != null) deviceInfo.mac!!.md5() else null
            )
            try {
                // In this cache mode a failed network request falls back to a cached response, so
                // a previously cached match can also count as success.
                postRequest("/user/device/match", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
            } catch (e: Exception) {
                e.printStackTrace()
                return@coroutineScope Pair(false, e)
            }
            return@coroutineScope Pair(true, null)
        }

    /**
     * Loops every three minutes until heartbeatJob is cancelled, and a null isServiceRunning
     * counts as running. When a device is bound and the status is 139, it re-reads battery, heart,
     * blood oxygen and sport totals with 300 ms gaps. When bound with no connect job active, it
     * calls reconnectSavedDevice instead.
     */
    fun startKeepAlive() {
        heartbeatJob = runTask(lifecycleScope) {
            while (true) {
                // 每3分钟检查一次
                delay(1000 * 60 * 3)
                AppLogger.logger.warn(javaClass.simpleName, "1、5分钟后经过看门狗的门前，看看它有有没有偷懒")
                AppLogger.logger.warn(javaClass.simpleName, "2、看看蓝牙打开没，要是没有也管不了")
                if (isServiceRunning.value != false) {
                    AppLogger.logger.warn(javaClass.simpleName, "3、绑定过设备没有？如果没有就不管了")
                    if (DeviceSettingsCache.isYakBound) {
                        AppLogger.logger.warn(javaClass.simpleName, "4、绑定过了，看看是不是已经连接好了，如果是连接了也不管了")
                        if (connectionStatus.value == 139) {
                            val functions = arrayOf<() -> Unit>(
                                { getBluetoothService()?.readYakDeviceBattery() },
                                { getBluetoothService()?.readDetailHeart() },
                                { getBluetoothService()?.readDetailBloodOxygen() },
                                { getBluetoothService()?.readTotalSportData() },
                            )
                            runStepsWithDelay(functions)
                        } else {
                            AppLogger.logger.debug(javaClass.simpleName, "5、是不是正在连呢？正在连的话就不好插手了")
                            if (!syncJob.isJobActive()) {
                                AppLogger.logger.debug(javaClass.simpleName, "6、没有在连，那就最后看看信息全不全")
                                if (DeviceSettingsCache.isYakBound) {
                                    AppLogger.logger.debug(javaClass.simpleName, "7、信息是全的，重连吧")
                                    reconnectSavedDevice()
                                }
                            }
                        }
                    }
                }
            }
        }
    }


    /**
     * Posts one batch per call on its own coroutine, so callers do not wait for the network.
     * series is always yak, and both device identifiers are null when no device is cached. Nothing
     * is sent without a user or uid. A failure is only logged, and the data is not kept.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private fun uploadMeasures(data: List<MeasureData>, type: String) {
        runTask(lifecycleScope) {
            val user = UserSession.user ?: return@runTask
            val params = hashMapOf<String, Any?>(
                "measureDataList" to data,
                "measureItemType" to type,
                "series" to "yak",
                "uid" to (user.uid ?: return@runTask),
                "deviceModelDuid" to DeviceSettingsCache.device?.deviceDuid,
                "deviceUuid" to DeviceSettingsCache.device?.uuid,
            )
            AppLogger.logger.info("YakService", "yak batch commit data: $type")
            val result = postRequest("/measure/uploadBatch", params)
                .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).tryAwait()
            if (result != null) {
                AppLogger.logger.info("YakService", "commit success $type")
            } else {
                AppLogger.logger.info("YakService", "commit fail $type")
            }
        }
    }

    /**
     * These SDK callbacks only log what they receive, and getSupportFun ignores its argument
     * entirely.
     */
    override fun callCommand(phoneMsgBean: PhoneMsgBean?) {
        AppLogger.logger.debug("YakService", phoneMsgBean.toString())
    }

    override fun findPhone() {
        AppLogger.logger.debug("YakService", "findPhone")
    }

    override fun getDataCount(dataCountBean: DeviceDataCountBean?) {
        AppLogger.logger.debug("YakService", dataCountBean.toString())
    }

    override fun getDetailStepData(stepEntity: DetailStepBean?) {
        AppLogger.logger.debug("YakService", stepEntity.toString())
    }

    override fun getDeviceVersion(versionBean: DeviceVersionBean?) {
        AppLogger.logger.debug("YakService", versionBean.toString())
    }

    override fun getLanguage(languageBean: DeviceLanguageBean?) {
        if (languageBean == null) return
        AppLogger.logger.debug("YakService", languageBean.toString())
    }

    override fun getSupportFun(supportFunBean: SupportFunBean?) {
    }

    override fun receiveMsg(msgBean: MsgBean?) {
        AppLogger.logger.debug("YakService", "receiveMsg: $msgBean")
    }

    override fun sendMsg(sendMsgBean: SendMsgBean?) {
        AppLogger.logger.debug("YakService", "sendMsg: $sendMsgBean")
    }

    override fun skinMeasureResult(skinResult: SkinMeasureResultBean?) {
        AppLogger.logger.debug("YakService", skinResult.toString())
    }

    override fun skinWaterMeasureResult(skinWaterResult: SkinWaterMeasureResultBean?) {
        AppLogger.logger.debug("YakService", skinWaterResult.toString())
    }

    /**
     * The end of a device sync is only logged, and no code here waits for this callback.
     */
    override fun syncComplete() {
        AppLogger.logger.debug("YakService", "syncComplete")
    }

}
