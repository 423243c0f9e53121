/*
 * Sends commands and queries for a device identified by IMEI to a backend over HTTP, and keeps the
 * local device cache in step with bind, reset and settings fetches. Most functions post a map to
 * "/device/send/command" with a cmd code, factory "IW", uid from UserSession.selectedFamilyId2, an
 * IMEI and a params list; the IMEI is jiAiSettingsCopy's when isFamilyDevice is true, else
 * deviceImeiSecond. Calls ending in await throw on failure, while the two tryAwait queries return
 * null instead. bindDevice, resetDevice and fetchDeviceSettings write DeviceSettingsCache and post
 * values to BaseService. A few pure helpers parse alarm-clock strings and test or filter contact
 * lists.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.device.binding

import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.formatMillis
import app.util4.gson
import app.util4.md5
import com.zenvolix.xintai.entity.AlertAndJiAiDeviceSetting
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.CardActiveStatus
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.entity.JiAiAlarmClock
import com.zenvolix.xintai.entity.JiAiSeriesContact
import com.zenvolix.xintai.entity.JiAiSeriesDeviceSettings
import com.zenvolix.xintai.entity.JiAiTotalAlarmClock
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
import kotlinx.coroutines.coroutineScope
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

/**
 * Holds no state of its own; every call reads the IMEI and user from DeviceSettingsCache and
 * UserSession at call time, so results depend on what those hold when it runs.
 */
object DeviceCommands {

    /**
     * Sends BP86 with params [isEnable, minute] as strings. If isFamilyDevice is true and
     * jiAiSettingsCopy is null, the imei entry is null. Any failure surfaces as an exception from
     * await.
     */
    suspend fun setFallDetection(isEnable: Int, minute: Int, isFamilyDevice: Boolean) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP86",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf(isEnable.toString(), minute.toString())
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Param order differs from the BP86/BP87 calls: a constant "8" comes first, then the seconds,
     * and the enable flag comes last. For example, isEnable=1 and second=30 send ["8", "30", "1"].
     */
    suspend fun setWakeUpAlarm(isEnable: Int, second: Int, isFamilyDevice: Boolean) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP34",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf("8", second.toString(), isEnable.toString())
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Sends the three numbers as a list in the given order; blank strings are passed through
     * unchanged, so the request always carries exactly three entries.
     */
    suspend fun setFamilyPhones(
        isFamilyDevice: Boolean,
        phone1: String,
        phone2: String,
        phone3: String
    ) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP12",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayListOf(phone1, phone2, phone3)
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    suspend fun setSleepTimeWindow(
        isEnable: Int,
        startTime: String,
        endTime: String,
        isFamilyDevice: Boolean
    ) {
        // Strips every colon and joins the two times with "@", e.g. "08:30" and "22:00" become
        // "0830@2200". Input without colons passes through unchanged.
        val timeWindowString = startTime.replace(":", "") + "@" + endTime.replace(":", "")
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP96",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf(isEnable.toString(), timeWindowString)
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Same request shape as setFallDetection, differing only in the command code BP87.
     */
    suspend fun setFallAlarm(isEnable: Int, minute: Int, isFamilyDevice: Boolean) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP87",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf(isEnable.toString(), minute.toString())
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Always targets deviceImeiSecond; there is no family-device switch here.
     */
    suspend fun uploadContacts(contactList: List<JiAiSeriesContact>) {
        val fullContacts = mutableListOf<String>()
        // Pads or truncates to exactly ten slots: three contacts give three toString() values plus
        // seven empty strings, and an eleventh contact and beyond are dropped.
        for (i in 0..9) {
            if (i < contactList.size) {
                fullContacts.add(contactList[i].toString())
            } else {
                fullContacts.add("")
            }
        }
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP14",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiSecond,
                "params" to fullContacts
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Uses deviceImeiSecond unconditionally and sends the flag as a one-element list.
     */
    suspend fun setWatchFlag(flag: Int) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP84",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayListOf(flag.toString())
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Sends the index as its decimal string; no range check is made here.
     */
    suspend fun setDisplayPattern(patternIndex: Int) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP33",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf(patternIndex.toString())
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    suspend fun queryPhoneNumber(imei: String?): String? {
        // A null or empty IMEI returns null without a request.
        if (imei.isNullOrEmpty()) {
            return null
        }
        // tryAwait yields null when the request or parsing fails, so a null result can mean either
        // no IMEI or a failed call.
        return getRequest(
            "/device/qeury/number",
            hashMapOf("imei" to imei)
        ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).tryAwait()
    }

    suspend fun activateRechargeOrder(imei: String?) {
        // Only null returns early; an empty string is still placed into the path.
        if (imei == null) return
        postRequest(
            "/recharge/order/active/order/$imei",
            HashMap<String, Any>(),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * The IMEI goes into the URL path, not the body; if the family copy is missing, the string
     * template renders the text "null" there. Returns the parsed result body to the caller.
     */
    suspend fun addAddressBookEntry(phoneNumber: String, remark: String, isFamilyDevice: Boolean): ResultBodyData<Any> {
        return postRequest(
            "/device/add/address/book/${if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond}",
            hashMapOf(
                "phone" to phoneNumber,
                "remark" to remark
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Binding runs in a fixed order: match on the server first, and only after it succeeds clear
     * all caches, store the new device, and post status 139. If matching returns false or throws,
     * the cache stays untouched.
     */
    suspend fun bindDevice(deviceInfo: PlatformSupportDevice): Boolean {
        val isDeviceMatched = matchDevice(deviceInfo)
        if (!isDeviceMatched) return false
        DeviceSettingsCache.clearAllCaches()
        DeviceSettingsCache.setDevice(deviceInfo)
        BaseService.connectionStatus.postValue(139)
        return true
    }

    /**
     * Returns false without any request when deviceDuid is null or empty or no user is logged in.
     * Otherwise it posts the body and returns true once await completes; a failed request throws
     * instead of returning false. coroutineScope lets the early exits use return@coroutineScope.
     */
    suspend fun matchDevice(deviceInfo: PlatformSupportDevice): Boolean = coroutineScope {
        val deviceDuid = deviceInfo.deviceDuid
        if (deviceDuid.isNullOrEmpty()) return@coroutineScope false
        val user = UserSession.user ?: return@coroutineScope false
        val body = HashMap<String, Any?>()
        body["protocolMode"] = deviceInfo.protocolMode
        // Prefers deviceAlias and falls back to alias when it is null.
        body["alias"] = deviceInfo.deviceAlias ?: deviceInfo.alias
        body["product"] = deviceInfo.product
        body["type"] = deviceInfo.type
        body["country"] = HttpKit.getCurrentCountry()
        body["lang"] = HttpKit.getCurrentLanguage()
        body["name"] = deviceInfo.name
        body["imei"] = deviceInfo.imei
        body["deviceDuid"] = deviceInfo.deviceDuid
        body["uid"] = user.uid
        // uuid is the md5 of the IMEI, or null when the IMEI is null.
        body["uuid"] = deviceInfo.imei?.md5()
        body["serverFlag"] = 2
        postRequest(
            "/user/device/match",
            body,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        // Reached only after await finishes without throwing.
        true
    }

    suspend fun deleteAddressBookEntries(contacts: List<FSeriesWhiteListContact>, isFamilyDevice: Boolean): ResultBodyData<Any> {
        // 取 contacts 中的 whitenumber 列表作为 phones
        val phones = contacts.map { it.whitenumber ?: "000" }
        // The IMEI is chosen the same way as in addAddressBookEntry and ends up in the path.
        return postRequest(
            "/device/del/address/book/${if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond}",
            hashMapOf("phones" to phones),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Runs entirely locally with no network call. It reads the IMEI first, passes it to
     * resetSettings, then clears all caches and finally posts status 201.
     */
    suspend fun resetDevice() {
        val deviceImei = DeviceSettingsCache.deviceImeiSecond
        DeviceSettingsCache.resetSettings(imei = deviceImei)
        DeviceSettingsCache.clearAllCaches()
        BaseService.connectionStatus.postValue(201)
    }

    /**
     * Parses one config string twice, into JiAiSeriesDeviceSettings and AlertConfig, then overlays
     * live device info onto the first. It stores that object in the cache, posts the battery
     * value, and returns both objects. Either request failing throws before anything is cached.
     */
    suspend fun fetchDeviceSettings(): AlertAndJiAiDeviceSetting {
        val userConfigStr = getRequest(
            "/user/config/query", hashMapOf("uid" to UserSession.user?.uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
        val deviceSettings = gson.fromJson(userConfigStr, JiAiSeriesDeviceSettings::class.java)
        val jiAiDeviceSettings = gson.fromJson(userConfigStr, AlertConfig::class.java)
        val deviceInfo = getDeviceInfoRequest(UserSession.user?.uid, DeviceSettingsCache.deviceImeiSecond).await()
        deviceSettings.electric = deviceInfo.electric
        // Missing coordinates become -1.0, so readers of lat and lon never see null here.
        deviceSettings.lat = deviceInfo.lat ?: -1.0
        deviceSettings.lon = deviceInfo.lon ?: -1.0
        deviceSettings.imei = deviceInfo.imei
        deviceSettings.phl = deviceInfo.phl
        deviceSettings.sos = deviceInfo.sos
        deviceSettings.updateTime = deviceInfo.updateTime
        // The cache is updated before dataStatus is posted and the result returned.
        DeviceSettingsCache.setJiAiSettings(deviceSettings)
        BaseService.dataStatus.postValue(deviceInfo.electric)
        return AlertAndJiAiDeviceSetting(jiAiDeviceSettings, deviceSettings)
    }

    /**
     * Like queryPhoneNumber: null or empty IMEI returns null with no request, and tryAwait turns
     * any failure into null.
     */
    suspend fun queryCardStatus(imei: String?): CardActiveStatus? {
        if (imei.isNullOrEmpty()) {
            return null
        }
        return getRequest(
            "/recharge/order/sim/state/$imei",
            hashMapOf()
        ).toAwait(ResultBodyDataParser<CardActiveStatus>(typeOf<CardActiveStatus>().javaType)).tryAwait()
    }

    /**
     * Only the first character is read as the switch, so it must be a single digit or toInt
     * throws; an empty string makes first() throw. Searching for a comma from index 2 skips the
     * comma at index 1. Example: "1,2,A,B,1,0@C,D,0,1" finds the comma at index 3, keeps
     * "A,B,1,0@C,D,0,1", and gives two clocks. With no such comma, indexOf returns -1, +1 gives 0,
     * and the whole string is parsed as clocks.
     */
    fun parseAlarmClocks(remindString: String): JiAiTotalAlarmClock {
        // 取首字符并转换为整数（直接用 first() 拿到首字符）
        val remindSwitch = remindString.first().toString().toInt()
        // 从下标 2 开始查找逗号，取其后的闹钟数据
        val secondCommaIndex = remindString.indexOf(",", 2) + 1
        // Each "@"-separated entry must have at least four comma fields with integers in the third
        // and fourth, or indexing or toInt throws.
        val alarmClockListData = remindString.substring(secondCommaIndex).split("@")
        // The first two fields stay strings and the last two become ints, in the order
        // JiAiAlarmClock's constructor takes them.
        val alarmClockList = alarmClockListData.map {
            val alarmClockData = it.split(",")
            JiAiAlarmClock(
                alarmClockData[0],
                alarmClockData[1],
                alarmClockData[2].toInt(),
                alarmClockData[3].toInt()
            )
        }.toMutableList()
        return JiAiTotalAlarmClock(remindSwitch, alarmClockList)
    }

    /**
     * True if any contact has state, delete_state and delete_request all equal to 0. A null or
     * empty list gives false.
     */
    fun hasActiveContact(list: List<FSeriesWhiteListContact>?): Boolean {
        return list?.any { contact ->
            contact.state == 0 &&
                    contact.delete_state == 0 &&
                    contact.delete_request == 0
        } ?: false
    }

    /**
     * Same test as hasActiveContact except that delete_request must be 1; a null list gives false.
     */
    fun hasPendingDeleteRequest(list: List<FSeriesWhiteListContact>?): Boolean {
        return list?.any { contact ->
            contact.state == 0 &&
                    contact.delete_state == 0 &&
                    contact.delete_request == 1
        } ?: false
    }

    /**
     * Compares each contact's delete_month with the current month formatted as "yyyy-MM". Returns
     * true when no contact matches, and also when the list is null.
     */
    fun hasNoContactThisMonth(contacts: List<FSeriesWhiteListContact>?): Boolean {
        val currentMonth = formatMillis(Calendar.getInstance().timeInMillis, "yyyy-MM")
        return contacts?.firstOrNull { contact ->
            contact.delete_month == currentMonth
        } == null
    }

    /**
     * Keeps contacts whose delete_month is null or empty, in their original order. A null list
     * gives a new empty mutable list.
     */
    fun filterEmptyMonthContacts(list: List<FSeriesWhiteListContact>?): List<FSeriesWhiteListContact> {
        return list?.filter { contact ->
            contact.delete_month.isNullOrEmpty()
        }?.toMutableList() ?: mutableListOf()
    }

    /**
     * Defaults to deviceImeiSecond and sends the IMEI as a query parameter. The response is parsed
     * as an array; failure throws from await.
     */
    suspend fun queryAddressBook(isFamilyDevice: Boolean = false): List<FSeriesWhiteListContact> {
        return getRequest(
            "/device/query/address/book",
            hashMapOf("imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<FSeriesWhiteListContact>(typeOf<FSeriesWhiteListContact>().javaType)).await()
    }

    /**
     * Sends BP31 with an empty params array, using deviceImeiSecond.
     */
    suspend fun requestStatusBp31() {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP31",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf<String>()
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Params are [switchFlag, count, joined clocks]. count is sent as given and is not derived
     * from the list size. The clocks are joined with "@" between entries, the same separator
     * parseAlarmClocks splits on.
     */
    suspend fun setAlarmClocks(switchFlag: Int, count: Int, alarmClockList: List<JiAiAlarmClock>) {
        val params = mutableListOf<String>()
        val paramBuilder = StringBuilder()
        params.add(switchFlag.toString())
        params.add(count.toString())
        alarmClockList.forEachIndexed { index, jiAiAlarmClock ->
            paramBuilder.append(jiAiAlarmClock.toString())
            // Skipping the separator after the last entry means two clocks give "x@y" with no
            // trailing "@"; an empty list gives an empty third param.
            if (index != alarmClockList.lastIndex) {
                paramBuilder.append("@")
            }
        }
        params.add(paramBuilder.toString())
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP85",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiSecond,
                "params" to params
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Sends BP18 with an empty params array, always to deviceImeiSecond.
     */
    suspend fun requestStatusBp18() {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP18",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf<String>()
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Params are [index, interval]. The result is parsed with ResultBodyDataParser, unlike most
     * commands here, which use ResultBodyParser.
     */
    suspend fun setHeartRateInterval(isFamilyDevice: Boolean, index: Int, interval: Int) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP60",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf(index.toString(), interval.toString())
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Sends four values in the fixed order sBp, dBp, age, sex, each as its decimal string.
     */
    suspend fun setBloodPressureProfile(sBp: Int, dBp: Int, age: Int, sex: Int, isFamilyDevice: Boolean) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BPJZ",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf(sBp.toString(), dBp.toString(), age.toString(), sex.toString())
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Sends BP16 with no params; the IMEI follows the isFamilyDevice switch.
     */
    suspend fun requestStatusBp16(isFamilyDevice: Boolean) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP16",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf<String>()
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Sends BPXT with no params; the request shape matches requestStatusBp16.
     */
    suspend fun requestStatusBpxt(isFamilyDevice: Boolean) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BPXT",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf<String>()
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Sends BPXZ with no params; the request shape matches requestStatusBp16.
     */
    suspend fun requestStatusBpxz(isFamilyDevice: Boolean) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BPXZ",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf<String>()
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Sends BPXY with no params; the request shape matches requestStatusBp16.
     */
    suspend fun requestStatusBpxy(isFamilyDevice: Boolean) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BPXY",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf<String>()
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Sends the level as one string param under BP77; no range check is made here.
     */
    suspend fun setVolumeLevel(level: Int, isFamilyDevice: Boolean) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP77",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf(level.toString())
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }
    /**
     * Sends the flag as one string param under BP76, and the IMEI follows the isFamilyDevice
     * switch.
     */
    suspend fun setWatchMode(flag: Int, isFamilyDevice: Boolean) {
        postRequest(
            "/device/send/command",
            hashMapOf(
                "cmd" to "BP76",
                "factory" to "IW",
                "uid" to UserSession.selectedFamilyId2,
                "imei" to if (isFamilyDevice) DeviceSettingsCache.jiAiSettingsCopy?.imei else DeviceSettingsCache.deviceImeiSecond,
                "params" to arrayOf(flag.toString())
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

}
