/*
 * Pairs an AlertConfig with JiAiSeriesDeviceSettings; equality and copy cover both values.
 */
package com.zenvolix.xintai.entity

data class AlertAndJiAiDeviceSetting(val alertConfig: AlertConfig,val jiAiFSeriesDeviceSettings: JiAiSeriesDeviceSettings)
