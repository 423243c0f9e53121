/*
 * Immutable holder of an id, a time value and optional user and device identifiers.
 */
package com.zenvolix.xintai.module.h5

data class NativeNavigateParams(
    val id: Long,
    val uId: String?,
    val time: Long,
    val duid: String?,
    val deviceModelDuid: String?,
    val deviceUuid: String?
) {
    /**
     * Prints only four of the six fields; deviceModelDuid and deviceUuid are left out.
     */
    override fun toString(): String {
        return "NativeNavigateParams(id=$id, uId=$uId, time=$time, duid=$duid)"
    }
}
