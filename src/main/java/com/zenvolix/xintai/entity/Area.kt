/*
 * Data class holding one area record; equality and hashCode are built from all eleven constructor
 * fields.
 */
package com.zenvolix.xintai.entity

data class Area(
    val cityCode: String?,
    val cityName: String?,
    val depth: Int,
    val id: Long,
    val lat: Double,
    val lon: Double,
    val mergerName: String?,
    val parentId: Long,
    val pinyin: String?,
    val shortName: String?,
    val zipCode: String?
)
{
    override fun toString(): String {
        // A null cityName yields an empty string.
        return cityName?:""
    }
}
