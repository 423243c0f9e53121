package com.zenvolix.xintai.push

import android.app.Notification
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Intent
import android.graphics.Typeface
import android.os.Process
import android.provider.Settings
import android.text.SpannableString
import android.text.style.StyleSpan
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.opcode.BleUuids
import com.evmero.protocol.model.enums.ESocailMsg
import com.welvaria.za.R
import com.inuker.bluetooth.library.BluetoothClient
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.freshBluetooth
import com.zenvolix.xintai.module.connect.gSeries.GSeriesBleService
import com.zenvolix.xintai.module.connect.gSeries.GSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.pairAWatch
import com.zenvolix.xintai.module.connect.pairGWatch
import com.zenvolix.xintai.module.connect.aSeries.ASeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.h5.ShowWebFragment
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.push.tencentpush.PushNotificationService
import core.BleSdkFacade
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.AppServer
import sync.DataSyncScheduler
import androidx.work.WorkManager
import java.io.File

/**
 * The app's receivers and services as the system drives them: the Bluetooth state receiver that
 * home registers, and the notification listener forwarding a phone notification to a G or an A watch.
 */
@RunWith(RobolectricTestRunner::class)
class ServicesTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()
    private val mac = "C0:11:22:33:44:77"

    @Before
    fun setUp() = freshBluetooth()

    @After
    fun tearDown() {
        // Closed screens leave the event bus; the watch's reported switches go with its link.
        while (host.activity != null) { host.activity!!.finish(); host.settle(100) }
        // A sync the paired watch started runs to its end, and no work is left for later tests.
        host.waitFor { DataSyncScheduler.syncState.value == 3 }
        WorkManager.getInstance(app).cancelAllWork().result.get()
        host.stopServices()
        GSeriesBleService.socialMsgData.value = null
        server.stop()
    }

    @Test
    fun bluetoothSwitchedOffAndOnIsHandedToTheShopPage() {
        signUp(server, "13800000301")
        host.start(host.intentFor("HomeXtActivity"))
        host.settle(3000)
        // The user opens the shop tab: its web page.
        host.click("store")
        host.settle(1000)
        val shop = (host.activity as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<ShowWebFragment>().single()
        fun switched(state: Int): String {
            app.sendBroadcast(Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state))
            host.settle(100)
            return shadowOf(shop.webView).lastLoadedUrl
        }
        assertEquals("javascript:setBluetoothStatus(false)", switched(BluetoothAdapter.STATE_OFF))
        assertEquals("javascript:setBluetoothStatus(true)", switched(BluetoothAdapter.STATE_ON))
    }

    /** The G watch's report of its message switches (0xAD, group 0): phone and SMS on. */
    private val switchesOn = BleUuids.command(0xAD, 0, 1, 1)

    @Test
    fun anSmsGoesToTheGWatchOnlyWhileItsSwitchIsOn() {
        signUp(server, "13800000302")
        val watch = host.pairGWatch(mac, switchesOn)
        host.settle(500)
        val listener = notificationListener()
        fun post() = smsFrom10086(listener, watch).filter { it[0] == 0xC1.toByte() }
        // One SMS frame: the sender and the text.
        val frame = post().single()
        assertEquals(ESocailMsg.SMS.ordinal, frame[1].toInt())
        assertEquals("10086:hello", String(frame, 4, 11))

        // The user turns SMS off on the watch's message notification screen; the watch confirms it.
        switchSms(GSeriesDeviceSettingsActivity::class.java)
        val written = watch.written.last { it[0] == 0xAD.toByte() }
        assertEquals(2, written[3].toInt())
        BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, written)
        host.settle(500)
        // The next SMS stays on the phone.
        assertEquals(0, post().size)
    }

    @Test
    fun anSmsWithABoldSenderReachesTheGWatchWithItsSender() {
        signUp(server, "13800000303")
        val watch = host.pairGWatch(mac, switchesOn)
        host.settle(500)
        // Messaging apps often post the sender in bold: styled text, not a plain String.
        val bold = SpannableString("10086").apply { setSpan(StyleSpan(Typeface.BOLD), 0, 5, 0) }
        val frame = smsFrom10086(notificationListener(), watch, bold).single { it[0] == 0xC1.toByte() }
        assertEquals("10086:hello", String(frame, 4, 11))
    }

    /** The notification listener, once the user has given the app notification access in the system settings. */
    private fun notificationListener(): PushNotificationService {
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, PushNotificationService::class.java).flattenToString())
        return Robolectric.buildService(PushNotificationService::class.java).create().get()
    }

    /** An SMS from 10086 posted on the phone: what reached [watch] for it. */
    private fun smsFrom10086(listener: PushNotificationService, watch: BluetoothClient.Peer, title: CharSequence = "10086"): List<ByteArray> {
        val sms = Notification.Builder(app, "default").setContentTitle(title).setContentText("hello").build()
        val before = watch.written.size
        listener.onNotificationPosted(StatusBarNotification("com.android.mms", "com.android.mms", 1, null, 10002, 0, 0,
            sms, Process.myUserHandle(), System.currentTimeMillis()))
        host.settle(500)
        return watch.written.drop(before)
    }

    /** The user taps the SMS switch on the message notification screen of the watch's [settings]. */
    private fun switchSms(settings: Class<*>) {
        host.start(Intent(app, settings))
        host.settleWithServices(1000)
        val menu = host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView)
        val name = app.getString(R.string.message_notification)
        for (i in 0 until menu.adapter!!.itemCount) {
            menu.scrollToPosition(i)
            host.settle(100)
            if (host.dump().contains(": $name\n")) break
        }
        host.click(name)
        host.settle(1000)
        val toggle = allViews(host.activity!!.window.decorView).first { it is TextView && it.text == app.getString(R.string.sms) }
            .let { (it.parent as View).findViewById<View>(R.id.functionToggle) }
        // With notification access given, the switches can be tapped.
        assertTrue(host.dump(), toggle.isEnabled)
        toggle.performClick()
        host.settle(500)
    }

    @Test
    fun anSmsGoesToTheAWatchOnlyWhileItsSwitchIsOn() {
        signUp(server, "13800000401")
        val watch = host.pairAWatch("C0:11:22:33:44:A1")
        host.settleWithServices(1000)
        val listener = notificationListener()
        // SMS is off on a newly paired watch: nothing is sent.
        assertEquals(emptyList<List<Byte>>(), smsFrom10086(listener, watch).map { it.toList() })

        switchSms(ASeriesDeviceSettingsActivity::class.java)
        // The SMS: the contact count request (523, empty), which the watch answers 2, then the
        // message in slot 2 with the SMS flag, the sender and the text.
        BleSdkFacade.getInstance().deviceReplies(523, hashMapOf("count" to 2))
        val sent = smsFrom10086(listener, watch).map { it.toList() }
        val message = listOf<Byte>(2, 1, 5) + "10086".toByteArray().toList() + 5 + "hello".toByteArray().toList()
        assertEquals(listOf(emptyList(), message), sent)
    }

    private fun allViews(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(allViews(v.getChildAt(i)))
    }
}
