/*
 * Holds one uric acid reading, which Gson reads from the JSON key ghb.
 */
package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

data class UaData(
    @SerializedName("ghb") val ua: Double,//血尿酸值
    val recordTime: Long,//记录时间
    val measureMode: Int,//实时/脱机测量
    val gradeCode: Int//等级判断 50001->低,50002->正常,50003->高
)
