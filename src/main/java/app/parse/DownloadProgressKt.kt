/*
 * Copies a response body into an output stream while reporting progress to a ProgressCallback,
 * counting bytes that an earlier, resumed transfer already wrote. writeWithProgress only delegates
 * to copyWithProgress. When the total length is known, the callback gets an integer percentage
 * only when it rises. When the length is unknown, calls are limited by time and carry percentage
 * 0, and one final call reports 100 after the copy ends.
 */
package app.parse

import app.http.ResponseHeaders
import app.route.HttpResponse
import app.route.HttpResponseBody
import java.io.IOException
import java.io.OutputStream
import rxhttp.wrapper.callback.ProgressCallback
import rxhttp.wrapper.utils.IOUtil
import rxhttp.wrapper.utils.LogUtil

@Throws(IOException::class)
fun writeWithProgress(response: HttpResponse, body: HttpResponseBody, os: OutputStream, callback: ProgressCallback) {
    copyWithProgress(response, body, os, callback)
}

@Throws(IOException::class)
fun copyWithProgress(response: HttpResponse, body: HttpResponseBody, os: OutputStream, callback: ProgressCallback) {
    // Progress of a resumed download counts the bytes that were already written before
    val range = ResponseHeaders.contentLengthInfo(response)
    // When the response carries no range info, the offset is 0, so a fresh download counts from
    // zero.
    val offset = range?.length() ?: 0L
    var totalLength = ResponseHeaders.contentLength(response)
    // -1 means the length is unknown; it is left at -1 so that later checks still detect that
    // case.
    if (totalLength != -1L) {
        totalLength += offset
    }
    if (totalLength == -1L) {
        LogUtil.log("Unable to calculate callback progress without `Content-Length` response header")
    }
    var currentProgress = 0
    var current: Long = 0
    var lastTime: Long = 0
    IOUtil.write(
        body.byteStream(),
        os,
    ) { readProgress ->
        current = readProgress + offset
        if (totalLength == -1L) {
            val now = System.currentTimeMillis()
            // lastTime starts at 0, so the first read always reports, and later reports come at
            // most once every 500 ms.
            if (now - lastTime > 500) {
                callback.onProgress(0, current, totalLength)
                lastTime = now
            }
        } else {
            // Example: offset 200, total 1000 after adding offset, 300 bytes read gives current
            // 500, so 500 * 100 / 1000 = 50; integer division truncates.
            val progress = (current * 100 / totalLength).toInt()
            // At most one callback fires per percentage point.
            if (progress > currentProgress) {
                currentProgress = progress
                callback.onProgress(progress, current, totalLength)
            }
        }
    }
    // In the unknown-length case the loop never reports 100, so this call marks completion.
    if (totalLength == -1L) {
        callback.onProgress(100, current, totalLength)
    }
}
