/*
 * Drives the measurement screens that lie beyond hand entry, under Robolectric against a per-test
 * AppServer. These include ECG, HRV and PPG detail, device binding over a serial number or a
 * Bluetooth scan, workouts read from a G watch, calendars, and summaries fed by server data. Tests
 * seed state in three ways: posting readings to /measure/upload or /measure/uploadBatch, inserting
 * rows into server.db, or feeding notifications through the static BluetoothClient stub. They then
 * walk the screens with Host. Bluetooth tests reset the stub's static peers in finally blocks, so
 * one test's devices never show up in another. The file also defines Host.rows, which lays a
 * RecyclerView out so its rows can be read or tapped.
 */
package com.zenvolix.xintai.module.data

import android.view.View
import android.content.Intent
import app.opcode.BleUuids
import com.zenvolix.xintai.module.home.sport.TrainingActivity
import com.zenvolix.xintai.module.connect.DeviceScanQRCodeActivity
import com.zenvolix.xintai.module.connect.freshBluetooth
import com.zenvolix.xintai.module.connect.pairGWatch
import org.robolectric.RuntimeEnvironment
import com.inuker.bluetooth.library.BluetoothClient
import com.zenvolix.xintai.module.data.bp.bioDevice.BioBleBpDeviceActivity
import com.zenvolix.xintai.module.data.bp.bioDevice.BioBpMeasureFragment
import android.widget.TextView
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.contrarywind.view.WheelView
import com.google.gson.JsonObject
import com.haibin.calendarview.CalendarView
import com.zenvolix.xintai.module.data.bf.BloodFatsHistoryActivity
import com.zenvolix.xintai.module.data.bp.InputBloodPressureActivity
import com.zenvolix.xintai.module.data.bp.BloodPressureDataSummaryXtActivity
import com.zenvolix.xintai.module.data.sport.MaxOxygenUptakeActivity
import com.zenvolix.xintai.module.data.sport.SportDataDetailActivity
import com.zenvolix.xintai.module.data.sport.SportSummaryXtAdapter
import com.zenvolix.xintai.module.data.bp.bioDevice.Bio4GDeviceActivity
import com.zenvolix.xintai.module.data.bp.bioDevice.BioBpDeviceSelectActivity
import com.zenvolix.xintai.module.data.bs.BindGlucometerActivity
import com.zenvolix.xintai.module.data.bs.BloodSugarDataSummaryXtActivity
import com.zenvolix.xintai.module.data.bs.GlucometerInfoActivity
import com.zenvolix.xintai.module.h5.ShowWebActivity
import com.zenvolix.xintai.view.VO2MaxIndicator
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import androidx.recyclerview.widget.RecyclerView
import com.welvaria.za.R
import com.zenvolix.xintai.entity.Ecg
import com.zenvolix.xintai.entity.MeasureData
import com.zenvolix.xintai.entity.StandardSleep
import com.zenvolix.xintai.module.data.sleep.SleepDurationDataActivity
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.loadsir.ListErrorCallback
import com.zenlenix.loadinglayout.LoadService
import com.zenvolix.xintai.module.data.heart.HeartEcgCompleteImageActivity
import com.zenvolix.xintai.module.data.heart.HeartEcgDataRecordListActivity
import com.zenvolix.xintai.module.data.heart.HeartEcgDetailXtActivity
import com.zenvolix.xintai.module.data.heart.HeartHrvDataActivity
import com.zenvolix.xintai.module.data.heart.HeartPpgDataXtActivity
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.postRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import rxhttp.toAwait
import server.AppServer
import util.toJson
import java.io.File

/**
 * The measurement screens beyond the entry screens, as a new user reaches them: the heart
 * summary's ECG, HRV and PPG screens, the device binds, the summary extras and the screens of
 * series the server computes.
 */
@RunWith(RobolectricTestRunner::class)
class MeasurementScreensTest {
    /**
     * A new server on a free port for each test instance.
     */
    private val server = AppServer(0, File("stubs/server")).start()
    /**
     * The app's requests go to this test's server through its bound port.
     */
    private val host = Host("http://127.0.0.1:${server.boundPort()}")

    /**
     * Stops the server after every test, including failed ones.
     */
    @After
    fun tearDown() = server.stop()

    /**
     * Throws if no activity is shown.
     */
    private fun view(id: Int): View = host.activity!!.findViewById(id)

    /**
     * Throws ClassCastException if the id is not a TextView.
     */
    private fun text(id: Int) = (view(id) as TextView).text.toString()

    private fun open(name: String) {
        // Starts a screen by its class name, then waits 1500 ms of app time for its loads.
        host.start(host.intentFor(name))
        host.settle(1500)
    }

    /** Taps row [position] of the list [id], as the user does. */
    private fun tapRow(id: Int, position: Int) {
        // findViewHolderForAdapterPosition returns null for rows that are not laid out, so the
        // list goes through rows() first. A missing row throws here.
        host.rows(id).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        host.settle(1500)
    }

    /** A reading uploaded as the watch's sync and measure screens upload it. */
    private fun upload(vararg params: Pair<String, Any?>) = runBlocking {
        // The pairs become the request body as given, so each caller must include the uid.
        postRequest("/measure/upload", hashMapOf(*params)).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
    }

    @Test
    fun heartEcgListDetailAndCompleteImageKeepTheAnalysisLockedForAnUnpaidMember() {
        // A fresh member with no membership, which is what keeps the analysis locked.
        val user = signUp(server, "13800001201")
        // Ten minutes before now.
        val start = System.currentTimeMillis() - 600_000
        // frequency 250 reappears as "250Hz" on the complete image, and avgHeartRate 72.4 is shown
        // as 72.
        val ecg = Ecg().apply { avgHeartRate = 72.4; frequency = 250; originSign = "[0,3,40,3,0,-2,0]"; startTime = start; ecgResult = 60000 }
        runBlocking {
            // The ECG goes up as JSON in a MeasureData for heart_ecg, stamped with the same start
            // time.
            postRequest("/measure/upload", MeasureData("heart_ecg", 11, toJson(ecg), recordTime = start, uid = user.uid))
                .toAwait(ResultBodyParser<Any>(Any::class.java)).await()
        }
        open("HeartDataSummaryXtActivity")
        // The ECG card on the heart summary opens the record list.
        host.click("xtHeartEcgVipCard")
        assertEquals(HeartEcgDataRecordListActivity::class.java, host.activity!!.javaClass)
        // No membership: the list offers the free tip, the detail keeps its analysis shaded.
        assertEquals(host.activity!!.getString(R.string.tip_vip_analyze_ecg_free), text(R.id.ecgAnalyzeServiceTip))
        // Row 0 is the only record, the one uploaded above.
        tapRow(R.id.recyclerView, 0)
        assertEquals(HeartEcgDetailXtActivity::class.java, host.activity!!.javaClass)
        // The dump line joins the label with the rounded average, 72.
        assertTrue(host.dump().contains("avgHeartRate: ${host.activity!!.getString(R.string.avg_hr)} 72"))
        assertEquals(View.VISIBLE, view(R.id.openMember).visibility)
        assertEquals(View.VISIBLE, view(R.id.analyzeOnce).visibility)
        // The interpretation stays hidden for an unpaid member, while the open-membership and
        // analyse-once actions show.
        assertEquals(View.GONE, view(R.id.interpret).visibility)
        assertEquals(View.VISIBLE, view(R.id.ecgDetailCard).visibility)
        host.click("checkFull")
        assertEquals(HeartEcgCompleteImageActivity::class.java, host.activity!!.javaClass)
        // The first part of the info line is fixed; 250Hz comes from the upload's frequency.
        assertTrue(text(R.id.heartRateInfo).startsWith("25mm/s, 10mm/mV, 250Hz"))
        // An id the member has no record under is refused, and no record is shown.
        host.toast()
        // arg2 carries the record id; 9999 is not one of this member's records.
        host.start(Intent(RuntimeEnvironment.getApplication(), HeartEcgCompleteImageActivity::class.java).putExtra("arg2", "9999"))
        var refused: String? = null
        // Polls for a toast and keeps its text in refused once one appears.
        host.waitFor { host.toast()?.also { refused = it } != null }
        assertEquals("No detail found", refused)
        // The screen must not show the uploaded record's 250Hz line after the refusal.
        assertFalse(text(R.id.heartRateInfo).contains("250Hz"))
    }

    @Test
    fun heartHrvAndPpgScreensShowTheUploadedReadings() {
        val user = signUp(server, "13800001202")
        val now = System.currentTimeMillis()
        runBlocking {
            // A batch upload with one HRV reading of 48, one minute ago.
            postRequest("/measure/uploadBatch", hashMapOf("measureItemType" to "heart_hrv", "uid" to user.uid, "series" to "bestlink-a",
                "measureDataList" to listOf(MeasureData(recordTime = now - 60_000, value1 = 48.0))))
                .toAwait(ResultBodyParser<Any>(Any::class.java)).await()
        }
        // A 45-second pulse of 54 beats: 72 per minute.
        val wave = (0 until 54).flatMap { listOf(0f, 1f, 2f, 1f) }
        // object1 carries the wave as JSON.
        upload("uid" to user.uid, "measureItemType" to "heart_ppg", "object1" to toJson(wave), "recordTime" to now - 30_000, "value4" to 100)

        open("HeartDataSummaryXtActivity")
        val modules = host.activity!!.findViewById<RecyclerView>(R.id.heartModuleList)
        // The item type of every module in adapter order, read from the adapter, not from the
        // views.
        val types = (0 until modules.adapter!!.itemCount).map { (modules.adapter as SubModuleAdapter).getItem(it).itemDict.itemType }
        // Each module shows its own name.
        assertEquals(listOf("Heart rate", "HRV", "PPG", "ECG"), types.indices.map { host.rows(R.id.heartModuleList).findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.subModuleName).text.toString() })
        // The row is found by item type, so the tap follows the module wherever it sits.
        tapRow(R.id.heartModuleList, types.indexOf("heart_hrv"))
        assertEquals(HeartHrvDataActivity::class.java, host.activity!!.javaClass)
        // The 48.0 reading is shown without decimals.
        assertEquals("48", text(R.id.subModuleData1))
        host.back()
        tapRow(R.id.heartModuleList, types.indexOf("heart_ppg"))
        assertEquals(HeartPpgDataXtActivity::class.java, host.activity!!.javaClass)
        val ppg = host.rows(R.id.ppgDataList).findViewHolderForAdapterPosition(0)!!.itemView
        // The row shows the rate computed from the wave, 72, followed by a space.
        assertTrue(ppg.findViewById<TextView>(R.id.data).text.startsWith("72 "))
    }

    @Test
    fun ppgMonthWithoutReadingsShowsNoCount() {
        val user = signUp(server, "13800001213")
        val wave = (0 until 54).flatMap { listOf(0f, 1f, 2f, 1f) }
        // One PPG reading, 30 s before now, so it falls in the current month.
        upload("uid" to user.uid, "measureItemType" to "heart_ppg", "object1" to toJson(wave), "recordTime" to System.currentTimeMillis() - 30_000, "value4" to 100)
        open("HeartDataSummaryXtActivity")
        val modules = host.activity!!.findViewById<RecyclerView>(R.id.heartModuleList)
        // indexOfFirst gives -1 if there is no PPG module, and tapRow then fails on a null row.
        tapRow(R.id.heartModuleList, (0 until modules.adapter!!.itemCount).indexOfFirst { (modules.adapter as SubModuleAdapter).getItem(it).itemDict.itemType == "heart_ppg" })
        host.click(host.activity!!.getString(R.string.chart_tab_month))
        host.settle(1500)
        // The month view counts one reading.
        assertEquals("1", text(R.id.dataValue))
        // The month before has no reading: its count list is empty, and the count shows as none.
        host.click("previousDate")
        host.settle(1500)
        assertEquals("--", text(R.id.dataValue))
    }

    @Test
    fun heartRateTabsShowTheChartOfTheirPeriod() {
        signUp(server, "13800001212")
        open("HeartDataSummaryXtActivity")
        val modules = host.activity!!.findViewById<RecyclerView>(R.id.heartModuleList)
        tapRow(R.id.heartModuleList, (0 until modules.adapter!!.itemCount).indexOfFirst { (modules.adapter as SubModuleAdapter).getItem(it).itemDict.itemType == "heart_rate" })
        val charts = listOf(R.id.chartDaily, R.id.chartWeekly, R.id.chartMonthly, R.id.chartYearly)
        // Only the daily chart is visible at first.
        assertEquals(listOf(View.VISIBLE, View.GONE, View.GONE, View.GONE), charts.map { view(it).visibility })
        host.click(host.activity!!.getString(R.string.chart_tab_month))
        // After the month tab is clicked, only the monthly chart is visible.
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE, View.GONE), charts.map { view(it).visibility })
        // No device bound: the no-device state's button, under its default word, opens the device QR scan.
        host.click(host.activity!!.getString(R.string.bind_device))
        // The bind button leads to the QR scan screen.
        assertEquals(DeviceScanQRCodeActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun bpCuffBoundBy4gSerialReachesTheServerAndOpensItsInfo() {
        val user = signUp(server, "13800001203")
        open("BloodPressureDataSummaryXtActivity")
        // With no cuff bound, the head button offers to bind one.
        assertEquals(host.activity!!.getString(R.string.bind_bp_monitor), text(R.id.headEvaluateButton))
        host.click("headEvaluateButton")
        assertEquals(BioBpDeviceSelectActivity::class.java, host.activity!!.javaClass)
        // The serial-number route leads to Bio4GDeviceActivity.
        host.click(host.activity!!.getString(R.string.input_sn_code_to_add))
        assertEquals(Bio4GDeviceActivity::class.java, host.activity!!.javaClass)
        // Bind with the serial field still empty.
        host.click("bind")
        // No device row is stored.
        assertTrue(server.db.records("detectionDevices").isEmpty())
        host.type("bioDeviceSn", "860000000000017")
        host.click("bind")
        host.settle(1500)
        // single() picks the row by its imei and asserts that it belongs to this member.
        assertEquals(user.uid, server.db.records("detectionDevices").single { it["imei"].asString == "860000000000017" }["uid"].asString)
        // After binding, the info screen shows the serial and a last-sync line.
        assertEquals("860000000000017", text(R.id.bioBpDeviceSN))
        assertTrue(text(R.id.latestTime).startsWith(host.activity!!.getString(R.string.latest_sync_time)))
        // Back on the summary the cuff is bound: its button opens the cuff's info.
        host.back()
        // Back on the summary, it reloads and finds the bound cuff.
        host.settle(1500)
        // The head button now offers a measurement instead of a bind.
        assertEquals(host.activity!!.getString(R.string.measure_blood_pressure), text(R.id.headEvaluateButton))
        host.click("headEvaluateButton")
        host.settle(1500)
        // For a bound cuff, the head button opens the cuff's info screen.
        assertEquals("860000000000017", text(R.id.bioBpDeviceSN))
    }

    @Test
    fun bpCuffFoundInTheBluetoothScanMeasuresAndUploadsTheReading() {
        val user = signUp(server, "13800001210")
        // Resets the Bluetooth stub before this test adds its peers.
        freshBluetooth()
        val mac = "D0:44:55:66:77:88"
        // A Bioland cuff in range and a watch, which the list leaves out.
        BluetoothClient.PEERS.add(BluetoothClient.Peer(mac, "Bioland-BPM-01", -55, ByteArray(0), emptyList()))
        BluetoothClient.PEERS.add(BluetoothClient.Peer("D0:44:55:66:77:99", "G-Band", -50, ByteArray(0), emptyList()))
        // The finally block resets the stub even when an assertion fails, so these peers do not
        // leak into later tests.
        try {
            open("BloodPressureDataSummaryXtActivity")
            host.click("headEvaluateButton")
            host.click(host.activity!!.getString(R.string.searching_blood_pressure_monitor))
            host.settle(1500)
            assertEquals(BioBleBpDeviceActivity::class.java, host.activity!!.javaClass)
            // Only the cuff is listed; the watch peer is left out.
            assertEquals(1, host.rows(R.id.bioDeviceRecyclerView).adapter!!.itemCount)
            // Pressing the row's connect button, not the row itself, starts the connection.
            host.rows(R.id.bioDeviceRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.connectBioDevice).performClick()
            host.settle(1000)
            host.click("startMeasure")
            host.settle(500)
            // The cuff inflates (cuff pressure 85 mmHg), then sends the reading 128/84 mmHg, pulse 70, as SFLOATs.
            BluetoothClient.deviceNotifies(mac, BioBpMeasureFragment.BP_SERVICE, BioBpMeasureFragment.CUFF_PRESSURE, byteArrayOf(0, 85, 0))
            host.settle(500)
            assertEquals("85", text(R.id.pressureValue))
            // The measurement notification carries the final reading.
            BluetoothClient.deviceNotifies(mac, BioBpMeasureFragment.BP_SERVICE, BioBpMeasureFragment.BP_MEASUREMENT, byteArrayOf(0x04, 128.toByte(), 0, 84, 0, 99, 0, 70, 0))
            host.settle(1500)
            // Each result text starts with its number.
            assertTrue(text(R.id.sBpDesc).startsWith("128") && text(R.id.dBpDesc).startsWith("84") && text(R.id.pulseDesc).startsWith("70"))
            // 128 mmHg systolic: the first (normal) grade mark is shown.
            val marks = view(R.id.indicatorLayout) as ViewGroup
            // Only the first of the four grade marks is visible; the other three stay INVISIBLE.
            assertEquals(listOf(View.VISIBLE, View.INVISIBLE, View.INVISIBLE, View.INVISIBLE), (0 until 4).map { marks.getChildAt(it).visibility })
            // The measured reading was uploaded once as a bp sample of this member.
            val sample = server.db.find("samples") { it["uid"].asString == user.uid && it["type"].asString == "bp" }.single()
            assertEquals(listOf(128.0, 84.0), listOf(sample["v1"].asDouble, sample["v2"].asDouble))
            // Disconnects before the finally block resets the stub.
            host.click("disconnect")
            host.settle(500)
        } finally {
            BluetoothClient.reset()
        }
    }

    @Test
    fun bpCuffMeasuredAgainUploadsEachReadingOnce() {
        // A new member and a new cuff address, distinct from the other cuff tests.
        val user = signUp(server, "13800001214")
        freshBluetooth()
        val mac = "D0:44:55:66:77:89"
        BluetoothClient.PEERS.add(BluetoothClient.Peer(mac, "Bioland-BPM-01", -55, ByteArray(0), emptyList()))
        try {
            open("BloodPressureDataSummaryXtActivity")
            host.click("headEvaluateButton")
            host.click(host.activity!!.getString(R.string.searching_blood_pressure_monitor))
            host.settle(1500)
            host.rows(R.id.bioDeviceRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.connectBioDevice).performClick()
            host.settle(1000)
            // systolic.toByte() keeps the low 8 bits, so 128 and 131 go out as -128 and -125 as
            // signed Kotlin bytes. The test expects the app to read them back as 128 and 131.
            fun measure(systolic: Int) {
                host.click("startMeasure")
                host.settle(500)
                BluetoothClient.deviceNotifies(mac, BioBpMeasureFragment.BP_SERVICE, BioBpMeasureFragment.BP_MEASUREMENT, byteArrayOf(0x04, systolic.toByte(), 0, 84, 0, 99, 0, 70, 0))
                host.settle(1500)
            }
            // The first reading, taken from the first connection.
            measure(128)
            // The second measurement is started from the first one's result screen.
            host.click("measureAgain")
            host.settle(1000)
            measure(131)
            val samples = server.db.find("samples") { it["uid"].asString == user.uid && it["type"].asString == "bp" }
            // Sorted, so upload order does not matter. A duplicated upload would add a third value
            // and fail the comparison.
            assertEquals(listOf(128.0, 131.0), samples.map { it["v1"].asDouble }.sorted())
        } finally {
            // Resets the stub's peers even after a failure.
            BluetoothClient.reset()
        }
    }

    @Test
    fun bpCuffLostOnTheResultScreenLeadsMeasureAgainToTheDeviceList() {
        signUp(server, "13800001219")
        freshBluetooth()
        val mac = "D0:44:55:66:77:8A"
        BluetoothClient.PEERS.add(BluetoothClient.Peer(mac, "Bioland-BPM-01", -55, ByteArray(0), emptyList()))
        try {
            open("BloodPressureDataSummaryXtActivity")
            host.click("headEvaluateButton")
            host.click(host.activity!!.getString(R.string.searching_blood_pressure_monitor))
            host.settle(1500)
            host.rows(R.id.bioDeviceRecyclerView).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.connectBioDevice).performClick()
            host.settle(1000)
            host.click("startMeasure")
            host.settle(500)
            // Completes one reading, so the result screen is shown.
            BluetoothClient.deviceNotifies(mac, BioBpMeasureFragment.BP_SERVICE, BioBpMeasureFragment.BP_MEASUREMENT, byteArrayOf(0x04, 128.toByte(), 0, 84, 0, 99, 0, 70, 0))
            host.settle(1500)
            // The cuff is switched off while its result is shown: measuring again goes back to the list.
            BluetoothClient.deviceDisconnects(mac)
            host.settle(500)
            // With the cuff gone, measuring again leads back to the device list.
            host.click("measureAgain")
            host.settle(1000)
            // The dump is the failure message; the list must be showing.
            assertTrue(host.dump(), host.rows(R.id.bioDeviceRecyclerView).isShown)
        } finally {
            BluetoothClient.reset()
        }
    }

    @Test
    fun gWatchWorkoutIsReadFromTheWatchAndUploaded() {
        // One minute packet, whose byte 6 is set to 90 by the lambda.
        val (uid, record) = gWatchWorkout("13800001211", "C0:11:22:33:44:57", { it[6] = 90 })
        assertEquals(uid, record["uid"].asString)
        // The start time is the one the head packets carry, read in the device's zone.
        assertEquals(LocalDateTime.of(2026, 12, 1, 8, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(), record["startTime"].asLong)
        // 1800 s runs from the head's start to its end, 2500 m is the distance, and the single
        // minute packet gives one sportMinutes entry.
        assertEquals(listOf(1800, 2500, 1), listOf(record["duration"].asInt, record["distance"].asInt, record["sportMinutes"].asJsonArray.size()))
    }

    @Test
    fun gWatchWorkoutKeepsItsLowestHeartRateOverAZeroMinute() {
        // Three minutes at 95, 0 (off the wrist) and 110 bpm.
        val (_, record) = gWatchWorkout("13800001212", "C0:11:22:33:44:58", { it[15] = 95 }, { it[15] = 0 }, { it[15] = 110 })
        // The highest is 110. The lowest is 95, because the 0 minute is not taken as the minimum.
        assertEquals(listOf(110, 95), listOf(record["maxHeartRate"].asInt, record["minHeartRate"].asInt))
    }

    /**
     * A new user binds a G watch (its settings report: sport mode, one record kept), trains indoors
     * (G type 3, no GPS) over a minute and stops; the watch sends its record 0: three head packets
     * (2026-12-01 08:00:00 to 08:30:00, 2500 m), then one packet a minute, each filled by [minutes].
     * Gives the user's uid and the record the server stored.
     */
    private fun gWatchWorkout(phone: String, mac: String, vararg minutes: (ByteArray) -> Unit): Pair<String, JsonObject> {
        // Signs up here, so each caller gets a member of its own.
        val user = signUp(server, phone)
        val app = RuntimeEnvironment.getApplication()
        // The Bluetooth stub is reset before pairing.
        freshBluetooth()
        // Each call delivers one packet on the watch's service and characteristic.
        fun watchSends(b: ByteArray) = BluetoothClient.deviceNotifies(mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, b)
        try {
            // Pairs a G watch whose settings reply is this command with byte 19 set to 2.
            val watch = host.pairGWatch(mac, BleUuids.command(0xA7, 0, 0, 0, 0, 1).also { it[19] = 2 })
            // Lets the app's services run while the pairing settles.
            host.settleWithServices(500)
            host.start(Intent(app, TrainingActivity::class.java).putExtra("arg1", 3).putExtra("arg2", "Indoor running"))
            host.settle(5000)
            // 5000 ms covers the countdown, and another 61 000 ms keeps the session running past a
            // minute.
            host.settle(61000)
            host.click("stopSportButton")
            host.click(app.getString(R.string.stop_sport))
            // Waits until the app has written a packet whose first byte is 0xD4, the same code the
            // replies below carry.
            host.waitFor { watch.written.any { it[0] == 0xD4.toByte() } }
            // 42 bytes of head data, sent as three 14-byte slices.
            val head = ByteArray(42).also {
                intArrayOf(0, 0xEA, 0x07, 12, 1, 8, 0, 0, 0xEA, 0x07, 12, 1, 8, 30, 0, 0, 0, 0, 0, 0xC4, 0x09).forEachIndexed { i, v -> it[i] = v.toByte() }
            }
            // Three head packets plus one packet per minute lambda.
            val total = 3 + minutes.size
            // Packets 1 to 3 each copy a slice of head into offset 6. For example, n = 2 copies
            // bytes 14 to 27. From packet 4 on, n selects minutes[n - 4], so with one lambda,
            // total is 4 and packet 4 uses minutes[0].
            for (n in 1..total) watchSends(BleUuids.command(0xD4, n, 0, total, 0).also { if (n < 4) head.copyInto(it, 6, (n - 1) * 14, n * 14) else minutes[n - 4](it) })
            // Returns once the server has stored the record.
            host.waitFor { server.db.records("sportRecords").isNotEmpty() }
            return user.uid to server.db.records("sportRecords").single()
        } finally {
            // Stops the services and resets the stub even if a wait fails, so later tests start
            // without them.
            host.stopServices()
            freshBluetooth()
        }
    }

    @Test
    fun glucometerBoundFromTheBloodSugarSummaryReachesTheServerAndShowsItsInfo() {
        val user = signUp(server, "13800001204")
        open("BloodSugarDataSummaryXtActivity")
        // Dismisses the evaluation prompt, which the summary shows while the member has no sugar
        // reading.
        host.click("notToEvaluateBsYet")
        host.click("glucometerBindInfo")
        assertEquals(BindGlucometerActivity::class.java, host.activity!!.javaClass)
        // The id is typed into the glucometerId field.
        host.type("glucometerId", "GLU-20261216")
        host.click("bindGlucometer")
        host.settle(1500)
        // The stored device row, picked by its imei, belongs to this member.
        assertEquals(user.uid, server.db.records("detectionDevices").single { it["imei"].asString == "GLU-20261216" }["uid"].asString)
        // Binding returns to the summary.
        assertEquals(BloodSugarDataSummaryXtActivity::class.java, host.activity!!.javaClass)
        // Without readings the summary offers its evaluation again on each return.
        host.click("notToEvaluateBsYet")
        // The bind entry now shows the bound id.
        assertEquals("GLU-20261216", text(R.id.glucometerBindInfo))
        host.click("glucometerBindInfo")
        host.settle(1500)
        assertEquals(GlucometerInfoActivity::class.java, host.activity!!.javaClass)
        // The info screen shows the same id.
        assertEquals("GLU-20261216", text(R.id.glucometerId))
    }

    /**
     * The calendar of the most recently added DialogFragment. Throws if no dialog fragment is
     * shown.
     */
    private fun calendarView() = (host.activity as FragmentActivity).supportFragmentManager.fragments
        .filterIsInstance<DialogFragment>().last().dialog!!.findViewById<CalendarView>(R.id.calendarView)

    /** The days marked on the shown calendar dialog, as yyyyMMdd. */
    private fun markedDays(): Set<String> {
        // shownDays is not public, so it is called by reflection.
        val days = CalendarView::class.java.getDeclaredMethod("shownDays").apply { isAccessible = true }.invoke(calendarView()) as Array<*>
        // Only days of the shown month that carry a scheme, meaning a mark, count. Each Calendar's
        // toString gives its day as yyyyMMdd.
        return days.map { it as com.haibin.calendarview.Calendar }.filter { it.isCurrentMonth && it.hasScheme() }.map { it.toString() }.toSet()
    }

    @Test
    fun calendarsMarkTheMeasuredAndTheRiskDaysOfTheMonth() {
        val user = signUp(server, "13800001205")
        val today = LocalDate.now()
        val first = today.withDayOfMonth(1)
        fun millis(d: LocalDateTime) = d.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // A normal reading at 08:00 on the month's first day.
        upload("uid" to user.uid, "measureItemType" to "bp", "value1" to 118, "value2" to 76, "measureMode" to 2, "recordTime" to millis(first.atTime(8, 0)))
        // A high reading one minute ago, today.
        upload("uid" to user.uid, "measureItemType" to "bp", "value1" to 152, "value2" to 96, "measureMode" to 2, "recordTime" to System.currentTimeMillis() - 60_000)
        val fmt = DateTimeFormatter.BASIC_ISO_DATE
        open("BloodPressureDataSummaryXtActivity")
        host.click("headRagingTimeRange")
        // The dialog opens at the summary's range start; the user turns to this month.
        if (calendarView().curMonth != today.monthValue) host.click("nextDate")
        // The raging calendar marks only today, the day of the high reading. On the first of a
        // month, both readings fall on that one day.
        assertEquals(setOf(today.format(fmt)), markedDays())
        // The data screen as the summary's sub-module card starts it.
        host.start(host.intentFor("BloodPressureDataActivity").putExtra("arg1", true).putExtra("arg2", System.currentTimeMillis()))
        host.settle(1500)
        host.click("selectedDate")
        // The data screen marks every measured day. On the first of a month, the two days are the
        // same and the set has one element.
        assertEquals(setOf(first.format(fmt), today.format(fmt)), markedDays())
    }

    @Test
    fun summariesShowTheDoctorsTargetAndThePublishedArticlesAndProducts() {
        val user = signUp(server, "13800001206")
        // What the platform holds for this member: a target his doctor set, a product its editors published (the articles are its catalogue's).
        server.db.insert("controlTargets", JsonObject().apply {
            // A control target of type blood_fat for this member, with recordTime 0.
            addProperty("uid", user.uid); addProperty("type", "blood_fat"); addProperty("name", "LDL-C target"); addProperty("targetData", "< 2.6 mmol/L"); addProperty("recordTime", 0L)
        })
        // A product whose cardType is BloodPressure, so only the blood pressure summary recommends
        // it.
        server.db.insert("products", JsonObject().apply { addProperty("pid", 9L); addProperty("name", "Arm cuff"); addProperty("cardType", "BloodPressure"); addProperty("currentPrice", "199") })
        open("InputBloodFatsActivity")
        // One blood fat reading is stored, so the summary has data beside its target.
        host.click("commit")
        host.settle(1500)
        open("BloodFatsDataSummaryActivity")
        // Dismisses the evaluation prompt to reach the cards.
        host.click("notToEvaluateBsYet")
        val dump = host.dump()
        // The dump is the failure message; both the target's name and its value must appear.
        assertTrue(dump, dump.contains("bfControlTargetTitle: LDL-C target") && dump.contains("bfControlInfo: < 2.6 mmol/L"))
        open("BloodPressureDataSummaryXtActivity")
        // The one inserted product is the one recommendation.
        assertEquals(1, host.rows(R.id.recommendDeviceRecyclerView).adapter!!.itemCount)
        // Tapping the first article opens it in the web screen.
        tapRow(R.id.articleRecyclerView, 0)
        assertEquals(ShowWebActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun manualEntryRefusesATimeLaterThanNow() {
        val user = signUp(server, "13800001207")
        open("InputBloodPressureActivity")
        host.click("timeLayout")
        // The time picker's hour and minute wheels turned to 23:59 today.
        val wheels = ArrayList<WheelView>()
        // Walks the dialog's view tree recursively and keeps only the WheelViews that are shown.
        fun collect(v: View) { if (v is WheelView && v.isShown) wheels.add(v); if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(ShadowDialog.getLatestDialog().window!!.decorView)
        // The last item of each wheel is taken as 23 for the hour and 59 for the minute.
        wheels.forEach { it.currentItem = it.itemsCount - 1 }
        host.click("confirm")
        assertEquals("23:59", text(R.id.timeValue))
        // Committed with the date still today, so the time lies later than now.
        host.click("commit")
        host.settle(1500)
        // The screen stays open after the refusal.
        assertEquals(InputBloodPressureActivity::class.java, host.activity!!.javaClass)
        // The toast uses a custom view, so its text is read from toastMsg.
        assertEquals(host.activity!!.getString(R.string.tip_record_time_must_before_now), ShadowToast.getLatestToast().view!!.findViewById<TextView>(R.id.toastMsg).text.toString())
        // Nothing was uploaded for this member.
        assertTrue(server.db.find("samples") { it["uid"].asString == user.uid }.isEmpty())
    }

    @Test
    fun bloodFatsHistoryAndStressShowTheServersSeries() {
        val user = signUp(server, "13800001208")
        open("InputBloodFatsActivity")
        host.click("commit")
        host.settle(1500)
        open("BloodFatsDataSummaryActivity")
        host.click("notToEvaluateBsYet")
        // The summary shows a blood fat value of 3.0 from the rulers' starting values.
        assertTrue(host.dump().contains("bfValue: 3.0"))
        host.click("bfContentLayout")
        host.settle(1500)
        assertEquals(BloodFatsHistoryActivity::class.java, host.activity!!.javaClass)
        val row = host.rows(R.id.bloodFatsRecycler).findViewHolderForAdapterPosition(0)!!.itemView
        // The first row's total is 5.1 followed by the unit string.
        assertEquals("5.1 " + host.activity!!.getString(R.string.mmolL), row.findViewById<TextView>(R.id.totalValue).text.toString())

        val now = System.currentTimeMillis()
        // Stress readings of 25 and 70, two and one minutes ago.
        upload("uid" to user.uid, "measureItemType" to "stress", "value1" to 25, "recordTime" to now - 120_000)
        upload("uid" to user.uid, "measureItemType" to "stress", "value1" to 70, "recordTime" to now - 60_000)
        // A depression screening (questionnaire 9) the member filled in.
        server.db.insert("questionnaireResults", JsonObject().apply { addProperty("userUid", user.uid); addProperty("questionnairePid", 9); addProperty("score", 6.0); addProperty("title", "Mild low mood") })
        // Opened on the readings' day (its arg1 extra), so that a run across midnight reads that day.
        host.start(host.intentFor("RalsaRelActivity").putExtra("arg1", now - 60_000))
        host.settle(1500)
        // The average is (25 + 70) / 2 = 47.5.
        assertTrue(text(R.id.avgPressureDesc).startsWith("47.5"))
        assertEquals(listOf("6 points", "Mild low mood"), listOf(text(R.id.depressionTestValue), text(R.id.depressionTestResult)))
        // Of the two readings, one falls in the relaxed band and one in the middle band, giving
        // 50% each and 0% for the other two.
        assertEquals(listOf("50%", "0%", "50%", "0%"), listOf(R.id.perRelax, R.id.perNormal, R.id.perMiddle, R.id.perHigh).map { text(it) })
    }

    @Test
    fun sleepSummaryOpensTheNightsDurationChart() {
        val user = signUp(server, "13800001209")
        // 23:00 yesterday in the device's zone.
        val down = LocalDate.now().minusDays(1).atTime(23, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        // 27 000 000 ms between down and up, and 27 000 s of total sleep, which is 7 h 30 min.
        val night = StandardSleep(sleepDate = LocalDate.now().toString(), sleepDown = down, sleepUp = down + 27_000_000, totalSleepTime = 27_000,
            lightSleepTime = 18_000, deepSleepTime = 9_000, recordTime = down, sleepLine = "")
        // As the watch's sync uploads a night.
        runBlocking {
            postRequest("/measure/uploadBatch", hashMapOf("measureItemType" to "sleep_standard", "uid" to user.uid, "series" to "bestlink-a",
                "measureDataList" to listOf(MeasureData(recordTime = down, object1 = toJson(night)))))
                .toAwait(ResultBodyParser<Any>(Any::class.java)).await()
        }
        // A high pressure reading that the sleep risk card must ignore.
        upload("uid" to user.uid, "measureItemType" to "bp", "value1" to 165, "value2" to 102, "recordTime" to System.currentTimeMillis() - 60_000)
        open("SleepDataSummaryXtActivity")
        // The night's row shows its total; the risk card reads the sleep readings, not the high pressure.
        val app = RuntimeEnvironment.getApplication()
        // The row shows hours and minutes joined to their unit strings.
        assertEquals("7${app.getString(R.string.hrs)}30${app.getString(R.string.mins)}",
            host.rows(R.id.sleepModuleList).findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.subModuleData1).text.toString())
        // Polls until the risk card shows the normal level; the assertEquals after it fails the
        // test otherwise.
        host.waitFor { text(R.id.xTHealthRiskCardLevTitle) == app.getString(R.string.normal_data) }
        assertEquals(app.getString(R.string.normal_data), text(R.id.xTHealthRiskCardLevTitle))
        tapRow(R.id.sleepModuleList, 0)
        assertEquals(SleepDurationDataActivity::class.java, host.activity!!.javaClass)
        // The duration screen shows the hours and minutes in separate fields.
        assertEquals(listOf("7", "30"), listOf(text(R.id.subModuleData1), text(R.id.subModuleData3)))
    }

    @Test
    fun exerciseSummaryTilesOpenTheStepDetailAndVo2Max() {
        val user = signUp(server, "13800001212")
        open("SportDataSummaryXtActivity")
        val now = System.currentTimeMillis()
        // A sport reading with steps 4200, distance 3100 and duration 2400.
        upload("uid" to user.uid, "measureItemType" to "sport", "value1" to 4200, "value2" to 150, "value3" to 3100, "value4" to 2400, "recordTime" to now - 60_000)
        // A VO2 max reading of 42.5.
        upload("uid" to user.uid, "measureItemType" to "vo2", "value1" to 42.5, "value2" to 150, "value3" to 3, "recordTime" to now - 60_000)
        // Back from the exercise library the summary loads again.
        host.click("moreSport")
        // Returning from the exercise library makes the summary load again, and that load picks up
        // the two uploads made after it first opened.
        host.back()
        host.settle(1500)
        val adapter = host.rows(R.id.sportSummaryRecyclerView).adapter as SportSummaryXtAdapter
        // Distance and duration share the first row, the steps come third, VO2 max fourth.
        assertEquals(listOf(3100.0, 2400.0, 4200.0, 42.5), adapter.data.map { it.itemData!!.numberValue })
        // Position 2 is the steps tile.
        tapRow(R.id.sportSummaryRecyclerView, 2)
        assertEquals(SportDataDetailActivity::class.java, host.activity!!.javaClass)
        host.back()
        tapRow(R.id.sportSummaryRecyclerView, 3)
        assertEquals(MaxOxygenUptakeActivity::class.java, host.activity!!.javaClass)
        // The reference table of a man (sex 1) aged 46: the men's 40s bands, from the best, open above, down to the open bottom band.
        host.waitFor { host.rows(R.id.vo2MaxRecyclerView).adapter!!.itemCount > 0 }
        val refs = host.rows(R.id.vo2MaxRecyclerView)
        fun row(i: Int, id: Int) = refs.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(id).text.toString()
        assertTrue(text(R.id.referenceWithAgeSex).endsWith("(Male 40~49)"))
        // The bands are listed from best to worst. The top band is open above, shown with ≥, and
        // the bottom band is open below, shown with <.
        assertEquals(listOf("\u226547.1", "41.1~47", "37.1~41", "31.5~37", "<31.5"), (0 until refs.adapter!!.itemCount).map { row(it, R.id.rangeText) })
        // The day's average and its level: 42.5 lies in the table's second band, very good, and the indicator and the text say so.
        host.waitFor { text(R.id.chartValue) == "42.5" }
        host.settle(1000)
        val veryGood = host.activity!!.getString(R.string.very_good)
        // 42.5 falls in 41.1~47, row 1, whose label reads very good.
        assertEquals(veryGood, row(1, R.id.labelText))
        // The indicator's blocks run from the worst to the best: the fourth of five is very good.
        assertEquals(3.5f, (view(R.id.vo2MaxIndicator) as VO2MaxIndicator).indicator, 0f)
        assertEquals(listOf("42.5", "Very good for your age and sex."), listOf(text(R.id.chartValue), text(R.id.vo2MaxResultContent)))
    }

    @Test
    fun riskDetailShowsItsTitleAboveTheReferences() {
        // Opened without signing up. arg3 is an empty JSON list of references.
        host.start(host.intentFor("RiskHistoryDetailActivity", mapOf("arg1" to "High blood pressure", "arg2" to "BloodPressure", "arg3" to "[]")))
        host.settle()
        assertEquals("High blood pressure", text(R.id.riskTitle))
        // The reference text starts with the evaluation reference string.
        assertTrue(text(R.id.reference).startsWith(host.activity!!.getString(R.string.reference_of_evaluation)))
    }

    @Test
    fun highPressureShowsABoxOnTheOxygenSummaryThatOpensTheBloodPressureSummary() {
        val user = signUp(server, "13800001213")
        // A high reading one minute ago, which gives the oxygen summary a box in its dynamic list.
        upload("uid" to user.uid, "measureItemType" to "bp", "value1" to 165, "value2" to 102, "recordTime" to System.currentTimeMillis() - 60_000)
        open("BrilevioDataSummaryActivity")
        // Row 0 of the dynamic box list opens the blood pressure summary.
        tapRow(R.id.dynamicBoxList, 0)
        assertEquals(BloodPressureDataSummaryXtActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun weightAndBloodFatsSummariesShowTheirDataWhenTheLoadAfterAFailedOneSucceeds() {
        signUp(server, "13800001215")
        for (name in listOf("WeightDataSummaryXtActivity", "BloodFatsDataSummaryActivity")) {
            open(name)
            // Only the blood fats summary shows the evaluation prompt, which must be dismissed
            // first.
            if (name == "BloodFatsDataSummaryActivity") host.click("notToEvaluateBsYet")
            val summary = host.activity!!
            // loadService is a private field, so it is read by reflection.
            val loadService = summary.javaClass.getDeclaredField("loadService").apply { isAccessible = true }.get(summary) as LoadService<*>
            // The error state, as a failed load leaves it; the user leaves and comes back, and this load succeeds.
            loadService.showCallback(ListErrorCallback::class.java)
            // Starting another screen and going back brings the summary to the front again, where
            // it loads anew.
            host.start(host.intentFor("InputWeightActivity"))
            host.back()
            host.settle(1500)
            // The same summary instance is shown again; it was not recreated.
            assertEquals(summary, host.activity)
            // A null callback means the load cleared the error state. The screen's name is the
            // failure message.
            assertEquals(name, null, loadService.currentCallback)
            // The first child of the load layout, the content, is visible again.
            assertEquals(name, View.VISIBLE, loadService.loadLayout.getChildAt(0).visibility)
        }
    }
}

/** The list [id] of the shown screen with its rows laid out, as the screen shows them. */
internal fun Host.rows(id: Int): RecyclerView {
    // Throws if no activity is shown.
    val list = activity!!.findViewById<RecyclerView>(id)
    // Measures the list exactly 480 px wide and at most 2000 px tall, so only rows that fit within
    // 2000 px get view holders.
    list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
    // Lays the list out at its measured height, so findViewHolderForAdapterPosition and getChildAt
    // find the rows.
    list.layout(0, 0, 480, list.measuredHeight)
    return list
}
