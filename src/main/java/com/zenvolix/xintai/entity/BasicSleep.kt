/*
 * Holds one sleep record and fills it from a device SleepData. Durations are converted to seconds.
 * The fall-asleep and wake-up times become epoch milliseconds through the caller's Calendar, whose
 * time zone decides the result. The record time is copied from the fall-asleep instant.
 */
package com.zenvolix.xintai.entity

import app.model.SleepData
import java.text.SimpleDateFormat
import java.util.Calendar

open class BasicSleep {

    var uid: String? = null

    var allSleepTime: Int = 0

    var sleepLine: String? = null

    var deepSleepTime: Int = 0

    var lowSleepTime: Int = 0

    var sleepDown: Long = 0

    var sleepUp: Long = 0

    var wakeCount: Int = 0

    var sleepQuality: Int = 0

    var caliFlag: Int = 0

    var sleepDate: String? = null

    var recordTime: Long = 0L


    var measureMode: Int = 0

    var type: Int = 0
        private set

    companion object {

        /**
         * Declared as an extension inside the companion, so callers must have the companion in
         * scope. It mutates the receiver instead of returning a new object, and leaves cal set to
         * the wake-up time.
         */
        fun BasicSleep.fromOriginalBasicData(
            uid: String,
            cal: Calendar,
            sdf: SimpleDateFormat,
            data: SleepData
        ) {
            this.apply {
                // The device reports durations in minutes; they are stored in seconds
                allSleepTime = data.allSleepTime * 60
                deepSleepTime = data.deepSleepTime * 60
                lowSleepTime = data.lowSleepTime * 60
                caliFlag = data.caliFlag
                sleepDate = data.date
                sleepLine = data.sleepLine
                sleepQuality = data.sleepQuality
                wakeCount = data.wakeCount


                val timeDown = data.sleepDown
                // The six-field set does not touch milliseconds, so they are cleared first to keep
                // a leftover value out of the timestamp.
                cal.set(Calendar.MILLISECOND, 0)
                // Calendar months are zero-based, so a reported month 3 becomes 2, which is March.
                cal.set(
                    timeDown.year,
                    timeDown.month - 1,
                    timeDown.day,
                    timeDown.hour,
                    timeDown.minute,
                    timeDown.second
                )

                sleepDown = cal.timeInMillis

                val timeUp = data.sleepUp

                cal.set(Calendar.MILLISECOND, 0)
                cal.set(
                    timeUp.year,
                    timeUp.month - 1,
                    timeUp.day,
                    timeUp.hour,
                    timeUp.minute,
                    timeUp.second
                )

                sleepUp = cal.timeInMillis
                recordTime = sleepDown
            }
        }
    }
}
