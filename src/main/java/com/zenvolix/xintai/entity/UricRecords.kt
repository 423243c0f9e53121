package com.zenvolix.xintai.entity

/** A page of uric acid readings (/bloodLithicAcid/selectPage), newest first. */
data class UaDataRecords(val records: List<UaData>, val pages: Int)

/** A page of blood ketone readings (/bloodKetone/selectPage), newest first. */
data class UcDataRecords(val records: List<UcData>, val pages: Int)

/** One blood ketone reading in mmol/L with its grade. */
data class UcData(val uc: Double, val recordTime: Long, val gradeCode: Int)
