/*
 * Stand-in server (part "Server"): everything the server knows, kept in memory as one JSON tree
 * (tables of records), and written to one file after each change when a file is given at start.
 */
package server

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.io.File

class Store(private val file: File?) {
    val root: JsonObject = if (file != null && file.isFile) JsonParser.parseString(file.readText()).asJsonObject else JsonObject()

    /** A table of records, in insertion order. */
    fun table(name: String): JsonArray {
        if (!root.has(name)) root.add(name, JsonArray())
        return root.getAsJsonArray(name)
    }

    /** A keyed map of records. */
    fun map(name: String): JsonObject {
        if (!root.has(name)) root.add(name, JsonObject())
        return root.getAsJsonObject(name)
    }

    fun records(name: String): List<JsonObject> = table(name).map { it.asJsonObject }

    fun find(name: String, test: (JsonObject) -> Boolean): List<JsonObject> = records(name).filter(test)

    fun first(name: String, test: (JsonObject) -> Boolean): JsonObject? = records(name).firstOrNull(test)

    /** Adds [record] under a new "duid" (and numeric "id") unless it has one, and returns it. */
    fun insert(name: String, record: JsonObject): JsonObject {
        if (!record.has("duid")) record.addProperty("duid", nextId())
        if (!record.has("id")) record.addProperty("id", record["duid"].asString.toLongOrNull() ?: nextSeq())
        table(name).add(record)
        return record
    }

    fun remove(name: String, test: (JsonObject) -> Boolean): Int {
        val t = table(name)
        val gone = t.filter { test(it.asJsonObject) }
        gone.forEach { t.remove(it) }
        return gone.size
    }

    fun nextSeq(): Long {
        val n = (root["seq"]?.asLong ?: 1000L) + 1
        root.addProperty("seq", n)
        return n
    }

    fun nextId(): String = nextSeq().toString()

    fun save() {
        file?.writeText(gson.toJson(root))
    }

    companion object {
        val gson = GsonBuilder().create()

        fun copy(e: JsonElement): JsonObject = e.deepCopy().asJsonObject
    }
}
