/*
 * Talks to the platform backend for the current device and keeps DeviceSettingsCache in step with
 * it. Binding first registers the device with the backend, then resets the cache and stores the
 * device, and then posts a connection status. Syncing runs a cache sync, clears the cache and
 * posts another status. fetchAlertSettings merges the user's config with live device readings into
 * cached M3 settings. The remaining methods push measurement or location intervals to the device
 * as commands, addressed by an IMEI taken either from cached M3 settings or from the cached
 * device.
 */
package app.device.settings

import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.getGson
import app.util4.md5
import com.zenvolix.xintai.entity.AlertAndM3DeviceSetting
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.M3SeriesDeviceSettings
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import kotlinx.coroutines.coroutineScope
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
object DeviceSettingsRepository {

    /**
     * Exposed to Java callers as a plain static field through JvmField. The backing list is
     * mutable but typed as a read-only List, and getIntervalOptions returns this same instance.
     */
    @JvmField
    val intervalOptions: List<Int> = mutableListOf(10, 20, 30, 60, 120)

    /**
     * Backend → cache → notify.
     */
    internal suspend fun bindDeviceAndNotify(deviceInfo: PlatformSupportDevice): Boolean {
        // The backend match comes first, so a device with no DUID, a missing user or a request
        // whose await throws leaves the cache untouched and posts no status.
        if (! matchDevice(deviceInfo)) return false
        refreshDevice(deviceInfo)
        BaseService.connectionStatus.postValue(139)
        return true
    }

    private suspend fun matchDevice(deviceInfo: PlatformSupportDevice) = coroutineScope {
        // A null or empty DUID short-circuits to false before any network call.
        if (deviceInfo.deviceDuid.isNullOrEmpty()) return@coroutineScope false
        val user = UserSession.getUser() ?: return@coroutineScope false
        // uuid is the MD5 of the IMEI, or null when the IMEI is null; alias prefers deviceAlias
        // and falls back to alias.
        val params = hashMapOf(
            "protocolMode" to deviceInfo.protocolMode,
            "alias" to (deviceInfo.deviceAlias ?: deviceInfo.alias),
            "product" to deviceInfo.product,
            "type" to deviceInfo.type,
            "country" to HttpKit.currentCountry,
            "lang" to HttpKit.currentLanguage,
            "name" to deviceInfo.name,
            "imei" to deviceInfo.imei,
            "deviceDuid" to deviceInfo.deviceDuid,
            "uid" to user.uid,
            "uuid" to (deviceInfo.imei?.md5()),
            "serverFlag" to 2,
        )
        postRequest(
            "/user/device/match",
            params,
            enableEncrypt = true,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        // The parsed response is discarded, so any outcome in which await returns without throwing
        // counts as a match.
        true
    }

    /**
     * Triggers a platform sync and clears local settings caches.
     */
    internal suspend fun syncDevice() {
        // The IMEI argument is evaluated before clearAllCaches runs on the next line, so the sync
        // is given the IMEI of the device bound before clearing.
        DeviceSettingsCache.syncSettings(imei = DeviceSettingsCache.getDeviceImei())
        DeviceSettingsCache.clearAllCaches()
        BaseService.connectionStatus.postValue(201)
    }

    /**
     * Loads alert + M3 settings from platform and merges into cache.
     */
    internal suspend fun fetchAlertSettings(): AlertAndM3DeviceSetting {
        val user = UserSession.getUser()
        val configInfo = getRequest(
            "/user/config/query",
            hashMapOf("uid" to user?.uid),
            enableEncrypt = true,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
        // The same config JSON string is parsed twice, once into M3 settings and once into the
        // alert config, so both types read their fields from one payload.
        val m3Settings = getGson().fromJson(configInfo, M3SeriesDeviceSettings::class.java)
        val alertSetting = getGson().fromJson(configInfo, AlertConfig::class.java)
        val currentUser = UserSession.getUser()
        // Device readings are fetched separately, keyed by the user's uid and
        // getDeviceImeiEleventh, and they overwrite the matching fields of the parsed settings.
        val deviceInfo = getDeviceInfoRequest(
            currentUser?.uid,
            DeviceSettingsCache.getDeviceImeiEleventh()
        ).await()
        m3Settings.electric = deviceInfo.electric
        // Missing coordinates become -1.0, so the cached settings hold a number rather than null
        // for lat and lon.
        m3Settings.lat = deviceInfo.lat ?: -1.0
        m3Settings.lon = deviceInfo.lon ?: -1.0
        m3Settings.imei = deviceInfo.imei
        m3Settings.phl = deviceInfo.phl
        m3Settings.sos = deviceInfo.sos
        m3Settings.updateTime = deviceInfo.updateTime
        // The cache is updated before the electric value is posted, so dataStatus observers that
        // read the cache see the merged settings.
        DeviceSettingsCache.setM3Settings(m3Settings)
        BaseService.dataStatus.postValue(deviceInfo.electric)
        return AlertAndM3DeviceSetting(alertSetting, m3Settings)
    }

    private fun refreshDevice(deviceInfo: PlatformSupportDevice) {
        DeviceSettingsCache.clearAllCaches()
        DeviceSettingsCache.setDevice(deviceInfo)
    }

    private suspend fun sendDeviceCommand(
        isFamilyDevice: Boolean,
        type: String,
        setConfigParams: (params: HashMap<String, Any>) -> Unit
    ) {
        // Family devices are addressed by the IMEI in the cached M3 settings, and other devices by
        // the cached device IMEI. Either value may be null and is then sent as null.
        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getM3SettingsCopy()?.imei
        } else {
            DeviceSettingsCache.getDeviceImei()
        }
        // One timestamp is shared by the envelope and the inner data block.
        val timestamp = System.currentTimeMillis()
        // Worked example: setHeartRateInterval(false, 30) produces data.configs = {upHeartRate:
        // {interval: 30}}, with type deviceMeasuringFrequency in both the envelope and data.
        val dataJson = hashMapOf<String, Any?>(
            "type" to type,
            "ident" to 762250,
            "ref" to "s:down",
            "imei" to imei,
            "timestamp" to timestamp,
            "data" to hashMapOf<String, Any?>(
                "type" to type,
                "imei" to imei,
                "configs" to hashMapOf<String, Any>().apply { setConfigParams(this) },
                "timestamp" to timestamp,
            )
        )
        // uid carries the selected family id rather than the user uid. The Boolean result is
        // awaited but discarded.
        postRequest(
            "/device/send/command",
            hashMapOf(
                "imei" to imei,
                "dataJson" to dataJson,
                "uid" to UserSession.getSelectedFamilyId2(),
            ),
            enableEncrypt = false,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
    }

    /**
     * Builds the same envelope as sendDeviceCommand, but intervalTime sits directly in data
     * instead of inside a configs map.
     */
    internal suspend fun sendLocationInterval(isFamilyDevice: Boolean, interval: Int) {
        val imei = if (isFamilyDevice) {
            DeviceSettingsCache.getM3SettingsCopy()?.imei
        } else {
            DeviceSettingsCache.getDeviceImei()
        }
        val timestamp = System.currentTimeMillis()
        val dataJson = hashMapOf<String, Any?>(
            "type" to "locationInterval",
            "ident" to 762250,
            "ref" to "s:down",
            "imei" to imei,
            "timestamp" to timestamp,
            "data" to hashMapOf<String, Any?>(
                "type" to "locationInterval",
                "imei" to imei,
                "intervalTime" to interval,
                "timestamp" to timestamp,
            )
        )
        postRequest(
            "/device/send/command",
            hashMapOf(
                "imei" to imei,
                "uid" to UserSession.getSelectedFamilyId2(),
                "dataJson" to dataJson,
            ),
            enableEncrypt = false,
            enableCache = false,
            cacheMode = CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<Boolean>(typeOf<Boolean>().javaType)).await()
    }

    fun getIntervalOptions(): List<Int> = intervalOptions

    /**
     * Each setter sends a single config key, so changing several intervals takes one request per
     * measurement.
     */
    suspend fun setHeartRateInterval(isFamilyDevice: Boolean, interval: Int) {
        sendDeviceCommand(
            isFamilyDevice,
            "deviceMeasuringFrequency"
        ) { params ->
            params["upHeartRate"] = hashMapOf("interval" to interval)
        }
    }

    suspend fun setBloodOxygenInterval(isFamilyDevice: Boolean, interval: Int) {
        sendDeviceCommand(
            isFamilyDevice,
            "deviceMeasuringFrequency"
        ) { params ->
            params["upBO"] = hashMapOf("interval" to interval)
        }
    }

    suspend fun setBodyTempInterval(isFamilyDevice: Boolean, interval: Int) {
        sendDeviceCommand(
            isFamilyDevice,
            "deviceMeasuringFrequency"
        ) { params ->
            params["upBodyTemperature"] = hashMapOf("interval" to interval)
        }
    }
}
