/*
 * Pairs an AlertConfig with IW36SeriesDeviceSettings; equality and copy cover both values.
 */
package com.zenvolix.xintai.entity

data class AlertAndIW36DeviceSetting(val alertConfig: AlertConfig, val iW36SeriesDeviceSettings: IW36SeriesDeviceSettings)
