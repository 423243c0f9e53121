/*
 * Immutable value holding the data for a web share; only pageImageBytes has a default, and equals
 * and hashCode compare that array by reference.
 */
package com.zenvolix.xintai.entity

data class WebShareEntity(
    val title: String?,
    val description: String?,
    val imageUrl: String?,
    val duid: String?,
    val cardType: String?,
    val pageImageBytes:ByteArray? = null,
    val beginTimestamp: Long?,
    val endTimestamp: Long?,
    val familyUserId: String?,
    val sleepSnoreInfoPid: String?,
    val uid: String?,
    val date: String?
) {
}
