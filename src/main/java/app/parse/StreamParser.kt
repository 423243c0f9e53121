/*
 * Parses a response by copying its body into a stream supplied by a ResponseConverter, and returns
 * that converter's value rather than the bytes read. Setting a ProgressCallback before onParse
 * runs switches the copy to writeWithProgress; otherwise a plain copy is used.
 */
package app.parse

import app.converter.ResponseConverter
import app.exception.ResponseChecker
import app.route.HttpResponse
import java.io.IOException
import rxhttp.wrapper.callback.ProgressCallback
import rxhttp.wrapper.parse.Parser
import rxhttp.wrapper.utils.IOUtil
import rxhttp.wrapper.utils.LogUtil

open class StreamParser<T> : Parser<T> {
    private val osFactory: ResponseConverter<T>
    private var callback: ProgressCallback? = null

    constructor(osFactory: ResponseConverter<T>) {
        this.osFactory = osFactory
    }

    @Throws(IOException::class)
    override fun onParse(response: HttpResponse): T {
        val body = ResponseChecker.throwIfFatal(response)
        val osMap = osFactory.writeResponse(response)
        // The value is taken and logged before any bytes are written, so the log shows the target,
        // not the content.
        val data = osMap.value()
        LogUtil.log(response, data.toString())
        val os = osMap.stream()
        // Reading the mutable property into a local lets the null check hold while the copy runs.
        val callback1 = callback
        if (callback1 != null) {
            writeWithProgress(response, body, os, callback1)
        } else {
            IOUtil.write(body.byteStream(), os)
        }
        return data
    }

    fun setCallback(callback: ProgressCallback?) {
        this.callback = callback
    }
}
