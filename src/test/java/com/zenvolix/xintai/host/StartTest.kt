package com.zenvolix.xintai.host

import com.welvaria.za.R
import com.zenvolix.xintai.module.cvd.CVDIntroActivity
import com.zenvolix.xintai.module.launch.GuidanceActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun appStartsAndTheGuidanceShows() {
        val host = Host("http://127.0.0.1:9")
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
    }
}
