/*
 * Holds one detailed sleep record on top of BasicSleep, adding stage scores, mode flags, REM and
 * wake timings, and insomnia details. The companion extension fromOriginalPrecisionData fills an
 * existing instance from an ExtendedSleepPack, converting minute counts to seconds. It builds
 * sleepDown and sleepUp from date-time parts through the caller's Calendar, which it changes. It
 * parses the insomnia start and stop strings with the given SimpleDateFormat.
 */
package com.zenvolix.xintai.entity

import app.model.ExtendedSleepPack
import toast.toJson
import java.text.SimpleDateFormat
import java.util.Calendar

class PrecisionSleep : BasicSleep() {

    //深睡得分
    var deepScore = 0
    //睡眠效率分
    var sleepEfficiencyScore = 0
    //入睡得分
    var fallAsleepScore = 0
    //睡眠时长分
    var sleepTimeScore = 0
    //退出睡眠模式
    var exitSleepMode = 0
    //用户设置睡眠模式
    var sleepMode = 0
    //rem睡眠时间
    var remSleepTime = 0 //秒

    //首次深睡时长
    var firstDeepDuration = 0 //秒

    //醒来时长
    var wakeupDuration = 0 //秒

    /**
     * Copied unchanged from the pack.
     */
    var wakeupDeepAvg = 0

    var wakeupScore = 0

    /**
     * Stored in seconds, converted from the pack's minutes.
     */
    var onePointDuration = 0 //秒

    var insomniaTag = 0
    //失眠评分
    var insomniaScore = 0
    //总失眠次数
    var insomniaTimes = 0
    //开始失眠时间
    var startInsomniaTime = 0L //千分之一秒
    //结束时间
    var stopInsomniaTime = 0L //千分之一秒
    //总失眠时间
    var insomniaLength = 0
    //有失眠的时间
    var insomniaDuration = 0 //秒
    //失眠的json字符串
    var insomniaDetail: String? = null
    //数据来源
    var sleepSource: String? = null
    //睡眠类型
    var sleepType = 0
    //进入睡眠模式Tag
    var sleepTag = 0
    /**
     * last and next are copied from the pack as is.
     */
    var last = 0
    var next = 0

    companion object {
        /**
         * Changes the receiver and returns nothing; outside the class it is called with the
         * companion in scope, for example by importing
         * PrecisionSleep.Companion.fromOriginalPrecisionData.
         */
        fun PrecisionSleep.fromOriginalPrecisionData(
            uid: String,
            cal: Calendar,
            sdf: SimpleDateFormat,
            data: ExtendedSleepPack
        ) {
            // Minutes to seconds: 420 minutes becomes 25200 seconds.
            allSleepTime = data.allSleepTime * 60
            deepSleepTime = data.deepSleepTime * 60
            lowSleepTime = data.lowSleepTime * 60
            caliFlag = data.caliFlag
            sleepDate = data.sleepDate
            sleepLine = data.sleepLine
            sleepQuality = data.sleepQuality
            wakeCount = data.wakeCount
            // The six-argument set leaves milliseconds untouched, so a stale value would otherwise
            // leak into timeInMillis.
            cal.set(Calendar.MILLISECOND, 0)
            data.sleepDown.run {
                // Calendar months start at zero, so a pack month of 3 becomes Calendar.MARCH,
                // which is 2.
                cal.set(year, month - 1, day, hour, minute, second)
            }
            sleepDown = cal.timeInMillis
            // Cleared again so sleepUp gets the same whole-second handling as sleepDown.
            cal.set(Calendar.MILLISECOND, 0)
            data.sleepUp.run {
                cal.set(year, month - 1, day, hour, minute, second)
            }
            sleepUp = cal.timeInMillis
            sleepTag = data.sleepTag
            deepScore = data.deepScore
            sleepEfficiencyScore = data.sleepEfficiencyScore
            fallAsleepScore = data.fallAsleepScore
            sleepTimeScore = data.sleepTimeScore
            exitSleepMode = data.exitSleepMode
            sleepMode = data.sleepMode
            remSleepTime = data.remSleepTime * 60
            firstDeepDuration = data.firstDeepDuration * 60
            wakeupDuration = data.wakeupDuration * 60
            wakeupDeepAvg = data.wakeupDeepAvg
            onePointDuration = data.onePointDuration * 60
            insomniaTag = data.insomniaTag
            insomniaScore = data.insomniaScore
            insomniaTimes = data.insomniaTimes
            insomniaLength = data.insomniaLength
            insomniaDuration = data.insomniaDuration * 60
            sleepSource = data.sleepSource
            sleepType = data.sleepType
            last = data.last
            next = data.next
            // The parameter shadows the property, so this is needed.
            this.uid = uid
            wakeupScore = data.wakeupScore
            // Every record built here gets measure mode 0.
            measureMode = 0
            try {
                // recordTime is only set when sleepDate is present; otherwise it keeps its earlier
                // value.
                data.sleepDate?.let {
                    recordTime = sleepDown
                }
                data.insomniaStart?.let {
                    // If parsing throws, the remaining steps in this block are skipped, but fields
                    // already assigned keep their values.
                    startInsomniaTime = sdf.parse(it).time
                }
                data.insomniaStop?.let {
                    stopInsomniaTime = sdf.parse(it).time
                }
                // insomniaDetail is left untouched when the list is null or empty.
                if (!data.insomniaBeanList.isNullOrEmpty()) {
                    insomniaDetail = toJson(data.insomniaBeanList)
                }
            } catch (e: Exception) {
                // The error is only printed, and the method still returns normally.
                e.printStackTrace()
            }
        }

    }

}
