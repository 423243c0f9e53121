/*
 * Sends weather to the device through ASeriesBleService on an 8-hour WorkManager period, only
 * while a network is connected. doWork checks the coordinates and an address lookup, then fetches
 * a forecast from the server. It sends today's range with the current conditions and then
 * tomorrow's range with its daytime conditions, in that order. Every failure, including a thrown
 * exception, returns retry so WorkManager runs it again.
 */
package com.zenvolix.xintai.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkerParameters
import com.zenvolix.xintai.entity.GdWeather
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.tools.AddressResolver.getAddress
import com.zenvolix.xintai.tools.AddressResolver.getLocation
import com.wz.location.map.model.LatLng
import app.util4.AppLogger
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.AppSettings
import java.util.concurrent.TimeUnit
import kotlin.reflect.jvm.javaType
import kotlin.reflect.typeOf

class ASeriesSyncWeatherWorker(
    private val context: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(context, workerParams) {
    companion object WorkerCompanion {
        private val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()
        /**
         * Building the request does not schedule it; it runs only once enqueued with WorkManager,
         * and the tag lets it be found or cancelled as a group.
         */
        val periodicWorkRequest = PeriodicWorkRequest.Builder(
            ASeriesSyncWeatherWorker::class.java,
            8,
            TimeUnit.HOURS
        ).setConstraints(constraints).addTag("a_series_sync_weather")
            .build()
    }

    // Maps a weather description to the device's weather type code
    fun classifyWeather(des: String): Int {
        // Branches are tested in order and the first match wins, so a description containing both
        // 云 and 雨 yields 2, not 4; a description matching none yields 0.
        return when {
            des.contains("晴") || des.contains("热") -> 1
            des.contains("阴") || des.contains("云") || des.contains("冷") -> 2
            des.contains("雨") -> 4
            des.contains("风") -> 3
            des.contains("雪") -> 5
            des.contains("雾") -> 6
            else -> 0
        }
    }

    override suspend fun doWork(): Result {
        try {
            val settings = AppSettings
            // A fresh location is requested only when the stored lat2 and lng2 are not both
            // positive; the run retries only if that request also yields nothing.
            var location = if (settings.lat2 > 0 && settings.lng2 > 0) {
                null
            } else {
                getLocation(context)
            }
            if (location == null && !(settings.lat2 > 0 && settings.lng2 > 0)) {
                return Result.retry()
            }
            val address =
                getAddress(context, LatLng(settings.lat2, settings.lng2), 200f)
            if (address == null) {
                return Result.retry()
            }
            val params = HashMap<String, Any>()
            params["lon"] = settings.lng2
            params["lat"] = settings.lat2
            val parser = ResultBodyDataParser<GdWeather>(typeOf<GdWeather>().javaType)
            // When the network request fails, the call falls back to a cached response, so a run
            // can still succeed offline with older data.
            val request = getRequest(
                "/user/device/gdWeather",
                params,
                true,
                false,
                CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
            ).toAwait(parser)
            val gdWeather = request.await()
            // At least two casts are needed because index 1 is read below; an empty forecasts list
            // makes first() throw, which the catch turns into a retry.
            if (gdWeather.forecasts.first().casts.size < 2) {
                return Result.retry()
            }
            var tod = gdWeather.forecasts.first().casts.first()
            var weatherType = classifyWeather(gdWeather.nowWea)
            // Example: daytemp 30 and nighttemp 22 give max 30, min 22 and an integer midpoint of
            // 26; non-numeric text makes toInt throw and the run retry.
            var maxTemp = if (tod.daytemp.toInt() > tod.nighttemp.toInt()) tod.daytemp else tod.nighttemp
            var minTemp = if (tod.daytemp.toInt() < tod.nighttemp.toInt()) tod.daytemp else tod.nighttemp
            val avgTempWarning = ((maxTemp.toInt() + minTemp.toInt()) / 2).toString()
            var success = ASeriesBleService.setTemperatureRange(
                minTemp,
                avgTempWarning,
                maxTemp,
                weatherType
            )
            if (!success) {
                AppLogger.log(tod::class.java.simpleName, "发送今日天气信息失败")
                return Result.retry()
            }

            tod = gdWeather.forecasts.first().casts[1]
            weatherType = classifyWeather(tod.dayweather)
            maxTemp = if (tod.daytemp.toInt() > tod.nighttemp.toInt()) tod.daytemp else tod.nighttemp
            minTemp = if (tod.daytemp.toInt() < tod.nighttemp.toInt()) tod.daytemp else tod.nighttemp
            val currentTemperature = ((maxTemp.toInt() + minTemp.toInt()) / 2).toString()
            success = ASeriesBleService.setTemperatureWarning(
                minTemp,
                currentTemperature,
                maxTemp,
                weatherType
            )
            if (!success) {
                AppLogger.log(tod::class.java.simpleName, "发送每日天气信息失败")
                return Result.retry()
            }
            return Result.success()
        } catch (e: Exception) {
            e.printStackTrace()
            return Result.retry()
        }
    }
}
