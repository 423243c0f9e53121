package com.zenvolix.xintai.host

import com.welvaria.za.R
import com.zenvolix.xintai.module.cvd.CVDIntroActivity
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.module.launch.GuidanceActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import server.AppServer
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/** The start's own means, drawn as the start draws (natively: rows have their real height). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartTest {
    private val server = AppServer(0, File("stubs/server")).start()

    @After
    fun tearDown() = server.stop()

    @Test
    fun appStartsAndTheGuidanceShows() {
        val host = Host("http://127.0.0.1:${server.boundPort()}")
        host.start(host.launcher())
        host.settle(4000)
        assertEquals(GuidanceActivity::class.java, host.activity!!.javaClass)
        assertTrue(host.dump().contains("guidanceTitle: "))
        // The steps' own means: a refusal's toast, and a web page's bridge call opening a native screen.
        host.start(host.intentFor("LoginXtActivity"))
        host.settle()
        host.click("loginViaMobile")
        assertEquals(host.activity!!.getString(R.string.plz_check_and_agree_protocol), host.toast())
        host.start(host.intentFor("ShowWebActivity", mapOf("arg1" to "http://127.0.0.1:9/page")))
        host.settle()
        host.js("openNativePage", "3004")
        assertEquals(CVDIntroActivity::class.java, host.activity!!.javaClass)

        // A permission allowed and a file picked: the check-up report's picture is uploaded with it.
        val me = signUp(server, "13800000090")
        val picture = File.createTempFile("report", ".png").apply { deleteOnExit() }
        ImageIO.write(BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB), "png", picture)
        host.start(host.intentFor("HealthReportActivity"))
        host.settle(1000)
        host.click("uploadSurveyReportLl")
        host.settle(1000)
        host.click("addPicIv")
        host.click("confirm")
        host.allow()
        host.pick(picture.path)
        host.click("commit")
        host.waitFor { server.db.first("checkReports") { it["uid"].asString == me.uid } != null }
        assertTrue(server.db.first("checkReports") { true }!!["pictures"].asString.contains("user_profile/${me.uid}/survey_report/"))
        // A row its list has not laid out, scrolled to and picked: the N126 among the IMEI's models.
        host.start(host.intentFor("AddNewDeviceActivity"))
        host.settle(1000)
        host.click("4G watch (add by IMEI)")
        host.type("imeiText", "860123456789022")
        host.click("nextStep")
        host.waitFor { host.dump().contains("series watch") }
        assertFalse(host.dump().contains("N126 series watch"))
        host.reach("N126 series watch")
        host.click("N126 series watch")
        host.click("nextStep")
        host.waitFor { server.db.first("matches") { true } != null }
        assertEquals("n126", server.db.first("matches") { true }!!["product"].asString)
    }
}
