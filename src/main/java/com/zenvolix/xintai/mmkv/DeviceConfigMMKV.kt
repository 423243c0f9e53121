/*
 * Keeps the currently bound wearable and its per-series settings in MMKV key-value stores. Each
 * object is saved as a JSON string under a fixed key and parsed back on read. The stored
 * PlatformSupportDevice behind deviceInfo drives everything else: the isXSeriesModelBound checks
 * read its product and identifiers, savedProductType picks the first series that matches, and the
 * isSupport and connection-state queries are built from those checks, the device alias and
 * BaseService.connectionStatus. Settings properties come in pairs that share one stored string but
 * each cache their own parsed object. clearConfig stops sync work, resets every cached object
 * through its setter and wipes the device store, while syncUnbindStateToCloud reports an unbinding
 * to the server.
 */
package com.zenvolix.xintai.mmkv

import com.zenvolix.xintai.common.GlobalVar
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
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.deleteRequest
import com.zenvolix.xintai.worker.WorkerController
import com.zenlenix.jkit.JsonKit
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import rxhttp.toParser
import app.session2.stringPref

/** The string store delegate under the name this object uses. */
private fun string(kv: com.tencent.mmkv.MMKV, key: String, defaultValue: String?) = stringPref(kv, key, defaultValue)

/**
 * As a Kotlin object, every cached parsed value below is one instance shared by all callers in the
 * process; the getters and setters shown here take no locks of their own.
 */
object DeviceConfigMMKV {

    // Key of the A-series settings string; unlike the other settings keys it is kept in
    // aDeviceMMKV rather than deviceMMKV.
    private const val A_SWITCH_SETTINGS = "a_switch_settings"

    // Keys for the per-series settings JSON in deviceMMKV; each private string delegate below
    // reads and writes exactly one of them, and the typed properties further down go through those
    // delegates.
    private const val BP_DEVICE_SETTINGS = "bp_device_settings"

    private const val N126_DEVICE_SETTINGS = "n126_device_settings"

    private const val M3_DEVICE_SETTINGS = "m3_device_settings"

    private const val K_DEVICE_SETTINGS = "k_device_settings"

    private const val AT_DEVICE_SETTINGS = "at_device_settings"

    private const val IW36_DEVICE_SETTINGS = "iw36_device_settings"

    private const val W_DEVICE_SETTINGS = "w_device_settings"

    // One key serves both jiAiFSettings and familyJiAiSettings, so the two properties persist to
    // the same stored text.
    private const val JI_AI_F_DEVICE_SETTINGS = "jiai_f_settings"

    private const val F_DEVICE_SETTINGS = "f_device_settings"

    private const val F_DEVICE_GUARDIAN = "f_device_guardian"

    private const val S6_DEVICE_SETTINGS = "s6_settings"
    private const val Tw_DEVICE_SETTINGS = "tw_settings"

    // Holds the JSON of the bound PlatformSupportDevice, read and written through savedDeviceInfo.
    private const val SAVED_DEVICE_INFO = "saved_device_info"

    // Stored in userMMKV, so the last product value survives clearConfig, which only wipes
    // deviceMMKV.
    private const val LAST_BIND_DEVICE = "last_bind_device"

    private const val F_UP_BRILEVIO_INTERVAL = "f_device_up_brilevio_interval"

    private const val F_UP_TEMPERATURE_INTERVAL = "f_device_up_temp_interval"

    /**
     * s系列功能开关信息
     */
    private const val S_DEVICE_FUNCTIONS = "s_device_function_status"

    /**
     * s系列社交信息状态
     */
    private const val S_DEVICE_SOCIAL_STATUS = "s_device_social_status"

    private const val S_DEVICE_CUSTOMIZATION = "s_device_customization"

    // Raw JSON for deviceInfo in deviceMMKV; null means no device has been saved.
    private var savedDeviceInfo by string(
        GlobalVar.obtain().deviceMMKV, SAVED_DEVICE_INFO, null
    )

    // Written only by the deviceInfo setter when a non-null device is assigned; its default is an
    // empty string.
    private var lastBindDevice by string(
        GlobalVar.obtain().userMMKV, LAST_BIND_DEVICE, ""
    )

    // The s-series function, customization and social strings are kept as raw text in deviceMMKV;
    // clearConfig has no setter call for them, so only deviceMMKV.clearAll removes them.
    private var sFunctionsString by string(
        GlobalVar.obtain().deviceMMKV, S_DEVICE_FUNCTIONS, null
    )
    private var sCustomizeString by string(
        GlobalVar.obtain().deviceMMKV, S_DEVICE_CUSTOMIZATION, null
    )
    private var sSocialSettings by string(
        GlobalVar.obtain().deviceMMKV, S_DEVICE_SOCIAL_STATUS, null
    )
    // Raw JSON behind both fSettings and familyFSettings; those setters clear it by writing null
    // through this delegate.
    private var fSeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, F_DEVICE_SETTINGS, null
    )

    // Backed by aDeviceMMKV, so deviceMMKV.clearAll in clearConfig leaves it in place.
    private var aSeriesDeviceSettings by string(
        GlobalVar.obtain().aDeviceMMKV, A_SWITCH_SETTINGS, null
    )

    // The initializer value is never returned: the getter ignores the backing field and parses the
    // stored string on every read, so edits made to a returned instance are lost unless the whole
    // object is assigned back.
    var aSettings: ASeriesDeviceSettings = ASeriesDeviceSettings()
        get() {
            // Null or empty stored text yields a fresh default instance instead of null, so
            // callers always get an object.
            return if (aSeriesDeviceSettings.isNullOrEmpty()) {
                ASeriesDeviceSettings()
            } else {
                JsonKit.getInstance()
                    .fromJson(aSeriesDeviceSettings!!, ASeriesDeviceSettings::class.java)
            }
        }
        set(value) {
            // Storage is what the getter reads next time; the field assignment after it is not
            // consulted by the getter.
            aSeriesDeviceSettings = JsonKit.parseToJson(value)
            field = value
        }

    // Raw JSON shared by jiAiFSettings and familyJiAiSettings.
    private var jiAiFSeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, JI_AI_F_DEVICE_SETTINGS, null
    )

    // Raw JSON shared by wSeriesSettings and familyWSeriesSettings.
    private var wSeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, W_DEVICE_SETTINGS, null
    )

    // Raw JSON shared by kSettings and familyKSettings.
    private var kSeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, K_DEVICE_SETTINGS, null
    )

    // Raw JSON shared by m3Settings and familyM3Settings.
    private var m3SeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, M3_DEVICE_SETTINGS, null
    )

    // Raw JSON shared by bpSettings and familyBPSettings.
    private var bpSeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, BP_DEVICE_SETTINGS, null
    )

    // Raw JSON shared by n126Settings and familyN126Settings.
    private var n126SeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, N126_DEVICE_SETTINGS, null
    )

    // Raw JSON shared by iw36Settings and familyIW36Settings.
    private var iw36SeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, IW36_DEVICE_SETTINGS, null
    )

    // Raw JSON shared by atSettings and familyAtSettings.
    private var aTSeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, AT_DEVICE_SETTINGS, null
    )

    // Raw JSON shared by s6Settings and familyS6Settings.
    private var s6SeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, S6_DEVICE_SETTINGS, null
    )

    // Raw JSON shared by twSettings and familyTwSettings.
    private var twSeriesDeviceSettings by string(
        GlobalVar.obtain().deviceMMKV, Tw_DEVICE_SETTINGS, null
    )

    /**
     * The value is cached after a successful parse until the stored string changes (the pairing
     * screens save the device through DeviceSettingsCache.setDevice, under the same key). A missing
     * stored string or a parse failure returns null and leaves the cache empty, so the next read
     * tries again.
     */
    private var parsedDeviceInfo: String? = null
    // Every isXSeriesModelBound check, savedProductType and the alias-based support checks read
    // this property, so each of those calls runs this getter once or more.
    var deviceInfo: PlatformSupportDevice? = null
        get() {
            try {
                // String equality, not identity, decides whether to re-parse, so a write to
                // SAVED_DEVICE_INFO made outside this setter is picked up on the next read.
                if (field == null || parsedDeviceInfo != savedDeviceInfo) {
                    parsedDeviceInfo = savedDeviceInfo
                    field =
                        JsonKit.getInstance().fromJson(
                            savedDeviceInfo ?: return null,
                            PlatformSupportDevice::class.java
                        )
                }
                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            // Assigning a device also records its product in lastBindDevice; assigning null clears
            // only savedDeviceInfo and leaves lastBindDevice as it was.
            var jsonStr: String? = null
            if (value != null) {
                lastBindDevice = value.product
                jsonStr = JsonKit.parseToJson(value)
            }
            // parsedDeviceInfo is not updated here, so when the new JSON differs from the text
            // last parsed, the next read parses the stored string again rather than returning
            // value directly.
            savedDeviceInfo = jsonStr
            field = value
        }

    // Recomputed on every access with no caching. The checks run in this order and the first bound
    // series wins, so a device that matches two predicates reports the earlier one. Example: a
    // G-series product with a name and MAC but an empty password fails isGSeriesModelBound and
    // falls through to the later checks.
    val savedProductType: ProductType?
        get() {
            return when {
                isGSeriesModelBound() -> {
                    ProductType.GSeries
                }
                isSSeriesModelBound() -> {
                    ProductType.SSeries
                }
                isFSeriesModelBound() -> {
                    ProductType.FSeries
                }
                isASeriesModelBound() -> {
                    ProductType.ASeries
                }
                isJiAiFSeriesModelBound() -> {
                    ProductType.JiAifSeries
                }
                isWSeriesModelBound() -> {
                    ProductType.WSeries
                }
                isKSeriesModelBound() -> {
                    ProductType.KSeries
                }
                isYAKSeriesModelBound() -> {
                    ProductType.YAKSeries
                }

                isM3SeriesModelBound() -> {
                    ProductType.M3Series
                }
                isN126SeriesModelBound() -> {
                    ProductType.N126Series
                }

                isIW36SeriesModelBound() -> {
                    ProductType.IW36Series
                }

                isAtSeriesModelBound() -> {
                    ProductType.ATSeries
                }
                isS6FSeriesModelBound() -> {
                    ProductType.S6Series
                }
                isTwFSeriesModelBound() -> {
                    ProductType.TwSeries
                }
                isGT3SeriesModelBound() -> {
                    ProductType.GT3sSeries
                }
                isBPSeriesModelBound() -> {
                    ProductType.BPSeries
                }
                else -> {
                    // Reached with no stored device, or when the stored device lacks the
                    // identifiers its series check requires.
                    null
                }
            }
        }

    // Lazily cached: the stored JSON is parsed only while field is null, so a later write to the
    // shared key through familyFSettings is not seen here until this property is itself set or
    // cleared.
    var fSettings: FSeriesDeviceSettings? = null
        get() {
            if (field == null) {
                // A missing stored string makes the getter return null before the assignment; a
                // parse error stores null. Either way field stays null and the next read tries
                // again.
                field = try {
                    JsonKit.getInstance().fromJson(
                        fSeriesDeviceSettings ?: return null,
                        FSeriesDeviceSettings::class.java
                    )
                } catch (e: Exception) {
                    null
                }
            }

            return field
        }
        set(value) {
            // Storage is written before the cache, so the next parse of the shared key reflects
            // this value.
            fSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Same stored key as fSettings but a separate cache; the try wraps the whole check, so a parse
    // error returns null and leaves field null.
    var familyFSettings: FSeriesDeviceSettings? = null
        get() {
            return try {
                if (field == null) {
                    field = JsonKit.getInstance().fromJson(
                        fSeriesDeviceSettings ?: return null,
                        FSeriesDeviceSettings::class.java
                    )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            fSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Reading this after familyJiAiSettings was set returns that value only if this property has
    // no cached object yet; otherwise the earlier cached object is returned.
    var jiAiFSettings: JiAiSeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            jiAiFSeriesDeviceSettings ?: return null,
                            JiAiSeriesDeviceSettings::class.java
                        )
                }
                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            jiAiFSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Second view of the JiAi key with its own cache; clearConfig nulls both views so neither
    // keeps an old object.
    var familyJiAiSettings: JiAiSeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            jiAiFSeriesDeviceSettings ?: return null,
                            JiAiSeriesDeviceSettings::class.java
                        )
                }
                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            jiAiFSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Example: the first read with stored JSON present parses and caches it; after wSeriesSettings
    // = null the stored text becomes null, so the next read returns null before any parsing.
    var wSeriesSettings: WSeriesDeviceSetting? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            wSeriesDeviceSettings ?: return null,
                            WSeriesDeviceSetting::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            wSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Parallel cache over the same W-series key as wSeriesSettings.
    var familyWSeriesSettings: WSeriesDeviceSetting? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            wSeriesDeviceSettings ?: return null,
                            WSeriesDeviceSetting::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            wSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Parses K-series JSON once and then serves the cached object until it is reassigned.
    var kSettings: KSeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            kSeriesDeviceSettings ?: return null,
                            KSeriesDeviceSettings::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            kSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Parallel cache over the same K-series key; a parse failure is swallowed and returns null.
    var familyKSettings: KSeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            kSeriesDeviceSettings ?: return null,
                            KSeriesDeviceSettings::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            kSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // M3 settings follow the same lazy parse-then-cache pattern; assigning a value persists it
    // before caching it.
    var m3Settings: M3SeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            m3SeriesDeviceSettings ?: return null,
                            M3SeriesDeviceSettings::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            m3SeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Parallel cache over the same M3 key as m3Settings.
    var familyM3Settings: M3SeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            m3SeriesDeviceSettings ?: return null,
                            M3SeriesDeviceSettings::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            m3SeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // BP settings cache; null in storage or a failed parse both yield null.
    var bpSettings: BPSeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            bpSeriesDeviceSettings ?: return null,
                            BPSeriesDeviceSettings::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            bpSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Parallel cache over the same BP key as bpSettings.
    var familyBPSettings: BPSeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            bpSeriesDeviceSettings ?: return null,
                            BPSeriesDeviceSettings::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            bpSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // N126 settings cache, filled from storage only while empty.
    var n126Settings: N126SeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            n126SeriesDeviceSettings ?: return null,
                            N126SeriesDeviceSettings::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            n126SeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Parallel cache over the same N126 key as n126Settings.
    var familyN126Settings: N126SeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            n126SeriesDeviceSettings ?: return null,
                            N126SeriesDeviceSettings::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            n126SeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // IW36 settings cache, filled from storage only while empty.
    var iw36Settings: IW36SeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            iw36SeriesDeviceSettings ?: return null,
                            IW36SeriesDeviceSettings::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            iw36SeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Parallel cache over the same IW36 key as iw36Settings.
    var familyIW36Settings: IW36SeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            iw36SeriesDeviceSettings ?: return null,
                            IW36SeriesDeviceSettings::class.java
                        )
                }

                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            iw36SeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // At-series settings cache backed by aTSeriesDeviceSettings.
    var atSettings: AtSeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            aTSeriesDeviceSettings ?: return null,
                            AtSeriesDeviceSettings::class.java
                        )
                }
                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            aTSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Parallel cache over the same At-series key as atSettings.
    var familyAtSettings: AtSeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            aTSeriesDeviceSettings ?: return null,
                            AtSeriesDeviceSettings::class.java
                        )
                }
                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            aTSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // S6 settings cache; any exception from parsing is caught and reported as null.
    var s6Settings: S6SeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            s6SeriesDeviceSettings ?: return null,
                            S6SeriesDeviceSettings::class.java
                        )
                }
                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            s6SeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Parallel cache over the same S6 key as s6Settings.
    var familyS6Settings: S6SeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            s6SeriesDeviceSettings ?: return null,
                            S6SeriesDeviceSettings::class.java
                        )
                }
                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            s6SeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }
    // Tw settings cache, filled from storage only while empty.
    var twSettings: TwSeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            twSeriesDeviceSettings ?: return null,
                            TwSeriesDeviceSettings::class.java
                        )
                }
                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            twSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // Parallel cache over the same Tw key as twSettings.
    var familyTwSettings: TwSeriesDeviceSettings? = null
        get() {
            try {
                if (field == null) {
                    field =
                        JsonKit.getInstance().fromJson(
                            twSeriesDeviceSettings ?: return null,
                            TwSeriesDeviceSettings::class.java
                        )
                }
                return field
            } catch (e: Exception) {
                return null
            }
        }
        set(value) {
            twSeriesDeviceSettings = if (value != null) JsonKit.parseToJson(value) else null
            field = value
        }

    // G, S, A and IW36 bound devices qualify outright. Otherwise the result depends on the series
    // flag of deviceInfo plus its alias, so those branches need no name or IMEI. The alias used is
    // deviceAlias when non-null, else alias.
    fun isSupportECG(): Boolean {
        return if (isGSeriesModelBound() || isSSeriesModelBound() || isASeriesModelBound() || isIW36SeriesModelBound()) {
            true
        } else {
            if (deviceInfo?.isFSeries == true) {
                // Example: an F-series device with deviceAlias "F6 Lite" matches
                // case-insensitively and returns true; a non-null but empty deviceAlias is used as
                // it is, so alias is then not consulted.
                if ((deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains("f6", ignoreCase = true) == true) {
                    return true
                }
            }
            if (deviceInfo?.isM3Series == true) {
                if ((deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains(
                        "metamed-m3",
                        ignoreCase = true
                    ) == true
                ) {
                    return true
                }
            }
            if (deviceInfo?.isAtSeries == true) {
                if ((deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains(
                        "at-5",
                        ignoreCase = true
                    ) == true
                ) {
                    return true
                }
            }
            if (deviceInfo?.isM3Series == true) {
                if ((deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains(
                        "m3",
                        ignoreCase = true
                    ) == true
                ) {
                    return true
                }
            }
            // Reached when no bound-series check and no alias branch matched, including when
            // deviceInfo is null.
            false
        }
    }

    // True only for a bound A, F or M3 device; no alias test is applied.
    fun isSupportHRV(): Boolean {
        return (isASeriesModelBound()
                || isFSeriesModelBound()
                || isM3SeriesModelBound())
    }

    fun isSupportPPG(): Boolean {
        return (isASeriesModelBound()
                || isFSeriesModelBound()
                || isJiAiFSeriesModelBound())
    }

    // Because && binds tighter than ||, the JiAi term is one self-contained clause: a JiAi-series
    // device whose alias contains l18 in any case.
    fun isSupportTemperature(): Boolean {
        return (isFSeriesModelBound()
                || isASeriesModelBound()
                || isKSeriesModelBound()
                || isM3SeriesModelBound()
                || isIW36SeriesModelBound()
                || deviceInfo?.isJiAiSeries == true && (deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains(
            "l18",
            ignoreCase = true
        ) == true
                || isAtSeriesModelBound()
                || isTwFSeriesModelBound()
                )
    }

    // F, JiAi and M3 devices count only through their alias (f6, l18, m3), while the other listed
    // series count as soon as they are bound.
    fun isSupportSleep(): Boolean {
        return (isGSeriesModelBound()
                || isSSeriesModelBound()
                || isASeriesModelBound()
                || isWSeriesModelBound()
                || isYAKSeriesModelBound()
                || isIW36SeriesModelBound()
                || deviceInfo?.isFSeries == true && (deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains(
            "f6",
            ignoreCase = true
        ) == true
                || deviceInfo?.isJiAiSeries == true && (deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains(
            "l18",
            ignoreCase = true
        ) == true
                || isAtSeriesModelBound()
                || deviceInfo?.isM3Series == true && (deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains(
            "m3",
            ignoreCase = true
        ) == true
                || deviceInfo?.isM3Series == true && (deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains(
            "metamed-m3",
            ignoreCase = true
        ) == true
                )
    }

    // True only for a bound G or A device.
    fun isSupportRespiratoryRateInNight(): Boolean {
        return isGSeriesModelBound() || isASeriesModelBound()
    }

    fun isSupportCardiacLoad(): Boolean {
        return isGSeriesModelBound()
    }

    // Any one bound series from this list is enough; no alias is checked.
    fun isSupportBP(): Boolean {
        return isJiAiFSeriesModelBound() || isFSeriesModelBound() || isGSeriesModelBound() ||
                isASeriesModelBound() || isWSeriesModelBound() || isKSeriesModelBound()
                || isM3SeriesModelBound() || isIW36SeriesModelBound() || isAtSeriesModelBound()
    }

    fun isSupportSport(): Boolean {
        return isGSeriesModelBound() || isASeriesModelBound() || isSSeriesModelBound()
    }

    // JiAi devices count only with an l18 alias; the other listed series count once bound.
    fun isSupportBrilevio(): Boolean {
        return isFSeriesModelBound() || isGSeriesModelBound() || isASeriesModelBound()
                || isWSeriesModelBound() || isM3SeriesModelBound() || isYAKSeriesModelBound()
                || isIW36SeriesModelBound() || deviceInfo?.isJiAiSeries == true && (deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains(
            "l18",
            ignoreCase = true
        ) == true
                || isAtSeriesModelBound() || isTwFSeriesModelBound()
    }

    // Every series listed here is one whose bound check requires an IMEI rather than a MAC.
    fun isSupportGps(): Boolean {
        return isFSeriesModelBound() || isJiAiFSeriesModelBound() || isWSeriesModelBound()
                || isKSeriesModelBound() || isAtSeriesModelBound() || isIW36SeriesModelBound()
                || isN126SeriesModelBound() || isS6FSeriesModelBound() || isTwFSeriesModelBound()
    }

    /**
     * 判断已保存的设备当前是否可操作（已经监听蓝牙连接状态情况下）
     */
    fun isConnectedDeviceReady(): Boolean {
        // Each branch re-reads savedProductType, which re-runs the bound checks. G, S, A and YAK
        // are ready only when BaseService.connectionStatus holds 139; every other named series
        // counts as ready without consulting it.
        return when {
            savedProductType == ProductType.GSeries -> {
                BaseService.connectionStatus.value == 139
            }
            savedProductType == ProductType.SSeries -> {
                BaseService.connectionStatus.value == 139
            }
            savedProductType == ProductType.FSeries || savedProductType == ProductType.S6Series ||
                    savedProductType == ProductType.TwSeries -> true
            savedProductType == ProductType.GT3sSeries -> true
            savedProductType == ProductType.KSeries -> true
            savedProductType == ProductType.M3Series -> true
            savedProductType == ProductType.N126Series -> true
            savedProductType == ProductType.ASeries -> {
                BaseService.connectionStatus.value == 139
            }
            savedProductType == ProductType.JiAifSeries || savedProductType == ProductType.WSeries -> {
                true
            }
            savedProductType == ProductType.YAKSeries -> {
                BaseService.connectionStatus.value == 139
            }
            savedProductType == ProductType.IW36Series -> {
                true
            }
            savedProductType == ProductType.ATSeries -> {
                true
            }
            savedProductType == ProductType.BPSeries -> {
                true
            }
            else -> {
                false
            }
        }
    }

    // Only G, S, A and YAK consult BaseService.connectionStatus, returning true when it holds 32
    // or 33; every other series, and no bound device, returns false.
    fun isConnectedIng(): Boolean {
        return when {
            savedProductType == ProductType.FSeries || savedProductType == ProductType.S6Series ||
                    savedProductType == ProductType.TwSeries -> false
            savedProductType == ProductType.GT3sSeries -> false
            savedProductType == ProductType.KSeries -> false
            savedProductType == ProductType.M3Series -> false
            savedProductType == ProductType.BPSeries -> false
            savedProductType == ProductType.N126Series -> false
            savedProductType == ProductType.JiAifSeries || savedProductType == ProductType.WSeries -> {
                false
            }
            savedProductType == ProductType.IW36Series -> {
                false
            }
            savedProductType == ProductType.ATSeries -> {
                false
            }
            savedProductType == ProductType.GSeries -> {
                BaseService.connectionStatus.value == 32 ||
                        BaseService.connectionStatus.value == 33
            }
            savedProductType == ProductType.SSeries -> {
                BaseService.connectionStatus.value == 32 ||
                        BaseService.connectionStatus.value == 33
            }
            savedProductType == ProductType.ASeries -> {
                BaseService.connectionStatus.value == 32 ||
                        BaseService.connectionStatus.value == 33
            }
            savedProductType == ProductType.YAKSeries -> {
                BaseService.connectionStatus.value == 32 ||
                        BaseService.connectionStatus.value == 33
            }
            else -> {
                false
            }

        }
    }

    // Cancels data-sync work before dropping device state. Each paired property is then assigned
    // null through its setter so both the stored key and the in-memory cache are cleared; clearAll
    // alone would leave cached objects, which the getters keep returning because they re-parse
    // only while field is null.
    fun clearConfig() {
        WorkerController.cancelAllDataSyncingWork()
        // Clears savedDeviceInfo and the cached device; lastBindDevice is kept.
        deviceInfo = null
        fSettings = null; familyFSettings = null
        jiAiFSettings = null; familyJiAiSettings = null
        wSeriesSettings = null; familyWSeriesSettings = null
        kSettings = null; familyKSettings = null
        m3Settings = null; familyM3Settings = null
        bpSettings = null; familyBPSettings = null
        n126Settings = null; familyN126Settings = null
        iw36Settings = null; familyIW36Settings = null
        atSettings = null; familyAtSettings = null
        s6Settings = null; familyS6Settings = null
        twSettings = null; familyTwSettings = null
        // Also removes keys that have no setter call above, such as the s-series strings.
        // aDeviceMMKV and userMMKV are not cleared, so aSettings and lastBindDevice survive.
        GlobalVar.obtain().deviceMMKV.clearAll()
    }

    // Does nothing without a uid or without at least one non-empty identifier. A non-null mac or
    // imei is sent even when empty: mac = "" with imei = "8612" posts uid, mac "" and imei. The
    // parsed response is discarded, and errors from the request are not caught here, so they reach
    // the caller.
    @OptIn(ExperimentalStdlibApi::class)
    suspend fun syncUnbindStateToCloud(
        mac: String? = null,
        imei: String? = null
    ) {
        val user = UserConfigMMKV.user
        if (user?.uid == null) return
        if (mac.isNullOrEmpty() && imei.isNullOrEmpty()) return


        // Parameters are built into a map; a null mac or imei is left out of it rather than sent
        // as null.
        deleteRequest(
            "/user/device/removeMatch", hashMapOf<String, Any?>().apply {
                put("uid", user.uid)
                mac?.let {
                    put("mac", mac)
                }
                imei?.let {
                    put("imei", imei)
                }
            }, true
        ).toParser(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()
    }

    // These per-series accessors all read the one stored deviceInfo and do not check its series.
    val gSeriesDeviceMac: String?
        get() = deviceInfo?.mac
    val gSeriesDeviceName: String?
        get() = deviceInfo?.name
    // Falls back to "0000" when no device or no password is stored; since isGSeriesModelBound
    // needs a non-empty password, the fallback only appears when that check is false.
    val gSeriesDevicePassword: String
        get() = deviceInfo?.password ?: "0000"

    // G is the only series whose check also needs a password; S, A and YAK need a name and MAC,
    // and the rest need a name and IMEI.
    fun isGSeriesModelBound(): Boolean =
        deviceInfo != null && isGSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.mac.isNullOrEmpty() && !deviceInfo?.password.isNullOrEmpty()

    val sSeriesDeviceMac: String?
        get() = deviceInfo?.mac
    val sSeriesDeviceName: String?
        get() = deviceInfo?.name

    // Bound S-series needs a non-empty name and MAC.
    fun isSSeriesModelBound(): Boolean =
        deviceInfo != null && isSSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.mac.isNullOrEmpty()

    val fSeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val fSeriesDeviceName: String?
        get() = deviceInfo?.name

    // Bound F-series needs a non-empty name and IMEI.
    fun isFSeriesModelBound(): Boolean =
        deviceInfo != null && isFSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    // Requires a bound F device and an alias containing f6; unlike the F branch of isSupportECG, a
    // name and IMEI must be present.
    fun isF6SeriesModelBound(): Boolean {
        return isFSeriesModelBound() && (deviceInfo?.deviceAlias ?: deviceInfo?.alias)?.contains(
            "f6", ignoreCase = true
        ) == true
    }

    val aSeriesDeviceMac: String?
        get() = deviceInfo?.mac
    val aSeriesDeviceName: String?
        get() = deviceInfo?.name

    // Bound A-series needs a non-empty name and MAC.
    fun isASeriesModelBound(): Boolean =
        deviceInfo != null && isASeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.mac.isNullOrEmpty()

    val jiAiFSeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val jiAiFSeriesDeviceName: String?
        get() = deviceInfo?.name
    // Returns alias only, whereas the support checks prefer deviceAlias when it is non-null.
    val jiAiFSeriesAlias: String?
        get() = deviceInfo?.alias

    // Bound JiAi-series needs a non-empty name and IMEI.
    fun isJiAiFSeriesModelBound(): Boolean =
        deviceInfo != null && isJiAiSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    val wSeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val wSeriesDeviceName: String?
        get() = deviceInfo?.name
    val wSeriesAlias: String?
        get() = deviceInfo?.alias

    // Bound W-series needs a non-empty name and IMEI.
    fun isWSeriesModelBound(): Boolean =
        deviceInfo != null && isWSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    val kSeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val kSeriesDeviceName: String?
        get() = deviceInfo?.name

    // Bound K-series needs a non-empty name and IMEI.
    fun isKSeriesModelBound(): Boolean =
        deviceInfo != null && isKSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    val yakSeriesDeviceMac: String?
        get() = deviceInfo?.mac
    val yakSeriesDeviceName: String?
        get() = deviceInfo?.name

    // Bound YAK-series needs a non-empty name and MAC.
    fun isYAKSeriesModelBound(): Boolean =
        deviceInfo != null && isYAKSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.mac.isNullOrEmpty()

    val m3SeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val m3SeriesDeviceName: String?
        get() = deviceInfo?.name

    // Bound M3-series needs a non-empty name and IMEI.
    fun isM3SeriesModelBound(): Boolean =
        deviceInfo != null && isM3Series(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    val bpSeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val bpSeriesDeviceName: String?
        get() = deviceInfo?.name
    val bpSeriesAlias: String?
        get() = deviceInfo?.alias

    // Bound BP-series needs a non-empty name and IMEI; savedProductType tests it last.
    fun isBPSeriesModelBound(): Boolean =
        deviceInfo != null && isBPSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    val n126SeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val n126SeriesDeviceName: String?
        get() = deviceInfo?.name

    // Bound N126-series needs a non-empty name and IMEI.
    fun isN126SeriesModelBound(): Boolean =
        deviceInfo != null && isN126Series(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    val iw36SeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val iw36SeriesDeviceName: String?
        get() = deviceInfo?.name

    // Bound IW36-series needs a non-empty name and IMEI.
    fun isIW36SeriesModelBound(): Boolean =
        deviceInfo != null && isIW36Series(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    val atSeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val atSeriesDeviceName: String?
        get() = deviceInfo?.name


    // Bound At-series needs a non-empty name and IMEI.
    fun isAtSeriesModelBound(): Boolean =
        deviceInfo != null && isAtSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    val s6SeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val s6SeriesDeviceName: String?
        get() = deviceInfo?.name
    val s6SeriesAlias: String?
        get() = deviceInfo?.alias

    // Bound S6-series needs a non-empty name and IMEI.
    fun isS6FSeriesModelBound(): Boolean =
        deviceInfo != null && isS6Series(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    val twSeriesDeviceIMEI: String?
        get() = deviceInfo?.imei
    val twSeriesDeviceName: String?
        get() = deviceInfo?.name
    val twSeriesAlias: String?
        get() = deviceInfo?.alias

    // Bound Tw-series needs a non-empty name and IMEI.
    fun isTwFSeriesModelBound(): Boolean =
        deviceInfo != null && isTwSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()

    // Needs a name and IMEI like most series; savedProductType tests it after Tw and before BP.
    fun isGT3SeriesModelBound(): Boolean =
        deviceInfo != null && isGT3sSeries(deviceInfo?.product) && !deviceInfo?.name.isNullOrEmpty() && !deviceInfo?.imei.isNullOrEmpty()


}
