/*
 * Tests the S watch's command path end to end without a radio: a TGAPI built on a
 * RecordingConnection writes each command's bytes to the link, and the test feeds the watch's
 * replies back through api.onRecvPacket. Writes and callbacks can land after the command call
 * returns, so the tests poll with a three-second deadline before asserting. Each test checks the
 * exact bytes sent, and the activity test also decodes a reply into a MeasureInfo.
 */
package com.talbeto.sdk

import android.os.Looper
import model.HeartRateConfigPacket
import model.MeasureInfo
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.concurrent.CopyOnWriteArrayList

/** The S watch's commands through TGCommandManager and its packet queue, over a recording link. */
@RunWith(RobolectricTestRunner::class)
class SWatchSdkTest {
    /** The link a test drives: it keeps what the app writes; the test hands in the watch's packets. */
    class RecordingConnection : Connection {
        val written = CopyOnWriteArrayList<ByteArray>()
        var listener: Connection.OnPacketListener? = null
        override fun init() = true
        override fun connect(address: String?) = true
        override fun disconnect() {}
        override fun close() {}
        override fun isConnected() = true
        /**
         * Reports every packet to the registered listener as sent successfully, so sending never
         * fails on this link.
         */
        override fun send(data: ByteArray, type: Int): Boolean {
            written.add(data)
            listener?.onSendPacket(data, true)
            return true
        }
        override fun setOnPacketListener(listener: Connection.OnPacketListener?) { this.listener = listener }
        override fun setCallback(callback: Connection.Callback?) {}
    }

    private val link = RecordingConnection()
    /**
     * JUnit makes a new instance for each test, so every test gets its own link and API, already
     * connected.
     */
    private val api = TGAPI.Builder(RuntimeEnvironment.getApplication()).apply { connection = link }.build()
        .also { it.connect("C0:00:00:00:00:01") }

    /**
     * Polls every 10 ms until count packets are written or three seconds pass; count is 1-based,
     * and on a timeout with fewer writes the index lookup throws, failing the test.
     */
    private fun awaitWrite(count: Int): ByteArray {
        val end = System.currentTimeMillis() + 3000
        while (link.written.size < count && System.currentTimeMillis() < end) Thread.sleep(10)
        return link.written[count - 1]
    }

    /**
     * Idles the main looper on each round so callbacks posted to the main thread can run; returns
     * null if nothing arrives within three seconds.
     */
    private fun <T> awaitResult(box: Array<T?>): T? {
        val end = System.currentTimeMillis() + 3000
        while (box[0] == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return box[0]
    }

    @Test
    fun activityQueryReadsTheWatchesLittleEndianRecord() {
        val result = arrayOfNulls<MeasureInfo>(1)
        api.getCommandManager().queryActivityData(object : Callback<MeasureInfo> {
            override fun onSuccess(r: MeasureInfo) { result[0] = r }
            override fun onFailure(e: Throwable) {}
        })
        assertArrayEquals(byteArrayOf(2, 5), awaitWrite(1))
        // index 1, value 0x2710 = 10000, type 3, status 0, 2024-05-06 07:08:09
        api.onRecvPacket(byteArrayOf(2, 5, 1, 0x10, 0x27, 3, 0, 0xE8.toByte(), 0x07, 5, 6, 7, 8, 9))
        // Two-byte fields are low byte first: 0x10, 0x27 is 0x2710 = 10000, and 0xE8, 0x07 is
        // 0x07E8 = 2024.
        val info = awaitResult(result)!!
        assertEquals(10000, info.weight)
        assertEquals(3, info.dataType)
        val time = Calendar.getInstance().apply { this.time = info.measureTime }
        assertEquals(2024, time.get(Calendar.YEAR))
        assertEquals(7, time.get(Calendar.HOUR_OF_DAY))
        // A reply that is all zeros in its time gives no time.
        assertNull(protocol.message.BrivoLioMeasureCommand(2, 5).parse(ByteArray(14) { if (it < 2) 2 else 0 }).let { (it as MeasureInfo).measureTime })
    }

    @Test
    fun sedentaryReminderPayloadFollowsTheCommandBytes() {
        val config = HeartRateConfigPacket().apply {
            interval = 60; isEnabled = true; startHour = 9; startMinute = 30; endHour = 18; endMinute = 0; repeat = 0x1F
        }
        api.getCommandManager().setSedentaryReminder(config, object : Callback<Void> {
            override fun onSuccess(r: Void?) {}
            override fun onFailure(e: Throwable) {}
        })
        // After command bytes 3, 37: interval 60, enabled 1, start 09:30, end 18:00, repeat mask
        // 0x1F.
        assertArrayEquals(byteArrayOf(3, 37, 60, 1, 9, 30, 18, 0, 0x1F), awaitWrite(1))
    }

    @Test
    fun phoneContactCarriesTheTwoLengthsThenNameThenNumber() {
        api.getCommandManager().setPhoneContact("Ann", "110", object : Callback<Void> {
            override fun onSuccess(r: Void?) {}
            override fun onFailure(e: Throwable) {}
        })
        assertArrayEquals(byteArrayOf(5, 1, 3, 3, 'A'.code.toByte(), 'n'.code.toByte(), 'n'.code.toByte(), '1'.code.toByte(), '1'.code.toByte(), '0'.code.toByte()), awaitWrite(1))
    }
}
