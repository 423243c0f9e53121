/*
 * Holds one measurement record: recordTime is required, while up to four numeric values and two
 * untyped objects stay optional.
 */
package com.zenvolix.xintai.entity

data class MeasureData(
        var measureItemType: String? = null,
        var measureMode: Int = 0,
        var object1: Any? = null,
        var object2: Any? = null,
        var recordTime: Long,
        var series: String? = null,
        var uid: String? = null,
        var value1: Double? = null,
        var value2: Double? = null,
        var value3: Double? = null,
        var value4: Double? = null

)
