package app.parse

import app.route.HttpResponse
import java.io.IOException
import java.lang.reflect.Type

/**
 * The constructor passes exactly one type, so index 0 always exists.
 */
open class TypeParser<T>(type: Type) : TypeArrayParser<T>(type) {
    @Throws(IOException::class)
    override fun onParse(response: HttpResponse): T {
        return rxhttp.wrapper.utils.d_2.a(response, types[0])
    }
}
