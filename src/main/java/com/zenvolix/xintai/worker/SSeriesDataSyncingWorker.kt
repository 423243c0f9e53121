/*
 * Background WorkManager job that pulls step, sleep, heart-rate and SpO2 records from the
 * connected watch over BLE and posts each kind to the server's batch upload endpoint. doWork first
 * asks the watch for a count per kind. For each nonzero count it reads one current block and
 * count−1 history blocks, acknowledging each block with a matching end command before the next
 * read, and converts the blocks into MeasureData lists held in fields. SpO2 runs separately as a
 * chain of callbacks that pages through history, reads the current block, then uploads. Progress
 * is published through DataSyncScheduler.syncState and EventBus refresh events.
 */
package com.zenvolix.xintai.worker

import android.content.Context
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkerParameters
import com.zenvolix.xintai.entity.BasicSleep
import com.zenvolix.xintai.entity.MeasureData
import com.zenvolix.xintai.entity.StandardSleep
import com.zenvolix.xintai.event.RefreshDataModule
import com.zenvolix.xintai.event.RefreshHomeModule
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import com.talbeto.sdk.Callback
import com.talbeto.sdk.TGCommandManager
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import java.util.Calendar
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus
import model.VersionInfo as HealthData
import model.CurveInfo as HeartRateResult
import model.ResultBundle
import model.HistoryInfo as SleepResult
import model.StorageSummary as StepResult
import rxhttp.toAwait
import rxhttp.tryAwait
import sync.DataSyncScheduler
import toast.LogUtils
import toast.formatMillis
import toast.toJson

class SSeriesDataSyncingWorker(context: Context, workerParams: WorkerParameters) : CoroutineWorker(context, workerParams) {
  companion object {
    val constraints = Constraints.Builder()
      .setRequiredNetworkType(NetworkType.CONNECTED)
      .build()
    /**
     * Runs only while a network connection is available, since every path ends in an HTTP upload.
     */
    val oneTimeWorkRequest = OneTimeWorkRequest.Builder(SSeriesDataSyncingWorker::class.java)
      .setConstraints(constraints)
      .build()
  }

  /**
   * Filled by queryHealthData from the device-info reply's major, minor and patch fields; doWork
   * reads them only after that call returns, and a count of 0 skips that kind entirely.
   */
  private var stepCount = 0
  private var sleepCount = 0
  private var heartRateCount = 0

  /**
   * Lazy, so the BLE client is looked up on the first command during doWork rather than when the
   * worker is constructed.
   */
  private val commandManager: TGCommandManager by lazy {
    SSeriesBleService.getClient().getCommandManager()
  }

  private val basicSleeps = mutableListOf<BasicSleep>()
  private val standardSleeps = mutableListOf<StandardSleep>()
  private val sportData = mutableListOf<MeasureData>()
  private val heartRateData = mutableListOf<MeasureData>()
  private val spo2Data = mutableListOf<MeasureData>()
  /**
   * Resumes true once the three counts are stored; a failure resumes with the exception, which
   * doWork's try block turns into a failed result.
   */
  private suspend fun queryHealthData() = suspendCoroutine<Boolean> {
    commandManager.queryDeviceInfo(object : Callback<HealthData> {
      override fun onSuccess(result: HealthData?) {
        result ?: return
        stepCount = result.major
        sleepCount = result.minor
        heartRateCount = result.patch
        LogUtils.debug(this::class.java.simpleName, "$stepCount , $sleepCount, $heartRateCount")
        it.resume(true)
      }

      override fun onFailure(e: Throwable?) {
        e ?: return
        LogUtils.debug(this::class.java.simpleName, "health data error")
        it.resumeWithException(e)
      }
    })
  }

  /**
   * isHistory false requests the current block and true the next history block; the upload loop
   * pairs each read with endHeartRateSync using the same flag.
   */
  private suspend fun readHeartRate(isHistory: Boolean = true) = suspendCoroutine<HeartRateResult> {
    LogUtils.debug("HEART RATE", "upload heartRate data his: $isHistory")
    commandManager.queryHeartRateSettings(isHistory, object : Callback<HeartRateResult> {
      override fun onSuccess(result: HeartRateResult?) {
        result ?: return
        it.resume(result)
      }

      override fun onFailure(e: Throwable?) {
        e ?: return
        it.resumeWithException(e)
      }

    })
  }

  /**
   * Same pattern as readHeartRate for sleep blocks, paired with endSleepSync.
   */
  private suspend fun readSleep(isHistory: Boolean = true) = suspendCoroutine<SleepResult> {
     LogUtils.debug(this::class.java.simpleName, "read sleep data")
    commandManager.queryWristSettings(isHistory, object : Callback<SleepResult> {
      override fun onSuccess(result: SleepResult?) {
        result ?: return
        it.resume(result)
      }

      override fun onFailure(e: Throwable?) {
        e ?: return
        it.resumeWithException(e)
      }

    })
  }

  /**
   * Same pattern for step blocks, paired with endStepSync.
   */
  private suspend fun readStep(isHistory: Boolean = true) = suspendCoroutine<StepResult> {
      LogUtils.debug(this::class.java.simpleName, "read Step Data -his:$isHistory")
    commandManager.queryOtherSettings(isHistory, object : Callback<StepResult> {
      override fun onSuccess(result: StepResult?) {
        result ?: return
        it.resume(result)
      }

      override fun onFailure(e: Throwable?) {
        e ?: return
        it.resumeWithException(e)
      }

    })
  }

  /**
   * Reads num blocks in total, e.g. num = 3 gives one current read followed by two history reads,
   * each acknowledged before the next, then uploads everything in one batch.
   */
  private suspend fun uploadHeartRateData(num: Int): Boolean {
    LogUtils.debug(this::class.java.simpleName, "upload heartRate data")

    heartRateData.clear()
    var result = readHeartRate(isHistory = false)

    // Acknowledged before conversion, so the watch has moved on even if the later upload fails.
    endHeartRateSync(isHistory = false)

    addHeartRateItems(result)
    for (i in 0 until num - 1) {
      result = readHeartRate(isHistory = true)

      endHeartRateSync(isHistory = true)
      addHeartRateItems(result)
    }

    return uploadMeasureData(measureType = "heart_rate", measureData = heartRateData)
  }

  private suspend fun uploadSleepData(num: Int): Boolean {
    standardSleeps.clear()
    var result = readSleep(false)
    endSleepSync(false)

    addSleepItems(result)

    for (i in 0 until num - 1) {
      result = readSleep()
      endSleepSync()
      addSleepItems(result)
    }

    // Each night becomes one record timed at its sleepDown value, with the whole StandardSleep
    // stored as JSON in object1.
    val standardSleepMeasureData = standardSleeps.map {
      MeasureData(recordTime = it.sleepDown, object1 = toJson(it))
    }
    return uploadMeasureData(
      measureType = "sleep_standard",
      measureData = standardSleepMeasureData
    )
  }
  /**
   * Callback chain, not a coroutine: history reads repeat while the watch sets isStatus, then one
   * current read (isHistory false) follows, and only that last step uploads spo2Data.
   */
  private fun uploadSpo2Data(isHistory : Boolean = true) {
    LogUtils.debug(this::class.java.simpleName, "upload spo2 data")
    commandManager.setAutoLightScreen(isHistory, object : Callback<ResultBundle> {
      override fun onSuccess(result: ResultBundle?) {
        // An empty reply during history paging jumps straight to the current read; an empty
        // current reply ends the chain without uploading.
        result ?: run {
          if (!isHistory) return
          else uploadSpo2Data(false)
          return
        }
        LogUtils.debug(this::class.java.simpleName, result.toString())
        val spo2SportSIDs = result.items
        spo2SportSIDs.forEach {
          // Item timestamps are in seconds and become milliseconds, e.g. 1,700,000,000 becomes
          // 1,700,000,000,000.
          spo2Data.add(
            MeasureData(
              recordTime = it.timestamp.toLong().times(1000),
              value1 = it.value.toDouble(),
              value2 = it.type.toDouble()
            )
          )
        }

        // The next step runs only after the watch acknowledges this block.
        syncSpo2Then(isHistory) {

          if (isHistory) {
            // When isStatus is true, another history page is read; otherwise the chain moves on to
            // the single current read.
            if (result.isStatus) {
              uploadSpo2Data(true)
            } else {
              uploadSpo2Data(false)
            }
          } else runBlocking {
            // runBlocking is needed because this runs inside a plain callback; it holds the
            // callback's thread until the upload returns, and the Boolean result is discarded.
            uploadMeasureData(measureType = "spo2", measureData = spo2Data)
          }
        }

      }

      // Failure is only logged; the chain stops here, so SpO2 values gathered so far are not
      // uploaded.
      override fun onFailure(e: Throwable?) {
        e ?: return
        LogUtils.e(this::class.java.simpleName, e.toString())
      }
    })
  }

  /**
   * Same read-acknowledge loop as heart rate, e.g. num = 2 gives one current read and one history
   * read.
   */
  private suspend fun uploadStepData(num: Int): Boolean {
    sportData.clear()
    LogUtils.debug(this::class.java.simpleName, "upLoadStepData : $num")
    var result = readStep(false)

    endStepSync(false)

    addStepItems(result)
    for (i in 0 until num - 1) {
      result = readStep()

      endStepSync()
      addStepItems(result)
    }

    return uploadMeasureData(measureType = "sport", measureData = sportData)
  }

  /**
   * The spo2 chain is only started at this point, so it may still be running when the other
   * uploads and the final state posts happen. A failed upload of the steps, sleep or heart
   * rate (already acknowledged to the watch), or a read the watch fails (e.g. the link drops),
   * ends the work as failed, not as a success; the state still goes back to 3 (idle), so later
   * syncs are queued and notifications reach the watch again.
   */
  override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
    LogUtils.debug(this::class.java.simpleName, "work start")
    // State 2 is posted before any BLE traffic starts.
    DataSyncScheduler.syncState.postValue(2)
    // Not a suspend call: it returns as soon as the first command is sent, and the chain continues
    // on callbacks alongside the code below.
    uploadSpo2Data()
    var synced = true
    try {
      // Must finish before the checks below, which rely on the counts it fills.
      queryHealthData()
      if (stepCount > 0) {
        // The upload is placed before "&& synced" so that an earlier failure never short-circuits
        // later uploads; e.g. if steps fail, sleep is still uploaded.
        synced = uploadStepData(stepCount) && synced
      }
      if (sleepCount > 0) {
        synced = uploadSleepData(sleepCount) && synced
      }
      if (heartRateCount > 0) {
        synced = uploadHeartRateData(heartRateCount) && synced
      }
    } catch (e: Exception) {
      LogUtils.e(this::class.java.simpleName, e.toString())
      synced = false
    }
    // Posted whether or not the uploads succeeded.
    DataSyncScheduler.syncState.postValue(4)
    // 刷新数据看板和数据小卡片
    EventBus.getDefault().post(RefreshHomeModule())
    EventBus.getDefault().post(RefreshDataModule())
    // LiveData.postValue keeps only the latest pending value, so the pause gives observers time to
    // receive 4 before 3 replaces it.
    delay(500)
    DataSyncScheduler.syncState.postValue(3)
    if (synced) Result.success() else Result.failure()
  }


  /**
   * The offset adds each point's weight before use and is counted in minutes (×60×1000 gives
   * milliseconds); e.g. weightStart 480 with weights 5 and 5 gives records at date + 485 and + 490
   * minutes.
   */
  private fun addHeartRateItems(hr: HeartRateResult) {
    var seconds = 0

    hr.points.forEach {
      seconds += it.weight
      val data = MeasureData(
        recordTime = hr.date.time + (seconds * 60 + hr.weightStart * 60) * 1000,
        value1 = it.bodyFat.toDouble()
      )
      heartRateData.add(data)
    }
  }

  /**
   * Each entry contributes impedance characters to the stage string, mapping weight 1→2, 2→1, 3→0,
   * 4→3; other weights add nothing; e.g. (weight 1, ×3) then (weight 3, ×2) gives "22200" and
   * deepSeconds 3.
   */
  private fun addSleepItems(sleepData: SleepResult) {
    val calendar = Calendar.getInstance().apply {
      timeInMillis = sleepData.date.time
    }
    //转换成标准睡眠类型
    var deepSeconds = 0
    val sb = StringBuilder()

    sleepData.entries.forEach { item ->
      repeat(item.impedance) {
        when (item.weight) {
          1 -> {
            deepSeconds++
            sb.append(2)
          }

          2 -> sb.append(1)

          3 -> sb.append(0)

          4-> sb.append(3)
        }
      }
    }

    // The third value is date + statusB hours + statusC minutes, e.g. 7 and 30 give date +
    // 27,000,000 ms; deepSeconds counts characters and is scaled by 60 like the status fields.
    val standardSleep = StandardSleep(
      formatMillis(calendar.timeInMillis, "yyyy-MM-dd"),
      calendar.timeInMillis,
      (sleepData.statusB * 60 * 60 + sleepData.statusC * 60) * 1000 + sleepData.date.time,
      sleepData.statusD * 60,
      sleepData.statusE * 60,
      sleepData.statusH * 60,
      sleepData.statusG * 60,
      deepSeconds * 60,
      calendar.timeInMillis,
      sb.toString()
    )
    standardSleeps.add(standardSleep)
  }

  /**
   * Zero-value points are skipped but still advance index, so later records keep their slot; e.g.
   * slot 0, qualifier 15, index 2 gives date + 30 minutes.
   */
  private fun addStepItems(stepData: StepResult) {
    stepData.points.forEachIndexed { index, data ->
      if (data.value != 0) {
        sportData.add(
          MeasureData(
            recordTime = stepData.date.time + (stepData.slot * 60 + data.qualifier * index * 60) * 1000,
            value1 = data.value.toDouble(),
            value2 = data.offset.toDouble(),
            value3 = data.sequence.toDouble()
          )
        )
      }
    }
  }

  /**
   * Opt-in is needed for typeOf().javaType, which builds the parser's target type.
   */
  @OptIn(ExperimentalStdlibApi::class)
  private suspend fun uploadMeasureData(measureType: String, measureData: List<MeasureData>): Boolean {
    // Nothing to send counts as done. Without a logged-in user nothing is sent and false is
    // returned.
    if (measureData.isEmpty()) return true
    val uid = UserSession.user?.uid ?: return false
    // The device fields come from DeviceSettingsCache and are sent as null when no device is
    // cached.
    val body = hashMapOf<String, Any?>(
      "series" to "bestlink-s",
      "measureDataList" to measureData,
      "measureItemType" to measureType,
      "uid" to uid,
      "deviceModelDuid" to DeviceSettingsCache.device?.deviceDuid,
      "deviceUuid" to DeviceSettingsCache.device?.uuid
    )

    LogUtils.info(this::class.java.simpleName, "提交数据 measureType: $measureType")
    if (measureType == "sleep"){
      LogUtils.debug(this::class.java.simpleName, measureData.first().toString())
    }

    // tryAwait yields null when the request or parsing fails, so network errors become false
    // rather than an exception.
    val resultData = postRequest("/measure/uploadBatch", body)
      .connectTimeout(30000L)
      .readTimeout(30000L)
      .writeTimeout(30000L)
      .toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType))
      .tryAwait()
    return resultData != null
  }

  /**
   * Acknowledges a heart-rate block with the same history flag as the read; a failure is thrown
   * into doWork's catch.
   */
  private suspend fun endHeartRateSync(isHistory: Boolean = true) = suspendCoroutine<Boolean> {
    LogUtils.debug("HEART RATE", "end heartRate data: $isHistory")
    commandManager.setVibration(isHistory, object : Callback<Void> {
      override fun onSuccess(result: Void?) {
        it.resume(true)
      }

      override fun onFailure(e: Throwable?) {
        e ?: return
        it.resumeWithException(e)
      }
    })
  }

  /**
   * Sleep counterpart of endHeartRateSync.
   */
  private suspend fun endSleepSync(isHistory: Boolean = true) = suspendCoroutine<Boolean> {
    LogUtils.debug(this::class.java.simpleName, "end sync sleep data")
    commandManager.setHeartRateAuto(isHistory, object : Callback<Void> {
      override fun onSuccess(result: Void?) {
        it.resume(true)
      }

      override fun onFailure(e: Throwable?) {
        e ?: return
        it.resumeWithException(e)
      }
    })
  }

  /**
   * Step counterpart of endHeartRateSync.
   */
  private suspend fun endStepSync(isHistory: Boolean = true) = suspendCoroutine<Boolean> {
    LogUtils.debug(this::class.java.simpleName, "end sync step data -his:$isHistory")
    commandManager.setLongSitAlert(
      isHistory,
      object : Callback<Void> {
        override fun onSuccess(result: Void?) {
          it.resume(true)
        }

        override fun onFailure(e: Throwable?) {
          e ?: return
          it.resumeWithException(e)
        }

      }
    )
  }
  /**
   * Acknowledges an SpO2 block and runs nextData only on success; on failure the chain stops after
   * logging.
   */
  private fun syncSpo2Then(isHistory : Boolean, nextData : ()-> Unit) {
    commandManager.setWristLight(isHistory , object: Callback<Void> {
      override fun onSuccess(result: Void?) {

        nextData()
      }

      override fun onFailure(e: Throwable?) {
        e ?: return
        LogUtils.e(this::class.java.simpleName, e.toString())
      }
    })
  }

}
