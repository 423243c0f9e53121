/*
 * Drives a Bluetooth LE watch through VPOperateManager from an Android service. Companion
 * functions either send a command straight to the SDK or start this service with an integer
 * operateAction, which onStartCommand maps to a step: search (11), silent disconnect (12), connect
 * (13), shutdown (15), user profile (16) or reconnect (17). Each SDK reply arrives in a companion
 * listener that logs it and posts it to a shared MutableLiveData, so screens observe results
 * instead of getting return values. verifyPassword must run before runInitSequence does any work:
 * it is the only call that hands functionListener to the SDK, and functionListener is the only
 * writer of functionListData. A connection runs as one job kept in syncJob, which
 * reconnectSavedDevice and the three-minute watchdog check before starting another.
 */
package com.zenvolix.xintai.module.connect.gSeries

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import app.core.VPOperateManager
import app.prefs.DeviceFeatures
import app.model.AlarmData
import app.model.AlarmData2
import app.model.AllSetData
import app.model.BatteryData
import app.model.BpSettingData
import app.model.FunctionStatusList
import app.model.HeartWaringData
import app.model.LanguageData
import app.model.LongSeatData
import app.model.LowPowerData
import app.model.NightTurnWristeData
import app.model.OriginData3
import app.model.PersonInfoData
import app.model.PwdData
import app.model.ScreenLightTimeData
import app.model.SleepData
import app.model.SocialMsgFunctions
import app.model.SportModelOriginHeadData
import app.model.SportModelStateData
import app.model.WeatherData
import app.model.WeatherStatusData
import app.setting.AlarmSetting
import app.setting.AllSettingBean
import app.setting.BpSetting
import app.setting.CalendarDateTime
import app.setting.ContentPhoneSetting
import app.setting.ContentSetting
import app.setting.CustomSettingData
import app.setting.FunctionStatusSetting
import app.setting.HeartRateSettingCommand
import app.setting.LongSeatSetting
import app.setting.MultiAlarmData
import app.setting.NightTurnWristSetting
import app.setting.ReadOriginSetting
import app.setting.WeatherStatusSetting
import app.weather.CityWeather
import com.evmero.protocol.listener.data.IPersonInfoDataListener
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.AppLogger
import app.util4.PhoneValidator
import util.getYear
import util.getMonth
import util.getDayOfMonth
import util.getHourOfDay
import util.getMinute
import util.getSecond
import com.welvaria.za.R
import com.zenvolix.xintai.App
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.event.SportModeStopEvent
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.SoundPlayer
import com.zenvolix.xintai.tools.VibratorHelper
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.isJobActive
import com.zenvolix.xintai.worker.GSeriesSyncWeatherWorker
import com.inuker.bluetooth.library.connect.listener.BleConnectStatusListener
import com.inuker.bluetooth.library.connect.listener.BluetoothStateListener
import com.inuker.bluetooth.library.search.SearchResult
import com.inuker.bluetooth.library.search.response.SearchResponse
import com.evmero.protocol.listener.base.IBleWriteResponse
import com.evmero.protocol.listener.data.IAlarm2DataListListener
import com.evmero.protocol.listener.data.IAlarmDataListener
import com.evmero.protocol.listener.data.IAllSetDataListener
import com.evmero.protocol.listener.data.IBPDetectDataListener
import com.evmero.protocol.listener.data.IBPSettingDataListener
import com.evmero.protocol.listener.data.IBatteryDataListener
import com.evmero.protocol.listener.data.ICameraDataListener
import com.evmero.protocol.listener.data.ICustomSettingDataListener
import com.evmero.protocol.listener.data.IDeviceFuctionDataListener
import com.evmero.protocol.listener.data.IECGDetectListener
import com.evmero.protocol.listener.data.IHeartWaringDataListener
import com.evmero.protocol.listener.data.ILanguageDataListener
import com.evmero.protocol.listener.data.ILongSeatDataListener
import com.evmero.protocol.listener.data.ILowPowerListener
import com.evmero.protocol.listener.data.INightTurnWristeDataListener
import com.evmero.protocol.listener.data.IPwdDataListener
import com.evmero.protocol.listener.data.IResponseListener
import com.evmero.protocol.listener.data.IScreenLightTimeListener
import com.evmero.protocol.listener.data.ISocialMsgDataListener
import com.evmero.protocol.listener.data.ISportModelStateListener
import com.evmero.protocol.listener.data.IWeatherStatusDataListener
import com.evmero.protocol.model.enums.EBPDetectModel
import com.evmero.protocol.model.enums.EFunctionStatus
import com.evmero.protocol.model.enums.ELanguage
import com.evmero.protocol.model.enums.EOprateStauts
import com.evmero.protocol.model.enums.ESex
import com.evmero.protocol.model.enums.ESocailMsg
import com.evmero.protocol.model.enums.ESportType
import com.evmero.protocol.model.enums.ETimeMode
import com.evmero.protocol.model.enums.EWeatherType
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

/**
 * Most device commands live in the companion, so callers need no service instance. Only
 * connecting, searching, the find-phone alarm, the init sequence and the watchdog use the running
 * service and its lifecycleScope. connectionStatus, deviceStatus, dataStatus and isServiceRunning
 * are used unqualified from both the companion and instance code.
 */
class GSeriesBleService : BaseService() {
    /**
     * Resolved once on first use. Companion functions call VPOperateManager.getInstance with the
     * same context each time, because the companion cannot reach this instance field.
     */
    private val vpoManager by lazy { VPOperateManager.getInstance(CommonApp.instance2) }
    /**
     * Devices found in the current scan, one entry per MAC address. The list is cleared when a
     * scan starts, and the same list object is posted to searchResults on every change.
     */
    private val foundDevices = ArrayList<SearchResult>()
    /**
     * Holds the running alarm loop so startCountdown can tell whether one is already playing; the
     * loop's finally block sets it back to null.
     */
    private var countdownJob: Job? = null

    companion object {
        /**
         * One no-op write callback shared by every command. Write outcomes are ignored, and only
         * the data listeners below report anything back.
         */
        private val bleWriteResponse = IBleWriteResponse { i: Int -> }

        /**
         * Remaining seconds of the find-phone alarm, shared by all instances. startCountdown sets
         * it to 5 before starting the loop, so this starting value is never read by the loop.
         */
        private var countdown = 4

        /**
         * Function list kept since the last verifyPassword. While it is null, the next report is
         * stored as it is; once set, later reports are merged into it by functionListener.
         */
        var supportList: FunctionStatusList? = null

        /**
         * Shared holders observed by screens. Listeners fill them with postValue, which LiveData
         * allows from any thread, so SDK callbacks need not switch to the main thread first.
         */
        val searchResults = MutableLiveData<List<SearchResult>>()
        val passwordData = MutableLiveData<PwdData>()
        val socialMsgData = MutableLiveData<SocialMsgFunctions>()
        val personalizationData = MutableLiveData<CustomSettingData>()
        val languageData = MutableLiveData<LanguageData>()
        val longSitData = MutableLiveData<LongSeatData>()
        val heartWarningData = MutableLiveData<HeartWaringData>()
        val autoOxygenData = MutableLiveData<AllSetData>()
        val alarmData = MutableLiveData<AlarmData>()
        val alarm2Data = MutableLiveData<AlarmData2>()
        val lowPowerData = MutableLiveData<LowPowerData>()
        val screenLightData = MutableLiveData<ScreenLightTimeData>()
        val wristTurnData = MutableLiveData<NightTurnWristeData>()
        val functionListData = MutableLiveData<FunctionStatusList>()
        val sportStateData = MutableLiveData<SportModelStateData>()
        val weatherData = MutableLiveData<WeatherStatusData>()
        private val weatherStatusData = MutableLiveData<WeatherStatusData>()
        val bpSettingData = MutableLiveData<BpSettingData>()


        /**
         * Most listeners below follow one pattern: log the SDK reply, then post it to the matching
         * holder. For many settings, the same listener serves both the read call and the set call,
         * so both answers land in one holder.
         */
        private val customSettingListener = ICustomSettingDataListener { data: CustomSettingData ->
            AppLogger.info("readData", "个性化设置：" + data.toString())
            personalizationData.postValue(data)
        }

        private val longSeatListener = ILongSeatDataListener { data: LongSeatData ->
            AppLogger.info("readData", "读取久坐：" + data.toString())
            longSitData.postValue(data)
        }

        private val heartWarningListener = IHeartWaringDataListener { data: HeartWaringData ->
            AppLogger.info("readData", "读取心率警报：" + data.toString())
            heartWarningData.postValue(data)
        }

        private val allSetListener = IAllSetDataListener { data: AllSetData ->
            AppLogger.info("readData", "自动读取血氧配置：$data")
            autoOxygenData.postValue(data)
        }

        /**
         * Receives the answer to syncTime in runInitSequence; the result code is only logged.
         */
        private val responseListener = IResponseListener { i: Int ->
            AppLogger.info("settingTime", "设置时间")
        }

        private val alarmListener = IAlarmDataListener { data: AlarmData ->
            AppLogger.info("readData", "读取闹钟：" + data.toString())
            alarmData.postValue(data)
        }

        private val alarm2ListListener = IAlarm2DataListListener { data: AlarmData2 ->
            AppLogger.info("readData", "读取闹钟：" + data.toString())
            alarm2Data.postValue(data)
        }

        /**
         * The battery level is scaled by 25 before it goes to dataStatus: a level of 3 posts 75,
         * and a level of 4 posts 100.
         */
        private val batteryListener = IBatteryDataListener { data: BatteryData ->
            AppLogger.info("readData", "读取电量：" + data.toString())
            dataStatus.postValue((data.getBatteryLevel() * 25))
        }

        private val lowPowerListener = ILowPowerListener { data: LowPowerData ->
            AppLogger.info("readData", "读取低功耗模式：" + data.toString())
            lowPowerData.postValue(data)
        }

        private val screenLightListener = IScreenLightTimeListener { data: ScreenLightTimeData ->
            AppLogger.info("readData", "读取亮屏设置：" + data.toString())
            screenLightData.postValue(data)
        }

        private val wristTurnListener = INightTurnWristeDataListener { data: NightTurnWristeData ->
            AppLogger.info("readData", "读取手腕转动设置：" + data.toString())
            wristTurnData.postValue(data)
        }

        private val bpSettingListener = IBPSettingDataListener { data: BpSettingData ->
            AppLogger.info("readData", "血压模式设置：$data")
            bpSettingData.postValue(data)
        }

        /**
         * Passed by startSport, stopSport and the sport setting call in runInitSequence. State
         * updates that arrive as null are dropped before logging.
         */
        private val sportModeListener = object : ISportModelStateListener {
            override fun onSportModelStateChange(data: SportModelStateData?) {
                if (data == null) return
                AppLogger.info("readData", "运动状态：$data")
                sportStateData.postValue(data)
            }

            override fun onSportStopped() {
                AppLogger.info("readData", "运动状态：stop")
                // A stop goes out on the default EventBus rather than through a LiveData, so each
                // SportModeStopEvent subscriber hears it once per callback.
                EventBus.getDefault().post(SportModeStopEvent())
            }
        }

        /**
         * Both callback variants post to the same holder, so observers see the latest report
         * whichever variant fires. onCallRinging reads its phone flag from that holder.
         */
        private val socialMsgListener = object : ISocialMsgDataListener {
            override fun onSocialMsgSupportDataChange(socialMsg: SocialMsgFunctions) {
                socialMsgData.postValue(socialMsg)
                AppLogger.info("readData", "社交消息设置：" + socialMsg.toString())
            }

            override fun onSocialMsgSupportDataChange2(socialMsg: SocialMsgFunctions) {
                socialMsgData.postValue(socialMsg)
                AppLogger.info("readData", "社交消息设置：$socialMsg")
            }

        }
        /**
         * Receives the replies to setLanguage, including the locale-based language that
         * runInitSequence sends.
         */
        private val languageListener = ILanguageDataListener { data: LanguageData ->
            languageData.postValue(data)
            AppLogger.info("languageData", "语言设置: $data")
        }

        private val weatherListener = IWeatherStatusDataListener { data: WeatherStatusData ->
            weatherData.postValue(data)
            AppLogger.info("read weatherData", "读取天气设置:$data")
        }

        /**
         * Used only for weather writes, and its replies are only logged. weatherData is filled by
         * weatherListener, never by this listener.
         */
        private val weatherSetListener = IWeatherStatusDataListener { data: WeatherStatusData ->
            AppLogger.info("set weatherData", "设置天气数据:$data")
        }

        // 首次读取时保存功能列表，之后只合并已知的支持状态
        private val functionListener = IDeviceFuctionDataListener { data: FunctionStatusList ->
            data.apply {
                // On the first report supportList is null, so the elvis branch stores the SDK
                // object itself and posts it. On later reports a field is copied only when the new
                // value is known. For example, if the stored ECG status is SUPPORT and a new
                // report says UNKONW, SUPPORT stays; if the new report says SUPPORT_OPEN, that
                // value replaces it.
                supportList?.let {
                    // Statuses that never overwrite a stored value, so a later report cannot turn
                    // a feature seen before back into unsupported or unknown.
                    val list = listOf(
                        EFunctionStatus.UNSUPPORT,
                        EFunctionStatus.UNKONW
                    )
                    if (this.getRouteCalorieAlgo() !in list) it.setRouteCalorieAlgo(this.getRouteCalorieAlgo())
                    if (this.getNightWristTurn() !in list) it.setNightWristTurn(this.getNightWristTurn())
                    if (this.getPreciseSleep() !in list) it.setPreciseSleep(this.getPreciseSleep())
                    if (this.getBrightness() !in list) it.setBrightness(this.getBrightness())
                    if (this.getScreenOnDuration() !in list) it.setScreenOnDuration(this.getScreenOnDuration())
                    if (this.getScreenStyle() !in list) it.setScreenStyle(this.getScreenStyle())
                    if (this.getBloodOxygen() !in list) it.setBloodOxygen(this.getBloodOxygen())
                    if (this.getBloodOxygenTrend() !in list) it.setBloodOxygenTrend(this.getBloodOxygenTrend())
                    if (this.getApnea() !in list) it.setApnea(this.getApnea())
                    if (this.getSportMode() !in list) it.setSportMode(this.getSportMode())
                    if (this.getExtraFeature() !in list) it.setExtraFeature(this.getExtraFeature())
                    if (this.getWechatSport() !in list) it.setWechatSport(this.getWechatSport())
                    if (this.getWeather() !in list) it.setWeather(this.getWeather())
                    if (this.getFemaleReminder() !in list) it.setFemaleReminder(this.getFemaleReminder())
                    if (this.getAgps() !in list) it.setAgps(this.getAgps())
                    if (this.getAlarm() !in list) it.setAlarm(this.getAlarm())
                    if (this.getBloodPressureAdjust() !in list) it.setBloodPressureAdjust(this.getBloodPressureAdjust())
                    if (this.getRespiration() !in list) it.setRespiration(this.getRespiration())
                    if (this.getBloodSugar() !in list) it.setBloodSugar(this.getBloodSugar())
                    if (this.getBloodSugarCalibration() !in list) it.setBloodSugarCalibration(this.getBloodSugarCalibration())
                    if (this.getBloodPressure() !in list) it.setBloodPressure(this.getBloodPressure())
                    if (this.getShakeCamera() !in list) it.setShakeCamera(this.getShakeCamera())
                    if (this.getCountdown() !in list) it.setCountdown(this.getCountdown())
                    if (this.getAlcohol() !in list) it.setAlcohol(this.getAlcohol())
                    if (this.getEcg() !in list) it.setEcg(this.getEcg())
                    if (this.getFatigue() !in list) it.setFatigue(this.getFatigue())
                    if (this.getFindPhone() !in list) it.setFindPhone(this.getFindPhone())
                    if (this.getHeartRateFunction() !in list) it.setHeartRateFunction(this.getHeartRateFunction())
                    if (this.getHeartRateAlert() !in list) it.setHeartRateAlert(this.getHeartRateAlert())
                    if (this.getHid() !in list) it.setHid(this.getHid())
                    if (this.getHrv() !in list) it.setHrv(this.getHrv())
                    if (this.getSedentary() !in list) it.setSedentary(this.getSedentary())
                    if (this.getLowPower() !in list) it.setLowPower(this.getLowPower())
                    if (this.getMultiSport() !in list) it.setMultiSport(this.getMultiSport())
                    // Posts the stored object after it has been changed, not the new report;
                    // observers already holding that object see the merged fields.
                    functionListData.postValue(it)
                    AppLogger.info("readData", "支持的功能列表：" + it.toString())
                } ?: apply {
                    supportList = this
                    functionListData.postValue(this)
                    AppLogger.info("readData", "支持的功能列表：" + this.toString())
                }
            }
        }
        private val passwordListener = IPwdDataListener { data: PwdData ->
            passwordData.postValue(data)
            AppLogger.info("readData", "密码设置：" + data.toString())
        }


        /**
         * Empty listener for setPersonInfo, so replies to the user profile write are dropped.
         */
        private val onOperateStatus = IPersonInfoDataListener {}


        private val connectStatusListener = object : BleConnectStatusListener {
            override fun onConnectStatusChanged(mac: String, status: Int) {
                AppLogger.info(javaClass.simpleName, "设备连接状态更新，mac:$mac, status:$status")
                // A status of 32 on a bound device posts 201 to connectionStatus; every other
                // status, or an unbound device, is only logged.
                if (DeviceSettingsCache.instance.isGSeriesBound()
                    && status == 32
                ) connectionStatus.postValue(201)
            }
        }

        /***
         *
         * 蓝牙状态监听
         *
         * */
        private val bluetoothStateListener = object : BluetoothStateListener {
            override fun onBluetoothStateChanged(isTurnOn: Boolean) {
                AppLogger.debug(
                    javaClass.simpleName,
                    "isTurnOn:$isTurnOn"
                )
                // isServiceRunning mirrors the adapter state and is read by the watchdog. Turning
                // Bluetooth back on starts the service with action 17, which ends in
                // reconnectSavedDevice.
                isServiceRunning.postValue(isTurnOn)
                if (!isTurnOn) connectionStatus.postValue(201)
                else sendReconnect()
            }
        }

        /**
         *
         * 设置闹钟
         */
        fun setClockConfig(config: MultiAlarmData) =
            VPOperateManager.getInstance(CommonApp.instance2)
                .setAlarm2Setting(bleWriteResponse, alarm2ListListener, config)


        /**
         *
         * 获取指定日期的数据
         */
        suspend fun getDailyRecords(
            day: Int,
            position: Int,
            onlyThatDay: Boolean
        ) = suspendCoroutine { cont ->
            val list = ArrayList<OriginData3>()
            // The SDK reads these records only on origin protocol 3 or 5 (another one answers a
            // listener of another kind): the read is skipped with no records.
            if (DeviceFeatures.getInstance(CommonApp.instance2).getOriginProtocolVersion() !in setOf(3, 5))
                return@suspendCoroutine cont.resume(list)
            // Passed to FiveMinuteDataListener together with list and cont. After the request is
            // sent, this function does not resume cont itself, so the caller stays suspended until
            // that listener resumes it.
            val complete = Ref.BooleanRef()
            // 默认是3
            val dataType: Int = functionListData.value?.getMeasureInterval() ?: 3
            VPOperateManager.getInstance(CommonApp.instance2)
                .readOriginData(
                    bleWriteResponse,
                    FiveMinuteDataListener(list, complete, cont),
                    ReadOriginSetting(day, position, onlyThatDay, dataType)
                )
        }

        /**
         *
         * 获取历史数据
         */
        suspend fun getHistoryRecords() = suspendCoroutine { cont ->
            val list = ArrayList<SleepData>()
            // 默认是3
            val dataType: Int = functionListData.value?.getMeasureInterval() ?: 3
            // The sleep read uses the same interval lookup as getDailyRecords. Nothing here
            // resumes cont once the request is sent; that is left to SleepDataListener.
            VPOperateManager.getInstance(CommonApp.instance2)
                .readSleepData(
                    bleWriteResponse,
                    SleepDataListener(list, cont),
                    dataType,
                )
        }

        /**
         *
         * 获取单次运动数据
         */
        suspend fun getSingleSportRecords() = suspendCoroutine { cont ->
            val list = ArrayList<SingleSportRecordData>()
            // An empty holder handed to SportRecordListener together with uid, deviceDuid and the
            // result list.
            val origHeadData: Ref.ObjectRef<SportModelOriginHeadData?> =
                Ref.ObjectRef<SportModelOriginHeadData?>()
            val user = UserSession.instance.user
            // A logged-in user and a saved device with a deviceDuid are required before the
            // request is sent; without them the read ends with no records.
            val uid = user?.uid ?: return@suspendCoroutine cont.resume(list)
            val deviceDuid = DeviceSettingsCache.instance.getDevice()?.deviceDuid
                ?: return@suspendCoroutine cont.resume(list)
            // A watch without sport modes is not asked (the SDK would never answer): no records.
            if (!DeviceFeatures.getInstance(CommonApp.instance2).hasSportModel()) return@suspendCoroutine cont.resume(list)
            // Starts the sport record read. From here on, cont is passed only to
            // SportRecordListener.
            VPOperateManager.getInstance(CommonApp.instance2)
                .setSportModelOrigin(
                    bleWriteResponse,
                    SportRecordListener(origHeadData, uid, deviceDuid, list, cont)
                )
        }

        /**向服务发送重连操作**/
        fun sendReconnect() = sendOperateAction(17)

        /**
         * 消息内容设置
         *
         */
        fun sendMessageContent(content: ContentSetting) {
            VPOperateManager.getInstance(CommonApp.instance2)
                .sendDeviceMsg(bleWriteResponse, content)
        }

        /**
         *
         * 语言设置
         *
         */
        fun setLanguage(language: ELanguage) =
            VPOperateManager.getInstance(CommonApp.instance2).setLanguageListener(
                bleWriteResponse,
                languageListener,
                language
            )

        /**
         *
         * 密码设置
         * 通过设置IPwdDataListener后 结果在上述 readData 中获取
         *
         */
        fun setPassword(password: String) {
            // Anything other than exactly four characters is dropped before validation, and a
            // failed PhoneValidator check also sends nothing. The caller gets no signal either
            // way; passwordData changes only when the device answers.
            if (password.length != 4) return
            if (PhoneValidator.isValidPassword(password))
                VPOperateManager.getInstance(CommonApp.instance2)
                    .modifyPassword(
                        bleWriteResponse,
                        passwordListener,
                        password
                    )
        }


        /**设置天气数据**/
        fun setWeatherData(weatherData: CityWeather) =
            VPOperateManager.getInstance(CommonApp.instance2).sendWeatherSetting(
                bleWriteResponse,
                weatherData,
                weatherSetListener
            )

        /**
         * 设置天气数据列表
         *  */
        fun setWeatherList(weatherList: List<WeatherData>) =
            VPOperateManager.getInstance(CommonApp.instance2).sendWeatherList(
                bleWriteResponse,
                weatherList,
                weatherSetListener
            )

        /**
         *  设置天气总开关
         *  */
        fun setWeatherInfo(crc: Int, isEnable: Boolean, type: EWeatherType) {
            // crc, isEnable and type are wrapped in one WeatherStatusSetting. The reply goes to
            // weatherListener, so it updates weatherData just as a read does.
            VPOperateManager.getInstance(CommonApp.instance2)
                .sendWeatherInfo(
                    bleWriteResponse,
                    WeatherStatusSetting(crc, isEnable, type),
                    weatherListener
                )
        }

        /**
         * 相机监听
         *  */
        fun setCameraListener(listener: ICameraDataListener) =
            VPOperateManager.getInstance(CommonApp.instance2).setCameraListener(
                bleWriteResponse,
                listener
            )

        /**检测血压**/
        fun startBpDetect(listener: IBPDetectDataListener) {
            // The mode here is always DETECT_MODEL_PRIVATE; setBpDetectModel is the separate call
            // that sends a chosen model.
            val model = EBPDetectModel.DETECT_MODEL_PRIVATE
            VPOperateManager.getInstance(CommonApp.instance2).setBpDetectMode(
                bleWriteResponse,
                listener,
                model
            )
        }

        /**
         *  检测心电
         * @param listener IECGDetectListener
         */
        fun startEcgDetect(listener: IECGDetectListener) =
            VPOperateManager.getInstance(CommonApp.instance2).setEcgDetect(
                bleWriteResponse,
                true,
                listener
            )


        fun registerDeviceCallback() =
            VPOperateManager.getInstance(CommonApp.instance2)
                .findWatch(
                    bleWriteResponse,
                    FindDeviceLoggingListener()
                )


        fun startSearchService(deviceInfo: PlatformSupportDevice) {
            // Starts the service with action 11. onStartCommand then passes the device's
            // deviceModel to startSearch as filterName.
            sendOperateAction(11, bundleOf("arg1" to deviceInfo))
        }

        /**
         * Routes work that needs the running service through an Intent. The action code goes into
         * operateAction, and a bundle is copied into the extras only when it is non-empty.
         * onStartCommand reads these same keys.
         */
        private fun sendOperateAction(operateAction: Int? = null, args: Bundle? = null) {
            val context = CommonApp.instance2 as App
            val intent = Intent(context, GSeriesBleService::class.java)
            operateAction?.let { intent.putExtra("operateAction", operateAction) }
            args?.takeIf { it.size() > 0 }?.let { intent.putExtras(it) }
            // From API 26 the platform requires a service started this way to call startForeground
            // soon after it starts.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else context.startService(intent)
        }

        /**
         * Maps the app's sport codes 1 to 10 to ESportType: 1 gives OUTDOOR_RUNNING and 7 gives
         * OUTDOOR_RIDING. Zero, negative numbers and 11 or above fall through to NONE, which is
         * still sent to the watch.
         */
        fun startSport(sportType: Int) {
            val mode = when (sportType) {
                1 -> ESportType.OUTDOOR_RUNNING
                2 -> ESportType.OUTDOOR_WALK
                3 -> ESportType.INDOOR_RUNNING
                4 -> ESportType.INDOOR_WALK
                5 -> ESportType.HIKE
                6 -> ESportType.TREADMILLS
                7 -> ESportType.OUTDOOR_RIDING
                8 -> ESportType.INDOOR_RIDING
                9 -> ESportType.ELLIPTICAL
                10 -> ESportType.ROWING_MACHINE
                else -> ESportType.NONE
            }
            VPOperateManager.getInstance(CommonApp.instance2).setSportModel(
                bleWriteResponse,
                sportModeListener,
                mode
            )
        }

        /**添加闹钟**/
        fun addClock(addClock: MultiAlarmData) =
            VPOperateManager.getInstance(CommonApp.instance2)
                .setAlarm2List(
                    bleWriteResponse,
                    alarm2ListListener,
                    addClock
                )

        /**
         * 相机回调
         * @param listener ICameraDataListener
         */
        fun setCameraCallback(listener: ICameraDataListener) {
            VPOperateManager.getInstance(CommonApp.instance2).takePhotoCommand(
                bleWriteResponse,
                listener
            )
        }

        /**
         * Sends changeWatchLanguage with only the shared write callback, so no reply is observed.
         */
        fun cancelOperation() {
            VPOperateManager.getInstance(CommonApp.instance2)
                .changeWatchLanguage(bleWriteResponse)
        }

        fun setBpDetectModel(model: EBPDetectModel) =
            VPOperateManager.getInstance(CommonApp.instance2).setBpMeasure(bleWriteResponse, model)

        /**
         *
         * 设置闹钟列表
         *
         */
        fun setConfigList(configList: List<AlarmSetting>) = VPOperateManager.getInstance(CommonApp.instance2)
            .setAlarmList(
                bleWriteResponse,
                alarmListener,
                configList
            ) //闹钟设置

        /**
         *
         * 设置停止测量
         *
         */
        fun stopEcgDetect(listener: IECGDetectListener) =
            VPOperateManager.getInstance(CommonApp.instance2).setEcgMeasure(
                bleWriteResponse,
                true,
                listener
            )

        /**
         *
         * 设置全块配置
         *
         */
        fun setSleepConfig(config: AllSettingBean) =
            VPOperateManager.getInstance(CommonApp.instance2).queryAllSettingWithPwd(
                bleWriteResponse,
                allSetListener,
                config
            )


        fun registerCallback2() =
            VPOperateManager.getInstance(CommonApp.instance2).findDevice(
                bleWriteResponse,
                FindDeviceAltListener()
            )

        /**
         * Sends a BpSetting through setBpSettingsList; the reply updates bpSettingData through
         * bpSettingListener.
         */
        fun setSportConfig(config: BpSetting) =
            VPOperateManager.getInstance(CommonApp.instance2).setBpSettingsList(
                bleWriteResponse,
                bpSettingListener,
                config
            )

        /**
         * Action 12 leads to onServiceReady, which disconnects silently and leaves saved settings
         * untouched.
         */
        fun sendDisconnect() = sendOperateAction(12)


        /**
         * Sends a FunctionStatusSetting with setCustomSetting; the reply comes back through
         * customSettingListener into personalizationData.
         */
        fun setSocialConfig(config: FunctionStatusSetting) =
            VPOperateManager.getInstance(CommonApp.instance2).setCustomSetting(
                bleWriteResponse,
                customSettingListener, config
            )

        //运动模式设置监听
        fun stopSport() =
            VPOperateManager.getInstance(CommonApp.instance2)
                .setSportModelOpenClose(bleWriteResponse, sportModeListener)

        /**设置心率报警**/
        fun setHeartWarningConfig(config: HeartRateSettingCommand) =
            VPOperateManager.getInstance(CommonApp.instance2).setHeartWarningSetting(
                bleWriteResponse,
                heartWarningListener,
                config
            )

        /**
         * Find-phone callback registered in runInitSequence. Each call starts the alarm on the
         * given service, or extends it if one is already playing.
         */
        private fun logAndRestartCountdown(service: GSeriesBleService) {
            AppLogger.debug(service::class.java.simpleName, "xxxxxxx")
            service.startCountdown()
        }


        /**发送用户信息**/
        fun syncUserInfo() = sendOperateAction(16)


        //手表电量监听
        fun setBatteryListener() =
            VPOperateManager.getInstance(CommonApp.instance2).readBattery(
                bleWriteResponse,
                batteryListener
            )

        //是否久坐
        fun setPersonalizationConfig(config: LongSeatSetting) =
            VPOperateManager.getInstance(CommonApp.instance2).setLongSeatSetting(
                bleWriteResponse,
                config,
                longSeatListener
            )

        //低功耗开关
        fun setLowPowerEnabled(enable: Boolean) =
            VPOperateManager.getInstance(CommonApp.instance2).setLowPowerListener(
                bleWriteResponse,
                lowPowerListener,
                enable
            )

        /**
         * 设置转腕
         */
        fun setWeatherConfig(config: NightTurnWristSetting) =
            VPOperateManager.getInstance(CommonApp.instance2)
                .setNightTurnWrist(bleWriteResponse, wristTurnListener, config)


        /**设置亮屏时间**/
        fun setScreenLightDuration(duration: Int) {
            // duration is passed on unchecked; the device's reply arrives in screenLightData.
            VPOperateManager.getInstance(CommonApp.instance2).setScreenLightTimeValue(
                bleWriteResponse,
                screenLightListener,
                duration
            )
        }


        fun setSocialMsgConfig(config: SocialMsgFunctions) =
            VPOperateManager.getInstance(CommonApp.instance2).setSocialMsg(
                bleWriteResponse,
                socialMsgListener,
                config
            ) //社交通知开关

        /**
         * 连接设备
         * @param deviceInfo PlatformSupportDevice
         */
        fun startConnect(deviceInfo: PlatformSupportDevice, isConnectFromSavedDevice: Boolean) {
            // Action 13 carries the device and the saved-device flag. onStartCommand reads arg2
            // with false as the default and passes it to connectDevice as isReconnect.
            sendOperateAction(
                13,
                bundleOf("arg1" to deviceInfo, "arg2" to isConnectFromSavedDevice)
            )
        }

        /**删除闹钟**/
        fun deleteClock(deleteClock: MultiAlarmData) =
            VPOperateManager.getInstance(CommonApp.instance2).deleteAlarm2(
                bleWriteResponse,
                alarm2ListListener,
                deleteClock
            )

        /**
         * Action 15 runs shutdownService(false), which also clears cached settings and stops the
         * service.
         */
        fun sendShutdown() = sendOperateAction(15)

        fun stopScan() = VPOperateManager.getInstance(CommonApp.instance2).stopSearch()


        /**
         * Disconnects through the SDK directly; it neither stops the service nor posts
         * connectionStatus, whereas shutdownService does both.
         */
        fun disconnectBle() =
            VPOperateManager.getInstance(CommonApp.instance2)
                .disconnectDevice(bleWriteResponse)
    }


    /**验证密码**/
    suspend fun verifyPassword(password: String) = suspendCoroutine { cont ->
        supportList = null
        // supportList is cleared first, so the function list from this confirmation replaces any
        // earlier list instead of merging into it. Passing functionListener and socialMsgListener
        // here is what fills functionListData and socialMsgData, which runInitSequence and
        // onCallRinging depend on.
        vpoManager
            .confirmPasswordSimple(
                bleWriteResponse,
                PasswordCheckListener(cont, this),
                functionListener,
                socialMsgListener,
                password,
                true
            )
    }

    /**
     * If mac, name, password or deviceDuid is missing, the call ends silently and no job is
     * started.
     */
    override fun connectDevice(deviceInfo: PlatformSupportDevice, isReconnect: Boolean) {
        val mac = deviceInfo.mac ?: return
        val name = deviceInfo.name ?: return
        val password = deviceInfo.password ?: return
        deviceInfo.deviceDuid ?: return
        // The job goes into syncJob, which reconnectSavedDevice and the watchdog check so that a
        // second connect is not started while this one runs.
        val job = runTask(lifecycleScope) { connectFlow(isReconnect, mac, name, password, deviceInfo) }
        syncJob = job
    }

    /**
     *
     * 连接设备
     *
     */
    suspend fun pairDevice(mac: String, name: String): Boolean = suspendCoroutine { cont ->
        vpoManager.registerConnectStatus(mac, connectStatusListener)
        // step starts at -1 and is the one shared object handed to both listeners created below,
        // together with this service and cont.
        val step = Ref.IntRef()
        step.element = -1
        vpoManager.connectDevice(
            mac,
            name,
            ConnectStateListener(step, this, cont),
            ConnectNotifyListener(step, this, cont)
        )
    }


    override fun reconnectSavedDevice() {
        AppLogger.debug(GSeriesBleService::class.java.simpleName, "连接之前保存的设备")
        // Returns at once while a connect job is active, so Bluetooth-on events and watchdog
        // rounds cannot stack connections.
        if (syncJob.isJobActive()) return
        val deviceInfo = DeviceSettingsCache.instance.getDevice() ?: return
        val mac = deviceInfo.mac
        val name = deviceInfo.name
        val password = deviceInfo.password
        // Empty strings are rejected here as well, whereas connectDevice only checks for null.
        if (mac.isNullOrEmpty() || name.isNullOrEmpty() || password.isNullOrEmpty()) return
        AppLogger.debug(
            GSeriesBleService::class.java.simpleName,
            "看看都保存了啥 mac:$mac, name:$name, password:****"
        )
        // isReconnect is always true on this path; startConnect is the path that passes a
        // caller-chosen flag.
        return connectDevice(deviceInfo, true)
    }

    /**
     * The device is disconnected in both modes. With preserveData false, the cached settings are
     * cleared and the service stops itself; with true, the service keeps running and the cache
     * stays. In both cases connectionStatus gets 201 and work tagged g_series_sync_weather is
     * cancelled.
     */
    override fun shutdownService(preserveData: Boolean) {
        vpoManager.disconnectDevice(bleWriteResponse)
        if (!preserveData) {
            DeviceSettingsCache.instance.clearAllCaches()
            stopSelf()
        }
        connectionStatus.postValue(201)
        WorkManager.getInstance(this).cancelAllWorkByTag("g_series_sync_weather")
    }

    //确认mac地址未失效
    suspend fun isMacConnected(macAddress: String) = suspendCoroutine { cont ->
        val step = Ref.BooleanRef()
        // step and cont go to SearchDeviceCallback along with the target MAC; nothing here stops
        // the search or resumes cont.
        VPOperateManager.getInstance(CommonApp.instance2)
            .searchDevices(SearchDeviceCallback(macAddress, step, cont))
    }


    /**
     * Each call resets countdown to 5, even while an alarm is playing, so repeated find-phone
     * events stretch the current alarm instead of starting a second one.
     */
    fun startCountdown() {
        countdown = 5
        if (countdownJob.isJobActive()) return
        countdownJob = runTask(lifecycleScope) {
            try {
                VibratorHelper.vibratePattern()
                SoundPlayer.playRingtone()
                // Starting from 5, the loop runs six times at one second each, which gives about
                // six seconds of ringing and vibration after the last call.
                while (countdown >= 0) {
                    delay(1000)
                    countdown--
                }
            } finally {
                VibratorHelper.cancelVibration()
                SoundPlayer.stop()
                countdownJob = null
            }
        }
    }

    /**
     * Only resets the cache and stores deviceInfo as the saved device; it starts no connection
     * itself.
     */
    fun saveAndConnect(deviceInfo: PlatformSupportDevice) {
        DeviceSettingsCache.instance.clearAllCaches();
        DeviceSettingsCache.instance.setDevice(deviceInfo)
    }

    override fun startSearch(filterName: String?) {
        // 21 is posted before the SDK reports anything. The callbacks then post 22 when the scan
        // starts, 24 when it is cancelled and 23 when it stops.
        deviceStatus.postValue(21)
        VPOperateManager.getInstance(CommonApp.instance2).searchDevices(object : SearchResponse {
            override fun onDeviceFounded(result: SearchResult?) {
                // Results with no address, no name, or the literal name NULL are skipped.
                val mac = result?.address ?: return
                val name = result.name ?: return
                if ("NULL" == name) return
                // A repeat advert from a known MAC is ignored, so searchResults changes only when
                // a new device appears.
                if (null == foundDevices.firstOrNull { it.address == mac }) {
                    foundDevices.add(result)
                    searchResults.postValue(foundDevices)
                }
            }

            override fun onSearchStarted() {
                deviceStatus.postValue(22)
                // Clearing on start means each scan lists only the devices seen during that scan.
                foundDevices.clear()
                searchResults.postValue(foundDevices)
            }

            override fun onSearchCanceled() {
                deviceStatus.postValue(24)
            }

            override fun onSearchStopped() {
                deviceStatus.postValue(23)
            }
        })
    }

    /**
     * Without a function list nothing is sent. Commands are spaced 300 ms apart, and a feature
     * read runs only when its flag equals SUPPORT exactly. With every optional feature supported
     * there are 14 pauses, about 4.2 s; with none supported and no weather, 8 pauses, about 2.4 s,
     * before the return.
     */
    suspend fun runInitSequence() {
        val accessList = functionListData.value ?: return
        vpoManager.readCustomSetting(bleWriteResponse, customSettingListener)
        delay(300)
        vpoManager.readBattery(bleWriteResponse, batteryListener)
        delay(300)
        // Only a Chinese default locale selects CHINA; every other language sends ENGLISH.
        setLanguage(
            if (Locale.getDefault().language == Locale.CHINESE.language) ELanguage.CHINA else ELanguage.ENGLISH,
        )
        delay(300)
        if (accessList.getSedentary() == EFunctionStatus.SUPPORT) {
            vpoManager.readLongSeat(bleWriteResponse, longSeatListener)
            delay(300)
        }

        if (accessList.getHeartRateAlert() == EFunctionStatus.SUPPORT) {
            vpoManager.readHeartWaring(bleWriteResponse, heartWarningListener)
            delay(300)
        }
        // Devices that support the alarm list are read with readAlarm2Data into alarm2Data; all
        // others fall back to readAlarm into alarmData, so one of the two holders stays unset.
        if (accessList.getAlarm() == EFunctionStatus.SUPPORT) {
            vpoManager.readAlarm2Data(bleWriteResponse, alarm2ListListener)
            delay(300)
        } else {
            vpoManager.readAlarm(bleWriteResponse, alarmListener)
            delay(300)
        }
        if (accessList.getLowPower() == EFunctionStatus.SUPPORT) {
            vpoManager.queryLowPower(bleWriteResponse, lowPowerListener)
            delay(300)
        }
        if (accessList.getNightWristTurn() == EFunctionStatus.SUPPORT) {
            vpoManager.readNightTurnWrist(bleWriteResponse, wristTurnListener)
            delay(300)
        }
        if (accessList.getScreenOnDuration() == EFunctionStatus.SUPPORT) {
            vpoManager.readScreenLightTime(bleWriteResponse, screenLightListener)
            delay(300)
        }
        if (accessList.getSportMode() == EFunctionStatus.SUPPORT) {
            vpoManager.setSportModelSetting(bleWriteResponse, sportModeListener)
            delay(300)
        }
        // Time is always sent in 24-hour mode, whatever the phone's clock setting.
        val calendar = Calendar.getInstance()
        vpoManager.syncTime(
            bleWriteResponse,
            responseListener,
            CalendarDateTime(
                calendar.getYear(),
                calendar.getMonth() + 1,
                calendar.getDayOfMonth(),
                calendar.getHourOfDay(),
                calendar.getMinute(),
                calendar.getSecond(),
                ETimeMode.MODE_24,
            )
        )
        delay(300)
        vpoManager.setAllSettingBrilevioNight(bleWriteResponse, allSetListener)
        delay(300)
        // The find-phone callback holds this service, so each find request from the watch restarts
        // the alarm here.
        vpoManager.setFindPhoneListener { logAndRestartCountdown(this) }
        delay(300)
        vpoManager.readBpSetting(bleWriteResponse, bpSettingListener)
        delay(300)
        // Weather comes last: on devices without weather support, this early return skips both the
        // read and the periodic sync.
        if (accessList.getWeather() != EFunctionStatus.SUPPORT) return
        vpoManager.readWeather(bleWriteResponse, weatherListener)
        delay(300)
        scheduleWeatherSync()
    }

    /**
     * A weight or height of zero falls back to 65 or 165. Other values are truncated by toInt, so
     * a weight of 72.8 becomes 72. Any sex value other than 1 is sent as WOMEN, and age and
     * stepTarget pass through unchanged.
     */
    override fun sendUserProfile() {
        val userProfile = UserSession.instance.user ?: return
        val weight = if (userProfile.weight == 0.0) 65 else userProfile.weight.toInt()
        val height = if (userProfile.height == 0.0) 165 else userProfile.height.toInt()
        val gender = if (userProfile.sex == 1) ESex.MAN else ESex.WOMEN
        val age = userProfile.age
        val stepTarget = userProfile.stepTarget
        vpoManager.setPersonInfo(
            bleWriteResponse,
            onOperateStatus,
            PersonInfoData(gender, height, weight, age, stepTarget)
        )
    }

    /**
     * KEEP leaves an already queued periodic weather sync in place, so running the init sequence
     * again does not reset its schedule.
     */
    fun scheduleWeatherSync() {
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "g_series_unique_work_sync_weather",
            ExistingPeriodicWorkPolicy.KEEP,
            GSeriesSyncWeatherWorker.getPeriodicRequest()
        )
    }


    /**
     * Handler for action 12 from sendDisconnect: a silent SDK disconnect that touches neither the
     * caches nor connectionStatus.
     */
    override fun onServiceReady() {
        VPOperateManager.getInstance(CommonApp.instance2).disconnectSilently()
    }

    suspend fun connectDeviceSafely(deviceInfo: PlatformSupportDevice): Pair<Boolean, Exception?> =
        matchDevice(deviceInfo)

    /**
     * Wakes every 180000 ms, which is three minutes. It reconnects only when every check passes:
     * Bluetooth not reported off, a device bound, connectionStatus not 139, and no connect job
     * active. A null isServiceRunning value does not count as off.
     */
    override fun startWatchdog() {
        heartbeatJob = runTask(lifecycleScope) {
            while (true) {
                delay(3 * 60 * 1000)
                val className = javaClass.simpleName
                AppLogger.info(className, "1、5分钟后经过看门狗的门前，看看它有有没有偷懒")
                AppLogger.info(className, "2、看看蓝牙打开没，要是没有也管不了")
                if (isServiceRunning.value == false) continue
                AppLogger.info(className, "3、绑定过设备没有？如果没有就不管了")
                if (!DeviceSettingsCache.instance.isGSeriesBound()) continue
                AppLogger.info(className, "4、绑定过了，看看是不是已经连接好了，如果是连接了也不管了")
                if (connectionStatus.value == 139) continue
                AppLogger.debug(className, "5、是不是正在连呢？正在连的话就不好插手了")
                if (syncJob.isJobActive()) continue
                AppLogger.debug(className, "6、没有在连，那就最后看看信息全不全")
                if (!DeviceSettingsCache.instance.isGSeriesBound()) continue
                AppLogger.debug(className, "7、信息是全的，重连吧")
                reconnectSavedDevice()
            }
        }
    }

    override fun onCallOffhook() {
        AppLogger.debug(GSeriesBleService::class.java.simpleName, "offHook")
        // On an answered call, the watch link is dropped through disconnectBle, and onCallIdle
        // does not reconnect it.
        disconnectBle()
    }

    override fun onCallRinging(phoneNumber: String?) {
        // Nothing is sent unless the last social message report marks phone alerts as
        // SUPPORT_OPEN; before any report arrives, incoming calls are ignored.
        val status = socialMsgData.value?.getPhone() ?: return
        if (status != EFunctionStatus.SUPPORT_OPEN) return
        // A null or empty number is replaced by the unknown-number string, so the watch always
        // gets some text to show.
        val phoneSetting = ContentPhoneSetting(
            ESocailMsg.PHONE,
            getStringRes(R.string.incoming_call),
            if (phoneNumber.isNullOrEmpty()) getStringRes(R.string.unknown_phone_num) else phoneNumber
        )
        sendMessageContent(phoneSetting)
        AppLogger.debug(
            GSeriesBleService::class.java.simpleName,
            "phoneNum:${phoneNumber ?: "unknown"}",
        )
    }

    override fun onCallIdle() {
        AppLogger.debug(GSeriesBleService::class.java.simpleName, "answerCall")
    }

    override fun onCreate() {
        super.onCreate()
        // Registered each time the service is created. The listener lives in the companion, so it
        // is the same object for every instance.
        vpoManager.registerBluetoothStateListener(bluetoothStateListener)
    }

    /**
     * A missing operateAction reads as -1 and, like any unknown code, matches no branch; a null
     * intent is skipped. In every case the BaseService result is returned.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            when (intent.getIntExtra("operateAction", -1)) {
                12 -> onServiceReady()
                // If the arg1 device is missing, the search and connect actions do nothing.
                11 -> intent.getParcelableExtra<PlatformSupportDevice>("arg1")
                    ?.let { startSearch(it.deviceModel) }

                13 -> {
                    val deviceInfo = intent.getParcelableExtra<PlatformSupportDevice>("arg1")
                    val reconnect = intent.getBooleanExtra("arg2", false)
                    deviceInfo?.let { connectDevice(it, reconnect) }
                }

                16 -> sendUserProfile()
                15 -> shutdownService(false)
                17 -> reconnectSavedDevice()
            }
        }
        return super.onStartCommand(intent, flags, startId)
    }

}
