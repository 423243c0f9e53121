/*
 * Wraps a nullable list of records, which are inner, so constructing one needs a wrapper instance.
 */
package com.zenvolix.xintai.entity

data class HeartEcgRecordWrapper(val records: List<HeartEcgRecord>?) {

    inner class HeartEcgRecord(
        val duid: String?,
        val ecgResult: Int,
        val recordTime: Long,
        val result: String,
        val isUnlock: Int
    )
}
