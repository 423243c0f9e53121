/*
 * Periodically fetches a weather forecast for the device's location and pushes it to a G-series
 * device through GSeriesBleService. doWork first makes sure coordinates and a resolvable address
 * exist, then requests the forecast and parses it into GdWeather. Depending on the weatherType
 * reported in the service's function list, it sends either one WeatherData entry for today or a
 * full CityWeather built from synthetic three-hour slots and per-day forecasts. Missing location,
 * a missing address or fewer than two forecast days cause a retry. Temperatures are sent in both
 * Celsius and Fahrenheit, and weather descriptions are mapped to codes by keyword.
 */
package com.zenvolix.xintai.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import com.zenvolix.xintai.entity.GdCast
import com.zenvolix.xintai.entity.GdForecasts
import com.zenvolix.xintai.entity.GdWeather
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.tools.AddressResolver
import com.wz.location.map.model.LatLng
import app.model.TimeData
import app.model.WeatherData
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.AppSettings
import util.getDayOfMonth
import util.getHourOfDay
import util.getMinute
import util.getMonth
import util.getYear
import app.weather.CityWeather
import app.weather.WeatherEvery3Hour
import app.weather.WeatherEveryDay
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class GSeriesSyncWeatherWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {

    /**
     * Shared by every dateOf call, which overwrites its time each time, so a returned TimeData
     * must be built before the next call.
     */
    private val calendar = Calendar.getInstance()

    companion object {
        private val networkConstraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()

        // One request object is built once and returned by every getPeriodicRequest call: it runs
        // every 20 hours, only while a network is connected, and carries a tag that lets it be
        // looked up or cancelled.
        private val weatherWorkRequest = PeriodicWorkRequest.Builder(
            GSeriesSyncWeatherWorker::class.java,
            20,
            TimeUnit.HOURS
        )
            .setConstraints(networkConstraints)
            .addTag("g_series_sync_weather")
            .build()

        fun getPeriodicRequest(): PeriodicWorkRequest {
            return weatherWorkRequest
        }
    }

    /**
     * Eight three-hour slots of the given day, all filled from its daytime values.
     */
    private fun hourlyForecasts(today: GdCast): List<WeatherEvery3Hour> {
        val current = Calendar.getInstance()
        current.timeInMillis = today.date
        // Slot i gets hour i * 3, so the eight slots cover hours 0, 3, 6 and so on up to 21 of the
        // same date.
        return List(8) { i ->
            val dateTime = TimeData(
                current.getYear(),
                current.getMonth() + 1,
                current.getDayOfMonth(),
                i * 3,
                0
            )
            // For example, a daytemp of 25 gives 25 * 1.8 + 32 = 77.0, truncated to 77.
            val temperatureF = (today.daytemp.toDouble().toFahrenheit()).toInt()
            val temperatureC = today.daytemp.toInt()
            val humidity = 10
            val code = today.dayweather.weatherCode()
            val precipitation = today.daypower
            val wind = 1000.0
            WeatherEvery3Hour(
                dateTime,
                temperatureF,
                temperatureC,
                humidity,
                code,
                precipitation,
                wind
            )
        }
    }

    private fun dailyForecasts(fore: GdForecasts): List<WeatherEveryDay> {
        return buildList {
            fore.casts.forEach {
                // The comparison uses integer values, but the original field is kept. For example,
                // with a day value of 30 and a night value of 22, max is 30 and min is 22. When
                // the two are equal, both max and min take the night value.
                val maxTemp =
                    if (it.daytemp.toInt() > it.nighttemp.toInt()) it.daytemp else it.nighttemp
                val minTemp =
                    if (it.daytemp.toInt() < it.nighttemp.toInt()) it.daytemp else it.nighttemp
                val weatherInfo = WeatherEveryDay(
                    it.date.dateOf(),
                    maxTemp.toDouble().toFahrenheit().toInt(),
                    minTemp.toDouble().toFahrenheit().toInt(),
                    maxTemp.toInt(),
                    minTemp.toInt(),
                    10,
                    it.dayweather.weatherCode(),
                    it.nightweather.weatherCode(),
                    it.daypower,
                    1000.0
                )
                add(weatherInfo)
            }
        }
    }

    /**
     * Maps a Chinese weather description to the device's weather code.
     */
    private fun String.weatherCode(): Int {
        // The first matching branch wins, so the order matters. For example, "晴转多云" yields 2
        // because 晴 is checked before 云, and a text containing none of the listed characters falls
        // back to 2.
        return when {
            contains("晴") || contains("热") -> 2
            contains("阴") || contains("云") -> 14
            contains("雨") -> 18
            contains("风") -> 128
            contains("雪") -> 80
            contains("雾") -> 14
            contains("冷") -> 17
            else -> 2
        }
    }

    private fun Long.dateOf(): TimeData {
        val current = calendar
        current.timeInMillis = this
        return TimeData(
            current.getYear(),
            current.getMonth() + 1,
            current.getDayOfMonth(),
            current.getHourOfDay(),
            current.getMinute()
        )
    }

    /**
     * Celsius to Fahrenheit, for example 0.0 gives 32.0 and 100.0 gives 212.0.
     */
    private fun Double.toFahrenheit(): Double {
        return this * 1.8 + 32
    }

    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun doWork(): Result {
        // A location lookup is attempted only when either stored coordinate is not positive. Its
        // result is checked only for null, and the coordinates are then read again from
        // AppSettings.
        if (!(AppSettings.getLat() > 0.0 && AppSettings.getLng() > 0.0)) {
            val location = AddressResolver.getLocation(context)
            if (location == null) return Result.retry()
        }
        val lat = AppSettings.getLat()
        val lng = AppSettings.getLng()
        val address = AddressResolver.getAddress(context, LatLng(lat, lng), 1000f)
        // Without a resolved address near the coordinates, the run is retried rather than
        // requesting weather.
        address ?: return Result.retry()

        val request = getRequest(
            "/user/device/gdWeather",
            hashMapOf<String, Any>(
                "lat" to lat, "lon" to lng
            ),
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )
        val weather = request.toAwait(ResultBodyDataParser<GdWeather>(typeOf<GdWeather>().javaType)).await()
        // first() throws if the forecast list is empty, and a forecast with fewer than two days is
        // treated as incomplete and retried.
        if (weather.forecasts.first().casts.size < 2) {
            return Result.retry()
        }
        val today = weather.forecasts.first().casts.first()
        val weatherData = GSeriesBleService.functionListData.value
        // A weatherType of 2 receives a single entry for today only. Any other value, including a
        // missing function list, receives the full city forecast.
        if (weatherData?.weatherType == 2) {
            GSeriesBleService.setWeatherList(
                mutableListOf(
                    WeatherData(
                        today.date.dateOf(),
                        today.daytemp.toDouble().toFahrenheit().toInt(),
                        today.daytemp.toInt(),
                        today.dayweather.weatherCode(),
                        10,
                        1
                    )
                )
            )
        } else {
            val weatherBean = CityWeather(
                1,
                weather.forecasts.first().city,
                1,
                today.date.dateOf(),
                hourlyForecasts(today),
                dailyForecasts(weather.forecasts.first())
            )
            GSeriesBleService.setWeatherData(weatherBean)
        }
        return Result.success()
    }

}
