/*
 * Immutable product record; every field except pid is a nullable String, prices included.
 */
package com.zenvolix.xintai.entity

data class HealthProduct(
    val pid: Long,
    val name: String?,
    val introduction: String?,
    val originalPrice: String?,
    val currentPrice: String?,
    val youzanLink: String?,
    val appletsPath: String?,
    val imagesUrl: String?,
    val cardType: String?
)
