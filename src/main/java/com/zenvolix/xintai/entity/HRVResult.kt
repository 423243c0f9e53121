/*
 * Parcelable record of one assessment's heart-rate figures, with the RR intervals kept as JSON
 * text and decoded on each read.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable
import util.gson
import com.google.gson.JsonParser
import kotlinx.android.parcel.Parcelize

@Parcelize
data class HRVResult(
    val avgHeart: Double,
    val minHr: Double,
    val maxHr: Double,
    val gradeCode: Int,
    val assessTime: Long,
    val rriValue: String?,
    val avgHrv: Double,
    val pnn50: Double?,
    val pnn20: Double?,
    val hrvLF: Int?,
    val hrvHF: Int?,
    val hrvLFHF: Double?
) : Parcelable {
    // Parsed from the JSON array in rriValue on every access
    val rriList: List<Int>
        get() = rriValue?.let {
            // A null rriValue gives an empty list; text that isn't a JSON array throws rather than
            // being skipped.
            JsonParser.parseString(it).asJsonArray.map { item -> gson.fromJson(item, Int::class.javaObjectType) }
        } ?: emptyList()
}
