package com.zenvolix.xintai.module.launch

import android.graphics.BitmapFactory
import app.session2.AppSettings
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.login.LoginXtActivity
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
import server.AppServer
import java.io.File

/** The first start: guide, user agreement with a hand signature, permission statement, then login. */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")

    @After
    fun tearDown() = server.stop()

    /** From the launcher through the guide's pages to the agreement. */
    private fun openAgreement() {
        host.start(host.launcher())
        host.settle(4000)
        // The start button shows on the guide's last page.
        host.swipe("guidancePager")
        host.swipe("guidancePager")
        host.click("startUsing")
        host.settle(1000)
    }

    @Test
    fun guideAgreementSignatureAndPermissionsLeadToLogin() {
        openAgreement()
        assertTrue(host.dump().contains("By using this app you agree"))
        host.click("toSignatureBt")
        host.draw("signatureView")
        host.click("btn_confirm")
        host.click("agreeToUse")
        host.settle(1000)
        val signature = File(RuntimeEnvironment.getApplication().filesDir, "signature.png")
        assertNotNull(BitmapFactory.decodeFile(signature.path))
        assertFalse(AppSettings.hasAgreedProtocol)
        host.click("saveSetting")
        assertTrue(AppSettings.hasAgreedProtocol)
        assertEquals(LoginXtActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun disagreeingClosesTheApp() {
        openAgreement()
        host.click("quitApp")
        host.click("stillDisagree")
        assertNull(host.activity)
        assertFalse(AppSettings.hasAgreedProtocol)
    }
}
