/*
 * Pushes saved device settings to the device as a fixed sequence of commands, waiting 200 ms
 * between each, and finishes by setting the device time from the app instance.
 */
package com.zenvolix.xintai.module.connect.aSeries

import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.ASeriesDeviceSettings
import kotlinx.coroutines.delay

suspend fun ASeriesBleService.syncSettings(settings: ASeriesDeviceSettings) {
    ASeriesBleService.setHeartRateAlarm(
        settings.heartRateAlarmSwitch,
        settings.heartRateAlarmHigh,
        0
    )
    delay(200L)

    // Only tempSwitch equal to 1 enables the alert; any other value turns it off.
    ASeriesBleService.setTemperatureAlert(
        settings.tempSwitch == 1,
        settings.tempAlarmHigh
    )
    delay(200L)

    ASeriesBleService.setAutoMeasure(settings.heartMonitoringIntervalTime)
    delay(200L)

    ASeriesBleService.setAntiLostReminder(settings.antiLostAlarmSwitch)
    delay(200L)

    ASeriesBleService.setWristLightScreen(settings.raiseWristBrightenScreen)
    delay(200L)

    ASeriesBleService.setScreenOffTime(settings.screenOnTimeout)
    delay(200L)

    ASeriesBleService.setBrightness(0)
    delay(200L)

    ASeriesBleService.setDeviceTime(CommonApp.instance)
}
