// Stand-in for RxHttp's coroutine calls (toAwait, toParser, tryAwait, async, repeat, toDownloadAwait), written from the project's calls.
@file:JvmName("CallFactoryExt")

package rxhttp

import android.os.Handler
import android.os.Looper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import rxhttp.wrapper.CallFactory
import rxhttp.wrapper.coroutines.Await
import rxhttp.wrapper.entity.Progress
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.utils.Converter
import rxhttp.wrapper.utils.IOUtil

/** Sends the request when awaited (cancelling the call with the coroutine) and reads the reply with parser, off the main thread. */
private class CallAwait<T>(private val factory: CallFactory, private val parser: Parser<T>) : Await<T> {
    override suspend fun await(): T {
        val call = factory.newCall()
        val response = call.awaitResponse()
        return withContext(Dispatchers.IO) { response.use { parser.onParse(it) } }
    }
}

private suspend fun Call.awaitResponse(): Response = suspendCancellableCoroutine { cont ->
    cont.invokeOnCancellation { cancel() }
    enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            cont.resumeWithException(e)
        }

        override fun onResponse(call: Call, response: Response) {
            cont.resume(response)
        }
    })
}

fun <T> CallFactory.toAwait(parser: Parser<T>): Await<T> = CallAwait(this, parser)

fun <T> CallFactory.toParser(parser: Parser<T>): Await<T> = toAwait(parser)

/** The reply's text (through the result decoder when the request asks for it). */
fun CallFactory.toAwaitString(): Await<String> = toAwait(Parser { Converter.convert<String>(it, String::class.java) })

/**
 * Writes the reply's body to destPath and gives destPath; progress (if any) hears each new whole
 * percent on the main thread.
 */
fun CallFactory.toDownloadAwait(destPath: String, progress: ((Progress) -> Unit)? = null): Await<String> =
    toAwait(Parser { response ->
        val body = Converter.throwIfFatal(response)
        val total = body.contentLength()
        File(destPath).parentFile?.mkdirs()
        var last = -1
        val main = Handler(Looper.getMainLooper())
        IOUtil.write(body.byteStream(), FileOutputStream(destPath)) { done ->
            val percent = if (total > 0) (done * 100 / total).toInt() else 0
            if (progress != null && percent > last) {
                last = percent
                val p = Progress(percent, done, total)
                main.post { progress(p) }
            }
        }
        destPath
    })

/** The value, or null when the request fails (a cancellation still cancels). */
suspend fun <T> Await<T>.tryAwait(): T? = try {
    await()
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    null
}

/**
 * Starts the request now in scope; the Deferred gives its value. It runs under its own
 * SupervisorJob, so a failed request stays in the Deferred (tryAwait gives null) instead of
 * cancelling the caller's scope.
 */
fun <T> Await<T>.async(scope: CoroutineScope): Deferred<T> = scope.async(SupervisorJob()) { await() }

/** The Deferred's value, or null when it failed. */
suspend fun <T> Deferred<T>.tryAwait(): T? = try {
    await()
} catch (e: CancellationException) {
    throw e
} catch (e: Throwable) {
    null
}

/**
 * Sends the request up to times times, period milliseconds apart, until stop holds for a value;
 * gives the last value.
 */
fun <T> Await<T>.repeat(times: Long = Long.MAX_VALUE, period: Long = 0, stop: suspend (T) -> Boolean = { false }): Await<T> {
    val source = this
    return object : Await<T> {
        override suspend fun await(): T {
            var left = times
            while (true) {
                val value = source.await()
                if (--left <= 0 || stop(value)) return value
                delay(period)
            }
        }
    }
}
