/*
 * Pairs an AlertConfig with M3SeriesDeviceSettings; equality and copy cover both values.
 */
package com.zenvolix.xintai.entity

data class AlertAndM3DeviceSetting(val alertConfig: AlertConfig,val m3SeriesDeviceSettings: M3SeriesDeviceSettings)
