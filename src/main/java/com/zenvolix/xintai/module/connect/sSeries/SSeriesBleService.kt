/*
 * Runs an Android service that drives one watch through a vendor BLE SDK, whose client is built
 * once, lazily, in the companion object and shared by every caller. Companion helpers start the
 * service with an integer "operateAction" extra. onStartCommand dispatches that action to
 * scanning, connecting, disconnecting, unbinding, target sync or reconnecting. A connect registers
 * a connection callback and, once the watch is ready, checks its binding status and checks the
 * device against the server. It then saves the device, pushes battery, time and find-phone
 * settings and starts a three-minute watchdog loop. Progress reaches the UI only as integer codes
 * posted to the connectionStatus, deviceStatus and dataStatus LiveData and as a shared list of
 * scanned devices.
 */
package com.zenvolix.xintai.module.connect.sSeries

import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getErrorMsg
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SoundPlayer
import com.zenvolix.xintai.tools.VibratorHelper
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.isJobActive
import com.talbeto.sdk.Callback
import com.talbeto.sdk.Connection
import com.talbeto.sdk.Scanner
import com.talbeto.sdk.TGAPI
import com.talbeto.sdk.TGCommandManager
import com.talbeto.sdk.TGSyncClockDialManager
import com.talbeto.sdk.bean.TGWeather
import app.util4.AppLogger
import app.util4.Toaster
import util.md5
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import model.AlarmClock
import model.AlertConfigPacket
import model.UserInfoResult as BatteryInfo
import model.MeasureInfo as BindResult
import model.DeviceConfig as DrinkReminderConfig
import model.HeartRateConfigPacket
import model.LongSeatSettingCommand
import model.NotDisturbCommand
import bean.PersonalInfo
import model.RaiseWristSettings
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

/**
 * Scanner and command manager are both read lazily from the companion's single client, so the SDK
 * is not touched until a method first needs one of them.
 */
@SuppressLint("MissingPermission")
class SSeriesBleService: BaseService() {


    /**
     * Holds the listener built by the latest reconnectLastDevice call; each reconnect replaces it
     * with a new object.
     */
    private var scanListener: Scanner.OnScanListener? = null
    private val scannerLazy = lazy { getClient().scanner }
    private val scanner get() = scannerLazy.value

    /**
     * Kept in a field so the callback can remove itself from the client once the readiness check
     * ends or an error is reported.
     */
    private var connectionCallback: Connection.Callback? = null

    private val managerLazy = lazy { getClient().getCommandManager() }
    private val manager get() = managerLazy.value


    /**
     * A device without a MAC returns here before any callback is added or status posted.
     * isQuiteMode becomes disconnect's preserveData: true keeps caches and the service alive after
     * a failure, false clears caches and stops the service.
     */
    override fun connect(deviceInfo: PlatformSupportDevice,isQuiteMode:Boolean){
        val mac = deviceInfo.mac ?: return
        connectionCallback = object : Connection.Callback{
            override fun onConnectionStateChange(state: Int) {
            }

            override fun onError(errorCode: Int) {
                AppLogger.log("Client.connect()","connect error")
                // Posts 134, detaches this callback, then disconnect posts 201 as the last code.
                connectionStatus.postValue(134)
                getClient().removeCallback(connectionCallback)
                disconnect(isQuiteMode)
            }

            override fun onReady(version: String?, hwModel: String?) {
                //检测当前蓝牙的绑定状态
                manager.queryActivityData(object : Callback<BindResult>{
                    override fun onSuccess(result: BindResult?) {
                        if (result == null || result.getStatus() != 0) {
                            connectionStatus.postValue(134)
                            disconnect(isQuiteMode)
                        } else {
                            // Success runs in this order: 33 is posted, the user's targets are
                            // sent, and then the server match runs in a coroutine; syncUserInfo
                            // returning early without a logged-in user does not stop the connect.
                            connectionStatus.postValue(33)
                            syncUserInfo()
                            lifecycleScope.runTask {
                                // matchDevice yields (true, null) on success and (false,
                                // error-or-null) otherwise; see its own comment for each case.
                                val pair = matchDevice(deviceInfo)
                                if (pair.first){
                                    connectionStatus.postValue(38)
                                    // The device is stored only after the server accepts it, and
                                    // 139 is posted before the time and settings sync starts.
                                    saveDevice(deviceInfo)
                                    connectionStatus.postValue(139)
                                    syncTime()
                                    // A new watchdog is launched only when
                                    // heartbeatJob.isJobActive() is false, so repeated successful
                                    // connects reuse the running loop.
                                    if (heartbeatJob.isJobActive()){
                                        //do nothing
                                    }else{
                                        startConnectionWatchdog()
                                    }
                                }else{
                                    //匹配失败啊！
                                    connectionStatus.postValue(137)
                                    delay(1000)
                                    // A null error (no logged-in user) skips the toast but still
                                    // disconnects.
                                    pair.second?.let { Toaster.show(it.getErrorMsg()) }
                                    this@SSeriesBleService.disconnect(isQuiteMode)
                                }
                            }
                        }
                        // Removal runs right after the coroutine is launched, not after it
                        // finishes, so later state changes or errors from the client no longer
                        // reach this callback.
                        getClient().removeCallback(connectionCallback)

                    }

                    // Posts 134, then disconnect posts 201.
                    override fun onFailure(e: Throwable?) {
                        AppLogger.log("Manager.bind()",e.toString())
                        connectionStatus.postValue(134)
                        getClient().removeCallback(connectionCallback)
                        disconnect(isQuiteMode)

                    }

                })
            }
        }
        // Registered before the connect call so the ready and error events of this attempt are not
        // missed.
        getClient().addCallback(connectionCallback)
        //do connect
        connectionStatus.postValue(32)
        val bondAdapter = BluetoothAdapter.getDefaultAdapter()
        // setName on the default adapter renames this phone's own Bluetooth adapter to the
        // device's name.
        bondAdapter.name = deviceInfo.name//修改蓝牙名称
        val macStr = mac
        val bluetoothDeviceOne = bondAdapter.getRemoteDevice(macStr)
        AppLogger.log(javaClass.simpleName, "bondState: ${bluetoothDeviceOne.bondState}")
        // Only BOND_BONDING skips createBond; an unbonded or already bonded device gets the
        // request.
        if (bluetoothDeviceOne.bondState != BluetoothDevice.BOND_BONDING) {
            bluetoothDeviceOne.createBond()
        }
        // The outcome of this call arrives only through connectionCallback.
        getClient().connect(macStr)
    }

    /**
     * Scans for the saved MAC before connecting. Nothing is posted when a sync job is active or
     * the saved device lacks a MAC or name.
     */
    override fun reconnectLastDevice(){
        AppLogger.log(javaClass.simpleName,"连接之前保存的设备")
        if (syncJob.isJobActive())return
        val device = DeviceSettingsCache.getDevice() ?: return
        val mac = device.mac
        val name = device.name
        if (mac.isNullOrEmpty() || name.isNullOrEmpty())return
        AppLogger.log(javaClass.simpleName,"看看都保存了啥 mac:$mac, name:$name,")
        // The connect runs once, when the scan finishes and has seen the saved MAC.
        var isFind = false
        // 32 is posted before the scan; every later code comes from the listener or from connect.
        connectionStatus.postValue(32)
        scanListener = object :Scanner.OnScanListener{
            // The listener leaves the scanner's list after its dispatch: removing it inside the
            // scanner's loop over that list threw ConcurrentModificationException.
            override fun onScanFailed(errorCode: Int) {
                connectionStatus.postValue(134)
                Handler(Looper.getMainLooper()).post { scanner.removeOnScanListener(this) }
            }

            // Quiet mode is passed in both branches, so a failed reconnect keeps caches and the
            // service running.
            override fun onScanFinished() {
                if (isFind){
                    connect(device,true)//触发连接逻辑
                }else{
                    // A copy: the saved device keeps its MAC for the next reconnect.
                    connect(device.copy(mac = null), true)

                    connectionStatus.postValue(134)
                }
                Handler(Looper.getMainLooper()).post { scanner.removeOnScanListener(this) }
            }

            // Only the address is compared here; the name filter of ScanListener is not applied.
            override fun onScanResult(device: BluetoothDevice?) {
                if (device == null)return
                if (device.address == mac){
                    isFind = true
                }
            }

        }
        scanner.initialize()
        // Detaching the startScan listener first keeps a reconnect scan from filling the device
        // list shown to the user.
        scanner.removeOnScanListener(scanListenerImpl)
        scanner.addOnScanListener(scanListener)
        // enable() is retried once when it first returns false; the second result is not checked.
        if (!scanner.enable()){
            scanner.enable()
        }
        scanner.startScan(10)
    }

    /**
     * SDK disconnect and close run only while connected, but the cache clearing and stopSelf for
     * preserveData == false run either way, and 201 is posted in every case.
     */
    override fun disconnect(preserveData: Boolean){
        if (getClient().isConnected){
            getClient().disconnect()
            getClient().close()
        }
        if (!preserveData){
            DeviceSettingsCache.clearAllCaches()
            stopSelf()
        }
        connectionStatus.postValue(201)
    }

    private fun saveDevice(deviceInfo: PlatformSupportDevice) {
        val cache = DeviceSettingsCache
        // Clearing before storing means the saved device replaces whatever was cached for an
        // earlier device.
        cache.clearAllCaches()
        cache.setDevice(deviceInfo)
    }


    /**
     * Posts 21 before setup and 22 just before scanning; ScanListener later posts 23 on finish or
     * 24 on failure.
     */
    override fun startScan(filterName: String?){
        deviceStatus.postValue(21)
        if (!scanner.initialize()) {
            scanner.initialize()
        }
        scanner.addOnScanListener(scanListenerImpl)
        if (!scanner.enable()) {
            scanner.enable()
        }
        AppLogger.log(javaClass.simpleName, "startScan")
        deviceStatus.postValue(22)
        // The list is emptied on each scan so results from an earlier scan are not offered again.
        foundDevices.clear()
        scanner.startScan(10)
    }


    private val scanListenerImpl = ScanListener()

    /**
     * devicesLiveData receives this same list object each time, so observers see later additions
     * to it.
     */
    private val foundDevices = ArrayList<BluetoothDevice>()

    inner class ScanListener: Scanner.OnScanListener{

        override fun onScanResult(device: BluetoothDevice?) {
            // Devices without a name are dropped; names containing "TE WATCH" in any letter case
            // pass, so "te watch 2" is kept and "Band 2" is not.
            if (device == null || TextUtils.isEmpty(device.name)) return
            if (device.name?.contains("TE WATCH",true) == false){
                return
            }
            //只把TE WATCH的手表返回给外部
            foundDevices.find { device.address == it.address }
                ?: run {
                    foundDevices.add(device)
                    devicesLiveData.postValue(foundDevices)
                }

        }

        override fun onScanFailed(errorCode: Int) {
            deviceStatus.postValue(24)
        }

        override fun onScanFinished() {
            deviceStatus.postValue(23)
        }
    }


    /**
     * Must run inside a coroutine; the battery query, time sync and find-phone switch are sent one
     * after another with a 300 ms pause between each step. The battery result reaches dataStatus
     * through BatteryCallback.
     */
    private suspend fun syncTime(){
        manager.queryBattery(batteryCallback)
        delay(300)

        manager.syncTime(newVoidCallback("syncTime"))
        delay(300)
        //如果找手机是开的，继续
        if (SSeriesDeviceSettingsFragment.isFindPhoneOn){
            setFindPhone(true)
        }else{
            setFindPhone(false)
        }
    }

    override fun syncUserInfo(){
        val userInfo = UserSession.getUser() ?: return

        val weight = userInfo.weight.let {
            if (it == 0.0){
                65
            }else{
                userInfo.weight.toInt()
            }
        }
        val  height = userInfo.height.let {
            if (it == 0.0){
                165
            }else{
                userInfo.height.toInt()
            }
        }
        val sex = if (userInfo.sex == 1) 0 else 1
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // A null birthday, or one not in yyyy-MM-dd form, leaves the birthday unset; the targets
        // are still sent.
        val birthDay = userInfo.birthday?.let { runCatching { simpleDateFormat.parse(it) }.getOrNull() }
        val param = PersonalInfo()
        param.setBirthday(birthDay)
        param.setGender(sex)
        param.setHeight(height)
        param.setWeight(weight)

        // Sleep target is split into hours and minutes: with integer minutes, 450 gives 7 h and 30
        // min. An integer calorie target is divided by 1000, so 2500 gives 2.
        val stepDay = userInfo.stepTarget
        val sleepHour = userInfo.sleepTarget / 60
        val sleepMin = userInfo.sleepTarget - sleepHour * 60
        val kcalKilo = userInfo.calorieTarget / 1000
        val distance = userInfo.distanceTarget

        // Both outcomes of setTargets are discarded by EmptyVoidCallback.
        manager.setTargets(stepDay, sleepHour, sleepMin, kcalKilo,distance,EmptyVoidCallback())
    }

    /**
     * This does nothing when getClient().isConnected is false. On success it tears down exactly like
     * disconnect(false). On failure it only logs, keeping the service and caches.
     */
    fun unbindDevice(){
        if (!getClient().isConnected)return
        manager.setEnabled(true, object :Callback<Void>{
            override fun onSuccess(result: Void?) {
                AppLogger.logInfo("unbindDevice","success: $result")
                getClient().disconnect()
                getClient().close()
                DeviceSettingsCache.clearAllCaches()
                stopSelf()
                connectionStatus.postValue(201)
            }

            override fun onFailure(e: Throwable?) {
                AppLogger.logInfo("unbindDevice","failure: $e")
            }

        })
    }

    override fun onCallRinging(phoneNumber: String?) {
        // Nothing is sent while the call-reminder flag in SSeriesDeviceSettingsFragment is off.
        if (!SSeriesDeviceSettingsFragment.isCallReminderOn)return

        val phone = if (phoneNumber.isNullOrEmpty()){
            getStringRes(R.string.unknown_phone_num)
        }else{
            phoneNumber
        }
        // A null or empty number is replaced by the localized unknown-number text; the first
        // argument is always empty.
        manager.setPhoneContact("", phone, newVoidCallback("remindCall"))
    }

    /**
     * Reached through the companion's stopService, which sends action 12; the service keeps
     * running, and 23 is posted even when no scan was active.
     */
    override fun onServiceReady() {
        if (scanner.isScanning){
            scanner.stopScan()
        }
        deviceStatus.postValue(23)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent != null){
            // A missing extra reads as -1 and, like any unlisted action, does nothing but still
            // reaches super.onStartCommand.
            when(intent.getIntExtra("operateAction",-1)){
                11 -> startScan(null)
                12 -> onServiceReady()
                // Action 13 with no PlatformSupportDevice under "arg1" is ignored.
                13 -> {
                    (intent.getParcelableExtra<PlatformSupportDevice?>("arg1"))?.also { device ->
                        connect(device,false)
                    }
                }
                14 -> disconnect(false)
                15 -> unbindDevice()
                16 -> syncUserInfo()
                17 -> reconnectLastDevice()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }


    override fun onCallIdle() {
        manager.setVolume(1, newVoidCallback("answerCall"))
    }

    override fun onCallOffhook() {
        manager.setVolume(1, newVoidCallback("syncCallStatus"))
    }

    /**
     * First check comes 3 minutes (180000 ms) after start and then every 3 minutes until the job
     * is cancelled. A reconnect is attempted only when the scanner is enabled, a device is bound,
     * the status is not 139 and no sync job is active.
     */
    override fun startConnectionWatchdog(){
        heartbeatJob = lifecycleScope.runTask {
            delay(3 * 60 * 1000)
            while (true){
                AppLogger.logInfo(javaClass.simpleName,"isConnected: ${getClient().isConnected}")
                AppLogger.logInfo(javaClass.simpleName,"1、5分钟后经过看门狗的门前，看看它有有没有偷懒")
                AppLogger.logInfo(javaClass.simpleName,"2、看看蓝牙打开没，要是没有也管不了")
                if (scanner.isEnabled){
                    AppLogger.logInfo(javaClass.simpleName,"3、绑定过设备没有？如果没有就不管了")
                    val cache = DeviceSettingsCache
                    if (cache.isSSeriesBound()){
                        AppLogger.logInfo(javaClass.simpleName,"4、绑定过了，看看是不是已经连接好了，如果是连接了也不管了")
                        // LiveData.value shows only values already applied on the main thread, so
                        // a code posted moments ago with postValue may not be seen yet.
                        if (connectionStatus.value != 139){
                            AppLogger.log(javaClass.simpleName,"5、是不是正在连呢？正在连的话就不好插手了")
                            if (syncJob.isJobActive()){
                                //do nothings
                            }else{
                                AppLogger.log(javaClass.simpleName,"6、没有在连，那就最后看看信息全不全")
                                if (cache.isSSeriesBound()){
                                    AppLogger.log(javaClass.simpleName,"7、信息是全的，重连吧")
                                    reconnectLastDevice()
                                }
                            }
                        }
                    }
                }
                delay(3 * 60 * 1000)

            }
        }
    }



    /**
     * Outcomes: no logged-in user gives (false, null); no device DUID gives (false, an exception
     * with the device-not-match text); a thrown request error gives (false, that error); a
     * completed request gives (true, null). The response body is not inspected. With RxHttp's
     * REQUEST_NETWORK_FAILED_READ_CACHE mode, a cached response can complete the request when the
     * network fails.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun matchDevice(deviceInfo: PlatformSupportDevice): Pair<Boolean,Exception?> =
        coroutineScope {
            val userInfo = UserSession.getUser() ?: return@coroutineScope false to null
            val map = HashMap<String, Any?>()
            map["protocolMode"] = deviceInfo.protocolMode
            // deviceAlias wins over alias when both are set.
            map["alias"] = deviceInfo.deviceAlias ?: deviceInfo.alias
            map["product"] = deviceInfo.product
            map["type"] = deviceInfo.type
            map["country"] = HttpKit.currentCountry
            map["lang"] = HttpKit.currentLanguage
            map["name"] = deviceInfo.name
            val duid = deviceInfo.deviceDuid ?: return@coroutineScope false to Exception(getStringRes(R.string.device_not_match))
            map["deviceDuid"] = duid
            map["uid"] = userInfo.uid
            map["mac"] = deviceInfo.mac
            map["uuid"] = deviceInfo.mac?.md5()
            try {
                postRequest("/user/device/match", map, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
                    .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
                    .await()
            } catch (e: Exception) {
                e.printStackTrace()
                return@coroutineScope false to e
            }
            true to null
        }

    /**
     * Holds the one SDK client for the whole process, built from CommonApp.instance on the first
     * getClient call, plus a shared battery callback.
     */
    companion object {

        private val scannedDevices = MutableLiveData<List<BluetoothDevice>>()
        val devicesLiveData: MutableLiveData<List<BluetoothDevice>>
            get() = scannedDevices

        /**
         * The JvmName keeps the property's generated getter from clashing with the getClient()
         * function on the JVM.
         */
        @get:JvmName("clientValue") private val client by lazy { TGAPI.Builder(CommonApp.instance).build() }
        private val batteryCallback = BatteryCallback()

        fun startConnect(deviceInfo: PlatformSupportDevice){
            startService(11, bundleOf("arg1" to deviceInfo))
        }

        fun startConnectOnly(deviceInfo: PlatformSupportDevice){
            startService(13, bundleOf("arg1" to deviceInfo))
        }

        /**
         * Without an action no extra is set and onStartCommand does nothing; an empty bundle is
         * not attached. From API 26 the service is started as a foreground service.
         */
        fun startService(action: Int? = null,args:Bundle? = null){
            val app = CommonApp.instance as App
            val intent = Intent(app, SSeriesBleService::class.java)
            if (action != null){
                intent.putExtra("operateAction",action)
            }
            if (args != null && args.size() > 0){
                intent.putExtras(args)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                app.startForegroundService(intent)
            }else{
                app.startService(intent)
            }
        }


        fun getClient(): TGAPI = client


        fun registerBatteryListener() {
            getClient().getCommandManager().queryBattery(batteryCallback)
        }

        fun sendNotification(title: String,phoneNumber: String,content: String,msgType:Int){
            getClient().getCommandManager().sendMessage(title,phoneNumber,content,msgType,newIntCallback("sendNotification"))
        }

        fun setCity(cityName: String){
            getClient().getCommandManager().sendText(cityName,newVoidCallback("setCity"))
        }

        /**
         * The on/off command is always sent; the weather data follows only when isOn is true.
         */
        fun setWeather(isOn: Boolean,weather: TGWeather){
            getClient().getCommandManager().setLiftToWake(isOn,newVoidCallback("setWeatherOnOff"))
            if (isOn){
                //开启天气，同步一下天气
                getClient().getCommandManager().setWeather(weather,newVoidCallback("setWeather"))
            }

        }

        /**
         * Every call adds another find-phone listener before sending the switch; timeOut is passed
         * unchanged to setAlarm.
         */
        fun setFindPhone(isOn:Boolean,timeOut:Int = 10){
            // 0: start ringing and vibrating, 1: stop them
            getClient().getCommandManager().addOnFindPhoneListener{
                if (it == 0) {
                    VibratorHelper.vibratePattern()
                    SoundPlayer.playRingtone()
                } else if (it == 1) {
                    VibratorHelper.cancelVibration()
                    SoundPlayer.stop()
                }
            }
            getClient().getCommandManager().setAlarm(isOn,timeOut,newVoidCallback("setFindPhoneOnOff"))
        }

        fun setNotDisturbMode(config: NotDisturbCommand) {
            getClient().getCommandManager().setDrinkWaterReminder(config, newVoidCallback("setNotDisturbMode"));
        }

        val findPhoneEventListener = TGCommandManager.OnEventListener{

        }

        val unusedEventListener = TGCommandManager.OnEventListener{
        }

        fun setWatchFace(id: Int){
            getClient().getCommandManager().queryStepTarget(id,newIntCallback("setWatchFace"))
        }

        fun setCameraOnOff(enable:Boolean){
            getClient().getCommandManager().setHandWashEnabled(enable,newVoidCallback("setCameraOnOff"))
        }

        fun disconnect(){
            startService(14)
        }

        fun stopService() {
            startService(12)
        }

        fun syncUserInfo(){
            startService(16)
        }

        fun unbind(){
            startService(15)
        }

        fun startReconnect(){
            startService(17)
        }

        /**
         * The result is only logged by AlarmSetCallback; callers are not told whether the alarms
         * were stored.
         */
        fun setAlarms(list:List<AlarmClock>){
            getClient().getCommandManager().setContacts(list,AlarmSetCallback())
        }

        @Deprecated("饮水设置无法生效")
        fun setDrinkReminder(config: DrinkReminderConfig){
            getClient().getCommandManager().setDeviceConfig(config,newVoidCallback("remindDrinking"))
        }

        fun setHeartRateMonitoring(config:HeartRateConfigPacket){
            getClient().getCommandManager().setSedentaryReminder(config, newVoidCallback("setHeartRateMonitoringMode"))
        }

        fun setHeartRateRange(config: AlertConfigPacket){
            getClient().getCommandManager().setHeartRateMonitor(config,newVoidCallback("setHeartRateRange"))
        }

        fun setSedentary(config: LongSeatSettingCommand){
            getClient().getCommandManager().setPersonalInfo(config,newVoidCallback("setSedentary"))
        }

        fun setRaiseWrist(config:RaiseWristSettings){
            getClient().getCommandManager().setWorkoutConfig(config, newVoidCallback("setRaiseWrist"))
        }

        /**
         * getAlarms runs only with a non-null list; a failure is logged and getAlarms is never
         * called.
         */
        fun queryAlarms(getAlarms: (alarms:List<AlarmClock>) -> Unit){
            getClient().getCommandManager().queryContacts(AlarmListCallback(getAlarms))
        }


        /**
         * A new sync manager is created per call, and EmptyTransferListener drops progress,
         * completion and errors, so callers get no result.
         */
        fun syncClockDial(id: Int,path: String){
            val syncManager = getClient().createSyncClockDialManager()
            syncManager.setTransferListener(EmptyTransferListener())
            syncManager.syncClockDial(id,path)
        }

        /**
         * Every data-updated event triggers a full alarm re-query, and each call adds one more
         * listener. The listener is returned so the screen can remove it again.
         */
        fun addAlarmListener(getAlarms:(alarms: List<AlarmClock>) -> Unit) =
            TGCommandManager.OnDataUpdatedListener {
                queryAlarms(getAlarms)
            }.also { getClient().getCommandManager().addOnDataUpdatedListener(it) }

        class AlarmSetCallback: Callback<Int> {
            override fun onSuccess(result: Int?) {
                AppLogger.log("javaClass.simpleName","闹钟设置成功")
            }

            override fun onFailure(e: Throwable?) {
                AppLogger.log("javaClass.simpleName","闹钟设置失败")
            }

        }

        /**
         * A single shared instance serves both registerBatteryListener and the connect-time sync;
         * a null result posts nothing.
         */
        class BatteryCallback: Callback<BatteryInfo>{
            override fun onSuccess(result: BatteryInfo?) {
                if (result == null)return
                // The value posted to dataStatus is result.getUserIndex().
                dataStatus.postValue(result.getUserIndex())
            }

            override fun onFailure(e: Throwable?) {
                AppLogger.logError("battery listener","get battery failure: $e")
            }
        }

        class AlarmListCallback(val getAlarms:(alarms:List<AlarmClock>) -> Unit): Callback<List<AlarmClock>> {
            override fun onSuccess(result: List<AlarmClock>?) {
                if (result == null)return
                getAlarms(result)
            }

            override fun onFailure(e: Throwable?) {
                AppLogger.log("javaClass.simpleName","获取闹钟列表失败")
            }

        }

        /**
         * Used for setTargets; both outcomes are discarded.
         */
        class EmptyVoidCallback: Callback<Void>{
            override fun onSuccess(result: Void?) {

            }

            override fun onFailure(e: Throwable?) {
            }
        }

        private class EmptyTransferListener : TGSyncClockDialManager.TransferListener {
            override fun onProgress(progress: Int) {
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
            }
        }

        /**
         * Logs the tag with either the result or the error; callers get no result back and
         * failures are not retried.
         */
        private class VoidCallback(val tag: String): Callback<Void>{
            override fun onSuccess(result: Void?) {
                AppLogger.log("voidCallback","$tag : $result")

            }

            override fun onFailure(e: Throwable?) {
                AppLogger.log("voidCallback","$tag : $e")
            }

        }

        /**
         * Same as VoidCallback for commands that report an Int result.
         */
        private class IntCallback(val tag: String): Callback<Int>{
            override fun onSuccess(result: Int?) {
                AppLogger.log("intCallback","$tag : $result")
            }

            override fun onFailure(e: Throwable?) {
                AppLogger.log("intCallback","$tag : $e")
            }
        }

        private fun newVoidCallback(tag: String): VoidCallback {
            return VoidCallback(tag)
        }

        private fun newIntCallback(tag:String): IntCallback{
            return IntCallback(tag)
        }
    }
}
