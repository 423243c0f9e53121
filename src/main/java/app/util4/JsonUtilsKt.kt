/*
 * Serializes any object to JSON through one shared Gson instance.
 */
package app.util4

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

val gson = Gson()

@Throws(JsonSyntaxException::class)
fun toJson(obj: Any): String {
    return gson.toJson(obj)
}
