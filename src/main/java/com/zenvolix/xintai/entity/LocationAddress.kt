/*
 * Groups a nullable asset string and id with an optional XtLocation.
 */
package com.zenvolix.xintai.entity

data class LocationAddress(
    val asset: String?,
    val id: String?,
    val location: XtLocation?
)
