/*
 * Pairs an AlertConfig with KSeriesDeviceSettings; equality and copy cover both values.
 */
package com.zenvolix.xintai.entity

data class AlertAndKDeviceSetting(val alertConfig: AlertConfig,val kSeriesDeviceSettings: KSeriesDeviceSettings)
