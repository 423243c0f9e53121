/*
 * Holds one city's weather record: its time, source, and three-hourly and daily forecast lists,
 * all readable through getters only. compareTo orders records by timeBean.dateForDb, earliest
 * first.
 */
package app.weather

import app.model.TimeData

class CityWeather (
    private var crc: Int? = 0,
    private var cityName: String? = null,                       // 城市名字
    private var source: Int? = null,                            // 数据来源
    private var timeBean: TimeData? = null,                     // 时间
    private var weatherEvery3HourList: List<WeatherEvery3Hour>? = null, // 三小时天气数据
    private var weatherEveryDayList: List<WeatherEveryDay>? = null) : Comparable<Any?> {

    // 按时间升序
    override fun compareTo(other: Any?): Int {
        // A null other, or either record lacking a date, leaves result at 0, so that record counts
        // as equal to the other one.
        val date2 = (other as CityWeather?)?.timeBean?.dateForDb
        val date1 = timeBean?.dateForDb
        var result = 0
        if (date2 != null && date1 != null) {
            result = date2.compareTo(date1)
        }
        // date2.compareTo(date1) compares in reverse, and negating it gives date1 against date2. A
        // record with an earlier date therefore gets a negative result and sorts first.
        return result * -1
    }

    override fun toString(): String {
        return "WeatherBeanKt(crc=$crc, cityName='$cityName', source=$source, \ntimeBean=$timeBean, " +
                "\nweatherEvery3HourList=$weatherEvery3HourList, \nweatherEverdayList=$weatherEveryDayList)"
    }

    fun getCityName(): String? {
        return cityName
    }

    fun getCrc(): Int? {
        return crc
    }

    fun getSource(): Int? {
        return source
    }

    fun getTimeBean(): TimeData? {
        return timeBean
    }

    fun getEveryDayList(): List<WeatherEveryDay>? {
        return weatherEveryDayList
    }

    fun getEvery3HourList(): List<WeatherEvery3Hour>? {
        return weatherEvery3HourList
    }
}
