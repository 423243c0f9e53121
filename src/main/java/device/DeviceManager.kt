/*
 * Sends this app's device requests to the server and keeps the local device cache in step with
 * them. bindDevice first runs matchDevice's pairing post, then replaces the cached device through
 * saveDevice and posts a status code; resetDevice unbinds the cached device and wipes the cache.
 * loadDeviceSettings merges the user's config JSON with the device's battery and position into
 * settings stored in DeviceSettingsCache, and those cached settings supply the imei the command
 * methods use when isFamilyDevice is true. Each command method posts the same map shape to
 * /device/send/command, differing only in the command name and its string parameters. The object
 * keeps no state of its own: shared state lives in DeviceSettingsCache, UserSession and
 * BaseService's status values.
 */
package device

import app.session2.DeviceSettingsCache
import app.session2.UserSession
import util.gson
import util.md5
import com.zenvolix.xintai.entity.AlertAndTwDeviceSetting
import com.zenvolix.xintai.entity.AlertConfig
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.TwSeriesDeviceSettings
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
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode

@OptIn(ExperimentalStdlibApi::class)
object DeviceManager {
    /** The accessor form the series' screens use (`DeviceManager.instance.x`). */
    val instance get() = this


    /** 配对手表 */
    suspend fun matchDevice(deviceInfo: PlatformSupportDevice): Boolean = coroutineScope {
        // A null or empty deviceDuid returns false before any user lookup or request, and a
        // missing logged-in user also returns false, so bindDevice never saves a device in either
        // case.
        if (deviceInfo.deviceDuid.isNullOrEmpty()) return@coroutineScope false
        val userInfo = UserSession.instance.user ?: return@coroutineScope false
        val params = HashMap<String, Any?>()
        params["protocolMode"] = deviceInfo.protocolMode
        // Falls back to alias only when deviceAlias is null; an empty deviceAlias is sent as it
        // is.
        params["alias"] = deviceInfo.deviceAlias ?: deviceInfo.alias
        params["product"] = deviceInfo.product
        params["type"] = deviceInfo.type
        params["country"] = HttpKit.getCurrentCountry()
        params["lang"] = HttpKit.getCurrentLanguage()
        params["name"] = deviceInfo.name
        params["imei"] = deviceInfo.imei
        params["deviceDuid"] = deviceInfo.deviceDuid
        params["uid"] = userInfo.uid
        // The safe call leaves uuid null when imei is null, so the request then carries a null
        // uuid next to a null imei.
        val uuid = deviceInfo.imei?.md5()
        params["uuid"] = uuid
        params["serverFlag"] = 2
        // Every request in this object passes the same flags and
        // CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE.
        postRequest("/user/device/match", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
        // True is reached only once await returns; the response body is parsed as Any and never
        // inspected.
        true
    }

    /** 绑定手表 */
    suspend fun bindDevice(deviceInfo: PlatformSupportDevice): Boolean {
        // Pairing must succeed before anything is written locally, so a false here leaves the
        // current cached device untouched.
        val macthResult = matchDevice(deviceInfo)
        if (!macthResult) {
            return false
        }
        // Saving clears every cache first, so settings of a previously bound device do not survive
        // the new binding.
        saveDevice(deviceInfo)
        // Posted only after the device is stored, so observers of connectionStatus can already
        // read the new device from the cache.
        BaseService.connectionStatus.postValue(139)
        return true
    }

    /** 解绑手表*/
    suspend fun resetDevice() {
        // The imei argument is read before clearAllCaches runs, so it names the device cached at
        // call time.
        DeviceSettingsCache.instance.unbindDevice(
            imei = DeviceSettingsCache.instance.deviceImeiEighth
        )
        DeviceSettingsCache.instance.clearAllCaches()
        // Posted last, after the caches are empty.
        BaseService.connectionStatus.postValue(
            201
        )

    }

    /**
     * 获取手表配置
     */
    suspend fun loadDeviceSettings(): AlertAndTwDeviceSetting {
        val params = HashMap<String, Any?>()
        // With no logged-in user the uid is null and is still sent.
        params["uid"] = UserSession.instance.user?.uid
        // The data part of the response is taken as a raw JSON string, which both parses below
        // reuse.
        val json = getRequest(
            "/user/config/query",
            params,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        ).toAwait(ResultBodyDataParser<String>(typeOf<String>().javaType)).await()
        // The same JSON string is deserialized twice, once per type; Gson fills each type only
        // with the fields it declares and ignores the rest.
        val twDeviceSettings = gson.fromJson<TwSeriesDeviceSettings>(
            json,
            TwSeriesDeviceSettings::class.java
        )
        val alertConfig = gson.fromJson<AlertConfig>(
            json,
            AlertConfig::class.java
        )
        //获取设备的电量和位置
        val userInfo = UserSession.instance.user
        // Queried by the cached deviceImeiEighth rather than by any field of the config just
        // loaded.
        val response =
            getDeviceInfoRequest(
                userInfo?.uid,
                DeviceSettingsCache.instance.deviceImeiEighth
            ).await()
        twDeviceSettings.electric = response.electric
        // A missing coordinate becomes -1.0, while a real 0.0 is kept; for example lat null and
        // lon 0.0 give lat -1.0 and lon 0.0.
        twDeviceSettings.lat = response.lat ?: -1.0
        twDeviceSettings.lon = response.lon ?: -1.0
        // Set before caching so the stored copy carries the imei that the command methods read
        // through getTwSettingsCopy when isFamilyDevice is true.
        twDeviceSettings.imei  = DeviceSettingsCache.instance.deviceImeiEighth
        // Battery, position and imei are merged in before this store, so the cache never holds the
        // bare config.
        DeviceSettingsCache.instance.setTwSettings(twDeviceSettings)
        // Posted after the cache update, so an observer reacting to the battery value sees the new
        // settings in the cache.
        BaseService.dataStatus.postValue(response.electric)
        // alertConfig is returned but not cached; only the TW settings go into
        // DeviceSettingsCache.
        return AlertAndTwDeviceSetting(alertConfig, twDeviceSettings)
    }


    /**
     * Accepts null and passes it straight to setDevice after the clear, so a null argument leaves
     * the cache emptied.
     */
    fun saveDevice(deviceInfo: PlatformSupportDevice?) {
        //删除之前设备的记录
        DeviceSettingsCache.instance.clearAllCaches()
        //保存设备信息
        DeviceSettingsCache.instance.setDevice(deviceInfo)
    }

    /** 发送指令 */
    suspend fun sendInstruction(isFamilyDevice:Boolean,type: Int) {
        // Each command method below builds this same map: a fixed factory string, the chosen imei,
        // a command name, a list of string parameters and a uid.
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        // With isFamilyDevice true the imei comes from the cached TW settings; if none are cached,
        // getTwSettingsCopy yields null and the request carries a null imei.
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SEND_INSTRUCT"
        // The single Int is sent as a one-element string list, for example type 3 becomes ["3"].
        params["params"] = listOf(type.toString())
        // The uid here comes from getSelectedFamilyId2, not from the logged-in user's uid that
        // matchDevice and loadDeviceSettings send.
        params["uid"] =UserSession.instance.getSelectedFamilyId2()
        // Returns nothing; completion of await is the only signal that the post finished.
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置闹钟
     */
    suspend fun setAlarm(isFamilyDevice:Boolean,list: List<String>): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_ALARM"
        // The caller's list is sent as given, so its order and element format are kept, and an
        // empty list goes out empty.
        params["params"] = list
        params["uid"] =UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置亲情号
     */
    suspend fun setContacts(isFamilyDevice:Boolean,list: List<String>): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        // Same imei choice as the other commands: cached TW settings for family devices, otherwise
        // deviceImeiEighth.
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_CONTACTS"
        params["params"] = list
        params["uid"] =UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }


    /**
     * 设置跌倒报警开关
     */
    suspend fun setFallSwitch(isFamilyDevice:Boolean,isEnable: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_FALL_SWITCH"
        // An Int flag such as 1 is sent as ["1"]; no range check is made here.
        params["params"] = listOf(isEnable.toString())
        params["uid"] =UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置健康自测频率
     */
    suspend fun setHealthFrequency(isFamilyDevice:Boolean,interval: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_HEALTH_FREQUENCY"
        // The interval goes out as one string with no unit conversion, for example 30 becomes
        // ["30"].
        params["params"] = listOf(interval.toString())
        params["uid"] =UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置健康自测开关
     */
    suspend fun setHealthTestSwitch(isFamilyDevice:Boolean, isEnable: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_HEALTH_TEST_SWITCH"
        params["params"] = listOf(isEnable.toString())
        params["uid"] =UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置位置频率
     */
    suspend fun setLocationFrequency(isFamilyDevice:Boolean, interval:Int) {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_LOCATION_FREQUENCY"
        params["params"] = listOf(interval.toString())
        params["uid"] =UserSession.instance.getSelectedFamilyId2()
        // Same post as the other commands; only the cmd value tells the server which setting to
        // change.
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置工作模式
     */
    suspend fun setModel(isFamilyDevice:Boolean,type: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_MODEL"
        // The mode number is passed through unchanged as its decimal string.
        params["params"] = listOf(type.toString())
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置接听模式
     */
    suspend fun setIncomingCallMode(isFamilyDevice:Boolean,isEnable: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_INCOMING_CALL_MODEL"
        // The command name sent is SET_INCOMING_CALL_MODEL, which differs from this method's name.
        params["params"] = listOf(isEnable.toString())
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置sos短信开关
     */
    suspend fun setSosSmsSwitch(isFamilyDevice:Boolean,isEnable: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_SOS_SMS_SWITCH"
        params["params"] = listOf(isEnable.toString())
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置计步频率
     */
    suspend fun setStepFrequency(isFamilyDevice:Boolean,interval: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_STEP_FREQUENCY"
        // The interval is sent as a single decimal string, the same as for the other frequency
        // commands.
        params["params"] = listOf(interval.toString())
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置步数自测开关
     */
    suspend fun setStepSwitch(isFamilyDevice:Boolean, isEnable: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_STEP_SWITCH"
        params["params"] = listOf(isEnable.toString())
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置温度频率
     */
    suspend fun setTempFrequency(isFamilyDevice:Boolean,interval: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_TEMP_FREQUENCY"
        // Like setTempTestSwitch below, this targets whichever imei the isFamilyDevice flag
        // selects.
        params["params"] = listOf(interval.toString())
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置温度自测开关
     */
    suspend fun setTempTestSwitch(isFamilyDevice:Boolean,isEnable: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_TEMP_TEST_SWITCH"
        params["params"] = listOf(isEnable.toString())
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置Juphoon联系人
     */
    suspend fun setJuphoonContacts(isFamilyDevice:Boolean,list: List<String>): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "JUPHOON_CONTACTS_SET"
        // The list is forwarded unchanged, as in setContacts, but under the JUPHOON_CONTACTS_SET
        // command.
        params["params"] = list
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    /**
     * 设置白名单开关
     */
    suspend fun setWhiteSwitch(isFamilyDevice:Boolean,isEnable: Int): Unit {
        val params = HashMap<String, Any?>()
        params["factory"] = "TW-C1"
        val imei=  if(isFamilyDevice){DeviceSettingsCache.instance.getTwSettingsCopy()?.imei} else { DeviceSettingsCache.instance.deviceImeiEighth}
        params["imei"] = imei
        params["cmd"] = "SET_WHITE_SWITCH"
        // The flag is sent as one decimal string, for example 0 becomes ["0"].
        params["params"] = listOf(isEnable.toString())
        params["uid"] = UserSession.instance.getSelectedFamilyId2()
        // The last command method, with the same path, flags and cache mode as the others.
        postRequest("/device/send/command", params, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }
}
