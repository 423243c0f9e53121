/*
 * Checks the Calendar extensions in app.util4: start of the day and of the next day, formatMillis,
 * same day, same week, and setToMinimum/setToMaximum on a field. Every calendar comes from at(),
 * and the results are compared as millis with calendars built the same way. The tests cover
 * boundaries: year end, a leap day, a short month, and weeks that straddle New Year under
 * Sunday-start and ISO rules.
 */
package app.util4

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

/** Day boundaries the charts and the per-day requests are built on. */
class CalendarUtilsTest {

    /** A calendar as the screens hold one: every field computed from its time. */
    private fun at(year: Int, month: Int, day: Int, hour: Int = 0, minute: Int = 0): Calendar {
        // clear() zeroes seconds and milliseconds first; the month is the zero-based Calendar
        // constant.
        val time = Calendar.getInstance().apply { clear(); set(year, month, day, hour, minute) }.timeInMillis
        return Calendar.getInstance().apply { timeInMillis = time }
    }

    @Test
    fun dayBoundsRollOverMonthAndYearAndLeaveTheCalendarAlone() {
        val lastEvening = at(2023, Calendar.DECEMBER, 31, 23, 59)
        assertEquals(at(2023, Calendar.DECEMBER, 31).timeInMillis, lastEvening.startOfDayMillis())
        // From 23:59 on 31 Dec the next day starts at 2024-01-01 00:00; the hour still being 23 on
        // the next line shows the receiver was not moved.
        assertEquals(at(2024, Calendar.JANUARY, 1).timeInMillis, lastEvening.startOfNextDayMillis())
        assertEquals(23, lastEvening.hourOfDay)
        // 2024 is a leap year, so 29 Feb rolls over to 1 Mar.
        assertEquals(at(2024, Calendar.MARCH, 1).timeInMillis, at(2024, Calendar.FEBRUARY, 29, 8).startOfNextDayMillis())
        assertEquals("2024-01-01 00:00", lastEvening.startOfNextDayMillis().formatMillis("yyyy-MM-dd HH:mm"))
    }

    @Test
    fun sameDayAndWeekCompareTheYearToo() {
        assertTrue(at(2024, Calendar.MAY, 5, 1).isSameDay(at(2024, Calendar.MAY, 5, 23)))
        assertFalse(at(2023, Calendar.MAY, 5).isSameDay(at(2024, Calendar.MAY, 5)))
        // Wednesday 8 May 2024 spans Sunday 5 to Saturday 11 May, as the asserts expect of the
        // default week.
        val weekStart = at(2024, Calendar.MAY, 8).setToMinimum(Calendar.DAY_OF_WEEK)
        assertEquals(Calendar.SUNDAY, weekStart.get(Calendar.DAY_OF_WEEK))
        assertEquals(5, weekStart.dayOfMonth)
        assertEquals(11, at(2024, Calendar.MAY, 8).setToMaximum(Calendar.DAY_OF_WEEK).dayOfMonth)
    }

    @Test
    fun monthEndStaysInAShortMonth() {
        // The maximum day of February 2024 is 29, and the month must not spill into March.
        val monthEnd = at(2024, Calendar.FEBRUARY, 10).setToMaximum(Calendar.DAY_OF_MONTH)
        assertEquals(Calendar.FEBRUARY, monthEnd.month)
        assertEquals(29, monthEnd.dayOfMonth)
    }

    @Test
    fun aWeekAcrossNewYearIsOneWeek() {
        // Sunday weeks: Mon 30 Dec 2024 and Thu 2 Jan 2025 are both in week 1 of 2025.
        fun sunday(year: Int, month: Int, day: Int) = at(year, month, day).apply { firstDayOfWeek = Calendar.SUNDAY; minimalDaysInFirstWeek = 1 }
        // 30 Dec 2024 has calendar year 2024 but is in week 1 of 2025, so comparing the year field
        // with the week number would wrongly fail; Saturday 28 Dec belongs to the week before.
        assertTrue(sunday(2024, Calendar.DECEMBER, 30).isSameWeek(sunday(2025, Calendar.JANUARY, 2)))
        assertFalse(sunday(2024, Calendar.DECEMBER, 28).isSameWeek(sunday(2025, Calendar.JANUARY, 2)))
        // ISO weeks: Wed 30 Dec 2020 and Fri 1 Jan 2021 are both in week 53 of 2020.
        fun iso(year: Int, month: Int, day: Int) = at(year, month, day).apply { firstDayOfWeek = Calendar.MONDAY; minimalDaysInFirstWeek = 4 }
        assertTrue(iso(2020, Calendar.DECEMBER, 30).isSameWeek(iso(2021, Calendar.JANUARY, 1)))
        // Both dates are in week-based year 2020, but in weeks 1 and 53.
        assertFalse(iso(2020, Calendar.JANUARY, 1).isSameWeek(iso(2021, Calendar.JANUARY, 1)))
    }
}
