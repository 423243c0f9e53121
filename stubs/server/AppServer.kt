/*
 * Stand-in server (part "Server"): a small working replacement for the app's server, which can't
 * be had. A plain HTTP server (the JDK's com.sun.net.httpserver) on this machine. Paths under
 * /admin are the app's API (Api.Url.BASE_URL ends in "/admin"); each reply is the envelope
 * {code, msg, data} the app's ResultBody*Parser read: 200 success, 401 missing or unknown token,
 * other codes with a message for a refused request. Other paths are the web pages (Pages.kt).
 * Requests and replies are encrypted as the app's HttpKit does it (Crypto.kt); plain ones are
 * accepted and answered plainly, as the app itself falls back to plain text.
 */
package server

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

/** A refused request: the envelope carries [code] and the message. */
class Refused(val code: Int, msg: String) : Exception(msg)

/** One API request, its parameters already decrypted. */
class Call(
    val server: AppServer,
    val path: String,
    /** The last path segment of a route registered as "prefix/{id}"; "" otherwise. */
    val id: String,
    /** Query parameters (GET) or the JSON object body (POST, DELETE). */
    val p: JsonObject,
    /** The body as sent: an object, an array, or JsonNull for a GET. */
    val body: JsonElement,
    /** The signed-in user (by the bearer token); null on the open paths. */
    val me: JsonObject?,
) {
    val db get() = server.db
    val myUid: String get() = me?.get("uid")?.asString ?: throw Refused(401, "not signed in")

    fun has(k: String) = p.has(k) && !p[k].isJsonNull && !(p[k].isJsonPrimitive && p[k].asString.isEmpty())
    fun s(k: String): String? = if (has(k)) p[k].let { if (it.isJsonPrimitive) it.asString else it.toString() } else null
    fun need(k: String): String = s(k) ?: throw Refused(400, "$k is required")
    fun i(k: String): Int? = s(k)?.toDoubleOrNull()?.toInt()
    fun l(k: String): Long? = s(k)?.toDoubleOrNull()?.toLong()
    fun d(k: String): Double? = s(k)?.toDoubleOrNull()

    /**
     * The member a request is about (the app sends the selected family member as "uid" and kindred
     * keys). The caller may act for himself and for the members bound to him; anyone else is refused.
     */
    fun member(vararg keys: String = arrayOf("uid")): String {
        val uid = keys.firstNotNullOfOrNull { s(it) } ?: myUid
        if (!Accounts.mayAct(db, myUid, uid)) throw Refused(403, "no permission for user $uid")
        return uid
    }
}

typealias Handler = (Call) -> Any?

/** A reply that is a file, not the envelope: its bytes and content type. */
class FileBody(val bytes: ByteArray, val type: String)

/** [dir]: the server's folder (keys/, catalog.json); [dataFile]: where the store is kept, if anywhere. */
class AppServer(val port: Int, dir: File, dataFile: File? = null) {
    val db = Store(dataFile)
    private val crypto = Crypto(File(dir, "keys"))

    init {
        val catalog = JsonParser.parseString(File(dir, "catalog.json").readText()).asJsonObject
        Devices.load(catalog)
        Home.load(catalog)
        Content.load(catalog)
    }
    private val routes = HashMap<String, Pair<Boolean, Handler>>()
    private val prefixRoutes = HashMap<String, Pair<Boolean, Handler>>()
    private lateinit var http: HttpServer

    /** Registers [path]; a path ending in "/{id}" matches any last segment. [open]: no token needed. */
    fun route(path: String, open: Boolean = false, handler: Handler) {
        if (path.endsWith("/{id}")) prefixRoutes[path.removeSuffix("{id}")] = open to handler
        else routes[path] = open to handler
    }

    fun start(): AppServer {
        Accounts.register(this)
        Family.register(this)
        Devices.register(this)
        Measures.register(this)
        Messages.register(this)
        Home.register(this)
        Content.register(this)
        Records.register(this)
        http = HttpServer.create(InetSocketAddress(port), 0)
        http.executor = Executors.newFixedThreadPool(4)
        http.createContext("/") { ex ->
            try {
                if (ex.requestURI.rawPath.startsWith("/admin/")) api(ex) else Pages.serve(ex)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                ex.close()
            }
        }
        http.start()
        log("listening on port ${boundPort()}")
        return this
    }

    fun boundPort(): Int = http.address.port

    fun stop() = http.stop(0)

    private fun api(ex: HttpExchange) {
        val path = ex.requestURI.rawPath.removePrefix("/admin")
        var sealed = false
        var plain = ""
        val input = if (ex.requestMethod == "GET") ex.requestURI.rawQuery ?: "" else ex.requestBody.readBytes().toString(Charsets.UTF_8)
        if (input.isNotBlank()) {
            val opened = crypto.open(input)
            sealed = opened != null
            plain = opened ?: if (ex.requestMethod == "GET") decodePercent(input) else input
        }
        val body: JsonElement = if (ex.requestMethod == "GET") JsonNull.INSTANCE else parseJson(plain)
        val params = if (ex.requestMethod == "GET") query(plain) else if (body.isJsonObject) body.asJsonObject else JsonObject()
        // A reply is sealed when the request was: an app without its keysets sends and reads plain
        // text (HttpKit falls back to it). A request with nothing to seal goes by the app's "decrypt" flag.
        val flag = ex.requestHeaders.getFirst("decrypt") ?: params["decrypt"]?.takeIf { it.isJsonPrimitive }?.asString
        params.remove("decrypt")
        val sealReply = if (input.isNotBlank()) sealed else flag == "1" || flag == "true"

        val envelope = JsonObject()
        var status = 200
        try {
            val (open, handler) = routes[path] ?: prefixRoutes.entries
                .filter { path.startsWith(it.key) && !path.substring(it.key.length).contains('/') }
                .maxByOrNull { it.key.length }?.value ?: run {
                status = 404
                throw Refused(404, "no such path: $path")
            }
            val id = if (routes.containsKey(path)) "" else path.substringAfterLast('/')
            val me = userOf(ex.requestHeaders.getFirst("authorization"))
            if (!open && me == null) throw Refused(401, "missing or unknown token")
            val data = synchronized(db) {
                val result = handler(Call(this, path, id, params, body, me))
                db.save()
                result
            }
            if (data is FileBody) {
                log("${ex.requestMethod} $path -> file of ${data.bytes.size} bytes")
                return reply(ex, 200, data.bytes, data.type)
            }
            envelope.addProperty("code", 200)
            envelope.addProperty("msg", "success")
            envelope.add("data", toJson(data))
        } catch (e: Refused) {
            envelope.addProperty("code", e.code)
            envelope.addProperty("msg", e.message)
        } catch (e: Exception) {
            e.printStackTrace()
            envelope.addProperty("code", 500)
            envelope.addProperty("msg", e.toString())
        }
        val shown = if (params.has("password")) Store.copy(params).apply { addProperty("password", "***") } else params
        log("${ex.requestMethod} $path $shown -> ${envelope["code"]}")
        val text = envelope.toString()
        reply(ex, status, if (sealReply) crypto.seal(text) else text, "application/json; charset=UTF-8")
    }

    private fun userOf(authorization: String?): JsonObject? {
        val token = authorization?.removePrefix("Bearer")?.trim()?.takeIf { it.isNotEmpty() } ?: return null
        synchronized(db) {
            val uid = db.map("tokens")[token]?.asString ?: return null
            return db.map("users")[uid]?.asJsonObject
        }
    }

    companion object {
        fun log(line: String) = println("[server] $line")

        fun reply(ex: HttpExchange, status: Int, text: String, type: String) = reply(ex, status, text.toByteArray(), type)

        fun reply(ex: HttpExchange, status: Int, bytes: ByteArray, type: String) {
            ex.responseHeaders.set("Content-Type", type)
            ex.sendResponseHeaders(status, bytes.size.toLong())
            ex.responseBody.use { it.write(bytes) }
        }

        fun parseJson(text: String): JsonElement =
            if (text.isBlank()) JsonNull.INSTANCE else try {
                JsonParser.parseString(text)
            } catch (e: Exception) {
                JsonPrimitive(text)
            }

        private fun decodePercent(s: String): String = try {
            URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")
        } catch (e: Exception) {
            s
        }

        /** The app's query form "a=1&b=2" (values not encoded; a null value comes as "null"). */
        fun query(text: String): JsonObject {
            val o = JsonObject()
            if (text.isBlank()) return o
            text.split('&').forEach {
                val k = it.substringBefore('=')
                val v = it.substringAfter('=', "")
                if (k.isNotEmpty()) o.add(k, if (v == "null") JsonNull.INSTANCE else JsonPrimitive(v))
            }
            return o
        }

        fun toJson(value: Any?): JsonElement = when (value) {
            null, Unit -> JsonNull.INSTANCE
            is JsonElement -> value
            else -> Store.gson.toJsonTree(value)
        }

        fun arrayOf(items: Iterable<JsonElement>): JsonArray = JsonArray().also { a -> items.forEach { a.add(it) } }
    }
}
