/*
 * One three-hour forecast slot holding time, temperatures in F and C, warning level, weather
 * state, wind level and visibility. compareTo sorts slots by timeBean.dateForDb ascending.
 * temperatureF defaults to 0 and canSeeWay to 0.0, while the other fields default to null.
 */
package app.weather

import app.model.TimeData

class WeatherEvery3Hour (
    private var timeBean: TimeData? = null,          // 时间
    private var temperatureF: Int? = 0,              // 温度F
    private var temperatureC: Int? = null,           // 温度C
    private var yellowLevel: Int? = null,           // 预警级别
    private var weatherState: Int? = null,          // 天气状况
    private var windLevel: String? = null,          // 风况等级
    private var canSeeWay: Double = 0.0) : Comparable<Any?>{  // 能见度

    // 按时间升序
    override fun compareTo(other: Any?): Int {
        // The other slot's time is read through its getter; a null other or a missing date on
        // either side gives 0.
        val date2 = (other as WeatherEvery3Hour?)?.getTimeBean()?.dateForDb
        val date1 = timeBean?.dateForDb
        var result = 0
        if (date2 != null && date1 != null) {
            result = date2.compareTo(date1)
        }
        // Example: if this slot is earlier, date2.compareTo(date1) is positive and the negation
        // makes it negative, so this slot sorts before the other.
        return result * -1
    }

    override fun toString(): String {
        return "WeatherEvery3Hour(timeBean=$timeBean, temperatureF=$temperatureF, temperatureC=$temperatureC, yellowLevel=$yellowLevel, weatherState=$weatherState, windLevel=$windLevel, canSeeWay=$canSeeWay)\n"
    }

    /**
     * This value is never null, and 0.0 stands for a slot built without a visibility value.
     */
    fun getCanSeeWay(): Double {
        return canSeeWay
    }

    fun getTemperatureC(): Int? {
        return temperatureC
    }

    fun getTemperatureF(): Int? {
        return temperatureF
    }

    fun getTimeBean(): TimeData? {
        return timeBean
    }

    fun getWeatherState(): Int? {
        return weatherState
    }

    fun getWindLevel(): String? {
        return windLevel
    }

    fun getYellowLevel(): Int? {
        return yellowLevel
    }
}
