/*
 * Runs the body-fat scale flow around QNBleApi. It shows ConnectBleScaleFragment and registers a
 * discovery listener, plus a scale data listener when a "user" entity came with the intent. Each
 * discovered d_2 is reported to the server and then connected with a q_2 built from that entity.
 * Scale callbacks go to whichever MeasureWeightFragment is in fragmentContain, and the last l_2
 * with its d_2 is kept in fields. uploadMeasureResult later posts that stored reading and opens
 * either WeightBigDifferenceActivity or a web report. onDestroy stops the countdown, disconnects
 * and clears the listeners.
 */
package com.zenvolix.xintai.module.bodyFatScale

import android.content.Intent
import android.os.CountDownTimer
import com.welvaria.za.R
import com.zenvolix.xintai.common.CommonVBActivity
import com.zenvolix.xintai.databinding.ActivityMeasureWeightBinding
import com.zenvolix.xintai.entity.MeasureRequestBody
import com.zenvolix.xintai.entity.MeasureResultEntity
import com.zenvolix.xintai.entity.NewRelativeEntity
import com.zenvolix.xintai.entity.toScaleItemDataList
import com.zenvolix.xintai.event.BluetoothEvent
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.network.Api.Url
import com.zenvolix.xintai.network.ResultBodyData
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.network.runTask
import com.zenvolix.xintai.tools.getStringRes
import com.zenvolix.xintai.tools.setStatusBarDarkText
import com.zenvolix.xintai.tools.showAlertOnActivity
import com.zenvolix.xintai.tools.showTip
import com.google.gson.Gson
import com.qn.device.constant.CheckStatus
import com.qn.device.constant.UserGoal
import com.qn.device.constant.UserShape
import com.qn.device.listener.QNBleDeviceDiscoveryListener
import com.qn.device.listener.QNScaleDataListener
import com.qn.device.out.QNBleApi
import com.qn.device.out.c_2
import com.qn.device.out.d_2
import com.qn.device.out.e_2
import com.qn.device.out.l_2
import com.qn.device.out.n_2
import com.qn.device.out.q_2
import app.session2.UserSession
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.AppLogger
import app.util4.Toaster
import toast.formatDate

/**
 * The listener callbacks write connectedDevice and scaleData, uploadMeasureResult reads them, and
 * the countdown fields are shared between the weight callback, onDestroy and the timer itself.
 */
class MeasureWeightActivity : CommonVBActivity<ActivityMeasureWeightBinding>() {

    /**
     * The call is forwarded only while a MeasureWeightFragment is shown. While the connect,
     * success or fail fragments are in place, the reading is dropped without notice.
     */
    private fun updateScaleData(scaleData: l_2, device: d_2) {
        val currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContain)
        if (currentFragment is MeasureWeightFragment) {
            currentFragment.onDataReceived(scaleData, device)
        }
    }

    /**
     * Uses the same lookup as updateScaleData, so weights that arrive while another fragment is
     * shown are not forwarded.
     */
    private fun updateWeight(weight: Double, device: d_2) {
        val currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContain)
        if (currentFragment is MeasureWeightFragment) {
            currentFragment.onUnsteadyWeight(weight, device)
        }
    }

    /**
     * Called from onScaleStateChange for every status except -1, which swaps in the fail fragment
     * instead.
     */
    private fun updateStatus(status: Int) {
        val currentFragment = getSupportFragmentManager().findFragmentById(R.id.fragmentContain)
        if (currentFragment is MeasureWeightFragment) {
            currentFragment.setStatus(status)
        }
    }

    /**
     * Whether this is set decides the mode. When null, no scale listener is registered and
     * registerDevice shows its own outcome. When set, registerDevice stays silent, and
     * buildUserFromEntity takes its values from it.
     */
    var userEntity: NewRelativeEntity? = null
    lateinit var bleApi: QNBleApi


    private var connectedDevice: d_2? = null
    private var scaleData: l_2? = null
    private var bleScanFailed = false

    /**
     * Starts true and is overwritten by every BluetoothEvent. It is passed to
     * WeightBigDifferenceActivity as "bleState".
     */
    var bleConnected = true

    private var countDownTimer: CountDownTimer? = null
    /**
     * Lets startCountDown ignore repeated zero weights instead of stacking timers. It is cleared
     * by onFinish and by cancelCountDown.
     */
    private var timerRunning = false


    override fun initViews() {
        setStatusBarDarkText(true)
        bleApi = QNBleApi.getInstance(this)
        // The SDK's licence (app id and config file) is not in the project: it refuses until both are supplied.
        bleApi.initSdk("YOUR_APP_ID", util.FileUtils.getDefaultPath(this)) { code, msg -> AppLogger.log("initSdk", "$code $msg") }
        bleApi.p().h(60 * 1000)
        userEntity = intent.getParcelableExtra<NewRelativeEntity>("user")
        // The connect fragment receives the same entity, which may be null.
        loadRootFragment(R.id.fragmentContain, ConnectBleScaleFragment(userEntity))
        registerDiscoveryListener()
        if (userEntity != null) {
            // Without an entity only discovery runs, so no weight or status callbacks are handled
            // in this mode.
            registerScaleListener()
        }
    }

    override fun initData() {
        viewBinding.appBarLeftButton.setOnClickListener { finish() }
    }

    override fun onDestroy() {
        // The timer is cancelled first so its onFinish cannot show a tip or call disconnect after
        // teardown has begun.
        cancelCountDown()
        disconnectDevice {  } // 断开蓝牙连接
        // Passes null to L, M and K; M and K are the calls that received the listeners registered
        // in this activity.
        bleApi.L(null)
        bleApi.M(null)
        bleApi.K(null)
        super.onDestroy()

    }

    /**
     * 注册设备发现监听器
     */
    fun registerDiscoveryListener() {
        // The anonymous listener reads and writes this activity's fields, such as bleScanFailed,
        // and swaps fragments on scan failure.
        bleApi.K(object : QNBleDeviceDiscoveryListener {
            /**
             * 发现设备
             * 扫描到设备会执行到这里
             */
            override fun onDeviceDiscover(p0: d_2?) {
                AppLogger.logger.d("onDeviceDiscover","p0=" + p0.toJsonString())
                if (p0 == null) return

                // The connect callback is re-registered before every connect, so a repeat
                // discovery registers it again and then posts the device record again.
                registerConnectCallback()
                registerDevice(p0)
                // If buildUserFromEntity returns null, no connect happens, but the device has
                // already been posted to the server.
                connectToDevice(p0)
            }

            override fun onBroadcastDeviceDiscover(p0: c_2?) {
                AppLogger.logger.d("onBroadcastDeviceDiscover",p0.toJsonString())
            }


            /**
             * 扫描失败
             */
            override fun onScanFail(code: Int) {
                AppLogger.logger.d("onScanFail","扫描失败")
                // Any failure code leads to the same fail screen; the code value is not inspected.
                replaceFragment(ConnectBleFailFragment(), false)
            }


            /**
             * 停止扫描
             */
            override fun onStopScan() {
                AppLogger.logger.d("onStopScan","停止扫描")
                // bleScanFailed is set by onScanError and cleared by an OK result in
                // onBleStateResult. It is also reset here so the fail screen is shown once per
                // flagged scan.
                if (bleScanFailed) {
                    replaceFragment(ConnectBleFailFragment(), false)
                    bleScanFailed = false
                }
            }

            override fun onStartScan() {
                AppLogger.logger.d("onStartScan","开始扫描")
            }

            override fun onKitchenDeviceDiscover(p0: e_2?) {
                AppLogger.logger.d("onKitchenDeviceDiscover",p0.toJsonString())
            }

        })
    }

    private fun registerScaleListener() {
        bleApi.M(object : QNScaleDataListener {
            /**
             * 查询存储数据
             */
            override fun onGetStoredScale(device: d_2, dataList: List<n_2>) {
                AppLogger.logger.d("ConnectActivity","收到存储数据 size=" + dataList.size)
            }

            /**
             * 设备状态变化
             */
            override fun onScaleStateChange(device: d_2, status: Int) {
                AppLogger.logger.d("ConnectActivity","秤的连接状态是:" + status)
                // A status of -1 replaces the screen and is not forwarded to updateStatus; all
                // other values are.
                if (status == -1) {
                    replaceFragment(ConnectBleFailFragment(), false)
                    return
                }
                updateStatus(status)
            }

            /**
             * 实时体重
             */
            override fun onGetUnsteadyWeight(device: d_2, weight: Double) {
                AppLogger.logger.d("MeasureWeightActivity", "体重是:" + weight)
                runOnUiThread {
                    // Zero or negative weight starts a 5000 ms countdown, and any positive weight
                    // cancels it. For example, a 0.0 reading followed by 62.3 within five seconds
                    // stops the timer. Without a positive reading, onFinish disconnects and shows
                    // the failure tip.
                    if(weight <= 0) {
                        startCountDown(5000)
                    }else {
                        cancelCountDown()
                    }
                    updateWeight(weight, device)
                }
            }

            /**
             * 称重完成
             */
            override fun onGetScaleData(device: d_2, scaleData: l_2) {
                AppLogger.logger.d("MeasureWeightActivity","收到测量数据 : " + scaleData.toJsonString())
                // Both fields are stored before the UI post, so uploadMeasureResult can send the
                // latest reading even if the fragment was not shown.
                connectedDevice = device
                this@MeasureWeightActivity.scaleData = scaleData
                runOnUiThread {
                    updateScaleData(scaleData,device)
                }
            }

            /**
             * 电量信息
             */
            override fun onGetElectric(device: d_2, electric: Int) {
                AppLogger.logger.d("ConnectActivity","收到电池电量百分比:" + electric)
            }

            /**
             * 秤对应的蓝牙模块版本信息
             */
            override fun onGetBleVer(device: d_2, bleVer: Int) {
                AppLogger.logger.d("onGetBleVer","bleVer: " + bleVer)
            }

            /**
             * 电量信息
             */
            override fun onGetBatteryLevel(
                device: d_2,
                batteryLevel: Int,
                isLowLevel: Boolean
            ) {
                AppLogger.logger.d("onGetBatteryLevel", "batteryLevel: " + batteryLevel)
            }

            /**
             * 事件变化
             */
            override fun onScaleEventChange(
                device: d_2,
                scaleEvent: Int
            ) {
                AppLogger.logger.d("ConnectActivity","秤返回的事件是:" + scaleEvent)
                // Event 14 only adds a second log line; no event value changes the flow.
                if (scaleEvent == 14) {
                    AppLogger.logger.d("ConnectActivity","秤配置更新成功")
                }
            }

            override fun readSnComplete(device: d_2, sn: String) {
                AppLogger.logger.d("ConnectActivity","SN码: " + sn)
            }

            override fun onGetBarCode(p0: String?, p1: String?) {
                AppLogger.logger.d("onGetBarCode","p0: "+p0+" ，p1："+p1)
            }


            override fun onGetBarCodeFail(p0: String?) {
                AppLogger.logger.d("onGetBarCodeFail","p0: "+p0)
            }


            override fun onGetBarCodeGunState(p0: String?, p1: Boolean) {
                AppLogger.logger.d("onGetBarCodeGunState","p0: "+p0+" ，p1："+p1)
            }

        })
    }


    override fun initBinding(): ActivityMeasureWeightBinding {
        return ActivityMeasureWeightBinding.inflate(layoutInflater)
    }


    /**
     * 开始扫描设备
     */
    fun registerScanCallback() {
        // Passes to O a callback that routes every code and message into onScanError.
        bleApi.O { code: Int, msg: String ->
            onScanError(
                code,
                msg
            )
        }
    }

    private fun onScanError(code: Int, msg: String) {
        // The flag set here is read later by onStopScan to decide whether to show the fail screen.
        bleScanFailed = true
        AppLogger.logger.d("ScanActivity","code:$code;msg:$msg")
    }

    /**
     * 停止扫描设备
     */
    fun registerConnectCallback() {
        // Passes to P a callback into onBleStateResult. This runs on each discovery and again when
        // a Bluetooth-off event arrives outside the measuring screen.
        bleApi.P { code: Int, msg: String ->
            onBleStateResult(
                code,
                msg
            )
        }
    }

    private fun onBleStateResult(code: Int, msg: String) {
        // Only the OK code clears the scan-failure flag; any other code leaves it as it was.
        if (code == CheckStatus.OK.code) {
            bleScanFailed = false
        }
    }

    /**
     * 记录之前连接过的设备
     */
    fun registerDevice(bleDevice: d_2) {
        // The first lambda runs the request and the second handles errors. The map's values come
        // from d_2 getters and may be null.
        runTask({
            val jsonObject = hashMapOf<String, Any?>()
            jsonObject["uid"] = UserSession.user?.uid
            jsonObject["deviceModel"] = bleDevice.k()
            jsonObject["modelId"] = bleDevice.j()
            jsonObject["deviceType"] = bleDevice.g()
            jsonObject["mac"] = bleDevice.h()
            jsonObject["maxUserSum"] = bleDevice.i()
            jsonObject["registered"] = bleDevice.m()

            val request = postRequest("/scale/device/add", jsonObject, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            // The response is parsed as ResultBodyData carrying a nullable Boolean and then cast
            // to that type.
            val resultBodyData: ResultBodyData<Boolean?> = request.toAwait(ResultBodyParser<Boolean>(typeOf<Boolean>().javaType)).await() as ResultBodyData<Boolean?>

            if (userEntity == null) {
                // Success needs both code 200 and data exactly true. A 200 with false or null data
                // falls through to the toast, which shows the server message or a default string.
                if (resultBodyData.code == 200 && resultBodyData.data == true) {
                    replaceFragment(ConnectBleSuccessFragment(), false)
                } else {
                    Toaster.showMessage(resultBodyData.msg ?: R.string.save_failed.getStringRes())
                }
            }
        }, { err ->
            if (userEntity == null) {
                Toaster.showMessage(err.message ?: R.string.save_failed.getStringRes())
                finish()
            }
        })
    }

    /**
     * 开始连接设备
     */
    private fun connectToDevice(bleDevice: d_2) {
        // 创建或获取用户
        val user = buildUserFromEntity() ?: return
        // 使用 QNBleApi 连接设备
        bleApi.f(bleDevice, user) { code: Int, msg: String ->
            onConnectResult(
                bleDevice,
                code,
                msg
            )
        }
    }

    /**
     * 连接结果回调
     */
    private fun onConnectResult(bleDevice: d_2, code: Int, msg: String) {
        // Only the OK code stores the device and shows the success fragment. Other codes leave the
        // current screen and the connectedDevice field unchanged.
        if (code == CheckStatus.OK.code) {
            connectedDevice = bleDevice
            // Log设备信息
            val gson = Gson()
            // Serialising the d_2 is guarded so a Gson failure only changes the log text to "{}".
            val dv = try {
                gson.toJson(bleDevice)
            } catch (e: java.lang.Exception) {
                AppLogger.logger.exception("toJsonString转换失败", e)
                "{}"
            }
            AppLogger.logger.d("ConnectActivity","连接设备返回:$msg device: $dv")
            replaceFragment(ConnectBleSuccessFragment(), false)
        }
    }

    /**
     * 从 NewRelativeEntity 获取用户信息
     */
    fun buildUserFromEntity(): q_2? {
        // A missing entity or a missing field falls back to a default: empty uid, height 0.0, goal
        // 2 and body type 1.
        val duid = userEntity?.uid ?: ""

        val height = userEntity?.height ?: 0.0
        // toInt truncates, so a height of 172.9 becomes 172.
        val heightInt = height.toInt()

        val sex = userEntity?.sex
        // Only sex == 1 maps to male; 0, 2 or null all map to female.
        val gender = if (sex == 1) "male" else "female"

        val birthday = userEntity?.birthday ?: "2005-07-07"

        val goal = userEntity?.targe ?: 2 // 0: 减脂, 1: 增肌, 2: 健康

        val bodyType = userEntity?.bodyType ?: 1  // 0: 偏瘦, 1: 正常, 2: 丰满, 3: 筋骨强健

        return buildQNUser(
            userId = duid,
            height = heightInt,
            gender = gender,
            birthDay = birthday,
            goal = goal,
            shape = bodyType
        )
    }
    fun buildQNUser(
        userId: String,
        height: Int,
        gender: String,
        birthDay: String,
        goal: Int,
        shape: Int
    ): q_2? {
        // Values outside 0..3 map to SHAPE_NONE, so a shape of 5 gives SHAPE_NONE.
        val userShape = when (shape) {
            0 -> UserShape.SHAPE_SLIM
            1 -> UserShape.SHAPE_NORMAL
            2 -> UserShape.SHAPE_PLIM
            3 -> UserShape.SHAPE_STRONG
            else -> UserShape.SHAPE_NONE
        }
        // Values outside 0..2 fall back to GOAL_LOSE_FAT, the same result as 0.
        val userGoal = when (goal) {
            0 -> UserGoal.GOAL_LOSE_FAT
            1 -> UserGoal.GOAL_GAIN_MUSCLE
            2 -> UserGoal.GOAL_STAY_HEALTH
            else -> UserGoal.GOAL_LOSE_FAT
        }
        // birthDay支持yyyy-MM-dd或时间戳（秒或毫秒）
        val birthDate: Date = parseBirthDay(birthDay)
        // bleApi.e receives the mapped values and a logging callback. Any exception becomes null,
        // which stops connectToDevice.
        return try {
            bleApi.e(userId, height, gender, birthDate, 0, userShape, userGoal, 0.0 ) { code, msg ->
                logCreateUserResult(code, msg)
            }
        } catch (e: Exception) {
            AppLogger.logger.e("QNBleApiUtils", "构建用户失败: ${e.message}")
            null
        }
    }

    // birthDay支持yyyy-MM-dd或时间戳（秒或毫秒）
    private fun parseBirthDay(birthDay: String): Date {
        val cleaned = birthDay.trim()

        return try {
            // An all-digit string is read as a timestamp. Up to 10 digits counts as seconds, so
            // "1700000000" becomes 1700000000000 ms, while a 13-digit value is used unchanged. An
            // empty string passes the all-digit check, toLong then throws, and the catch returns
            // the current time.
            if (cleaned.all { it.isDigit() }) {
                val timestamp = cleaned.toLong()

                val ms = if (cleaned.length <= 10) timestamp * 1000L else timestamp
                Date(ms)
            } else {
                // Text that does not match the yyyy-MM-dd pattern throws and also falls back to
                // the current time.
                val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                sdf.parse(cleaned) ?: Date()
            }
        } catch (e: Exception) {
            Date()
        }
    }

    private fun logCreateUserResult(code: Int, msg: String) {
        AppLogger.logger.d("ConnectActivity","创建用户信息返回:$msg")
    }

    /**
     * 断开设备连接
     */
    fun disconnectDevice(onDisconnected: (() -> Unit)?) {
        // When no device has connected, nothing is called, including onDisconnected.
        val device = connectedDevice ?: return
        bleApi.disconnectDevice(device,
            { code: Int, msg: String ->
                onDisconnectResult(
                    onDisconnected,
                    code,
                    msg
                )
            })
    }

    private fun onDisconnectResult(
        onDisconnected: (() -> Unit)?,
        code: Int,
        msg: String
    ) {
        // The callback runs only on code 0; on any other code it is skipped and nothing else
        // happens.
        if (code == 0) {
            onDisconnected?.invoke()
        }
    }

    /**
     * 开始倒计时
     * @param sumTime 总时间（毫秒）
     */
    private fun startCountDown(sumTime: Long) {
        if (timerRunning) return
        timerRunning = true
        
        // With sumTime 5000 and a 1000 ms interval, onTick logs the remaining whole seconds until
        // onFinish.
        countDownTimer = object : CountDownTimer(sumTime, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                val seconds = (millisUntilFinished / 1000).toInt()
                AppLogger.logger.d("MeasureWeightActivity", "倒计时: ${seconds}秒")
            }

            // Clears timerRunning but keeps countDownTimer. The listener passed to M is removed
            // only if the disconnect reports code 0, and closing the tip finishes the activity.
            override fun onFinish() {
                AppLogger.logger.d("MeasureWeightActivity", "倒计时结束，跳转到测量页面")
                timerRunning = false
                disconnectDevice {
                    bleApi.M(null)
                }
                this@MeasureWeightActivity.showTip(R.string.body_fat_measure_fail, cancelBlock = {
                    finish()
                }, cancelOnTouchOutside = false)
            }
        }
        countDownTimer?.start()
    }

    /**
     * 取消倒计时
     */
    private fun cancelCountDown() {
        // With no timer this returns early, leaving timerRunning untouched.
        val timer = countDownTimer ?: return
        timer.cancel()
        countDownTimer = null
        timerRunning = false
    }
    /**
     * Receives any posted object on the main thread, but only BluetoothEvent changes anything.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: Any) {
        when(event) {
            is BluetoothEvent -> {
                // A null isConnectEvent sets bleConnected to false, yet it matches neither of the
                // false checks below, so no screen changes.
                bleConnected = event.isConnectEvent == true
                //弹框蓝牙服务器连接状态
                if(event.isConnectEvent == false && getSupportFragmentManager().findFragmentById(R.id.fragmentContain) is MeasureWeightFragment) {
                    // While measuring, a disconnect stops the fragment's animations and shows a
                    // tip that finishes the activity when closed.
                    var measureWeightFragment =  getSupportFragmentManager().findFragmentById(R.id.fragmentContain) as MeasureWeightFragment

                    //停止操作
                    measureWeightFragment.stopAnimations()
                    showTip(R.string.check_bluetooth_switch, cancelBlock = {
                        finish()
                    })
                }else {
                    if (event.isConnectEvent == false) {
                        // Outside the measuring screen, a disconnect re-registers the connect
                        // callback. The success screen is kept only in no-entity mode; otherwise
                        // the fail fragment and a toast follow.
                        registerConnectCallback()
                        if (supportFragmentManager.findFragmentById(R.id.fragmentContain) is ConnectBleSuccessFragment && userEntity == null) {
                            return
                        }
                        AppLogger.logger.d("MeasureWeightActivity", "蓝牙已关闭，跳转到失败页面")
                        replaceFragment(ConnectBleFailFragment(), false)
                        Toaster.showMessage(R.string.make_sure_bt_is_ok.getStringRes())
                    }

                }

            }
        }
    }

    /**
     * 统一上传测量结果
     * @param measureType 测量类型，可为空
     * 上传成功后跳转到对应的报告页面
     */
    fun uploadMeasureResult(measureType: Int?) {
        runTask({
            // Uses the scaleData and connectedDevice stored by onGetScaleData; the same list is
            // later passed to WeightBigDifferenceActivity.
            val dataMeasure = scaleData?.b().toScaleItemDataList()
            val measureJsonStr = dataMeasure
            val bt=measureType

            val deviceMac = connectedDevice?.h()
            val dateMeasure = scaleData?.d()?.formatDate("yyyy-MM-dd HH:mm:ss")

            // Calling toString on a null uid yields the text "null", which is what gets sent when
            // no session user exists.
            val authorizedUid: String = (UserSession.user?.uid).toString()
            // The entity's duid is used when present; otherwise the session uid text is used.
            val memberDuid: String = userEntity?.duid ?: (UserSession.user?.uid).toString()

            val response = postRequest(
                "/scale/measurement/record/findWeightMeasurementResult",
                MeasureRequestBody(measureJsonStr, bt, deviceMac, dateMeasure, authorizedUid, memberDuid),
                true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )
            val resultBodyData = response.toAwait(ResultBodyParser<MeasureResultEntity>(typeOf<MeasureResultEntity>().javaType)).await() as ResultBodyData<MeasureResultEntity?>
            // A 200 response with data but no recordDuid goes to WeightBigDifferenceActivity with
            // the reading, user and device. With a recordDuid, the report URL is built, for
            // example BODY_FAT_REPORT plus "?uid=<uid>&duid=abc".
            if (resultBodyData.code == 200 && resultBodyData.data != null) {
                when {
                    resultBodyData.data?.recordDuid == null -> {
                            //跳转到体重差异较大的提示页面
                            val intent = Intent(this@MeasureWeightActivity, WeightBigDifferenceActivity::class.java)
                            intent.putExtra("data", resultBodyData.data)
                            intent.putParcelableArrayListExtra("dataMeasure", dataMeasure)
                            val dateMeasureStr = scaleData?.d()?.formatDate("yyyy-MM-dd HH:mm:ss")
                            intent.putExtra("dateMeasure", dateMeasureStr)
                            intent.putExtra("user", userEntity)
                            intent.putExtra("device", connectedDevice)
                            intent.putExtra("bleState",bleConnected)
                            startActivity(intent)
                        }

                    else -> {
                       //跳转到报告页面
                        val appendUid = "uid=${UserSession.user?.uid}&duid=${resultBodyData.data?.recordDuid}"
                        val path=Url.BODY_FAT_REPORT.plus("?").plus(appendUid)
                        ShowWebActivity.open(this@MeasureWeightActivity, path, R.string.body_composition_analysis_report.getStringRes(), 2, rightIcon = R.drawable.icon_share_navi, action = 3)

                    }
                }
                // The activity closes after either navigation, so only the non-success branch
                // offers a retry.
                finish()
            } else {
                // The retry calls uploadMeasureResult with the original measureType.
                this@MeasureWeightActivity.showAlertOnActivity(R.string.data_upload_fail, {
                    uploadMeasureResult(measureType)
                }, {
                    finish()
                }, cancelOnTouchOutside = false)
            }
        }, { err ->
            disconnectDevice(null)
            this@MeasureWeightActivity.showAlertOnActivity(R.string.data_upload_fail, {
                uploadMeasureResult(measureType)
            }, {
                finish()
            }, cancelOnTouchOutside = false)
        }, {
            // The third runTask lambda shows a loading dialog. The fourth disconnects and
            // dismisses that dialog.
            showProgressDialog(R.string.loading)
        }, {
            disconnectDevice(null)
            dismissProgressDialog()
        })
    }

    /**
     * 转换为JSON字符串，失败时返回"{}"
     */
    private fun Any?.toJsonString(): String {
        // Used only for log text; Gson writes a null receiver as "null", and any exception gives
        // "{}".
        return try {
            Gson().toJson(this)
        } catch (e: Exception) {
            AppLogger.logger.exception("toJsonString转换失败", e)
            "{}"
        }
    }
}
