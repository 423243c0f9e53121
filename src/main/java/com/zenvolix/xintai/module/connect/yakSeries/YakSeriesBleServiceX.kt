/*
 * Runs as an Android foreground service on top of the wristband SDK's service class, taking
 * numbered commands from start intents to scan for "YAK" devices, connect to one, register its
 * match with the server, or watch a connection in the background. The companion builds those
 * intents, and onStartCommand dispatches each code to startScan, connectToDevice,
 * startBackgroundTaskInternal or an SDK call. Results leave through the companion's static
 * MutableLiveData, posted from SDK listener callbacks, so any observer in the process sees them.
 * onCreate sets up the foreground notification, device time, type, language and user profile, and
 * registers the message and data listeners before any command is handled. connectJob is shared by
 * startDeviceMatch, the background disconnect handler and onDestroy.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.welvaria.za.R
import com.lannozo.yak.sdk.BzlWristbandService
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
import com.lannozo.yak.sdk.listener.AllMsgListener
import com.lannozo.yak.sdk.listener.BasicListener
import com.lannozo.yak.sdk.listener.ConnectorListener
import com.lannozo.yak.sdk.listener.SearchListener
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.tools.cancelJobIfActive
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.parseDateMillis
import com.rxlife.coroutine.RxLifeScope
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.AppLogger
import toast.getDayOfMonth
import toast.getMonth
import toast.getYear
import toast.md5
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@Deprecated(message = "see YakSeriesBleService")
class YakSeriesBleServiceX : BzlWristbandService() {

    /**
     * Holds the intent keys, command codes and connection codes, plus the LiveData shared by every
     * instance and observer in the process.
     */
    companion object {

        const val OPERATE_ACTION = "operateAction"
        /**
         * Key for the Parcelable PlatformSupportDevice that OPERATE_COMMAND_MANUALLY_CONNECT
         * reads.
         */
        const val OPERATE_ARGS = "arg1"

        /**
         * Command codes matched in onStartCommand; any other non-negative value falls into an
         * empty branch and is ignored.
         */
        const   val OPERATE_COMMAND_START_SCAN = 100 // no args
        const val OPERATE_COMMAND_STOP_SCAN = 101 // no args
        const val OPERATE_COMMAND_MANUALLY_CONNECT = 200 // device
        const val OPERATE_COMMAND_BACKGROUND_TASK = 201
        const val OPERATE_COMMAND_FIND_DEVICE = 1001 // no args

        /**
         * Values posted to connectStateLiveData by every connector listener in this class.
         */
        const val CONNECTION_SUCCESS = 300
        const val CONNECTION_FAILED = 302
        const val CONNECTION_LOST = 301

        /**
         * Sends command 201 with no extras; startDeviceMatch also calls this when matching fails,
         * which adds one more background listener to the running service.
         */
        fun startBackgroundTask() {
            startYakService(OPERATE_COMMAND_BACKGROUND_TASK, null)
        }

        /**
         * With a null action no extra is written, so onStartCommand reads the default -1 and does
         * nothing; a null or empty bundle adds no extras.
         */
        fun startYakService(operateAction: Int? = null, args: Bundle? = null) {
            (CommonApp.getApp() as App).also {
                val intent = Intent(it, YakSeriesBleServiceX::class.java)
                operateAction?.let {
                    intent.putExtra(OPERATE_ACTION, operateAction)
                }
                if (args != null) {
                    when {
                        args.size() > 0 -> {
                            intent.putExtras(args)
                        }
                    }
                }
                when {
                    // A service started with startForegroundService must call startForeground soon
                    // after, which onCreate does for the same API levels.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        it.startForegroundService(intent)
                    }
                    else -> {
                        it.startService(intent)
                    }
                }
            }

        }


        /**
         * Set to true on every scan callback and to false when the SDK reports the search stopped.
         */
        val scanStateLiveData = MutableLiveData<Boolean>()
        /**
         * Receives the same growing list object held by the current ScanResultListener after each
         * new device is added.
         */
        val scanResultLiveData = MutableLiveData<List<SearchResultBean>>()

        /**
         * Carries CONNECTION_SUCCESS, CONNECTION_LOST or CONNECTION_FAILED.
         */
        val connectStateLiveData = MutableLiveData<Int>()
        val operationResultLiveData = MutableLiveData<Boolean>()

        ///region device data
        val batteryLiveData = MutableLiveData<DeviceBatteryBean>()

        /**
         * Receives only the count field of each DeviceDataCountBean.
         */
        val countLiveData = MutableLiveData<Int>()

        val heartLiveData = MutableLiveData<DetailHeartBean>()
        val bloodLiveData = MutableLiveData<DetailBloodBean>()
        ///endregion

    }

    /**
     * Coroutine of the server match in progress; cancelled before a new match starts, on a
     * background-mode disconnect and in onDestroy.
     */
    var connectJob: Job? = null

    /**
     * A null device, for example a missing parcel extra, is reported as CONNECTION_FAILED without
     * touching the SDK. Otherwise a one-shot listener is added and the SDK connects by the
     * device's mac.
     */
    fun connectToDevice(device: PlatformSupportDevice?) {
        if (device == null) {
            connectStateLiveData.postValue(CONNECTION_FAILED)
            return
        }
        val listener = object : ConnectorListener {
            override fun onConnect() {
                AppLogger.logger.log("YakServiceX", "on connect")
                connectStateLiveData.postValue(CONNECTION_SUCCESS)
                // and match with server
                startDeviceMatch(device)
                readYakDeviceBattery()

                // Each callback removes this listener after its first event, so a later disconnect
                // of this connection is not reported through it.
                removeConnectListener(this)
            }

            override fun onConnectFailed(reason: Int) {
                AppLogger.logger.log("YakServiceX", "connect fail: $reason")
                connectStateLiveData.postValue(CONNECTION_FAILED)
                removeConnectListener(this)

            }

            override fun onDisconnect() {
                AppLogger.logger.log("YakServiceX", "on disconnect")
                connectStateLiveData.postValue(CONNECTION_LOST)
                removeConnectListener(this)
            }

        }
        addConnectListener(listener)
        connectDevice(device.mac)
    }

    /**
     * Registers a listener only and starts no connection itself; it reacts to whatever connection
     * the SDK reports next.
     */
    fun startBackgroundTaskInternal() {
        val listener = object : ConnectorListener {
            override fun onConnect() {
                AppLogger.logger.log("YakServiceX", "on connect")
                connectStateLiveData.postValue(CONNECTION_SUCCESS)
                // After removal on connect, a later disconnect no longer reaches the cleanup
                // below.
                removeConnectListener(this)
            }

            override fun onConnectFailed(reason: Int) {
                AppLogger.logger.log("YakServiceX", "connect fail: $reason")
                connectStateLiveData.postValue(CONNECTION_FAILED)
                removeConnectListener(this)
            }

            override fun onDisconnect() {
                AppLogger.logger.log("YakServiceX", "on disconnect")
                connectStateLiveData.postValue(CONNECTION_LOST)
                // clear all caches
                DeviceSettingsCache.instance.clearAllCaches()

                removeConnectListener(this)
                // stopSelf leads to onDestroy, which cancels connectJob as well; the extra cancel
                // below is harmless when the job is already done.
                stopSelf()
                connectJob.cancelJobIfActive()
            }

        }
        addConnectListener(listener)
    }

    /**
     * Cancels any earlier match so at most one match coroutine is tracked in connectJob at a time.
     */
    fun startDeviceMatch(device: PlatformSupportDevice) {
        // 已经连接上，开始匹配当前设备
        connectJob.cancelJobIfActive()
        connectJob = RxLifeScope().launch {
            DeviceSettingsCache.instance.apply {
                //ensure cache was cleared
                clearAllCaches()

                val matchResult = matchDeviceSuspend(device)
                // The result is false when there is no user, no deviceDuid or the request throws;
                // in each case the background task is started instead of saving the device.
                if (!matchResult.first) {
                    startBackgroundTask()
                } else {
                    // save connection device info
                    setDevice(device)
                }
            }
        }
    }

    /**
     * A fresh list per scan means duplicates are filtered within one scan only. The scan is given
     * 10 * 1000 = 10000 ms.
     */
    fun startScan() {
        val resultList = arrayListOf<SearchResultBean>()
        startScanBleDevice(ScanResultListener(resultList), 10 * 1000, 1)
    }

    val connectorListener = ConnectListener()
    /**
     * msgListener and basicListener are registered with the SDK in onCreate.
     */
    val msgListener = MsgLogListener()
    val basicListener = BasicDataListener()

    /**
     * Unlike the listeners built in connectToDevice and startBackgroundTaskInternal, this one
     * never removes itself, and a disconnect stops the service.
     */
    inner class ConnectListener : ConnectorListener {
        override fun onConnect() {
            AppLogger.logger.log("YakServiceX", "on connect")
            connectStateLiveData.postValue(CONNECTION_SUCCESS)
        }

        override fun onConnectFailed(reason: Int) {
            AppLogger.logger.log("YakServiceX", "connect fail: $reason")
            connectStateLiveData.postValue(CONNECTION_FAILED)
        }

        override fun onDisconnect() {
            AppLogger.logger.log("YakServiceX", "on disconnect")
            connectStateLiveData.postValue(CONNECTION_LOST)
            stopSelf()
        }

    }

    /**
     * Logs raw traffic in both directions; null beans are skipped.
     */
    class MsgLogListener : AllMsgListener {
        override fun receiveMsg(msgBean: MsgBean?) {
            msgBean?.let {
                AppLogger.logger.log("YakServiceX", "receive:$it")
            }
        }

        override fun sendMsg(sendMsgBean: SendMsgBean?) {
            sendMsgBean?.let {
                AppLogger.logger.log("YakServiceX", "send:$it")
            }
        }

    }

    /**
     * Forwards data count, blood, heart and battery readings to the companion LiveData; every
     * other callback only logs. postValue is used because it may be called from any thread.
     */
    class BasicDataListener : BasicListener {
        override fun getDataCount(dataCountBean: DeviceDataCountBean?) {
            dataCountBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
                countLiveData.postValue(it.count)
            }
        }

        override fun getDetailBloodData(detailBloodBean: DetailBloodBean?) {
            detailBloodBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
                bloodLiveData.postValue(it)
            }
        }

        override fun getDetailHeartData(detailHeartBean: DetailHeartBean?) {
            detailHeartBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
                heartLiveData.postValue(it)
            }
        }

        override fun getDeviceBattery(deviceBattery: DeviceBatteryBean?) {
            deviceBattery?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)

                batteryLiveData.postValue(it)
            }
        }

        override fun callCommand(phoneMsgBean: PhoneMsgBean?) {
            phoneMsgBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
            }
        }

        override fun findPhone() {
            val message = "findPhone"
            AppLogger.logger.log("YakServiceX", message)
        }

        override fun getDetailBloodOxygenData(detailBloodOxygenBean: DetailBloodOxygenBean?) {
            detailBloodOxygenBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
            }
        }

        override fun getDetailStepData(detailStepBean: DetailStepBean?) {
            detailStepBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
            }
        }

        override fun getDeviceVersion(deviceVersion: DeviceVersionBean?) {
            deviceVersion?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
            }
        }

        override fun getLanguage(languageBean: DeviceLanguageBean?) {
            languageBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
            }
        }

        override fun getSleepData(sleepBean: DetailSleepBean?) {
            sleepBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
            }
        }

        override fun getSupportFun(supportFunBean: SupportFunBean?) {
            supportFunBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
            }
        }

        override fun getTotalSportData(totalSportDataBean: TotalSportDataBean?) {
            totalSportDataBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
            }
        }

        override fun shakeToTakePhoto() {
            val message = "shakeToTakePhone"
            AppLogger.logger.log("YakServiceX", message)
        }

        override fun skinMeasureResult(skinMeasureResultBean: SkinMeasureResultBean?) {
            skinMeasureResultBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
            }
        }

        override fun skinWaterMeasureResult(skinWaterMeasureResultBean: SkinWaterMeasureResultBean?) {
            skinWaterMeasureResultBean?.let {
                val message = "$it"
                AppLogger.logger.log("YakServiceX", message)
            }
        }

        override fun syncComplete() {
            val message = "syncComplete"
            AppLogger.logger.log("YakServiceX", message)
        }

    }

    /**
     * Keeps devices whose name contains "YAK" (case-sensitive) and drops repeats by address, using
     * the list passed in.
     */
    class ScanResultListener(private val results: MutableList<SearchResultBean>) :
        SearchListener {
        override fun onDeviceFounded(device: SearchResultBean?) {
            // Posted before any filtering, so it is true even for null or non-matching results.
            scanStateLiveData.postValue(true)
            device?.let {
                if (it.name.contains("YAK")) {
                    var finded: SearchResultBean? = null
                    for (item in results) {
                        if (item.address == it.address) {
                            finded = item
                            break
                        }
                    }
                    // A device already in the list by address is neither added nor posted again.
                    if (finded != null) {
                        // exists
                        return
                    }
                    results.add(it)
                    // Posts the whole list after each addition; observers get the same list object
                    // each time.
                    scanResultLiveData.postValue(results)
                }
            }
        }

        override fun onSearchStopped() {
            scanStateLiveData.postValue(false)
        }
    }

    /**
     * Order matters here: the SDK is configured and listeners attached before onStartCommand can
     * dispatch any command.
     */
    override fun onCreate() {
        super.onCreate()

        // Below API 26 no channel or notification is created and startForeground is not called.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notifyId = 1
            val notificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            val channel = NotificationChannel(
                "Sensor service", //唯一的通道ID
                "Bluetooth runtime service", //通道名称
                NotificationManager.IMPORTANCE_NONE //通道重要级
            )
            //创建通道
            notificationManager.createNotificationChannel(channel)
            //创建通知
            val notification = Notification.Builder(this, channel.id)
                .setContentTitle(getString(R.string.data_syncing_service))
                .setContentText(getString(R.string.bt_data_service_is_running))
                .setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_ticker)
                .setLargeIcon(BitmapFactory.decodeResource(resources, R.mipmap.ic_app_logo))
                .build()
            // Promotes the service to foreground with notification id 1, meeting the
            // startForegroundService requirement.
            startForeground(notifyId, notification)

        }

        setTime()
        setYakDeviceType()
        // The language argument is passed as 0 unconditionally.
        setYakLanguageType(0)
        // set user info
        UserSession.instance.user?.let { user ->
            user.birthday?.let {
                // Birthday text is parsed with this pattern; user info is sent only when both the
                // user and the birthday are present.
                val birthday = "yyyy-MM-dd"
                parseDateMillis(it, birthday).let { millis ->
                    val cld = Calendar.getInstance()
                    cld.timeInMillis = millis
                    // Sex 0 stays 0 and any other value, for example 2, becomes 1; weight and
                    // height are converted with toInt before being sent.
                    setUserInfoData(
                        cld.getYear(),
                        cld.getMonth(),
                        cld.getDayOfMonth(),
                        if (user.sex == 0) 0 else 1,
                        user.weight.toInt(),
                        user.height.toInt()
                    )
                }
            }
        }

        // Registered after the settings calls, so raw traffic from those calls is not logged by
        // this listener.
        setAllMsgListener(msgListener)
        setBasicListener(basicListener)
    }

    override fun onDestroy() {
        super.onDestroy()

        // Stops a match still in flight when the service is destroyed.
        connectJob.cancelJobIfActive()
    }

    /**
     * A null intent or a missing action (default -1) is ignored; the return value is whatever the
     * SDK base class returns.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            val operationAction = it.getIntExtra(OPERATE_ACTION, -1)
            if (operationAction >= 0) {
                when (operationAction) {
                    OPERATE_COMMAND_START_SCAN -> {
                        startScan()
                    }
                    OPERATE_COMMAND_STOP_SCAN -> {
                        stopScan()
                    }
                    OPERATE_COMMAND_MANUALLY_CONNECT -> {
                        // May be null when the extra is absent; connectToDevice then posts
                        // CONNECTION_FAILED.
                        val device = it.getParcelableExtra<PlatformSupportDevice>(OPERATE_ARGS)
                        connectToDevice(device)
                    }
                    OPERATE_COMMAND_BACKGROUND_TASK -> {
                        startBackgroundTaskInternal()
                    }
                    OPERATE_COMMAND_FIND_DEVICE -> {
                        findWatch()
                    }
                    else -> {
                    }
                }
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * Returns a pair of success flag and error. No logged-in user gives (false, null); no
     * deviceDuid gives (false, an Exception with the localized no-match message); a thrown request
     * gives (false, that exception); otherwise (true, null).
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun matchDeviceSuspend(deviceInfo: PlatformSupportDevice): Pair<Boolean, Exception?> =
        coroutineScope {
            UserSession.instance.user?.let {
                val parameters = hashMapOf<String, Any?>(
                    "protocolMode" to deviceInfo.protocolMode,
                    "alias" to (deviceInfo.deviceAlias ?: deviceInfo.alias),
                    "product" to deviceInfo.product,
                    "type" to deviceInfo.type,
                    "country" to HttpKit.currentCountry,
                    "lang" to HttpKit.currentLanguage,
                    "name" to deviceInfo.name
                )
                // also returns the non-null duid, so the elvis branch runs only when deviceDuid is
                // null and ends the whole coroutineScope early.
                deviceInfo.deviceDuid?.also {
                    parameters["deviceDuid"] = it
                } ?: kotlin.run {
                    val error = Exception(getStringRes(R.string.device_not_match))
                    return@coroutineScope Pair(false, error)
                }
                parameters["uid"] = it.uid
                parameters["mac"] = deviceInfo.mac
                // uuid is the md5 of the mac, or null when the mac is null.
                parameters["uuid"] = deviceInfo.mac?.md5()
                try {
                    // The response body is parsed but never read; success means only that the
                    // request did not throw. With REQUEST_NETWORK_FAILED_READ_CACHE a cached
                    // response can stand in when the network request fails.
                    val response =
                        postRequest(
                            "/user/device/match",
                            parameters,
                            true,
                            false,
                            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
                        )
                            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                            .await()
                } catch (e: Exception) {
                    e.printStackTrace()
                    return@coroutineScope Pair(false, e)
                }

                // Reached only after the request returned without an exception.
                return@coroutineScope Pair(true, null)
            }
            // Reached only when UserSession has no user.
            return@coroutineScope Pair(false, null)
        }
}
