/*
 * Reads, binds, clears and sends commands to one device series through the app's HTTP helpers,
 * keeping the result in DeviceSettingsCache. fetchDeviceSettings merges the config query with live
 * device info and stores the merged settings in that cache. The command methods later read the
 * device imei back from the same cache. bindDevice runs matchDeviceOnServer and then saveDevice,
 * which empties the caches before storing the new device. Every command posts to the same endpoint
 * with factory "S6" and a cmd name, and the opt-in allows typeOf().javaType when building the
 * response parsers.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.device4

import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.gson
import app.util4.md5
import com.zenvolix.xintai.entity.AlertAndS6DeviceSetting
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.S6SeriesDeviceSettings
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

/**
 * Singleton holding no state of its own; every method reads or writes UserSession,
 * DeviceSettingsCache or BaseService.
 */
object DeviceRepository {
    /** The accessor form the series' screens use (`DeviceRepository.instance.x`). */
    val instance get() = this


    /**
     * 获取设备所有状态 (警报设置, S6设置)
     */
    suspend fun fetchDeviceSettings(): AlertAndS6DeviceSetting {
        // The cache mode asks the network first and falls back to a cached response when the
        // request fails, so stale settings can come back offline.
        val setting = getRequest(
            "/user/config/query",
            hashMapOf("uid" to UserSession.user?.uid),
            true, false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
            .toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType))
            .await()
        // The same JSON string is parsed twice, and each type keeps only the fields it declares,
        // since Gson skips unknown keys.
        val s6SeriesDeviceSettings = gson.fromJson(setting, S6SeriesDeviceSettings::class.java)
        val alertConfig = gson.fromJson(setting, AlertConfig::class.java)

        // The second request needs the imei already in DeviceSettingsCache, so a device must have
        // been saved before this call gives a useful result.
        val logicInfo =
            getDeviceInfoRequest(UserSession.user?.uid, DeviceSettingsCache.deviceImeiSixth)
                .await()
        s6SeriesDeviceSettings.electric = logicInfo.electric
        // Missing coordinates become -1.0, so readers must treat -1.0 as "no location" rather than
        // a real position.
        s6SeriesDeviceSettings.lat = logicInfo.lat ?: -1.0
        s6SeriesDeviceSettings.lon = logicInfo.lon ?: -1.0
        s6SeriesDeviceSettings.imei = DeviceSettingsCache.deviceImeiSixth
        // Stored before returning so later command methods that read s6SettingsCopy see this fresh
        // copy.
        DeviceSettingsCache.setS6Settings(s6SeriesDeviceSettings)

        // Pushes the battery value to observers of BaseService.dataStatus in addition to returning
        // it.
        BaseService.dataStatus.postValue(logicInfo.electric)
        return AlertAndS6DeviceSetting(alertConfig, s6SeriesDeviceSettings)
    }


    /**
     * 在服务器上匹配设备, 成功后保存设备
     */
    suspend fun bindDevice(deviceInfo: PlatformSupportDevice): Boolean {
        // The device is saved locally only after the server request finishes without throwing.
        val matched = matchDeviceOnServer(deviceInfo)
        if (matched) {
            saveDevice(deviceInfo)
            // Observers of connectionStatus receive this code only on a successful match.
            BaseService.connectionStatus.postValue(139)
        }
        return matched
    }

    suspend fun matchDeviceOnServer(deviceInfo: PlatformSupportDevice): Boolean = coroutineScope {
        val deviceDuid = deviceInfo.deviceDuid
        if (deviceDuid.isNullOrEmpty()) {
            // Returns false without any network call when the device has no duid or no user is
            // logged in.
            return@coroutineScope false
        }
        val user = UserSession.user ?: return@coroutineScope false

        // 提交匹配请求到服务器
        postRequest(
            "/user/device/match",
            hashMapOf<String, Any?>(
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
                "serverFlag" to 2
            ), true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        // Any completed request counts as a match. A failed request shows up as whatever the await
        // throws, not as false.
        true
    }

    /**
     * 保存设备
     */
    fun saveDevice(deviceInfo: PlatformSupportDevice) {
        // 在保存新设备前清理旧数据
        DeviceSettingsCache.clearAllCaches()
        // 保存设备
        DeviceSettingsCache.setDevice(deviceInfo)
    }

    /**
     * 清除设备数据
     */
    suspend fun clearDeviceData() {
        // The imei argument is read before clearAllCaches runs in the next step, so the settings
        // for the current device are deleted first.
        DeviceSettingsCache.deleteDeviceSettings(deviceImei = DeviceSettingsCache.deviceImeiSixth)
        DeviceSettingsCache.clearAllCaches()
        // Status code posted to connectionStatus observers after the local data is gone.
        BaseService.connectionStatus.postValue(201)
    }

    /**
     * 发送定位请求指令
     */
    suspend fun requestLocation(isFamilyDevice:Boolean) {
        // uid here is the selected family id rather than the logged-in user's uid. isFamilyDevice
        // takes the imei from the cached settings copy instead of the bound device, and that imei
        // can be null if nothing is cached.
        postRequest("/device/send/command",
            hashMapOf<String,Any?>(
                "factory" to "S6",
                "uid" to UserSession.getSelectedFamilyId2(),
                "imei" to (if (isFamilyDevice) DeviceSettingsCache.s6SettingsCopy?.imei else DeviceSettingsCache.deviceImeiSixth),
                "cmd" to "LOCATION_INFO_GET",
                "params" to arrayOf<String>()
            ), true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Sends the contact list as the command params unchanged, one string per button.
     */
    suspend fun setContactButtons(isFamilyDevice:Boolean,contacts:List<String>) {
        postRequest("/device/send/command",
            hashMapOf<String,Any?>(
                "factory" to "S6",
                "uid" to UserSession.getSelectedFamilyId2(),
                "imei" to (if (isFamilyDevice) DeviceSettingsCache.s6SettingsCopy?.imei else DeviceSettingsCache.deviceImeiSixth),
                "cmd" to "SET_NORMAL_BUTTON",
                "params" to contacts
            ), true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * The interval travels as a single string, so 60 is sent as params ["60"].
     */
    suspend fun setLocationFrequency(isFamilyDevice: Boolean,location:Int) {
        postRequest("/device/send/command",
            hashMapOf<String,Any?>(
                "factory" to "S6",
                "uid" to UserSession.getSelectedFamilyId2(),
                "imei" to (if (isFamilyDevice) DeviceSettingsCache.s6SettingsCopy?.imei else DeviceSettingsCache.deviceImeiSixth),
                "cmd" to "FREQUENCY_LOCATION_SET",
                "params" to arrayOf(location.toString())
            ), true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * Each alarm string becomes one array element in params, in list order.
     */
    suspend fun setClock(isFamilyDevice: Boolean,alarms:List<String>) {
        postRequest("/device/send/command",
            hashMapOf<String,Any?>(
                "factory" to "S6",
                "uid" to UserSession.getSelectedFamilyId2(),
                "imei" to (if (isFamilyDevice) DeviceSettingsCache.s6SettingsCopy?.imei else DeviceSettingsCache.deviceImeiSixth),
                "cmd" to "SET_CLOCK",
                "params" to alarms.toTypedArray()
            ), true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }
}
