/*
 * Sends settings, contacts, alarms and queries for a server-connected device by building nested
 * request maps, posting most of them to /device/send/command, and awaiting RxHttp parsers. Nearly
 * every command picks its IMEI the same way: the family device's stored settings when the flag is
 * set, otherwise the app's own device IMEI from DeviceConfigMMKV. Binding and unbinding change
 * local storage and then post status codes to BaseService.connectionStatus, so observers see the
 * new state only after the store is updated. The settings query merges two responses and caches
 * the result in DeviceConfigMMKV. The one mutable field, isFamilyDevice, is written by
 * sendTextMessage and read by buildParams, so it must be set before buildParams runs.
 */
package com.zenvolix.xintai.module.connect.bpSeries

import com.zenvolix.xintai.entity.AlertAndbpDeviceSetting
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.BPSeriesDeviceSettings
import com.zenvolix.xintai.entity.CardActiveStatus
import com.zenvolix.xintai.entity.FSeriesDeviceSettings
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.mmkv.DeviceConfigMMKV
import app.session2.DeviceSettingsCache
import com.zenvolix.xintai.mmkv.UserConfigMMKV
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.stopBleServices
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyData
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenlenix.jkit.JsonKit
import com.zenlenix.jkit.TimeKit
import com.tencent.mm.opensdk.utils.Log
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf
import java.util.Calendar
import kotlinx.coroutines.coroutineScope
import org.json.JSONArray
import org.json.JSONObject
import rxhttp.toParser
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode

/**
 * A singleton whose only state is the isFamilyDevice field. Every other value is read from the
 * MMKV stores and UserConfigMMKV at call time, so each request reflects whatever is stored at that
 * moment.
 */
object BPSeriesNetWorkService {
    /**
     * Five fixed values, in ascending order. The declared List type exposes no mutators, even
     * though the list is built with mutableListOf.
     */
    val intervalMinute: List<Int> = mutableListOf(10, 20, 30, 60, 120)

    /**
     * Read only by buildParams. Every method that takes its own isFamilyDevice parameter shadows
     * this field and leaves it unchanged, except sendTextMessage, which copies its argument here.
     */
    private var isFamilyDevice = false // 标记是否是家人设备

    /**
     * Sent as the "factory" value by setFamilyPhoneNum, buildParams, setAlarms, setSedentary and
     * getDeviceContacts.
     */
    private const val FACTORY = "BP100-ZA"

    /**
     * Sent unchanged as "ident" in the dataJson envelope built by sendCmd and by
     * setLocationInterval.
     */
    private const val ident = 762250
    /**
     * Local storage and the status LiveData change only after matchDevice reports success. On
     * failure the method returns false and leaves the stored config as it was.
     */
    suspend fun bindDevice(deviceInfo: PlatformSupportDevice): Boolean {
        val result = connectDevice(deviceInfo)
        if (!result) return false
        saveConfig(deviceInfo)
        // Posted after saveConfig, so an observer reacting to this value already finds the new
        // deviceInfo in DeviceConfigMMKV.
        BaseService.connectionStatus.postValue(139)
        return true
    }

    /**
     * Returns exactly what DeviceCommands.matchDevice returns. The run block adds nothing beyond
     * giving the return label something to return through.
     */
    private suspend fun connectDevice(deviceInfo: PlatformSupportDevice): Boolean {
        return coroutineScope {
            deviceInfo.run {
                return@coroutineScope app.device.binding.DeviceCommands.matchDevice(deviceInfo)
            }
        }
    }

    /**
     * Makes two requests. /user/config/query returns one JSON string that is parsed twice, into
     * settings and into the alert config. getDeviceInfoRequest then supplies live fields that
     * overwrite those on the settings object before it is cached and returned.
     */
    suspend fun getAlertAndDeviceInfo(): AlertAndbpDeviceSetting {
        val uid = UserConfigMMKV.user?.uid
        // With REQUEST_NETWORK_FAILED_READ_CACHE, the network is tried first and a cached response
        // is used only if the request fails. The uid may be null when no user is stored.
        val json = getRequest(
            "/user/config/query",
            hashMapOf("uid" to uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()

        val deviceSetting = JsonKit.getInstance().fromJson(json, BPSeriesDeviceSettings::class.java)
        val alertConfig = JsonKit.getInstance().fromJson(json, AlertConfig::class.java)

        // Takes the IMEI of the app's own device. The family device is never queried here.
        val deviceInfo = getDeviceInfoRequest(UserConfigMMKV.user?.uid, DeviceConfigMMKV.bpSeriesDeviceIMEI).await()
        deviceSetting.electric = deviceInfo.electric
        // A missing coordinate becomes -1.0 rather than staying null, so readers of bpSettings get
        // a number in every case.
        deviceSetting.lat = deviceInfo.lat ?: -1.0
        deviceSetting.lon = deviceInfo.lon ?: -1.0
        deviceSetting.imei = deviceInfo.imei
        deviceSetting.phl = deviceInfo.phl
        deviceSetting.sos = deviceInfo.sos
        deviceSetting.updateTime = deviceInfo.updateTime

        // The merged object, including the live fields copied just above, replaces the cached
        // bpSettings. The battery value is then posted to BaseService.dataStatus.
        DeviceConfigMMKV.bpSettings = deviceSetting
        BaseService.dataStatus.postValue(deviceInfo.electric)

        return AlertAndbpDeviceSetting(alertConfig, deviceSetting)
    }

    /**
     * sendCmd fills its "configs" map from the lambda. For example, interval 30 gives configs
     * {"upBO": {"interval": 30}} inside a dataJson of type deviceMeasuringFrequency.
     */
    suspend fun setSpo2MeasureSetting(isFamilyDevice: Boolean, interval: Int) = sendCmd(isFamilyDevice,"deviceMeasuringFrequency") {
        putAll(setSpo2MeasureSettingParams(interval))
    }

    /**
     * Same envelope and type as the SpO2 setting. Only the key inside configs differs.
     */
    suspend fun setTempMeasureSetting(isFamilyDevice: Boolean, interval: Int) = sendCmd(isFamilyDevice,"deviceMeasuringFrequency") {
        putAll(setTempMeasureSettingParams(interval))
    }

    /**
     * Same envelope and type as the SpO2 setting, under the heart-rate key.
     */
    suspend fun setHrMeasureSetting(isFamilyDevice: Boolean, interval: Int) = sendCmd(isFamilyDevice,"deviceMeasuringFrequency") {
        putAll(setHrMeasureSettingParams(interval))
    }

    /**
     * The switch is passed through as an Int and lands under "switchState". For example, 1 gives
     * configs {"upBO": {"switchState": 1}} with type deviceConfig.
     */
    suspend fun setContinuousBrilevioSwitch(isFamilyDevice: Boolean, switchIsOn: Int) = sendCmd(isFamilyDevice,"deviceConfig") {
        putAll(setContinuousBrilevioSwitchParams(switchIsOn))
    }

    /**
     * Same deviceConfig envelope as the other switches, under the heart-rate key.
     */
    suspend fun setContinuousHrSwitch(isFamilyDevice: Boolean, switchIsOn: Int) = sendCmd(isFamilyDevice,"deviceConfig") {
        putAll(setContinuousHrSwitchParams(switchIsOn))
    }

    /**
     * Same deviceConfig envelope as the other switches, under the body-temperature key.
     */
    suspend fun setContinuousTempSwitch(isFamilyDevice: Boolean, switchIsOn: Int) = sendCmd(isFamilyDevice,"deviceConfig") {
        putAll(setContinuousTempSwitchParams(switchIsOn))
    }

    //设置亲情号码和SOS号码
    suspend fun setFamilyPhoneNum(phoneNumberArray: Array<String>, isFamilyDevice: Boolean = false): Boolean = postRequest(
        "/device/send/command",
        HashMap<String, Any?>().apply {
            // The array is read as consecutive triples: number, name, then "1" for an SOS contact.
            // For example, ["111","A","1","","B","0"] sends one contact, 111/A with sos true, and
            // drops the second triple because its number is empty. The result maps a failed
            // request (tryAwait gives null) to false.
            val deviceId = if (isFamilyDevice) DeviceConfigMMKV.familyBPSettings?.imei else DeviceConfigMMKV.bpSeriesDeviceIMEI
            
            // 固定参数
            put("imei", deviceId)
            // Only "imei", "factory" and "dataJson" are sent at the top level. This body has no
            // uid, unlike the sendCmd envelope.
            put("factory", FACTORY)

            // 构建联系人信息列表
            val contactsList = phoneNumberArray.toList().chunked(3)
                .filter { it[0].isNotEmpty() }
                .map { chunk ->
                    HashMap<String, Any?>().apply {
                        // Index 1 of each triple is the name and index 0 is the number, the
                        // reverse of the map's key order.
                        put("name", chunk[1])
                        put("number", chunk[0])
                        // 指定的预警中心号码始终作为SOS号码
                        val isSosContact = chunk[1] == "示例服务台" && chunk[0] == "13000000000"
                        // One fixed name/number pair is always marked SOS, whatever its flag.
                        // Every other contact is SOS only when its third element is exactly "1".
                        put("sos", isSosContact || chunk[2] == "1")
                    }
                }

            // 构建嵌套结构
            val innerContactsVO = HashMap<String, Any?>().apply {
                // The device id appears twice, inside contactsVO and again in dataJson just below.
                // Both levels carry the same value, which may be null.
                put("device_id", deviceId)
                put("phone_book", contactsList)
            }

            // The resulting nesting is dataJson → contactsVO → phone_book, a list of
            // name/number/sos maps.
            val dataJson = HashMap<String, Any?>().apply {
                put("device_id", deviceId)
                put("contactsVO", innerContactsVO)
            }

            // 添加 dataJson 到最外层
            put("dataJson", dataJson)
        },
        false
    ).toParser(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false

    //设置手表自动上报周期
    suspend fun setLocationInterval(isFamilyDevice: Boolean, interval: Int) {
        // Chooses the IMEI like sendCmd does, but builds "data" with type locationInterval and
        // intervalTime in place of a configs map.
        val deviceId = if (isFamilyDevice) DeviceConfigMMKV.familyBPSettings?.imei else DeviceConfigMMKV.bpSeriesDeviceIMEI
        
        // One timestamp is shared by the envelope and the inner data map, so both levels carry the
        // same value.
        val timestamp = System.currentTimeMillis()
        
        // 构建 data Map
        val dataMap = hashMapOf<String, Any?>(
            "type" to "locationInterval",
            "imei" to deviceId,
            "intervalTime" to interval,
            "timestamp" to timestamp
        )
        
        // This is the same map instance, not a copy. It is nested as "data" below.
        val aliasMap = dataMap

        // The Boolean result is discarded. Unlike the tryAwait calls elsewhere in this object,
        // await lets a failed request surface to the caller as an exception.
        postRequest(
            "/device/send/command",
            hashMapOf<String, Any?>(
                "imei" to deviceId,
                "uid" to UserConfigMMKV.selectedFamilyId,
                "dataJson" to hashMapOf<String, Any?>(
                    "type" to "locationInterval",
                    "ident" to ident,
                    "ref" to "s:down",
                    "imei" to deviceId,
                    "timestamp" to timestamp,
                    "data" to aliasMap
                )
            ),
            false,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
    }

    //发送文本消息给设备
    suspend fun sendTextMessage(content: String, isFamilyDevice: Boolean = false): Boolean {
        // Must run before buildParams, which reads the field to choose the IMEI. The value then
        // remains set for any later buildParams call.
        this.isFamilyDevice = isFamilyDevice

        // Command "150" is not "102", so buildParams sends the content as the single element of
        // "params". Failure maps to false.
        return postRequest(
            "/device/send/command",
            buildParams("150", content)
        ).toParser(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    //查询通话卡状态
    suspend fun getCardActiveStatus(imei: String?): CardActiveStatus? {
        // A null or empty IMEI returns null without any request. A failed request also returns
        // null, through tryAwait.
        if (imei.isNullOrEmpty()) return null
        // The IMEI goes into the path. The query map is empty.
        return getRequest("/recharge/order/sim/state/${imei}", hashMapOf())
            .toParser(ResultBodyDataParser<CardActiveStatus>(typeOf<CardActiveStatus>().javaType)).tryAwait()
    }

    //激活通话卡
    suspend fun activateCard(imei: String?) {
        // Only null is rejected here. An empty string still sends a request, with an empty path
        // segment.
        if (imei == null) return
        // The parsed result is discarded. A failure propagates from await as an exception.
        postRequest(
            "/recharge/order/active/order/${imei}",
            hashMapOf<String, Any>(),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyDataParser<Any>(typeOf<Any>().javaType)).await()
    }

    //判断是否有未成功请求的删除企业内部白名单的任务
    fun hasPendingDeleteWhiteListTask(whiteList: List<FSeriesWhiteListContact>?): Boolean {
        // A delete is pending when an entry has state 0 and delete_state 0 with delete_request 1.
        // A null list counts as no pending task.
        return whiteList?.any { it.state == 0 && it.delete_state == 0 && it.delete_request == 1 } ?: false
    }

    //判断是否已经有未成功请求的添加企业内部白名单的任务
    fun hasPendingAddWhiteListTask(whiteList: List<FSeriesWhiteListContact>?): Boolean {
        // Same as the delete check, except delete_request must be 0. For a given entry, the two
        // checks are never both true.
        return whiteList?.any { it.state == 0 && it.delete_state == 0 && it.delete_request == 0 } ?: false
    }

    //判断是否可以删除当月请求的企业内部白名单，只能删除一次
    fun canDeleteThisMonth(contacts: List<FSeriesWhiteListContact>?): Boolean {
        // The current month, formatted as "yyyy-MM", must be in the same format as delete_month
        // for the comparison to match.
        val curMonth = TimeKit.toPatternString(Calendar.getInstance().timeInMillis, "yyyy-MM")
        // True when no contact has a delete_month equal to this month. A null list and an empty
        // list both give true.
        return contacts?.none { curMonth == it.delete_month } ?: true
    }

    //查询该设备是否能在企业内部白名单中
    suspend fun shouldShowWhiteList(imei: String?): String? {
        // A null or empty IMEI gives null without a request. A failed request also gives null.
        if (imei.isNullOrEmpty()) return null
        // The string result is returned raw. The caller interprets it.
        return getRequest("/device/qeury/number", hashMapOf("imei" to imei))
            .toParser(ResultBodyDataParser<String>(typeOf<String>().javaType)).tryAwait()
    }

    //添加企业白名单号码
    suspend fun addWhiteListContact(phoneNumber: String, remark: String, isFamilyDevice: Boolean = false) = postRequest(
        "/device/add/address/book/${isFamilyDevice.let { if (isFamilyDevice) DeviceConfigMMKV.familyBPSettings?.imei else DeviceConfigMMKV.bpSeriesDeviceIMEI }}",
        hashMapOf("phone" to phoneNumber, "remark" to remark),
        true,
        false,
        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    //删除企业白名单号码
    suspend fun deleteWhiteListContact(
        contacts: List<FSeriesWhiteListContact>,
        isFamilyDevice: Boolean = false
    ): ResultBodyData<Any> = postRequest(
        "/device/del/address/book/${isFamilyDevice.let { if (isFamilyDevice) DeviceConfigMMKV.familyBPSettings?.imei else DeviceConfigMMKV.bpSeriesDeviceIMEI }}",
        hashMapOf("phones" to contacts.map { it.whitenumber ?: "000" }),
        true,
        false,
        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    //查询所有白名单
    suspend fun queryAllWhiteListContact(isFamilyDevice: Boolean = false): List<FSeriesWhiteListContact> = getRequest(
        "/device/query/address/book",
        hashMapOf("imei" to isFamilyDevice.let { if (isFamilyDevice) DeviceConfigMMKV.familyBPSettings?.imei else DeviceConfigMMKV.bpSeriesDeviceIMEI }),
        true,
        false,
        CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
    ).toParser(ResultBodyArrayParser<FSeriesWhiteListContact>(typeOf<FSeriesWhiteListContact>().javaType)).await()

    //只保留 delete_month 为空的白名单
    fun queryValidWhiteListContact(listOfPhoneNum: List<FSeriesWhiteListContact>?): MutableList<FSeriesWhiteListContact> {
        // Keeps entries whose delete_month is null or empty. The result is always a new mutable
        // list, and empty for null input, so callers may modify it without touching the argument.
        return listOfPhoneNum?.filter { it.delete_month.isNullOrEmpty() }?.toMutableList() ?: mutableListOf()
    }

    /**
     * Builds the two-level envelope used by the measurement settings. The outer level carries imei
     * and uid. dataJson holds type, ident, ref, imei and timestamp, and its "data" repeats type,
     * imei and timestamp around the caller's configs map.
     */
    private suspend fun sendCmd(
        isFamilyDevice: Boolean, // 是否是家人设备
        type: String,
        setConfigParams: HashMap<String, Any>.() -> Unit
    ) {
        // 根据 isFamilyDevice 选择设备
        val imei = if (isFamilyDevice) DeviceConfigMMKV.familyBPSettings?.imei else DeviceConfigMMKV.bpSeriesDeviceIMEI
        // Taken once so the outer and inner timestamps are identical.
        val timestamp = System.currentTimeMillis()
        // The Boolean data is discarded, and a failure is thrown from await to the public setters.
        postRequest(
            "/device/send/command",
            hashMapOf<String, Any?>(
                "imei" to imei,
                "uid" to UserConfigMMKV.selectedFamilyId,
                "dataJson" to hashMapOf<String, Any?>(
                    "type" to type,
                    "ident" to ident,
                    "ref" to "s:down",
                    "imei" to imei,
                    "timestamp" to timestamp,
                    "data" to hashMapOf<String, Any?>(
                        "type" to type,
                        "imei" to imei,
                        "configs" to hashMapOf<String, Any>().apply{
                            // Runs the caller's builder on a fresh empty map, so each command
                            // sends only the keys that its params helper put in.
                            this.setConfigParams()
                        },
                        "timestamp" to timestamp
                    )
                )
            ),
            false,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
    }

    /**
     * The stored IMEI is read and passed to the cloud sync before clearConfig runs. Status 201 is
     * posted last, after local config is cleared.
     */
    suspend fun disconnectDevice() {
        DeviceConfigMMKV.syncUnbindStateToCloud(imei = DeviceConfigMMKV.bpSeriesDeviceIMEI) // 传递 imei 参数
        DeviceConfigMMKV.clearConfig()
        BaseService.connectionStatus.postValue(201)
    }

    // The configs of deviceMeasuringFrequency (a measurement's interval) and deviceConfig (its
    // continuous switch), under the measurement keys the M3 series beside it sends.
    private fun setSpo2MeasureSettingParams(interval: Int) = hashMapOf<String, Any>("upBO" to hashMapOf("interval" to interval))
    /**
     * For example, interval 60 gives {"upBodyTemperature": {"interval": 60}}.
     */
    private fun setTempMeasureSettingParams(interval: Int) = hashMapOf<String, Any>("upBodyTemperature" to hashMapOf("interval" to interval))
    private fun setHrMeasureSettingParams(interval: Int) = hashMapOf<String, Any>("upHeartRate" to hashMapOf("interval" to interval))
    /**
     * For example, switchIsOn 1 gives {"upBO": {"switchState": 1}}. The Int is sent as given, not
     * converted to a Boolean.
     */
    private fun setContinuousBrilevioSwitchParams(switchIsOn: Int) = hashMapOf<String, Any>("upBO" to hashMapOf("switchState" to switchIsOn))
    private fun setContinuousHrSwitchParams(switchIsOn: Int) = hashMapOf<String, Any>("upHeartRate" to hashMapOf("switchState" to switchIsOn))
    private fun setContinuousTempSwitchParams(switchIsOn: Int) = hashMapOf<String, Any>("upBodyTemperature" to hashMapOf("switchState" to switchIsOn))

    /**
     * Unbinds the current device on the server (forceUnbind also when the server reports it is
     * still in use); on code 200 the stored device is cleared and 201 posted. Null without a
     * signed-in user or device.
     */
    suspend fun unbindDevice(forceUnbind: Boolean = false): ResultBodyData<Any>? {
        // Works on DeviceSettingsCache, not on the DeviceConfigMMKV store used by
        // disconnectDevice. Any code other than 200, or a null result, returns that result
        // unchanged and leaves every cache in place.
        val result = DeviceSettingsCache.unbindDevice(imei = DeviceSettingsCache.deviceImei, forceUnbind = forceUnbind)
        if (result?.code == 200) {
            DeviceSettingsCache.clearAllCaches()
            BaseService.connectionStatus.postValue(201)
        }
        return result
    }

    /** A 4G device is reached through the server: the watches' Bluetooth services are stopped. */
    fun stopAllDeviceServiceAction(context: android.content.Context) = stopBleServices(context)

    /**
     * Clears the stored config first and only then writes the new deviceInfo, so reversing the two
     * calls would let the clear act on the new value.
     */
    private fun saveConfig(deviceInfo: PlatformSupportDevice) {
        DeviceConfigMMKV.clearConfig()
        DeviceConfigMMKV.deviceInfo = deviceInfo
    }

    /**
     * Chooses the IMEI from the object's isFamilyDevice field, not from a parameter. Command "102"
     * sends the varargs as number/name/sos triples under "contactsVO". Any other command sends the
     * raw array under "params". For example, ("150", "hi") yields {factory, uid, imei, params:
     * ["hi"]}.
     */
    private fun buildParams(
        command: String,
        vararg params: String
    ): HashMap<String, Any?> {
        // The let block only repeats the if expression on the same field.
        val deviceId = isFamilyDevice.let { if (isFamilyDevice) DeviceConfigMMKV.familyBPSettings?.imei else DeviceConfigMMKV.bpSeriesDeviceIMEI }

        // 构建联系人列表
        val contactsList = if (command == "102") {
            // Each triple becomes one contact: index 0 is the number, index 1 the name, and sos is
            // true only for "1". Unlike setFamilyPhoneNum, entries with empty numbers are kept and
            // no fixed pair is forced to SOS.
            params.toList()
                .chunked(3)
                .map { chunk ->
                    hashMapOf<String, Any?>(
                        "name" to chunk[1],
                        "number" to chunk[0],
                        "sos" to (chunk[2] == "1")
                    )
                }
        } else null

        // 构建 contactsVO
        val contactsVO = if (command == "102") {
            // For command "102", contactsVO is non-null and carries the same deviceId as the
            // top-level "imei".
            hashMapOf<String, Any?>(
                "device_id" to deviceId,
                "phone_book" to contactsList
            )
        } else null

        // 返回完整的请求结构
        return hashMapOf(
            // 固定参数
            "factory" to FACTORY,
            "uid" to UserConfigMMKV.selectedFamilyId,
            "imei" to deviceId,
            
            // 根据命令类型返回不同的参数结构
            if (command == "102") "contactsVO" to contactsVO
            else "params" to params
        )
    }

    //设置闹钟
    suspend fun setAlarmClock(rawStringArray: Array<String>) {
        // Always targets the app's own device. The array is joined with commas into "remind", the
        // same separator that getAlarmClock splits on.
        postRequest(
            "/device/send/command",
            hashMapOf<String, Any?>(
                "imei" to DeviceConfigMMKV.bpSeriesDeviceIMEI,
                "command" to "SET_ALARM",
                "params" to hashMapOf<String, Any?>(
                    "imei" to DeviceConfigMMKV.bpSeriesDeviceIMEI,
                    "remind" to rawStringArray.joinToString(",")
                )
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyDataParser<Any>(typeOf<Any>().javaType)).await()
    }

    // 设置闹钟
    suspend fun setAlarms(isFamilyDevice: Boolean, alarms: List<String>) {
        // Any exception outside the inner JSON parsing is logged and then rethrown, so callers
        // still see request failures.
        try {
            // May be null when no matching IMEI is stored. It is sent as given.
            val deviceId = if (isFamilyDevice) DeviceConfigMMKV.familyBPSettings?.imei else DeviceConfigMMKV.bpSeriesDeviceIMEI
        
            Log.d("AlarmData", "Input alarms: $alarms")
        
            // 解析第一个字符串中的 dataJson 结构
            val firstAlarm = alarms.firstOrNull()
            // Only the first string is read, and the others are ignored. It must have the shape
            // {"dataJson":{"alarmClockVO":{"alarms":[...]}}}. A missing key or a wrong field type
            // makes a getX call throw, and the catch turns the whole array into null.
            val alarmClockVO = firstAlarm?.let { alarmStr ->
                try {
                    val jsonObj = JSONObject(alarmStr)
                    val dataJson = jsonObj.getJSONObject("dataJson")
                    val alarmClockVO = dataJson.getJSONObject("alarmClockVO")
                    val alarmsArray = alarmClockVO.getJSONArray("alarms")
                
                    // 重新构建正确的 JSON 数组
                    val newArray = JSONArray()
                    // Each alarm is rebuilt with exactly these twelve fields, so extra fields from
                    // the input are not forwarded.
                    for (i in 0 until alarmsArray.length()) {
                        // A single malformed alarm fails the whole array, not just that entry,
                        // because the catch surrounds the entire loop.
                        val alarm = alarmsArray.getJSONObject(i)
                        // 确保所有必要的字段都存在
                        val newAlarm = JSONObject().apply {
                            // getBoolean accepts true/false and their string forms, and anything
                            // else throws into the catch below.
                            put("repeat", alarm.getBoolean("repeat"))
                            put("hour", alarm.getInt("hour"))
                            put("minute", alarm.getInt("minute"))
                            put("title", alarm.getString("title"))
                            put("switchValue", alarm.getBoolean("switchValue"))
                            put("sunday", alarm.getBoolean("sunday"))
                            put("monday", alarm.getBoolean("monday"))
                            put("tuesday", alarm.getBoolean("tuesday"))
                            put("wednesday", alarm.getBoolean("wednesday"))
                            put("thursday", alarm.getBoolean("thursday"))
                            put("friday", alarm.getBoolean("friday"))
                            put("saturday", alarm.getBoolean("saturday"))
                        }
                        newArray.put(newAlarm)
                    }
                    newArray
                } catch (e: Exception) {
                    Log.e("AlarmData", "Error parsing alarm JSON: ${e.message}")
                    null
                }
            }.let { alarmsArray ->
                alarmsArray?.let { array ->
                    (0 until array.length()).map { index ->
                        val alarm = array.getJSONObject(index)
                        // Each JSONObject is converted to a HashMap so the request body holds
                        // plain maps rather than org.json objects. An empty input list, or a parse
                        // failure, leaves "alarms" null while the request is still sent.
                        hashMapOf<String, Any>(
                            "repeat" to alarm.getBoolean("repeat"),
                            "hour" to alarm.getInt("hour"),
                            "minute" to alarm.getInt("minute"),
                            "title" to alarm.getString("title"),
                            "switchValue" to alarm.getBoolean("switchValue"),
                            "sunday" to alarm.getBoolean("sunday"),
                            "monday" to alarm.getBoolean("monday"),
                            "tuesday" to alarm.getBoolean("tuesday"),
                            "wednesday" to alarm.getBoolean("wednesday"),
                            "thursday" to alarm.getBoolean("thursday"),
                            "friday" to alarm.getBoolean("friday"),
                            "saturday" to alarm.getBoolean("saturday")
                        )
                    }
                }
            }
        
            // The device id appears at three levels: the top-level "imei", dataJson.device_id and
            // alarmClockVO.device_id.
            val params = hashMapOf<String, Any?>(
                "imei" to deviceId,
                "factory" to FACTORY,
                "dataJson" to hashMapOf<String, Any?>(
                    "device_id" to deviceId,
                    "alarmClockVO" to hashMapOf<String, Any?>(
                        "device_id" to deviceId,
                        "alarms" to alarmClockVO
                    )
                )
            )
        
            Log.d("AlarmData", "Final request params: $params")
        
            // ResultBodyParser keeps the whole response wrapper, and here it is only logged.
            val result = postRequest(
                "/device/send/command",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        
            Log.d("AlarmData", "Request result: ${result}")
            
        } catch (e: Exception) {
            Log.e("AlarmData", "Error sending alarms: ${e.message}")
            throw e
        }
    }

    //获取闹钟
    suspend fun getAlarmClock(): Array<String> {
        // Always targets the app's own device. The data string is split on commas, mirroring
        // setAlarmClock's join, so "a,b" becomes ["a","b"]. A null data value gives an empty
        // array.
        return postRequest(
            "/device/send/command",
            hashMapOf<String, Any?>(
                "imei" to DeviceConfigMMKV.bpSeriesDeviceIMEI,
                "command" to "GET_ALARM",
                "params" to hashMapOf<String, Any?>(
                    "imei" to DeviceConfigMMKV.bpSeriesDeviceIMEI
                )
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toParser(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()?.split(",")?.toTypedArray() ?: emptyArray()
    }

    // 获取提醒配置和设备配置，并打印其中的闹钟数据
    suspend fun getAlertAndDeviceConfig(): Pair<AlertConfig, BPSeriesDeviceSettings> {
        // Sends the same query as getAlertAndDeviceInfo but skips the device-info merge and the
        // bpSettings cache. The two parsed objects are returned as they were parsed.
        val uid = UserConfigMMKV.user?.uid
        val data = getRequest(
            "/user/config/query",
            hashMapOf("uid" to uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
            .toParser(ResultBodyDataParser<String>(typeOf<String>().javaType))
            .await()
        
        Log.d("AlarmData", "Original response data: $data")
        
        val deviceSettings = JsonKit.getInstance().fromJson(data, BPSeriesDeviceSettings::class.java)
        val alertConfig = JsonKit.getInstance().fromJson(data, AlertConfig::class.java)
        
        // 验证从 remind2 中解析的闹钟数据
        try {
            // A null remind2 makes JSONObject("") throw, as does any malformed string. The catch
            // only logs, and the returned pair is unaffected.
            val remind2JSON = JSONObject(deviceSettings?.remind2 ?: "")
            // optJSONArray returns null when "alarms" is absent or not an array, so the loop is
            // skipped.
            val alarms = remind2JSON.optJSONArray("alarms")
            Log.d("AlarmData", "Parsed alarms from remind2: $alarms")
            
            if (alarms != null) {
                for (i in 0 until alarms.length()) {
                    val alarm = alarms.getJSONObject(i)
                    Log.d("AlarmData", "Alarm $i details:")
                    Log.d("AlarmData", "  Title: ${alarm.optString("title")}")
                    Log.d("AlarmData", "  Time: ${alarm.optInt("hour")}:${alarm.optInt("minute")}")
                    Log.d("AlarmData", "  Repeat: ${alarm.optBoolean("repeat")}")
                    Log.d("AlarmData", "  Days: Mon=${alarm.optBoolean("monday")}, " +
                            "Tue=${alarm.optBoolean("tuesday")}, " +
                            "Wed=${alarm.optBoolean("wednesday")}, " +
                            "Thu=${alarm.optBoolean("thursday")}, " +
                            "Fri=${alarm.optBoolean("friday")}, " +
                            "Sat=${alarm.optBoolean("saturday")}, " +
                            "Sun=${alarm.optBoolean("sunday")}")
                }
            }
        } catch (e: Exception) {
            Log.e("AlarmData", "Error parsing remind2 data: ${e.message}")
        }
        
        return Pair(alertConfig, deviceSettings)
    }

    // 设置久坐提醒 - 适配服务器参数结构
    suspend fun setSedentary(isFamilyDevice: Boolean, sedentaries: List<String>) {
        // Mirrors setAlarms: one input string is parsed, rebuilt into plain maps and sent, and
        // send errors are logged and rethrown.
        try {
            // Chosen from the parameter, not from the object's field.
            val deviceId = if (isFamilyDevice) DeviceConfigMMKV.familyBPSettings?.imei else DeviceConfigMMKV.bpSeriesDeviceIMEI
        
            Log.d("SedentaryData", "Input sedentaries: $sedentaries")
        
            // 解析第一个字符串中的 dataJson 结构
            val firstSedentary = sedentaries.firstOrNull()
            // Expects {"dataJson":{"sedentaryVO":{"sedentaries":[...]}}} in the first string. Any
            // missing or mistyped field drops the whole array to null.
            val sedentaryVO = firstSedentary?.let { sedentaryStr ->
                try {
                    val jsonObj = JSONObject(sedentaryStr)
                    val dataJson = jsonObj.getJSONObject("dataJson")
                    val sedentaryVO = dataJson.getJSONObject("sedentaryVO")
                    val sedentariesArray = sedentaryVO.getJSONArray("sedentaries")
                
                    // 重新构建正确的 JSON 数组
                    val newArray = JSONArray()
                    // Each entry is rebuilt with exactly twelve fields, so any extra input fields
                    // are not forwarded.
                    for (i in 0 until sedentariesArray.length()) {
                        val sedentary = sedentariesArray.getJSONObject(i)
                        // 确保所有必要的字段都存在
                        val newSedentary = JSONObject().apply {
                            put("repeat", sedentary.getBoolean("repeat"))
                            put("monday", sedentary.getBoolean("monday"))
                            put("tuesday", sedentary.getBoolean("tuesday"))
                            put("wednesday", sedentary.getBoolean("wednesday"))
                            put("thursday", sedentary.getBoolean("thursday"))
                            put("friday", sedentary.getBoolean("friday"))
                            put("saturday", sedentary.getBoolean("saturday"))
                            put("sunday", sedentary.getBoolean("sunday"))
                            // start_hour, end_hour, duration and threshold must be readable as
                            // ints, or the entire array becomes null.
                            put("start_hour", sedentary.getInt("start_hour"))
                            put("end_hour", sedentary.getInt("end_hour"))
                            put("duration", sedentary.getInt("duration"))
                            put("threshold", sedentary.getInt("threshold"))
                        }
                        newArray.put(newSedentary)
                    }
                    newArray
                } catch (e: Exception) {
                    Log.e("SedentaryData", "Error parsing sedentary JSON: ${e.message}")
                    null
                }
            }.let { sedentariesArray ->
                sedentariesArray?.let { array ->
                    (0 until array.length()).map { index ->
                        val sedentary = array.getJSONObject(index)
                        // Same conversion to HashMap as in setAlarms. A null array sends
                        // "sedentaries" as null.
                        hashMapOf<String, Any>(
                            "repeat" to sedentary.getBoolean("repeat"),
                            "monday" to sedentary.getBoolean("monday"),
                            "tuesday" to sedentary.getBoolean("tuesday"),
                            "wednesday" to sedentary.getBoolean("wednesday"),
                            "thursday" to sedentary.getBoolean("thursday"),
                            "friday" to sedentary.getBoolean("friday"),
                            "saturday" to sedentary.getBoolean("saturday"),
                            "sunday" to sedentary.getBoolean("sunday"),
                            "start_hour" to sedentary.getInt("start_hour"),
                            "end_hour" to sedentary.getInt("end_hour"),
                            "duration" to sedentary.getInt("duration"),
                            "threshold" to sedentary.getInt("threshold")
                        )
                    }
                }
            }
        
            // The device id is repeated at the top level, in dataJson and in sedentaryVO.
            val params = hashMapOf<String, Any?>(
                "imei" to deviceId,
                "factory" to FACTORY,
                "dataJson" to hashMapOf<String, Any?>(
                    "device_id" to deviceId,
                    "sedentaryVO" to hashMapOf<String, Any?>(
                        "device_id" to deviceId,
                        "sedentaries" to sedentaryVO
                    )
                )
            )
        
            // The result is only logged. A failure is thrown from await and rethrown by the outer
            // catch.
            val result = postRequest(
                "/device/send/command",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        
            Log.d("SedentaryData", "Request result: ${result}")
            
        } catch (e: Exception) {
            Log.e("SedentaryData", "Error sending sedentaries: ${e.message}")
            throw e
        }
    }

    /**
     * Reads the phl and sos strings from the device's stored config and turns them into contacts.
     * It never throws: a failed request gives no settings and so an empty list, and any exception
     * is caught below.
     */
    suspend fun getDeviceContacts(isFamilyDevice: Boolean = false): List<FSeriesWhiteListContact> {
        return try {
            // iccid and msisdn are always sent as empty strings, and type is fixed to
            // deviceConfig.
            val params = hashMapOf<String, Any?>(
                "imei" to if (isFamilyDevice) DeviceConfigMMKV.familyBPSettings?.imei else DeviceConfigMMKV.bpSeriesDeviceIMEI,
                "factory" to FACTORY, // 添加工厂参数
                "uid" to UserConfigMMKV.selectedFamilyId,
                "iccid" to "",
                "msisdn" to "",
                "type" to "deviceConfig"
            )
            
            // tryAwait yields null on failure, and the also block below is then skipped.
            val deviceSettings = getRequest("/device/getByUuid", params)
                .toParser(ResultBodyDataParser<FSeriesDeviceSettings>(typeOf<FSeriesDeviceSettings>().javaType))
                .tryAwait()

            // 从设备配置中提取 phl 联系人和SOS联系人
            val contacts = mutableListOf<FSeriesWhiteListContact>()
            
            // phl contacts are added before sos contacts, so the list keeps that order.
            deviceSettings?.also { settings ->
                // phl 联系人
                settings.phl?.takeIf { it.isNotEmpty() }?.let { phl ->
                    val contactList = phl.split(",")
                    // The string is read as comma-separated pairs. For example, "111,A,222" gives
                    // one contact (111, A), and the trailing single element is dropped by the size
                    // check.
                    contactList.chunked(2).forEach { chunk ->
                        if (chunk.size >= 2) {
                            // phl contacts are built with the last constructor argument false.
                            // Elements 0 and 1 of each pair are passed positionally.
                            contacts.add(FSeriesWhiteListContact(1, 0, 0, null, null, null, chunk[0], chunk[1], false))
                        }
                    }
                }
                
                // SOS联系人
                settings.sos?.takeIf { it.isNotEmpty() }?.let { sos ->
                    val contactList = sos.split(",")
                    // Same pairing as phl. An odd element at the end is skipped.
                    contactList.chunked(2).forEach { chunk ->
                        if (chunk.size >= 2) {
                            // 这是SOS联系人
                            contacts.add(FSeriesWhiteListContact(1, 0, 0, null, null, null, chunk[0], chunk[1], true))
                        }
                    }
                }
            }
            
            contacts
        } catch (e: Exception) {
            // Any exception, including from the split or the constructor, ends with an empty
            // mutable list instead of propagating.
            e.printStackTrace()
            mutableListOf()
        }
    }
}
