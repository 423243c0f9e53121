/*
 * Sends commands and queries for a paired device and the user's account to the backend, and keeps
 * the shared device cache in step with the results. Most command methods post the same body to
 * /device/send/command with the fields cmd, factory, uid, imei and a params list of strings. The
 * imei is read at call time from DeviceSettingsCache: either deviceImeiEleventh, or the
 * fSettingsCopy imei when isFamilyDevice is set. Methods ending in tryAwait turn a failure into
 * null or false, while those ending in await let the exception reach the caller.
 * fetchAlertAndDeviceConfig, reconnectDevice and bindDevice also write DeviceSettingsCache and
 * post values to BaseService, and the plain helpers near the end only filter whitelist contact
 * lists.
 */
package app.config

import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.formatMillis
import app.util4.gson
import app.util4.md5
import com.zenvolix.xintai.entity.AlertAndDeviceConfig
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.CardActiveStatus
import com.zenvolix.xintai.entity.FSeriesDeviceSettings
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyData
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.tools.toHexEscapedString
import kotlinx.coroutines.coroutineScope
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar

/**
 * 设备命令相关的网络请求。
 */
object DeviceCommandService {

    // ==================== 工具 ====================

    /** 获取设备工厂代码 */
    fun getFactoryCode(): String = if (DeviceSettingsCache.isF6Device()) "YS" else "IC"

    // ==================== 设备设置 ====================

    /** 设置中心号码 */
    suspend fun setCenterNumber(phone: String): Boolean {
        // Passes no encrypt or cache options, so postRequest's defaults apply. The factory comes
        // from getFactoryCode at call time: "YS" for an F6 device, otherwise "IC". A network or
        // parse failure becomes null through tryAwait, and the elvis then makes it false, so a
        // caller cannot tell a failed request from a false reply.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "CENTER",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf(phone),
            )
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).tryAwait() ?: false
    }

    /** 上传间隔设置 */
    suspend fun uploadInterval(intervalSec: Int, isFamilyDevice: Boolean = false): Boolean {
        // With isFamilyDevice the imei comes from the copied family settings. If fSettingsCopy is
        // null, the imei is null and the request is still built and sent.
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // params holds strings only, so the interval goes as its decimal text; for example, 300 is
        // sent as "300".
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "UPLOAD",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to arrayOf(intervalSec.toString()),
            )
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).tryAwait() ?: false
    }

    // ==================== SOS ====================

    /** 设置SOS号码 */
    suspend fun setSosPhones(
        phones: Array<String>,
        isFamilyDevice: Boolean = false,
    ): ResultBodyData<Any> {
        // Same imei choice as uploadInterval; the default false targets the device's own imei.
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // The phones array is sent as params unchanged, one entry per number, in the caller's
        // order. This uses await, so unlike setCenterNumber a failure throws here instead of
        // producing false.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "SOS",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to phones,
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    // ==================== 家庭成员用命令 ====================

    /** 发送 bldstart 命令 */
    suspend fun startBloodMeasurement(intervalSec: Int, isFamilyDevice: Boolean = false): Boolean {
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // The method is declared Boolean but ends in await rather than tryAwait, so a failed
        // request throws to the caller instead of returning false.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "bldstart",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to arrayOf(intervalSec.toString()),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).await()
    }

    /** 开始心率测量 */
    suspend fun startHeartRate(intervalSec: Int, isFamilyDevice: Boolean = false): Boolean {
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // Identical in shape to startBloodMeasurement; only the cmd string hrtstart differs, and
        // failures also throw.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "hrtstart",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to arrayOf(intervalSec.toString()),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).await()
    }

    /** 开始血氧测量 */
    suspend fun startBloodOxygen(intervalSec: Int, isFamilyDevice: Boolean = false): Boolean {
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // Sends cmd oxstart with the interval as a string; the result is parsed as Boolean and
        // failures propagate through await.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "oxstart",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to arrayOf(intervalSec.toString()),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).await()
    }

    /** 发送 wdstart 命令 */
    suspend fun startWearDetection(intervalSec: Int, isFamilyDevice: Boolean = false): Boolean {
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // Sends cmd wdstart; as in the other start methods, a different interval changes only the
        // single params string.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "wdstart",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to arrayOf(intervalSec.toString()),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).await()
    }

    // ==================== 命令方法 ====================

    /** 发送 CR 命令 */
    suspend fun queryCredit(isFamilyDevice: Boolean = false) {
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // params is an empty array. The reply is awaited so that failures surface, but its body is
        // then dropped and nothing is returned.
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "CR",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to arrayOf<String>(),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 设置免打扰时间 */
    suspend fun setSilentTime(
        timeRange: String,
        interval: Int,
        repeat: String,
    ): ResultBodyData<Any> {
        // params is an ArrayList here, in the fixed order time range, interval as a string,
        // repeat. There is no family-device switch: the call always targets deviceImeiEleventh.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "SILENCETIME2",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayListOf<String>(
                    timeRange,
                    interval.toString(),
                    repeat,
                ),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 设置 PHL 参数 */
    suspend fun setPhlParams(
        params: Array<String>,
        isFamilyDevice: Boolean = false,
    ) {
        // For the own device, a missing imei ends the call quietly and nothing is sent.
        if (DeviceSettingsCache.deviceImeiEleventh.isNullOrEmpty() && !isFamilyDevice) return
        // For the family device, a null fSettingsCopy makes the safe-call chain null, so
        // isNullOrEmpty is true and the call returns without sending.
        if (DeviceSettingsCache.fSettingsCopy?.imei.isNullOrEmpty() && isFamilyDevice) return
        // After both guards, the imei chosen here is non-empty for whichever device was requested.
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // The params array is forwarded unchanged. Failures throw from await, and on success
        // nothing is returned.
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "PHL",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to params,
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 设置久坐提醒 */
    suspend fun setSedentaryReminder(
        repeat: String,
        intervalMin: String,
        timeRange1: String,
        timeRange2: String,
    ): ResultBodyData<Any> {
        // Four params in a fixed order: repeat, interval in minutes, then the two time ranges, all
        // as given by the caller without checks.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "SEDENTARY",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayListOf(repeat, intervalMin, timeRange1, timeRange2),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 设置提醒 */
    suspend fun setReminders(settings: Array<String>): ResultBodyData<Any> {
        // settings are sent as given; building each entry's format is left to the caller.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "REMIND",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to settings,
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 关机 */
    suspend fun powerOff() {
        // With no imei cached, no power-off request is made and the call returns normally.
        if (DeviceSettingsCache.deviceImeiEleventh.isNullOrEmpty()) return
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "POWEROFF",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf<String>(),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 发送文字消息 */
    suspend fun sendMessage(
        content: String,
        imei: String,
    ): ResultBodyData<Any> {
        // content is converted with toHexEscapedString before it goes into params. The imei comes
        // from the caller rather than from the cache.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "MESSAGE",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to arrayListOf(content.toHexEscapedString()),
                "uid" to UserSession.user?.uid,
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 发送 TK 命令（时长与十六进制内容） */
    suspend fun sendHexCommand(
        hexString: String,
        duration: Int,
        imei: String,
    ): ResultBodyData<Any> {
        // The params order is the duration text, then the hex content; for example, duration 5 and
        // "ab" give ["5", "ab"].
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "TK",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to arrayListOf("$duration", hexString),
                "uid" to UserSession.user?.uid,
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 发送 MONITOR 命令 */
    suspend fun setMonitorNumber(phone: String): Boolean {
        // Same pattern as setCenterNumber: default request options, and any failure becomes false.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "MONITOR",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf(phone),
            )
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).tryAwait() ?: false
    }

    /** 查找设备 */
    suspend fun findDevice() {
        // Skips the request when no imei is cached, as powerOff does.
        if (DeviceSettingsCache.deviceImeiEleventh.isNullOrEmpty()) return
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "FIND",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf<String>(),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 设置定时开关机 */
    suspend fun setBootOffSchedule(
        isEnable: Int,
        bootTime: String,
        offTime: String,
    ): Boolean {
        // isEnable goes as its Int text, followed by the boot and off times unchanged. Because
        // this uses await, failures throw even though the method returns Boolean.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BOOTOFF",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf(isEnable.toString(), bootTime, offTime),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).await()
    }

    /** 查询设备号码 */
    suspend fun queryDeviceNumber(imei: String?): String? {
        // A null or empty imei returns null without a request, the same value a failed tryAwait
        // gives, so callers see one outcome for both cases.
        if (imei.isNullOrEmpty()) return null
        // A GET with imei as its only parameter; the reply is parsed as a String.
        return getRequest(
            "/device/qeury/number",
            hashMapOf("imei" to imei)
        ).toAwait(ResultBodyDataParser(String::class.java)).tryAwait()
    }

    /** 设置WiFi SSID & PWD */
    suspend fun setWifi(wifiName: String, wifiPwd: String): ResultBodyData<Any> {
        // The SSID comes before the password in params, and the request sets enableEncrypt.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "WIFISET",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf(wifiName, wifiPwd),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 设置情景模式 */
    suspend fun setProfile(setting: Int) {
        // Does nothing when no imei is cached.
        if (DeviceSettingsCache.deviceImeiEleventh.isNullOrEmpty()) return
        // setting is sent as its decimal text with no range check; any Int is accepted.
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "profile",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf(setting.toString()),
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /** 设置摔倒报警 */
    suspend fun setFallDetection(
        isEnable: Boolean,
        isFamilyDevice: Boolean,
    ): Boolean {
        // isFamilyDevice has no default here, so every caller must choose which imei is used.
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // The flag is encoded as "1" for true and "0" for false; the same encoding is used by
        // every toggle command below.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "FALLDOWN",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to imei,
                "params" to arrayOf(if (isEnable) 1.toString() else 0.toString())
            )
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).tryAwait() ?: false
    }

    /** 低电量报警 */
    suspend fun setLowBatteryAlert(isEnable: Boolean): Boolean {
        // Own device only. Uses the "1"/"0" encoding, and failures become false.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "LOWBAT",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf(if (isEnable) 1.toString() else 0.toString())
            )
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).tryAwait() ?: false
    }

    /** 脱腕报警 */
    suspend fun setRemoveAlert(isEnable: Boolean): Boolean {
        // Own device only, with the same toggle encoding and failure-to-false handling as
        // setLowBatteryAlert.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "REMOVE",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf(if (isEnable) 1.toString() else 0.toString())
            )
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).tryAwait() ?: false
    }

    /** 设置计步 */
    suspend fun setPedometer(isEnable: Boolean): Boolean {
        // Same toggle pattern as the methods above, with cmd PEDO.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "PEDO",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf(if (isEnable) 1.toString() else 0.toString())
            )
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).tryAwait() ?: false
    }

    /** 摇一摇报警 */
    suspend fun setShakeAlert(isEnable: Boolean): Boolean {
        // Same toggle pattern as the methods above, with cmd SHAKE.
        return postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "SHAKE",
                "factory" to getFactoryCode(),
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiEleventh,
                "params" to arrayOf(if (isEnable) 1.toString() else 0.toString())
            )
        ).toAwait(ResultBodyDataParser(Boolean::class.java)).tryAwait() ?: false
    }

    /**
     * 新增地址簿
     */
    suspend fun addAddressBookEntry(phoneNumber: String, remark: String, isFamilyDevice: Boolean = false): ResultBodyData<Any> {
        // The imei is placed in the URL path rather than in the body, so a null imei turns into
        // the text "null" in the path.
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // The body holds only phone and remark; uid and factory are not sent on this endpoint.
        return postRequest(
            "/device/add/address/book/$imei",
            hashMapOf(
                "phone" to phoneNumber, "remark" to remark
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /**
     * 删除地址簿
     */
    suspend fun deleteAddressBookEntries(contacts: List<FSeriesWhiteListContact>, isFamilyDevice: Boolean): ResultBodyData<Any> {
        // Only numbers are sent. A contact whose whitenumber is null is sent as "000", so the list
        // keeps exactly one entry per contact.
        val phoneList = contacts.map {
            it.whitenumber ?: "000"
        }
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // phones is a List in the body, in the same order as contacts. As with add, the imei is in
        // the path.
        return postRequest(
            "/device/del/address/book/$imei",
            hashMapOf(
                "phones" to phoneList,
            ),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyParser(Any::class.java)).await()
    }

    /**
     * 查询地址簿
     */
    suspend fun getAddressBook(isFamilyDevice: Boolean = false): List<FSeriesWhiteListContact> {
        // Default false reads the own device's imei.
        val imei = if (isFamilyDevice) DeviceSettingsCache.fSettingsCopy?.imei else DeviceSettingsCache.deviceImeiEleventh
        // The reply is parsed as an array of FSeriesWhiteListContact. await throws on failure, and
        // there is no fallback list.
        return getRequest(
            "/device/query/address/book",
            hashMapOf("imei" to imei),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyArrayParser(FSeriesWhiteListContact::class.java)).await()
    }

    /** 查询卡激活状态 */
    suspend fun fetchCardActiveStatus(imei: String?): CardActiveStatus? {
        // A null or empty imei gives null without a request, as queryDeviceNumber does.
        if (imei.isNullOrEmpty()) return null
        // The imei is in the path and the query map is empty; tryAwait also turns failures into
        // null.
        return getRequest(
            "/recharge/order/sim/state/$imei",
            hashMapOf(),
        ).toAwait(ResultBodyDataParser(CardActiveStatus::class.java)).tryAwait()
    }

    /** 激活订单 */
    suspend fun activateOrder(imei: String?) {
        // Only null is rejected here; an empty string still goes on to build the path.
        if (imei == null) return
        // The body is empty. The parsed reply is discarded, and await lets failures reach the
        // caller.
        postRequest(
            "/recharge/order/active/order/$imei",
            hashMapOf<String, Any>(),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).toAwait(ResultBodyDataParser(Any::class.java)).await()
    }

    /** 获取报警和设备配置 */
    suspend fun fetchAlertAndDeviceConfig(): AlertAndDeviceConfig {
        // The first request returns the user config as a String payload holding JSON, which is
        // parsed below.
        val config = getRequest(
            "/user/config/query",
            hashMapOf("uid" to UserSession.user?.uid),
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).let {
            it.toAwait(ResultBodyDataParser(String::class.java)).await()
        }
        // The same JSON string fills both FSeriesDeviceSettings and AlertConfig; Gson sets only
        // the fields each class declares and ignores the rest.
        val deviceInfo = gson.fromJson(config, FSeriesDeviceSettings::class.java)
        val alertConfig = gson.fromJson(config, AlertConfig::class.java)
        // The second request fetches live device info for deviceImeiThird. The fields copied below
        // overwrite those taken from the config, so the returned settings mix both sources.
        val deviceInfoFromServer = getDeviceInfoRequest(UserSession.user?.uid, DeviceSettingsCache.deviceImeiThird).await()
        deviceInfo.electric = deviceInfoFromServer.electric
        // Missing coordinates are stored as -1.0 instead of null, for both lat and lon.
        deviceInfo.lat = deviceInfoFromServer.lat ?: -1.0
        deviceInfo.lon = deviceInfoFromServer.lon ?: -1.0
        deviceInfo.imei = deviceInfoFromServer.imei
        deviceInfo.phl = deviceInfoFromServer.phl
        deviceInfo.sos = deviceInfoFromServer.sos
        deviceInfo.updateTime = deviceInfoFromServer.updateTime
        // 更新缓存中的设备设置并通知电量
        DeviceSettingsCache.fSettings = deviceInfo
        // The cache is assigned before electric is posted, so anything reacting to dataStatus can
        // already read the new fSettings.
        BaseService.dataStatus.postValue(deviceInfoFromServer.electric)
        // Both requests finish before the cache is written, so a failure in either throws and
        // leaves fSettings unchanged.
        return AlertAndDeviceConfig(alertConfig, deviceInfo)
    }

    // ==================== 纯方法（不含网络） ====================

    /** 判断白名单列表是否存在状态、删除状态与删除请求均为 0 的联系人 */
    fun hasUnconfirmedContact(list: List<FSeriesWhiteListContact>?): Boolean {
        // A null list gives false. A contact counts only when state, delete_state and
        // delete_request are all 0; with delete_request 1 it counts for hasDeleteRequest instead.
        return list?.any { it.state == 0 && it.delete_state == 0 && it.delete_request == 0 } ?: false
    }

    /** 判断白名单列表是否存在删除请求 */
    fun hasDeleteRequest(list: List<FSeriesWhiteListContact>?): Boolean {
        // A null list gives false. A contact counts only when it matches state 0 and delete_state
        // 0 with delete_request exactly 1.
        return list?.any { it.state == 0 && it.delete_state == 0 && it.delete_request == 1 } ?: false
    }

    /** 检查本月是否尚未删除任何联系人 */
    fun hasNoContactThisMonth(contacts: List<FSeriesWhiteListContact>?): Boolean {
        // Formats the current time as yyyy-MM and compares it as plain text against each contact's
        // delete_month.
        val currentMonth = formatMillis(Calendar.getInstance().timeInMillis, "yyyy-MM")
        // A null list counts as no deletion and gives true. An empty list also gives true, because
        // none holds when there are no elements.
        return contacts?.none { currentMonth == it.delete_month } ?: true
    }

    /** 获取未设置删除月份的联系人 */
    fun getContactsWithoutDeleteMonth(list: List<FSeriesWhiteListContact>?): MutableList<FSeriesWhiteListContact> {
        // A null list gives a new empty list. In every case the result is a fresh mutable list, so
        // changing it does not touch the input.
        return list?.filter { it.delete_month.isNullOrEmpty() }?.toMutableList() ?: mutableListOf()
    }

    // ==================== 连接 ====================

    /** 以当前设备 IMEI 更新设备状态后清除缓存并通知连接状态 */
    suspend fun reconnectDevice() {
        // Reads deviceImeiEleventh before clearAllCaches runs, so the sync uses the imei held on
        // entry.
        DeviceSettingsCache.syncDeviceState(imei = DeviceSettingsCache.deviceImeiEleventh)
        DeviceSettingsCache.clearAllCaches()
        // 201 is posted only after the caches have been cleared.
        BaseService.connectionStatus.postValue(201)
    }

    /**
     *  绑定设备并通知连接状态
     */
    suspend fun bindDevice(deviceInfo: PlatformSupportDevice): Boolean {
        // runMatchDevice returns false only for a missing deviceDuid or no logged-in user. Request
        // failures throw out of both methods instead.
        val result = runMatchDevice(deviceInfo)
        if (!result) {
            return false
        }
        // Caches are cleared first, then setDevice fills them, so the new device is written into
        // an emptied cache; swapping these two lines changes what remains.
        DeviceSettingsCache.clearAllCaches()
        DeviceSettingsCache.setDevice(deviceInfo)
        // 139 is posted only after the cache holds the new device.
        BaseService.connectionStatus.postValue(139)
        return true
    }

    /** 将设备与用户进行绑定 */
    suspend fun runMatchDevice(deviceInfo: PlatformSupportDevice): Boolean = coroutineScope {
        val deviceDuid = deviceInfo.deviceDuid
        // An empty or null deviceDuid returns false before any request, and nothing is cached.
        if (deviceDuid.isNullOrEmpty()) {
            return@coroutineScope false
        }
        // Without a logged-in user the bind fails with false.
        val user = UserSession.user ?: return@coroutineScope false
        // alias prefers deviceAlias and falls back to alias. uuid is the md5 of imei and is null
        // when imei is null. serverFlag is always 2.
        val body = hashMapOf<String, Any?>(
            "protocolMode" to deviceInfo.protocolMode,
            "alias" to (deviceInfo.deviceAlias ?: deviceInfo.alias),
            "product" to deviceInfo.product,
            "type" to deviceInfo.type,
            "country" to HttpKit.getCurrentCountry(),
            "lang" to HttpKit.getCurrentLanguage(),
            "name" to deviceInfo.name,
            "imei" to deviceInfo.imei,
            "deviceDuid" to deviceInfo.deviceDuid,
            "uid" to user.uid,
            "uuid" to deviceInfo.imei?.md5(),
            "serverFlag" to 2,
        )
        // The reply body is not inspected; if await returns without throwing, the bind is treated
        // as successful.
        postRequest(
            "/user/device/match",
            body,
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        ).let {
            it.toAwait(ResultBodyParser(Any::class.java)).await()
        }
        // Reached only after the match request completes; any failure has already thrown out of
        // coroutineScope.
        true
    }
}
