package com.zenvolix.xintai.module.connect

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import android.os.Process
import android.provider.Settings
import android.service.notification.StatusBarNotification
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.Configuration
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import com.welvaria.za.R
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.aSeries.ASeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.module.home.syncData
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
import org.robolectric.shadows.ShadowNetworkCapabilities
import server.AppServer
import sync.DataSyncScheduler
import java.io.File

/**
 * The A watch's own paths past its pairing: a phone notification forwarded to it through its SDK's
 * commands, and the ECG step of its data sync.
 */
@RunWith(RobolectricTestRunner::class)
class AWatchPathsTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()

    /** Bluetooth fresh; a validated network and a charged battery, the constraints the sync waits for. */
    @Before
    fun setUp() {
        freshBluetooth()
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
            shadowOf(it).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        })
        app.sendStickyBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
            .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_DISCHARGING))
    }

    @After
    fun tearDown() {
        while (host.activity != null) { host.activity!!.finish(); host.settle(100) }
        // A started sync runs to its end, and no queued or periodic work is left for later tests.
        host.waitFor { DataSyncScheduler.syncState.value == 3 }
        WorkManager.getInstance(app).cancelAllWork().result.get()
        host.stopServices()
        server.stop()
    }

    /** This test's own WorkManager, as on a fresh install (the process's one is bound to an earlier test's app). */
    private fun ownWorkManager() {
        WorkManager.getInstance(app).cancelAllWork().result.get()
        val config = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    @Test
    fun anSmsGoesToTheAWatchOnlyWhileItsSwitchIsOn() {
        signUp(server, "13800000401")
        val watch = host.pairAWatch("C0:11:22:33:44:A1")
        host.settleWithServices(1000)
        // The user has given the app notification access in the system settings.
        Settings.Secure.putString(app.contentResolver, "enabled_notification_listeners",
            ComponentName(app, PushNotificationService::class.java).flattenToString())
        val listener = Robolectric.buildService(PushNotificationService::class.java).create().get()
        fun post(): List<List<Byte>> {
            val sms = Notification.Builder(app, "default").setContentTitle("10086").setContentText("hello").build()
            val before = watch.written.size
            listener.onNotificationPosted(StatusBarNotification("com.android.mms", "com.android.mms", 1, null, 10002, 0, 0,
                sms, Process.myUserHandle(), System.currentTimeMillis()))
            host.settle(500)
            return watch.written.drop(before).map { it.toList() }
        }
        // SMS is off on a newly paired watch: nothing is sent.
        assertEquals(emptyList<List<Byte>>(), post())

        // The user turns SMS on on the watch's message notification screen.
        host.start(Intent(app, ASeriesDeviceSettingsActivity::class.java))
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
        assertTrue(host.dump(), toggle.isEnabled)
        toggle.performClick()
        host.settle(500)

        // The SMS: the contact count request (523, empty), which the watch answers 2, then the
        // message in slot 2 with the SMS flag, the sender and the text.
        BleSdkFacade.getInstance().deviceReplies(523, hashMapOf("count" to 2))
        val sent = post()
        val message = listOf<Byte>(2, 1, 5) + "10086".toByteArray().toList() + 5 + "hello".toByteArray().toList()
        assertEquals(listOf(emptyList(), message), sent)
    }

    private fun allViews(v: View): Sequence<View> = sequence {
        yield(v)
        if (v is ViewGroup) for (i in 0 until v.childCount) yieldAll(allViews(v.getChildAt(i)))
    }

    /**
     * The sync's ECG step: the watch lists one stored ECG record, sends its wave for the record's
     * time, and the decoded samples are uploaded with the record's start time.
     */
    @Test
    fun aConnectedAWatchsEcgRecordIsReadDecodedAndUploaded() {
        val user = signUp(server, "13800000402")
        ownWorkManager()
        val watch = host.pairAWatch("C0:11:22:33:44:A2")
        host.settleWithServices(1000)
        val at = 1_717_200_000_000L
        val key = 0x12345678L
        BleSdkFacade.getInstance().deviceReplies(0x0700, hashMapOf("data" to arrayListOf(hashMapOf<String, Any>("collectSendTime" to key, "collectStartTime" to at))))
        // Its wave: two 3-byte samples, 8 and 16.
        BleSdkFacade.getInstance().deviceReplies(0x0702, hashMapOf("data" to byteArrayOf(8, 0, 0, 16, 0, 0)))

        val before = watch.written.size
        syncData(false)
        host.waitFor { server.db.records("samples").any { it["type"].asString == "heart_ecg" } }

        // The wave was asked for by the record's key.
        assertTrue(watch.written.any { it.contentEquals(byteArrayOf(0, 0x78, 0x56, 0x34, 0x12, 1)) })
        val ecg = server.db.find("samples") { it["type"].asString == "heart_ecg" }.single()
        assertEquals(at, ecg["time"].asLong)
        assertEquals("bestlink-a", ecg["series"].asString)
        assertEquals(user.uid, ecg["uid"].asString)
        val record = ecg["obj"].asJsonObject
        assertEquals("[350,700]", record["originSign"].asString)
        assertEquals(250, record["frequency"].asInt)
        assertEquals(at, record["startTime"].asLong)
        // Once uploaded, the watch's stored health history is deleted, type by type (nine types).
        fun deletes() = watch.written.drop(before).count { it.contentEquals(byteArrayOf(2)) }
        host.waitFor { deletes() == 9 }
        assertEquals(9, deletes())
        host.settleWithServices(3500)
    }
}
