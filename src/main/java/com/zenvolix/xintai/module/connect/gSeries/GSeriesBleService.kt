package com.zenvolix.xintai.module.connect.gSeries

import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.WorkManager
import app.model.c1_2
import app.model.e0_2
import app.model.e1_2
import app.model.h0_2
import app.model.i0_2
import app.model.j0_2
import app.model.k0_2
import app.model.l0_2
import app.model.o0_2
import app.model.o1_2
import app.model.p0_2
import app.model.p1_2
import app.model.u0_2
import app.model.v_2
import app.model.w_2
import app.model.x0_2
import app.setting.e_2
import app.setting.j
import app.setting.k_2
import app.setting.l_2
import app.setting.m
import app.setting.o
import app.setting.p_2
import app.setting.t_2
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
import md.g_2
import org.greenrobot.eventbus.EventBus
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale

class GSeriesBleService : BaseService() {
    private val vpoManager by lazy { ri.a_2.R(CommonApp.instance2) }
    private val foundDevices = ArrayList<g_2>()
    private var countdownJob: Job? = null

    companion object {
        private val bleWriteResponse = IBleWriteResponse { i: Int -> }

        /**
         * Shared by every service instance. startCountdown resets it to 5 before each run, so this
         * initial 4 only matters if it is read before the first run.
         */
        private var countdown = 4

        var supportList: v_2? = null

        val searchResults = MutableLiveData<List<g_2>>()
        val passwordData = MutableLiveData<p0_2>()
        val socialMsgData = MutableLiveData<w_2>()
        val personalizationData = MutableLiveData<j>()
        val languageData = MutableLiveData<h0_2>()
        val longSitData = MutableLiveData<i0_2>()
        val heartWarningData = MutableLiveData<e0_2>()
        val autoOxygenData = MutableLiveData<cj.c_2>()
        val alarmData = MutableLiveData<cj.b_2>()
        val alarm2Data = MutableLiveData<cj.a_2>()
        val lowPowerData = MutableLiveData<j0_2>()
        val screenLightData = MutableLiveData<u0_2>()
        val wristTurnData = MutableLiveData<k0_2>()
        val functionListData = MutableLiveData<v_2>()
        val sportStateData = MutableLiveData<e1_2>()
        val weatherData = MutableLiveData<p1_2>()
        private val weatherStatusData = MutableLiveData<t_2>()
        val bpSettingData = MutableLiveData<cj.i_2>()


        /**
         * The device listeners live in the companion so the static setters below and the service
         * instance use the same objects. postValue can be called from any thread, but observers
         * see only the latest value, so two quick posts may arrive as one.
         */
        private val customSettingListener = ICustomSettingDataListener { data: j ->
            AppLogger.info("readData", "个性化设置：" + data.toString())
            personalizationData.postValue(data)
        }

        private val longSeatListener = ILongSeatDataListener { data: i0_2 ->
            AppLogger.info("readData", "读取久坐：" + data.toString())
            longSitData.postValue(data)
        }

        private val heartWarningListener = IHeartWaringDataListener { data: e0_2 ->
            AppLogger.info("readData", "读取心率警报：" + data.toString())
            heartWarningData.postValue(data)
        }

        private val allSetListener = IAllSetDataListener { data: cj.c_2 ->
            AppLogger.info("readData", "自动读取血氧配置：$data")
            autoOxygenData.postValue(data)
        }

        private val responseListener = IResponseListener { i: Int ->
            AppLogger.info("settingTime", "设置时间")
        }

        private val alarmListener = IAlarmDataListener { data: cj.b_2 ->
            AppLogger.info("readData", "读取闹钟：" + data.toString())
            alarmData.postValue(data)
        }

        private val alarm2ListListener = IAlarm2DataListListener { data: cj.a_2 ->
            AppLogger.info("readData", "读取闹钟：" + data.toString())
            alarm2Data.postValue(data)
        }

        private val batteryListener = IBatteryDataListener { data: cj.f_2 ->
            AppLogger.info("readData", "读取电量：" + data.toString())
            // The reported level is multiplied by 25 before it is posted, e.g. a() of 3 posts 75
            // and a() of 4 posts 100.
            dataStatus.postValue((data.a() * 25))
        }

        private val lowPowerListener = ILowPowerListener { data: j0_2 ->
            AppLogger.info("readData", "读取低功耗模式：" + data.toString())
            lowPowerData.postValue(data)
        }

        private val screenLightListener = IScreenLightTimeListener { data: u0_2 ->
            AppLogger.info("readData", "读取亮屏设置：" + data.toString())
            screenLightData.postValue(data)
        }

        private val wristTurnListener = INightTurnWristeDataListener { data: k0_2 ->
            AppLogger.info("readData", "读取手腕转动设置：" + data.toString())
            wristTurnData.postValue(data)
        }

        private val bpSettingListener = IBPSettingDataListener { data: cj.i_2 ->
            AppLogger.info("readData", "血压模式设置：$data")
            bpSettingData.postValue(data)
        }

        /**
         * A null state change is dropped without logging or posting. A stop is announced through
         * EventBus rather than LiveData, so it reaches subscribers even when sportStateData has
         * not changed.
         */
        private val sportModeListener = object : ISportModelStateListener {
            override fun onSportModelStateChange(data: e1_2?) {
                if (data == null) return
                AppLogger.info("readData", "运动状态：$data")
                sportStateData.postValue(data)
            }

            override fun onSportStopped() {
                AppLogger.info("readData", "运动状态：stop")
                EventBus.getDefault().post(SportModeStopEvent())
            }
        }

        private val socialMsgListener = object : ISocialMsgDataListener {
            override fun onSocialMsgSupportDataChange(socialMsg: w_2) {
                socialMsgData.postValue(socialMsg)
                AppLogger.info("readData", "社交消息设置：" + socialMsg.toString())
            }

            override fun onSocialMsgSupportDataChange2(socialMsg: w_2) {
                socialMsgData.postValue(socialMsg)
                AppLogger.info("readData", "社交消息设置：$socialMsg")
            }

        }
        private val languageListener = ILanguageDataListener { data: h0_2 ->
            languageData.postValue(data)
            AppLogger.info("languageData", "语言设置: $data")
        }

        private val weatherListener = IWeatherStatusDataListener { data: p1_2 ->
            weatherData.postValue(data)
            AppLogger.info("read weatherData", "读取天气设置:$data")
        }

        private val weatherSetListener = IWeatherStatusDataListener { data: p1_2 ->
            AppLogger.info("set weatherData", "设置天气数据:$data")
        }

        // 首次读取时保存功能列表，之后只合并已知的支持状态
        private val functionListener = IDeviceFuctionDataListener { data: v_2 ->
            data.apply {
                supportList?.let {
                    val list = listOf(
                        EFunctionStatus.UNSUPPORT,
                        EFunctionStatus.UNKONW
                    )
                    // UNSUPPORT and UNKONW never overwrite the stored value, so a later partial
                    // report cannot downgrade a feature already known from an earlier one. The
                    // merged object, not the new report, is what gets posted.
                    if (this.i() !in list) it.e0(this.i())
                    if (this.n() !in list) it.j0(this.n())
                    if (this.w() !in list) it.s0(this.w())
                    if (this.t() !in list) it.p0(this.t())
                    if (this.S() !in list) it.O0(this.S())
                    if (this.j() !in list) it.f0(this.j())
                    if (this.q() !in list) it.m0(this.q())
                    if (this.I() !in list) it.E0(this.I())
                    if (this.J() !in list) it.F0(this.J())
                    if (this.K() !in list) it.G0(this.K())
                    if (this.V() !in list) it.R0(this.V())
                    if (this.b() !in list) it.X(this.b())
                    if (this.A() !in list) it.w0(this.A())
                    if (this.l() !in list) it.h0(this.l())
                    if (this.d() !in list) it.Z(this.d())
                    if (this.E() !in list) it.A0(this.E())
                    if (this.s() !in list) it.o0(this.s())
                    if (this.L() !in list) it.H0(this.L())
                    if (this.B() !in list) it.x0(this.B())
                    if (this.u() !in list) it.q0(this.u())
                    if (this.G() !in list) it.C0(this.G())
                    if (this.e() !in list) it.a0(this.e())
                    if (this.v() !in list) it.r0(this.v())
                    if (this.T() !in list) it.P0(this.T())
                    if (this.F() !in list) it.B0(this.F())
                    if (this.D() !in list) it.z0(this.D())
                    if (this.o() !in list) it.k0(this.o())
                    if (this.y() !in list) it.u0(this.y())
                    if (this.x() !in list) it.t0(this.x())
                    if (this.r() !in list) it.n0(this.r())
                    functionListData.postValue(it)
                    AppLogger.info("readData", "支持的功能列表：" + it.toString())
                } ?: apply {
                    supportList = this
                    functionListData.postValue(this)
                    AppLogger.info("readData", "支持的功能列表：" + this.toString())
                }
            }
        }
        private val passwordListener = IPwdDataListener { data: p0_2 ->
            passwordData.postValue(data)
            AppLogger.info("readData", "密码设置：" + data.toString())
        }


        private val onOperateStatus: (status: EOprateStauts) -> Unit = {}


        private val connectStatusListener = object : bj.a_2 {
            // Only status 32 is acted on, and only while a G-series device is bound. Every other
            // status is logged and ignored.
            override fun onConnectStatusChanged(mac: String, status: Int) {
                AppLogger.info(javaClass.simpleName, "设备连接状态更新，mac:$mac, status:$status")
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
        private val bluetoothStateListener = object : bj.b_2 {
            // Turning Bluetooth off marks the connection as 201. Turning it on starts a reconnect
            // through the service intent (action 17) instead of calling reconnectSavedDevice
            // directly.
            override fun a(isTurnOn: Boolean) {
                AppLogger.debug(
                    javaClass.simpleName,
                    "isTurnOn:$isTurnOn"
                )
                serviceRunning.postValue(isTurnOn)
                if (!isTurnOn) connectionStatus.postValue(201)
                else sendReconnect()
            }
        }

        /**
         *
         * 设置闹钟
         */
        fun setClockConfig(config: fj.a_2) =
            ri.a_2.R(CommonApp.instance2)
                .V(bleWriteResponse, alarm2ListListener, config)


        /**
         *
         * 获取指定日期的数据
         */
        suspend fun getDailyRecords(
            day: Int,
            position: Int,
            onlyThatDay: Boolean
        ) = suspendCoroutine { cont ->
            val list = ArrayList<l0_2>()
            // The list and flag are handed to the listener, which fills them and resumes cont. The
            // coroutine stays suspended until that listener resumes it.
            val complete = Ref.BooleanRef()
            // 默认是3
            val dataType: Int = functionListData.value?.R() ?: 3
            ri.a_2.R(CommonApp.instance2)
                .h0(
                    bleWriteResponse,
                    FiveMinuteDataListener(list, complete, cont),
                    p_2(day, position, onlyThatDay, dataType)
                )
        }

        /**
         *
         * 获取历史数据
         */
        suspend fun getHistoryRecords() = suspendCoroutine { cont ->
            val list = ArrayList<x0_2>()
            // 默认是3
            val dataType: Int = functionListData.value?.R() ?: 3
            ri.a_2.R(CommonApp.instance2)
                .j0(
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
            // The header is held in a ref so SportRecordListener can set it on one callback and
            // read it on later ones.
            val origHeadData: Ref.ObjectRef<c1_2> =
                Ref.ObjectRef<c1_2>()
            val user = UserSession.instance.user
            // A logged-in user and a saved device with a deviceDuid are required before the
            // request is sent.
            val uid = user?.uid ?: return@suspendCoroutine
            val deviceDuid = DeviceSettingsCache.instance.getDevice()?.deviceDuid
                ?: return@suspendCoroutine
            ri.a_2.R(CommonApp.instance2)
                .n0(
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
        fun setMessageContent(content: fj.f_2) {
            ri.a_2.R(CommonApp.instance2)
                .t0(bleWriteResponse, content)
        }

        /**
         *
         * 语言设置
         *
         */
        fun setLanguage(language: ELanguage) =
            ri.a_2.R(CommonApp.instance2).z0(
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
            // Nothing is sent unless the password is exactly 4 characters and passes
            // isValidPassword. In that case passwordListener is never called and passwordData
            // keeps its old value.
            if (password.length != 4) return
            if (PhoneValidator.isValidPassword(password))
                ri.a_2.R(CommonApp.instance2)
                    .W(
                        bleWriteResponse,
                        passwordListener,
                        password
                    )
        }


        /**设置天气数据**/
        fun setWeatherData(weatherData: ej.a_2) =
            ri.a_2.R(CommonApp.instance2).I0(
                bleWriteResponse,
                weatherData,
                weatherSetListener
            )

        /**
         * 设置天气数据列表
         *  */
        fun setWeatherList(weatherList: List<o1_2>) =
            ri.a_2.R(CommonApp.instance2).J0(
                bleWriteResponse,
                weatherList,
                weatherSetListener
            )

        /**
         *  设置天气总开关
         *  */
        fun setWeatherInfo(crc: Int, isEnable: Boolean, type: EWeatherType) {
            ri.a_2.R(CommonApp.instance2)
                .K0(
                    bleWriteResponse,
                    t_2(crc, isEnable, type),
                    weatherListener
                )
        }

        /**
         * 相机监听
         *  */
        fun setCameraListener(listener: ICameraDataListener) =
            ri.a_2.R(CommonApp.instance2).L0(
                bleWriteResponse,
                listener
            )

        /**检测血压**/
        fun startBpDetect(listener: IBPDetectDataListener) {
            // Detection always uses the private model. setBpDetectModel is the separate call for
            // changing the model.
            val model = EBPDetectModel.DETECT_MODEL_PRIVATE
            ri.a_2.R(CommonApp.instance2).N0(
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
            ri.a_2.R(CommonApp.instance2).O0(
                bleWriteResponse,
                true,
                listener
            )


        fun registerDeviceCallback() =
            ri.a_2.R(CommonApp.instance2)
                .P0(
                    bleWriteResponse,
                    FindDeviceLoggingListener()
                )


        fun startSearchService(deviceInfo: PlatformSupportDevice) {
            sendOperateAction(11, bundleOf("arg1" to deviceInfo))
        }

        /**
         * Every command goes through onStartCommand as an "operateAction" code: 11 search, 13
         * connect, 15 shutdown, 16 user profile, 17 reconnect. Arguments travel as "arg1" and
         * "arg2" extras.
         */
        private fun sendOperateAction(operateAction: Int? = null, args: Bundle? = null) {
            val context = CommonApp.instance2 as App
            val intent = Intent(context, GSeriesBleService::class.java)
            operateAction?.let { intent.putExtra("operateAction", operateAction) }
            // An empty bundle is skipped so no extras are added.
            args?.takeIf { it.size() > 0 }?.let { intent.putExtras(it) }
            // From Android O on, a service started from the background must be started as a
            // foreground service.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context.startForegroundService(intent)
            } else context.startService(intent)
        }

        /**
         * Codes 1 to 10 map to specific sport types. Any other value, including 0 or a negative
         * number, sends ESportType.NONE.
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
            ri.a_2.R(CommonApp.instance2).Q0(
                bleWriteResponse,
                sportModeListener,
                mode
            )
        }

        /**添加闹钟**/
        fun addClock(addClock: fj.a_2) =
            ri.a_2.R(ri.a_2.m0)
                .v(
                    bleWriteResponse,
                    alarm2ListListener,
                    addClock
                )

        /**
         * 相机回调
         * @param listener ICameraDataListener
         */
        fun setCameraCallback(listener: ICameraDataListener) {
            ri.a_2.R(CommonApp.instance2).S0(
                bleWriteResponse,
                listener
            )
        }

        fun cancelOperation() {
            ri.a_2.R(CommonApp.instance2)
                .C(bleWriteResponse)
        }

        fun setBpDetectModel(model: EBPDetectModel) =
            ri.a_2.R(CommonApp.instance2).T0(bleWriteResponse, model)

        /**
         *
         * 设置闹钟列表
         *
         */
        fun setConfigList(configList: List<fj.b_2>) = ri.a_2
            .R(CommonApp.instance2)
            .x0(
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
            ri.a_2.R(CommonApp.instance2).U0(
                bleWriteResponse,
                true,
                listener
            )

        /**
         *
         * 设置全块配置
         *
         */
        fun setSleepConfig(config: fj.c_2) =
            ri.a_2.R(CommonApp.instance2).G0(
                bleWriteResponse,
                allSetListener,
                config
            )


        fun registerCallback2() =
            ri.a_2.R(CommonApp.instance2).V0(
                bleWriteResponse,
                FindDeviceAltListener()
            )

        fun setSportConfig(config: fj.d_2) =
            ri.a_2.R(CommonApp.instance2).y0(
                bleWriteResponse,
                bpSettingListener,
                config
            )

        fun sendDisconnect() = sendOperateAction(12)


        fun setSocialConfig(config: fj.i_2) =
            ri.a_2.R(CommonApp.instance2).A(
                bleWriteResponse,
                customSettingListener, config
            )

        //运动模式设置监听
        fun setSportListener() =
            ri.a_2.R(CommonApp.instance2)
                .X0(bleWriteResponse, sportModeListener)

        /**设置心率报警**/
        fun setHeartWarningConfig(config: l_2) =
            ri.a_2.R(CommonApp.instance2).B0(
                bleWriteResponse,
                heartWarningListener,
                config
            )

        private fun logAndRestartCountdown(service: GSeriesBleService) {
            AppLogger.debug(service::class.java.simpleName, "xxxxxxx")
            service.startCountdown()
        }


        /**发送用户信息**/
        fun sendUserProfile() = sendOperateAction(16)


        //手表电量监听
        fun setBatteryListener() =
            ri.a_2.R(CommonApp.instance2).a0(
                bleWriteResponse,
                batteryListener
            )

        //是否久坐
        fun setPersonalizationConfig(config: m) =
            ri.a_2.R(CommonApp.instance2).C0(
                bleWriteResponse,
                config,
                longSeatListener
            )

        //低功耗开关
        fun setLowPowerEnabled(enable: Boolean) =
            ri.a_2.R(CommonApp.instance2).D0(
                bleWriteResponse,
                lowPowerListener,
                enable
            )

        /**
         * 设置转腕
         */
        fun setWeatherConfig(config: o) =
            ri.a_2.R(CommonApp.instance2)
                .E0(bleWriteResponse, wristTurnListener, config)


        /**设置亮屏时间**/
        fun setScreenLightDuration(duration: Int) {
            ri.a_2.R(CommonApp.instance2).v0(
                bleWriteResponse,
                screenLightListener,
                duration
            )
        }


        fun setSocialMsgConfig(config: w_2) =
            ri.a_2.R(CommonApp.instance2).F0(
                bleWriteResponse,
                socialMsgListener,
                config
            ) //社交通知开关

        /**
         * 连接设备
         * @param deviceInfo PlatformSupportDevice
         */
        fun startConnect(deviceInfo: PlatformSupportDevice, isConnectFromSavedDevice: Boolean) {
            sendOperateAction(
                13,
                bundleOf("arg1" to deviceInfo, "arg2" to isConnectFromSavedDevice)
            )
        }

        /**删除闹钟**/
        fun deleteClock(deleteClock: fj.a_2) =
            ri.a_2.R(ri.a_2.m0).H(
                bleWriteResponse,
                alarm2ListListener,
                deleteClock
            )

        fun sendShutdown() = sendOperateAction(15)


        fun disconnectBle() =
            ri.a_2.R(CommonApp.instance2)
                .X(bleWriteResponse)
    }


    /**验证密码**/
    suspend fun verifyPassword(password: String) = suspendCoroutine { cont ->
        supportList = null
        // supportList was cleared just above, so the first function report after this verification
        // becomes the new base that later reports merge into.
        vpoManager
            .E(
                bleWriteResponse,
                PasswordCheckListener(cont, this),
                functionListener,
                socialMsgListener,
                password,
                true
            )
    }

    /**
     * Connection is refused silently unless mac, name, password and deviceDuid are all non-null.
     * Empty strings still pass here. reconnectSavedDevice is the path that rejects those.
     */
    override fun connectDevice(deviceInfo: PlatformSupportDevice, isReconnect: Boolean) {
        val mac = deviceInfo.mac ?: return
        val name = deviceInfo.name ?: return
        val password = deviceInfo.password ?: return
        deviceInfo.deviceDuid ?: return
        val context = ConnectFlowCoroutine(
            isReconnect,
            this,
            mac,
            name,
            password,
            deviceInfo
        )
        // The job is kept in syncJob so reconnectSavedDevice and the watchdog can see that a
        // connection is already in progress and not start another.
        val job = runTask(lifecycleScope, context)
        syncJob = job
    }

    /**
     *
     * 连接设备
     *
     */
    override suspend fun pairDevice(mac: String, name: String): Boolean = suspendCoroutine { cont ->
        vpoManager.r0(mac, connectStatusListener)
        // The step counter starts at -1 and is shared by the state and notify listeners so they
        // can track how far the connection has got between callbacks.
        val step = Ref.IntRef()
        step.element = -1
        vpoManager.F(
            mac,
            name,
            ConnectStateListener(step, this, cont),
            ConnectNotifyListener(step, this, cont)
        )
    }


    override fun reconnectSavedDevice() {
        AppLogger.debug(GSeriesBleService::class.java.simpleName, "连接之前保存的设备")
        // A running connection job wins. Starting a second one for the same device would race with
        // it.
        if (isJobActive(syncJob)) return
        val deviceInfo = DeviceSettingsCache.instance.getDevice() ?: return
        val mac = deviceInfo.mac
        val name = deviceInfo.name
        val password = deviceInfo.password
        // Unlike connectDevice, empty strings are rejected here as well as nulls.
        if (mac.isNullOrEmpty() || name.isNullOrEmpty() || password.isNullOrEmpty()) return
        AppLogger.debug(
            GSeriesBleService::class.java.simpleName,
            "看看都保存了啥 mac:$mac, name:$name, password:****"
        )
        return connectDevice(deviceInfo, true)
    }

    override fun shutdownService(preserveData: Boolean) {
        // This call is made whether or not data is preserved. Only a non-preserving shutdown
        // clears the cached device and stops the service.
        vpoManager.I(bleWriteResponse)
        if (!preserveData) {
            DeviceSettingsCache.instance.clearAllCaches()
            stopSelf()
        }
        // 201 is posted in both cases so observers leave the connected state.
        connectionStatus.postValue(201)
        WorkManager.getInstance(this).cancelAllWorkByTag("g_series_sync_weather")
    }

    //确认mac地址未失效
    suspend fun isMacConnected(macAddress: String) = suspendCoroutine { cont ->
        val step = Ref.BooleanRef()
        ri.a_2.R(CommonApp.instance2)
            .R0(SearchDeviceCallback(macAddress, step, cont))
    }


    /**
     * Calling this while a countdown is running only resets the counter to 5, which extends the
     * current alert instead of starting a second one. From 5 the loop runs for 5, 4, 3, 2, 1 and
     * 0, which is six one-second steps, or about 6 s of vibration and ringtone.
     */
    fun startCountdown() {
        countdown = 5
        if (isJobActive(countdownJob)) return
        countdownJob = runTask(lifecycleScope) {
            VibratorHelper.vibratePattern()
            SoundPlayer.playRingtone()
            while (countdown >= 0) {
                delay(1000)
                countdown--
            }
            VibratorHelper.cancelVibration()
            SoundPlayer.stop()
            // The job clears itself so the next call starts a fresh alert.
            countdownJob = null
        }
    }

    /**
     * All caches are cleared first so settings from a previous device do not survive alongside the
     * new one.
     */
    fun saveAndConnect(deviceInfo: PlatformSupportDevice) {
        DeviceSettingsCache.instance.clearAllCaches();
        DeviceSettingsCache.instance.setDevice(deviceInfo)
    }

    override fun startSearch(filterName: String?) {
        // Search status codes: 21 requested, 22 started, 23 stopped, 24 canceled.
        deviceStatus.postValue(21)
        ri.a_2.R(CommonApp.instance2).R0(object : SearchResponse {
            override fun onDeviceFounded(result: g_2?) {
                val mac = result?.a() ?: return
                val name = result.b() ?: return
                // Results with no mac, no name, or the literal name "NULL" are dropped.
                if ("NULL" == name) return
                // Devices are deduplicated by mac, so repeated advertisements from one device do
                // not add rows.
                if (null == foundDevices.firstOrNull { it.a() == mac }) {
                    foundDevices.add(result)
                    searchResults.postValue(foundDevices)
                }
            }

            // The list is cleared at search start, not at stop, so results stay visible after a
            // search ends.
            override fun onSearchStarted() {
                deviceStatus.postValue(22)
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

    suspend fun runInitSequence() {
        // This needs the function list, which is reported during password verification. Without it
        // the whole sequence is skipped.
        val accessList = functionListData.value ?: return
        vpoManager.b0(bleWriteResponse, customSettingListener)
        // Each command is followed by a 300 ms pause so requests are sent one at a time. With
        // every optional feature supported the sequence takes roughly 16 × 300 ms, or about 4.8 s.
        delay(300)
        vpoManager.a0(bleWriteResponse, batteryListener)
        delay(300)
        // Any locale whose language is Chinese, whatever the region, selects CHINA. Every other
        // locale selects ENGLISH.
        setLanguage(
            if (Locale.getDefault().language == Locale.CHINESE.language) ELanguage.CHINA else ELanguage.ENGLISH,
        )
        delay(300)
        if (accessList.w() == EFunctionStatus.SUPPORT) {
            vpoManager.e0(bleWriteResponse, longSeatListener)
            delay(300)
        }

        if (accessList.t() == EFunctionStatus.SUPPORT) {
            vpoManager.d0(bleWriteResponse, heartWarningListener)
            delay(300)
        }
        // Alarms are read with exactly one of two calls. Devices reporting b() as SUPPORT use the
        // alarm2 listener, and all others use the older alarm listener.
        if (accessList.b() == EFunctionStatus.SUPPORT) {
            vpoManager.Z(bleWriteResponse, alarm2ListListener)
            delay(300)
        } else {
            vpoManager.Y(bleWriteResponse, alarmListener)
            delay(300)
        }
        if (accessList.x() == EFunctionStatus.SUPPORT) {
            vpoManager.f0(bleWriteResponse, lowPowerListener)
            delay(300)
        }
        if (accessList.B() == EFunctionStatus.SUPPORT) {
            vpoManager.g0(bleWriteResponse, wristTurnListener)
            delay(300)
        }
        if (accessList.F() == EFunctionStatus.SUPPORT) {
            vpoManager.i0(bleWriteResponse, screenLightListener)
            delay(300)
        }
        if (accessList.y() == EFunctionStatus.SUPPORT) {
            vpoManager.o0(bleWriteResponse, sportModeListener)
            delay(300)
        }
        val calendar = Calendar.getInstance()
        // Calendar months start at 0, so 1 is added: March is 2 in Calendar and is sent as 3. The
        // time is always sent in 24-hour mode.
        vpoManager.H0(
            bleWriteResponse,
            responseListener,
            k_2(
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
        vpoManager.m0(bleWriteResponse, allSetListener)
        delay(300)
        // The callback handed to A0 restarts the vibration and ringtone countdown on this service.
        vpoManager.A0 { logAndRestartCountdown(this) }
        delay(300)
        vpoManager.c0(bleWriteResponse, bpSettingListener)
        delay(300)
        // Weather is read and the periodic weather sync scheduled only when T() is SUPPORT. It is
        // the last step, so an early return skips nothing else.
        if (accessList.T() != EFunctionStatus.SUPPORT) return
        vpoManager.p0(bleWriteResponse, weatherListener)
        delay(300)
        scheduleWeatherSync()
    }

    override fun sendUserProfile() {
        val userProfile = UserSession.instance.user ?: return
        // A weight or height of exactly 0.0 is treated as unset and replaced by 65 and 165. Other
        // values are truncated, e.g. 70.9 becomes 70.
        val weight = if (userProfile.weight == 0.0) 65 else userProfile.weight.toInt()
        val height = if (userProfile.height == 0.0) 165 else userProfile.height.toInt()
        // Only sex 1 maps to MAN. Every other value, including 0, is sent as WOMEN.
        val gender = if (userProfile.sex == 1) ESex.MAN else ESex.WOMEN
        val age = userProfile.age
        val stepTarget = userProfile.stepTarget
        vpoManager.Y0(
            bleWriteResponse,
            onOperateStatus,
            o0_2(gender, height, weight, age, stepTarget)
        )
    }

    fun scheduleWeatherSync() {
        // With KEEP, an existing schedule under this name is left alone, so running the init
        // sequence again does not reset the weather sync period.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork(
            "g_series_unique_work_sync_weather",
            ExistingPeriodicWorkPolicy.KEEP,
            GSeriesSyncWeatherWorker.periodicRequest
        )
    }


    override fun onServiceReady() {
        ri.a_2.R(CommonApp.instance2).W0()
    }

    override suspend fun connectDeviceSafely(deviceInfo: PlatformSupportDevice): Pair<Boolean, Exception?> =
        coroutineScope(MatchDeviceCoroutine(deviceInfo) as suspend CoroutineScope.() -> Pair<Boolean, Exception?>)

    override fun startWatchdog() {
        // This loop runs until watchdogJob is cancelled. Each check that fails skips to the next
        // pass instead of ending the loop.
        watchdogJob = runTask(lifecycleScope) {
            while (true) {
                // 3 × 60 × 1000 = 180,000 ms between checks.
                delay(3 * 60 * 1000)
                val className = javaClass.simpleName
                AppLogger.info(className, "1、5分钟后经过看门狗的门前，看看它有有没有偷懒")
                AppLogger.info(className, "2、看看蓝牙打开没，要是没有也管不了")
                // Only an explicit false stops the check here. A null serviceRunning, before any
                // Bluetooth state has been reported, still goes on.
                if (serviceRunning.value == false) continue
                AppLogger.info(className, "3、绑定过设备没有？如果没有就不管了")
                if (!DeviceSettingsCache.instance.isGSeriesBound()) continue
                AppLogger.info(className, "4、绑定过了，看看是不是已经连接好了，如果是连接了也不管了")
                // While connectionStatus is 139 nothing is done on this pass.
                if (connectionStatus.value == 139) continue
                AppLogger.debug(className, "5、是不是正在连呢？正在连的话就不好插手了")
                if (isJobActive(syncJob)) continue
                AppLogger.debug(className, "6、没有在连，那就最后看看信息全不全")
                if (!DeviceSettingsCache.instance.isGSeriesBound()) continue
                AppLogger.debug(className, "7、信息是全的，重连吧")
                reconnectSavedDevice()
            }
        }
    }

    override fun onCallOffhook() {
        AppLogger.debug(GSeriesBleService::class.java.simpleName, "offHook")
        // Answering a call drops the BLE link.
        disconnectBle()
    }

    override fun onCallRinging(phoneNumber: String?) {
        // An incoming call is forwarded only when the phone entry in the last social message
        // settings is SUPPORT_OPEN. Nothing is sent if those settings have not been read yet.
        val status = socialMsgData.value?.m() ?: return
        if (status != EFunctionStatus.SUPPORT_OPEN) return
        // A null or empty number is shown on the device as the unknown-number string.
        val phoneSetting = e_2(
            ESocailMsg.PHONE,
            getStringRes(R.string.incoming_call),
            if (phoneNumber.isNullOrEmpty()) getStringRes(R.string.unknown_phone_num) else phoneNumber
        )
        setMessageContent(phoneSetting)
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
        vpoManager.q0(bluetoothStateListener)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        intent?.let {
            // A null intent, or one without "operateAction" (read as -1), matches no branch and
            // only reaches the super call.
            when (intent.getIntExtra("operateAction", -1)) {
                12 -> onServiceReady()
                // The search filter is taken from the device model, not the device name.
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
