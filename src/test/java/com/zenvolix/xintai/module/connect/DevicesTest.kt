package com.zenvolix.xintai.module.connect

import android.content.Intent
import android.widget.CompoundButton
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.host.bind4G
import com.zenvolix.xintai.module.connect.n126Series.N126SeriesPairFragment
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.view.RulerView
import com.zenvolix.xintai.view.SwipeMenuLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import server.AppServer
import java.io.File

/** My devices and the 4G series' pairing and settings, through the app's screens, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class DevicesTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() = server.stop()

    private val imei = "490154203237518"

    private fun matches() = server.db.find("matches") { true }

    /** The F watch's settings; a new card asks to be activated first: not now. */
    private fun openFSettings() {
        host.start(Intent(app, com.zenvolix.xintai.module.connect.fSeries.FSeriesDeviceSettingsActivity::class.java))
        host.settle(1500)
        host.click("cancel")
    }

    private fun menu(name: Int) {
        host.reach(app.getString(name))
        host.click(app.getString(name))
        host.settle(1500)
    }

    @Test
    fun pairedWatchIsListedAndUnbound() {
        val user = signUp(server, "13800000011")
        host.bind4G(imei, "F series watch", "Grandpa's watch")
        // The bind reached the server, and the app went on to my devices, which lists it.
        assertEquals(1, matches().size)
        assertEquals(user.uid, matches()[0]["uid"].asString)
        assertEquals("bestlink-f", matches()[0]["product"].asString)
        assertEquals(MyDeviceActivity::class.java, host.activity!!.javaClass)
        assertTrue(host.dump(), host.dump().contains(imei))
        // Deleting the row (its swipe menu's delete, confirmed) removes the match on the server.
        host.click("delDevice")
        host.click(app.getString(R.string.confirm))
        host.settle(1000)
        assertEquals(0, matches().size)
    }

    /** A new watch's card activated from the app's prompt: the card is activated and no progress is left showing. */
    @Test
    fun cardActivatedFromThePromptLeavesNoProgressShowing() {
        signUp(server, "13800000017")
        host.bind4G(imei, "F series watch")
        host.waitFor { host.dump().contains(app.getString(R.string.activate_watch)) }
        host.click("confirm")
        host.settle(1500)
        assertEquals(true, server.db.map("sim")[imei]?.asJsonObject?.get("active")?.asBoolean)
        assertTrue(host.dump(), !host.dump().contains(app.getString(R.string.operating)))
    }

    @Test
    fun fWatchSettingsSendFindDeviceToTheServer() {
        signUp(server, "13800000012")
        host.bind4G(imei, "F series watch", "Grandpa's watch")
        openFSettings()
        val list = host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        host.settle()
        host.click(app.getString(R.string.find_device))
        host.click(app.getString(R.string.confirm))
        host.settle(1500)
        val sent = server.db.find("commands") { it["imei"]?.asString == imei }
        assertTrue(sent.toString(), sent.any { it["cmd"]?.asString == "FIND" })
    }

    @Test
    fun fWatchAlarmSavedForMondayAndWednesdayReachesTheServer() {
        signUp(server, "13800000013")
        host.bind4G(imei, "F series watch")
        openFSettings()
        menu(R.string.alarm_settings)
        host.click(app.getString(R.string.add_new_alarm_clock))
        // 07:45 on the wheels (side by side, so they show), Monday and Wednesday, saved.
        val hour = host.activity!!.findViewById<WheelView>(R.id.hourPicker)
        assertTrue(hour.width > 0)
        hour.currentItem = 7
        host.activity!!.findViewById<WheelView>(R.id.minutePicker).currentItem = 45
        host.click("mon")
        host.click("wed")
        host.click("saveSetting")
        host.settle(1500)
        val remind = server.db.find("commands") { it["imei"]?.asString == imei && it["cmd"]?.asString == "REMIND" }
        // Selected days (mode 3), one digit a day from Sunday.
        assertEquals(remind.toString(), "07:45-0-3-0101000", remind.single()["params"].asJsonArray[0].asString)
        // The list reads the alarm back, after saving and after reopening.
        host.waitFor { host.dump().contains("time: 07:45") }
        assertTrue(host.dump(), host.dump().contains("time: 07:45"))
        host.back()
        host.click(app.getString(R.string.alarm_settings))
        host.waitFor { host.dump().contains("time: 07:45") }
        assertTrue(host.dump(), host.dump().contains("time: 07:45"))
    }

    @Test
    fun newFWatchMeasureDialogSendsOneHeartRateCommandForOneTap() {
        signUp(server, "13800000014")
        host.bind4G(imei, "F series watch")
        // My devices offers the new watch's settings: OK, the switches' next step, "Auto measure and duration".
        host.click(app.getString(R.string.ok))
        host.settle(1500)
        host.click("nextStep")
        host.settle(1500)
        // One tap on Heart rate's switch (the first row) turns it on once, and it stays on.
        host.click("functionToggle")
        host.settle(1500)
        val hrt = server.db.find("commands") { it["imei"]?.asString == imei && it["cmd"]?.asString == "hrtstart" }
        assertEquals(hrt.toString(), listOf("[\"60\"]"), hrt.map { it["params"].toString() })
        val measure = ShadowDialog.getShownDialogs().last { it.isShowing && it.findViewById<RecyclerView>(R.id.switchRecyclerView) != null }
        assertTrue(measure.findViewById<CompoundButton>(R.id.functionToggle).isChecked)
    }

    @Test
    fun fWatchHeartRateIntervalShowsAgainWhenReopened() {
        signUp(server, "13800000015")
        host.bind4G(imei, "F series watch")
        openFSettings()
        menu(R.string.heart_rate_menu)
        // The interval switched on, 45 minutes picked on its ruler, saved.
        host.click("functionToggle")
        host.click("remindIntervalLayout")
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<RulerView>(R.id.rulerView).setValue(45)
        host.click("confirm")
        host.click("saveSetting")
        host.settle(1500)
        // Reopened, the menu shows the switch on with 45 minutes.
        menu(R.string.heart_rate_menu)
        val measure = host.activity!!.findViewById<android.view.View>(R.id.measureLayout)
        assertEquals("45", measure.findViewById<android.widget.TextView>(R.id.intervalTime).text.toString())
        assertTrue(measure.findViewById<CompoundButton>(R.id.functionToggle).isChecked)
    }

    @Test
    fun fWatchSceneModeChosenIsMarkedWhenReopened() {
        signUp(server, "13800000016")
        host.bind4G(imei, "F series watch")
        openFSettings()
        menu(R.string.scene_mode)
        host.click(app.getString(R.string.vibrate))
        host.settle(1500)
        host.back()
        // Reopened, the mode sent (3) is the one marked.
        menu(R.string.scene_mode)
        val rows = host.activity!!.findViewById<RecyclerView>(R.id.recyclerView)
        val marked = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<android.widget.TextView>(R.id.profileTitle) }
            .filter { it.compoundDrawables[2] != null }.map { it.text.toString() }
        assertEquals(listOf(app.getString(R.string.vibrate)), marked)
    }

    @Test
    fun addDeviceOpenedAgainForAnotherWatchShowsThatWatchsPairing() {
        signUp(server, "13800000018")
        val pair = Intent(app, AddNewDeviceActivity::class.java).putExtra("arg1", 1)
        val screen = Robolectric.buildActivity(AddNewDeviceActivity::class.java, Intent(pair).putExtra("arg2", PlatformSupportDevice(product = "jiai-f"))).setup()
        // The running screen is handed the N126 watch's connect intent.
        screen.newIntent(Intent(pair).putExtra("arg2", PlatformSupportDevice(product = "n126")))
        host.settle()
        assertEquals(N126SeriesPairFragment::class.java, screen.get().getTopFragment()?.javaClass)
    }
}
