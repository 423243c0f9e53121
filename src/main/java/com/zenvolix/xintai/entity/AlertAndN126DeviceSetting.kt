/*
 * Bundles an AlertConfig with N126SeriesDeviceSettings as one immutable value object.
 */
package com.zenvolix.xintai.entity

data class AlertAndN126DeviceSetting(
    val alertConfig: AlertConfig,
    val n126SeriesDeviceSettings: N126SeriesDeviceSettings
)
