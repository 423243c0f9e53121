/*
 * Bundles an AlertConfig with S6SeriesDeviceSettings as one immutable value object.
 */
package com.zenvolix.xintai.entity

data class AlertAndS6DeviceSetting(
    val alertConfig: AlertConfig,
    val s6SeriesDeviceSettings: S6SeriesDeviceSettings
)
