/*
 * Builds device commands, sends them to a backend over HTTP, and keeps a local device settings
 * cache in step with the results. Binding first matches the device on the server and then stores
 * it in DeviceSettingsCache; clearing the session unbinds the device and empties that cache. Every
 * command method starts from createBaseCommandMap, adds an imei and a type (most also add a nested
 * data map that repeats the type, imei and timestamp), wraps the result together with the imei in
 * an outer map, and posts it to /device/send/command. The target imei comes from the cached device
 * or, when isFamilyDevice is true, from the cached N126 settings copy, which fetchDeviceSettings
 * fills after merging a config query with a device info request.
 */
package app.device.command

import com.zenvolix.xintai.entity.AlertAndN126DeviceSetting
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.FSeriesContact
import com.zenvolix.xintai.entity.N126SeriesDeviceSettings
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.tools.randomHexString
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.coroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import toast.getGson
import toast.md5

/**
 * The opt-in is needed for typeOf<...>().javaType, which each request uses to build its result
 * parser.
 */
@OptIn(ExperimentalStdlibApi::class)
object DeviceCommands {

    /**
     * Order matters: the device is stored and status 139 is posted only after matchDevice returns
     * true, so a failed match leaves the cache as it was.
     */
    suspend fun bindDevice(deviceInfo: PlatformSupportDevice): Boolean {
        val status = matchDevice(deviceInfo)
        if (!status) return false
        saveDeviceInfo(deviceInfo)

        BaseService.connectionStatus.postValue(139)

        return true
    }

    /**
     * Returns false only when deviceDuid is null or empty or no user is logged in; otherwise the
     * result depends only on the request finishing, because the response body is awaited but never
     * inspected.
     */
    suspend fun matchDevice(deviceInfo: PlatformSupportDevice): Boolean {
        return coroutineScope {
            if (deviceInfo.deviceDuid.isNullOrEmpty()) {
                return@coroutineScope false
            }

            // The uid of the logged-in user goes into the params, so an anonymous session cannot
            // match a device.
            val currentUser = UserSession.getUser() ?: return@coroutineScope false

            // The alias prefers deviceAlias and falls back to alias; uuid is the md5 of the imei,
            // or null when imei is null, so both fields can be sent as null.
            val params = hashMapOf<String, Any?>(
                "protocolMode" to deviceInfo.protocolMode,
                "alias" to (deviceInfo.deviceAlias ?: deviceInfo.alias),
                "product" to deviceInfo.product,
                "type" to deviceInfo.type,
                "country" to HttpKit.currentCountry,
                "lang" to HttpKit.currentLanguage,
                "name" to deviceInfo.name,
                "imei" to deviceInfo.imei,
                "deviceDuid" to deviceInfo.deviceDuid,
                "uid" to currentUser.uid,
                "uuid" to deviceInfo.imei?.md5(),
                "serverFlag" to 2
            )

            // With REQUEST_NETWORK_FAILED_READ_CACHE, the rxhttp request goes to the network first
            // and reads its cache only if that fails.
            val request = postRequest(
                "/user/device/match",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            )

            // Suspends until the response is parsed; any exception thrown here propagates out of
            // coroutineScope instead of becoming a false result.
            request.toAwait(
                ResultBodyParser<Any>(
                    typeOf<Any>().javaType
                )
            ).await()


            // Reached only after the await completes, which makes true mean that the request went
            // through.
            true
        }
    }


    /**
     * Unbinds the current device on the cache side, clears all cached settings, then posts status
     * 201 so observers of connectionStatus see the session end.
     */
    suspend fun clearSession() {
        // The imei is read before clearAllCaches runs, so unbindDevice gets the value from the
        // cache as it stood before clearing.
        val imei = DeviceSettingsCache.getDeviceImeiFifth()
        DeviceSettingsCache.unbindDevice(imei = imei)
        DeviceSettingsCache.clearAllCaches()

        BaseService.connectionStatus.postValue(201)
    }

    /**
     * Asks the device to locate itself by sending a command of type find with no nested data map;
     * it always targets the cached device and has no family-device option.
     */
    suspend fun findDevice() {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()
        // The imei is read again after the emptiness check; the elvis return only covers a null
        // that the earlier check would already have caught.
        val imei = DeviceSettingsCache.getDeviceImeiFifth() ?: return
        dataJson["imei"] = imei
        dataJson["type"] = "find"

        // Outer envelope: the imei is repeated at the top level beside the full dataJson, and this
        // same shape is used for every command in this object.
        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Builds one combined settings object from two sources: the user config query, parsed into
     * both N126 and alert types, plus a separate device info request whose fields overwrite the
     * N126 copy before it is cached.
     */
    suspend fun fetchDeviceSettings(): AlertAndN126DeviceSetting {


        // The uid may be null when no user is logged in; it is passed through as null instead of
        // returning early.
        val request = getRequest(
            "/user/config/query",
            hashMapOf(
                "uid" to UserSession.getUser()?.uid
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        // ResultBodyDataParser<String> yields the data part of the response as a raw JSON string,
        // so it can be parsed twice below.
        val json = request.toAwait(
            ResultBodyDataParser<String>(
                typeOf<String>().javaType
            )
        ).await()


        // The same JSON is parsed into two unrelated classes, and each keeps only the fields it
        // declares, so one response feeds both the N126 settings and the alert config.
        val gson = getGson()
        val n126Data = gson.fromJson(json, N126SeriesDeviceSettings::class.java)
        val alertData = gson.fromJson(json, AlertConfig::class.java)

        // Дополнительно получаем информацию об устройстве
        val deviceInfo = getDeviceInfoRequest(UserSession.getUser()?.uid, DeviceSettingsCache.getDeviceImeiFifth()).await()


        // Объединяем данные
        n126Data.apply {
            // Live device fields from the device info request replace whatever the config JSON
            // held for them.
            electric = deviceInfo.electric
            // A missing latitude or longitude becomes -1.0, so consumers get a number they can
            // check instead of null.
            lat = deviceInfo.lat ?: -1.0
            lon = deviceInfo.lon ?: -1.0
            imei = deviceInfo.imei
            phl = deviceInfo.phl
            sos = deviceInfo.sos
            updateTime = deviceInfo.updateTime
        }


        // Caching happens after the merge, so later getN126SettingsCopy calls (the imei source for
        // family-device commands) see the imei from the device info request.
        DeviceSettingsCache.setN126Settings(n126Data)

        // The electric value from the device info request is also pushed to BaseService.dataStatus
        // for its observers.
        BaseService.dataStatus.postValue(deviceInfo.electric)



        return AlertAndN126DeviceSetting(alertData, n126Data)

    }

    /**
     * Shared header for every command: timestamp is the current time in milliseconds, ref and
     * ident are fixed strings, and uid is the selected family id. A fresh mutable map is returned
     * on each call, so callers can add keys without affecting one another.
     */
    fun createBaseCommandMap(): HashMap<String, Any> {
        return hashMapOf(
            "timestamp" to System.currentTimeMillis(),
            "ref" to "s:down",
            "ident" to "762250",
            "uid" to UserSession.getSelectedFamilyId2()
        )
    }

    /**
     * Requests a location from the device with type dnLocation and no nested data map. The first
     * check always looks at the cached device imei, even when isFamilyDevice picks the N126 imei,
     * so with no cached device nothing is sent.
     */
    suspend fun sendDnLocation(isFamilyDevice: Boolean) {
        // Запрашиваем местоположение с устройства
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) {
            return
        }

        val dataJson = createBaseCommandMap()
        // Selects the target: the imei from the cached N126 settings copy for a family device,
        // otherwise the cached device imei; either one being null ends the call silently.
        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }
        dataJson["imei"] = imei
        dataJson["type"] = "dnLocation"

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    }

    /**
     * Sends a one-off blood pressure measurement request of type dnBP; the structure matches
     * sendDnLocation plus a nested data map.
     */
    suspend fun sendDnBloodPressure(isFamilyDevice: Boolean) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()
        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }
        dataJson["imei"] = imei
        dataJson["type"] = "dnBP"

        // The !! on timestamp cannot fail because createBaseCommandMap always puts that key, so
        // the nested data carries the same timestamp as the outer map. oneTime and collectionLogo
        // are fixed values that are also sent by the heart rate, blood oxygen and temperature
        // requests.
        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "dnBP",
            "imei" to imei,
            "oneTime" to 30,
            "collectionLogo" to "8765431",
            "timestamp" to dataJson["timestamp"]!!
        )

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    }

    /**
     * Same shape as sendDnBloodPressure; only the type dnHeartRate differs, both at the top level
     * and inside data.
     */
    suspend fun sendDnHeartRate(isFamilyDevice: Boolean) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()
        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }
        dataJson["imei"] = imei
        dataJson["type"] = "dnHeartRate"

        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "dnHeartRate",
            "imei" to imei,
            "oneTime" to 30,
            "collectionLogo" to "8765431",
            "timestamp" to dataJson["timestamp"]!!
        )

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    }

    /**
     * Same shape as sendDnBloodPressure, but with type dnBO in both places.
     */
    suspend fun sendDnBloodOxygen(isFamilyDevice: Boolean) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()
        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }
        dataJson["imei"] = imei
        dataJson["type"] = "dnBO"

        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "dnBO",
            "imei" to imei,
            "oneTime" to 30,
            "collectionLogo" to "8765431",
            "timestamp" to dataJson["timestamp"]!!
        )

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    }

    /**
     * Same shape as sendDnBloodPressure, but with type dnTemperature in both places.
     */
    suspend fun sendDnTemperature(isFamilyDevice: Boolean) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()
        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }
        dataJson["imei"] = imei
        dataJson["type"] = "dnTemperature"

        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "dnTemperature",
            "imei" to imei,
            "oneTime" to 30,
            "collectionLogo" to "8765431",
            "timestamp" to dataJson["timestamp"]!!
        )

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    }


    /**
     * Sends type powerOff to the cached device imei only, with no nested data, and returns without
     * sending when no imei is cached.
     */
    suspend fun powerOff() {
        // 1. Выключение устройства
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()
        val imei = DeviceSettingsCache.getDeviceImeiFifth() ?: return

        dataJson["imei"] = imei
        dataJson["type"] = "powerOff"

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    }

    /**
     * Same as powerOff, but sends type reset.
     */
    suspend fun resetDevice() {
        // 2. Сброс устройства
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()
        val imei = DeviceSettingsCache.getDeviceImeiFifth() ?: return

        dataJson["imei"] = imei
        dataJson["type"] = "reset"

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    }

    /**
     * Same as powerOff, but sends type restart.
     */
    suspend fun restartDevice() {
        // 3. Перезагрузка устройства
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()
        val imei = DeviceSettingsCache.getDeviceImeiFifth() ?: return

        dataJson["imei"] = imei
        dataJson["type"] = "restart"

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    }

    /**
     * Clears before storing, so the new device is written into emptied caches; in the reverse
     * order, clearAllCaches would run after the assignment.
     */
    fun saveDeviceInfo(deviceInfo: PlatformSupportDevice) {

        DeviceSettingsCache.clearAllCaches()
        DeviceSettingsCache.device = deviceInfo

    }


    /**
     * Sends the contact list as type familyNumber. An empty list still sends a command, carrying
     * an empty familyNumbers array.
     */
    suspend fun sendFamilyNumbers(
        array: List<FSeriesContact>,
        isFamilyDevice: Boolean,
    ) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        // Each contact gets a new random id from randomHexString(8) on every call, so repeated
        // sends do not reuse ids. A null name becomes an empty string, a null phone becomes the
        // fixed string 000, and sosSwitch is always 0.
        val familyNumbers = array.map { contact: FSeriesContact ->
            hashMapOf<String, Any>(
                "familyNumberId" to randomHexString(8),
                "name" to (contact.contactName ?: ""),
                "phone" to (contact.contactPhone ?: "000"),
                "sosSwitch" to 0
            )
        }


        val dataJson = createBaseCommandMap()

        // The elvis applies to the result of the whole if, so a null from either source returns
        // without sending.
        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei
        } else {
            DeviceSettingsCache.getDeviceImeiFifth()
        } ?: return

        dataJson["imei"] = imei
        dataJson["type"] = "familyNumber"

        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "familyNumber",
            "imei" to imei,
            "familyNumbers" to familyNumbers,
            "timestamp" to dataJson["timestamp"]!!
        )


        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()

    }


    /**
     * Despite the method name, the payload sets only the upBP entry of a deviceMeasuringFrequency
     * command.
     */
    suspend fun setUploadInterval(
        intervalSec: Int,
        isFamilyDevice: Boolean,
    ) {

        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()

        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei
        } else {
            DeviceSettingsCache.getDeviceImeiFifth()
        } ?: return

        dataJson["imei"] = imei
        dataJson["type"] = "deviceMeasuringFrequency"

        // The interval is sent in whole minutes as a string, using integer division: 3600 becomes
        // "60", 90 becomes "1", and anything under 60 becomes "0".
        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "deviceMeasuringFrequency",
            "imei" to imei,
            "configs" to hashMapOf<String, Any>(
                "upBP" to hashMapOf("interval" to (intervalSec / 60).toString())
            ),
            "timestamp" to dataJson["timestamp"]!!
        )

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()

    }


    /**
     * The only command here that returns a status: false when the chosen imei source is null, and
     * true after the request completes.
     */
    suspend fun setLocationInterval(
        intervalSec: Int,
        isFamilyDevice: Boolean,
    ): Boolean {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return true

        val dataJson = createBaseCommandMap()

        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return false
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return false
        }

        dataJson["imei"] = imei
        dataJson["type"] = "locationInterval"

        // Unlike the measuring frequency setters, intervalTime is sent in seconds as an Int,
        // without being converted to minutes.
        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "locationInterval",
            "imei" to imei,
            "intervalTime" to intervalSec,
            "timestamp" to dataJson["timestamp"]!!
        )

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )

        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

        return true
    }


    /**
     * Sends a deviceConfig command whose SleepIntervalOrSwitch entry holds the switch state and
     * the start and end times. isEnable is passed through unchanged as an Int.
     */
    suspend fun setSleepSchedule(
        isEnable: Int,
        startTime: String,
        endTime: String,
        isFamilyDevice: Boolean,
    ) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()

        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }

        dataJson["imei"] = imei
        dataJson["type"] = "deviceConfig"

        // Times are turned into a compact form by removing colons and appending seconds: "22:30"
        // becomes "223000". An input that already has seconds, such as "22:30:15", would become
        // "22301500".
        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "deviceConfig",
            "imei" to imei,
            "configs" to hashMapOf<String, Any>(
                "SleepIntervalOrSwitch" to hashMapOf(
                    "switchState" to isEnable,
                    "sleepStartTime" to (startTime.replace(":", "") + "00"),
                    "sleepEndTime" to (endTime.replace(":", "") + "00")
                )
            ),
            "timestamp" to dataJson["timestamp"]!!
        )

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )
        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

    }


    /**
     * Sends the numbers as type SOSNumber. Each entry gets a new random id, and the array order
     * decides the names.
     */
    suspend fun sendSosNumbers(
        array: Array<String>,
        isFamilyDevice: Boolean,
    ) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return


        // The names come from the zero-based index, so the first number is named SOS0 and the
        // second SOS1.
        val sosNumbers = array.mapIndexed { index: Int, item: String ->
            hashMapOf<String, Any>(
                "sosNumberId" to randomHexString(8),
                "name" to "SOS$index",
                "phone" to item
            )
        }

        val dataJson = createBaseCommandMap()

        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }

        dataJson["imei"] = imei
        dataJson["type"] = "SOSNumber"

        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "SOSNumber",
            "imei" to imei,
            "sosNumbers" to sosNumbers,
            "timestamp" to dataJson["timestamp"]!!
        )


        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE,
        )
        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()

    }


    /**
     * Same as setUploadInterval, but the minute interval goes under upHeartRate.
     */
    suspend fun setHeartRateInterval(
        intervalSec: Int,
        isFamilyDevice: Boolean,
    ) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()

        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }

        dataJson["imei"] = imei
        dataJson["type"] = "deviceMeasuringFrequency"

        // The value is converted with integer division as in setUploadInterval, so 300 seconds
        // becomes "5".
        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "deviceMeasuringFrequency",
            "imei" to imei,
            "configs" to hashMapOf<String, Any>(
                "upHeartRate" to hashMapOf("interval" to (intervalSec / 60).toString())
            ),
            "timestamp" to dataJson["timestamp"]!!
        )


        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()

    }

    /**
     * Sets upBO with the converted minute interval and a fixed frequency of 5.
     */
    suspend fun setBloodOxygenInterval(
        intervalSec: Int,
        isFamilyDevice: Boolean,
    ) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()

        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }

        dataJson["imei"] = imei
        dataJson["type"] = "deviceMeasuringFrequency"

        // Only the upBO key appears in configs, so each of these setters sends a single
        // measurement type per command.
        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "deviceMeasuringFrequency",
            "imei" to imei,
            "configs" to hashMapOf<String, Any>(
                "upBO" to hashMapOf(
                    "frequency" to 5,
                    "interval" to (intervalSec / 60).toString()
                )
            ),
            "timestamp" to dataJson["timestamp"]!!
        )

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()

    }


    /**
     * Same as setBloodOxygenInterval, but under upBodyTemperature, with the same fixed frequency
     * of 5 and the same minute conversion.
     */
    suspend fun setBodyTemperatureInterval(
        intervalSec: Int,
        isFamilyDevice: Boolean,
    ) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()

        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }

        dataJson["imei"] = imei
        dataJson["type"] = "deviceMeasuringFrequency"

        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "deviceMeasuringFrequency",
            "imei" to imei,
            "configs" to hashMapOf<String, Any>(
                "upBodyTemperature" to hashMapOf(
                    "frequency" to 5,
                    "interval" to (intervalSec / 60).toString()
                )
            ),
            "timestamp" to dataJson["timestamp"]!!
        )


        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()

    }


    /**
     * Sets upStep with only a converted minute interval and no frequency, like setUploadInterval
     * and setHeartRateInterval.
     */
    suspend fun setStepInterval(
        intervalSec: Int,
        isFamilyDevice: Boolean,
    ) {
        if (DeviceSettingsCache.getDeviceImeiFifth().isNullOrEmpty()) return

        val dataJson = createBaseCommandMap()

        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getN126SettingsCopy()?.imei ?: return
        } else {
            DeviceSettingsCache.getDeviceImeiFifth() ?: return
        }

        dataJson["imei"] = imei
        dataJson["type"] = "deviceMeasuringFrequency"

        dataJson["data"] = hashMapOf<String, Any>(
            "type" to "deviceMeasuringFrequency",
            "imei" to imei,
            "configs" to hashMapOf<String, Any>(
                "upStep" to hashMapOf("interval" to (intervalSec / 60).toString())
            ),
            "timestamp" to dataJson["timestamp"]!!
        )

        val imeiMap = hashMapOf(
            "imei" to dataJson["imei"],
            "dataJson" to dataJson
        )

        val request = postRequest(
            "/device/send/command",
            imeiMap,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        request.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()

    }

}
