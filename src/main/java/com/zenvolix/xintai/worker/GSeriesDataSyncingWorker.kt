/*
 * Reads the day's five-minute records, sleep history and single workout records from the G-series
 * BLE service, turns them into per-type MeasureData lists and uploads each list as a batch to
 * /measure/uploadBatch. doWork drives the order. It picks a resume slot from stored sync state,
 * calls buildFiveMinuteMeasures, buildSleepMeasures and sortSportRecords to fill the instance
 * lists, then calls syncAll to upload them. The SyncPrefs companion holds the latest uploaded
 * record time for each data type. The build steps keep only records newer than that time, and
 * syncAll moves it forward after a successful upload. The day's resume state is written only when
 * every batch upload succeeds.
 */
package com.zenvolix.xintai.worker

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.zenvolix.xintai.entity.MeasureData
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.entity.StandardSleep
import com.zenvolix.xintai.event.RefreshDataModule
import com.zenvolix.xintai.event.RefreshHomeModule
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.home.sport.TrainingActivity
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.tools.applyTimeData
import app.model.ExtendedSleepPack
import app.model.OriginData3
import app.model.SleepData
import rxhttp.toAwait
import rxhttp.tryAwait
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import app.session2.intPref
import app.session2.longPref
import sync.DataSyncScheduler
import app.util4.AppLogger
import util.formatMillis
import util.getYear
import util.toJson
import util.withTime
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus

/**
 * A WorkManager Worker whose doWork blocks its thread with runBlocking until reading and uploading
 * finish; without the expected connection status it returns failure before touching the device.
 */
class GSeriesDataSyncingWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    // Persisted sync progress and the latest uploaded record time per data type
    companion object SyncPrefs {
        private var lastSyncFiveMinuteCompleteTime by DataSyncScheduler.configStore.longPref("last_five_min_complete_time")
        /**
         * Year, day of year and slot count together describe the last day whose uploads all
         * succeeded and how far into it the five-minute data was read; doWork compares them with
         * today to decide where to resume.
         */
        private var lastSyncThatDayInYear by DataSyncScheduler.configStore.intPref("last_sync_that_day_in_year")
        private var lastSyncThatDayOfYear by DataSyncScheduler.configStore.intPref("last_sync_that_day_of_year")
        private var lastSyncThatDayReadCount by DataSyncScheduler.configStore.intPref("last_sync_that_day_read_count")

        /**
         * Upload watermarks: the build steps drop any record whose time is not strictly later than
         * the matching value, and syncAll raises the value to the newest uploaded record time,
         * never lowering it; sleep and standard sleep share sleepUploadTime.
         */
        var hrUploadTime by DataSyncScheduler.configStore.longPref("heart_rate_time")
        var bpUploadTime by DataSyncScheduler.configStore.longPref("bp_time")
        var brilevioUploadTime by DataSyncScheduler.configStore.longPref("brilevio_time")
        var sportUploadTime by DataSyncScheduler.configStore.longPref("sport_time")
        var singleSportUploadTime by DataSyncScheduler.configStore.longPref("single_sport_time")
        var sleepUploadTime by DataSyncScheduler.configStore.longPref("sleep_time")
        var sleepApneaUploadTime by DataSyncScheduler.configStore.longPref("sleep_apnea_time")
        var respiratoryUploadTime by DataSyncScheduler.configStore.longPref("respiratory_time")
        var sleepHypoxiaUploadTime by DataSyncScheduler.configStore.longPref("sleep_hypoxia_time")
        var cardiacLoadUploadTime by DataSyncScheduler.configStore.longPref("cardiac_load_time")
        var sleepGestureUploadTime by DataSyncScheduler.configStore.longPref("sleep_gesture_time")
    }

    /**
     * Per-type batches filled by the build methods and read by syncAll within one doWork call;
     * each holds only records newer than its watermark.
     */
    private var bpList = mutableListOf<MeasureData>()
    private var brilevioList = mutableListOf<MeasureData>()
    private var heartRateList = mutableListOf<MeasureData>()
    private var sportList = mutableListOf<MeasureData>()
    private var sleepList = mutableListOf<MeasureData>()
    private var standardSleepList = mutableListOf<MeasureData>()
    private var singleSportList = mutableListOf<MeasureData>()
    private var respiratoryList = mutableListOf<MeasureData>()
    private var sleepApneaList = mutableListOf<MeasureData>()
    private var cardiacLoadList = mutableListOf<MeasureData>()
    private var sleepHypoxiaList = mutableListOf<MeasureData>()

    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun uploadMeasureData(
        data: List<MeasureData>,
        measureType: String
    ): Boolean {
        // Returns false without sending a request on empty input, a missing user or a missing uid;
        // syncAll only passes non-empty lists, so in practice only the session checks fail here
        // before the request.
        if (data.isEmpty()) return false

        val user = UserSession.user ?: return false
        val uid = user.uid ?: return false

        val params = HashMap<String, Any?>()
        params["measureDataList"] = data
        params["measureItemType"] = measureType
        // Every batch carries the same fixed series value plus the user id and the cached device
        // identifiers, which go out as null when no device is cached.
        params["series"] = "bestlink-g"
        params["uid"] = uid
        params["deviceModelDuid"] = DeviceSettingsCache.device?.deviceDuid
        params["deviceUuid"] = DeviceSettingsCache.device?.uuid

        AppLogger.info(
            javaClass.simpleName,
            "提交数据 measureType: $measureType"
        )

        // Connect, read and write timeouts are 30 seconds each; tryAwait yields null instead of
        // throwing on a failed request, so a network or parse error becomes false rather than an
        // exception.
        val result = postRequest("/measure/uploadBatch", params)
            .connectTimeout(30000)
            .readTimeout(30000)
            .writeTimeout(30000)
            .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
            .tryAwait()

        return result != null
    }


    /**
     * Overwrites the caller's Calendar with midnight today, clears the lists fed by five-minute
     * data, and returns the highest five-minute slot index counted from midnight among today's
     * records, or 0 when no record falls after midnight.
     */
    private fun buildFiveMinuteMeasures(originalFiveData: List<OriginData3>, today: Calendar): Int {
        today.timeInMillis = System.currentTimeMillis()
        today.withTime(0, 0, 0, 0)
        val todayStartTimeInMillis = today.timeInMillis
        val calendar = Calendar.getInstance()

        bpList.clear()
        singleSportList.clear()
        brilevioList.clear()
        respiratoryList.clear()
        sleepApneaList.clear()
        cardiacLoadList.clear()
        sleepHypoxiaList.clear()
        heartRateList.clear()
        sportList.clear()

        var maxIndex = 0
        originalFiveData.forEach { fiveData ->
            calendar.applyTimeData(fiveData.time)
            // The slot index is the time elapsed since midnight divided by 300,000 ms: a record
            // stamped 01:10 gives 4,200,000 / 300,000 = 14; records from earlier days are kept out
            // of the maximum by the time check.
            val diffInMillis = calendar.timeInMillis - todayStartTimeInMillis
            val index = diffInMillis / (60 * 5 * 1000)
            if (calendar.timeInMillis > todayStartTimeInMillis && index > maxIndex) {
                maxIndex = index.toInt()
            }

            (0..4).forEach { i ->
                val offsetInMillis = i * 60 * 1000
                // Each record holds five per-minute samples, and sample i is stamped i minutes
                // after the record start (offsets 0 to 240,000 ms); the sample arrays therefore
                // need at least five entries, otherwise indexing throws and doWork returns
                // failure.
                if (fiveData.cardiacLoads[i] != 0) {
                    if (calendar.timeInMillis + offsetInMillis > SyncPrefs.cardiacLoadUploadTime) {
                        cardiacLoadList.add(
                            MeasureData(
                                recordTime = calendar.timeInMillis + offsetInMillis,
                                value1 = fiveData.cardiacLoads[i].toDouble(),
                            )
                        )
                    }
                }
                if (fiveData.ppgs[i] != 0) {
                    if (calendar.timeInMillis + offsetInMillis > SyncPrefs.hrUploadTime) {
                        heartRateList.add(
                            MeasureData(
                                recordTime = calendar.timeInMillis + offsetInMillis,
                                value1 = fiveData.ppgs[i].toDouble(),
                            )
                        )
                    }
                }

                // Respiratory samples must be non-zero and below 100, so a value such as 120 is
                // dropped.
                if (fiveData.resRates[i] != 0 && fiveData.resRates[i] < 100) {
                    if (calendar.timeInMillis + offsetInMillis > SyncPrefs.respiratoryUploadTime) {
                        respiratoryList.add(
                            MeasureData(
                                recordTime = calendar.timeInMillis + offsetInMillis,
                                value1 = fiveData.resRates[i].toDouble(),
                            )
                        )
                    }
                }

                // Only positive oxygen values are kept, and the same minute's ppg sample is
                // attached as value2 even when that ppg is zero.
                if (fiveData.oxygens[i] > 0) {
                    if (calendar.timeInMillis + offsetInMillis > SyncPrefs.brilevioUploadTime) {
                        brilevioList.add(
                            MeasureData(
                                recordTime = calendar.timeInMillis + offsetInMillis,
                                value1 = fiveData.oxygens[i].toDouble(),
                                value2 = fiveData.ppgs[i].toDouble()
                            )
                        )
                    }
                }
            }
            // Blood pressure and sport use the record start time with no minute offset, giving one
            // entry per record; blood pressure is kept when either value is non-zero.
            calendar.applyTimeData(fiveData.time)
            if (calendar.timeInMillis > SyncPrefs.bpUploadTime && (fiveData.highValue != 0 || fiveData.lowValue != 0)) {
                bpList.add(
                    MeasureData(
                        recordTime = calendar.timeInMillis,
                        value1 = fiveData.highValue.toDouble(),
                        value2 = fiveData.lowValue.toDouble()
                    )
                )
            }

            calendar.applyTimeData(fiveData.time)
            if (calendar.timeInMillis > SyncPrefs.sportUploadTime) {
                // A sport entry needs a non-zero step, calorie or distance value; calories and
                // distance are multiplied by 1000 before upload, so 0.25 becomes 250.0.
                if (fiveData.calValue != 0.0 || fiveData.disValue != 0.0 || fiveData.stepValue != 0) {
                    sportList.add(
                        MeasureData(
                            recordTime = calendar.timeInMillis,
                            value1 = fiveData.stepValue.toDouble(),
                            value2 = fiveData.calValue * 1000,
                            value3 = fiveData.disValue * 1000
                        )
                    )
                }
            }
        }
        return maxIndex
    }

    /**
     * Converts each night to a StandardSleep with times in epoch milliseconds and durations in
     * seconds, rewrites item.sleepLine in place, and stores the kept nights as JSON MeasureData in
     * the standardSleepList field.
     */
    private fun buildSleepMeasures(originalSleepData: List<SleepData>) {
        val calendar = Calendar.getInstance()
        // This local list shadows the field of the same name, which is reached through this.
        val standardSleepList = mutableListOf<StandardSleep>()
        originalSleepData.forEach { item ->
            var wakeTimeSum = 0
            // The six-argument set leaves milliseconds untouched, so they are cleared first to get
            // whole-second times; months are shifted by one because Calendar months start at 0.
            calendar.set(Calendar.MILLISECOND, 0)
            calendar.set(
                item.sleepDown.year,
                item.sleepDown.month - 1,
                item.sleepDown.day,
                item.sleepDown.hour,
                item.sleepDown.minute,
                item.sleepDown.second
            )
            val sleepDownTime = calendar.timeInMillis
            calendar.set(
                item.sleepUp.year,
                item.sleepUp.month - 1,
                item.sleepUp.day,
                item.sleepUp.hour,
                item.sleepUp.minute,
                item.sleepUp.second
            )
            val sleepUpTime = calendar.timeInMillis
            val deepSleepString = StringBuilder()
            if (item is ExtendedSleepPack) {
                // Wake time exists only on ExtendedSleepPack; other items report zero wake time.
                wakeTimeSum = (item as ExtendedSleepPack).swakeTime
                // Remap the device's sleep stage codes to the standard rhythm codes
                (item as ExtendedSleepPack).sleepLine.forEach { c ->
                    when (c.toString()) {
                        "0" -> {
                            deepSleepString.append("1")
                        }

                        "1" -> {
                            deepSleepString.append("0")
                        }

                        "2" -> {
                            deepSleepString.append("3")
                        }

                        else -> {
                            deepSleepString.append("2")
                        }
                    }
                }
                // Each character maps 0 to 1, 1 to 0, 2 to 3 and anything else to 2, keeping the
                // length: "0120" becomes "1031", and this rewritten line goes into StandardSleep.
                item.sleepLine = deepSleepString.toString()
            } else {
                // Repeat each stage code five times and keep only the digits
                item.sleepLine.map { "$it$it$it$it$it" }.toString().forEach { c ->
                    if (c.isDigit()) {
                        deepSleepString.append(c)
                    }
                }

                // List.toString wraps the pieces in brackets with comma separators, which the
                // digit filter strips: "12" gives "[11111, 22222]" and then "1111122222".
                item.sleepLine = deepSleepString.toString()
            }

            // Nights whose sleep-down time is not after sleepUploadTime are skipped; minute counts
            // become seconds, so 420 minutes of total sleep is sent as 25,200.
            if (sleepDownTime > SyncPrefs.sleepUploadTime) standardSleepList.add(
                StandardSleep(
                    sleepDate = formatMillis(sleepDownTime, "yyyy-MM-dd"),
                    sleepDown = sleepDownTime,
                    sleepUp = sleepUpTime,
                    totalSleepTime = item.allSleepTime * 60,
                    lightSleepTime = item.lowSleepTime * 60,
                    deepSleepTime = item.deepSleepTime * 60,
                    wakeTime = wakeTimeSum * 60,
                    type = 0,
                    recordTime = sleepDownTime,
                    sleepLine = item.sleepLine
                )
            )
            // The field is rebuilt on every pass from the accumulated local list, so after the
            // last item it holds one MeasureData per kept night, with the StandardSleep serialized
            // as JSON in object1; if no night qualifies, it ends up empty.
            this.standardSleepList.clear()
            if (standardSleepList.isNotEmpty()) {
                this.standardSleepList = standardSleepList.map {
                    MeasureData(
                        recordTime = it.recordTime,
                        object1 = it.toJson()
                    )
                }.toMutableList()
            }
        }
    }

    /**
     * Sorts the list in place by start time, earliest first; empty and single-item lists are left
     * unchanged.
     */
    private fun sortSportRecords(originalSportData: MutableList<SingleSportRecordData>) {
        if (originalSportData.size <= 0) return

        if (originalSportData.size > 1) {
            originalSportData.sortWith(StartTimeComparator())
        }
    }

    /**
     * Uploads each non-empty batch in a fixed order, keeps going after a failure, and tracks in
     * allUploaded whether every attempted upload succeeded.
     */
    private suspend fun syncAll(todayOfReading: Calendar, indexInDayHasReadDataDone: Int): Long =
        coroutineScope {
            var allUploaded = true
            if (bpList.isNotEmpty()) {
                // The newest record time is taken before the upload and becomes the watermark only
                // when the upload succeeds, the time is positive and it is later than the stored
                // value. Example: stored 1,000, batch maximum 1,600, success gives 1,600; on
                // failure the value stays 1,000 and the same records are rebuilt next run.
                val maxReadTime = bpList.maxOf { it.recordTime }
                // also runs after uploadMeasureData returns, so each upload is still attempted
                // once allUploaded has turned false.
                if (uploadMeasureData(bpList, "bp").also { allUploaded = allUploaded && it }) {
                    if (maxReadTime > 0) {
                        if (maxReadTime > SyncPrefs.bpUploadTime) {
                            SyncPrefs.bpUploadTime = maxReadTime
                            AppLogger.debug(javaClass.simpleName, "upload bpList, size: ${bpList.size}")
                        }
                    }
                }
            }
            if (brilevioList.isNotEmpty()) {
                val maxReadTime = brilevioList.maxOf { it.recordTime }
                if (uploadMeasureData(brilevioList, "spo2").also { allUploaded = allUploaded && it }) {
                    if (maxReadTime > 0) {
                        if (maxReadTime > SyncPrefs.brilevioUploadTime) {
                            SyncPrefs.brilevioUploadTime = maxReadTime
                            AppLogger.debug(
                                javaClass.simpleName,
                                "upload brilevioList, size: ${brilevioList.size}"
                            )
                        }
                    }
                }
            }
            if (heartRateList.isNotEmpty()) {
                val maxReadTime = heartRateList.maxOf { it.recordTime }
                if (uploadMeasureData(heartRateList, "heart_rate").also { allUploaded = allUploaded && it }) {
                    if (maxReadTime > 0) {
                        if (maxReadTime > SyncPrefs.hrUploadTime) {
                            SyncPrefs.hrUploadTime = maxReadTime
                            AppLogger.debug(
                                javaClass.simpleName,
                                "upload hrList, size: ${heartRateList.size}"
                            )
                        }
                    }
                }
            }
            if (sportList.isNotEmpty()) {
                val maxReadTime = sportList.maxOf { it.recordTime }
                if (uploadMeasureData(sportList, "sport").also { allUploaded = allUploaded && it }) {
                    if (maxReadTime > 0) {
                        if (maxReadTime > SyncPrefs.sportUploadTime) {
                            SyncPrefs.sportUploadTime = maxReadTime
                            AppLogger.debug(
                                javaClass.simpleName,
                                "upload sportList, size: ${sportList.size}"
                            )
                        }
                    }
                }
            }
            if (respiratoryList.isNotEmpty()) {
                val maxReadTime = respiratoryList.maxOf { it.recordTime }
                if (uploadMeasureData(respiratoryList, "respiratory").also { allUploaded = allUploaded && it }) {
                    if (maxReadTime > 0) {
                        if (maxReadTime > SyncPrefs.respiratoryUploadTime) {
                            SyncPrefs.respiratoryUploadTime = maxReadTime
                            AppLogger.debug(
                                javaClass.simpleName,
                                "upload respiratoryList, size: ${respiratoryList.size}"
                            )
                        }
                    }
                }
            }
            if (cardiacLoadList.isNotEmpty()) {
                val maxReadTime = cardiacLoadList.maxOf { it.recordTime }
                if (uploadMeasureData(cardiacLoadList, "cardiac_load").also { allUploaded = allUploaded && it }) {
                    if (maxReadTime > 0) {
                        if (maxReadTime > SyncPrefs.cardiacLoadUploadTime) {
                            SyncPrefs.cardiacLoadUploadTime = maxReadTime
                            AppLogger.debug(
                                javaClass.simpleName,
                                "upload cardiacLoadList, size: ${cardiacLoadList.size}"
                            )
                        }
                    }
                }
            }

            if (sleepList.isNotEmpty()) {
                val maxReadTime = sleepList.maxOf { it.recordTime }
                if (uploadMeasureData(sleepList, "sleep").also { allUploaded = allUploaded && it }) {
                    if (maxReadTime > 0) {
                        if (maxReadTime > SyncPrefs.sleepUploadTime) {
                            SyncPrefs.sleepUploadTime = maxReadTime
                            AppLogger.debug(
                                javaClass.simpleName,
                                "upload sleepList, size: ${sleepList.size}"
                            )
                        }
                    }
                }
            }
            // Both sleep batches write the shared sleepUploadTime, so whichever batch holds the
            // newer time leaves it there.
            if (standardSleepList.isNotEmpty()) {
                val maxReadTime = standardSleepList.maxOf { it.recordTime }
                if (uploadMeasureData(standardSleepList, "sleep_standard").also { allUploaded = allUploaded && it }) {
                    if (maxReadTime > 0) {
                        if (maxReadTime > SyncPrefs.sleepUploadTime) {
                            SyncPrefs.sleepUploadTime = maxReadTime
                            AppLogger.debug(
                                javaClass.simpleName,
                                "upload standardSleepList, size: ${standardSleepList.size}"
                            )
                        }
                    }
                }
            }


            // The day and resume slot are stored only when every upload above succeeded.
            if (allUploaded) {
                // A failed run keeps the previous resume slot, so the next run on the same day
                // rereads from that earlier point.
                SyncPrefs.lastSyncThatDayInYear = getYear(todayOfReading)
                SyncPrefs.lastSyncThatDayOfYear = todayOfReading.get(Calendar.DAY_OF_YEAR)
                SyncPrefs.lastSyncThatDayReadCount = indexInDayHasReadDataDone
            }
            singleSportList
            sleepApneaList
            sleepHypoxiaList
            SyncPrefs.sleepApneaUploadTime
            SyncPrefs.sleepHypoxiaUploadTime
            SyncPrefs.sleepGestureUploadTime
        }

    /**
     * Fails at once when the connection status is missing or not 139; otherwise it posts sync
     * state 2, runs the whole sync and posts 3 afterwards on both success and failure.
     */
    override fun doWork(): Result {
        val connectionStatus = BaseService.connectionStatus.value ?: return Result.failure()
        if (connectionStatus != 139) return Result.failure()

        DataSyncScheduler.syncState.postValue(2)

        return runBlocking {
            // Any Exception from reading, building or uploading becomes Result.failure; a failed
            // batch upload alone does not, since syncAll only records it.
            val result = try {
                AppLogger.info(javaClass.simpleName, "同步任务开始")
                delay(3000)

                var indexInDayHasReadDataDone = 0
                var validFiveMinuteData = listOf<OriginData3>()

                val todayOfReading = Calendar.getInstance()
                AppLogger.info(javaClass.simpleName, "读取5分钟数据")
                // On the same calendar day as the last fully uploaded sync, reading resumes from
                // the stored slot when it is within 1..287 (a day has 288 five-minute slots,
                // 0..287) and from 1 otherwise; a new day starts at 1 with the last argument
                // false.
                if (SyncPrefs.lastSyncThatDayInYear == getYear(todayOfReading)
                    && SyncPrefs.lastSyncThatDayOfYear == todayOfReading.get(Calendar.DAY_OF_YEAR)
                ) {
                    indexInDayHasReadDataDone =
                        if (SyncPrefs.lastSyncThatDayReadCount in 1..287) SyncPrefs.lastSyncThatDayReadCount else 1
                    validFiveMinuteData = GSeriesBleService.getDailyRecords(0, indexInDayHasReadDataDone, true)
                } else {
                    validFiveMinuteData = GSeriesBleService.getDailyRecords(0, 1, false)
                }

                // The resume slot becomes the newest slot read in this run, and syncAll persists
                // it when every upload succeeds.
                indexInDayHasReadDataDone = buildFiveMinuteMeasures(validFiveMinuteData, todayOfReading)

                AppLogger.info(javaClass.simpleName, "读取睡眠数据")
                val sleepData = GSeriesBleService.getHistoryRecords()
                buildSleepMeasures(sleepData)


                AppLogger.info(javaClass.simpleName, "读取单次运动数据")
                val sportData = GSeriesBleService.getSingleSportRecords().toMutableList()
                sortSportRecords(sportData)
                // Workout records go through TrainingActivity.uploadRecords in start-time order
                // instead of through syncAll; the single-sport watermark is set to the current
                // time once that call returns, without checking a result.
                TrainingActivity.uploadRecords(sportData)
                SyncPrefs.singleSportUploadTime = System.currentTimeMillis()


                AppLogger.info(javaClass.simpleName, "上传数据")
                // Its return value is ignored; the state moves to 4 and both refresh events are
                // posted whether or not every batch uploaded.
                syncAll(todayOfReading, indexInDayHasReadDataDone)
                DataSyncScheduler.syncState.postValue(4)

                EventBus.getDefault().post(
                    RefreshHomeModule()
                )
                EventBus.getDefault().post(
                    RefreshDataModule()
                )
                SyncPrefs.lastSyncFiveMinuteCompleteTime = System.currentTimeMillis()
                delay(500)
                AppLogger.info(javaClass.simpleName, "同步任务结束")
                Result.success()
            } catch (e: Exception) {
                e.printStackTrace()
                Result.failure()
            }
            // Runs after the try/catch, so the final posted state is 3 on both paths, following 4
            // on success.
            DataSyncScheduler.syncState.postValue(3)
            result
        }

    }

    /**
     * Orders records by startTime in ascending order through compareValues; sortSportRecords is
     * its only user here.
     */
    class StartTimeComparator : Comparator<SingleSportRecordData> {
        override fun compare(o1: SingleSportRecordData, o2: SingleSportRecordData): Int {
            return compareValues(o1.startTime, o2.startTime)
        }
    }
}
