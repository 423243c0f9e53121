/*
 * Drives the app's hand-entry and workout flows end to end under Robolectric, against a local
 * AppServer that each test instance starts on a free port. Host is pointed at that server's URL.
 * Each test signs up a fresh member and works the screens through Host with start, click, settle
 * and waitFor. Some tests also post extra readings straight to the upload endpoints with
 * postRequest. Every test then checks both the rows stored in server.db and what the summary,
 * history or detail screen shows. JUnit builds a new instance for each test, so each test gets its
 * own server, which tearDown stops afterwards.
 */
package com.zenvolix.xintai.module.data

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session2.DeviceSettingsCache
import com.google.gson.JsonObject
import com.welvaria.za.R
import com.zenvolix.xintai.entity.BloodPressure
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.entity.SingleSportRecordData
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.data.bf.InputBloodFatsActivity
import com.zenvolix.xintai.module.data.bp.BloodPressureRagingDetailActivity
import com.zenvolix.xintai.module.data.bp.InputBloodPressureActivity
import com.zenvolix.xintai.module.data.brilevio.InputBrilevioActivity
import com.zenvolix.xintai.module.data.bs.GHbDataHistoryActivity
import com.zenvolix.xintai.module.data.bs.InputGHbDataActivity
import com.zenvolix.xintai.module.data.bs.InputUcOrUaActivity
import com.zenvolix.xintai.module.data.temperature.InputTemperatureActivity
import com.zenvolix.xintai.module.data.weight.InputWeightActivity
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.module.home.sport.SportDetailActivity
import com.zenvolix.xintai.module.home.sport.TrainingActivity
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.ResultBodyParser
import com.zenvolix.xintai.network.getRequest
import com.zenvolix.xintai.network.postRequest
import com.zenvolix.xintai.view.BloodPressureHistogram
import core.BleSdkFacade
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import rxhttp.toAwait
import server.AppServer
import java.io.File
import java.time.DayOfWeek
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.TemporalAdjusters

/**
 * The measurement jobs as a new user does them: a reading entered by hand on an entry screen
 * reaches the server as the member's sample, and the summary or history then shows it.
 */
@RunWith(RobolectricTestRunner::class)
class MeasurementJobsTest {
    /**
     * Port 0 lets the server bind any free port, and it is given the stubs/server directory.
     * Because this is an instance field, every test starts from a newly started server.
     */
    private val server = AppServer(0, File("stubs/server")).start()
    /**
     * boundPort() gives the port actually bound, so the app's requests go to this test's server
     * and no other.
     */
    private val host = Host("http://127.0.0.1:${server.boundPort()}")

    @After
    fun tearDown() = server.stop()

    /**
     * All stored samples of one member and one measurement type, such as (uid, "bp"). Callers
     * apply single() to the result, which also asserts that exactly one upload happened.
     */
    private fun samples(uid: String, type: String): List<JsonObject> =
        server.db.find("samples") { it["uid"].asString == uid && it["type"].asString == type }

    /**
     * Reads from the screen currently shown. It throws if no activity is up, if the id is absent,
     * or if the view is not a TextView.
     */
    private fun text(id: Int) = host.activity!!.findViewById<TextView>(id).text.toString()

    /**
     * Starts a screen by its class name through Host.intentFor.
     */
    private fun open(name: String) {
        host.start(host.intentFor(name))
        // Lets 1500 ms of app time pass, so the screen's loads land before any assertion reads it.
        host.settle(1500)
    }

    /** Opens [summary], goes to its entry screen by [button], commits the rulers' starting values. */
    private fun enterByHand(summary: String, button: String, entry: Class<*>) {
        open(summary)
        host.click(button)
        // Fails here if the button led elsewhere, rather than clicking commit on the wrong screen.
        assertEquals(entry, host.activity!!.javaClass)
        host.click("commit")
        // Gives the upload time to reach the server before samples() is read.
        host.settle(1500)
    }

    @Test
    fun bloodPressureEnteredByHandIsUploadedAndShownOnTheSummary() {
        // signUp returns the new member; its uid is the key used to filter server.db rows.
        val user = signUp(server, "13800001101")
        enterByHand("BloodPressureDataSummaryXtActivity", "headChartCenterButton", InputBloodPressureActivity::class.java)
        // single() fails on zero or several rows, so one commit must give exactly one bp sample.
        val bp = samples(user.uid, "bp").single()
        // The rulers' starting values give 120/80. Mode 2 is the same value the direct uploads
        // below send as measureMode.
        assertEquals(listOf(120.0, 80.0, 2.0), listOf(bp["v1"].asDouble, bp["v2"].asDouble, bp["mode"].asDouble))
        // Opened again so the summary loads after the upload.
        open("BloodPressureDataSummaryXtActivity")
        // headTotalCount counts the member's readings; one hand entry gives "1".
        assertEquals("1", text(R.id.headTotalCount))
        // The sub-module's card draws the week's readings, and the raging detail lists this week's.
        assertEquals("120/80", text(R.id.bpSubModuleValueStr))
        // Two more readings of the week, on its Monday at hours of their own: the card's chart shows each reading at its hour.
        val hour = Instant.ofEpochMilli(bp["time"].asLong).atZone(ZoneId.systemDefault()).hour
        // The Monday of the current week, or today if today is a Monday.
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))
        // Adding 8 and 16 modulo 24 keeps all three hours distinct and inside 0..23. For example,
        // a first reading at hour 10 gives 18 and 2.
        for ((h, sbp, dbp) in listOf(Triple((hour + 8) % 24, 128, 84), Triple((hour + 16) % 24, 135, 88))) runBlocking {
            // Posted as the entry screen would post it; runBlocking waits for each await, so both
            // uploads are stored before the summary opens again.
            postRequest("/measure/upload", hashMapOf("uid" to user.uid, "measureItemType" to "bp", "value1" to sbp, "value2" to dbp, "measureMode" to 2,
                "recordTime" to monday.atTime(h, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
        }
        // Opened again so the week is read with all three readings.
        open("BloodPressureDataSummaryXtActivity")
        val chart = host.activity!!.findViewById<BloodPressureHistogram>(R.id.bpSubModuleChart)
        @Suppress("UNCHECKED_CAST")
        val hourly = BloodPressureHistogram::class.java.getDeclaredField("hourlyRecords").apply { isAccessible = true }.get(chart) as List<BloodPressure>
        assertEquals(mapOf(hour to "120/80", (hour + 8) % 24 to "128/84", (hour + 16) % 24 to "135/88"),
            hourly.withIndex().filter { it.value.recordTime > 0 }.associate { it.index to "${it.value.avgSbp.toInt()}/${it.value.avgDbp.toInt()}" })
        // Tapping the raging card opens the raging detail screen.
        host.click("ragingLayoutSubBg")
        assertEquals(BloodPressureRagingDetailActivity::class.java, host.activity!!.javaClass)
        // A local function, so every call reads the adapter's current count while the list fills
        // asynchronously.
        fun normal() = host.activity!!.findViewById<RecyclerView>(R.id.ragingNormalRecyclerView).adapter!!.itemCount
        // waitFor only polls; the assertTrue after it is what fails the test if the list stays
        // empty.
        host.waitFor { normal() > 0 }
        assertTrue(normal() > 0)
    }

    @Test
    fun bloodSugarEnteredByHandIsUploadedForItsPeriod() {
        val user = signUp(server, "13800001102")
        // Opens the entry screen directly; it has no summary button in this test.
        open("InputBloodSugarActivity")
        host.click("commit")
        host.settle(1500)
        // Exactly one bs sample, from the single commit.
        val bs = samples(user.uid, "bs").single()
        // The first period of the list is "random" (code 4); the ruler starts at 5.0 mmol/L.
        assertEquals(listOf(5.0, 4.0), listOf(bs["v1"].asDouble, bs["timePeriod"].asDouble))
        open("BloodSugarDataSummaryXtActivity")
        assertEquals("1", text(R.id.headTotalCount))
        // A second reading: the history lists the month and both readings under it.
        open("InputBloodSugarActivity")
        // The second commit uses the same starting values, so it also uploads 5.0 in the random
        // period.
        host.click("commit")
        host.settle(1500)
        // A third, 2.0 mmol/L, as the entry screen sends it: too low.
        runBlocking {
            // The /bs/upload body carries the sugar value under the key ghb, with timePeriod 4,
            // the random period.
            postRequest("/bs/upload", hashMapOf("uid" to user.uid, "ghb" to 2.0, "measureMode" to 2, "timePeriod" to 4, "recordTime" to System.currentTimeMillis()))
                .toAwait(ResultBodyParser<Any>(Any::class.java)).await()
        }
        open("BloodSugarDataActivity")
        // Clicks the entry by the text of its string resource, as a user would find it.
        host.click(host.activity!!.getString(R.string.history_blood_sugar))
        host.settle(1500)
        val page = host.dump()
        // The dump is passed as the assertion message. Exactly two lines must read
        // "bloodSugarValue: 5.0"; the 2.0 reading adds no such line.
        assertTrue(page, page.contains("month: ") && page.lines().count { it.trim() == "bloodSugarValue: 5.0" } == 2)
        // Each reading is listed with its grade.
        val list = host.rows(R.id.bloodSugarRecyclerView)
        // Keeps only the children that have a bloodSugarValue view, which drops the month header
        // rows.
        val graded = (0 until list.childCount).map { list.getChildAt(it) }.filter { it.findViewById<TextView>(R.id.bloodSugarValue) != null }
            .map { it.findViewById<TextView>(R.id.bloodSugarValue).text.toString() to it.findViewById<TextView>(R.id.grade).text.toString() }
        val (normal, low) = listOf(R.string.normal, R.string.too_low).map { host.activity!!.getString(it) }
        // Sorting the value strings in descending order puts "5.0" before "2.0". This gives a
        // fixed order whatever order the list used.
        assertEquals(listOf("5.0" to normal, "5.0" to normal, "2.0" to low), graded.sortedByDescending { it.first })
        // The summary marks the latest random reading low.
        open("BloodSugarDataSummaryXtActivity")
        val summary = host.rows(R.id.bsDataList)
        // single() fails if no row, or more than one row, is labelled random.
        val random = (0 until summary.childCount).map { summary.getChildAt(it) }.single { it.findViewById<TextView>(R.id.descText).text.toString() == host.activity!!.getString(R.string.random) }
        // The latest random reading is the posted 2.0, so its value text begins with "2".
        assertTrue(random.findViewById<TextView>(R.id.valueText).text.startsWith("2"))
        assertEquals(View.VISIBLE to low, random.findViewById<TextView>(R.id.labelText).let { it.visibility to it.text.toString() })
    }

    @Test
    fun ketoneEnteredByHandIsListedWithItsValue() {
        signUp(server, "13800001106")
        // InputUcOrUaActivity is started with arg1 "uc"; the history screen below takes the same
        // extra.
        host.start(host.intentFor("InputUcOrUaActivity", mapOf("arg1" to "uc")))
        host.settle(1500)
        // The ruler starts at 0.25 mmol/L; the history lists the reading with it.
        host.click("commit")
        host.settle(1500)
        host.start(host.intentFor("UcOrUaHistoryActivity", mapOf("arg1" to "uc")))
        host.settle(1500)
        // Row 0 of the history holds the one reading, shown with the ruler's starting value.
        assertEquals("0.25", host.activity!!.findViewById<RecyclerView>(R.id.valueHistoryRecyclerView)
            .findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.value).text.toString())
    }

    @Test
    fun uricAcidKetoneAndHbA1cAreGradedOnTheSugarSummaryAndTheHbA1cScreen() {
        val user = signUp(server, "13800001106")
        // One minute in the past. All three readings share this time.
        val now = System.currentTimeMillis() - 60_000
        // A local helper that merges the uid with the given pairs through the spread operator and
        // waits for the upload.
        fun add(path: String, vararg params: Pair<String, Any>) = runBlocking {
            postRequest(path, hashMapOf<String, Any>("uid" to user.uid, *params)).toAwait(ResultBodyParser<Any>(Any::class.java)).await()
        }
        // As the input screens send them: uric acid 500 µmol/L (high), ketone 0.02 mmol/L (low), HbA1c 7.2 % (high).
        add("/bloodLithicAcid/add", "ghb" to 500.0, "recordTime" to now)
        add("/bloodKetone/add", "ghb" to 0.02, "recordTime" to now)
        // Unlike the other two uploads, /hemog/add takes recordTime as a formatted date string
        // rather than in milliseconds.
        add("/hemog/add", "ghb" to 7.2, "measureMode" to 2, "recordTime" to java.text.SimpleDateFormat("yyyy/MM/dd HH:mm").format(now))
        open("BloodSugarDataSummaryXtActivity")
        // Without a sugar reading the summary first offers the evaluation: its title and both buttons have their words.
        val prompt = host.activity!!.findViewById<View>(R.id.notToEvaluateBsYet).parent as View
        assertEquals(listOf(R.string.blood_sugar_data_empty, R.string.evaluate_bs_risk, R.string.next_time).map { host.activity!!.getString(it) },
            listOf(R.id.title, R.id.toEvaluateBs, R.id.notToEvaluateBsYet).map { prompt.findViewById<TextView>(it).text.toString() })
        // Dismisses the evaluation prompt so the summary's cards are shown.
        host.click("notToEvaluateBsYet")
        // The expected grades, in the order shown() reads them: uric acid, ketone, HbA1c.
        val grades = listOf(R.string.too_high, R.string.too_low, R.string.too_high).map { host.activity!!.getString(it) }
        fun shown() = listOf(text(R.id.uaValueLabel), text(R.id.ucValueLabel), text(R.id.hb1AcSubModuleRiskContent))
        // Polls until all three labels are filled; the assertEquals after it fails the test if
        // they never match.
        host.waitFor { shown() == grades }
        assertEquals(grades, shown())
        // The HbA1c card shows its control target ending in 6.0%.
        assertTrue(text(R.id.hb1AcControlTarget).endsWith("6.0%"))
        // The shown page's uric acid card opens its history, titled, whose "+" opens the entry screen.
        host.click("uaCardLayout")
        host.settle(1500)
        assertEquals(host.activity!!.getString(R.string.history_of_ua), text(R.id.appBarTitle))
        host.click("appBarRightButton")
        host.settle(1500)
        assertEquals(InputUcOrUaActivity::class.java, host.activity!!.javaClass)
        // arg1 carries the reading's time, so the screen opens on that reading and shows 7.2 as
        // its maximum.
        host.start(host.intentFor("GHbDataActivity").putExtra("arg1", now))
        host.waitFor { text(R.id.maxGHb) == "7.2" }
        assertEquals("7.2", text(R.id.maxGHb))
        host.click(host.activity!!.getString(R.string.input_glycated_hemoglobin))
        assertEquals(InputGHbDataActivity::class.java, host.activity!!.javaClass)
        // Returns from the entry screen to GHbDataActivity, so the history entry can be clicked
        // there.
        host.back()
        host.click(host.activity!!.getString(R.string.glycated_hemoglobin_history))
        assertEquals(GHbDataHistoryActivity::class.java, host.activity!!.javaClass)
    }

    @Test
    fun spo2TemperatureWeightAndBloodFatsEnteredByHandAreUploaded() {
        val user = signUp(server, "13800001103")
        // The three summaries all reach their entry screens through appBarRightText.
        enterByHand("BrilevioDataSummaryActivity", "appBarRightText", InputBrilevioActivity::class.java)
        enterByHand("TemperatureDataSummaryXtActivity", "appBarRightText", InputTemperatureActivity::class.java)
        enterByHand("WeightDataSummaryXtActivity", "appBarRightText", InputWeightActivity::class.java)
        // Blood fats are entered from their entry screen opened directly.
        open("InputBloodFatsActivity")
        host.click("commit")
        host.settle(1500)
        // A delta of 0.0 demands exactly 95.0. The other two readings allow 0.001.
        assertEquals(95.0, samples(user.uid, "spo2").single()["v1"].asDouble, 0.0)
        assertEquals(36.0, samples(user.uid, "tw").single()["v1"].asDouble, 0.001)
        assertEquals(60.0, samples(user.uid, "weight").single()["v1"].asDouble, 0.001)
        val bf = samples(user.uid, "bf").single()
        // Each value is rounded to one decimal before comparison. For example, 5.14 × 10 = 51.4,
        // which rounds to 51, giving 5.1.
        assertEquals(listOf(5.1, 1.5, 3.0), listOf(bf["v1"], bf["v2"], bf["v3"]).map { Math.round(it.asDouble * 10) / 10.0 })
    }

    @Test
    fun uploadedWorkoutIsListedInTheHistoryAndOpensItsDetail() {
        val user = signUp(server, "13800001104")
        // The workout started an hour ago; its end is passed as start plus 30 minutes.
        val start = System.currentTimeMillis() - 3_600_000
        runBlocking {
            // The record goes up through the same uploadRecords the training screen uses, not
            // through the UI.
            TrainingActivity.uploadRecords(listOf(SingleSportRecordData(
                "Running", 1, 230, 0, 0, null, null, 4200, null, 1800, start + 1_800_000, 128, 0, 160, 11, 0,
                98, 0, 0, 0, 0L, 30, start, 2.3, start, 5200, user.uid, 0, null, null, null
            )))
        }
        // The server stores the record with its step count of 5200.
        assertEquals(5200, server.db.records("sportRecords").single()["step"].asInt)
        open("SportHistoryActivity")
        val list = host.activity!!.findViewById<RecyclerView>(R.id.monthGroupRecyclerView)
        // One workout gives one month group in the history.
        assertEquals(1, list.adapter!!.itemCount)
        // Clicking the first group opens the workout's detail.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        host.settle(1500)
        assertEquals(SportDetailActivity::class.java, host.activity!!.javaClass)
        // The detail shows 4.2 for the record's 4200 field.
        assertTrue(host.dump().contains("sportDetailValue: 4.2"))
    }

    @Test
    fun heartSleepStressAndExerciseSummariesOpenForANewMember() {
        signUp(server, "13800001105")
        // Each pair is a screen's class name and the string resource its app bar should show.
        for ((screen, title) in listOf(
            "HeartDataSummaryXtActivity" to R.string.heart_health,
            "SleepDataSummaryXtActivity" to R.string.sleeping_health,
            "RalsaRelActivity" to R.string.pressure,
            "SportDataSummaryXtActivity" to R.string.sport,
        )) {
            open(screen)
            // The class's simple name must match the name passed to intentFor.
            assertEquals(screen, host.activity!!.javaClass.simpleName)
            assertEquals(host.activity!!.getString(title), text(R.id.appBarTitle))
        }
    }

    @Test
    fun aWatchWorkoutIsTimedByTheWatchsSamples() {
        val user = signUp(server, "13800001107")
        // A connected A watch, as WatchPairTest pairs one.
        val watch = runBlocking {
            // Looks up the platform's device entry by its alias, then gives it a mac address and
            // copies its own duid into deviceDuid.
            getRequest("/client/device/by/alias", hashMapOf("deviceAlias" to "bestlink-a"))
                .toAwait(ResultBodyDataParser<PlatformSupportDevice>(PlatformSupportDevice::class.java)).await()
        }.apply { mac = "C0:11:22:33:44:67"; deviceDuid = duid }
        // The device is saved and the connection status set before the training screen is started
        // below.
        DeviceSettingsCache.saveDevice(watch)
        BaseService.connectionStatus.value = 139
        // Fitness (A type 4) has no route: the countdown, then the watch's stream. Its samples count the session
        // from 946684800000 ms; the second comes ten minutes in, though both arrive within the same minute here.
        host.start(Intent(RuntimeEnvironment.getApplication(), TrainingActivity::class.java).putExtra("arg1", 4).putExtra("arg2", "Fitness"))
        // 5000 ms of app time covers the countdown before the stream is read.
        host.settle(5000)
        for (offset in listOf(0L, 600_000L)) {
            // Each call feeds one real-time sample as if the watch sent it. The two samples'
            // recordTimes lie 600 000 ms apart.
            BleSdkFacade.getInstance().deviceSendsRealData(0, hashMapOf("heartRate" to 100, "sportsRealCalories" to 5,
                "recordTime" to 946684800000L + offset, "sportsRealDistance" to 800, "sportsRealSteps" to 1000))
            host.settle(1000)
        }
        // Over a minute of app time passes before stopping. The asserted duration still comes from
        // the samples' span, not from this wait.
        host.settle(61000)
        host.click("stopSportButton")
        // The stop button asks for a confirmation, which is given by the stop text.
        host.click(host.activity!!.getString(R.string.stop_sport))
        // Polls at most 40 × 250 ms = 10 s for the upload to appear.
        repeat(40) { if (server.db.records("sportRecords").isEmpty()) host.settle(250) }
        val record = server.db.records("sportRecords").single()
        assertEquals(user.uid, record["uid"].asString)
        // 600 000 ms between the two samples gives a duration of 600 s. The end minus start check
        // confirms that span in milliseconds.
        assertEquals(600, record["duration"].asInt)
        assertEquals(600_000L, record["endTime"].asLong - record["startTime"].asLong)
    }
}
