package com.zenvolix.xintai.module.connect

import android.Manifest
import android.location.Address
import app.session2.DeviceSettingsCache
import app.session2.UserSession
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.contrarywind.view.WheelView
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.inuker.bluetooth.library.BluetoothClient
import com.google.zxing.Result
import com.journeyapps.barcodescanner.BarcodeResult
import com.welvaria.za.R
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.host.bind4G
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.yakSeries.YakSeriesBleService
import com.zenvolix.xintai.module.PlaceGeocoder
import com.zenvolix.xintai.module.connect.jiaiFSeries.JiAiFSeriesWorkPatternFragment
import com.zenvolix.xintai.module.home.relativeWearing
import com.zenvolix.xintai.module.home.signUp
import me.yokeyword.fragmentation.SupportActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import server.AppServer
import java.io.File
import java.time.LocalDate
import java.util.Locale

/**
 * My devices' ways in (QR code with an IMEI or a MAC, the SIM ticket; a YAK band found among
 * nameless devices) and the 4G series F, JiAiF,
 * W, K, M3 and N126: each paired by IMEI, its settings opened from my devices, and one command
 * through the series' own helper to the server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class Devices4GTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")
    private val app = RuntimeEnvironment.getApplication()
    private val imei = "490154203237518"

    @After
    fun tearDown() {
        host.stopServices()
        server.stop()
    }

    private fun commands() = server.db.find("commands") { it["imei"]?.asString == imei }

    private fun toast(): String? = ShadowToast.getLatestToast()?.let { t ->
        t.view?.findViewById<TextView>(R.id.toastMsg)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /** The camera's part: the scanner reads [text] on the scan screen opened from my devices' "Add device". */
    private fun scan(text: String) {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() } // the scanner's beep
        host.start(host.intentFor("MyDeviceActivity"))
        host.settle(1000)
        host.click("addDevice")
        host.settle(1000)
        val scanner = host.activity as? DeviceScanQRCodeActivity ?: error(host.dump())
        scanner.barcodeResult(BarcodeResult(Result(text, null, null, BarcodeFormat.QR_CODE), null))
        host.settle(1500)
    }

    /** Binds the watch by IMEI as [model] (the supported list's 4G entry), then opens its settings from my devices. */
    private fun openSettings(model: String) {
        host.bind4G(imei, model, "Grandpa's watch")
        check(host.activity is MyDeviceActivity) { host.dump() }
        notNow() // the SIM card's activation, or the new device's reminders
        host.click("Grandpa's watch")
        host.settle(2000)
        notNow()
    }

    private fun notNow() {
        if (host.dump().contains("  message: ")) host.click("cancel")
    }

    /** Clicks the settings list's entry [name], scrolling the list to it. */
    private fun function(name: String) {
        val list = host.activity!!.findViewById<RecyclerView>(R.id.functionRecyclerView)
        for (i in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(i)
            host.settle(100)
            if (host.dump().lines().any { it.trim().endsWith(": $name") }) break
        }
        host.click(name)
    }

    /** The server holds one match: [uid]'s [product], by its [key] ("imei" or "mac") [id]. */
    private fun assertMatched(uid: String, product: String, key: String, id: String) {
        val match = server.db.find("matches") { true }.single()
        assertEquals(listOf(uid, product, id), listOf(match["uid"].asString, match["product"].asString, match[key].asString))
    }

    @Test
    fun aScannedImeiBindsTheModelPickedForIt() {
        val user = signUp(server, "13800000061")
        scan("IMEI:$imei")
        host.click("K series watch")
        host.settle(1500)
        host.click("nextStep")
        host.waitFor { server.db.find("matches") { true }.isNotEmpty() && host.activity is MyDeviceActivity }
        assertMatched(user.uid, "k9l", "imei", imei)
        assertEquals(MyDeviceActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun aScannedMacBindsTheBluetoothBandPickedForIt() {
        val user = signUp(server, "13800000062")
        freshBluetooth()
        BluetoothClient.PEERS.add(BluetoothClient.Peer(mac, "A-Band", -60, ByteArray(0), emptyList()))
        scan(mac)
        host.click("A series band")
        host.settle(1500)
        host.click("agreeToConnect")
        host.waitFor { BaseService.connectionStatus.value == 139 }
        assertMatched(user.uid, "bestlink-a", "mac", mac)
        assertEquals(MyDeviceActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun aScannedMacBindsAYakBand() {
        val user = signUp(server, "13800000071")
        freshBluetooth()
        host.yakBandInRange(mac)
        // The user has allowed nearby devices (the YAK SDK scans only with all three of them).
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE)
        scan(mac)
        host.click("YAK band")
        host.settle(1500)
        // The connecting screen finds the band by its MAC in a scan, connects it, and the phone bonds.
        host.click("agreeToConnect")
        host.settleWithServices(1500)
        bondedWith(mac)
        host.waitFor { BaseService.connectionStatus.value == 139 }
        assertMatched(user.uid, "yak", "mac", mac)
    }

    @Test
    fun aScannedMacBindsAnSWatch() {
        val user = signUp(server, "13800000321")
        freshBluetooth()
        scan(mac)
        host.click("S series band")
        host.settle(1500)
        host.click("agreeToConnect")
        host.sWatchAccepts(mac)
        host.waitFor { server.db.find("matches") { true }.isNotEmpty() && host.activity is MyDeviceActivity }
        assertMatched(user.uid, "bestlink-s", "mac", mac)
        assertEquals(MyDeviceActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun aNamelessDeviceInRangeLeavesTheYakBandToBeFound() {
        signUp(server, "13800000322")
        freshBluetooth()
        // A device that advertises no name is in range, found before the band.
        BluetoothClient.PEERS.add(BluetoothClient.Peer("C0:11:22:33:44:99", null, -40, ByteArray(0), emptyList()))
        host.yakBandInRange(mac)
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_ADVERTISE)
        // The connecting screen of a band added by its MAC: the service scans for the MAC first.
        YakSeriesBleService.startConnect(PlatformSupportDevice(product = "yak", deviceDuid = "9002", type = 900, protocolMode = 1, name = "YWK-01", mac = mac), true)
        host.settleWithServices(1500)
        bondedWith(mac)
        host.waitFor { BaseService.connectionStatus.value == 139 }
        assertEquals(mac, server.db.find("matches") { true }.single()["mac"].asString)
    }

    @Test
    fun m3WatchSedentaryReminderIsSentFromItsDownSettings() {
        signUp(server, "13800000068")
        openSettings("M3 series watch")
        function(app.getString(R.string.down_settings))
        host.settle(1500)
        // A new reminder (the app bar's add), Mondays, lasting 30 minutes; then the list is saved.
        host.click("appBarRightButton")
        host.click("mon")
        // The minutes are typed on a number pad: words there would drop the reminder.
        val minutes = ShadowDialog.getLatestDialog().findViewById<EditText>(R.id.remindContent)
        assertEquals(InputType.TYPE_CLASS_NUMBER, minutes.inputType and InputType.TYPE_MASK_CLASS)
        host.type("remindContent", "30")
        host.click("saveSetting")
        host.click("saveSetting")
        host.waitFor { commands().any { it["cmd"].asString == "sedentaryVO" } }
        val sent = commands().singleOrNull { it["cmd"].asString == "sedentaryVO" } ?: error(commands().toString())
        val reminder = sent["dataJson"].asJsonObject["sedentaryVO"].asJsonObject["sedentaries"].asJsonArray.single().asJsonObject
        assertTrue(reminder["monday"].asBoolean)
        assertEquals(30, reminder["duration"].asInt)
        // Reopened, the list reads the reminder back.
        host.back()
        function(app.getString(R.string.down_settings))
        fun shown() = host.activity!!.findViewById<RecyclerView>(R.id.recyclerView)?.takeIf { it.isShown }?.adapter?.itemCount
        host.waitFor { shown() == 1 }
        assertEquals(1, shown())
    }

    @Test
    fun m3WatchSedentaryReminderEndHourRolledBackFromMidnightIsSentAs23() {
        signUp(server, "13800000074")
        openSettings("M3 series watch")
        function(app.getString(R.string.down_settings))
        host.settle(1500)
        host.click("appBarRightButton")
        host.click("mon")
        host.type("remindContent", "30")
        // The end hour wheel (00 for a new reminder) rolled one step back.
        ShadowDialog.getLatestDialog().findViewById<WheelView>(R.id.minutePicker).run { currentItem = itemsCount - 1 }
        host.click("saveSetting")
        host.click("saveSetting")
        host.waitFor { commands().any { it["cmd"].asString == "sedentaryVO" } }
        val sent = commands().singleOrNull { it["cmd"].asString == "sedentaryVO" } ?: error(commands().toString())
        val reminder = sent["dataJson"].asJsonObject["sedentaryVO"].asJsonObject["sedentaries"].asJsonArray.single().asJsonObject
        assertEquals(23, reminder["end_hour"].asInt)
    }

    @Test
    fun relativesM3WatchHeartRateSettingIsSentWithItsImeiAndShownWhenReopened() {
        val me = signUp(server, "13800000070")
        // A relative who wears an M3 watch, bound and online.
        relativeWearing(server, me, "7003", "Grandpa", "13800000071", "Father", "9013", imei)
        host.start(host.intentFor("RelativesManagerActivity"))
        host.settle(1000)
        host.click("Grandpa")
        host.settle(2500)
        host.reach(app.getString(R.string.device_setting))
        host.click(app.getString(R.string.device_setting))
        host.settle(3000)
        // Each row shows its arrow and no switch.
        val row = host.activity!!.findViewById<RecyclerView>(R.id.deviceSetRecyclerView).getChildAt(0)
        assertEquals(listOf(View.VISIBLE, View.GONE), listOf(R.id.functionRightArrow, R.id.functionToggle).map { row.findViewById<View>(it).visibility })
        host.click(app.getString(R.string.heart_rate_menu))
        host.settle(1000)
        // The heart rate's upload every 60 minutes (30 at first), saved, shows again when reopened.
        host.click("remindIntervalLayout")
        host.click("60" + app.getString(R.string.minute))
        host.click("saveSetting")
        host.waitFor { commands().isNotEmpty() }
        assertEquals("deviceMeasuringFrequency", commands().single()["cmd"].asString)
        assertEquals(app.getString(R.string.save_successful), toast())
        host.settle(2000)
        host.click(app.getString(R.string.heart_rate_menu))
        host.settle(1000)
        assertEquals("60", host.activity!!.findViewById<TextView>(R.id.intervalTime).text.toString())
        DeviceSettingsCache.setM3SettingsCopy(null)
        UserSession.switchFamilyUser(me.uid)
    }

    @Test
    fun aNewWWatchsQuickReminderSetupSendsASwitchToTheServer() {
        val user = signUp(server, "13800000069")
        host.bind4G(imei, "W series watch", "Grandpa's watch")
        host.click("cancel") // the SIM card's activation, shown last: not now
        // Beneath it, my devices offers the new device's reminders; OK opens the series' switch settings.
        val offer = ShadowDialog.getShownDialogs().last { it.isShowing }
        offer.findViewById<View>(R.id.confirm).performClick()
        host.settle(1500)
        host.click("functionToggle")
        fun heartSwitch() = server.db.map("configs")[user.uid]?.asJsonObject?.get("heartSwitch")?.asInt
        host.waitFor { heartSwitch() == 1 }
        assertEquals(1, heartSwitch())
    }

    private val mac = "C0:11:22:33:44:55"

    private fun contact(phone: String, deletedMonth: String? = null) = JsonObject().apply {
        addProperty("imei", imei); addProperty("whitenumber", phone); addProperty("remark", phone)
        addProperty("state", 1); addProperty("delete_state", if (deletedMonth != null) 1 else 0); addProperty("delete_request", 0)
        deletedMonth?.let { addProperty("delete_month", it) }
    }

    @Test
    fun fWatchAddressBookKeepsFiveNumbersOneDeletionAMonthAndTakesASimTicket() {
        val user = signUp(server, "13800000063")
        // The watch's SIM card has a number: its address book is the carrier's white list.
        server.db.map("sim").add(imei, JsonObject().apply { addProperty("number", "13900000000") })
        openSettings("F series watch")
        (1..5).forEach { server.db.insert("addressBook", contact("1390000000$it")) }
        server.db.insert("addressBook", contact("13900000009", LocalDate.now().toString().take(7)))
        function(app.getString(R.string.address_book))
        // The list is loaded: five numbers shown (the sixth is in its deletion month).
        val five = String.format(app.getString(R.string.already_add_x_contacts), 5, 0)
        host.waitFor { host.activity?.findViewById<TextView>(R.id.alreadyAdded)?.text?.toString() == five }
        // Full: adding is disabled, a tap on it does nothing.
        assertFalse(host.activity!!.findViewById<View>(R.id.addNumber).isEnabled)
        host.click("deleteNumber")
        assertEquals(app.getString(R.string.already_deleted_this_month), toast())
        // The SIM card ticket: its type fixed, the user's words reach the server's work orders.
        host.click("commitTicket")
        host.type("ticketContent", "The watch's SIM card can't add my number")
        host.click("confirm")
        host.waitFor { server.db.find("workOrders") { true }.isNotEmpty() }
        val ticket = server.db.find("workOrders") { true }.single()
        assertEquals(user.uid, ticket["uid"].asString)
        assertEquals(1, ticket["type"].asInt)
        assertEquals("The watch's SIM card can't add my number", ticket["issue"].asString)
    }

    @Test
    fun fWatchMemoIsSavedOnceAndListed() {
        val user = signUp(server, "13800000070")
        openSettings("F series watch")
        function(app.getString(R.string.event_memo))
        host.settle(1500)
        host.click("addNewMemo")
        host.type("memoContent", "Take the pills")
        // A new memo starts on once, without the day boxes; custom shows them.
        assertFalse(host.activity!!.findViewById<View>(R.id.cusRemindLayout).isShown)
        host.click("repeatSetting")
        host.click(app.getString(R.string.custom))
        assertTrue(host.activity!!.findViewById<View>(R.id.cusRemindLayout).isShown)
        host.click("repeatSetting")
        host.click(app.getString(R.string.once))
        // The repeat style starts on once; the date picker's day is tomorrow (the time stays 12:30).
        host.activity!!.findViewById<TextView>(R.id.date).text = LocalDate.now().plusDays(1).toString()
        host.click("saveSetting")
        host.waitFor { host.dump().contains("Take the pills") }
        assertEquals(user.uid, server.db.records("memos").single()["createUserUid"].asString)
        assertTrue(host.dump(), host.dump().contains("Take the pills"))
    }

    @Test
    fun fWatchDisconnectConfirmedUnbindsItRatherThanShuttingItDown() {
        signUp(server, "13800000073")
        openSettings("F series watch")
        host.click("disconnect")
        host.click(app.getString(R.string.still_unbind))
        host.waitFor { server.db.find("matches") { true }.isEmpty() }
        assertTrue(server.db.find("matches") { true }.toString(), server.db.find("matches") { true }.isEmpty())
        assertFalse(commands().toString(), commands().any { it["cmd"]?.asString == "POWEROFF" })
    }

    @Test
    fun jiAiFWatchIsShutDownFromItsSettings() {
        signUp(server, "13800000064")
        openSettings("JiAi F series watch")
        function(app.getString(R.string.remote_shut_down))
        host.click(app.getString(R.string.confirm))
        host.waitFor { commands().isNotEmpty() }
        assertTrue(commands().toString(), commands().isNotEmpty())
    }

    @Test
    fun wWatchIsRestartedFromItsSettings() {
        signUp(server, "13800000065")
        openSettings("W series watch")
        function(app.getString(R.string.restart_device))
        host.click(app.getString(R.string.confirm))
        host.waitFor { commands().isNotEmpty() }
        assertTrue(commands().toString(), commands().isNotEmpty())
    }

    @Test
    fun wWatchContactAddedToItsAddressBookIsSentToTheWatch() {
        signUp(server, "13800000072")
        openSettings("W series watch")
        function(app.getString(R.string.address_book))
        host.settle(1000)
        host.click(app.getString(R.string.to_add_contact))
        host.type("name", "Ann")
        host.type("phone", "13900000001")
        host.click("confirm")
        host.click("saveSetting")
        host.waitFor { commands().isNotEmpty() }
        assertTrue(commands().toString(), commands().toString().contains("13900000001"))
    }

    @Test
    fun kWatchIsShutDownFromItsSettings() {
        signUp(server, "13800000066")
        openSettings("K series watch")
        function(app.getString(R.string.remote_shut_down))
        host.click(app.getString(R.string.confirm))
        host.waitFor { commands().isNotEmpty() }
        assertTrue(commands().toString(), commands().isNotEmpty())
    }

    @Test
    fun n126WatchIsRestartedFromItsSettings() {
        signUp(server, "13800000067")
        openSettings("N126 series watch")
        function(app.getString(R.string.restart_device))
        host.click(app.getString(R.string.confirm))
        host.waitFor { commands().isNotEmpty() }
        assertTrue(commands().toString(), commands().isNotEmpty())
    }

    @Test
    fun n126WatchSosNumberPickedFromItsAddressBookIsSentToTheWatch() {
        signUp(server, "13800000073")
        // The watch's address book holds Ann (names are hex, four digits a character).
        server.db.map("deviceSettings").add(imei, JsonObject().apply { addProperty("phl", "13900000001,0041006e006e") })
        openSettings("N126 series watch")
        function(app.getString(R.string.sos_help))
        host.settle(1000)
        host.click("firstPhoneNum")
        host.click("Ann<13900000001>")
        host.click("saveSetting")
        host.waitFor { commands().any { it["cmd"].asString == "SOSNumber" } }
        val sent = commands().singleOrNull { it["cmd"].asString == "SOSNumber" } ?: error(commands().toString())
        val sos = sent["dataJson"].asJsonObject["data"].asJsonObject["sosNumbers"].asJsonArray.single().asJsonObject
        assertEquals("13900000001", sos["phone"].asString)
    }

    @Test
    fun aNewWWatchsFallAlertSwitchIsSentAsTheFallAlertCommand() {
        signUp(server, "13800000078")
        host.bind4G(imei, "W series watch", "Grandpa's watch")
        host.click("cancel") // the SIM card's activation: not now
        ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<View>(R.id.confirm).performClick()
        host.settle(1500)
        // The switch settings' fall alert row, turned on.
        val list = ShadowDialog.getShownDialogs().last { it.isShowing }.findViewById<RecyclerView>(R.id.switchRecyclerView)
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        host.settle()
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .firstOrNull { it.findViewById<TextView>(R.id.functionTitle)?.text == app.getString(R.string.fall_alert) }
        checkNotNull(row) { host.dump() }.findViewById<View>(R.id.functionToggle).performClick()
        fun sent() = commands().filter { it["cmd"].asString in listOf("106", "116") }
        host.waitFor { sent().isNotEmpty() }
        // 116 is the fall alert's switch; 106, the location interval, is left as it was.
        assertEquals(listOf("116" to "1"), sent().map { it["cmd"].asString to it["params"].asJsonArray[0].asString })
    }

    @Test
    fun jiAiFWatchsWorkPatternPickedIsTheOneTicked() {
        signUp(server, "13800000079")
        openSettings("JiAi F series watch")
        // The settings list has no work pattern row: the screen is started over the settings.
        (host.activity as SupportActivity).start(JiAiFSeriesWorkPatternFragment())
        host.settle(1000)
        host.click(app.getString(R.string.power_saving_mode))
        host.waitFor { commands().any { it["cmd"].asString == "BP34" } }
        host.settle()
        val rows = host.activity!!.findViewById<RecyclerView>(R.id.workPatternRecyclerView)
        val ticked = (0 until rows.childCount).map { rows.getChildAt(it).findViewById<View>(R.id.checkFlag).visibility == View.VISIBLE }
        assertEquals(listOf(false, true, false), ticked)
    }

    @Test
    @Config(shadows = [PlaceGeocoder::class])
    fun n126WatchsSettingsShowTheAddressOfItsPosition() {
        PlaceGeocoder.PLACES.run { clear(); add(Address(Locale.CHINA).apply { setAddressLine(0, "Futian, Shenzhen") }) }
        signUp(server, "13800000080")
        openSettings("N126 series watch")
        host.waitFor { host.dump().contains("Futian, Shenzhen") }
        assertTrue(host.dump(), host.dump().contains("deviceExtraInfo: ${app.getString(R.string.locate)}: Futian, Shenzhen"))
        PlaceGeocoder.PLACES.clear()
    }
}
