/*
 * Uploads an image the user picked and posts its resulting URL as a consult message. The work
 * input must hold the image's URI string under "arg1", and a user must be signed in in
 * UserSession. The image is copied into the app's image folder, uploaded through OssKit under a
 * folder and name derived from the user's uid, and the returned key is appended to a fixed bucket
 * URL. That URL is sent in a POST request and also handed back as the work output under "arg2".
 */
package com.zenvolix.xintai.worker

import android.content.Context
import androidx.core.net.toUri
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.zenvolix.xintai.common.AppStorage
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import app.session2.UserSession
import upload2.OssKit
import util.saveUriToFile
import java.io.File
import java.util.Calendar
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

class ExpertConsultSyncingWorker(
    context: Context,
    workerParams: WorkerParameters
) :
    CoroutineWorker(context, workerParams) {
    @OptIn(ExperimentalStdlibApi::class)
    override suspend fun doWork(): Result = withContext(Dispatchers.IO) {
        // Without a URI there is nothing to upload, so the work fails at once instead of retrying.
        val uri = inputData.getString("arg1") ?: return@withContext Result.failure()
        // The uid of this user names the upload folder and object, so a signed-out session ends
        // the work as failed.
        val user = UserSession.user ?: return@withContext Result.failure()

        // Copies the picked image into app storage and uploads it, yielding the object key
        val key =
            withContext(Dispatchers.IO) {
                val folder = AppStorage.getInstance().imageDir
                // The copy is named by the current epoch milliseconds, so each run writes a new
                // file rather than overwriting an older photo.
                val file = File(folder, "photo_" + Calendar.getInstance().timeInMillis + ".jpg")
                CommonApp.getInstance().saveUriToFile(uri.toUri(), file)

                val folderPath = OssKit.avatarFolder(user.uid)
                val objectKey = OssKit.buildTimestampedName(user.uid, ".jpg")
                OssKit.uploadFile(folderPath, objectKey, file.absolutePath) { }
            }
        // The message carries this full URL, built from whatever key the upload block returned,
        // not the key alone.
        val url = "https://bucket.example/$key"

        val data = hashMapOf<String, Any?>()
        data["userUid"] = UserSession.user?.uid
        data["msgType"] = 2
        data["msgContent"] = url

        val httpRequest = postRequest(
            "/expert/consulta/user/push",
            data,
            true,
            false,
            CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE
        )

        // The parsed body is discarded, and any exception from await propagates out of doWork, so
        // the success result below is reached only after the request completes.
        httpRequest.toAwait(ResultBodyParser<Any>(typeOf<Any>().javaType)).await()

        // Callers observing this work read the uploaded image's URL from the output key "arg2".
        Result.success(workDataOf("arg2" to url))
    }
}
