/*
 * Carries one device's status record with nullable location and text fields, and turns its update
 * time string into epoch milliseconds.
 */
package com.zenvolix.xintai.entity

import com.zenvolix.xintai.tools.parseDateMillis

data class DeviceInfoData(
    val imei: String,
    val supplierDuid: String?,
    val deviceModelDuid: String,
    val protocolMode: Int,
    val mac: String?,
    val state: Int,
    val lon: Double?,
    val lat: Double?,
    val batchId: String?,
    val number: String?,
    val online: Int,
    val electric: Int,
    val phl: String?,
    val sos: String?,
    val updateTime: String?
) {
    val updateTimeInMillis: Long get() {
        // A missing update time gives 0; otherwise the string is parsed with the year-month-day
        // hour:minute:second pattern.
        return if (updateTime == null) 0 else parseDateMillis(updateTime, "yyyy-MM-dd HH:mm:ss")
    }
}
