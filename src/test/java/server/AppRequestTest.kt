package server

import app.config3.AppConfig
import app.session2.AppSettings
import app.session2.UserSession
import com.zenvolix.xintai.common.CommonApp
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.entity.UserBasicInfo
import com.zenvolix.xintai.network.FailRequestException
import com.zenvolix.xintai.network.HttpKit
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.SessionExpiredException
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rxhttp.toAwait
import java.io.File
import java.net.URLEncoder

/** The app's own request code (HttpKit, getRequest/postRequest, the envelope parsers) against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = CommonApp::class)
class AppRequestTest {
    private val server = AppServer(0, File("stubs/server")).start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun signUpByMailCodeSignInSaveAndReadGoals() = runBlocking {
        // The setting that points the app at this machine.
        AppConfig.IS_TEST_BUILD = true
        AppSettings.baseUrl = "http://127.0.0.1:${server.boundPort()}"
        HttpKit.initialize(RuntimeEnvironment.getApplication())
        val email = "bob@example.com"

        postRequest("/user/login/sendMailCode", hashMapOf("email" to email)).toAwait(ResultBodyDataParser<String>(String::class.java)).await()
        // The code the server "sent" (printed in its log) is read from its store.
        val code = server.db.map("codes")[email].asJsonObject["code"].asString
        val register = hashMapOf<String, Any?>("email" to email, "password" to "secret 1", "verifyCode" to code, "loginType" to 7)
        val user = postRequest("/user/login/register", register).toAwait(ResultBodyDataParser<User>(User::class.java)).await()
        assertTrue(user.token!!.isNotEmpty())

        try {
            postRequest("/user/login/login", hashMapOf("loginType" to 6, "email" to email, "password" to "wrong"))
                .toAwait(ResultBodyDataParser<User>(User::class.java)).await()
            fail()
        } catch (e: FailRequestException) {
            assertEquals(400, e.code)
        }
        val signedIn = postRequest("/user/login/login", hashMapOf("loginType" to 6, "email" to email, "password" to URLEncoder.encode("secret 1", "UTF-8")))
            .toAwait(ResultBodyDataParser<User>(User::class.java)).await()
        assertEquals(user.uid, signedIn.uid)

        // Without a token the server answers 401, which the app's parser turns into an expired session.
        val goals = hashMapOf<String, Any?>("uid" to user.uid, "stepTarget" to 8000)
        try {
            postRequest("/user/info/updateBasic", goals).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
            fail()
        } catch (e: SessionExpiredException) {
        }
        // Signed in, as App.saveUser keeps him: HttpKit's header hook sends his token.
        UserSession.user = signedIn
        postRequest("/user/info/updateBasic", goals).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
        // Read back through the app's encrypted GET.
        val basic = getRequest("/user/info/getBasic", hashMapOf("uid" to user.uid)).toAwait(ResultBodyDataParser<UserBasicInfo>(UserBasicInfo::class.java)).await()
        assertEquals(8000, basic.stepTarget)
        assertEquals(1, basic.targetFlag)
    }
}
