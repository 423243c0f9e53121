/*
 * Holds one device record in which every constructor property is nullable and defaults to null, so
 * it can be built with no arguments and filled field by field. @Parcelize writes and reads exactly
 * those constructor properties; the series checks declared in the body carry no state of their
 * own. Each check reads product alone and is offered twice, once as a function and once as a
 * property, both ending in the same top-level function of this package.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * A device model the platform supports (/client/device/list) and, once bound, the user's device:
 * imei or mac, the name the user gave it, and its state. Kept by DeviceSettingsCache as JSON.
 * protocolMode is one of the DEVICE_PROTOCOL_* codes; state 1 is in use, online 1 is online.
 */
@Parcelize
data class PlatformSupportDevice(
    var pid: String? = null,
    var duid: String? = null,
    var deviceModel: String? = null,
    var product: String? = null,
    var type: Int? = null,
    var picturePath: String? = null,
    var iconPath: String? = null,
    var deviceName: String? = null,
    var deviceAlias: String? = null,
    var deviceIntroduce: String? = null,
    var factoryName: String? = null,
    var protocolMode: Int? = null,
    var releaseStatus: Int? = null,
    var helpLink: String? = null,
    var buyLink: String? = null,
    var remarks: String? = null,
    var alias: String? = null,
    var firmwareVersion: String? = null,
    var imei: String? = null,
    var lang: String? = null,
    var mac: String? = null,
    var name: String? = null,
    var password: String? = null,
    var vendor: String? = null,
    var deviceDuid: String? = null,
    var state: Int? = null,
    var batteryPower: Int? = null,
    var remoteUuid: String? = null,
    var wearState: Int? = null,
    var online: Int? = null,
    var activeState: Int? = null,
    var deviceId: String? = null,
    var sn: String? = null,
    var uuid: String? = null,
) : Parcelable {
    /**
     * The full package path makes each call reach the top-level function of the same name, not
     * this member. The answer therefore follows whatever product holds at call time, and setting
     * product changes every check at once.
     */
    fun isGSeries() = com.zenvolix.xintai.entity.isGSeries(product)
    fun isSSeries() = com.zenvolix.xintai.entity.isSSeries(product)
    fun isFSeries() = com.zenvolix.xintai.entity.isFSeries(product)
    fun isASeries() = com.zenvolix.xintai.entity.isASeries(product)
    fun isJiAiSeries() = com.zenvolix.xintai.entity.isJiAiSeries(product)
    fun isWSeries() = com.zenvolix.xintai.entity.isWSeries(product)
    fun isKSeries() = com.zenvolix.xintai.entity.isKSeries(product)
    fun isYAKSeries() = com.zenvolix.xintai.entity.isYAKSeries(product)
    fun isM3Series() = com.zenvolix.xintai.entity.isM3Series(product)
    fun isN126Series() = com.zenvolix.xintai.entity.isN126Series(product)
    fun isIW36Series() = com.zenvolix.xintai.entity.isIW36Series(product)
    fun isAtSeries() = com.zenvolix.xintai.entity.isAtSeries(product)
    fun isS6Series() = com.zenvolix.xintai.entity.isS6Series(product)
    fun isTwSeries() = com.zenvolix.xintai.entity.isTwSeries(product)
    fun isGT3sSeries() = com.zenvolix.xintai.entity.isGT3sSeries(product)
    fun isBPSeries() = com.zenvolix.xintai.entity.isBPSeries(product)

    // The property form some callers use.
    @get:JvmName("isFSeriesValue") val isFSeries get() = isFSeries()
    /**
     * On the JVM, a Kotlin property whose name starts with "is" gets a getter named exactly like
     * the property. That would clash with the member function of the same name and signature, so
     * JvmName renames each getter, for example to isM3SeriesValue. Java callers use that name,
     * while Kotlin callers keep writing the property name.
     */
    @get:JvmName("isM3SeriesValue") val isM3Series get() = isM3Series()
    @get:JvmName("isAtSeriesValue") val isAtSeries get() = isAtSeries()
    @get:JvmName("isJiAiSeriesValue") val isJiAiSeries get() = isJiAiSeries()
    @get:JvmName("isGSeriesValue") val isGSeries get() = isGSeries()
    @get:JvmName("isSSeriesValue") val isSSeries get() = isSSeries()
    @get:JvmName("isASeriesValue") val isASeries get() = isASeries()
    @get:JvmName("isWSeriesValue") val isWSeries get() = isWSeries()
    @get:JvmName("isKSeriesValue") val isKSeries get() = isKSeries()
    @get:JvmName("isYAKSeriesValue") val isYAKSeries get() = isYAKSeries()
    @get:JvmName("isN126SeriesValue") val isN126Series get() = isN126Series()
    @get:JvmName("isIW36SeriesValue") val isIW36Series get() = isIW36Series()
    @get:JvmName("isS6SeriesValue") val isS6Series get() = isS6Series()
    @get:JvmName("isTwSeriesValue") val isTwSeries get() = isTwSeries()
    @get:JvmName("isGT3sSeriesValue") val isGT3sSeries get() = isGT3sSeries()
    /**
     * Adding a series means adding both its function and its renamed property, or Java callers
     * lose the property form.
     */
    @get:JvmName("isBPSeriesValue") val isBPSeries get() = isBPSeries()
}
