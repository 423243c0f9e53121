package app.wsp

import android.os.Looper
import app.decoder.WifiScaleDecoder
import app.wsp.command.WspCommandSender
import app.wsp.command.WspCommandSender2
import com.dravanex.scale.decoder.ble.QNDecoderCallback
import com.dravanex.scale.wsp.ble.AddWSPCmd
import com.dravanex.scale.wsp.decoder.NewWspDecoderCallback
import com.dravanex.scale.wsp.decoder.WSPDecoderCallBack
import entity.WspDeviceInfo
import model.BodyRecord
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import scale.data.DeviceInfo
import scale.data.DevicePacket
import scale.data.UserInfo
import scale.data.ScaleWifiInfo
import java.time.Duration
import java.util.Date
import java.util.GregorianCalendar
import java.util.TimeZone
import java.util.UUID

/**
 * Packet rules of the Wi-Fi setup of the QN Wi-Fi scale (WifiScaleDecoder, 0x60-0x69) and the WSP
 * Wi-Fi scale (WspWifiDecoder, 0x56-0x77), and the commands the two WSP command senders build.
 * Frames are [command, total length, fields..., byte sum of all before]; the expected bytes are
 * worked out here from that rule, not with the project's builders.
 */
@RunWith(RobolectricTestRunner::class)
class WspWifiPacketRulesTest {
    private val uuid = UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb")
    private val savedZone = TimeZone.getDefault()
    private val handlers = mutableListOf<android.os.Handler>()

    @After
    fun tearDown() {
        handlers.forEach { it.removeCallbacksAndMessages(null) }
        TimeZone.setDefault(savedZone)
    }

    private fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }

    private fun frame(head: Int, vararg body: Int): ByteArray = frame(head, bytes(*body))

    private fun frame(head: Int, body: ByteArray): ByteArray {
        val out = ByteArray(body.size + 3)
        out[0] = head.toByte(); out[1] = out.size.toByte()
        body.copyInto(out, 2)
        out[out.size - 1] = out.copyOf(out.size - 1).sumOf { it.toInt() and 0xFF }.toByte()
        return out
    }

    /** The bytes, then their byte sum (the ffe2 commands, which carry no length byte). */
    private fun summed(vararg v: Int) = bytes(*v) + bytes(v.sum())

    private fun scan(indexes: Int, text: String) =
        (bytes(0x56, 0xC4, indexes) + text.toByteArray()).let { it + bytes(it.sumOf { b -> b.toInt() and 0xFF }) }

    private fun hex(s: String) = s.toByteArray().joinToString("") { "%02X".format(it) }

    private fun idle(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private class QnRecorder : QNDecoderCallback {
        val written = mutableListOf<ByteArray>()
        override fun onWriteScaleData(arg0: UUID?, arg1: ByteArray) { written += arg1 }
    }

    private class WifiRecorder : NewWspDecoderCallback, WSPDecoderCallBack {
        val written = mutableListOf<ByteArray>()
        val exceptions = mutableListOf<Int>()
        val replies = mutableListOf<Byte>()
        val found = mutableListOf<ScaleWifiInfo>()
        val connected = mutableListOf<Boolean>()
        var success = 0
        override fun onWriteWIFIData(data: ByteArray) { written += data }
        override fun getWifiException(type: Int) { exceptions += type }
        override fun setWIFISuccess() { success++ }
        override fun writeWifiReply(wspBytes: Byte) { replies += wspBytes }
        override fun onFetchWifiInfo(wifiInfo: ScaleWifiInfo) { found += wifiInfo }
        override fun getWIFIConnectStatus(isConnected: Boolean) { connected += isConnected }
    }

    private fun qnDecoder(cb: QnRecorder) = WifiScaleDecoder(
        DeviceInfo().apply { mac = "C8:47:8C:00:01:01" }, UserInfo(), cb).also { handlers += it.handler }

    private fun wspDecoder(cb: WifiRecorder) = WspWifiDecoder(
        DeviceInfo().apply { mac = "C8:47:8C:00:01:02" }, UserInfo(), cb).also { handlers += it.handler }

    private fun wifiInfo(name: String = "Home", password: String = hex("12345678"),
                         server: String = hex("http://localhost/wifi-scale/up"), fota: String = hex("http://localhost"),
                         key: String = "00112233445566778899AABBCCDDEEFF") = ScaleWifiInfo().apply {
        wifiName = name; wifiPassword = password; serverUrl = server; fotaUrl = fota; encryptionKey = key
    }

    // ---------------------------------------------------------------- WifiScaleDecoder (0x60-0x69)

    @Test
    fun qnWifiScaleSendsSsidThenPasswordChunksOneAckAtATimeAndEchoesTheOutcome() {
        val cb = QnRecorder()
        val d = qnDecoder(cb)
        // 19 SSID bytes make two chunks (16 + 3); an empty password stands in as "12345678".
        val ssid = "HomeNet-Upstairs-5G".toByteArray()
        assertTrue(d.sendWIFIInfo("HomeNet-Upstairs-5G", "", 3, 4))
        assertEquals(20, d.measureState)
        idle()
        assertArrayEquals(frame(0x60, 2), cb.written.single())
        d.decode(uuid, bytes(0x61, 0x04, 0x01, 0x66))
        assertArrayEquals(frame(0x62, bytes(1) + ssid.copyOfRange(0, 16)), cb.written[1])
        // The 0x61 reply ends the 400 ms resends of 0x60.
        idle(2000)
        assertEquals(2, cb.written.size)
        d.decode(uuid, bytes(0x63, 0x04, 0x01, 0x68))
        assertArrayEquals(frame(0x62, bytes(2) + ssid.copyOfRange(16, 19)), cb.written[2])
        // After the last SSID chunk: 0x64 with the password chunk count and the two parameters.
        d.decode(uuid, bytes(0x63, 0x04, 0x01, 0x68))
        assertArrayEquals(frame(0x64, 1, 3, 4), cb.written[3])
        d.decode(uuid, bytes(0x65, 0x04, 0x01, 0x6A))
        assertArrayEquals(frame(0x66, bytes(1) + "12345678".toByteArray()), cb.written[4])
        // The last password ack sends nothing; the scale's 0x68 gives the outcome, echoed in 0x69.
        d.decode(uuid, bytes(0x67, 0x04, 0x01, 0x6C))
        assertEquals(5, cb.written.size)
        d.decode(uuid, bytes(0x68, 0x04, 0x01, 0x6D))
        assertEquals(22, d.measureState)
        assertArrayEquals(frame(0x69, 1), cb.written[5])
    }

    @Test
    fun qnWifiScaleRefusesLongSsidAndBadPasswordLengthsAndFailsOnUnansweredOrRefusedSteps() {
        val cb = QnRecorder()
        val d = qnDecoder(cb)
        assertFalse(d.sendWIFIInfo("a".repeat(33), "password", 3, 4))
        assertEquals(201, d.measureState)
        assertFalse(d.sendWIFIInfo("Home", "1234567", 3, 4))
        assertEquals(202, d.measureState)
        assertFalse(d.sendWIFIInfo("Home", "p".repeat(65), 3, 4))
        idle()
        assertTrue(cb.written.isEmpty())

        // 32 SSID bytes and 64 password bytes pass; unanswered, 0x60 goes out three times 400 ms
        // apart and the fourth run fails the setup.
        assertTrue(d.sendWIFIInfo("s".repeat(32), "p".repeat(64), 3, 4))
        idle()
        idle(400)
        idle(400)
        assertEquals(3, cb.written.size)
        cb.written.forEach { assertArrayEquals(frame(0x60, 2), it) }
        assertEquals(20, d.measureState)
        idle(400)
        assertEquals(21, d.measureState)
        assertEquals(3, cb.written.size)

        // A refused outcome is still echoed, with its status byte.
        val other = QnRecorder()
        val d2 = qnDecoder(other)
        d2.decode(uuid, bytes(0x68, 0x04, 0x00, 0x6C))
        assertEquals(21, d2.measureState)
        assertArrayEquals(frame(0x69, 0), other.written.single())
        // 0x6C reports whether the scale took the measure command.
        d2.decode(uuid, bytes(0x6C, 0x04, 0x01, 0x71))
        assertEquals(24, d2.measureState)
        d2.decode(uuid, bytes(0x6C, 0x04, 0x00, 0x70))
        assertEquals(25, d2.measureState)
    }

    @Test
    fun qnWifiScaleSendsTheFirstStepAgainWhenSetupIsRetriedAfterATimeout() {
        val cb = QnRecorder()
        val d = qnDecoder(cb)
        assertTrue(d.sendWIFIInfo("Home", "password", 3, 4))
        idle()
        idle(400)
        idle(400)
        idle(400)
        assertEquals(21, d.measureState)
        assertEquals(3, cb.written.size)

        // A second attempt starts over with 0x60 instead of failing at once.
        assertTrue(d.sendWIFIInfo("Home", "password", 3, 4))
        idle()
        assertEquals(20, d.measureState)
        assertEquals(4, cb.written.size)
        assertArrayEquals(frame(0x60, 1), cb.written[3])
    }

    // ---------------------------------------------------------------- WspWifiDecoder (0x56-0x77)

    @Test
    fun wspWifiScaleSendsNamePasswordServerOtaAndKeyInTurnAndReportsTheOutcomeLater() {
        val cb = WifiRecorder()
        val d = wspDecoder(cb)
        assertTrue(d.sendWIFIInfo(wifiInfo()))
        assertEquals(20, d.measureState)
        idle()
        assertArrayEquals(frame(0x60, 1), cb.written.single())
        // The name goes out as its Base64 text ("Home" -> "SG9tZQ=="), the password as hex bytes.
        d.decodeData(uuid, bytes(0x61, 0x04, 0x01, 0x66))
        assertArrayEquals(frame(0x62, bytes(1) + "SG9tZQ==".toByteArray()), cb.written[1])
        d.decodeData(uuid, bytes(0x63, 0x04, 0x01, 0x68))
        assertArrayEquals(frame(0x64, 1), cb.written[2])
        d.decodeData(uuid, bytes(0x65, 0x04, 0x01, 0x6A))
        assertArrayEquals(frame(0x66, bytes(1) + "12345678".toByteArray()), cb.written[3])
        // Password done: state 30 and 0x68 with the server URL's chunk count (30 bytes: 16 + 14).
        d.decodeData(uuid, bytes(0x67, 0x04, 0x01, 0x6C))
        assertEquals(30, d.measureState)
        assertArrayEquals(frame(0x68, 2), cb.written[4])
        val server = "http://localhost/wifi-scale/up".toByteArray()
        d.decodeData(uuid, bytes(0x69, 0x04, 0x01, 0x6E))
        assertArrayEquals(frame(0x6A, bytes(1) + server.copyOfRange(0, 16)), cb.written[5])
        d.decodeData(uuid, bytes(0x6B, 0x04, 0x01, 0x70))
        assertArrayEquals(frame(0x6A, bytes(2) + server.copyOfRange(16, 30)), cb.written[6])
        d.decodeData(uuid, bytes(0x6B, 0x04, 0x01, 0x70))
        assertArrayEquals(frame(0x6E, 1), cb.written[7])
        d.decodeData(uuid, bytes(0x6F, 0x04, 0x01, 0x74))
        assertArrayEquals(frame(0x70, bytes(1) + "http://localhost".toByteArray()), cb.written[8])
        // OTA URL done: the key's 16 bytes in 0x72, function 1.
        d.decodeData(uuid, bytes(0x71, 0x04, 0x01, 0x76))
        assertArrayEquals(frame(0x72, bytes(1, 0x00, 0x11, 0x22, 0x33, 0x44, 0x55, 0x66, 0x77, 0x88, 0x99,
            0xAA, 0xBB, 0xCC, 0xDD, 0xEE, 0xFF)), cb.written[9])
        d.decodeData(uuid, bytes(0x73, 0x04, 0x01, 0x78))
        assertEquals(32, d.measureState)
        // 0x74 is acknowledged with 0x75 at once; its outcome is reported 3 s later.
        d.decodeData(uuid, bytes(0x74, 0x04, 0x01, 0x79))
        assertArrayEquals(frame(0x75, 1), cb.written[10])
        idle(2900)
        assertEquals(0, cb.success)
        idle(100)
        assertEquals(22, d.measureState)
        assertEquals(1, cb.success)

        // The double decoder (ScaleWspBleSession's) sends the name the same way.
        val twin = WifiRecorder()
        val dd = WspDoubleDecoderImpl(DeviceInfo().apply { mac = "C8:47:8C:00:01:03" }, UserInfo(), twin)
        handlers += dd.handler
        assertTrue(dd.sendWIFIInfo(wifiInfo()))
        idle()
        dd.handleWspReply(bytes(0x61, 0x04, 0x01, 0x66), 1)
        assertArrayEquals(frame(0x62, bytes(1) + "SG9tZQ==".toByteArray()), twin.written.last())
    }

    @Test
    fun wspWifiScaleRefusesEachMissingOrOversizedFieldAndReportsUnansweredOrRefusedSteps() {
        val cb = WifiRecorder()
        val d = wspDecoder(cb)
        // Checked in turn: name length in characters, password bytes, server URL, OTA URL, key.
        assertFalse(d.sendWIFIInfo(wifiInfo(name = "n".repeat(33))))
        assertEquals(201, d.measureState)
        assertFalse(d.sendWIFIInfo(wifiInfo(password = "AB".repeat(65))))
        assertEquals(202, d.measureState)
        assertFalse(d.sendWIFIInfo(wifiInfo(server = "")))
        assertEquals(26, d.measureState)
        assertFalse(d.sendWIFIInfo(wifiInfo(fota = "")))
        assertEquals(28, d.measureState)
        assertFalse(d.sendWIFIInfo(wifiInfo(key = "")))
        assertEquals(29, d.measureState)
        idle()
        assertTrue(cb.written.isEmpty())

        // Unanswered, 0x60 goes out three times 2 s apart, then the setup fails with 1242.
        assertTrue(d.sendWIFIInfo(wifiInfo(name = "ü".repeat(32), password = "")))
        idle()
        idle(2000)
        idle(2000)
        assertEquals(3, cb.written.size)
        assertTrue(cb.exceptions.isEmpty())
        idle(2000)
        assertEquals(listOf(1242), cb.exceptions)
        assertEquals(21, d.measureState)

        // No password: 0x64 announces 0 chunks and one empty 0x66 keeps the sequence going.
        val open = WifiRecorder()
        val d2 = wspDecoder(open)
        assertTrue(d2.sendWIFIInfo(wifiInfo(password = "")))
        idle()
        d2.decodeData(uuid, bytes(0x61, 0x04, 0x01, 0x66))
        d2.decodeData(uuid, bytes(0x63, 0x04, 0x01, 0x68))
        assertArrayEquals(frame(0x64, 0), open.written[2])
        d2.decodeData(uuid, bytes(0x65, 0x04, 0x01, 0x6A))
        assertArrayEquals(frame(0x66, 1), open.written[3])
        d2.decodeData(uuid, bytes(0x67, 0x04, 0x01, 0x6C))
        assertArrayEquals(frame(0x68, 2), open.written[4])
        // A refused server step fails with state 31 and 1243; a failed outcome reports 1240.
        d2.decodeData(uuid, bytes(0x69, 0x04, 0x00, 0x6D))
        assertEquals(31, d2.measureState)
        assertEquals(listOf(1243), open.exceptions)
        d2.decodeData(uuid, bytes(0x74, 0x04, 0x00, 0x78))
        idle(3000)
        assertEquals(listOf(1243, 1240), open.exceptions)
        assertEquals(21, d2.measureState)
        assertEquals(0, open.success)
    }

    @Test
    fun wspWifiSetupStartsAgainAfterAnUnansweredAttempt() {
        val cb = WifiRecorder()
        val d = wspDecoder(cb)
        val twin = WifiRecorder()
        val dd = WspDoubleDecoderImpl(DeviceInfo().apply { mac = "C8:47:8C:00:01:03" }, UserInfo(), twin)
        handlers += dd.handler
        assertTrue(d.sendWIFIInfo(wifiInfo()))
        assertTrue(dd.sendWIFIInfo(wifiInfo()))
        idle()
        idle(6000)
        assertEquals(listOf(1242), cb.exceptions)
        assertEquals(listOf(1242), twin.exceptions)
        // The user tries again: 0x60 goes out at once instead of another 1242.
        assertTrue(d.sendWIFIInfo(wifiInfo()))
        assertTrue(dd.sendWIFIInfo(wifiInfo()))
        idle()
        assertEquals(4, cb.written.size)
        assertArrayEquals(frame(0x60, 1), cb.written.last())
        assertEquals(4, twin.written.size)
        assertEquals(listOf(1242), cb.exceptions)
        assertEquals(listOf(1242), twin.exceptions)
    }

    @Test
    fun wspWifiScanResultsAreAcknowledgedAndJoinedIntoOneBase64NameWithItsRssi() {
        val cb = WifiRecorder()
        val d = wspDecoder(cb)
        // "Home" as Base64 text in two packets: byte 1 the RSSI (-60), byte 2 count/index nibbles,
        // the text up to the last byte.
        d.decodeData(uuid, scan(0x21, "SG9t"))
        assertTrue(cb.found.isEmpty())
        d.decodeData(uuid, scan(0x22, "ZQ=="))
        assertEquals(listOf<Byte>(0x21, 0x22), cb.replies)
        assertEquals("Home", cb.found.single().wifiName)
        assertEquals(-60, cb.found.single().rssi)
        // A last packet without its first is dropped with the queue; the next one-packet name is read.
        d.decodeData(uuid, scan(0x22, "ZQ=="))
        assertEquals(1, cb.found.size)
        d.decodeData(uuid, scan(0x11, "SG9tZQ=="))
        assertEquals("Home", cb.found[1].wifiName)
        // 0x77: whether the scale is on the Wi-Fi.
        d.decodeData(uuid, bytes(0x77, 0x04, 0x01, 0x7C))
        d.decodeData(uuid, bytes(0x77, 0x04, 0x00, 0x7B))
        assertEquals(listOf(true, false), cb.connected)
    }

    // ---------------------------------------------------------------- the WSP command senders

    private class Queue : AddWSPCmd {
        val packets = mutableListOf<DevicePacket>()
        override fun addWspCmd(cmd: DevicePacket) { packets += cmd }
    }

    private val ffa1 = "0000ffa1-0000-1000-8000-00805f9b34fb"
    private val ffe2 = "0000ffe2-0000-1000-8000-00805f9b34fb"
    private fun sig(id: String) = "0000$id-0000-1000-8000-00805f9b34fb"

    private fun utc(y: Int, mo: Int, d: Int, h: Int, mi: Int, s: Int): Date =
        GregorianCalendar(TimeZone.getTimeZone("UTC")).apply { clear(); set(y, mo - 1, d, h, mi, s) }.time

    @Test
    fun connectorSenderBuildsUserTimeUnitWeightAndDeleteFramesWithLittleEndianFields() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        val q = Queue()
        val s = WspCommandSender(q)
        // User 3, key 0x1234, male (sent as 0), 170 cm in tenths (1700 = 0x06A4), 30 years,
        // density 1; a scale with the button-update flag gets one more byte and length 13.
        val user = UserInfo().apply {
            userIndex = 3; userKey = 0x1234; gender = 1; height = 170; age = 30; impedanceDensity = 1; isEnableBtnUpdateData = true
        }
        s.newSyncUserInfo(user, WspDeviceInfo().apply { isSupportBtnUpdateData = true })
        assertEquals(ffa1, q.packets[0].label)
        assertArrayEquals(frame(0xA2, 0x02, 0x03, 0x34, 0x12, 0x00, 0xA4, 0x06, 30, 0x01, 0x01), q.packets[0].payload)
        // A known user is followed by the device-info read.
        assertArrayEquals(frame(0xAE, 0x01), q.packets[1].payload)
        // Without an index: sync type 1, index 0, length 12, and no device-info read.
        q.packets.clear()
        s.newSyncUserInfo(user.apply { userIndex = 0; gender = 2 }, null)
        assertArrayEquals(frame(0xA2, 0x01, 0x00, 0x34, 0x12, 0x01, 0xA4, 0x06, 30, 0x01), q.packets.single().payload)

        // Time in UTC whatever the phone's zone, year low byte first (2026 = 0x07EA).
        q.packets.clear()
        s.syncTime(utc(2026, 12, 20, 19, 5, 9))
        assertArrayEquals(frame(0xA0, 0xEA, 0x07, 12, 20, 19, 5, 9), q.packets.single().payload)
        // Unit, write-back weight in 1/20 kg (65.3 -> 1306 = 0x051A), delete mask of users 1 and 3
        // with the fixed key 1600 (0x0640) low byte first.
        q.packets.clear()
        s.writeWeightUnit(2)
        s.identifyWeight(65.3, 1)
        s.deleteUserByIndexes(listOf(1, 3))
        assertArrayEquals(frame(0xA6, 0x00, 0x02), q.packets[0].payload)
        assertArrayEquals(frame(0xAC, 0x01, 0x1A, 0x05), q.packets[1].payload)
        assertArrayEquals(frame(0xA2, 0x04, 0x05, 0, 0, 0, 0x40, 0x06, 0, 0), q.packets[2].payload)
    }

    @Test
    fun bleSessionSenderBuildsTheUserSettingsOnTheirCharacteristicsAndTheChecksummedFfe2Commands() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"))
        val q = Queue()
        val s = WspCommandSender2(q)
        // Slot 2, consent code 3000 (0x0BB8), male, 250 cm (clamped to 240), born 1990-05-17,
        // age 2 (raised to 3), algorithm 4, athlete type 1: six packets for slot 2, no checksum.
        s.syncUserInfo(BodyRecord().apply {
            weight = 2; bmi = 3000; muscle = 1; height = 250; water = 2; protein = 4; bmr = 1
            measuredAt = GregorianCalendar(1990, 4, 17).time
        })
        val expected = listOf(
            sig("2a9f") to bytes(0x02, 0x02, 0xB8, 0x0B), sig("2a8c") to bytes(0x01), sig("2a8e") to bytes(0xF0, 0x00),
            sig("2a85") to bytes(0xC6, 0x07, 5, 17), sig("2a80") to bytes(3), sig("2aff") to bytes(4, 1))
        assertEquals(expected.map { it.first }, q.packets.map { it.label })
        expected.forEachIndexed { i, (_, payload) -> assertArrayEquals(payload, q.packets[i].payload) }
        assertTrue(q.packets.all { it.type == 2 })

        // Current Time in UTC: a Sunday is weekday 7, then 1/256 s and the adjust reason, both 0.
        q.packets.clear()
        s.syncTime(utc(2026, 12, 20, 19, 5, 9))
        assertEquals(sig("2a2b"), q.packets.single().label)
        assertArrayEquals(bytes(0xEA, 0x07, 12, 20, 19, 5, 9, 7, 0, 0), q.packets.single().payload)

        // ffe2 commands end in the byte sum: unit write, user name (upper case, at most 5), the
        // server's last weight in 0.05 kg steps (60.0 -> 1200 = 0x04B0).
        q.packets.clear()
        s.writeWeightUnit(4)
        s.setScaleUserName(1, 8, "annabel")
        s.updateScaleMeasureRecord(5, 60.0)
        assertEquals(listOf(ffe2, ffe2, ffe2), q.packets.map { it.label })
        assertArrayEquals(summed(0x03, 0x00, 0x04), q.packets[0].payload)
        assertArrayEquals(summed(0x09, 0x01, 0x05, 'A'.code, 'N'.code, 'N'.code, 'A'.code, 'B'.code), q.packets[1].payload)
        assertArrayEquals(summed(0x07, 0x05, 0xB0, 0x04), q.packets[2].payload)
    }
}
