package com.zenvolix.xintai.entity

import com.google.gson.annotations.SerializedName

/** A page of uric acid readings (/bloodLithicAcid/selectPage), newest first. */
data class UaDataRecords(val records: List<UaData>, val pages: Int)

/** A page of blood ketone readings (/bloodKetone/selectPage), newest first. */
data class UcDataRecords(val records: List<UcData>, val pages: Int)

/** One blood ketone reading in mmol/L with its grade; Gson fills uc from the JSON key "ghb". */
data class UcData(@SerializedName("ghb") val uc: Double, val recordTime: Long, val gradeCode: Int)
