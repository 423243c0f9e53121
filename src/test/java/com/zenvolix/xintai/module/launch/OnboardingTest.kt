/*
 * Drives the first start through a Host bound to a local AppServer, from the launcher's guide to
 * the agreement, the signature pad, the permission statement and login. The helpers must run in
 * order: openAgreement reaches the agreement page, and signAndAgree starts from it. The tests
 * check that signing writes signature.png to the app's files directory and that only saving the
 * permission statement sets AppSettings.hasAgreedProtocol and shows LoginXtActivity. They also
 * check that a later password sign-in uploads the signature to the user's record, and that
 * refusing twice leaves no activity.
 */
package com.zenvolix.xintai.module.launch

import android.graphics.BitmapFactory
import app.session2.AppSettings
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.login.LoginXtActivity
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rxhttp.toAwait
import server.AppServer
import java.io.File

/** The first start: guide, user agreement with a hand signature, permission statement, then login. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    /**
     * Port 0 lets the system choose a free port, and boundPort reports the port actually taken, so
     * the Host below can only be built after start() has returned.
     */
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")

    @After
    fun tearDown() {
        server.stop()
        SplashScreenActivity.latestVersionInfo = null // the launcher's find outlives the test in this process
    }

    /** From the launcher through the guide's pages to the agreement. */
    private fun openAgreement() {
        host.start(host.launcher())
        // The 4000 ms settle gives the launcher time to pass on to the guide before the first
        // swipe.
        host.settle(4000)
        // The start button shows on the guide's last page.
        host.swipe("guidancePager")
        host.swipe("guidancePager")
        host.click("startUsing")
        host.settle(1000)
    }

    /** Signs on the pad and agrees. */
    private fun signAndAgree() {
        host.click("toSignatureBt")
        host.draw("signatureView")
        host.click("btn_confirm")
        host.click("agreeToUse")
        host.settle(1000)
    }

    @Test
    fun guideAgreementSignatureAndPermissionsLeadToLogin() {
        openAgreement()
        assertTrue(host.dump().contains("By using this app you agree"))
        signAndAgree()
        val signature = File(RuntimeEnvironment.getApplication().filesDir, "signature.png")
        assertNotNull(BitmapFactory.decodeFile(signature.path))
        // Signing and agreeing do not set the flag by themselves; it turns true only after
        // saveSetting on the permission statement, as the next assertion shows.
        assertFalse(AppSettings.hasAgreedProtocol)
        host.click("saveSetting")
        assertTrue(AppSettings.hasAgreedProtocol)
        assertEquals(LoginXtActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun passwordLoginAfterSigningSendsTheSignature() {
        // The account is registered before any screen opens, through the app's own request code
        // with loginType 2. The code comes from the server's codes map under the phone number, so
        // the later UI sign-in can use the password.
        runBlocking {
            postRequest("/user/login/sendSmsCode", hashMapOf("phone" to "13800000051")).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
            val code = server.db.map("codes")["13800000051"].asJsonObject["code"].asString
            postRequest("/user/login/register", hashMapOf("phone" to "13800000051", "verifyCode" to code, "password" to "secret 1", "loginType" to 2))
                .toAwait(ResultBodyParser<Any>(Any::class.java)).await()
        }
        openAgreement()
        signAndAgree()
        host.click("saveSetting")
        host.click("checkProtocol")
        host.click("loginViaMobile")
        host.click("tv_login_by_code")
        host.type("et_phone_or_email", "13800000051")
        host.type("et_pw", "secret 1")
        host.click("tv_go")
        // Registration left exactly one user, so single() picks that user; waitFor repeats the
        // check until the sign-in has added signatureUrl to the record.
        val user = server.db.map("users").entrySet().single().value.asJsonObject
        host.waitFor { user.has("signatureUrl") }
        assertTrue(user["signatureUrl"]?.asString.orEmpty().isNotEmpty())
    }

    @Test
    fun disagreeingClosesTheApp() {
        openAgreement()
        host.click("quitApp")
        host.click("stillDisagree")
        // A null activity means the app finished rather than moving on to another screen.
        assertNull(host.activity)
        assertFalse(AppSettings.hasAgreedProtocol)
    }
}
