package com.zenvolix.xintai.module.connect

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import com.zenvolix.xintai.module.connect.aSeries.ASeriesDeviceSettingsActivity
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.gSeries.GSeriesDeviceSettingsActivity
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rxhttp.toAwait
import server.AppServer
import java.io.File

/**
 * Pairing the G and A watches as the QR scan hands them on, over the BLE stand-in and the server
 * stand-in, and a setting made on each watch's settings screens written to it.
 */
@RunWith(RobolectricTestRunner::class)
class WatchPairTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "C0:11:22:33:44:55"

    @Before
    fun setUp() = freshBluetooth()

    @After
    fun tearDown() {
        // Closed screens leave the watch services' live data (a later screen's observer would clash).
        while (host.activity != null) { host.activity!!.finish(); host.settle(100) }
        host.stopServices()
        server.stop()
    }

    /** Opens [item] of the shown settings screen (its list scrolled to it), then picks English on its language row, until [written] holds. */
    private fun pickEnglish(item: Int, written: () -> Boolean) {
        val list = host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView)
        val name = app.getString(item)
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            host.settleWithServices(100)
            if (host.dump().contains(": $name\n")) break
        }
        check(host.dump().contains(": $name\n")) { host.dump() }
        host.click(name)
        host.click("languageLayout")
        host.click("English")
        host.waitFor(written)
    }

    @Test
    fun aGWatchIsConnectedItsPasswordCheckedAndMatchedToTheUser() {
        val user = signUp(server, "13800000041")
        host.pairGWatch(mac)

        val match = server.db.records("matches").single()
        assertEquals(user.uid, match["uid"].asString)
        assertEquals(mac, match["mac"].asString)
        assertEquals(139, BaseService.connectionStatus.value)
    }

    @Test
    fun theGWatchsLanguageSetOnItsScreenIsWrittenToIt() {
        signUp(server, "13800000043")
        val watch = host.pairGWatch(mac)
        host.start(Intent(app, GSeriesDeviceSettingsActivity::class.java))
        host.settleWithServices(1000)
        // The language command (0xF4) with English's code.
        fun language() = watch.written.lastOrNull { it[0] == 0xF4.toByte() }?.get(1)?.toInt()
        pickEnglish(R.string.language_setting) { language() == 2 }
        assertEquals(2, language())
    }

    @Test
    fun anAWatchIsConnectedAndMatchedToTheUser() {
        val user = signUp(server, "13800000042")
        host.pairAWatch(mac)

        val match = server.db.records("matches").single()
        assertEquals(user.uid, match["uid"].asString)
        assertEquals(mac, match["mac"].asString)
        assertEquals(139, BaseService.connectionStatus.value)
    }

    @Test
    fun anAWatchsConnectingScreenWaitsForItsOwnConnection() {
        signUp(server, "13800000045")
        // An A watch connected earlier: the link's state is still 139 as another one's bind screen opens.
        BaseService.connectionStatus.value = 139
        val device = runBlocking {
            getRequest("/client/device/by/alias", hashMapOf("deviceAlias" to "bestlink-a"))
                .toAwait(ResultBodyDataParser<PlatformSupportDevice>(PlatformSupportDevice::class.java)).await()
        }.apply { mac = this@WatchPairTest.mac; name = "A-Band"; deviceDuid = duid }
        host.start(Intent(app, AddNewDeviceActivity::class.java).putExtra("arg1", 2).putExtra("arg2", device))
        host.settleWithServices(1000)
        assertEquals(host.dump(), AddNewDeviceActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun theAWatchsLanguageSetOnItsScreenIsWrittenToIt() {
        signUp(server, "13800000044")
        val watch = host.pairAWatch(mac)
        host.start(Intent(app, ASeriesDeviceSettingsActivity::class.java))
        host.settleWithServices(1000)
        // The single-setting payload with English's device code, 0.
        pickEnglish(R.string.language_setting) { watch.written.lastOrNull()?.contentEquals(byteArrayOf(0)) == true }
        assertEquals(watch.written.map { it.toList() }.toString(), listOf<Byte>(0), watch.written.last().toList())
    }
}
