/*
 * Gson reads totalValue, ldlValue and hdlValue from the JSON keys question2, question4 and
 * question3; the other fields use their own names.
 */
package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

data class BloodFatsItem(
    @SerializedName("question2")
    val totalValue: String,
    @SerializedName("question4")
    val ldlValue: String,
    @SerializedName("question3")
    val hdlValue: String,
    val recordTime: Long,
    val duid: String,
)
