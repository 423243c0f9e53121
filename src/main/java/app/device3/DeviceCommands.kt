/*
 * Sends device commands, address-book changes and configuration queries to the server, and keeps
 * the shared device caches in step with the results. Almost every command sender first writes the
 * object-wide familyDevice flag and then calls buildCommandParams, which reads that flag to decide
 * whether the family device's IMEI or the own device's IMEI goes into the request. The flag is
 * read only while the request body is built, so setting it must come right before the call.
 * Command senders turn any failed or unparsable reply into false, while the address-book, sync and
 * settings calls use await, so a failure reaches the caller as an exception. syncDeviceInfo,
 * resetDevice and fetchWatchSettings also update DeviceSettingsCache and post values to
 * BaseService's LiveData.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.device3

import com.zenvolix.xintai.entity.AlertAndWSeriesSetting
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.CardActiveStatus
import com.zenvolix.xintai.entity.FSeriesWhiteListContact
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.WSeriesDeviceSetting
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.ResultBodyArrayParser
import com.zenvolix.xintai.network.ResultBodyData
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import java.util.Calendar
import java.util.HashMap
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.coroutineScope
import rxhttp.toAwait
import rxhttp.tryAwait
import rxhttp.wrapper.cahce.CacheMode
import app.util4.AppLogger
import util.formatMillis
import util.gson

object DeviceCommands {
    /** The accessor form the series' screens use (`DeviceCommands.instance.x`). */
    val instance get() = this


    // Selects whose IMEI buildCommandParams sends: the family device's or the own device's
    private var familyDevice = false

    /**
     * Posts command "113" with enable as its single string parameter. tryAwait yields null when
     * the request or parsing fails, and the elvis operator maps that to false, so true is returned
     * only when the server's data field parses as true.
     */
    suspend fun sendToggleCmd113(enable: Int, isFamilyDevice: Boolean = false): Boolean {
        // Must be set before buildCommandParams runs, because that builder reads this flag rather
        // than a parameter to pick the IMEI.
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("113", enable.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * The minute is sent as decimal text, so 30 becomes the parameter list ["30"] under command
     * "141".
     */
    suspend fun sendMinuteCmd141(minute: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("141", minute.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun sendToggleCmd116(enable: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("116", enable.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * The spread passes each array element as its own parameter in order, so ["a", "b"] sends two
     * params. An empty array sends an empty params array.
     */
    suspend fun sendStringArrayCmd102(ss: Array<String>, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("102", *ss)
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun sendToggleCmd111(enable: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("111", enable.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun sendToggleCmd112(enable: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("112", enable.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * Builds the same command-112 request as sendToggleCmd112. The only difference is that
     * isFamilyDevice has no default, so callers must name the target device.
     */
    suspend fun sendToggleCmd112Repeat(enable: Int, isFamilyDevice: Boolean): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("112", enable.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * Command "118" with the minute as text. sendMinuteCmd118Alt sends the identical request but
     * defaults isFamilyDevice to false.
     */
    suspend fun sendMinuteCmd118(minute: Int, isFamilyDevice: Boolean): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("118", minute.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun sendMinuteCmd143(minute: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("143", minute.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun sendMinuteCmd106(minute: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("106", minute.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun sendValueCmd108(value: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("108", value.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun sendCountCmd131(count: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("131", count.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun sendToggleCmd115(enable: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("115", enable.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * Start and end times are passed as-is, in that order, as the two parameters of command "117".
     */
    suspend fun sendTimeRangeCmd117(
        startTime: String,
        endTime: String,
        isFamilyDevice: Boolean = false
    ): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("117", startTime, endTime)
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * A null IMEI returns at once with no request. The reply body is discarded, and await lets any
     * failure propagate as an exception. The cache mode reads the cached response when the network
     * request fails.
     */
    suspend fun activateOrder(imei: String?) {
        if (imei == null) return
        postRequest(
            "/recharge/order/active/order/$imei",
            hashMapOf<String, Any>(),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<Any>(typeOf<Any>().javaType)).await()
    }

    suspend fun sendToggleCmd114(enable: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("114", enable.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * Picks the IMEI inline from isFamilyDevice instead of using the shared flag, so it leaves
     * familyDevice unchanged. A null IMEI from wSettingsCopy is interpolated into the path as the
     * text null. The whole ResultBodyData wrapper is returned rather than only its data, and
     * failures are thrown through await.
     */
    suspend fun addAddressBookEntry(
        phoneNumber: String,
        remark: String,
        isFamilyDevice: Boolean
    ): ResultBodyData<Any> {
        return postRequest(
            "/device/add/address/book/${if (isFamilyDevice) DeviceSettingsCache.wSettingsCopy?.imei else DeviceSettingsCache.deviceImeiTenth}",
            hashMapOf<String, Any?>("phone" to phoneNumber, "remark" to remark),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Runs the device match first, and when that yields false it returns without touching any
     * cache or status. On success it replaces the cached device and posts 139 on connectionStatus.
     */
    suspend fun syncDeviceInfo(deviceInfo: PlatformSupportDevice): Boolean {
        val synced = runDeviceSync(deviceInfo)
        if (!synced) return false
        // Clearing has to come before setDevice; in the reverse order the newly stored device
        // would be wiped at once.
        DeviceSettingsCache.clearAllCaches()
        DeviceSettingsCache.setDevice(deviceInfo)
        BaseService.connectionStatus.postValue(139)
        return true
    }

    suspend fun sendMinuteCmd118Alt(minute: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("118", minute.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * Assembles the request body shared by all "/device/send/command" calls: a fixed factory
     * value, the uid from UserSession.selectedFamilyId2, the IMEI chosen by familyDevice and the
     * vararg params as a String array. For example, ("141", "30") with the flag false gives cmd
     * "141", imei deviceImeiTenth and params ["30"].
     */
    private fun buildCommandParams(cmd: String, vararg params: String): HashMap<String, Any?> {
        return hashMapOf(
            "cmd" to cmd,
            "factory" to "Y001",
            "uid" to UserSession.selectedFamilyId2,
            "imei" to if (familyDevice) DeviceSettingsCache.wSettingsCopy?.imei else DeviceSettingsCache.deviceImeiTenth,
            "params" to params
        )
    }

    /**
     * Keeps only the contacts whose delete_month is null or empty. A null list gives an empty list
     * rather than null.
     */
    fun List<FSeriesWhiteListContact>?.filterValidContacts(): List<FSeriesWhiteListContact> {
        return this?.filter { it.delete_month.isNullOrEmpty() }?.toMutableList() ?: mutableListOf()
    }

    /**
     * True when any contact has state 0, delete_state 0 and delete_request 1. A null or empty list
     * gives false.
     */
    fun List<FSeriesWhiteListContact>?.hasDeleteRequest(): Boolean {
        return this?.any { it.state == 0 && it.delete_state == 0 && it.delete_request == 1 } ?: false
    }

    /**
     * Same test as hasDeleteRequest but with delete_request 0. A null or empty list gives false.
     */
    fun List<FSeriesWhiteListContact>?.hasPendingContact(): Boolean {
        return this?.any { it.state == 0 && it.delete_state == 0 && it.delete_request == 0 } ?: false
    }

    /**
     * Formats the current time as year-month text and returns true when no contact's delete_month
     * equals it. A null list also gives true, because the safe call yields null and that compares
     * equal to null.
     */
    fun List<FSeriesWhiteListContact>?.hasNoContactThisMonth(): Boolean {
        val currentMonth = Calendar.getInstance().timeInMillis.formatMillis("yyyy-MM")
        return (this?.firstOrNull { currentMonth == it.delete_month } == null)
    }

    suspend fun sendToggleCmd110(enable: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("110", enable.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * Sends the whitenumber of every given contact under "phones", with "000" in place of any null
     * number. An empty list sends an empty array. The IMEI is chosen inline in the same way as in
     * addAddressBookEntry, without the shared flag.
     */
    suspend fun deleteAddressBookEntries(
        contacts: List<FSeriesWhiteListContact>,
        isFamilyDevice: Boolean
    ): ResultBodyData<Any> {
        return postRequest(
            "/device/del/address/book/${if (isFamilyDevice) DeviceSettingsCache.wSettingsCopy?.imei else DeviceSettingsCache.deviceImeiTenth}",
            hashMapOf<String, Any?>("phones" to contacts.map { it.whitenumber ?: "000" }),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Command "144" with enable as text. isFamilyDevice has no default here.
     */
    suspend fun sendToggleCmd144(enable: Int, isFamilyDevice: Boolean): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("144", enable.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * The own IMEI is read and its settings refreshed before the caches are cleared. After that,
     * 201 is posted on connectionStatus.
     */
    suspend fun resetDevice() {
        DeviceSettingsCache.refreshSettings(imei = DeviceSettingsCache.deviceImeiTenth)
        DeviceSettingsCache.clearAllCaches()
        BaseService.connectionStatus.postValue(201)
    }

    /**
     * Command "142" with the minute as text. isFamilyDevice must be given.
     */
    suspend fun sendMinuteCmd142(minute: Int, isFamilyDevice: Boolean): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("142", minute.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * Fetches the user configuration as a raw JSON string, reads it into two typed objects and
     * overlays live fields from a device-info request for the own IMEI. The merged settings are
     * then cached, the battery value is posted, and both objects are returned together. Every step
     * uses await, so a failure throws before anything is cached.
     */
    suspend fun fetchWatchSettings(): AlertAndWSeriesSetting {
        val query = getRequest(
            "/user/config/query",
            hashMapOf("uid" to UserSession.user?.uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
        AppLogger.log(this::class.java.simpleName, query)
        // The same JSON string is parsed twice, and each target class fills only the fields it
        // declares; Gson skips the rest.
        val wSettings = gson.fromJson(query, WSeriesDeviceSetting::class.java)
        val alertConfig = gson.fromJson(query, AlertConfig::class.java)
        val deviceInfo = getDeviceInfoRequest(
            UserSession.user?.uid,
            DeviceSettingsCache.deviceImeiTenth
        ).await()
        wSettings.electric = deviceInfo.electric
        // A missing latitude or longitude becomes -1.0 instead of null.
        wSettings.lat = deviceInfo.lat ?: -1.0
        wSettings.lon = deviceInfo.lon ?: -1.0
        wSettings.imei = deviceInfo.imei
        wSettings.phl = deviceInfo.phl
        wSettings.updateTime = deviceInfo.updateTime
        // Settings are cached before dataStatus is posted, so observers of that value see the new
        // settings.
        DeviceSettingsCache.setWSettings(wSettings)
        BaseService.dataStatus.postValue(deviceInfo.electric)
        return AlertAndWSeriesSetting(alertConfig, wSettings)
    }

    /**
     * A null or empty IMEI returns null with no request. Because tryAwait also yields null on
     * failure, callers cannot tell a missing IMEI from a failed query.
     */
    suspend fun queryPhoneNumber(imei: String?): String? {
        if (imei.isNullOrEmpty()) return null
        return getRequest("/device/qeury/number", hashMapOf("imei" to imei))
            .toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).tryAwait()
    }

    /**
     * Same guard and null-on-failure behaviour as queryPhoneNumber, parsed into CardActiveStatus.
     */
    suspend fun queryCardActiveStatus(imei: String?): CardActiveStatus? {
        if (imei.isNullOrEmpty()) return null
        return getRequest("/recharge/order/sim/state/$imei", hashMapOf())
            .toAwait(ResultBodyDataParser<CardActiveStatus>(typeOf<CardActiveStatus>().javaType)).tryAwait()
    }

    /**
     * Each setFeature method sends command "103" with one fixed parameter; here it is "1". The
     * other methods send "6", "5", "11", "10", "3" and "2".
     */
    suspend fun setFeatureOne(isFamilyDevice: Boolean): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("103", "1")
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun setFeatureSix(isFamilyDevice: Boolean): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("103", "6")
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun setFeatureFive(isFamilyDevice: Boolean): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("103", "5")
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun setFeatureEleven(isFamilyDevice: Boolean): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("103", "11")
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun setFeatureTen(isFamilyDevice: Boolean): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("103", "10")
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * Chooses the IMEI inline without touching familyDevice and parses the data as a list of
     * contacts. await throws on failure instead of returning an empty list.
     */
    suspend fun queryAddressBook(isFamilyDevice: Boolean = false): List<FSeriesWhiteListContact> {
        return getRequest(
            "/device/query/address/book",
            hashMapOf(
                "imei" to if (isFamilyDevice) DeviceSettingsCache.wSettingsCopy?.imei else DeviceSettingsCache.deviceImeiTenth
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyArrayParser<FSeriesWhiteListContact>(typeOf<FSeriesWhiteListContact>().javaType)).await()
    }

    /**
     * Command "105" with the mode as decimal text, for example 2 becomes ["2"].
     */
    suspend fun sendModeCmd105(mode: Int, isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("105", mode.toString())
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun setFeatureThree(isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("103", "3")
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    suspend fun setFeatureTwo(isFamilyDevice: Boolean = false): Boolean {
        this.familyDevice = isFamilyDevice
        return postRequest(
            "/device/send/command",
            buildCommandParams("103", "2")
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).tryAwait() ?: false
    }

    /**
     * Delegates matching to matchDevice of the DeviceCommands in app.device.binding, run inside
     * coroutineScope, and returns its Boolean unchanged; syncDeviceInfo relies on that result to
     * decide whether to update the caches.
     */
    private suspend fun runDeviceSync(deviceInfo: PlatformSupportDevice): Boolean {
        return coroutineScope {
            app.device.binding.DeviceCommands.matchDevice(deviceInfo)
        }
    }
}
