/*
 * Feeds the response parsers hand-built OkHttp replies whose body is a JSON envelope of code, msg
 * and data, without any server. Code 200 must yield the data, as an object or as a list. A missing
 * data field throws NoResultException for the object parser but gives an empty list for the array
 * parser. Code 401 must raise SessionExpiredException, and any other code must raise
 * FailRequestException carrying the envelope's code and msg.
 */
package com.zenvolix.xintai.network

import com.zenvolix.xintai.entity.User
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test

/** The {code,msg,data} envelope as the parsers read a server reply. */
class EnvelopeParseTest {

    /**
     * Wraps json in an HTTP 200 reply, so only the envelope's own code decides between success and
     * failure.
     */
    private fun reply(json: String) = Response.Builder()
        .request(Request.Builder().url("http://localhost/admin/user/info/getBasic").build())
        .protocol(Protocol.HTTP_1_1).code(200).message("OK")
        .body(json.toResponseBody())
        .build()

    @Test
    fun code200GivesTheData() {
        val user = ResultBodyDataParser<User>(User::class.java)
            .onParse(reply("""{"code":200,"msg":null,"data":{"uid":"u1","token":"t","nickName":"Ann","sex":0,"age":30,"height":160.5}}"""))
        assertEquals("u1", user.uid)
        assertEquals(160.5, user.height, 0.0)
        val list = ResultBodyArrayParser<String>(String::class.java).onParse(reply("""{"code":200,"data":["a","b"]}"""))
        assertEquals(listOf("a", "b"), list)
    }

    @Test
    fun emptyDataIsNoResultForAnObjectAndAnEmptyList() {
        try {
            ResultBodyDataParser<User>(User::class.java).onParse(reply("""{"code":200,"msg":"ok"}"""))
            fail()
        } catch (e: NoResultException) {
        }
        // For the same missing field, the array parser returns an empty list instead of throwing.
        assertTrue(ResultBodyArrayParser<String>(String::class.java).onParse(reply("""{"code":200}""")).isEmpty())
    }

    @Test
    fun code401IsAnExpiredSessionAndOthersFailWithTheServersMessage() {
        // The same 401 reply and 500 reply go to each of the three parsers in turn.
        for (parser in listOf(ResultBodyDataParser<Any>(Any::class.java), ResultBodyParser<Any>(Any::class.java), ResultBodyArrayParser<Any>(Any::class.java))) {
            try {
                parser.onParse(reply("""{"code":401,"msg":"token expired"}"""))
                fail()
            } catch (e: SessionExpiredException) {
            }
            try {
                parser.onParse(reply("""{"code":500,"msg":"device offline"}"""))
                fail()
            } catch (e: FailRequestException) {
                assertEquals(500, e.code)
                assertEquals("device offline", e.message)
            }
        }
    }
}
