/*
 * Pairs an AlertConfig with FSeriesDeviceSettings; equality and copy cover both values.
 */
package com.zenvolix.xintai.entity

data class AlertAndDeviceConfig(val alertConfig: AlertConfig,  val fSeriesDeviceSettings: FSeriesDeviceSettings)
