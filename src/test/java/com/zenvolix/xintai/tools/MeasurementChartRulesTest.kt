package com.zenvolix.xintai.tools

import app.ralsarel.StressRanges
import com.zenvolix.xintai.entity.RagingDetail
import com.zenvolix.xintai.module.data.bp.bioDevice.BioBpMeasureFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import java.util.Calendar

/**
 * The rules the measurement charts stand on: the time range each tab requests (week, month, year)
 * and where a reading lands on the axis (10-minute slot, weekday, day of month, month), and the
 * stress bands and the raging pie's slices by the grade codes the server reports.
 */
class MeasurementChartRulesTest {

    private fun at(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0): Calendar =
        Calendar.getInstance().apply { clear(); set(year, month, day, hour, minute, second) }

    private fun millis(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0, second: Int = 0) =
        at(year, month, day, hour, minute, second).timeInMillis

    @Test
    fun tabRangesStartAndEndOnTheirBoundaries() {
        val wednesday = at(2024, Calendar.MAY, 8, 15, 30)
        assertEquals(millis(2024, Calendar.MAY, 5), wednesday.weekFirstDayMillis())
        assertEquals(millis(2024, Calendar.MAY, 11), wednesday.weekLastDayMillis())
        val leapFebruary = at(2024, Calendar.FEBRUARY, 17, 9)
        assertEquals(millis(2024, Calendar.FEBRUARY, 1), leapFebruary.monthFirstDayMillis())
        assertEquals(millis(2024, Calendar.FEBRUARY, 29, 23, 59), leapFebruary.monthLastDayMillis())
        // A reading placed just before leaves seconds in the helpers' shared calendar; the year
        // still starts on the first millisecond of 1 January.
        getMonthIndex(millis(2024, Calendar.JUNE, 3, 10, 20, 37) + 512)
        assertEquals(millis(2024, Calendar.JANUARY, 1), leapFebruary.yearFirstDayMillis())
        assertEquals(millis(2024, Calendar.DECEMBER, 31, 23, 59), leapFebruary.yearLastDayMillis())
    }

    @Test
    fun readingsLandOnTheirSlotDayAndMonth() {
        val midnight = millis(2024, Calendar.MAY, 5)
        assertEquals(51, minutesBetween(millis(2024, Calendar.MAY, 5, 8, 39), midnight))
        assertEquals(143, minutesBetween(millis(2024, Calendar.MAY, 5, 23, 59), midnight))
        assertEquals(0, getDayOfWeekIndex(millis(2024, Calendar.MAY, 5, 22)))
        assertEquals(6, getDayOfWeekIndex(millis(2024, Calendar.MAY, 11, 1)))
        assertEquals(30, getDayOfMonthIndex(millis(2024, Calendar.MAY, 31, 12)))
        assertEquals(11, getMonthIndex(millis(2024, Calendar.DECEMBER, 31, 23)))
    }

    @Test
    fun stressBandsShareTheirEndpointsWithTheLowerBand() {
        val bands = listOf(0.0, 29.0, 29.5, 59.0, 60.0, 79.0, 79.5, 99.0, 99.5, -1.0)
            .map { StressRanges.rangeIndex(it) }
        assertEquals(listOf(0, 0, 1, 1, 2, 2, 3, 3, -1, -1), bands)
    }

    @Test
    fun ragingSlicesCountTheServersGradeCodes() {
        // Blood pressure: 10001 low, 10003..10005 high grades 1 to 3 (10002 normal comes as the count).
        val bp = buildBpSliceValues(2, listOf(RagingDetail(10001, 1, 0, 0), RagingDetail(10003, 3, 0, 0), RagingDetail(10005, 4, 2, 0)))
        assertEquals(listOf(2f, 1f, 3f, 0f, 4f), bp.map { it.value })
        // Heart rate: 20002 too fast and 20003 too low share the rate slice.
        val heart = buildHeartRateSliceValues(5, listOf(RagingDetail(20002, 2, 0, 0), RagingDetail(20003, 1, 0, 0)))
        assertEquals(listOf(5f, 0f, 0f, 3f), heart.map { it.value })
    }

    @Test
    fun cuffReadingsDecodeTheirExponentSignAndKpaUnit() {
        fun bytes(vararg v: Int) = ByteArray(v.size) { v[it].toByte() }
        // SFLOAT little endian: 0xF505 is 1285 x 10^-1, 0x0FFF is -1 x 10^0.
        assertEquals(128.5f, BioBpMeasureFragment.sfloat(bytes(0x05, 0xF5), 0), 1e-4f)
        assertEquals(-1f, BioBpMeasureFragment.sfloat(bytes(0xFF, 0x0F), 0), 1e-4f)
        // Flag bit 0: a cuff in kPa; 16.0 kPa (0xF0A0) is 120 mmHg, the same bytes in mmHg stay 16.
        assertEquals(120, BioBpMeasureFragment.toMmHg(bytes(0x01, 0xA0, 0xF0), 1).toInt())
        assertEquals(16f, BioBpMeasureFragment.toMmHg(bytes(0x00, 0xA0, 0xF0), 1), 1e-4f)
    }
}
