package app.location.builder

import com.amap.location.support.bean.location.AmapLocation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import platform.HandlerFactory
import platform.PhonePlatformStatus
import java.nio.ByteBuffer
import java.nio.ByteOrder

/** The fix a location report and a track point carry: its own UTC time and the time it is encoded. */
class LocationReportBuilderTest {

    private val saved = HandlerFactory.getClock()
    private val fix = AmapLocation("gps", 1, 0).apply {
        setLatitude(39.9); setLongitude(116.4); setLocationUtcTime(1_000L)
    }

    @Before
    fun setUp() = HandlerFactory.setPlatformStatus(PhonePlatformStatus())

    @After
    fun tearDown() = HandlerFactory.setPlatformStatus(saved)

    /** Position of field [slot] of the table at [table], or 0 when absent. */
    private fun field(bb: ByteBuffer, table: Int, slot: Int): Int {
        val vtable = table - bb.getInt(table)
        val at = 4 + slot * 2
        if (at >= bb.getShort(vtable)) return 0
        val o = bb.getShort(vtable + at).toInt()
        return if (o == 0) 0 else table + o
    }

    /** Asserts the fix table (field 0 of the root) holds utc 1000 and an encoding time of now. */
    private fun assertTimes(data: ByteArray, before: Long) {
        val bb = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN)
        val root = bb.getInt(0)
        val ref = field(bb, root, 0)
        val loc = ref + bb.getInt(ref)
        assertEquals(1_000L, bb.getLong(field(bb, loc, 0)))
        val time = bb.getLong(field(bb, loc, 1))
        assertTrue("time $time", time >= before && time <= System.currentTimeMillis())
    }

    @Test
    fun reportAndTrackCarryBothTimes() {
        val before = System.currentTimeMillis()
        assertTimes(LocationReportBuilder().buildReport(fix, null, 0L, null), before)
        assertTimes(TrackBuilder().buildTrack(fix, emptyList(), 0), before)
    }
}
