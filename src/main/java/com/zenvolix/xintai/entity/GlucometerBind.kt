/*
 * Pairs an imei with an integer state and a GlucometerDate update time.
 */
package com.zenvolix.xintai.entity

data class GlucometerBind(
    val imei: String,
    val state: Int,
    val updateTime: GlucometerDate
)
