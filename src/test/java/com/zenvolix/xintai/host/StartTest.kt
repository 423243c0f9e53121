package com.zenvolix.xintai.host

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
    }
}
