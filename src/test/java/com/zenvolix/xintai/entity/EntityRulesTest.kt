package com.zenvolix.xintai.entity

import com.google.gson.Gson
import com.welvaria.za.R
import org.junit.Assert.assertEquals
import org.junit.Test

/** Rules the entity classes carry: blood pressure arrows and position parsing. */
class EntityRulesTest {

    @Test
    fun eachBloodPressureArrowFollowsItsOwnValue() {
        // Low diastolic with normal systolic: only the diastolic row goes down.
        val lowDbp = BloodPressure(0, avgDbp = 55.0, avgSbp = 120.0)
        assertEquals(R.drawable.ic_decrease, lowDbp.diastolicIcon)
        assertEquals(null, lowDbp.systolicIcon)
        // Low systolic with normal diastolic: only the systolic row goes down.
        val lowSbp = BloodPressure(0, avgDbp = 70.0, avgSbp = 85.0)
        assertEquals(null, lowSbp.diastolicIcon)
        assertEquals(R.drawable.ic_decrease, lowSbp.systolicIcon)
        assertEquals(R.drawable.ic_increase, BloodPressure(0, avgDbp = 95.0, avgSbp = 120.0).diastolicIcon)

        val statsLowDbp = BloodPressureStatistics(120.0, 130.0, 110.0, 55.0, 58.0, 52.0)
        assertEquals(R.drawable.ic_decrease, statsLowDbp.diastolicIcon)
        assertEquals(null, statsLowDbp.systolicIcon)
        val statsLowSbp = BloodPressureStatistics(85.0, 88.0, 82.0, 70.0, 75.0, 65.0)
        assertEquals(null, statsLowSbp.diastolicIcon)
        assertEquals(R.drawable.ic_decrease, statsLowSbp.systolicIcon)
    }

    @Test
    fun positionKeepsTheFractionOfItsLatitude() {
        val position = Gson().fromJson(
            """{"accuracy":5.0,"point":{"latitude":31.2304,"longitude":121.4737},"source":"gps","timestamp":1700000000000}""",
            Position::class.java
        )
        assertEquals(31.2304, position.point!!.latitude)
        assertEquals(121.4737, position.point!!.longitude, 0.0)
    }
}
