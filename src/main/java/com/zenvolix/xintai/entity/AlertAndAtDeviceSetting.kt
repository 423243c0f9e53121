/*
 * Pairs an AlertConfig with AtSeriesDeviceSettings; equality and copy cover both values.
 */
package com.zenvolix.xintai.entity

data class AlertAndAtDeviceSetting(val alertConfig: AlertConfig,val atSeriesDeviceSettings: AtSeriesDeviceSettings)
