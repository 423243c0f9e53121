/*
 * Uploads local files to an OSS bucket using temporary STS credentials, and builds the object keys
 * they are stored under. Each public upload first calls fetchStsToken, which stores a fresh token
 * and client in the shared token and ossClient fields. The upload then replaces that client with
 * one carrying explicit timeouts and retry settings, and sends the put requests one at a time. The
 * name and folder helpers produce the pieces a caller joins as folder + fileName, and that joined
 * key is what the uploads return.
 */
package upload2

import android.util.Log
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.OssToken
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import rxhttp.toAwait
import rxhttp.wrapper.cahce.CacheMode
import toast.formatMillis
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale
import kotlin.reflect.javaType
import kotlin.reflect.typeOf

object OssKit {

    /**
     * Shared by every upload. Each call overwrites both fields, so they hold whatever the most
     * recent call fetched and built.
     */
    private var token: OssToken? = null
    private var ossClient: OSSClient? = null


    val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss Z", Locale.CHINA)


    // 文件名: Android_<uId>_<时间><后缀>
    fun buildTimestampedName(uId: String, fileFormat: String): String {
        // The pattern gives a 14-digit stamp with one-second resolution. For uId "42" and ".png"
        // the result is "Android_42_", then the stamp, then ".png". fileFormat must carry its own
        // dot, and two calls in the same second with the same arguments return the same name.
        return "Android_" + uId + "_" + System.currentTimeMillis().formatMillis("yyyyMMddHHmmss") + fileFormat
    }

    /**
     * Produces exactly the same output as buildTimestampedName.
     */
    fun buildUploadFileName(uId: String, fileFormat: String): String {
        return "Android_" + uId + "_" + System.currentTimeMillis().formatMillis("yyyyMMddHHmmss") + fileFormat
    }

    /**
     * Produces exactly the same output as buildTimestampedName.
     */
    fun buildObjectFileName(uId: String, fileFormat: String): String {
        return "Android_" + uId + "_" + System.currentTimeMillis().formatMillis("yyyyMMddHHmmss") + fileFormat
    }


    /**
     * Ends with a slash, so prepending it to a file name gives a key such as
     * user_profile/42/avatar/name.jpg.
     */
    fun avatarFolder(uId: String): String {

        val string10 = "user_profile/"
        val string11 = "/avatar/"

        return string10 + uId + string11
    }

    /**
     * Same layout as avatarFolder, but under a feedback segment.
     */
    fun getUploadDir(uId: String): String {
        val string12 = "user_profile/"
        val string13 = "/feedback/"
        return string12 + uId + string13
    }

    /**
     * Same layout as avatarFolder, but under a survey_report segment.
     */
    fun surveyReportFolder(uId: String): String{
        val string14 = "user_profile/"
        val string15 = "/survey_report/"
        return string14 + uId + string15
    }


    // 1. 获取STS密钥
    @OptIn(ExperimentalStdlibApi::class)
    private suspend fun fetchStsToken() {
        val param = HashMap<String, Any?>()


        // A failed request or parse throws here, so the upload stops before any put is sent. The
        // cache mode lets a cached response be used when the network request fails.
        token = getRequest("/tool/aliyun/getSTSToken", param, true, false, CacheMode.REQUEST_NETWORK_FAILED_READ_CACHE)
            .toAwait(ResultBodyDataParser<OssToken>(typeOf<OssToken>().javaType))
            .await()

        // Built with default client settings. Each upload replaces it right away with a configured
        // client that uses the same token.
        ossClient = OSSClient(
            CommonApp.getInstance2(),
            "https://oss-cn-beijing.aliyuncs.com",
            OSSStsTokenCredentialProvider(
                token!!.accessKeyId,
                token!!.accessKeySecret,
                token!!.securityToken
            )
        )
    }

    suspend fun uploadFile(
        folder: String,
        fileName: String,
        localPath: String,
        progressBlock: ((Int) -> Unit)?
    ): String? {
        Log.d("OssKit", "Upload files called with parameters:")
        Log.d("OssKit", "- Folder: $folder")
        Log.d("OssKit", "- Base filename: $fileName")

        // Runs on every call, so each upload costs one token request before any file data is sent.
        fetchStsToken()

        if (token != null && ossClient != null) {
            val conf = ClientConfiguration()
            conf.connectionTimeout = 15 * 1000
            conf.socketTimeout = 15 * 1000
            conf.maxConcurrentRequest = 5
            conf.maxErrorRetry = 2
            // Sets 15-second connect and socket timeouts, up to 5 concurrent requests and 2
            // retries for a failed request.
            ossClient = OSSClient(CommonApp.getInstance2(), "https://oss-cn-beijing.aliyuncs.com", OSSStsTokenCredentialProvider(token!!.accessKeyId, token!!.accessKeySecret, token!!.securityToken), conf)

            // The key is just folder + fileName, so folder should end with a slash, as the folder
            // helpers do.
            val put = PutObjectRequest("example-bucket", folder + fileName, localPath)

            val metadata = ObjectMetadata()
            // Matched on the file name's extension, ignoring case. Any other extension, or no
            // extension, is sent as image/jpeg.
            val contentType = when {
                fileName.endsWith(".mp4", true) -> "video/mp4"
                fileName.endsWith(".zip", true) -> "application/zip"
                fileName.endsWith(".txt", true) -> "text/plain"
                fileName.endsWith(".aac", true) -> "audio/aac"
                fileName.endsWith(".mp4", true) -> "video/mp4"
                fileName.endsWith(".png", true) -> "image/png"
                fileName.endsWith(".pdf", true) -> "application/pdf"
                else -> "image/jpeg"
            }
            metadata.contentType = contentType
            put.metadata = metadata

            put.progressCallback =
                OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                    val progress = (currentSize.toFloat() * 100 / totalSize).toInt()
                    if (progressBlock != null) {
                        progressBlock(progress)
                    }
                }

            // putObject blocks until the upload finishes. Here, unlike in the list uploads, any
            // exception it throws propagates to the caller.
            ossClient?.putObject(put)
            // Returns the object key, not a URL.
            return put.objectKey
        }
        return null
    }

    suspend fun uploadFiles(
        folder: String,
        fileName: String,
        localPathList: List<String>,
        progressBlock: ((Int) -> Unit)?
    ): List<String>? {
        Log.d("OssKit", "Start uploading files: folder=$folder, count=${localPathList.size}")

        fetchStsToken()

        if (token != null && ossClient != null) {
            val conf = ClientConfiguration().apply {
                connectionTimeout = 15 * 1000
                socketTimeout = 15 * 1000
                maxConcurrentRequest = 5
                maxErrorRetry = 2
            }
            ossClient = OSSClient(CommonApp.getInstance2(), "https://oss-cn-beijing.aliyuncs.com", OSSStsTokenCredentialProvider(token!!.accessKeyId, token!!.accessKeySecret, token!!.securityToken), conf)

            // One metadata object and one content type, chosen from the base fileName, are shared
            // by every file in the list.
            val metadata = ObjectMetadata()
            val contentType = when {
                fileName.endsWith(".mp4", true) -> "video/mp4"        // mp4 视频
                fileName.endsWith(".zip", true) -> "application/zip"   // zip 文件
                fileName.endsWith(".txt", true) -> "text/plain"       // 文本文件
                fileName.endsWith(".aac", true) -> "audio/aac"        // aac 音频
                fileName.endsWith(".png", true) -> "image/png"        // png 图片
                fileName.endsWith(".pdf", true) -> "application/pdf"  // pdf 文档
                else -> "image/jpeg"                                  // 默认为 jpg 图片
            }
            metadata.contentType = contentType
            Log.d("OssKit", "Content type: $contentType")

            val finalUrls = mutableListOf<String>()

            try {
                localPathList.forEachIndexed { index, videoPath ->
                    val newFileName = fileName.replace(".", "_${index}.")
                    Log.d("OssKit", "Uploading file ${index}: $newFileName")

                    val put = PutObjectRequest("example-bucket", folder + newFileName, videoPath)
                    put.metadata = metadata

                    put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                        val progress = (currentSize.toFloat() * 100 / totalSize).toInt()
                        Log.d("OssKit", "Upload progress for file ${index}: $progress%")
                        // progressBlock receives each file's progress in turn, so it restarts from
                        // 0 for every file rather than covering the whole list.
                        progressBlock?.invoke(progress)
                    }

                    try {
                        val result = ossClient?.putObject(put)
                        Log.d("OssKit", "Upload success for file ${index}: ${put.objectKey}")
                        Log.d("OssKit", "Response: $result")
                        finalUrls.add(put.objectKey)
                    } catch (e: Exception) {
                        // A failed file is logged and skipped. The returned list can therefore be
                        // shorter than localPathList, and its positions need not match the inputs.
                        Log.e("OssKit", "Upload failed for file ${index}", e)
                    }
                }

            } catch (e: Exception) {
                Log.e("OssKit", "Upload process failed", e)
                // Reached only by an exception that the per-file handler did not catch. In that
                // case no partial list is returned.
                return null
            }

            Log.d("OssKit", "Upload completed. Total successful uploads: ${finalUrls.size}")
            Log.d("OssKit", "Uploaded files: $finalUrls")
            return finalUrls
        }
        Log.e("OssKit", "Upload failed: token or client is null")
        return null
    }

    suspend fun uploadPdfFiles(
        folder: String,
        fileNames: List<String>,
        localPathList: List<String>,
        progressBlock: ((Int) -> Unit)?
    ): List<String>? {
        Log.d("OssKit", "Start uploading files: folder=$folder, count=${localPathList.size}")

        fetchStsToken()

        if (token != null && ossClient != null) {
            val conf = ClientConfiguration().apply {
                connectionTimeout = 15 * 1000
                socketTimeout = 15 * 1000
                maxConcurrentRequest = 5
                maxErrorRetry = 2
            }
            ossClient = OSSClient(CommonApp.getInstance2(), "https://oss-cn-beijing.aliyuncs.com", OSSStsTokenCredentialProvider(token!!.accessKeyId, token!!.accessKeySecret, token!!.securityToken), conf)

            val metadata = ObjectMetadata()
            // Every file is sent as PDF, whatever its name.
            val contentType =  "application/pdf"

            metadata.contentType = contentType
            Log.d("OssKit", "Content type: $contentType")

            val finalUrls = mutableListOf<String>()

            try {
                localPathList.forEachIndexed { index, videoPath ->
                    val newFileName = System.currentTimeMillis().formatMillis("yyyyMMddHHmmss") + "_" + fileNames[index]
                    Log.d("OssKit", "Uploading file ${index}: $newFileName")

                    val put = PutObjectRequest("example-bucket", folder + newFileName, videoPath)
                    put.metadata = metadata

                    put.progressCallback = OSSProgressCallback<PutObjectRequest> { request, currentSize, totalSize ->
                        val progress = (currentSize.toFloat() * 100 / totalSize).toInt()
                        Log.d("OssKit", "Upload progress for file ${index}: $progress%")
                        progressBlock?.invoke(progress)
                    }

                    try {
                        val result = ossClient?.putObject(put)
                        Log.d("OssKit", "Upload success for file ${index}: ${put.objectKey}")
                        Log.d("OssKit", "Response: $result")
                        finalUrls.add(put.objectKey)
                    } catch (e: Exception) {
                        // As in uploadFiles, a failed file is skipped, so entries in the result
                        // need not line up with fileNames.
                        Log.e("OssKit", "Upload failed for file ${index}", e)
                    }
                }

            } catch (e: Exception) {
                Log.e("OssKit", "Upload process failed", e)
                return null
            }

            Log.d("OssKit", "Upload completed. Total successful uploads: ${finalUrls.size}")
            Log.d("OssKit", "Uploaded files: $finalUrls")
            return finalUrls
        }
        Log.e("OssKit", "Upload failed: token or client is null")
        return null
    }
}
