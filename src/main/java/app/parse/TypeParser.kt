/*
 * Converts an OkHttp response to T using only the first stored type, types[0], through the
 * library's Converter.
 */
package app.parse

import okhttp3.Response
import java.io.IOException
import java.lang.reflect.Type

open class TypeParser<T>(type: Type) : TypeArrayParser<T>(type) {
    @Throws(IOException::class)
    override fun onParse(response: Response): T {
        return rxhttp.wrapper.utils.Converter.convert(response, types[0])
    }
}
