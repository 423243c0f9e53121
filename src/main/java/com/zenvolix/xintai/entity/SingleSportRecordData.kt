/*
 * Holds one finished workout record and builds it from a device's raw sport header plus a list of
 * per-minute readings. fromOriginalData turns the header's start and stop date fields into epoch
 * milliseconds with one reused Calendar. It drops sessions shorter than a minute and expands each
 * reading into a back-to-back 60 s SportMinute, tracking the maximum and minimum heart rate along
 * the way. It then fills the record from the header's totals. getIconByType and getNameByType map
 * the numeric activity type to a drawable and a localized label, with a fallback for unrecognized
 * types.
 */
package com.zenvolix.xintai.entity

import app.model.ReadingItem
import app.model.SportModelOriginHeadData
import util.withDate
import util.withTime
import com.welvaria.za.R
import com.zenvolix.xintai.tools.getStringRes
import java.util.Calendar

/**
 * fromOriginalData fills this constructor by position, and many neighbouring parameters are Int.
 * Reordering or inserting a parameter would silently shift values into the wrong fields rather
 * than fail to compile.
 */
data class SingleSportRecordData(
    /* 运动类型名 */var activityName: String?,  // 运动名称
    /* 运动类型 */var activityType: Int,
    var calorie: Int,
    var climbHeight:Int,  // 爬升高度
    var crc:Int,  // crc校验码
    var deviceTypeDuid:String?,

    var deviceModel:String?,
    var distance: Int,
    var duid: String?,

    /* 数据时长 */var duration: Int,
    /* 结束时间戳 */var endTime: Long,
    var heartRate: Int,
    var intensity:Int,  // 训练强度，此处为0
    var maxHeartRate:Int,
    var measureMode:Int,  //  测量模式，此处为11
    var metValue: Int,  // met值
    var minHeartRate:Int,
    var oxTime:Int,
    var pauseCount: Int,
    var pauseTime: Int,
    var pid: Long,
    var recordCount: Int,
    var recordTime: Long,
    var speed: Double,
    var startTime: Long,

    var step: Int,
    var uid: String,
    var walkRate: Int,  // 步行率
    var sportLocusList: List<SportPathData>?,
    var sportMinutes: List<SportMinute>?,
    var sportResult: SportResult?,
    val oxygenUptake: Double = 0.0,
    val oxygenConsumption: OxygenConsumption? = null,
    val isWriteQuestion: Boolean = false,
) {
    /**
     * @return 根据运动类型，获取图标
     */
    fun getIconByType(): Int {
        // Indoor and outdoor variants share one icon here: 1 and 3 both give the running icon, 2
        // and 4 walking, and 7 and 8 riding. getNameByType keeps these types apart.
        return when (activityType) {
            1, 3 -> {
                // 跑步
                R.mipmap.ic_sports_run
            }

            2, 4 -> {
                // 步行
                R.mipmap.ic_sports_walk
            }

            5 -> {
                // 徒步
                R.mipmap.ic_sports_hiking
            }

            6 -> {
                // 健身操
                R.mipmap.ic_sports_stepper
            }

            7, 8 -> {
                // 骑行
                R.mipmap.ic_sports_ride
            }

            9 -> {
                // 椭圆机
                R.mipmap.ic_sports_elliptical
            }

            10 -> {
                // 划船机
                R.mipmap.ic_sports_rowing
            }

            11 -> {
                // 游泳
                R.mipmap.ic_sports_swim
            }

            12 -> {
                // 篮球
                R.mipmap.ic_sports_basketball
            }

            13 -> {
                // 板球
                R.mipmap.ic_sports_cricket
            }

            14 -> {
                // 瑜伽
                R.mipmap.ic_sports_yoga
            }

            15 -> {
                // 力量训练
                R.mipmap.ic_sports_strength
            }

            16 -> {
                // 自由训练
                R.mipmap.ic_sports_free_workout
            }
            else -> {
                // Any type outside 1..16, including 0 or a negative value, lands here.
                R.mipmap.ic_sports_default
            }
        }
    }

    companion object {
        /**
         * Returns null when the stop time is less than one minute after the start time. Otherwise
         * each entry of minutes becomes one SportMinute, with its list index used as the minute
         * number.
         */
        fun fromOriginalData(
            uId: String,
            data: SportModelOriginHeadData,
            minutes: List<ReadingItem>,
            deviceTypeDuid: String?,
        ): SingleSportRecordData? {
            // A single Calendar is reused for both timestamps. The header's month is lowered by
            // one because Calendar counts months from 0, so a header month of 3 becomes 2.
            val calendar = Calendar.getInstance()
            calendar.withDate(
                data.startTime.year,
                data.startTime.month - 1,
                data.startTime.day
            )
            calendar.withTime(
                data.startTime.hour,
                data.startTime.minute,
                data.startTime.second,
                0
            )
            // The start millis must be read here, before the same calendar is overwritten with the
            // stop fields below.
            val startSportTime = calendar.timeInMillis
            calendar.withDate(
                data.stopTime.year,
                data.stopTime.month - 1,
                data.stopTime.day
            )
            calendar.withTime(
                data.stopTime.hour,
                data.stopTime.minute,
                data.stopTime.second,
                0
            )
            val endSportTime = calendar.timeInMillis
            val spanTime = endSportTime - startSportTime
            // A stop 59 s after the start gives a span of 59000 ms, so the record is rejected. A
            // stop time earlier than the start gives a negative span and is rejected the same way.
            if (spanTime < 60 * 1000) {
                return null
            }
            // The average heart rate comes straight from the header and is not recomputed from the
            // minute readings, so it may disagree with the max and min derived below.
            val averageHeartRate = data.averRate

            // 时长
            val duration = data.sportTime

            // 生成SportMinute
            var maxHeartRate = 0
            var minHeartRate = 0

            // Preallocated to the number of readings, since exactly one SportMinute is added per
            // reading.
            val sportMinutes: MutableList<SportMinute> =
                ArrayList<SportMinute>(minutes.size)
            for (i in minutes.indices) {
                val rawItem = minutes[i]
                val calorie = rawItem.calories
                // Minute timing comes only from the list index and not from the stop time or
                // pauses. For i = 2, the minute covers start + 120000 ms to start + 180000 ms.
                val startTime = startSportTime + i * 60 * 1000
                val endTime = startSportTime + (i + 1) * 60 * 1000
                val heartRate = rawItem.heartValue
                // Both extremes start at 0. With an empty minutes list, the record's max and min
                // heart rate stay 0.
                maxHeartRate = Math.max(maxHeartRate, heartRate)
                // Zero doubles as "no value yet", so zero readings are skipped and the first
                // nonzero reading replaces it.
                minHeartRate = if (heartRate == 0)
                    minHeartRate
                else if (minHeartRate == 0)
                    heartRate
                else
                    Math.min(minHeartRate, heartRate)
                val step = rawItem.step
                // Each minute has only one heart-rate reading, so it is used as that minute's
                // average, max and min. The header's recordCount is copied into every minute, and
                // the minute's speed is the distance it covered over its 60 s.
                sportMinutes.add(
                    SportMinute(
                        calorie = calorie,
                        distance = rawItem.distance,
                        duration = 60,
                        startTime = startTime,
                        endTime = endTime,
                        heartRate = heartRate,
                        maxHeartRate = heartRate,
                        minHeartRate = heartRate,
                        minute = i,
                        oxTime = 0,
                        pauseTime = 0,
                        pauseCount = 0,
                        recordTime = startTime,
                        speed = rawItem.distance / 60.0,
                        sportCount = data.recordCount,
                        step = step
                    )
                )
            }
            // Header kcals and distance are multiplied by 1000 and truncated to Int; for example,
            // 1.2345 kcals becomes 1234. The measure mode is fixed at 11. recordTime reuses the
            // start time. The speed is 1000 divided by peisu, so a peisu of 250 gives 4.0. A peisu
            // of 0 yields 0.0 instead of dividing by zero.
            val singleSportRecordData = SingleSportRecordData(
                getNameByType(data.sportType),
                data.sportType,
                (data.kcals * 1000).toInt(),
                0,
                data.crc,
                deviceTypeDuid,
                null,
                (data.distance * 1000).toInt(),
                null,
                duration,
                endSportTime,
                averageHeartRate,
                0,
                maxHeartRate,
                11,
                0,
                minHeartRate,
                data.oxsporttimes,
                data.pauseCount,
                data.pauseTime,
                0L,
                data.recordCount,
                startSportTime,
                if (data.peisu == 0) 0.0 else (1000 / data.peisu.toDouble()),
                startSportTime,
                data.stepCount,
                uId,
                0,
                null,
                sportMinutes.toMutableList(),
                null,
                0.0,
                null
            )
            return singleSportRecordData
        }

        /**
         * Unlike getIconByType, this gives indoor and outdoor variants separate labels. Type 16
         * and every unrecognized value both fall to the free-workout label, whereas getIconByType
         * gives 16 its own icon and unknown types a default icon.
         */
        fun getNameByType(activityType: Int): String {
            return when (activityType) {
                1 -> {
                    // 跑步
                    getStringRes(R.string.running_outdoor)
                }
                2 -> {
                    // 步行
                    getStringRes(R.string.walking_outdoor)
                }
                3 -> {
                    // 跑步（室内）
                    getStringRes(R.string.running_indoor)
                }
                4 -> {
                    // 步行（室内）
                    getStringRes(R.string.walking_indoor)
                }
                5 -> {
                    // 徒步
                    getStringRes(R.string.hiking)
                }
                6 -> {
                    // 健身操
                    getStringRes(R.string.step_training)
                }
                7 -> {
                    // 骑行
                    getStringRes(R.string.riding_outdoor)
                }
                8 -> {
                    // 骑车（室内）
                    getStringRes(R.string.riding_indoor)
                }
                9 -> {
                    // 椭圆机
                    getStringRes(R.string.elliptical)
                }
                10 -> {
                    // 划船机
                    getStringRes(R.string.rowing)
                }
                11 -> {
                    // 游泳
                    getStringRes(R.string.swimming)
                }
                12 -> {
                    // 篮球
                    getStringRes(R.string.basketball)
                }
                13 -> {
                    // 板球
                    getStringRes(R.string.cricket)
                }
                14 -> {
                    // 瑜伽
                    getStringRes(R.string.yoga)
                }
                15 -> {
                    // 力量训练
                    getStringRes(R.string.strength_training)
                }
                else -> {
                    // 自由训练
                    getStringRes(R.string.free_workout)
                }
            }
        }
    }


}
