package com.zenvolix.xintai.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.zenvolix.xintai.log.LogEventKit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

/**
 * 上传本地日志记录 任务
 */
class UploadEventLogWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        try {
            LogEventKit.obtain().uploadLogEvent()
            Result.success()
        } catch (e: Exception) {
            // On any upload failure the stored log events are kept, so the retry sends them again.
            delay(5000)
            Result.retry()
        }
    }

}
