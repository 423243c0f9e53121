/*
 * Subclasses turn an HTTP response into a typed ConvertedBody and report a content length.
 */
package app.converter

import app.route.HttpResponse
import body.ConvertedBody
import java.io.IOException

abstract class ResponseConverter<T> {

    @Throws(IOException::class)
    abstract fun writeResponse(response: HttpResponse): ConvertedBody<T>

    abstract fun contentLength(): Long
}
