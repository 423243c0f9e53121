/*
 * One day's forecast holding time, high and low temperatures in F and C, warning level, daytime
 * and night weather state, wind level and visibility. compareTo sorts days by timeBean.dateForDb,
 * earliest first, using the same reversed-then-negated comparison as the three-hour slots.
 * temperatureMaxF defaults to 0 and canSeeWay to 0.0, while the other fields default to null.
 */
package app.weather

import app.model.TimeData

class WeatherEveryDay(
    private var timeBean: TimeData? = null,             // 时间
    private var temperatureMaxF: Int? = 0,              // 最高温度F
    private var temperatureMinF: Int? = null,           // 最低温度F
    private var temperatureMaxC: Int? = null,           // 最高温度C
    private var temperatureMinC: Int? = null,           // 最低温度C
    private var yellowLevel: Int? = null,               // 预警级别
    private var weatherStateWhiteDay: Int? = null,      // 白天天气状况
    private var weatherStateNightDay: Int? = null,      // 夜晚天气状况
    private var windLevel: String? = null,              // 风况等级
    private var canSeeWay: Double = 0.0) : Comparable<Any?>{  // 能见度

    override fun compareTo(other: Any?): Int {
        // Casting a null other gives a null date, which falls through to a result of 0.
        val date2 = (other as WeatherEveryDay?)?.timeBean?.dateForDb
        val date1 = timeBean?.dateForDb

        // 升序
        var result = 0
        // Both dates must be present; if either is missing, the two days compare as equal.
        if (date2 != null && date1 != null) {
            result = date2.compareTo(date1)
        }
        // Example: this day earlier than other makes date2.compareTo(date1) positive; after
        // negation it is negative, so this day comes first.
        return result * -1
    }

    override fun toString(): String {
        return "\nWeatherEveryDay( timeBean=$timeBean, temperatureMaxF=$temperatureMaxF, temperatureMinF=$temperatureMinF, temperatureMaxC=$temperatureMaxC, temperatureMinC=$temperatureMinC, yellowLevel=$yellowLevel, " +
                "weatherStateWhiteDay=$weatherStateWhiteDay, weatherStateNightDay=$weatherStateNightDay, windLevel=$windLevel, canSeeWay=$canSeeWay)\n"
    }

    fun getCanSeeWay(): Double {
        return canSeeWay
    }

    fun getTemperatureMaxC(): Int? {
        return temperatureMaxC
    }

    /**
     * The default is 0 rather than null, so a value of 0 can also mean no high temperature was
     * given.
     */
    fun getTemperatureMaxF(): Int? {
        return temperatureMaxF
    }

    fun getTemperatureMinC(): Int? {
        return temperatureMinC
    }

    fun getTemperatureMinF(): Int? {
        return temperatureMinF
    }

    fun getTimeBean(): TimeData? {
        return timeBean
    }

    fun getWeatherStateNightDay(): Int? {
        return weatherStateNightDay
    }

    fun getWeatherStateWhiteDay(): Int? {
        return weatherStateWhiteDay
    }

    fun getWindLevel(): String? {
        return windLevel
    }

    fun getYellowLevel(): Int? {
        return yellowLevel
    }
}
