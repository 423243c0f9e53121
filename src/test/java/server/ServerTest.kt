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
        assertEquals(80.0, profile["m62"].asDouble, 0.0)
        assertEquals(403, call("GET", "/user/info/getBasic", mapOf("uid" to "somebody-else"), token)["code"].asInt)
    }

    /** Quick sign-in by phone code: the reply's data is the user as JSON text. */
    private fun signIn(phone: String): Pair<String, String> {
        call("POST", "/user/login/sendSmsCode", mapOf("phone" to phone))
        val user = JsonParser.parseString(call("POST", "/user/login/register", mapOf("phone" to phone, "verifyCode" to lastCode(phone)))["data"].asString).asJsonObject
        return user["uid"].asString to user["token"].asString
    }

    @Test
    fun familyMemberReadingsSeriesAndWarnings() {
        val (main, mainToken) = signIn("13800000001")
        val (member, memberToken) = signIn("13800000002")
        val (_, strangerToken) = signIn("13800000003")

        call("POST", "/family/sendSmsCode", mapOf("phone" to "13800000002", "userId" to main), mainToken)
        val bind = call("POST", "/family/bind", mapOf("code" to lastCode("13800000002"), "mainUserId" to main, "phone" to "13800000002", "relation" to "Mother", "nickName" to "Mother"), mainToken)
        assertEquals(200, bind["code"].asInt)
        val members = call("GET", "/family/getFms", mapOf("mainUserId" to main), mainToken)["data"].asJsonArray
        assertEquals(listOf(main, member), members.map { it.asJsonObject["familyUserId"].asString })

        val day = java.time.LocalDate.now()
        val at = { h: Int -> day.atTime(h, 5).atZone(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli() }
        call("POST", "/measure/upload", mapOf("uid" to member, "measureItemType" to "bp", "value1" to 120, "value2" to 80, "measureMode" to 2, "recordTime" to at(8)), memberToken)
        call("POST", "/measure/uploadBatch", mapOf("uid" to member, "measureItemType" to "bp", "measureDataList" to listOf(mapOf("recordTime" to at(9), "value1" to 160, "value2" to 100))), memberToken)

        // The watcher reads the member's day: two buckets and a summary computed from both readings.
        val pack = call("GET", "/measure/getDaily", mapOf("uid" to member, "measureItemType" to "bp", "timeScale" to 10, "date" to day.toString()), mainToken)["data"].asJsonObject
        assertEquals(2, pack["valueList"].asJsonArray.size())
        assertEquals(140.0, pack["summary"].asJsonObject["avgSbp"].asDouble, 0.0)
        assertEquals(160.0, pack["summary"].asJsonObject["maxSbp"].asDouble, 0.0)
        // The high reading warned the member and the one watching her.
        val warnings = call("GET", "/sys/message/app/user/getMessageList", mapOf("uid" to main, "type" to 0, "pageNum" to 1, "pageSize" to 20), mainToken)["data"].asJsonObject
        assertEquals(1, warnings["total"].asInt)
        assertEquals("LOW", call("GET", "/user/home/getHealthBox", mapOf("mainUserId" to member, "familyUserId" to member), memberToken)["data"].asJsonObject["healthStatus"].asString)

        assertEquals(403, call("GET", "/measure/getDaily", mapOf("uid" to member, "measureItemType" to "bp", "date" to day.toString()), strangerToken)["code"].asInt)

        // One device, one owner.
        val device = mapOf("imei" to "490154203237518", "deviceDuid" to "9008", "uid" to main)
        assertEquals(200, call("POST", "/user/device/match", device, mainToken)["code"].asInt)
        assertEquals(400, call("POST", "/user/device/match", device + ("uid" to member), memberToken)["code"].asInt)
        call("POST", "/device/send/command", mapOf("cmd" to "SOS", "factory" to "IC", "uid" to main, "imei" to "490154203237518", "params" to listOf("110", "120")), mainToken)
        assertEquals("110,120", call("GET", "/device/getByUuid", mapOf("uid" to main, "uuid" to "490154203237518"), mainToken)["data"].asJsonObject["sos"].asString)
    }
}
