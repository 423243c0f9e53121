/*
 * Bundles an AlertConfig with TwSeriesDeviceSettings as one immutable value object.
 */
package com.zenvolix.xintai.entity

data class AlertAndTwDeviceSetting(
    val alertConfig: AlertConfig,
    val twSeriesDeviceSettings: TwSeriesDeviceSettings
)
