/*
 * Background job that reads hourly temperatures from the connected wristband, uploads them as one
 * batch, then asks the band for sport, blood, heart and blood oxygen details. doWork fixes this
 * order. The temperature read suspends until the listener resumes it. The job returns failure only
 * when no Bluetooth service exists, and the upload's Boolean is not checked.
 */
package com.zenvolix.xintai.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.lannozo.yak.sdk.BzlWristbandService
import com.zenvolix.xintai.entity.MeasureData
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import kotlin.coroutines.suspendCoroutine
import kotlin.jvm.internal.Ref
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.delay
import rxhttp.toAwait
import rxhttp.tryAwait
import app.util4.AppLogger

class YakSeriesDataSyncingWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun uploadMeasureBatch(data: List<MeasureData>, measureType: String): Boolean {
        // Returns false without sending a request when the batch is empty or no user is logged in.
        if (data.isEmpty()) return false
        val uid = UserSession.getUser()?.uid ?: return false
        val param = hashMapOf<String, Any?>()
        param["measureDataList"] = data
        param["measureItemType"] = measureType // tw
        param["series"] = "yak" // 手环型号
        param["uid"] = uid // 当前登录用户 UID
        param["deviceModelDuid"] = DeviceSettingsCache.getDevice()?.deviceDuid // 设备型号DUID
        param["deviceUuid"] = DeviceSettingsCache.getDevice()?.uuid // 设备绑定UUID
        AppLogger.log(
            YakSeriesDataSyncingWorker::class.java.simpleName,
            "提交数据 measureType: $measureType"
        )
        val postRequest = postRequest("/measure/uploadBatch", param)
        // tryAwait gives null instead of throwing when the request fails, so the Boolean reports
        // success.
        val result = postRequest
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .tryAwait()
        return result != null
    }

    private suspend fun BzlWristbandService.readHourlyTemperatures(): List<MeasureData> {
        // A fresh list and counter are made for each call, so every read starts stamping at hour
        // 00.
        return suspendCoroutine { continuation ->
            val list = mutableListOf<MeasureData>()
            val ref = Ref.IntRef()
            readTemperatureData(TemperatureQueryListener(continuation, list, ref))
        }
    }

    override suspend fun doWork(): Result {
        val service =
            YakSeriesBleService.getBluetoothService()
                ?: return Result.failure()
        val data = service.readHourlyTemperatures()
        uploadMeasureBatch(data, "tw") // 体温
        // These reads are started one second apart, and their results are not collected here.
        service.readTotalSportData()
        delay(1000)
        service.readDetailBlood()
        delay(1000)
        service.readDetailHeart()
        delay(1000)
        service.readDetailBloodOxygen()
        return Result.success()
    }
}
