/*
 * Sends device operations by posting to server endpoints; each command is an array of "0x.."
 * hex-byte strings that sendCommand posts together with an IMEI and a user id, and every wrapper
 * below funnels into it. Binding runs matchDeviceOnServer, then storeDevice, then posts a
 * connection status on BaseService.connectionStatus, while unbinding resets and clears the same
 * DeviceSettingsCache. fetchAlertSettings merges the user's stored config with live device info
 * and caches the merged settings. The IMEI and user id are read from DeviceSettingsCache and
 * UserSession when each call runs, not captured earlier.
 */
@file:OptIn(ExperimentalStdlibApi::class)

package device.command

import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.util4.AppLogger
import util.gson
import util.md5
import com.zenvolix.xintai.entity.AlertAndIW36DeviceSetting
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.IW36SeriesDeviceSettings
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
    @JvmField
    val commandPairs = arrayOf(
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        2 to 0,
        1 to 0,
        4 to 0,
        4 to 0,
        2 to 0,
    )

    /**
     * The device is stored and the status posted only after the server match succeeds. A false
     * result means the device had no duid or no user was signed in, and nothing is cached.
     */
    suspend fun saveDeviceIfMatched(deviceInfo: PlatformSupportDevice): Boolean {
        if (matchDeviceOnServer(deviceInfo)) {
            storeDevice(deviceInfo)
            BaseService.connectionStatus.postValue(0x8B)
            return true
        }
        return false
    }

    suspend fun unbindDevice() {
        // The IMEI must be read before clearAllCaches runs, because the reset needs the IMEI that
        // clearing would discard.
        DeviceSettingsCache.resetDevice(imei = DeviceSettingsCache.getDeviceImei())
        DeviceSettingsCache.clearAllCaches()
        BaseService.connectionStatus.postValue(0xC9)
    }

    suspend fun fetchAlertSettings(): AlertAndIW36DeviceSetting {
        // Reads the config as a raw JSON string so that the same text can be parsed into two
        // separate entity types below.
        val data = getRequest(
            "/user/config/query",
            hashMapOf("uid" to UserSession.user?.uid),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()

        val setting = gson.fromJson(data, IW36SeriesDeviceSettings::class.java)
        val alert = gson.fromJson(data, AlertConfig::class.java)
        val deviceSetting =
            getDeviceInfoRequest(UserSession.user?.uid, DeviceSettingsCache.getDeviceImei())
                .await()

        // Live device fields overwrite the stored config. A missing lat or lon becomes -1.0, so
        // readers get a number rather than null.
        with(setting) {
            electric =  deviceSetting.electric
            lat = deviceSetting.lat ?: -1.0
            lon = deviceSetting.lon ?: -1.0
            imei = deviceSetting.imei
            phl = deviceSetting.phl
            sos = deviceSetting.sos
            updateTime = deviceSetting.updateTime
        }
        // The cache gets the merged object, so it already carries the live battery, position and
        // IMEI.
        DeviceSettingsCache.iw36Settings = setting
        BaseService.dataStatus.postValue(deviceSetting.electric)

        return AlertAndIW36DeviceSetting(alert, setting)
    }

    /**
     * The sendCommandXX_YY wrappers each send a fixed parameter array named by its first two
     * bytes, and each is subject to the delay in sendCommand.
     */
    suspend fun sendCommand05_04(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x05", "0x04"))
    }

    suspend fun sendCommand(isFamilyDevice: Boolean, params: Array<String>) {
        // Family devices take their IMEI from the copied IW36 settings, others from the bound
        // device. If the copy is null, the request carries a null IMEI.
        val imei =
            if (isFamilyDevice) DeviceSettingsCache.iw36SettingsCopy?.imei else DeviceSettingsCache.getDeviceImei()
        postRequest(
            "/device/send/command",
            hashMapOf("factory" to "IW36", "imei" to imei, "uid" to UserSession.selectedFamilyId2, "params" to params),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<Any>(typeOf<Any>().javaType)).await()
        // Runs only after the request returns, so back-to-back sendCommand calls are spaced at
        // least 1.2 s apart. If the request throws, the delay is skipped.
        delay(1200)
    }

    suspend fun sendCommand05_08(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x05", "0x08"))
    }

    suspend fun sendCommand05_00(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x05", "0x00"))
    }

    fun storeDevice(deviceInfo: PlatformSupportDevice) {
        // The caches are cleared first so that the new device is not wiped by the clear.
        DeviceSettingsCache.clearAllCaches()
        DeviceSettingsCache.device = deviceInfo
    }

    suspend fun sendAlarmMessage(voice: Boolean, content: String) {
        val cmd = arrayOf("0x40")

        // Converts epoch seconds to eight hex digits and splits them into four big-endian bytes;
        // for example, 0x12345678 gives 0x12, 0x34, 0x56, 0x78.
        val utcTime = "%08X".format((System.currentTimeMillis() / 1000).toInt()).chunked(2) { "0x${it[0]}${it[1]}" }
        val cmdB = arrayOf("0x35","0x38","0x31","0x34")
        val cmdC0= if (voice) "0x01" else "0x00"
        val cmdC1= "0x01"
        val header = "预警消息".toByteArray()
        // This block is a one-byte length followed by the header's UTF-8 bytes. Negative Byte
        // values format as their unsigned two-digit hex.
        val cmdD = arrayOf("0x%02X".format(header.size)) + header.map { "0x%02X".format(it) }

        val bytes = content.toByteArray()
        // Gives a two-byte big-endian length; for example, content "AB" has length 0002, which
        // becomes 0x00, 0x02 followed by 0x41, 0x42.
        val len = "%04X".format(bytes.size).chunked(2).map { "0x${it[0]}${it[1]}" }.toTypedArray()
        val cmdenc = bytes.map { "0x%02X".format(it) }
        // The length-plus-content block goes into the command twice, one copy after the other.
        val (cmdF, cmdf) = len + cmdenc to len + cmdenc
        val command = cmd + utcTime + cmdB + cmdC0 + cmdC1 + cmdD + cmdF + cmdf

        AppLogger.log(this::class.java.simpleName, command.toList().toString())
        sendCommand(false, command)
    }

    suspend fun sendAlarmList(isFamilyDevice: Boolean, count: Int, alarmList: Array<String>) {
        // Two hex digits cover counts from 0 to 255. The count is passed separately and is not
        // taken from the array size.
        val cmdCount = "0x%02X".format(count)
        val command = arrayOf("0x26", cmdCount) + alarmList
        sendCommand(isFamilyDevice, command)
    }

    suspend fun sendContactList(isFamilyDevice: Boolean, count: Int, contactList: Array<String>) {
        val cmdCount = "0x%02X".format(count)
        val command = arrayOf("0x30", cmdCount) + contactList
        sendCommand(isFamilyDevice, command)
    }

    suspend fun sendCommand05_0E(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x05", "0x0E"))
    }

    suspend fun sendCommand05_10(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x05", "0x10"))
    }

    /**
     * Differs from sendCommand06_02 only in its second byte.
     */
    suspend fun sendCommand06_03(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x06", "0x03", "0x00", "0x64", "0x00", "0x78"))
    }

    suspend fun sendCommand05_02(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x05", "0x02"))
    }

    suspend fun sendCommand06_02(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x06", "0x02", "0x00", "0x64", "0x00", "0x78"))
    }

    suspend fun sendCommand05_03(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x05", "0x03"))
    }

    suspend fun sendCommand05_01(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x05", "0x01"))
    }

    suspend fun sendCommand05_0D(isFamilyDevice: Boolean) {
        sendCommand(isFamilyDevice, arrayOf("0x05", "0x0D"))
    }

    suspend fun matchDeviceOnServer(deviceInfo: PlatformSupportDevice): Boolean = coroutineScope {
        val deviceDuid = deviceInfo.deviceDuid
        // Returns false without any network call when the duid is missing or no user is signed in.
        if (deviceDuid.isNullOrEmpty()) return@coroutineScope false

        val user = UserSession.user ?: return@coroutineScope false
        val map = HashMap<String, Any?>()
        map["protocolMode"] = deviceInfo.protocolMode
        // deviceAlias wins, and alias is used only when deviceAlias is null.
        map["alias"] = deviceInfo.deviceAlias ?: deviceInfo.alias
        map["product"] = deviceInfo.product
        map["type"] = deviceInfo.type
        map["country"] = HttpKit.currentCountry
        map["lang"] = HttpKit.currentLanguage
        map["name"] = deviceInfo.name
        map["imei"] = deviceInfo.imei
        map["deviceDuid"] = deviceInfo.deviceDuid
        map["uid"] = user.uid
        map["uuid"] = deviceInfo.imei?.md5()
        map["serverFlag"] = 2
        postRequest(
            "/user/device/match",
            map,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        // true is reached only when the awaited request finishes; a failed request throws out of
        // this call instead of returning false.
        true
    }
}
