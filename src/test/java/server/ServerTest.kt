package server

import com.google.crypto.tink.Aead
import com.google.crypto.tink.CleartextKeysetHandle
import com.google.crypto.tink.HybridEncrypt
import com.google.crypto.tink.JsonKeysetReader
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Base64

/** Drives the stand-in server over HTTP with the app's own request and reply encryption. */
class ServerTest {
    private lateinit var server: AppServer
    private lateinit var encrypt: HybridEncrypt
    private lateinit var decrypt: Aead

    @Before
    fun setUp() {
        server = AppServer(0, File("stubs/server")).start()
        fun keyset(name: String) = File("src/main/assets", name).inputStream().use { CleartextKeysetHandle.read(JsonKeysetReader.withInputStream(it)) }
        encrypt = keyset("client-request-encrypt-public-keyset.json").getPrimitive(HybridEncrypt::class.java)
        decrypt = keyset("http-response-encrypt-keyset.json").getPrimitive(Aead::class.java)
    }

    @After
    fun tearDown() = server.stop()

    private fun seal(text: String) = Base64.getEncoder().encodeToString(encrypt.encrypt(text.toByteArray(), ByteArray(0)))

    /** As the app's GetEncryptParam / PostEncryptJsonParam send it; the reply opened as HttpKit.decrypt does. */
    private fun call(method: String, path: String, params: Map<String, Any?>, token: String? = null): JsonObject {
        val query = params.entries.joinToString("&") { "${it.key}=${it.value}" }
        val url = "http://127.0.0.1:${server.boundPort()}/admin$path" + if (method == "GET") "?" + seal(query) else ""
        val con = URL(url).openConnection() as HttpURLConnection
        con.requestMethod = method
        con.setRequestProperty("decrypt", "1")
        token?.let { con.setRequestProperty("authorization", "Bearer $it") }
        if (method != "GET") {
            con.doOutput = true
            con.setRequestProperty("Content-Type", "application/json; charset=UTF-8")
            con.outputStream.use { it.write(seal(Store.gson.toJson(params)).toByteArray()) }
        }
        val body = con.inputStream.use { it.readBytes().toString(Charsets.UTF_8) }
        return JsonParser.parseString(String(decrypt.decrypt(Base64.getDecoder().decode(body), ByteArray(0)))).asJsonObject
    }

    private fun lastCode(target: String) = server.db.map("codes")[target].asJsonObject["code"].asString

    @Test
    fun signUpSignInAndProfile() {
        val email = "ann@example.com"
        val sent = call("POST", "/user/login/sendMailCode", mapOf("email" to email))
        assertEquals(200, sent["code"].asInt)

        val wrong = call("POST", "/user/login/register", mapOf("email" to email, "password" to "pw 1+2", "verifyCode" to "000000", "loginType" to 7))
        assertEquals(400, wrong["code"].asInt)

        val registered = call("POST", "/user/login/register", mapOf("email" to email, "password" to "pw 1+2", "verifyCode" to lastCode(email), "loginType" to 7))
        assertEquals(200, registered["code"].asInt)
        val uid = registered["data"].asJsonObject["uid"].asString

        // The login screen sends the password URL-encoded.
        val refused = call("POST", "/user/login/login", mapOf("loginType" to 6, "email" to email, "password" to "nope"))
        assertEquals(400, refused["code"].asInt)
        val login = call("POST", "/user/login/login", mapOf("loginType" to 6, "email" to email, "password" to URLEncoder.encode("pw 1+2", "UTF-8")))
        assertEquals(200, login["code"].asInt)
        val token = login["data"].asJsonObject["token"].asString
        assertNotNull(token)

        assertEquals(401, call("GET", "/user/info/getBasic", mapOf("uid" to uid))["code"].asInt)
        val update = call("POST", "/family/updateFmBasic", mapOf("familyUserId" to uid, "mainUserId" to uid, "birthday" to "1990-05-01", "m62" to 80.0), token)
        assertEquals(200, update["code"].asInt)
        val profile = call("GET", "/family/getFmBasic", mapOf("familyUserId" to uid, "mainUserId" to uid), token)["data"].asJsonObject
        assertEquals(email, profile["email"].asString)
        assertEquals(80.0, profile["waistLine"].asDouble, 0.0)
        assertEquals(403, call("GET", "/user/info/getBasic", mapOf("uid" to "somebody-else"), token)["code"].asInt)
    }
}
