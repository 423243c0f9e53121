package com.zenvolix.xintai.worker

import android.content.Intent
import android.location.Address
import android.location.Geocoder
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.BatteryManager
import app.session2.AppSettings
import app.opcode.BleUuids
import app.log2.Checksum
import core.BleSdkFacade
import com.zenvolix.xintai.database.AppDatabase
import com.zenvolix.xintai.entity.GdWeather
import com.zenvolix.xintai.host.Host
import com.zenvolix.xintai.log.LogEvent
import com.zenvolix.xintai.module.connect.freshBluetooth
import com.zenvolix.xintai.module.connect.pairAWatch
import com.zenvolix.xintai.module.connect.pairGWatch
import com.zenvolix.xintai.module.connect.pairSWatch
import com.zenvolix.xintai.module.home.signUp
import com.zenvolix.xintai.network.ResultBodyDataParser
import com.zenvolix.xintai.network.getRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import rxhttp.toAwait
import org.robolectric.shadows.ShadowNetworkCapabilities
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import android.net.Uri
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import app.bluetooth.connection.DefaultConnection
import com.zenvolix.xintai.entity.PlatformSupportDevice
import com.zenvolix.xintai.module.connect.BaseService
import com.zenvolix.xintai.module.connect.sSeries.SSeriesBleService
import java.util.Calendar
import java.util.UUID
import com.inuker.bluetooth.library.BluetoothClient
import com.lannozo.yak.sdk.constant.YakConstantEnum
import com.zenvolix.xintai.module.connect.pairYakBand
import com.zenvolix.xintai.module.home.health.ExpertConsultActivity
import com.zenvolix.xintai.module.home.syncData
import server.AppServer
import server.Refused
import sync.DataSyncScheduler
import java.io.File
import java.util.Locale

/** The workers of the watches and the app's logs, started as the app starts them, against the server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WorkersTest {
    private val server = AppServer(0, File("stubs/server")).start()
    private val host = Host("http://127.0.0.1:${server.boundPort()}")

    private val app = RuntimeEnvironment.getApplication()

    /** A validated network and a charged battery (the constraints the sync requests wait for), and a WorkManager of this test's own. */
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
        ownWorkManager()
    }

    @After
    fun tearDown() {
        // A started sync runs to its end: the sync state (one per process) is idle again for later tests.
        host.waitFor { DataSyncScheduler.syncState.value == 3 }
        // No queued or periodic work is left behind for later tests.
        WorkManager.getInstance(app).cancelAllWork().result.get()
        host.stopServices()
        // The S SDK's client is one per process: no queued or waiting command may reach a later test's watch.
        SSeriesBleService.getClient().packetQueue.apply {
            pending.clear()
            waitingCommands.forEach { it.cancelled = true }
            worker?.join(2000)
        }
        SSeriesBleService.getClient().apply { disconnect(); close() }
        server.stop()
    }

    /**
     * WorkManager is a process singleton bound to the app of the first test that asked for it (its
     * context, database and network tracker): the stale one's work is cancelled and this test gets
     * its own, as on a fresh install.
     */
    private fun ownWorkManager() {
        WorkManager.getInstance(app).cancelAllWork().result.get()
        val config = (app as Configuration.Provider).workManagerConfiguration
        WorkManagerImpl.setDelegate(WorkManagerImpl(app, config, WorkManagerTaskExecutor(config.taskExecutor)))
    }

    @Test
    fun storedOperationsAreUploadedAndForgotten() {
        val user = signUp(server, "13800000031")
        val dao = AppDatabase.getInstance().logEventDao()
        runBlocking { dao.insert(LogEvent().apply { user_id = user.uid; op_type = "open_device_list"; opvl1 = 3 }) }

        WorkerController.startUploadEventPeriodicWorker()
        host.waitFor { server.db.records("logEvents").isNotEmpty() && runBlocking { dao.getAllEvents() }.isEmpty() }

        val sent = server.db.records("logEvents").single()
        assertEquals("open_device_list", sent["op_type"].asString)
        assertEquals(3L, sent["opvl1"].asLong)
        assertTrue(runBlocking { dao.getAllEvents() }.isEmpty())
    }

    @Test
    fun storedOperationsAreKeptForTheRetryWhenTheUploadFails() {
        val user = signUp(server, "13800000032")
        val dao = AppDatabase.getInstance().logEventDao()
        runBlocking { dao.insert(LogEvent().apply { user_id = user.uid; op_type = "open_device_list" }) }
        // The server fails the upload (a passing outage): the worker asks for a retry.
        server.route("/log/event/upload") { throw Refused(503, "busy") }

        WorkerController.startUploadEventPeriodicWorker()
        fun info() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("upload_event_log_periodic_worker").get().single()
        host.waitFor { info().runAttemptCount == 1 && info().state == WorkInfo.State.ENQUEUED }

        assertEquals(WorkInfo.State.ENQUEUED, info().state)
        assertTrue(runBlocking { dao.getAllEvents() }.any { it.user_id == user.uid && it.op_type == "open_device_list" })
        // The kept event would otherwise go up with a later test's upload.
        runBlocking { dao.deleteAll() }
    }

    /**
     * Once the home sees a YAK band connected it starts the sync: the worker reads the band's hourly
     * temperatures (the band's reply, decoded by the YAK SDK) and uploads them.
     */
    @Test
    fun aConnectedYakBandsTemperaturesAreReadAndUploaded() {
        val user = signUp(server, "13800000032")
        val band = host.pairYakBand("D4:11:22:33:44:67")
        host.settleWithServices(5000)

        syncData(false)
        // The worker asks for the temperatures (data family 2, command 24); the band answers 36.5 and 36.8 C.
        host.waitFor { band.written.any { it.size > 3 && it[1].toInt() == 2 && it[2].toInt() == 24 } }
        val reply = intArrayOf(0xAB, 2, 24, 0, 4, 0x01, 0x6D, 0x01, 0x70)
        BluetoothClient.deviceNotifies(band.mac, YakConstantEnum.YAK_SERVICE_UUID, YakConstantEnum.YAK_NOTIFY_UUID,
            (reply + (reply.sum() and 0xFF)).map { it.toByte() }.toByteArray())
        host.waitFor { server.db.records("samples").count { it["type"].asString == "tw" } >= 2 }

        val temperatures = server.db.records("samples").filter { it["type"].asString == "tw" }
        assertEquals(listOf(36.5, 36.8), temperatures.map { Math.round(it["v1"].asDouble * 10) / 10.0 }.sorted())
        assertTrue(temperatures.all { it["uid"].asString == user.uid && it["series"].asString == "yak" })
    }


    /**
     * The sync of a connected S watch reads its stored step batches: the watch reports one batch,
     * sends it (a header with the day and start minute, then the points) and the steps are uploaded.
     */
    @Test
    fun aConnectedSWatchsStepsAreReadAndUploaded() {
        val user = signUp(server, "13800000036")
        syncOneStepBatchOfAnSWatch("C0:11:22:33:44:78")
        host.waitFor { server.db.records("samples").any { it["type"].asString == "sport" } }

        val steps = server.db.records("samples").filter { it["type"].asString == "sport" }.sortedBy { it["time"].asLong }
        assertEquals(listOf(1234.0, 560.0), steps.map { it["v1"].asDouble })
        val start = Calendar.getInstance().apply { clear(); set(2024, Calendar.MAY, 6, 1, 0) }.timeInMillis
        assertEquals(start, steps.first()["time"].asLong)
        assertTrue(steps.all { it["uid"].asString == user.uid && it["series"].asString == "bestlink-s" })
    }

    @Test
    fun anSWatchsStepsTheServerFailsToTakeFailTheSync() {
        signUp(server, "13800000037")
        server.route("/measure/uploadBatch") { throw Refused(503, "busy") }
        syncOneStepBatchOfAnSWatch("C0:11:22:33:44:79")
        fun info() = WorkManager.getInstance(app).getWorkInfosByTag("s_series_onetime_worker").get().single()
        host.waitFor { info().state.isFinished }
        // The batch the watch was told is read did not reach the server: the sync is not a success.
        assertEquals(WorkInfo.State.FAILED, info().state)
    }

    @Test
    fun anSWatchThatDropsTheLinkDuringTheSyncLeavesTheSyncIdleAgain() {
        signUp(server, "13800000038")
        val (gatt, _) = host.pairSWatch("C0:11:22:33:44:7A")
        syncData(false)
        awaitWrite(gatt, 8, 1)
        // The watch goes out of range before it answers the count query.
        shadowOf(gatt).notifyDisconnection("C0:11:22:33:44:7A")
        host.waitFor { DataSyncScheduler.syncState.value == 3 }
        // Idle: later syncs are queued and the phone's notifications reach the watch again.
        assertEquals(3, DataSyncScheduler.syncState.value)
    }

    /** Waits for the app's last write to the S watch's [gatt] to be [bytes]. */
    private fun awaitWrite(gatt: BluetoothGatt, vararg bytes: Int) {
        fun written() = shadowOf(gatt).latestWrittenBytes.contentEquals(ByteArray(bytes.size) { bytes[it].toByte() })
        // The pairing's and the SpO2 read's commands, left unanswered, time out (in real time) before the worker's count query.
        repeat(3) { if (!written()) host.waitFor { written() } }
    }

    /**
     * The sync of a connected S watch at [mac]: the watch reports one stored step batch and sends it
     * (a header with the day and start minute, then the points), and the app ends the batch.
     */
    private fun syncOneStepBatchOfAnSWatch(mac: String) {
        val (gatt, watchSends) = host.pairSWatch(mac)

        syncData(false)
        awaitWrite(gatt, 8, 1)
        // Stored batches: steps 1, sleep 0, heart rate 0.
        watchSends(intArrayOf(8, 1, 0, 0, 1, 0, 0, 0))
        awaitWrite(gatt, 8, 3, 1)
        // The batch: 2024-05-06, 2 points, from minute 60; then the points (qualifier 3): 1234 and 560 steps.
        watchSends(intArrayOf(8, 0xEE, 1, 0, 0xE8, 0x07, 5, 6, 2, 0, 60, 0, 0, 0, 0, 0, 0, 0, 0, 0))
        watchSends(intArrayOf(8, 0xEE, 3, 0, 3, 0, 0x00, 0x20, 0x4D, 3, 0, 0x00, 0x00, 0x23, 0, 0, 0, 0, 0, 0))
        awaitWrite(gatt, 8, 3, 2)
        watchSends(intArrayOf(8, 3, 0))
    }

    /**
     * The sync of a connected G watch reads its five-minute records (page by page, one a day of
     * those it stores), its sleep and its sport records, and uploads the records' heart rates and steps.
     */
    @Test
    fun aConnectedGWatchsFiveMinuteRecordsAreReadAndUploaded() {
        val user = signUp(server, "13800000037")
        // Its functions: group 1, and group 2 with 4 days of stored data (byte 2), sport modes (byte 5) and origin protocol 3 (byte 10).
        val watch = host.pairGWatch("C0:11:22:33:44:5A",
            BleUuids.command(0xA7).also { it[19] = 1 }, BleUuids.command(0xA7, 0, 4, 0, 0, 1, 0, 0, 0, 0, 3).also { it[19] = 2 })
        host.settleWithServices(1000)
        fun watchSends(vararg bytes: Int) = BluetoothClient.deviceNotifies(watch.mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, BleUuids.command(*bytes))
        fun requested(vararg head: Int) = watch.written.any { w -> head.indices.all { w[it] == head[it].toByte() } }
        fun awaitRequest(vararg head: Int) { host.waitFor { requested(*head) }; assertTrue(requested(*head)) }
        // The page of a day: one five-minute record of 10:00 on the given day of June (this year) in
        // tagged sections: its time, its day values (steps), then per minute the PPG heart rates,
        // the ECG heart rates, respiration, sleep states and the SpO2 groups.
        fun watchSendsPage(page: Int, june: Int, steps: Int, vararg rates: Int) {
            awaitRequest(0xDF, 1, 0, page)
            val record = (intArrayOf(0xB1, 4, 6, june, 10, 0, 0xB2, 10, steps shr 8, steps and 0xFF, 0, 0, 0, 0, 0, 0, 0, 0, 0xB3, 5, *rates, *IntArray(5 - rates.size),
                0xB4, 5, 0, 0, 0, 0, 0, 0xB5, 5, 0, 0, 0, 0, 0, 0xB6, 5, 0, 0, 0, 0, 0, 0xB9, 30) + IntArray(30)).map { it.toByte() }.toByteArray()
            val check = Checksum.calculate(record)
            val packets = (record.size + 15) / 16
            // The block's head: block 1, package 0 of [packets], the page, the valid bytes and their CRC.
            watchSends(0xDF, 1, 0, 0, 1, 0, packets, page, 0, 0, record.size, check and 0xFF, check shr 8)
            (0 until packets).forEach { n ->
                watchSends(0xDF, 1, 0, n + 1, *IntArray(16) { record.getOrElse(n * 16 + it) { 0 }.toInt() and 0xFF })
            }
            watchSends(0xDF, 0xFF, 0xFF, packets, 0, 0, 0, page)
        }

        syncData(false)
        // Pages 1 to 3 of the 4 days (the SDK's day 0 is read as day 1).
        watchSendsPage(1, 1, 1234, 72, 74)
        watchSendsPage(2, 2, 0)
        watchSendsPage(3, 3, 800, 80)
        // Its sleep (each day's segment: its end frame only) and its one sport day hold nothing.
        (0..3).forEach { awaitRequest(0xE0, it); watchSends(0xE0, 0, 0, it) }
        awaitRequest(0xD4, 0)
        watchSends(0xD4, 1, 0, 1, 0)
        host.waitFor { server.db.records("samples").count { it["uid"].asString == user.uid } >= 5 }

        fun june(day: Int) = Calendar.getInstance().apply { set(get(Calendar.YEAR), Calendar.JUNE, day, 10, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        val rates = server.db.find("samples") { it["type"].asString == "heart_rate" }.sortedBy { it["time"].asLong }
        assertEquals(listOf(june(1) to 72.0, june(1) + 60_000 to 74.0, june(3) to 80.0), rates.map { it["time"].asLong to it["v1"].asDouble })
        val steps = server.db.find("samples") { it["type"].asString == "sport" }.sortedBy { it["time"].asLong }
        assertEquals(listOf(june(1) to 1234.0, june(3) to 800.0), steps.map { it["time"].asLong to it["v1"].asDouble })
        assertEquals("bestlink-g", steps.first()["series"].asString)
    }

    /**
     * A G watch on another origin protocol (0) and without sport modes is not asked for five-minute
     * records or sport records: its sync reads its sleep, uploads it and ends.
     */
    @Test
    fun aGWatchOnAnotherOriginProtocolWithoutSportModesStillSyncsItsSleep() {
        val user = signUp(server, "13800000039")
        // Its functions: group 1, and group 2 with 1 day of stored data (byte 2) and nothing else.
        val watch = host.pairGWatch("C0:11:22:33:44:5B",
            BleUuids.command(0xA7).also { it[19] = 1 }, BleUuids.command(0xA7, 0, 1).also { it[19] = 2 })
        host.settleWithServices(1000)

        syncData(false)
        host.waitFor { watch.written.any { it[0] == 0xE0.toByte() } }
        // One night in six frames (counting down to the end frame 0) of segment 0: asleep June 1st 22:00,
        // up June 2nd 06:00, quality 3, and 96 five-minute slots.
        val night = IntArray(96).also { intArrayOf(0, 6, 1, 22, 0, 6, 2, 6, 0, 10, 20, 3).copyInto(it); it[43] = 96 }
        (0 until 6).forEach { f ->
            BluetoothClient.deviceNotifies(watch.mac, BleUuids.SERVICE_UUID, BleUuids.CHAR_UUID, BleUuids.command(0xE0, 5 - f, 1, 0, *night.copyOfRange(f * 16, f * 16 + 16)))
        }
        host.waitFor { server.db.records("samples").any { it["uid"].asString == user.uid } }

        val sleep = server.db.find("samples") { it["uid"].asString == user.uid }.single()
        val down = Calendar.getInstance().apply { set(get(Calendar.YEAR), Calendar.JUNE, 1, 22, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis
        assertEquals(listOf("sleep_standard", down, 8 * 3600), listOf(sleep["type"].asString, sleep["time"].asLong, sleep["obj"].asJsonObject["totalSleepTime"].asInt))
        assertTrue(watch.written.none { it[0] == 0xDF.toByte() || it[0] == 0xD4.toByte() })
    }

    /**
     * The sync of a connected A watch asks it for each health history in turn: the watch answers
     * the heart rate history (its SDK's decoded list) and the valid readings are uploaded.
     */
    @Test
    fun aConnectedAWatchsHeartRateHistoryIsReadAndUploaded() {
        val user = signUp(server, "13800000038")
        host.pairAWatch("C0:11:22:33:44:5B")
        host.settleWithServices(1000)
        val at = 1_717_200_000_000L
        // Heart rates 66 and 71 a minute apart, and a reading without a value.
        fun reading(time: Long, value: Int) = hashMapOf<String, Any>("heartStartTime" to time, "heartValue" to value)
        BleSdkFacade.getInstance().deviceReplies(1286, hashMapOf("data" to arrayListOf(reading(at, 66), reading(at + 60_000, 71), reading(at + 120_000, 0))))

        syncData(false)
        host.waitFor { server.db.records("samples").any { it["type"].asString == "heart_rate" } }

        val rates = server.db.find("samples") { it["type"].asString == "heart_rate" }.sortedBy { it["time"].asLong }
        assertEquals(listOf(at to 66.0, at + 60_000 to 71.0), rates.map { it["time"].asLong to it["v1"].asDouble })
        assertTrue(rates.all { it["uid"].asString == user.uid && it["series"].asString == "bestlink-a" })
    }

    /**
     * The sync's ECG step: the watch lists one stored ECG record, sends its wave for the record's
     * time, and the decoded samples are uploaded with the record's start time.
     */
    @Test
    fun aConnectedAWatchsEcgRecordIsReadDecodedAndUploaded() {
        val user = signUp(server, "13800000402")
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

    /** The photo picked on the health steward's screen is stored (the OSS stand-in) and its address posted by the worker. */
    @Test
    fun aPhotoForTheHealthStewardIsUploadedAndPosted() {
        val user = signUp(server, "13800000034")
        val photo = File(app.cacheDir, "picked.jpg").apply { writeBytes(byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 1, 2, 3)) }
        host.start(Intent(app, ExpertConsultActivity::class.java))
        host.settleWithServices(1000)
        // The image picker hands the screen the chosen photo.
        (host.activity as ExpertConsultActivity).onImagePick(Uri.fromFile(photo))
        host.waitFor { server.db.records("consultMessages").isNotEmpty() }

        val sent = server.db.records("consultMessages").single()
        assertEquals(user.uid, sent["userUid"].asString)
        assertEquals(2, sent["msgType"].asInt)
        val key = sent["msgContent"].asString.substringAfter("https://bucket.example/")
        assertTrue(File(app.filesDir, "oss/example-bucket/$key").readBytes().contentEquals(photo.readBytes()))
    }

    /**
     * Pairing an A watch sends it the weather: the worker asks the server for the forecast at the
     * saved position and writes today's low, mean and high with its sky code to the watch.
     */
    @Test
    @Config(shadows = [AnyPlaceGeocoder::class])
    fun aPairedAWatchGetsTheWeatherAtThePhonesPosition() {
        signUp(server, "13800000033")
        AppSettings.setLatLng(31.23, 121.47)
        val watch = host.pairAWatch("C0:11:22:33:44:58")

        // The weather frame: tagged parts 2 (mean), 0 (low), 1 (high), each with a 2-byte length, then 4 (sky code).
        var frame: ByteArray? = null
        host.waitFor { frame = watch.written.firstOrNull { it.size > 10 && it[0].toInt() == 2 && it[it.size - 5].toInt() == 4 }; frame != null }
        val parts = HashMap<Int, String>()
        var at = 0
        while (frame!![at].toInt() != 4) {
            val length = frame!![at + 1].toInt() + (frame!![at + 2].toInt() shl 8)
            parts[frame!![at].toInt()] = String(frame!!, at + 3, length)
            at += 3 + length
        }
        val forecast = runBlocking {
            getRequest("/user/device/gdWeather", hashMapOf("lat" to 31.23, "lon" to 121.47))
                .toAwait(ResultBodyDataParser<GdWeather>(GdWeather::class.java)).await()
        }.forecasts.first().casts.first()
        val temperatures = listOf(forecast.daytemp.toInt(), forecast.nighttemp.toInt())
        assertEquals(temperatures.min().toString(), parts[0])
        assertEquals(temperatures.max().toString(), parts[1])
        assertEquals(((temperatures.min() + temperatures.max()) / 2).toString(), parts[2])
    }

    /**
     * A G watch that reports weather support gets the forecast at the saved position once paired: the
     * weather worker it schedules asks the server and sends the city's weather in 0xC8 0x04 packets.
     */
    @Test
    @Config(shadows = [AnyPlaceGeocoder::class])
    fun aPairedGWatchWithWeatherGetsTheForecastAtThePhonesPosition() {
        signUp(server, "13800000035")
        AppSettings.setLatLng(39.9, 116.4)
        // The watch accepts the password, then reports its functions: group 1, and group 2 with weather (byte 9).
        val watch = host.pairGWatch("C0:11:22:33:44:59",
            BleUuids.command(0xA7).also { it[19] = 1 }, BleUuids.command(0xA7, 0, 0, 0, 0, 0, 0, 0, 0, 1).also { it[19] = 2 })
        // The worker's forecast, as it reaches the watch: the city the server names for the position.
        fun weather() = String(watch.written.filter { it[0] == 0xC8.toByte() && it[1].toInt() == 4 }.flatMap { it.drop(4) }.toByteArray(), Charsets.ISO_8859_1)
        host.waitFor { weather().contains("39.90,116.40") }
        assertTrue(weather(), weather().contains("39.90,116.40"))
    }
}

/** The platform geocoder as the test plays it: it knows one address, wherever it is asked. */
@Implements(Geocoder::class)
class AnyPlaceGeocoder {
    companion object {
        @JvmStatic
        @Implementation
        fun isPresent() = true
    }

    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int): List<Address> =
        listOf(Address(Locale.CHINA).apply { setAddressLine(0, "Huangpu, Shanghai") })
}
