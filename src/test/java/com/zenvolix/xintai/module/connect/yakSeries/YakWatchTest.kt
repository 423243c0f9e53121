/*
 * Runs Robolectric tests of the YAK band against a local AppServer, with a Host pointed at the
 * server's bound port. Each test registers a user through the real network calls, pairs the band
 * with host.pairYakBand, and then acts as the band by pushing notify frames through
 * BluetoothClient.deviceNotifies. It then checks the frames the app wrote (peer.written), the
 * records the server stored (server.db), or the text on screen. The reply helper builds the band's
 * frames, each ending in an 8-bit sum.
 */
package com.zenvolix.xintai.module.connect.yakSeries

import android.app.Notification
import android.content.Intent
import android.os.Process
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import android.service.notification.StatusBarNotification
import app.session2.DeviceSettingsCache
import com.inuker.bluetooth.library.BluetoothClient
import com.lannozo.yak.sdk.constant.YakConstantEnum
import com.zenvolix.xintai.App
import com.zenvolix.xintai.entity.User
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.freshBluetooth
import com.zenvolix.xintai.module.connect.pairYakBand
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.push.tencentpush.PushNotificationService
import com.zenvolix.xintai.view.RulerView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rxhttp.toAwait
import server.AppServer
import java.io.File
import java.time.LocalDate
import java.time.ZoneId

/**
 * The YAK band's jobs over the BLE stand-in (the band is a peer of BluetoothClient) and the server
 * stand-in: pairing through YakSeriesBleService, phone notifications forwarded to the band by the
 * notification listener, and a setting toggled on the band's settings screen written to it.
 */
@RunWith(RobolectricTestRunner::class)
class YakWatchTest {
    /**
     * Port 0 lets the system pick a free port, so the server must be started before host reads
     * boundPort in the next initializer.
     */
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication() as App
    private val mac = "D4:11:22:33:44:66"

    @Before
    fun setUp() = freshBluetooth()

    @After
    fun tearDown() {
        // The host's services are stopped before the server, so the stopping services still have a
        // server to reach.
        host.stopServices()
        server.stop()
    }

    /**
     * Requests an SMS code, reads the code the server stored under the phone in "codes", registers
     * with it, then saves the user in the app; runBlocking keeps the test thread waiting for both
     * calls.
     */
    private fun signIn(phone: String): User = runBlocking {
        postRequest("/user/login/sendSmsCode", hashMapOf("phone" to phone)).toAwait(ResultBodyDataParser<String>(String::class.java)).await()
        val code = server.db.map("codes")[phone].asJsonObject["code"].asString
        val params = hashMapOf<String, Any?>("phone" to phone, "verifyCode" to code, "password" to "secret 1", "loginType" to 2)
        postRequest("/user/login/register", params).toAwait(ResultBodyDataParser<User>(User::class.java)).await()
    }.also { app.saveUser(it) }

    /** A reply the band sends: [AB, family, command, sub, length, payload..., 8-bit sum]. */
    private fun reply(family: Int, command: Int, sub: Int, vararg payload: Int): ByteArray {
        // Five header bytes plus the checksum; for example, reply(2, 17, 0, 0x00, 0x04) gives 8
        // bytes: AB 02 11 00 02 00 04 C4.
        val out = ByteArray(payload.size + 6)
        out[0] = 0xAB.toByte(); out[1] = family.toByte(); out[2] = command.toByte(); out[3] = sub.toByte()
        out[4] = payload.size.toByte()
        payload.forEachIndexed { i, v -> out[5 + i] = v.toByte() }
        // Each byte is masked before summing so 0xAB counts as 171, not -85; in the example
        // 171+2+17+0+2+0+4 = 196 = 0xC4, and the final mask keeps only the low 8 bits.
        out[out.size - 1] = (out.dropLast(1).sumOf { it.toInt() and 0xFF } and 0xFF).toByte()
        return out
    }

    @Test
    fun pairingMatchesTheBandWithTheServerAndKeepsIt() {
        val user = signIn("13800000101")
        val statuses = mutableListOf<Int?>()
        // Every status is recorded so that, if the final value is not 139, the assertion message
        // shows the whole sequence.
        BaseService.connectionStatus.observeForever { statuses += it }
        val peer = host.pairYakBand(mac)
        assertEquals(statuses.toString(), 139, BaseService.connectionStatus.value)
        val match = server.db.first("matches") { it["mac"]?.asString == mac }!!
        assertEquals(user.uid, match["uid"].asString)
        assertEquals("9002", match["deviceDuid"].asString)
        assertEquals(mac, DeviceSettingsCache.device!!.mac)
        assertTrue(DeviceSettingsCache.isYakBound)
        // The settings sync after pairing reaches the band: its time is set over the write characteristic.
        host.settle(5000)
        assertTrue(peer.written.any { it[0] == 0xAB.toByte() && it[1].toInt() == 1 })
    }

    @Test
    fun aNightTheBandReportsIsStoredFromTheMinuteItFellAsleep() {
        val user = signIn("13800000104")
        host.pairYakBand(mac)
        host.settle(5000)
        // Asleep at 23:30 (1410), up at 07:00 (420): 300 min light, 180 deep, one light segment of 480.
        BluetoothClient.deviceNotifies(mac, YakConstantEnum.YAK_SERVICE_UUID, YakConstantEnum.YAK_NOTIFY_UUID,
            reply(2, 16, 0, 0x05, 0x82, 0x01, 0xA4, 0x01, 0x2C, 0x00, 0xB4, 0x00, 0x00, 0x00, 0x01, 0x01, 0xE0))
        host.settle(1000)
        // The night ends today at 07:00, so its start at 23:30 falls on the previous day; the
        // stored time must equal that instant in the system's zone.
        val down = LocalDate.now().minusDays(1).atTime(23, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val nights = server.db.find("samples") { it["uid"].asString == user.uid && it["type"].asString == "sleep_standard" }
        assertEquals(nights.toString(), listOf(down), nights.map { it["time"].asLong })
    }

    @Test
    fun phoneNotificationsGoToThePairedBand() {
        signIn("13800000102")
        val peer = host.pairYakBand(mac)
        // The band answers the pairing's read of its notification switches: QQ (bit 2) on.
        host.settle(5000)
        BluetoothClient.deviceNotifies(mac, YakConstantEnum.YAK_SERVICE_UUID, YakConstantEnum.YAK_NOTIFY_UUID, reply(2, 17, 0, 0x00, 0x04))
        host.settle(500)
        // Confirms that the switch reply reached the service's alert state before the listener is
        // exercised.
        assertTrue(YakSeriesBleService.getAlertStatusLiveData().value!!.isQqStatus)
        // The listener is built and created by Robolectric, so onNotificationPosted can be called
        // directly without the system binding it.
        val listener = Robolectric.buildService(PushNotificationService::class.java).create().get()
        val notification = Notification.Builder(app, "default")
            .setContentTitle("Ann").setContentText("hello").build()
        val posted = StatusBarNotification("com.tencent.mobileqq", "com.tencent.mobileqq", 1, null, 10001, 0, 0,
            notification, Process.myUserHandle(), System.currentTimeMillis())
        // Only frames written after this count are examined, so frames left over from pairing
        // cannot match.
        val before = peer.written.size
        listener.onNotificationPosted(posted)
        host.settle(500)
        // One message frame with the QQ code (2) and the sender as its text.
        val frame = peer.written.drop(before).single { it[0] == 0xBE.toByte() }
        assertEquals(2, frame[7].toInt())
        // The three bytes from offset 8 are decoded with the default charset, which must give
        // "Ann".
        assertEquals("Ann", String(frame, 8, 3))
    }

    @Test
    fun raiseToWakeToggledOnTheSettingsScreenIsWrittenToTheBand() {
        signIn("13800000103")
        val peer = host.pairYakBand(mac)
        host.start(Intent(app, YakSeriesDeviceSettingActivity::class.java))
        host.settle(1000)
        val list = host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView)
        val name = app.getString(R.string.raise_wrist_to_turn_on)
        // The list scrolled until the row is shown.
        val row = (0 until list.adapter!!.itemCount).firstNotNullOfOrNull { i ->
            list.scrollToPosition(i)
            host.settle(100)
            (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { it.findViewById<TextView>(R.id.functionName)?.text == name }
        }
        val before = peer.written.size
        checkNotNull(row) { host.dump() }.findViewById<View>(R.id.functionToggle).performClick()
        host.settle(1000)
        // The wrist setting (family 1, command 6, set): on, lit for 5 s.
        val frame = peer.written.drop(before).firstOrNull { it[0] == 0xAB.toByte() && it[1].toInt() == 1 && it[2].toInt() == 6 }
        checkNotNull(frame) { host.dump() + peer.written.drop(before).map { it.toList() } }
        // Byte 3 is the sub code and bytes 5 and 6 are the first two payload bytes; the length at
        // byte 4 is not checked.
        assertEquals(listOf(1, 1, 5), listOf(frame[3].toInt(), frame[5].toInt(), frame[6].toInt()))
    }

    @Test
    fun aTemperatureAlertOfATenthIsSavedAndShownWithItsTenth() {
        val user = signIn("13800000105")
        host.pairYakBand(mac)
        host.start(Intent(app, YakSeriesDeviceSettingActivity::class.java))
        host.settle(1000)
        // The settings screen must hold exactly one YakSeriesDeviceSettingsFragment, which opens
        // the alert fragment with 38.0 and 32.0 as arg1 and arg2.
        val settings = (host.activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<YakSeriesDeviceSettingsFragment>().single()
        settings.start(YakSeriesTempAlertSettingFragment().apply { arguments = bundleOf("arg1" to 38.0, "arg2" to 32.0) })
        host.settle(1000)
        // The high alert's slider (0.1 steps) moved to 37.2, then saved.
        host.activity!!.findViewById<RulerView>(R.id.rulerView1).setValue(37.2f)
        assertEquals("37.2", host.activity!!.findViewById<TextView>(R.id.alertValue1).text.toString())
        host.click("saveSetting")
        // Null until the save reaches the server's "configs" entry for the user, which waitFor
        // polls for.
        fun twMax() = server.db.map("configs")[user.uid]?.asJsonObject?.get("twMax")?.asDouble
        host.waitFor { twMax() != null }
        // The slider takes the float 37.2f, which widens to about 37.2000008; the 1e-4 tolerance
        // absorbs that difference.
        assertEquals(37.2, twMax()!!, 1e-4)
    }
}
