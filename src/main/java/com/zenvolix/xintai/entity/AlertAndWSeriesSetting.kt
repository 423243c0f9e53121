/*
 * Bundles an AlertConfig with a WSeriesDeviceSetting as one immutable value object.
 */
package com.zenvolix.xintai.entity

data class AlertAndWSeriesSetting(
    val alertConfig: AlertConfig,
    val wSeriesSetting: WSeriesDeviceSetting
)
