/*
 * Bundles an AlertConfig with BPSeriesDeviceSettings as one immutable value object.
 */
package com.zenvolix.xintai.entity

data class AlertAndbpDeviceSetting(
    val alertConfig: AlertConfig,
    val bpSeriesDeviceSettings: BPSeriesDeviceSettings
)
