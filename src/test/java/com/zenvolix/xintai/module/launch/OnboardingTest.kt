package com.zenvolix.xintai.module.launch

import android.graphics.BitmapFactory
import android.os.SystemClock
import android.view.MotionEvent
import androidx.viewpager2.widget.ViewPager2
import app.session2.AppSettings
import com.welvaria.za.R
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
        // The user swipes to the guide's last page, where the start button shows.
        host.activity!!.findViewById<ViewPager2>(R.id.guidancePager).currentItem = 2
        host.settle()
        host.click("startUsing")
        host.settle(1000)
    }

    @Test
    fun guideAgreementSignatureAndPermissionsLeadToLogin() {
        openAgreement()
        assertTrue(host.dump().contains("By using this app you agree"))
        host.click("toSignatureBt")
        val pad = host.activity!!.findViewById<SignatureView>(R.id.signatureView)
        val t = SystemClock.uptimeMillis()
        for ((action, x) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f, MotionEvent.ACTION_UP to 60f)) {
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, x / 2, 0))
        }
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
