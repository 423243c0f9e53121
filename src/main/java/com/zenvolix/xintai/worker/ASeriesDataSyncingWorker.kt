/*
 * Reads stored health history from a connected watch over BLE and uploads it to the server in
 * batches, one measure kind at a time. doWork runs only for one connection status. It goes through
 * five history types in a fixed order, reading each with syncHealthHistory and uploading it with
 * uploadByType. It may then fetch ECG records, analyse each wave and upload them, and deletes them
 * from the watch only after a successful upload. uploadByType turns raw maps into MeasureData:
 * sleep segments are grouped per night by formatSleepDate and joined into a per-minute stage line.
 * Progress goes out through DataSyncScheduler.syncState and, on success, two EventBus refresh
 * events.
 */
package com.zenvolix.xintai.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import app.ble2.AiHeartAnalyzer
import app.ble2.BleCommands
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import com.zenvolix.xintai.entity.Ecg
import com.zenvolix.xintai.entity.MeasureData
import com.zenvolix.xintai.entity.StandardSleep
import com.zenvolix.xintai.event.RefreshDataModule
import com.zenvolix.xintai.event.RefreshHomeModule
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.aSeries.ASeriesBleService
import com.zenvolix.xintai.network.ResultBodyData
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.yucheng.ycbtsdk.response.BleDataResponse
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import java.util.ArrayList
import java.util.Calendar
import java.util.LinkedHashMap
import org.greenrobot.eventbus.EventBus
import rxhttp.toAwait
import rxhttp.tryAwait
import sync.DataSyncScheduler
import app.util4.AppLogger
import toast.formatCalendar
import toast.formatMillis
import toast.toJson
import toast.withTime

/**
 * This is a plain WorkManager Worker, so doWork runs on a background thread, which runBlocking
 * holds until every read and upload has finished.
 */
class ASeriesDataSyncingWorker(context: Context, workerParams: WorkerParameters) : Worker(context, workerParams) {

    override fun doWork(): Result {
        val connectionStatus = BaseService.connectionStatus.value
        // Any other connection status returns failure at once and never touches syncState, so the
        // sync is neither started nor marked finished.
        if (connectionStatus == 139) {
            DataSyncScheduler.syncState.postValue(2)
            AppLogger.info(ASeriesDataSyncingWorker::class.java.simpleName, "WorkManager同步A手表数据 开始")
            return runBlocking {
                val workResult = try {
                    // health history types read from the watch and uploaded one after another
                    intArrayOf(
                        1282,
                        1284,
                        1286,
                        1288,
                        1289
                    ).forEach { syncType ->
                        val result = ASeriesBleService.syncHealthHistory(syncType)
                        // Each type is read and uploaded before the next is requested. A thrown
                        // exception skips the remaining types and goes to the catch. Upload
                        // results are not checked here, so a failed upload does not fail the work.
                        uploadByType(syncType, result)
                    }

                    if (BleCommands.isNameValid("isHasEcgRealUpload")) {
                        syncEcgRecords()
                    }

                    AppLogger.info(javaClass.simpleName, "WorkManager同步A手表数据 成功")
                    // This is reached only when no step threw.
                    ASeriesBleService.clearDataSince()
                    DataSyncScheduler.syncState.postValue(4)
                    EventBus.getDefault().post(RefreshHomeModule())
                    EventBus.getDefault().post(RefreshDataModule())
                    Result.success()
                } catch (e: Exception) {
                    AppLogger.error(javaClass.simpleName, "WorkManager同步A手表数据 失败")
                    AppLogger.error(javaClass.simpleName, e)
                    Result.failure()
                }
                // This is posted after the try on both paths, so on success the state goes to 4
                // and then to 3.
                DataSyncScheduler.syncState.postValue(3)
                workResult
            }
        }
        return Result.failure()
    }

    /**
     * Does nothing when the history query gives null. Otherwise each record's wave is fetched,
     * analysed and added to one heart_ecg batch.
     */
    private suspend fun syncEcgRecords() {
        coroutineScope {
            val historyData = ASeriesBleService.queryHistoryHealthData()?.toMutableList() ?: return@coroutineScope

            val list = arrayListOf<MeasureData>()

            historyData.forEach {
                // Both are hard casts, so a missing key throws and doWork returns failure.
                // sendTime selects the wave to fetch, and startTime becomes the record time.
                val sendTime = it["collectSendTime"] as Long
                val startTime = it["collectStartTime"] as Long
                val sign = fetchEcgWave(sendTime, startTime)
                // A record whose wave comes back null is left out of the batch.
                sign?.let {
                    val aiResult = measureEcgHeartRate(sign)
                    val timestamp = aiResult.startTime
                    val json = toJson(aiResult)
                    // The record uid is the selected family id, while uploadMeasureBatch sends the
                    // logged-in user's uid for the batch.
                    val familyId = UserSession.getSelectedFamilyId2()
                    val dataId = MeasureData("heart_ecg", 11, json, recordTime = timestamp, uid = familyId)
                    list.add(dataId)
                }
            }

            // uploadMeasureBatch also returns false for an empty list, so if no wave could be
            // fetched the watch's ECG history is kept.
            val uploadResult = uploadMeasureBatch(list, "heart_ecg")
            if (!uploadResult) {
                return@coroutineScope
            }

            // Deletion follows only a non-null server response, so the records stay on the watch
            // when the upload fails.
            ASeriesBleService.deleteHistoryHealthData()
        }
    }

    /**
     * Turns the setUnixTime callback into a suspend call. It resumes with null on a null or empty
     * reply, and otherwise with an Ecg built from the reply bytes.
     */
    private suspend fun fetchEcgWave(sendTime: Long, startTime: Long): Ecg? =
        suspendCoroutine { continuation ->
            BleCommands.setUnixTime(sendTime, object : BleDataResponse {
                override fun onDataResponse(code: Int, progress: Float, data: java.util.HashMap<*,*>?) {
                    if (data.isNullOrEmpty()) {
                        continuation.resume(null)
                        return
                    }
                    val signs = data["data"] as ByteArray
                    // The shared analyzer is reset before each wave. measureEcgHeartRate later
                    // calls submitDiagnosis on this same instance without passing the wave, so
                    // these two calls must stay in this order for each record.
                    val ints = AiHeartAnalyzer
                        .getInstance()
                        .resetAnalyzer()
                        .analyzeBytes(signs)
                        .map {
                            // scale each filtered sample
                            it * 175/4
                        }
                    // avgHeartRate starts at 0.0 and is set later only if the diagnosis callback
                    // runs in time.
                    val ecg = Ecg()
                    ecg.startTime = startTime
                    ecg.frequency = 250
                    ecg.duration = 60
                    ecg.avgHeartRate = 0.0
                    ecg.originSign = toJson(ints)
                    ecg.avgQt = 0.0
                    continuation.resume(ecg)
                }
            })
        }

    // one character per minute of each sleep record
    private fun buildSleepStageLine(data: ArrayList<*>): String =
        buildString {
            data.forEach {
                it as Map<*, *>
                val duration = it.getOrDefault("sleepLen", 0) as Int
                val sleepType = it.getOrDefault("sleepType", 0) as Int
                // sleepLen is cut to whole minutes by integer division, e.g. 150 gives 2
                // characters and 59 gives none.
                val minuteLen = duration / 60
                // Any type other than 241 or 242 appends nothing, so its minutes are missing from
                // the line.
                when (sleepType) {
                    241 -> {
                        repeat(minuteLen) { append("1") }
                    }

                    242 -> {
                        repeat(minuteLen) { append("0") }
                    }
                }
            }
        }

    /**
     * Fills a gap with "2" characters; zero or a negative count appends nothing.
     */
    private fun buildUnknownSleepSegment(minutes:Int):String{
        return buildString {
            repeat(minutes){ append("2") }
        }
    }

    /**
     * A null data list gives empty batches, which uploadMeasureBatch skips without a request.
     */
    private suspend fun uploadByType(syncType: Int, data: ArrayList<*>?) {
        val dataList = arrayListOf<MeasureData>()
        when (syncType) {
            1282 -> {
                data?.forEach {
                    it as Map<*, *>
                    // These are hard casts, so a record missing a key throws and fails the whole
                    // run.
                    val startTime = it["sportStartTime"] as Long
                    val stopTime = it["sportEndTime"] as Long//运动结束时间
                    val step = it["sportStep"] as Int//运动步数
                    val calories = it["sportCalorie"] as Int//运动热量
                    val distance = it["sportDistance"] as Int//运动距离
                    // A record is kept only if every value is positive, e.g. a record with 0 steps
                    // is dropped.
                    if (startTime > 0 && step > 0 && calories > 0 && distance > 0) {
                        val measureDataWrapper =
                            MeasureData(
                                recordTime = startTime,
                                value1 = step.toDouble(),
                                value2 = calories.toDouble(),
                                value3 = distance.toDouble()
                            )
                        dataList.add(measureDataWrapper)
                    }
                }
                uploadMeasureBatch(dataList, "sport")
            }

            1284 -> {
                // LinkedHashMap keeps segments in arrival order within each night, and the gap
                // calculation below depends on that order.
                val groupedList = LinkedHashMap<String, MutableList<Map<*, *>>>()
                data?.forEach { map ->
                    map as Map<*, *>
                    // A missing startTime falls back to 0 and is grouped under whatever day
                    // formatSleepDate gives for that time.
                    val startTime = map["startTime"] as? Long ?: 0L
                    val dateKey = formatSleepDate(startTime)

                    val list = groupedList.getOrPut(dateKey){ arrayListOf() }
                    list.add(map)
                }
                //处理合并数据
                for ((dateKey, segments) in groupedList) {
                    if(segments.isEmpty()){return}

                    // Index i in sleepData, startTime and endTime refers to the same segment.
                    val sleepData = segments.map { it["sleepData"] as? ArrayList<*> ?: arrayListOf<Any?>() }
                    //把没数据的跳过
                    if(sleepData.isEmpty()){continue}
                    val startTime = segments.map { it["startTime"] as? Long ?: 0L }
                    val endTime = segments.map { it["endTime"] as? Long ?: 0L }
                    // Sums the segments' values, e.g. 120 and 45 give 165.
                    val lightSleepTotal = segments.map { it["lightSleepTotal"] as? Int ?: 0 }.reduceOrNull { acc, i ->  i+acc  }?:continue
                    val deepSleepTotal = segments.map { it["deepSleepTotal"] as? Int ?: 0 }.reduceOrNull { acc, i ->  i+acc  }?:continue

                    val stageBuilder = StringBuilder()
                    stageBuilder.append(buildSleepStageLine(sleepData[0]))
                    for(i in 1..< segments.size){
                        // 计算间隙：(下一段开始 - 上一段结束) / 60000 毫秒转分钟
                        val gap = ((startTime[i] - endTime[i-1]) / 60000).toInt()
                        stageBuilder.append(buildUnknownSleepSegment(gap))
                        //追加当前段数据
                        stageBuilder.append(buildSleepStageLine(sleepData[i]))
                    }

                    // Bed time is the first segment's start and wake time is the last segment's
                    // end. Totals are the sums times 60, e.g. 165 light and 60 deep give 9900
                    // light and 13500 total.
                    val sleep = StandardSleep(
                        sleepDate = dateKey,
                        sleepDown = startTime.first() ,
                        sleepUp = endTime.last() ,
                        totalSleepTime = (lightSleepTotal +deepSleepTotal) * 60,          // 总睡眠时长
                        lightSleepTime = lightSleepTotal * 60,               // 浅睡眠时间
                        deepSleepTime = deepSleepTotal * 60,                 // 深度睡眠时间
                        remSleepTime = 0,           // REM快速眼动时间
                        wakeTime = 0,
                        recordTime = startTime.first(),
                        sleepLine = stageBuilder.toString(),
                    )

                    val measureDataWrapper = MeasureData(recordTime = startTime.first(), object1 = toJson(sleep))

                    dataList.add(measureDataWrapper)
                }
                uploadMeasureBatch(dataList, "sleep_standard")
            }

            1286 -> {
                data?.forEach {
                    it as Map<*, *>
                    val startTime = it["heartStartTime"] as Long
                    val heart = it["heartValue"] as Int
                    // Only records with a positive time and a positive value are kept.
                    if (startTime > 0 && heart > 0) {
                        val measureDataWrapper =
                            MeasureData(recordTime = startTime, value1 = heart.toDouble())
                        dataList.add(measureDataWrapper)
                    }
                }
                uploadMeasureBatch(dataList, "heart_rate")
            }

            1288 -> {
                data?.forEach {
                    it as Map<*, *>
                    val startTime = it["bloodStartTime"] as Long
                    val bloodDBP = it["bloodDBP"] as Int
                    val bloodSBP = it["bloodSBP"] as Int
                    // Systolic must also exceed diastolic, e.g. 120/80 is kept but 90/90 is
                    // dropped. value1 holds systolic.
                    if (startTime > 0 && bloodDBP > 0 && bloodSBP > 0 && bloodSBP > bloodDBP) {
                        val measureDataWrapper =
                            MeasureData(
                                recordTime = startTime,
                                value1 = bloodSBP.toDouble(),
                                value2 = bloodDBP.toDouble()
                            )
                        dataList.add(measureDataWrapper)
                    }
                }
                uploadMeasureBatch(dataList, "bp")
            }

            1289 -> {
                val spo2List = arrayListOf<MeasureData>()
                val breathList = arrayListOf<MeasureData>()
                val hrvList = arrayListOf<MeasureData>()
                val temperatureList = arrayListOf<MeasureData>()
                // One record feeds four lists, each with its own check, so a record can land in
                // some lists and not in others.
                data?.forEach {
                    it as Map<*, *>
                    val startTime = it["startTime"] as Long
                    // Only these two default to 0 when absent; the respiratory, HRV and
                    // temperature fields below are hard casts and throw when missing.
                    val spo2 = it["OOValue"] as? Int ?: 0
                    val hr = it["heartValue"] as? Int ?: 0
                    if (startTime > 0 && spo2 > 0) {
                        val measureDataWrapper =
                            MeasureData(recordTime = startTime, value1 = spo2.toDouble(), value2 = hr.toDouble())
                        spo2List.add(measureDataWrapper)
                    }

                    val breathRateValue = it["respiratoryRateValue"] as Int
                    if (startTime > 0 && breathRateValue > 0) {
                        val measureDataWrapper =
                            MeasureData(recordTime = startTime, value1 = breathRateValue.toDouble())
                        breathList.add(measureDataWrapper)
                    }

                    val hrvValue = it["hrvValue"] as Int
                    if (startTime > 0 && hrvValue > 0) {
                        val measureDataWrapper =
                            MeasureData(recordTime = startTime, value1 = hrvValue.toDouble())
                        hrvList.add(measureDataWrapper)
                    }
                    val tempIntValue = it["tempIntValue"] as Int
                    // This is the integer part plus hundredths, e.g. 36 and 55 give 36.55. The
                    // check below uses only the integer part.
                    val temperatureValue = tempIntValue+((it["tempFloatValue"] as Int)/ 100.0)
                    if (startTime > 0 && tempIntValue > 0) {
                        val measureDataWrapper =
                            MeasureData(recordTime = startTime, value1 = temperatureValue)
                        temperatureList.add(measureDataWrapper)
                    }
                }
                // Each list is uploaded on its own, and an empty list is skipped.
                uploadMeasureBatch(spo2List, "spo2")
                uploadMeasureBatch(breathList, "respiratory")
                uploadMeasureBatch(hrvList, "heart_hrv")
                uploadMeasureBatch(temperatureList, "tw")
            }
        }


    }

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun uploadMeasureBatch(data: MutableList<MeasureData>, measureItemType: String): Boolean {
        // Returns false without any request for an empty list or when no user is logged in.
        if (data.isEmpty()) return false
        val measureUid = UserSession.getUser()?.uid
        if (measureUid == null) return false
        val uploadMeasureParam = hashMapOf<String, Any?>()
        uploadMeasureParam["measureDataList"] = data
        uploadMeasureParam["measureItemType"] = measureItemType
        uploadMeasureParam["series"] = "bestlink-a"
        uploadMeasureParam["uid"] = measureUid
        // If no device is cached, both device fields are sent as null.
        uploadMeasureParam["deviceModelDuid"] = DeviceSettingsCache.getDevice()?.deviceDuid
        uploadMeasureParam["deviceUuid"] = DeviceSettingsCache.getDevice()?.uuid

        // tryAwait returns null instead of throwing when the request fails, so network errors
        // never reach doWork's catch.
        val measureRsp = postRequest("/measure/uploadBatch", uploadMeasureParam)
            .readTimeout(30000L)
            .connectTimeout(30000L)
            .writeTimeout(30000L)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .tryAwait() as ResultBodyData<*>?
        AppLogger.info(javaClass.simpleName, "服务端上报 $measureItemType 结果:${measureRsp !=null}  内容:$data")
        // Success means only that a response body was parsed; its contents are not checked.
        return measureRsp != null
    }

    /**
     * Returns the same ecg after a fixed 2000 ms wait, whether or not the diagnosis callback has
     * run. If it has not run, avgHeartRate stays 0.0.
     */
    private suspend fun measureEcgHeartRate(ecg: Ecg): Ecg {
        val analyzer = AiHeartAnalyzer.getInstance()
        analyzer.submitDiagnosis { result ->
            result?.let {
                ecg.avgHeartRate = it.heart
            }
        }
        delay(2000)
        return ecg
    }

    companion object{
        /**
         * One Calendar is shared by all calls. Each call sets timeInMillis first, so no earlier
         * state carries over.
         */
        private val calculatorCalendar = Calendar.getInstance()
        /**
         * Maps a time to its night. 00:00 to 12:00 counts as the previous day, e.g. 03:00 gives
         * yesterday. 20:00 to 23:59:59 gives the same day.
         */
        fun formatSleepDate(time:Long):String{
            calculatorCalendar.timeInMillis = time
            //[00:00-12:00] -> 昨日
            calculatorCalendar.withTime(0,0,0,0)
            val todayStart = calculatorCalendar.timeInMillis
            calculatorCalendar.withTime(12,0,0,0)
            val todayEnd = calculatorCalendar.timeInMillis
            // The range is inclusive, so exactly 12:00 still maps to the previous day.
            if(time in todayStart..todayEnd){
                calculatorCalendar.add(Calendar.DAY_OF_YEAR, -1)
                return calculatorCalendar.formatCalendar("yyyy-MM-dd")
            }
            //[20:00-23:59:59] -> 今日
            calculatorCalendar.withTime(20,0,0,0)
            val startCheck = calculatorCalendar.timeInMillis
            calculatorCalendar.withTime(23,59,59,0)
            // Milliseconds are set to 0, so a time within the last second of the day misses this
            // range. It then falls to the final return, which gives the same day.
            val endCheck = calculatorCalendar.timeInMillis
            if(time in startCheck..endCheck){
                return calculatorCalendar.formatCalendar("yyyy-MM-dd")
            }
            //其他 -> 同日
            return time.formatMillis("yyyy-MM-dd")
        }
    }
}
