/*
 * Keeps the one currently bound device and the settings objects for each device series in two
 * layers. Each layer pair is a JSON string under a fixed key in app key-value storage and a parsed
 * in-memory object. Setters write the JSON first and then replace the in-memory object. Getters
 * return the in-memory object or, when it is null, parse the stored JSON with gson and keep the
 * result. Boolean checks work out from the stored device which series is bound, and productType
 * and the two feature flags are built on them. clearAllCaches cancels sync work and wipes the
 * stored device, the settings store and every parsed object, and unbindDevice sends a delete
 * request for a MAC or IMEI.
 */
package app.session2

import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.entity.ASeriesDeviceSettings
import com.zenvolix.xintai.entity.AtSeriesDeviceSettings
import com.zenvolix.xintai.entity.BPSeriesDeviceSettings
import com.zenvolix.xintai.entity.FSeriesDeviceSettings
import com.zenvolix.xintai.entity.IW36SeriesDeviceSettings
import com.zenvolix.xintai.entity.JiAiSeriesDeviceSettings
import com.zenvolix.xintai.entity.KSeriesDeviceSettings
import com.zenvolix.xintai.entity.M3SeriesDeviceSettings
import com.zenvolix.xintai.entity.N126SeriesDeviceSettings
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.ProductType
import com.zenvolix.xintai.entity.S6SeriesDeviceSettings
import com.zenvolix.xintai.entity.TwSeriesDeviceSettings
import com.zenvolix.xintai.entity.WSeriesDeviceSetting
import com.zenvolix.xintai.entity.isASeries
import com.zenvolix.xintai.entity.isAtSeries
import com.zenvolix.xintai.entity.isBPSeries
import com.zenvolix.xintai.entity.isFSeries
import com.zenvolix.xintai.entity.isGSeries
import com.zenvolix.xintai.entity.isGT3sSeries
import com.zenvolix.xintai.entity.isIW36Series
import com.zenvolix.xintai.entity.isJiAiSeries
import com.zenvolix.xintai.entity.isKSeries
import com.zenvolix.xintai.entity.isM3Series
import com.zenvolix.xintai.entity.isN126Series
import com.zenvolix.xintai.entity.isS6Series
import com.zenvolix.xintai.entity.isSSeries
import com.zenvolix.xintai.entity.isTwSeries
import com.zenvolix.xintai.entity.isWSeries
import com.zenvolix.xintai.entity.isYAKSeries
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.network.ResultBodyData
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.deleteRequest
import util.gson
import util.toJson
import sync.SyncWork
import rxhttp.toAwait
import kotlin.reflect.typeOf
import kotlin.reflect.javaType

/**
 * A single shared object, so every accessor below reads the same device and the same parsed
 * caches, and a write through any one of them is seen by all the others.
 */
object DeviceSettingsCache {

    /**
     * Parsed form of savedDeviceInfo. While it is null, the device getter parses the stored JSON
     * again on each access.
     */
    private var cachedDevice: PlatformSupportDevice? = null
    /**
     * Parsed settings for each series, filled by the matching setter or by the first successful
     * parse in the getter. clearAllCaches sets each of them back to null.
     */
    private var cachedFSettings: FSeriesDeviceSettings? = null
    private var cachedJiAiSettings: JiAiSeriesDeviceSettings? = null
    private var cachedWSettings: WSeriesDeviceSetting? = null
    private var cachedKSettings: KSeriesDeviceSettings? = null
    private var cachedM3Settings: M3SeriesDeviceSettings? = null
    /**
     * The initial default object is assigned straight to the backing field, so it is not written
     * to storage and does not reflect any stored JSON; loadASeriesSettings reads storage instead.
     * Each later assignment serializes the value into aSeriesDeviceSettings before keeping it.
     */
    var aSeriesSettings = ASeriesDeviceSettings()
        set(value) {
            aSeriesDeviceSettings = toJson(value)
            field = value
        }
    private var cachedBpSettings: BPSeriesDeviceSettings? = null
    private var cachedN126Settings: N126SeriesDeviceSettings? = null
    private var cachedIw36Settings: IW36SeriesDeviceSettings? = null
    private var cachedAtSettings: AtSeriesDeviceSettings? = null
    private var cachedS6Settings: S6SeriesDeviceSettings? = null
    private var cachedTwSettings: TwSeriesDeviceSettings? = null
    /**
     * A second parsed object for each series, kept apart from the main one but serialized into the
     * same stored key. Whichever of the two sides was written last decides what a later parse
     * reads.
     */
    private var cachedFSettingsCopy: FSeriesDeviceSettings? = null
    private var cachedJiAiSettingsCopy: JiAiSeriesDeviceSettings? = null
    private var cachedWSettingsCopy: WSeriesDeviceSetting? = null
    private var cachedKSettingsCopy: KSeriesDeviceSettings? = null
    private var cachedM3SettingsCopy: M3SeriesDeviceSettings? = null
    private var cachedBpSettingsCopy: BPSeriesDeviceSettings? = null
    private var cachedN126SettingsCopy: N126SeriesDeviceSettings? = null
    private var cachedIw36SettingsCopy: IW36SeriesDeviceSettings? = null
    private var cachedAtSettingsCopy: AtSeriesDeviceSettings? = null
    private var cachedS6SettingsCopy: S6SeriesDeviceSettings? = null
    private var cachedTwSettingsCopy: TwSeriesDeviceSettings? = null

    /**
     * Holds the device JSON that the device getter parses and setDevice writes.
     */
    private val savedDeviceInfoStore = stringPref(
        AppStorage.instance.deviceSettingKv,
        "saved_device_info",
        null,
    )
    /**
     * Kept in bindKv, which clearAllCaches does not clear directly; only a non-null device passed
     * to setDevice updates it.
     */
    private val lastBindDeviceStore = stringPref(
        AppStorage.instance.bindKv,
        "last_bind_device",
        "",
    )
    /**
     * One JSON key per series in deviceSettingKv, so clearAllCaches removes all of them at once.
     */
    private val fSettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "f_device_settings", null)
    /**
     * Kept in aDeviceSettingKv rather than deviceSettingKv, so the deviceSettingKv clear in
     * clearAllCaches does not reach it.
     */
    private val aSwitchStore = stringPref(AppStorage.instance.aDeviceSettingKv, "a_switch_settings", null)
    private val jiAiFSettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "jiai_f_settings", null)
    private val wSettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "w_device_settings", null)
    private val kSettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "k_device_settings", null)
    private val m3SettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "m3_device_settings", null)
    private val bpSettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "bp_device_settings", null)
    private val n126SettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "n126_device_settings", null)
    private val iw36SettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "iw36_device_settings", null)
    private val atSettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "at_device_settings", null)
    private val s6SettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "s6_settings", null)
    private val twSettingsStore = stringPref(AppStorage.instance.deviceSettingKv, "tw_settings", null)
    /**
     * Three string keys in deviceSettingKv, exposed only through the private delegated properties
     * below and emptied by clearAllCaches.
     */
    private val functionStatusStore = stringPref(AppStorage.instance.deviceSettingKv, "s_device_function_status", null)
    private val customizationStore = stringPref(AppStorage.instance.deviceSettingKv, "s_device_customization", null)
    private val socialStatusStore = stringPref(AppStorage.instance.deviceSettingKv, "s_device_social_status", null)

    /**
     * Assigning this directly skips setDevice, so cachedDevice keeps its old object and
     * lastBindDevice is not updated.
     */
    var savedDeviceInfo: String? by savedDeviceInfoStore

    var lastBindDevice: String? by lastBindDeviceStore

    private var sFunctionsString: String? by functionStatusStore

    private var sCustomizeString: String? by customizationStore

    private var sSocialSettings: String? by socialStatusStore

    /**
     * Each of these per-series identity getters reads the same stored device without checking its
     * series. For example, fDeviceImei and wDeviceImei always return the same value, and both are
     * non-null even while another series is bound.
     */
    val aSeriesDeviceMac: String?
        get() = device?.mac

    val atDeviceImei: String?
        get() = device?.imei

    val atDeviceName: String?
        get() = device?.name

    val bpDeviceImei: String?
        get() = device?.imei

    val bpDeviceName: String?
        get() = device?.name

    val fDeviceImei: String?
        get() = device?.imei

    val fDeviceName: String?
        get() = device?.name

    val gDeviceMac: String?
        get() = device?.mac

    val gDeviceName: String?
        get() = device?.name

    val iw36DeviceImei: String?
        get() = device?.imei

    val iw36DeviceName: String?
        get() = device?.name

    val jiAiDeviceAlias: String?
        get() = device?.alias

    val jiAiDeviceImei: String?
        get() = device?.imei

    val jiAiDeviceName: String?
        get() = device?.name

    val kDeviceImei: String?
        get() = device?.imei

    val kDeviceName: String?
        get() = device?.name

    val m3DeviceImei: String?
        get() = device?.imei

    val m3DeviceName: String?
        get() = device?.name

    val n126DeviceImei: String?
        get() = device?.imei

    val n126DeviceName: String?
        get() = device?.name

    val s6DeviceImei: String?
        get() = device?.imei

    val s6DeviceName: String?
        get() = device?.name

    val sSeriesDeviceMac: String?
        get() = device?.mac

    val sSeriesDeviceName: String?
        get() = device?.name

    val twDeviceImei: String?
        get() = device?.imei

    val twDeviceName: String?
        get() = device?.name

    val wDeviceImei: String?
        get() = device?.imei

    val wDeviceName: String?
        get() = device?.name

    val yakDeviceMac: String?
        get() = device?.mac

    val yakDeviceName: String?
        get() = device?.name

    /**
     * Raw JSON strings behind the parsed settings. Assigning one directly does not reset the
     * parsed object, which keeps being returned until the matching setter or clearAllCaches
     * replaces it.
     */
    var aSeriesDeviceSettings: String? by aSwitchStore

    var fSeriesDeviceSettings: String? by fSettingsStore

    var jiAiFSeriesDeviceSettings: String? by jiAiFSettingsStore

    var wSeriesDeviceSettings: String? by wSettingsStore

    var kSeriesDeviceSettings: String? by kSettingsStore

    var m3SeriesDeviceSettings: String? by m3SettingsStore

    var bpSeriesDeviceSettings: String? by bpSettingsStore

    var n126SeriesDeviceSettings: String? by n126SettingsStore

    var iw36SeriesDeviceSettings: String? by iw36SettingsStore

    var aTSeriesDeviceSettings: String? by atSettingsStore

    var s6SeriesDeviceSettings: String? by s6SettingsStore

    var twSeriesDeviceSettings: String? by twSettingsStore

    /**
     * The checks run in this order and the first true one wins, so a device passing two checks
     * would be reported as the earlier series. The result is null when no check passes, including
     * when no device is stored. It is recomputed, and may reparse the device, on every read.
     */
    val productType: ProductType?
        get() {
            return when {
                isGSeriesBound -> ProductType.GSeries
                isSSeriesBound -> ProductType.SSeries
                isFSeriesBound -> ProductType.FSeries
                isASeriesBound -> ProductType.ASeries
                isJiAiBound -> ProductType.JiAifSeries
                isWBound -> ProductType.WSeries
                isKBound -> ProductType.KSeries
                isYakBound -> ProductType.YAKSeries
                isM3Bound -> ProductType.M3Series
                isN126Bound -> ProductType.N126Series
                isIw36Bound -> ProductType.IW36Series
                isAtBound -> ProductType.ATSeries
                isS6Bound -> ProductType.S6Series
                isTwBound -> ProductType.TwSeries
                isGt3sBound -> ProductType.GT3sSeries
                isBpBound -> ProductType.BPSeries
                else -> null
            }
        }

    /**
     * Parses on every call and caches nothing. Null or empty stored JSON gives a new default
     * object. There is no try here, so gson's exception for malformed JSON reaches the caller,
     * unlike in the other settings getters.
     */
    fun loadASeriesSettings(): ASeriesDeviceSettings =
        if (aSeriesDeviceSettings.isNullOrEmpty()) {
            ASeriesDeviceSettings()
        } else {
            gson.fromJson(aSeriesDeviceSettings!!, ASeriesDeviceSettings::class.java)
        }

    /**
     * Passing null clears the stored string and the parsed object together. The copy object for
     * the same series is left as it was, even though its backing JSON has changed.
     */
    fun setWSettings(value: WSeriesDeviceSetting?) {
        wSeriesDeviceSettings = value?.let { toJson(it) }
        cachedWSettings = value
    }

    /**
     * Writes the same key as setWSettings but updates only the copy object. wSettings keeps
     * returning its earlier object in this process until clearAllCaches, while a fresh parse would
     * read this copy's JSON.
     */
    fun setWSettingsCopy(value: WSeriesDeviceSetting?) {
        wSeriesDeviceSettings = value?.let { toJson(it) }
        cachedWSettingsCopy = value
    }

    fun setAtSettings(value: AtSeriesDeviceSettings?) {
        aTSeriesDeviceSettings = value?.let { toJson(it) }
        cachedAtSettings = value
    }

    fun setAtSettingsCopy(value: AtSeriesDeviceSettings?) {
        aTSeriesDeviceSettings = value?.let { toJson(it) }
        cachedAtSettingsCopy = value
    }

    /**
     * The BP, N126, S6 and Tw series have no copy setter here, so their copy getters only ever
     * obtain an object by parsing the stored JSON.
     */
    fun setBpSettings(value: BPSeriesDeviceSettings?) {
        bpSeriesDeviceSettings = value?.let { toJson(it) }
        cachedBpSettings = value
    }

    fun setFSettings(value: FSeriesDeviceSettings?) {
        fSeriesDeviceSettings = value?.let { toJson(it) }
        cachedFSettings = value
    }

    fun setFSettingsCopy(value: FSeriesDeviceSettings?) {
        fSeriesDeviceSettings = value?.let { toJson(it) }
        cachedFSettingsCopy = value
    }

    fun setIw36SettingsCopy(value: IW36SeriesDeviceSettings?) {
        iw36SeriesDeviceSettings = value?.let { toJson(it) }
        cachedIw36SettingsCopy = value
    }

    fun setJiAiSettingsCopy(value: JiAiSeriesDeviceSettings?) {
        jiAiFSeriesDeviceSettings = value?.let { toJson(it) }
        cachedJiAiSettingsCopy = value
    }

    fun setKSettingsCopy(value: KSeriesDeviceSettings?) {
        kSeriesDeviceSettings = value?.let { toJson(it) }
        cachedKSettingsCopy = value
    }

    fun setM3SettingsCopy(value: M3SeriesDeviceSettings?) {
        m3SeriesDeviceSettings = value?.let { toJson(it) }
        cachedM3SettingsCopy = value
    }

    fun setIw36Settings(value: IW36SeriesDeviceSettings?) {
        iw36SeriesDeviceSettings = value?.let { toJson(it) }
        cachedIw36Settings = value
    }

    fun setJiAiSettings(value: JiAiSeriesDeviceSettings?) {
        jiAiFSeriesDeviceSettings = value?.let { toJson(it) }
        cachedJiAiSettings = value
    }

    fun setKSettings(value: KSeriesDeviceSettings?) {
        kSeriesDeviceSettings = value?.let { toJson(it) }
        cachedKSettings = value
    }

    fun setM3Settings(value: M3SeriesDeviceSettings?) {
        m3SeriesDeviceSettings = value?.let { toJson(it) }
        cachedM3Settings = value
    }

    fun setN126Settings(value: N126SeriesDeviceSettings?) {
        n126SeriesDeviceSettings = value?.let { toJson(it) }
        cachedN126Settings = value
    }

    fun setS6Settings(value: S6SeriesDeviceSettings?) {
        s6SeriesDeviceSettings = value?.let { toJson(it) }
        cachedS6Settings = value
    }

    fun setTwSettings(value: TwSeriesDeviceSettings?) {
        twSeriesDeviceSettings = value?.let { toJson(it) }
        cachedTwSettings = value
    }

    // Parsed lazily from the stored JSON; a parse failure yields null.
    val wSettings: WSeriesDeviceSetting?
        get() = cachedWSettings ?: try {
            // A null stored string, or an exception thrown while parsing, leaves the cache null,
            // so the next access parses again. Only a successful non-null result is kept.
            wSeriesDeviceSettings?.let { gson.fromJson(it, WSeriesDeviceSetting::class.java) }?.also { cachedWSettings = it }
        } catch (e: Exception) {
            null
        }

    /**
     * The setter gets its own JVM name because setAtSettings is already declared as a function
     * with the same signature as the generated setter. The Kotlin setter delegates to that
     * function, so both paths behave the same.
     */
    var atSettings: AtSeriesDeviceSettings?
        @JvmName("atSettingsAssign") set(value) = setAtSettings(value)
        get() = cachedAtSettings ?: try {
            aTSeriesDeviceSettings?.let { gson.fromJson(it, AtSeriesDeviceSettings::class.java) }?.also { cachedAtSettings = it }
        } catch (e: Exception) {
            null
        }

    var bpSettings: BPSeriesDeviceSettings?
        @JvmName("bpSettingsAssign") set(value) = setBpSettings(value)
        get() = cachedBpSettings ?: try {
            bpSeriesDeviceSettings?.let { gson.fromJson(it, BPSeriesDeviceSettings::class.java) }?.also { cachedBpSettings = it }
        } catch (e: Exception) {
            null
        }

    var fSettings: FSeriesDeviceSettings?
        @JvmName("fSettingsAssign") set(value) = setFSettings(value)
        get() = cachedFSettings ?: try {
            fSeriesDeviceSettings?.let { gson.fromJson(it, FSeriesDeviceSettings::class.java) }?.also { cachedFSettings = it }
        } catch (e: Exception) {
            null
        }

    var iw36Settings: IW36SeriesDeviceSettings?
        @JvmName("iw36SettingsAssign") set(value) = setIw36Settings(value)
        get() = cachedIw36Settings ?: try {
            iw36SeriesDeviceSettings?.let { gson.fromJson(it, IW36SeriesDeviceSettings::class.java) }?.also { cachedIw36Settings = it }
        } catch (e: Exception) {
            null
        }

    var jiAiSettings: JiAiSeriesDeviceSettings?
        @JvmName("jiAiSettingsAssign") set(value) = setJiAiSettings(value)
        get() = cachedJiAiSettings ?: try {
            jiAiFSeriesDeviceSettings?.let { gson.fromJson(it, JiAiSeriesDeviceSettings::class.java) }?.also { cachedJiAiSettings = it }
        } catch (e: Exception) {
            null
        }

    var kSettings: KSeriesDeviceSettings?
        @JvmName("kSettingsAssign") set(value) = setKSettings(value)
        get() = cachedKSettings ?: try {
            kSeriesDeviceSettings?.let { gson.fromJson(it, KSeriesDeviceSettings::class.java) }?.also { cachedKSettings = it }
        } catch (e: Exception) {
            null
        }

    /**
     * Read-only, like wSettings and s6Settings; writes go through setM3Settings.
     */
    val m3Settings: M3SeriesDeviceSettings?
        get() = cachedM3Settings ?: try {
            m3SeriesDeviceSettings?.let { gson.fromJson(it, M3SeriesDeviceSettings::class.java) }?.also { cachedM3Settings = it }
        } catch (e: Exception) {
            null
        }

    var n126Settings: N126SeriesDeviceSettings?
        @JvmName("n126SettingsAssign") set(value) = setN126Settings(value)
        get() = cachedN126Settings ?: try {
            n126SeriesDeviceSettings?.let { gson.fromJson(it, N126SeriesDeviceSettings::class.java) }?.also { cachedN126Settings = it }
        } catch (e: Exception) {
            null
        }

    val s6Settings: S6SeriesDeviceSettings?
        get() = cachedS6Settings ?: try {
            s6SeriesDeviceSettings?.let { gson.fromJson(it, S6SeriesDeviceSettings::class.java) }?.also { cachedS6Settings = it }
        } catch (e: Exception) {
            null
        }

    var twSettings: TwSeriesDeviceSettings?
        @JvmName("twSettingsAssign") set(value) = setTwSettings(value)
        get() = cachedTwSettings ?: try {
            twSeriesDeviceSettings?.let { gson.fromJson(it, TwSeriesDeviceSettings::class.java) }?.also { cachedTwSettings = it }
        } catch (e: Exception) {
            null
        }

    /**
     * Parses the same string as wSettings into a separate object. Until one side is set, the two
     * getters hold independently parsed objects, and mutating one does not affect the other.
     */
    val wSettingsCopy: WSeriesDeviceSetting?
        get() = cachedWSettingsCopy ?: try {
            wSeriesDeviceSettings?.let { gson.fromJson(it, WSeriesDeviceSetting::class.java) }?.also { cachedWSettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    var atSettingsCopy: AtSeriesDeviceSettings?
        @JvmName("atSettingsCopyAssign") set(value) = setAtSettingsCopy(value)
        get() = cachedAtSettingsCopy ?: try {
            aTSeriesDeviceSettings?.let { gson.fromJson(it, AtSeriesDeviceSettings::class.java) }?.also { cachedAtSettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    val bpSettingsCopy: BPSeriesDeviceSettings?
        get() = cachedBpSettingsCopy ?: try {
            bpSeriesDeviceSettings?.let { gson.fromJson(it, BPSeriesDeviceSettings::class.java) }?.also { cachedBpSettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    val fSettingsCopy: FSeriesDeviceSettings?
        get() = cachedFSettingsCopy ?: try {
            fSeriesDeviceSettings?.let { gson.fromJson(it, FSeriesDeviceSettings::class.java) }?.also { cachedFSettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    val iw36SettingsCopy: IW36SeriesDeviceSettings?
        get() = cachedIw36SettingsCopy ?: try {
            iw36SeriesDeviceSettings?.let { gson.fromJson(it, IW36SeriesDeviceSettings::class.java) }?.also { cachedIw36SettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    val jiAiSettingsCopy: JiAiSeriesDeviceSettings?
        get() = cachedJiAiSettingsCopy ?: try {
            jiAiFSeriesDeviceSettings?.let { gson.fromJson(it, JiAiSeriesDeviceSettings::class.java) }?.also { cachedJiAiSettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    var kSettingsCopy: KSeriesDeviceSettings?
        @JvmName("kSettingsCopyAssign") set(value) = setKSettingsCopy(value)
        get() = cachedKSettingsCopy ?: try {
            kSeriesDeviceSettings?.let { gson.fromJson(it, KSeriesDeviceSettings::class.java) }?.also { cachedKSettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    val m3SettingsCopy: M3SeriesDeviceSettings?
        get() = cachedM3SettingsCopy ?: try {
            m3SeriesDeviceSettings?.let { gson.fromJson(it, M3SeriesDeviceSettings::class.java) }?.also { cachedM3SettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    val n126SettingsCopy: N126SeriesDeviceSettings?
        get() = cachedN126SettingsCopy ?: try {
            n126SeriesDeviceSettings?.let { gson.fromJson(it, N126SeriesDeviceSettings::class.java) }?.also { cachedN126SettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    val s6SettingsCopy: S6SeriesDeviceSettings?
        get() = cachedS6SettingsCopy ?: try {
            s6SeriesDeviceSettings?.let { gson.fromJson(it, S6SeriesDeviceSettings::class.java) }?.also { cachedS6SettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    val twSettingsCopy: TwSeriesDeviceSettings?
        get() = cachedTwSettingsCopy ?: try {
            twSeriesDeviceSettings?.let { gson.fromJson(it, TwSeriesDeviceSettings::class.java) }?.also { cachedTwSettingsCopy = it }
        } catch (e: Exception) {
            null
        }

    /**
     * The setter is renamed for the JVM because setDevice is also declared as a function, and both
     * paths run setDevice.
     */
    var device: PlatformSupportDevice?
        @JvmName("deviceAssign") set(value) = setDevice(value)
        get() = cachedDevice ?: try {
            savedDeviceInfo?.let { gson.fromJson(it, PlatformSupportDevice::class.java) }?.also { cachedDevice = it }
        } catch (e: Exception) {
            null
        }

    /**
     * For a non-null device, lastBindDevice is set to its product and then the JSON is saved.
     * Passing null clears savedDeviceInfo and the cache but leaves lastBindDevice at its previous
     * value.
     */
    fun setDevice(value: PlatformSupportDevice?) {
        savedDeviceInfo = value?.let {
            lastBindDevice = it.product
            toJson(it)
        }
        cachedDevice = value
    }

    /**
     * Sync work is cancelled before any storage changes. setDevice(null) then empties
     * savedDeviceInfo and the device cache, and clearAll empties every key in deviceSettingKv: the
     * series JSON, the three s_device strings and the saved device. The aSeriesSettings object and
     * the keys in aDeviceSettingKv and bindKv are not touched here.
     */
    fun clearAllCaches() {
        SyncWork.cancelAll()
        setDevice(null)
        AppStorage.instance.deviceSettingKv.clearAll()
        // Every parsed object and copy is reset, so the next getter call parses the now-empty
        // store and returns null.
        cachedFSettings = null; cachedJiAiSettings = null; cachedWSettings = null; cachedKSettings = null; cachedM3Settings = null; cachedBpSettings = null
        cachedN126Settings = null; cachedIw36Settings = null; cachedAtSettings = null; cachedS6Settings = null; cachedTwSettings = null
        cachedFSettingsCopy = null; cachedJiAiSettingsCopy = null; cachedWSettingsCopy = null; cachedKSettingsCopy = null; cachedM3SettingsCopy = null; cachedBpSettingsCopy = null
        cachedN126SettingsCopy = null; cachedIw36SettingsCopy = null; cachedAtSettingsCopy = null; cachedS6SettingsCopy = null; cachedTwSettingsCopy = null
    }

    /**
     * A series counts as bound when a device is stored, its product passes the series check and
     * its name is non-empty. The S, YAK and A checks also need a MAC, the G check needs a MAC and
     * a password, and the rest need an IMEI. A device of the right series with an empty name
     * counts as not bound.
     */
    val isSSeriesBound: Boolean
        get() = device != null &&
            isSSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.mac.isNullOrEmpty()

    val isKBound: Boolean
        get() = device != null &&
            isKSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isJiAiBound: Boolean
        get() = device != null &&
            isJiAiSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isWBound: Boolean
        get() = device != null &&
            isWSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isM3Bound: Boolean
        get() = device != null &&
            isM3Series(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isBpBound: Boolean
        get() = device != null &&
            isBPSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isN126Bound: Boolean
        get() = device != null &&
            isN126Series(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isIw36Bound: Boolean
        get() = device != null &&
            isIW36Series(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isAtBound: Boolean
        get() = device != null &&
            isAtSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isS6Bound: Boolean
        get() = device != null &&
            isS6Series(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isTwBound: Boolean
        get() = device != null &&
            isTwSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isYakBound: Boolean
        get() = device != null &&
            isYAKSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.mac.isNullOrEmpty()

    val isGt3sBound: Boolean
        get() = device != null &&
            isGT3sSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isFSeriesBound: Boolean
        get() = device != null &&
            isFSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.imei.isNullOrEmpty()

    val isASeriesBound: Boolean
        get() = device != null &&
            isASeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.mac.isNullOrEmpty()

    /**
     * The only bound check that also requires a non-empty password.
     */
    val isGSeriesBound: Boolean
        get() = device != null &&
            isGSeries(device?.product) &&
            !device?.name.isNullOrEmpty() &&
            !device?.mac.isNullOrEmpty() &&
            !device?.password.isNullOrEmpty()

    /**
     * deviceAlias is preferred, and alias is read only when deviceAlias is null. For example,
     * deviceAlias "F6-Pro" gives true and a null deviceAlias with alias "f6" gives true, but
     * deviceAlias "X1" with alias "f6" gives false.
     */
    val isF6Device: Boolean
        get() = isFSeriesBound &&
            (device?.deviceAlias ?: device?.alias)?.contains(other = "f6", ignoreCase = true) == true

    /**
     * && binds tighter than ||, so the bracketed part reads as (JiAi series and alias contains
     * l18) or isTwBound. The alias clause itself does not require the non-empty name and IMEI that
     * isJiAiBound checks.
     */
    val isL18Device: Boolean
        get() = isFSeriesBound ||
            isGSeriesBound ||
            isASeriesBound ||
            isWBound ||
            isM3Bound ||
            isYakBound ||
            isIw36Bound ||
            isAtBound ||
            (
                device?.isJiAiSeries() == true &&
                    (device?.deviceAlias ?: device?.alias)?.contains(other = "l18", ignoreCase = true) == true ||
                    isTwBound
                )

    /**
     * Reads as four bound checks or-ed with four series-plus-alias terms: F with f6, M3 with
     * metamed-m3, At with at-5 and M3 with m3. Every alias containing metamed-m3 also contains m3,
     * so the last term matches whatever the metamed term matches. The alias terms do not require a
     * name, IMEI or MAC.
     */
    val isLegacyDevice: Boolean
        get() = isGSeriesBound ||
            isSSeriesBound ||
            isASeriesBound ||
            isIw36Bound ||
            device?.isFSeries() == true &&
            (device?.deviceAlias ?: device?.alias)?.contains(other = "f6", ignoreCase = true) == true ||
            device?.isM3Series() == true &&
            (device?.deviceAlias ?: device?.alias)?.contains(other = "metamed-m3", ignoreCase = true) == true ||
            device?.isAtSeries() == true &&
            (device?.deviceAlias ?: device?.alias)?.contains(other = "at-5", ignoreCase = true) == true ||
            device?.isM3Series() == true &&
            (device?.deviceAlias ?: device?.alias)?.contains(other = "m3", ignoreCase = true) == true

    /**
     * Compared with isLegacyDevice, this also accepts W and YAK bound devices and JiAi devices
     * whose alias contains l18. It replaces the at-5 alias term with isAtBound, which needs a name
     * and an IMEI but no alias.
     */
    val isLegacyOrM3Device: Boolean
        get() = isGSeriesBound ||
            isSSeriesBound ||
            isASeriesBound ||
            isWBound ||
            isYakBound ||
            isIw36Bound ||
            device?.isFSeries() == true &&
            (device?.deviceAlias ?: device?.alias)?.contains(other = "f6", ignoreCase = true) == true ||
            device?.isJiAiSeries() == true &&
            (device?.deviceAlias ?: device?.alias)?.contains(other = "l18", ignoreCase = true) == true ||
            isAtBound ||
            device?.isM3Series() == true &&
            (device?.deviceAlias ?: device?.alias)?.contains(other = "m3", ignoreCase = true) == true ||
            device?.isM3Series() == true &&
            (device?.deviceAlias ?: device?.alias)?.contains(other = "metamed-m3", ignoreCase = true) == true

    val isAfOrM3Device: Boolean
        get() = isASeriesBound || isFSeriesBound || isM3Bound

    val isGOrADevice: Boolean
        get() = isGSeriesBound || isASeriesBound

    val isAfOrJiAiDevice: Boolean
        get() = isASeriesBound || isFSeriesBound || isJiAiBound

    val isGOrASOrPaired: Boolean
        get() = isGSeriesBound || isASeriesBound || isSSeriesBound

    val isGSeriesPaired: Boolean
        get() = isGSeriesBound

    /**
     * Accepts F, A, K, M3, Iw36, At and Tw bound devices. JiAi devices count only through the
     * alias term, so a bound JiAi device whose alias lacks l18 gives false.
     */
    val isFOrJiAiDevice: Boolean
        get() = isFSeriesBound || isASeriesBound || isKBound || isM3Bound || isIw36Bound ||
            device?.isJiAiSeries() == true &&
            (device?.deviceAlias ?: device?.alias)?.contains(other = "l18", ignoreCase = true) == true ||
            isAtBound ||
            isTwBound

    /**
     * Covers nine of the sixteen bound checks. A device bound as S, YAK, N126, S6, Tw, GT3s or BP
     * gives false here, although productType still returns a series for it.
     */
    val hasAnySeriesBound: Boolean
        get() = isASeriesBound || isFSeriesBound || isJiAiBound || isGSeriesBound ||
            isWBound || isKBound || isM3Bound || isIw36Bound || isAtBound

    /**
     * The opt-in covers KType.javaType, which builds the parser's target type from typeOf<Any>().
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun unbindDevice(
        mac: String? = null,
        imei: String? = null,
        forceUnbind: Boolean? = false,
    ): ResultBodyData<Any>? {
        // Returns null without sending a request when UserSession has no user or uid, or when both
        // identifiers are null or empty.
        val uid = UserSession.getUser()?.uid ?: return null
        if (mac.isNullOrEmpty() && imei.isNullOrEmpty()) return null
        // mac and imei are added whenever they are non-null, so an empty string is still sent
        // alongside a non-empty one. forceUnbind is sent as 1 or 0 and left out only when null.
        // Example: unbindDevice(imei = "X") for uid u sends uid=u, imei=X, forceUnbind=0.
        val params = hashMapOf<String, Any>("uid" to uid).apply {
            mac?.let { this["mac"] = it }
            imei?.let { this["imei"] = it }
            forceUnbind?.let { this["forceUnbind"] = if (it) 1 else 0 }
        }
        // The response body is parsed into ResultBodyData<Any>. This method does not touch the
        // stored device or any cache.
        return deleteRequest("/user/device/removeMatch", params, true)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .await()
    }

    /**
     * G, S, A and YAK are available only while BaseService.connectionStatus.value equals 139. The
     * twelve other listed series are always true, and a null productType gives false.
     */
    val isFeatureAvailable: Boolean
        get() = when (productType) {
            ProductType.GSeries -> BaseService.connectionStatus.value == 139
            ProductType.SSeries -> BaseService.connectionStatus.value == 139
            ProductType.FSeries,
            ProductType.S6Series,
            ProductType.TwSeries,
            ProductType.GT3sSeries,
            ProductType.KSeries,
            ProductType.M3Series,
            ProductType.N126Series,
            ProductType.JiAifSeries,
            ProductType.WSeries,
            ProductType.IW36Series,
            ProductType.ATSeries,
            ProductType.BPSeries,
            -> true
            ProductType.ASeries -> BaseService.connectionStatus.value == 139
            ProductType.YAKSeries -> BaseService.connectionStatus.value == 139
            else -> false
        }

    /**
     * Uses the same grouping as isFeatureAvailable, but the twelve series are fixed to false. G,
     * S, A and YAK are true only while the connection status is 32 or 33.
     */
    val isFeatureEnabledByCode: Boolean
        get() = when (productType) {
            ProductType.FSeries,
            ProductType.S6Series,
            ProductType.TwSeries,
            ProductType.GT3sSeries,
            ProductType.KSeries,
            ProductType.M3Series,
            ProductType.BPSeries,
            ProductType.N126Series,
            ProductType.JiAifSeries,
            ProductType.WSeries,
            ProductType.IW36Series,
            ProductType.ATSeries,
            -> false
            ProductType.GSeries,
            ProductType.SSeries,
            ProductType.ASeries,
            ProductType.YAKSeries,
            -> BaseService.connectionStatus.value == 32 || BaseService.connectionStatus.value == 33
            else -> false
        }

    // The members above under the other names and accessor forms their callers use: the device's
    // IMEI, name and MAC, one unbind, the series settings and their copies.
    val instance get() = this
    val deviceId get() = device?.imei
    val deviceImei get() = device?.imei
    val deviceImeiSecond get() = device?.imei
    val deviceImeiThird get() = device?.imei
    val deviceImeiFifth get() = device?.imei
    val deviceImeiSixth get() = device?.imei
    val deviceImeiEighth get() = device?.imei
    val deviceImeiTenth get() = device?.imei
    /**
     * Returns an empty string instead of null when no device is stored, while
     * getDeviceImeiEleventh below still returns null.
     */
    val deviceImeiEleventh get() = device?.imei ?: ""
    fun getDeviceImei2() = device?.imei
    /**
     * The JvmName renames avoid clashing with the JVM getters generated for the properties of the
     * same name.
     */
    @JvmName("deviceImeiValue") fun getDeviceImei() = device?.imei
    @JvmName("deviceImeiSecondValue") fun getDeviceImeiSecond() = device?.imei
    @JvmName("deviceImeiFifthValue") fun getDeviceImeiFifth() = device?.imei
    @JvmName("deviceImeiSixthValue") fun getDeviceImeiSixth() = device?.imei
    @JvmName("deviceImeiEighthValue") fun getDeviceImeiEighth() = device?.imei
    @JvmName("deviceImeiTenthValue") fun getDeviceImeiTenth() = device?.imei
    @JvmName("deviceImeiEleventhValue") fun getDeviceImeiEleventh() = device?.imei
    val deviceName get() = device?.name
    val deviceNameSecond get() = device?.name
    val deviceNameFourth get() = device?.name
    val deviceNameFifth get() = device?.name
    val deviceNameSixth get() = device?.name
    val deviceNameNinth get() = device?.name
    val deviceNameTenth get() = device?.name
    val deviceNameEleventh get() = device?.name
    val deviceNameTwelfth get() = device?.name
    val deviceNameFourteenth get() = device?.name
    fun getDeviceNameThird() = device?.name
    fun getDeviceNameThirteenth() = device?.name
    val deviceMac get() = device?.mac
    val deviceMacSecond get() = device?.mac
    val deviceMacFourth get() = device?.mac
    /**
     * These MAC functions return an empty string when no device is stored, while the deviceMac
     * properties return null.
     */
    @JvmName("deviceMacValue") fun getDeviceMac() = device?.mac ?: ""
    @JvmName("deviceMacSecondValue") fun getDeviceMacSecond() = device?.mac ?: ""
    fun getDeviceMacThird() = device?.mac ?: ""
    /**
     * Uses the same preference order as the alias checks above: deviceAlias first, then alias when
     * it is null.
     */
    val deviceAliasValue get() = device?.deviceAlias ?: device?.alias
    @JvmName("deviceAliasValueOf") fun getDeviceAliasValue() = deviceAliasValue
    @JvmName("deviceValue") fun getDevice() = device
    /**
     * Goes through setDevice, so it also updates lastBindDevice for a non-null device.
     */
    fun saveDevice(value: PlatformSupportDevice?) = setDevice(value)
    /**
     * Assigns through the property setter, so the JSON is stored as well as the object.
     */
    @JvmName("aSeriesSettingsValue") fun setASeriesSettings(value: ASeriesDeviceSettings) { aSeriesSettings = value }
    @JvmName("productTypeValue") fun getProductType() = productType
    /**
     * Short names for the At settings and its copy, with the same lazy parse and caching.
     */
    val at get() = atSettings
    val atCopy get() = atSettingsCopy
    val jiAiCopy get() = jiAiSettingsCopy
    @JvmName("atSettingsValue") fun getAtSettings() = atSettings
    @JvmName("atSettingsCopyValue") fun getAtSettingsCopy() = atSettingsCopy
    @JvmName("bpSettingsValue") fun getBpSettings() = bpSettings
    @JvmName("fSettingsValue") fun getFSettings() = fSettings
    @JvmName("fSettingsCopyValue") fun getFSettingsCopy() = fSettingsCopy
    @JvmName("iw36SettingsValue") fun getIw36Settings() = iw36Settings
    @JvmName("iw36SettingsCopyValue") fun getIw36SettingsCopy() = iw36SettingsCopy
    @JvmName("jiAiSettingsValue") fun getJiAiSettings() = jiAiSettings
    @JvmName("jiAiSettingsCopyValue") fun getJiAiSettingsCopy() = jiAiSettingsCopy
    fun getJiAiCopySettings() = jiAiSettingsCopy
    @JvmName("kSettingsValue") fun getKSettings() = kSettings
    @JvmName("kSettingsCopyValue") fun getKSettingsCopy() = kSettingsCopy
    @JvmName("m3SettingsValue") fun getM3Settings() = m3Settings
    @JvmName("m3SettingsCopyValue") fun getM3SettingsCopy() = m3SettingsCopy
    @JvmName("n126SettingsValue") fun getN126Settings() = n126Settings
    @JvmName("n126SettingsCopyValue") fun getN126SettingsCopy() = n126SettingsCopy
    fun getN126SeriesSettings() = n126Settings
    @JvmName("s6SettingsValue") fun getS6Settings() = s6Settings
    @JvmName("s6SettingsCopyValue") fun getS6SettingsCopy() = s6SettingsCopy
    @JvmName("twSettingsValue") fun getTwSettings() = twSettings
    @JvmName("twSettingsCopyValue") fun getTwSettingsCopy() = twSettingsCopy
    @JvmName("wSettingsValue") fun getWSettings() = wSettings
    @JvmName("wSettingsCopyValue") fun getWSettingsCopy() = wSettingsCopy
    /**
     * Whatever its name, each wrapper sends the same removeMatch delete request with forceUnbind
     * 0. The wrappers that take only a mac leave imei null, and the others do the reverse.
     */
    suspend fun unbind(mac: String?) = unbindDevice(mac = mac)
    suspend fun unbindDeviceSuspend(mac: String?) = unbindDevice(mac = mac)
    suspend fun removeDevice(mac: String?) = unbindDevice(mac = mac)
    suspend fun unbindDeviceRemote(imei: String?) = unbindDevice(imei = imei)
    suspend fun resetDevice(imei: String?) = unbindDevice(imei = imei)
    suspend fun resetSettings(imei: String?) = unbindDevice(imei = imei)
    suspend fun refreshSettings(imei: String?) = unbindDevice(imei = imei)
    suspend fun syncDeviceState(imei: String?) = unbindDevice(imei = imei)
    suspend fun deleteDeviceSettings(deviceImei: String?) = unbindDevice(imei = deviceImei)
    /**
     * With both arguments left at their null defaults, this returns null without sending a
     * request.
     */
    suspend fun syncSettings(mac: String? = null, imei: String? = null) = unbindDevice(mac = mac, imei = imei)
    @JvmName("featureAvailableValue") fun isFeatureAvailable() = isFeatureAvailable
    /**
     * Gives the same value as isFeatureAvailable, so for the twelve always-true series it is true
     * whatever the connection status.
     */
    fun isDeviceConnected() = isFeatureAvailable
    /**
     * Uses the nine-series hasAnySeriesBound rather than productType.
     */
    fun isDeviceBound() = hasAnySeriesBound
    /**
     * These two return isL18Device and isLegacyOrM3Device unchanged.
     */
    fun isWatchDevice() = isL18Device
    fun isExcludedModel() = isLegacyOrM3Device
    @JvmName("isF6DeviceValue") fun isF6Device() = isF6Device
    @JvmName("isGSeriesBoundValue") fun isGSeriesBound() = isGSeriesBound
    @JvmName("isASeriesBoundValue") fun isASeriesBound() = isASeriesBound
    @JvmName("isYakBoundValue") fun isYakBound() = isYakBound
    @JvmName("isGOrASOrPairedValue") fun isGOrASOrPaired() = isGOrASOrPaired
    @JvmName("isLegacyOrM3DeviceValue") fun isLegacyOrM3Device() = isLegacyOrM3Device
    @JvmName("isWBoundValue") fun isWBound() = isWBound
    @JvmName("isSSeriesBoundValue") fun isSSeriesBound() = isSSeriesBound
    @JvmName("hasAnySeriesBoundValue") fun hasAnySeriesBound() = hasAnySeriesBound
    @JvmName("isGSeriesPairedValue") fun isGSeriesPaired() = isGSeriesPaired
    @JvmName("isGOrADeviceValue") fun isGOrADevice() = isGOrADevice
    @JvmName("isAfOrM3DeviceValue") fun isAfOrM3Device() = isAfOrM3Device
}
