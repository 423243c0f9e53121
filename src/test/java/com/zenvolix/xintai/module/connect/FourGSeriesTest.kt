package com.zenvolix.xintai.module.connect

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.host.bind4G
import com.zenvolix.xintai.module.connect.atSeries.AtSeriesDeviceSettingActivity
import com.zenvolix.xintai.module.connect.bpSeries.BPSeriesDeviceSettingActivity
import com.zenvolix.xintai.module.connect.iw36Series.IW36SeriesDeviceSettingActivity
import com.zenvolix.xintai.module.connect.twSeries.TwSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.connect.zxSeries.ZxSeriesDeviceSettingsActivity
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.view.RulerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import server.AppServer
import java.io.File

/**
 * The IW36, AT, ZX (S6), TW and BP 4G watches: each bound by IMEI as a new user adds it, then a
 * setting made on its settings screens reaches the server through the series' command helper.
 */
@RunWith(RobolectricTestRunner::class)
class FourGSeriesTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()
    private val imei = "490154203237518"

    @After
    fun tearDown() = server.stop()

    /** Binds the series' [model] by IMEI as a new user, checks the server's match for [product], then opens its [settings]. */
    private fun pair(model: String, product: String, settings: Class<*>) {
        signUp(server, "13800000051")
        host.bind4G(imei, model)
        val match = server.db.find("matches") { true }.single()
        assertEquals(product, match["product"].asString)
        assertEquals(imei, match["imei"].asString)
        host.start(Intent(app, settings))
        host.settle(1500)
    }

    /** Clicks [item] of the settings list, scrolled to its last group. */
    private fun openItem(item: Int) {
        val list = host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        host.settle()
        host.click(app.getString(item))
        host.settle(1500)
    }

    private fun sent(cmd: String) = server.db.find("commands") { it["imei"]?.asString == imei && it["cmd"]?.asString == cmd }

    @Test
    fun anIW36WatchIsBoundAndFindDeviceReachesTheServer() {
        pair("IW36 series watch", "iw36", IW36SeriesDeviceSettingActivity::class.java)
        openItem(R.string.find_device)
        // IW36 commands are their bytes (0x05 0x00: find the watch).
        assertEquals(server.db.find("commands") { true }.toString(), 1, sent("0x05,0x00").size)
    }

    @Test
    fun anIW36WatchsAlarmAddedOnItsScreenIsSentAsItsHourAndMinuteAndListedAgain() {
        pair("IW36 series watch", "iw36", IW36SeriesDeviceSettingActivity::class.java)
        val alarms = app.getString(R.string.alarm_settings)
        host.reach(alarms)
        host.click(alarms)
        host.settle(1500)
        // A new alarm starts at 12:12; the dialog's save adds it, the list's save sends it.
        host.click("appBarRightButton")
        host.click("saveSetting")
        host.click("saveSetting")
        host.settle(1500)
        // 0x26, one alarm, then its hour and minute bytes: 12:12 is 0x0C 0x0C.
        val cmd = server.db.find("commands") { it["imei"]?.asString == imei && it["cmd"]?.asString?.startsWith("0x26,") == true }.single()["cmd"].asString
        assertTrue(cmd, cmd.startsWith("0x26,0x01,0x0C,0x0C,"))
        // Reopened, the list reads the alarm back from the watch's settings at the same time.
        host.reach(alarms)
        host.click(alarms)
        host.waitFor { host.dump().contains("time: 12:12") }
        assertTrue(host.dump(), host.dump().contains("time: 12:12"))
    }

    @Test
    fun anATWatchIsBoundAndItsConfirmedRestartReachesTheServer() {
        pair("AT series watch", "at", AtSeriesDeviceSettingActivity::class.java)
        openItem(R.string.restart_device)
        host.click(app.getString(R.string.confirm))
        host.settle(1500)
        val shut = sent("SHUT").single()
        assertEquals(2, shut["dataJson"].asJsonObject["RH"].asInt)
    }

    @Test
    fun anATWatchsBloodPressureIntervalSavedShowsAgainWhenReopened() {
        pair("AT series watch", "at", AtSeriesDeviceSettingActivity::class.java)
        val bp = app.getString(R.string.bp_measure_alert_setting)
        host.reach(bp)
        host.click(bp)
        // Switched on, 30 minutes picked on the ruler, saved.
        host.click("functionToggle")
        host.click("remindIntervalLayout")
        ShadowDialog.getLatestDialog().findViewById<RulerView>(R.id.rulerView).setValue(30)
        host.click("confirm")
        host.click("saveSetting")
        host.settle(1500)
        assertEquals(30, sent("SSH").single()["dataJson"].asJsonObject["BPS"].asInt)
        // Reopened, the interval shows again (its row is shown only while the switch is on).
        host.reach(bp)
        host.click(bp)
        assertTrue(host.dump(), host.dump().contains("intervalTime: 30"))
    }

    @Test
    fun aZXWatchIsBoundAndLocateReachesTheServer() {
        pair("S6 series watch", "s6", ZxSeriesDeviceSettingsActivity::class.java)
        openItem(R.string.locate)
        assertEquals(server.db.find("commands") { true }.toString(), 1, sent("LOCATION_INFO_GET").size)
    }

    @Test
    fun aTWWatchIsBoundAndFindDeviceReachesTheServer() {
        pair("TW series watch", "tw-c1", TwSeriesDeviceSettingsActivity::class.java)
        openItem(R.string.find_device)
        val find = sent("SEND_INSTRUCT").single()
        assertEquals("6", find["params"].asJsonArray[0].asString)
    }

    @Test
    fun aBPWatchIsBoundAndAnAlarmAddedOnItsScreenReachesTheServer() {
        pair("BP series watch", "BP100-ZA", BPSeriesDeviceSettingActivity::class.java)
        openItem(R.string.alarm_settings)
        // A new alarm (the app bar's add), Mondays, with its text; then the list is saved.
        host.click("appBarRightButton")
        host.click("mon")
        host.type("remindContent", "Pills")
        host.click("saveSetting")
        host.click("saveSetting")
        host.settle(1500)
        val alarms = sent("alarmClockVO").singleOrNull().let { checkNotNull(it) { host.dump() } }["dataJson"].asJsonObject["alarmClockVO"].asJsonObject["alarms"].asJsonArray
        assertEquals("Pills", alarms.single().asJsonObject["title"].asString)
        assertTrue(alarms.single().asJsonObject["monday"].asBoolean)
        // Reopened, the list reads the alarm back.
        host.back()
        openItem(R.string.alarm_settings)
        host.waitFor { host.dump().contains("repeat: ${app.getString(R.string.monday)}") }
        assertTrue(host.dump(), host.dump().contains("repeat: ${app.getString(R.string.monday)}"))
    }

    @Test
    fun aBPWatchsAlarmSwitchedOffOnItsScreenIsSentSwitchedOff() {
        pair("BP series watch", "BP100-ZA", BPSeriesDeviceSettingActivity::class.java)
        openItem(R.string.alarm_settings)
        // A new alarm (on), switched off in the list, then the list is saved.
        host.click("appBarRightButton")
        host.click("mon")
        host.type("remindContent", "Pills")
        host.click("saveSetting")
        host.click("toggle")
        host.click("saveSetting")
        host.settle(1500)
        val alarm = sent("alarmClockVO").single()["dataJson"].asJsonObject["alarmClockVO"].asJsonObject["alarms"].asJsonArray.single().asJsonObject
        assertEquals(false, alarm["switchValue"]?.asBoolean)
    }
}
