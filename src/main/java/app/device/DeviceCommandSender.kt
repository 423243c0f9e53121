/*
 * Binds, unbinds and queries a device through a backend over HTTP, and sends it control commands,
 * then updates local caches and posts status codes to BaseService observers. Each send helper
 * builds an operation map and passes it to sendCommand. sendCommand adds the target IMEI, wraps
 * the map in a request envelope with the selected family id, posts it and then waits before
 * returning. Binding calls matchDevice first and replaces cached device data only when that
 * returns true. fetchAlertAndAtSettings combines one config response and one live device-info
 * response into a single result.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package app.device

import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.gson
import app.util4.md5
import com.zenvolix.xintai.entity.AlertAndAtDeviceSetting
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.AtSeriesDeviceSettings
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getDeviceInfoRequest
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

object DeviceCommandSender {
    /**
     * Returns false without touching any cache when matchDevice rejects the device, for example
     * when it has no deviceDuid or no user is logged in.
     */
    suspend fun bindDeviceIfValid(deviceInfo: PlatformSupportDevice): Boolean {
        val isBindSuccess = matchDevice(deviceInfo)

        if (!isBindSuccess) {
            return false
        }

        storeDeviceInfo(deviceInfo)
        // Status 139 is posted only after the caches hold the new device, so an observer that
        // reacts to it reads the new device.
        BaseService.connectionStatus.postValue(139)
        return true
    }

    suspend fun unbindDevice() {
        // The IMEI must be read before clearAllCaches runs; if the two calls were swapped, the
        // unbind request would get the value left after clearing.
        DeviceSettingsCache.unbindDeviceRemote(imei = DeviceSettingsCache.getDeviceImei2())
        DeviceSettingsCache.clearAllCaches()
        BaseService.connectionStatus.postValue(201)
    }

    /**
     * Both requests use the network first and read the cache only if the network request fails.
     */
    suspend fun fetchAlertAndAtSettings(): AlertAndAtDeviceSetting {
        val queryResult = getRequest(
            "/user/config/query",
            hashMapOf("uid" to UserSession.getUser()?.uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType))
            .await()

        // The same JSON string is parsed twice, and each target type takes only the fields it
        // declares.
        val atSettings = gson.fromJson(queryResult, AtSeriesDeviceSettings::class.java)
        val alertSettings = gson.fromJson(queryResult, AlertConfig::class.java)

        // Live values from this second request overwrite whatever the config response put into the
        // matching AT fields.
        val deviceInfoResult = getDeviceInfoRequest(UserSession.getUser()?.uid, DeviceSettingsCache.getDeviceImei2()).await()
        atSettings.electric = deviceInfoResult.electric
        // Missing coordinates become -1.0, so lat and lon are never left null.
        atSettings.lat = deviceInfoResult.lat ?: -1.0
        atSettings.lon = deviceInfoResult.lon ?: -1.0
        atSettings.imei = deviceInfoResult.imei
        atSettings.phl = deviceInfoResult.phl
        atSettings.sos = deviceInfoResult.sos
        atSettings.updateTime = deviceInfoResult.updateTime

        DeviceSettingsCache.setAtSettings(atSettings)
        // The battery value is also published, so observers do not need to read the cache.
        BaseService.dataStatus.postValue(deviceInfoResult.electric)

        return AlertAndAtDeviceSetting(alertSettings, atSettings)
    }

    suspend fun sendSlcCommand(isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "SLC")
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendStsType2Command(isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "STS", "TY" to "2")
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendStsType1Command(isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "STS", "TY" to "1")
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendStsType3Command(isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "STS", "TY" to "3")
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendStsType5Command(isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "STS", "TY" to "5")
        sendCommand(isFamilyDevice, data)
    }

    /**
     * The caller's map is changed in place, because an "imei" entry is added to it before it is
     * nested under "dataJson".
     */
    suspend fun sendCommand(isFamilyDevice: Boolean, data: HashMap<String, Any>) {
        val isAtDevice = isFamilyDevice
        // Family devices take the IMEI from the cached AT settings, and other devices take it from
        // the bound device. When neither is present, an empty string is sent.
        val deviceImei = if (isAtDevice) DeviceSettingsCache.getAtSettingsCopy()?.imei else DeviceSettingsCache.getDeviceImei2()
        val imei = deviceImei ?: ""
        data["imei"] = imei

        val params = hashMapOf(
            "factory" to "AT",
            "uid" to UserSession.getSelectedFamilyId2(),
            "imei" to imei,
            "dataJson" to data
        )

        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyDataParser<Any>(typeOf<Any>().javaType))
            .await()

        // Returns only 1.2 s after the response, so awaiting several commands in a row spaces them
        // at least that far apart.
        delay(1200L)
    }

    suspend fun sendRstCommand(isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "RST")
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendShutdownMode2Command(isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "SHUT", "RH" to 2)
        sendCommand(isFamilyDevice, data)
    }

    /**
     * Clearing first makes sure no settings from a previously bound device remain next to the new
     * one.
     */
    fun storeDeviceInfo(deviceInfo: PlatformSupportDevice) {
        DeviceSettingsCache.clearAllCaches()
        DeviceSettingsCache.setDevice(deviceInfo)
    }

    /**
     * Each contact map is sent as given, nested under "contactList" in the command payload.
     */
    suspend fun sendContactList(isFamilyDevice: Boolean, contactList: List<HashMap<String, String>>) {
        val data = hashMapOf<String, Any>(
            "operation" to "SPH",
            "contactList" to contactList
        )
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendSosList(isFamilyDevice: Boolean, sosList: List<String>) {
        val data = hashMapOf<String, Any>(
            "operation" to "SSOS",
            "sosList" to sosList
        )
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendBpsInterval(actualSec: Int, isFamilyDevice: Boolean) {
        // Seconds are turned into minutes by integer division, so 90 becomes 1 and any value below
        // 60 becomes 0. The same applies to the HR, SPO and HT helpers below.
        val data = hashMapOf<String, Any>("operation" to "SSH", "BPS" to actualSec / 60)
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendHrInterval(actualSec: Int, isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "SSH", "HR" to actualSec / 60)
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendSpoInterval(actualSec: Int, isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "SSH", "SPO" to actualSec / 60)
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendHtInterval(actualSec: Int, isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "SSH", "HT" to actualSec / 60)
        sendCommand(isFamilyDevice, data)
    }

    suspend fun sendShutdownMode1Command(isFamilyDevice: Boolean) {
        val data = hashMapOf<String, Any>("operation" to "SHUT", "RH" to 1)
        sendCommand(isFamilyDevice, data)
    }

    /**
     * Returns false without sending a request when deviceDuid is null or empty, or when there is
     * no user. Otherwise it returns true once the match request has been awaited.
     */
    suspend fun matchDevice(device: PlatformSupportDevice): Boolean = coroutineScope {
        val deviceDuid = device.deviceDuid
        if (deviceDuid.isNullOrEmpty()) {
            return@coroutineScope false
        }
        val user = UserSession.getUser() ?: return@coroutineScope false

        // The alias uses deviceAlias when it is set and falls back to alias otherwise.
        val params = hashMapOf<String, Any?>(
            "protocolMode" to device.protocolMode,
            "alias" to (device.deviceAlias ?: device.alias),
            "product" to device.product,
            "type" to device.type,
            "country" to HttpKit.getCurrentCountry(),
            "lang" to HttpKit.getCurrentLanguage(),
            "name" to device.name,
            "imei" to device.imei,
            "deviceDuid" to device.deviceDuid,
            "uid" to user.uid,
            "uuid" to device.imei?.md5(),
            "serverFlag" to 2
        )

        postRequest("/user/device/match", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()

        return@coroutineScope true
    }
}
