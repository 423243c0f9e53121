/*
 * Runs an Android service that drives A-series watches through the BleCommands bridge. Other code
 * starts it with an Intent whose "operateAction" code, plus an optional "arg1" device,
 * onStartCommand turns into scanning, binding, disconnecting, reconnecting or sending the user
 * profile. The companion object holds state shared across service instances: the shared callbacks,
 * the scan cache and LiveData. It also holds command wrappers that need no service instance; the
 * suspend ones wrap a bridge callback in suspendCoroutine. Connection and device state leave
 * through BaseServiceHelper LiveData codes, and watch events go to the top activity or EventBus
 * once registerDataListener has run.
 */
package com.zenvolix.xintai.module.connect.aSeries

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.SparseArray
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.ble2.AiHeartAnalyzer
import app.ble2.BleCommands
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonActivity
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.event.DeviceTakePhotoEvent
import com.zenvolix.xintai.event.SportModeStopEvent
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.CameraActivity
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.isJobActive
import com.zenvolix.xintai.worker.ASeriesSyncWeatherWorker
import com.yucheng.ycbtsdk.response.BleConnectResponse
import com.yucheng.ycbtsdk.response.BleDataResponse
import com.yucheng.ycbtsdk.response.BleDeviceToAppDataResponse
import com.yucheng.ycbtsdk.response.BleRealDataResponse
import app.flags.DebugFlags
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.ActivityStackTracker
import app.util4.AppLogger
import app.core.VPOperateManager as VpoManager
import scan.ScanDevice
import java.util.Locale

/**
 * One instance exists while Android keeps the service alive; commands reach it only through
 * startServiceWithAction, which each companion helper calls with its own action code.
 */
class ASeriesBleService : BaseService() {

    /**
     * Set by startScan to the coroutine that runs the scan.
     */
    private var job: Job? = null

    override fun onCreate() {
        super.onCreate()

        // The listener lives in the companion, so it stays registered across service instances; it
        // posts Bluetooth on/off state and, when Bluetooth comes on, starts a saved-device
        // reconnect.
        vpoManager.registerBluetoothStateListener(turnOnListener)

        // 避免重复初始化
        if (!DebugFlags.enabled) {
            BleCommands.initClientDefault(
                CommonApp.getInstance2(),
                false
            )
        }
        // The flag is set after the first initialisation, so later service creations in the same
        // process skip initClientDefault.
        DebugFlags.enabled = true
    }


    /**
     * Created on first access, which is the listener registration in onCreate, so the service's
     * context already exists when getInstance(this) runs.
     */
    private val vpoManager: VpoManager by lazy {
        VpoManager.getInstance(this)
    }

    /**
     * Routes the bridge's connection state codes to onBleConnectionState, which reacts only to
     * code 3.
     */
    internal val connectCallback = BleConnectResponse { state ->
        onBleConnectionState(state)
    }

    override fun onDestroy() {
        super.onDestroy()
        BleCommands.bindConnectListener(connectCallback)
    }

    /**
     * Missing or unknown action codes, including the -1 default and a null intent, fall through
     * and only the base class result is returned.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            when (it.getIntExtra("operateAction", -1)) {
                // Action 11 comes from startScanService; the device is read from "arg1", and a
                // missing device means no scan.
                11 -> {
                    val deviceInfo = it.getParcelableExtra<PlatformSupportDevice>("arg1")
                    deviceInfo?.let { info -> startScan(info.deviceModel) }
                }
                // Action 12 is sent by stopSport; it posts status 23 and stops the scan.
                12 -> {
                    onServiceReady()
                }
                // Action 13 comes from the companion bindDevice, so a bind started this way is
                // never marked as a reconnect.
                13 -> {
                    val deviceInfo = it.getParcelableExtra<PlatformSupportDevice>("arg1")
                    deviceInfo?.let { info -> bindDevice(info, false) }
                }
                // Action 14 comes from disconnectService and passes preserveData = false, so
                // caches are cleared and the service stops itself.
                14 -> {
                    disconnect(false)
                }
                16 -> {
                    sendPersonalParams()
                }
                // Action 17 is sent by reconnectSaved, including when the Bluetooth listener sees
                // the adapter turn on.
                17 -> {
                    reconnectSavedDevice()
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * 开始扫描
     */
    override fun startScan(filterName: String?) {
        // Status 22 is posted before the scan starts, so observers see the scanning state even if
        // the task is still queued.
        BaseService.BaseServiceHelper.deviceStatus.postValue(22)

        // The shared device cache is emptied first, so each scan lists only devices found in that
        // run.
        scannedDevices.clear()
        // filterName is not used; scanDuration gets a fixed value of 10.
        job = runTask(lifecycleScope) { scanDuration(10) }
    }

    override fun onServiceReady() {
        BaseService.BaseServiceHelper.deviceStatus.postValue(23)
        BleCommands.stopScan()
    }

    override fun loadHealthData() {
        // Kept in heartbeatJob; the work runs on Dispatchers.IO, and the event listener is
        // registered before real-time data is requested.
        heartbeatJob = runTask(lifecycleScope) {
            // The watch's reports (its events and real-time readings) are listened to.
            withContext(Dispatchers.IO) {
                registerDataListener()
                BleCommands.requestRealData(dataCallback, realDataCallback)
            }
        }
    }

    internal fun applySettings() {
        val deviceSettings = DeviceSettingsCache.loadASeriesSettings()
        // runBlocking holds the calling thread until syncSettings finishes, so callers on the main
        // thread wait for the whole settings sync.
        runBlocking { syncSettings(deviceSettings) }
    }

    internal fun saveDevice(deviceInfo: PlatformSupportDevice) {
        // Clearing first means settings cached for an earlier device are dropped before the new
        // one is stored.
        DeviceSettingsCache.clearAllCaches()
        DeviceSettingsCache.saveDevice(deviceInfo)
    }

    private fun scheduleWeatherSync() {
        // The unique name together with REPLACE means calling this again swaps the existing
        // periodic schedule for a new one, so only one periodic sync runs.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "a_series_unique_work_sync_weather",
            ExistingPeriodicWorkPolicy.REPLACE,
            ASeriesSyncWeatherWorker.periodicWorkRequest
        )
    }

    override fun onCallRinging(phoneNumber: String?) {
        val deviceSettings = DeviceSettingsCache.loadASeriesSettings()
        // Element 0 of socialSwitchs is the call switch; only the value 1 sends a push, so any
        // other value keeps incoming calls off the watch.
        val callAndSms = deviceSettings.socialSwitchs[0]
        if (callAndSms == 1) {
            // Type 0 with title "来电"; a null or empty number is sent as the literal "111".
            sendMessagePush(0, "来电", if (phoneNumber.isNullOrEmpty()) "111" else phoneNumber)
            AppLogger.debug(ASeriesBleService::class.java.simpleName, "phoneNum:${phoneNumber}")
        }
    }


    override suspend fun connectWithResult(deviceInfo: PlatformSupportDevice): Pair<Boolean, Exception?> {
        // Delegates to matchDevice from the base class and returns its success flag with any
        // exception.
        return matchDevice(deviceInfo)
    }


    override fun bindDevice(deviceInfo: PlatformSupportDevice, isReconnect: Boolean) {
        // An empty or null MAC ends the bind after logging, so no connect task is started.
        if (TextUtils.isEmpty(deviceInfo.mac)) {
            AppLogger.error(TAG, "bindDevice mac为空")
            return
        }

        // Stored in syncJob; reconnectSavedDevice checks this job, so a second reconnect is
        // skipped while a flow is running.
        syncJob = runTask(
            lifecycleScope,
        ) { connectFlow(isReconnect, deviceInfo) }
    }

    override suspend fun connect(mac: String, name: String): Boolean {
        // The coroutine stays suspended until ConnectCallback resumes it; suspendCoroutine allows
        // only one resume, so a second call throws.
        return suspendCoroutine { continuation ->
            BleCommands.connectBle(
                mac.uppercase(Locale.getDefault()),
                ConnectCallback(continuation)
            )
        }
    }

    /**
     * 发送个人数据
     */
    override fun sendPersonalParams() {
        val userInfoEntity = UserSession.user ?: return
        // A sex value of 1 is sent as 0 and any other value as 1.
        val sex = if (userInfoEntity.sex == 1) 0 else 1
        val age = userInfoEntity.age
        // Heights of 50 or less are raised to 50, so a height of 0 goes out as 50.
        val height =
            if (userInfoEntity.height <= 50) 50 else userInfoEntity.height.toInt()
        // A weight of exactly 0.0 is sent as 65; any other weight is converted with toInt.
        val weight = if (userInfoEntity.weight == 0.0) {
            65
        } else {
            userInfoEntity.weight.toInt()
        }
        // The bridge receives height, weight, sex and age in that order, and the reply only goes
        // to the shared logging callback.
        BleCommands.setFourValueConfig(height, weight, sex, age, dataCallback)
    }

    /**
     * 断开服务
     *
     */
    override fun disconnect(preserveData: Boolean) {
        // The client is released only when the bridge reports a connection state of 5 or higher;
        // lower states skip the release.
        if (BleCommands.getConnectionState() >= 5) {
            BleCommands.releaseClient()
        }
        BleCommands.bindConnectListener(connectCallback)

        // 更新连接状态
        BaseService.BaseServiceHelper.connectionStatus.postValue(201)

        WorkManager.getInstance(this).cancelAllWorkByTag("a_series_sync_weather")

        // With preserveData true the cached device and settings stay and the service keeps
        // running; with false both are dropped and the service stops.
        if (!preserveData) {
            // 清除设备信息的缓存
            DeviceSettingsCache.clearAllCaches()

            stopSelf()
        }
    }


    /**
     * 重新连接保存的设备
     */
    override fun reconnectSavedDevice() {
        AppLogger.debug(TAG, "连接之前保存的设备")
        // Returns early while a bind flow is running, so repeated Bluetooth-on events do not stack
        // connect attempts.
        if (syncJob.isJobActive()) return
        val deviceInfo = DeviceSettingsCache.getDevice()
        deviceInfo ?: return
        val mac = deviceInfo.mac
        val name = deviceInfo.name
        if (mac.isNullOrEmpty()) {
            return
        }
        AppLogger.debug(TAG, "看看都保存了啥 mac:${mac}, name:${name}")
        // isReconnect = true marks this as a reconnect for connectFlow, unlike binds started
        // through action 13.
        bindDevice(deviceInfo, true)
    }

    /**
     * Resolves through whichever of the scan callback or the timeout task runs first; the result
     * is the Boolean that path resumes with.
     */
    internal suspend fun connectWithTimeout(macAddress: String): Boolean {
        return suspendCoroutine { continuation ->
            val isResolved = Ref.BooleanRef()
            // The scan callback and the timeout task get the same isResolved flag, so whichever
            // runs second can see the continuation was already resumed.
            BleCommands.startScanIfIdle(DeviceNameScanCallback(macAddress, isResolved, continuation), 3)
            // The timeout is posted to the main looper and fires 3200 ms after the scan is
            // requested.
            Handler(Looper.getMainLooper()).postDelayed(TimeoutTask(isResolved, continuation), 3200L)
        }
    }

    private fun onBleConnectionState(state: Int) {
        AppLogger.info(TAG, "A蓝牙连接状态:$state")
        // Only state 3 changes app state, posting disconnected status 201; every other state is
        // just logged.
        when (state) {
            3 -> {
                BaseService.BaseServiceHelper.connectionStatus.postValue(201)
            }
        }
    }

    companion object {
        /**
         * Shared by every service instance; turning Bluetooth off posts 201, and turning it on
         * restarts the service with the reconnect action.
         */
        private val turnOnListener = object : BluetoothStateListener {
            override fun onBluetoothStateChanged(isTurnOn: Boolean) {
                AppLogger.debug(javaClass.simpleName, "isTurnOn:${isTurnOn}")
                // Mirrors the adapter state into isServiceRunning, so that flag follows Bluetooth
                // on/off rather than the service lifecycle.
                BaseService.BaseServiceHelper.isServiceRunning.postValue(isTurnOn)
                if (!isTurnOn) {
                    BaseService.BaseServiceHelper.connectionStatus.postValue(201)
                } else {
                    reconnectSaved()
                }
            }
        }

        /**
         * AI 分析工具类的懒加载实例
         */
        val mAiTools: AiHeartAnalyzer by lazy(ClientProvider)

        /**
         * 扫描到的设备列表 LiveData
         */
        val devicesLiveData = MutableLiveData<List<ScanDevice>>()

        val progressLiveData = MutableLiveData<Pair<Int, Int>>()


        /**
         * 标签
         */
        internal val TAG: String = ASeriesBleService::class.java.simpleName

        /**
         * 扫描到的设备列表缓存
         */
        internal val scannedDevices = mutableListOf<ScanDevice>()

        /**
         * 数据类型列表
         */
        internal val dataTypes = mutableListOf(
            1344,
            1345,
            1346,
            1347,
            1348,
            1349,
            1351,
            1352,
            1353,
        )

        /**
         * 实时数据响应回调
         */
        private val realDataCallback = BleRealDataResponse { dataType, map ->
            onRealData(dataType, map)
        }

        /**
         * Shared acknowledgement callback for most setters below; it only logs the code, progress
         * and map, so their results are not checked anywhere.
         */
        private val dataCallback = BleDataResponse { code, progress, map ->
            onGenericCallback(code, progress, map)
        }

        private fun onRealData(dataType: Int, map: HashMap<Any?, Any?>) {
            AppLogger.info(TAG, "${dataType}, ${map}")
        }

        private fun onGenericCallback(code: Int, progress: Float, map: HashMap<Any?, Any?>?) {
            AppLogger.info(TAG, "通用回调p0:${code} p1:${progress} p2:${map}")
        }

        /**
         * 启动扫描服务
         * @param deviceInfo 平台设备信息
         */
        fun startScanService(deviceInfo: PlatformSupportDevice) {
            // Action 11 with the device under "arg1", the key onStartCommand reads back.
            startServiceWithAction(
                11, bundleOf(
                    "arg1" to deviceInfo
                )
            )
        }

        /**
         * 启动服务
         * @param action 服务操作类型
         * @param args 额外数据
         */
        fun startServiceWithAction(
            action: Int? = null,
            args: Bundle? = null
        ) {
            // The cast requires the application object to be App; any other application class
            // makes it throw.
            val context = CommonApp.getInstance2() as App
            val intent = Intent(context, ASeriesBleService::class.java)
            // A null action adds no "operateAction" extra, so onStartCommand reads -1 and does
            // nothing.
            action?.let { intent.putExtra("operateAction", it) }
            if (args != null) {
                // Null or empty bundles are skipped, so only non-empty argument sets are copied
                // into the intent.
                if (args.size() > 0) {
                    intent.putExtras(args)
                }
            }
            // From API 26 the service is started in the foreground; older versions use a plain
            // start.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else {
                context.startService(intent)
            }
        }

        /**
         * 重新连接保存的设备
         */
        fun reconnectSaved() {
            startServiceWithAction(17)
        }

        /**
         * 断开连接
         */
        fun disconnectService() {
            startServiceWithAction(
                14
            )
        }

        fun clearCallback() {
        }

        /**
         * 同步用户基础信息
         */
        fun syncUserInfo() {
            startServiceWithAction(
                16
            )
        }

        fun stopSport() {
            startServiceWithAction(
                12
            )
        }

        /** The YCBT bridge (app.ble2.BleCommands) has no camera command: the A watch opens and closes
         * the camera itself (device event 1027), so the app's camera switches are only logged. */
        fun startCameraMode() = AppLogger.info(TAG, "camera mode on")

        fun stopCameraMode() = AppLogger.info(TAG, "camera mode off")

        /**
         * Suspends until HealthHistoryCallback resumes with the list for this dataType, or with
         * null.
         */
        suspend fun syncHealthHistory(dataType: Int): ArrayList<*>? {
            AppLogger.info(TAG, "同步健康历史数据 dataType:${dataType}")
            return suspendCoroutine { cont ->
                BleCommands.requestByTypeEmpty(
                    dataType, HealthHistoryCallback(dataType, cont))
            }
        }

        /**
         * 结束ECG实时测试
         */
        fun stopEcgTest() {
            AppLogger.info(TAG, "结束ECG实时测试")
            // Sends requestDataCount with the shared logging callback; nothing here detaches the
            // real-time callbacks passed to startEcgTest.
            BleCommands.requestDataCount(dataCallback)
        }

        /**
         * 开始ECG实时测试
         */
        fun startEcgTest(
            onDataResponse: BleDataResponse,
            onRealDataResponse: BleRealDataResponse,
        ): AiHeartAnalyzer {
            AppLogger.info(TAG, "开始ECG实时测试")
            // The caller's callbacks receive this session's replies and readings instead of the
            // shared ones, and the shared analyzer is returned for the caller to feed.
            BleCommands.requestRealData(onDataResponse, onRealDataResponse)
            return mAiTools
        }

        /**
         * 查询设备信息，回调中读取电量
         */
        fun queryDeviceInfo() {
            AppLogger.info(TAG, "获取设备基本信息")
            BleCommands.requestVersionInfo(BleDataResponse { code, progress, map ->
                onDeviceInfo(code, progress, map)
            })
        }

        private fun onDeviceInfo(code: Int, progress: Float, map: HashMap<Any?, Any?>) {
            AppLogger.info(TAG, "getDeviceInfo:$code p1:$progress p2:$map")
            // Both casts are hard casts, so the reply must carry a "data" map holding an Int
            // "deviceBatteryValue"; otherwise the cast throws inside the callback.
            val data = map["data"] as Map<*, *>
            val battery = data["deviceBatteryValue"] as Int
            AppLogger.info(TAG, "电量剩余:$battery")
            // The battery level is published through dataStatus.
            BaseService.BaseServiceHelper.dataStatus.postValue(battery)
        }

        /**
         * 查询所有闹钟
         * @return 闹钟列表
         */
        suspend fun queryAllAlarms(): ArrayList<Map<String, Any>>? {
            AppLogger.info(TAG, "查询所有闹钟")
            // Suspends until AlarmListCallback resumes with the alarm list or null.
            return suspendCoroutine { continuation ->
                BleCommands.requestEmptyPayload(AlarmListCallback(continuation))
            }
        }

        /**
         * 左右手佩戴设置，未传回调时使用通用回调
         */
        fun setWristbandWearing(leftOrRight: Int, response: BleDataResponse?) {
            AppLogger.info(TAG, "左右手佩戴设置")
            // A null response falls back to the shared logging callback.
            BleCommands.setOptionByte(leftOrRight, response ?: dataCallback)
        }

        /**
         * 设置自动测量
         * @param intervalTime 间隔时间
         */
        fun setAutoMeasure(intervalTime: Int) {
            AppLogger.info(TAG, "自动测量设置")
            // Three commands go out in this order, each carrying the same interval and each only
            // logged; the bridge is not asked to confirm one before the next is sent.
            BleCommands.setTwoValueConfig(1, intervalTime, dataCallback)
            BleCommands.setEnabledWithValue(true, intervalTime, dataCallback)
            BleCommands.setSwitchWithValue(true, intervalTime, dataCallback)
        }

        /**
         * 设置心率报警
         * @param on 是否启用
         * @param highHeart 最高心率
         * @param lowHeart 最低心率
         */
        fun setHeartRateAlarm(on: Int, highHeart: Int, lowHeart: Int) {
            AppLogger.info(TAG, "心率报警设置")
            // The reply goes to onHeartRateAlarmCallback, which only logs it.
            BleCommands.setThreeValueConfig(
                on,
                highHeart,
                lowHeart,
                BleDataResponse { code, progress, map ->
                    onHeartRateAlarmCallback(code, progress, map)
                })
        }

        /**
         * 设置语言
         */
        fun setLanguage(langType: Int) {
            AppLogger.info(TAG, "语言设置")
            // The command goes out first, but the cache below is written at once, not in the
            // callback, so it changes even if the watch rejects the setting.
            BleCommands.setSingleConfig(langType, dataCallback)
            val deviceSettings = DeviceSettingsCache.loadASeriesSettings()
            // Only 0 is kept as 0; any other langType is stored as 1, so 5 is cached as 1.
            val lang = if (langType == 0) 0 else 1
            deviceSettings.language = lang
            DeviceSettingsCache.setASeriesSettings(deviceSettings)
        }

        /**
         * 设置久座提醒
         */
        suspend fun setSitReminder(
            time1StartHour: Int, time1StartMin: Int, time1EndHour: Int, time1EndMin: Int,
            time2StartHour: Int, time2StartMin: Int, time2EndHour: Int, time2EndMin: Int,
            intervalTime: Int, repeat: Int
        ): Boolean {
            // Suspends until BooleanCallback resumes with the watch's result for all ten values.
            return suspendCoroutine { continuation ->
                AppLogger.info(TAG, "设置久座提醒")
                BleCommands.setTenValueConfig(
                    time1StartHour, time1StartMin, time1EndHour, time1EndMin,
                    time2StartHour, time2StartMin, time2EndHour, time2EndMin,
                    intervalTime, repeat,
                    BooleanCallback(continuation)
                )
            }
        }

        /**
         * 发送消息推送
         */
        fun sendMessagePush(type: Int, title: String, content: String) {

            AppLogger.info(TAG, "消息推送 type: $type, title: $title, content: $content")
            // Content over 26 characters is cut to its first 24 plus "…": a 30-character text
            // becomes 25 characters, while a 26-character text passes unchanged.
            val message = if (content.length > 26) {
                content.substring(0, 24) + "…"
            } else {
                content
            }
            // 类型大于 3 时按 3 发送
            BleCommands.sendContactInfo(
                if (type > 3) 3 else type,
                title,
                message,
                dataCallback
            )
        }

        /**
         * 修改闹钟
         */
        fun setRepeatAlarm(
            startHour: Int,
            startMin: Int,
            newType: Int,
            newStartHour: Int,
            newStartMin: Int,
            newWeekRepeat: Int,
            newDelayTime: Int
        ) {
            AppLogger.info(TAG, "修改闹钟")
            // Startup values and new values go out together in one seven-value command; the result
            // is only logged.
            BleCommands.setSevenValueConfig(
                startHour,
                startMin,
                newType,
                newStartHour,
                newStartMin,
                newWeekRepeat,
                newDelayTime,
                dataCallback
            )
        }

        suspend fun clearDataSince(): Boolean {
            return suspendCoroutine { continuation ->
                BleCommands.setTimestampOption(0, 4294967295L, BooleanResponseCallback(continuation))
            }

        }

        suspend fun deleteHealthDataByType(dataType: Int): Boolean {
            AppLogger.info(TAG, "删除健康历史数据 dataType:${dataType}")
            // AlwaysTrueCallback resumes the call, whose result is returned as the deletion
            // outcome.
            return suspendCoroutine { continuation ->
                BleCommands.requestByType(dataType, AlwaysTrueCallback(continuation))
            }
        }

        /**
         * 删除历史健康数据
         */
        fun deleteHistoryHealthData() {
            AppLogger.info(TAG, "删除所有的历史健康数据")
            // Runs on a new IO scope that no lifecycle owns, so the deletion keeps going after the
            // calling screen closes.
            runTask(CoroutineScope(Dispatchers.IO)) { AlarmIterationLambda()() }
        }

        /**
         * 恢复出厂设置
         */
        fun restoreFactorySettings() {
            AppLogger.info(TAG, "恢复出厂设置")
            BleCommands.startSyncSession(dataCallback)
        }

        /**
         * 设置日程开关
         */
        fun setCalendarSwitch(on_off: Boolean) {
            AppLogger.info(TAG, "日程开关设置")
            BleCommands.setToggle(on_off, dataCallback)
        }

        /**
         * 息屏时间设置
         */
        fun setScreenOffTime(level: Int) {
            AppLogger.info(TAG, "息屏时间设置")
            BleCommands.setLevel(level, dataCallback)
        }

        /**
         * 温度报警
         * @param isOn 是否启用
         * @param temp 温度值
         */
        fun setTemperatureAlert(isOn: Boolean, temp: Int) {
            AppLogger.info(TAG, "温度报警")
            // The reply goes to onTempWarningCallback, which only logs it.
            BleCommands.setBooleanWithValue(isOn, temp, BleDataResponse { code, progress, map ->
                onTempWarningCallback(code, progress, map)
            })
        }

        fun setSedentaryReminder(interval: Int) {
            // Only interval comes from the caller; the other three values are fixed.
            BleCommands.setTargetValues(0, 2, 10, interval, dataCallback)
        }

        /**
         * 工作模式切换设置
         */
        fun setWorkModeSwitch(level: Int) {
            AppLogger.info(TAG, "工作模式切换设置")
            BleCommands.setFlagValue(level, dataCallback)
        }

        /**
         * 设置防丢提醒
         */
        fun setAntiLostReminder(type: Int) {
            AppLogger.info(TAG, "防丢提醒设置:$type")
            BleCommands.setDeviceMode(type, dataCallback)
        }

        fun setRemindMode(mode: Int, remindNum: Int, remindInterval: Int) {
            // Mode, count and interval go out unchanged in one command, and the reply is only
            // logged.
            BleCommands.sendAppControl(mode, remindNum, remindInterval, dataCallback)
        }

        /**
         * 删除闹钟
         */
        fun deleteAlarmClock(startHour: Int, startMin: Int) {
            AppLogger.info(TAG, "删除闹钟")
            // The alarm is picked by its start hour and minute alone.
            BleCommands.setTwoParamCommand(startHour, startMin, dataCallback)
        }

        /**
         * 设置闹钟
         */
        fun setAlarmClock(
            type: Int,
            startHour: Int,
            startMin: Int,
            weekRepeat: Int,
            delayTime: Int
        ) {
            AppLogger.info(TAG, "设置闹钟")
            // All five alarm values go out in one command; the result is only logged.
            BleCommands.setPersonalParams(
                type,
                startHour,
                startMin,
                weekRepeat,
                delayTime,
                dataCallback
            )
        }

        /**
         * 设置意外监测模式
         */
        fun setAbnormalHeartMonitor(on_off: Boolean) {
            AppLogger.info(TAG, "意外监测模式设置")
            BleCommands.setSwitchOnly(on_off, dataCallback)
        }

        /** The watch's clock is set to the phone's time (seconds since 1970). */
        fun setDeviceTime(context: Context) {
            AppLogger.info(TAG, "同步时间 ${context.packageName}")
            // Milliseconds are divided by 1000, so 1700000000123 ms is sent as 1700000000 s; the
            // context is used only for the log line.
            BleCommands.setUnixTime(System.currentTimeMillis() / 1000, dataCallback)
        }

        /** The YCBT bridge (app.ble2.BleCommands) has no brightness command: the level is only logged. */
        fun setBrightness(level: Int) {
            AppLogger.info(TAG, "亮度 $level")
        }

        fun setDataSwitch() {
            // setDataSwitch sends 1 and clearDataSwitch sends 0 through the same bridge call.
            BleCommands.setMaskedValue(1, dataCallback)
        }

        fun clearDataSwitch() {
            BleCommands.setMaskedValue(0, dataCallback)
        }

        /**
         * 抬腕亮屏开关设置
         */
        fun setWristLightScreen(on: Int) {
            AppLogger.info(TAG, "抬腕亮屏开关设置")
            BleCommands.setSwitchOption(on, dataCallback)
        }

        private fun onHeartRateAlarmCallback(code: Int, progress: Float, map: HashMap<*, *>?) {
            AppLogger.verbose(TAG, "心率警报设置回调p0:$code p1:$progress p2:$map")
        }

        private fun onTempWarningCallback(code: Int, progress: Float, map: HashMap<*, *>?) {
            AppLogger.verbose(TAG, "体温警报设置回调p0:$code p1:$progress p2:$map")
        }

        suspend fun setTemperatureRange(lowTemp: String, curTemp: String, highTemp: String, type: Int): Boolean {
            return suspendCoroutine { continuation ->
                BleCommands.sendMessageVariantA(lowTemp, highTemp, curTemp, type, SetParamsCallback(lowTemp, highTemp, curTemp, type, continuation))
            }
        }

        suspend fun setTemperatureWarning(lowTemp: String, curTemp: String, highTemp: String, type: Int): Boolean {
            return suspendCoroutine { continuation ->
                BleCommands.sendMessageVariantB(lowTemp, highTemp, curTemp, type, TemperatureWarningCallback(lowTemp, highTemp, curTemp, type, continuation))
            }
        }

        fun querySportData(
            sportMode: Int,
            handleSportModeData: (Int, Map<Any, Any>) -> Unit
        ) {
            // Acknowledgements go to the shared logging callback, while each real-time reading is
            // forwarded to handleSportModeData with its data type.
            BleCommands.requestRealTimeWithFlag(
                sportMode,
                dataCallback,
                BleRealDataResponse { dataType, hashMap ->
                    handleSportModeData(dataType, hashMap)
                })
        }

        fun stopSportMode(sportMode: Int) {
            BleCommands.requestStatusCode(sportMode, dataCallback)
        }

        suspend fun queryHistoryHealthData(): ArrayList<Map<*, *>>? {
            // Suspends until ListDataCallback resumes with the record list or null.
            return suspendCoroutine { continuation ->
                BleCommands.queryHealthData(ListDataCallback(continuation))
            }
        }

        /**
         * 获取运动名称映射表
         * @return 运动名称映射表
         */
        fun getSportNames(): SparseArray<String> {
            // A new array is built on every call, and strings are resolved then, so names follow
            // the current locale; SparseArray keeps keys sorted, so 7 is stored before 9 and 12.
            val sparseArray = SparseArray<String>()
            sparseArray.put(
                1,
                getStringRes(R.string.running)
            )
            sparseArray.put(
                3,
                getStringRes(R.string.riding)
            )
            sparseArray.put(
                4,
                getStringRes(R.string.fitness)
            )
            sparseArray.put(
                6,
                getStringRes(R.string.skipping)
            )
            sparseArray.put(
                9,
                getStringRes(R.string.badminton)
            )
            sparseArray.put(
                12,
                getStringRes(R.string.ping_pong)
            )
            sparseArray.put(
                7,
                getStringRes(R.string.basketball)
            )
            return sparseArray
        }

        /**
         * 将设备运动类型映射为应用内的运动类型
         * @param sportType 原始类型
         * @return 映射后的类型
         */
        fun mapSportType(sportType: Int): Int {
            // Several device codes share one app type, e.g. 1 and 15 both give 1, and 4 and 13
            // both give 16; any unlisted code such as 5, 18 or 22 gives 24.
            return when (sportType) {
                1, 15 -> 1
                2 -> 11
                3 -> 7
                4, 13 -> 16
                6 -> 27
                7 -> 12
                8 -> 17
                9 -> 19
                10 -> 18
                11 -> 21
                12 -> 35
                14 -> 3
                16 -> 2
                17 -> 4
                19 -> 8
                20 -> 25
                21 -> 10
                23 -> 22
                else -> {
                    24
                }
            }

        }

    /**
     * 绑定设备
     * @param deviceInfo 设备信息
     */
        fun bindDevice(deviceInfo: PlatformSupportDevice) {
            // Action 13 makes onStartCommand read "arg1" and bind with isReconnect = false.
            startServiceWithAction(
                13, bundleOf(
                    "arg1" to deviceInfo
                )
            )
        }
        fun enqueueWeatherSync(context: Context) {
            // This is not unique work, so each call enqueues another one-time weather sync next to
            // any periodic one.
            val weatherWorkRequest = OneTimeWorkRequest.from(ASeriesSyncWeatherWorker::class.java)
            WorkManager.getInstance(context).enqueue(weatherWorkRequest)
        }

        /**
         * 注册数据监听器
         */
        fun registerDataListener() {
            // Each call registers a new listener with the bridge; every device event goes through
            // onDeviceData.
            BleCommands.registerDeviceDataListener(BleDeviceToAppDataResponse { eventType, map ->
                onDeviceData(eventType, map)
            })
        }

        private fun onDeviceData(
            eventType: Int,
            map: HashMap<Any?, Any?>
        ) {
            // Events without an Int dataType are dropped; data and datas are optional and stay
            // null when absent or of another type.
            val dataType = map["dataType"] as? Int ?: return
            val rawData = map["data"] as? Int
            val segments = map["datas"] as? ByteArray
            AppLogger.info(TAG, "dataType = $dataType")

            // Events are ignored when the top activity is missing or not a CommonActivity, so
            // events with no matching screen are lost, including the stop event below.
            val currentActivity = ActivityStackTracker.instance
                .topActivity as? CommonActivity ?: return

            val isCameraActive = currentActivity is CameraActivity

            when (dataType) {
                1026 -> {
                    if (rawData == 1) {
                        clearCallback()
                    }
                }
                1027 -> {
                    // 0 closes the camera screen, 1 opens it, and 2 asks for a photo; each step
                    // runs only if the camera is or is not already shown, so repeats do nothing.
                    when (rawData) {
                        0 -> {
                            if (isCameraActive) {
                                currentActivity.finish()
                            }
                        }
                        1 -> {
                            if (!isCameraActive) {
                                CameraActivity.start(currentActivity, ProductType.ASeries)
                            }
                        }
                        2 -> {
                            if (isCameraActive) {
                                val event = DeviceTakePhotoEvent()
                                EventBus.getDefault().post(event)
                            }
                        }
                    }
                }
                // Values 1 to 5 each go to their own handler; any other value is ignored.
                1028 -> {
                    if (rawData == 1) {
                        SportCallbacks.handleFirstAction()
                    } else if (rawData == 2) {
                        SportCallbacks.handleSecondAction()
                    } else if (rawData == 3) {
                        SportCallbacks.handleThirdAction()
                    } else if (rawData == 4) {
                        SportCallbacks.handleFourthAction()
                    } else if (rawData == 5) {
                        SportCallbacks.handleFifthAction()
                    }

                }
                1036 -> {
                    // A missing or empty datas array gives null, which does not equal 0, so no
                    // stop event is posted.
                    val firstByte = segments?.getOrNull(0)
                    if (firstByte == 0x00.toByte()) {
                        EventBus.getDefault().post(SportModeStopEvent())
                    }
                }
            }
        }
    }
}

/**
 * The watch's sport-mode keys (device event 1028, values 1 to 5): nothing in the app reacts to them
 * beyond the log.
 */
private object SportCallbacks {
    fun handleFirstAction() = AppLogger.info("ASeriesBleService", "sport action 1")
    fun handleSecondAction() = AppLogger.info("ASeriesBleService", "sport action 2")
    fun handleThirdAction() = AppLogger.info("ASeriesBleService", "sport action 3")
    fun handleFourthAction() = AppLogger.info("ASeriesBleService", "sport action 4")
    fun handleFifthAction() = AppLogger.info("ASeriesBleService", "sport action 5")
}
