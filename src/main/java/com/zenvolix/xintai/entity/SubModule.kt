/*
 * Models one entry of a multi-type list: an Int itemType for the adapter, a dictionary part that
 * labels and orders the entry, and an optional data part with a record time, numeric and text
 * values and a raw JSON string. The data part turns that one string into typed views on demand.
 * The blood pressure, heart rate and sleep views read it as a JSON array, while the PPG summary
 * reads it as one object of counts. Each view is kept after its first successful parse and is null
 * when parsing fails.
 */
package com.zenvolix.xintai.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.zenvolix.xintai.tools.getStringRes
import com.google.gson.JsonParser
import app.util4.gson

/**
 * itemType overrides MultiItemEntity, which the multi-type adapter uses to pick a layout; it is
 * separate from the String itemType in ItemDict.
 */
data class SubModule(
    var itemDict: ItemDict,
    var itemData: ItemData? = null,
    override val itemType: Int,

) : MultiItemEntity {

    /**
     * Declared inner, so each instance holds a reference to its enclosing SubModule and must be
     * created through one.
     */
    inner class ItemDict(
        var itemType: String,
        var itemImg: String? = null,
        var itemBg: String? = null,
        var itemName: String? = null,
        var itemSubName: String? = null,
        var orderNum: Int,
    )

    inner class ItemData(
        var recordTime: Long,
        var recordDate: String? = null,
        var numberValue: Double = 0.0,
        var numberValue2: Double = 0.0,
        var textValue: String? = null,
        var analyseValue: String? = null,
        var data: String? = null
    ) {
        // The lists below are parsed from [data] on access while they are still null.
        var bpListVo: List<BloodPressure>? = null
            get() {
                // Null means either not parsed yet or a previous parse failed, so a failed parse
                // is tried again on every read; assigning a non-null value skips parsing entirely.
                if (field == null) {
                    field = try {
                        // data!! throws when data is null, and the catch turns that into a null
                        // result, as it does for malformed JSON or a top-level value that is not
                        // an array.
                        val elements = JsonParser.parseString(data!!).asJsonArray
                        elements.mapTo(mutableListOf()) {
                            gson.fromJson(it, BloodPressure::class.java)
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                // Once cached, the list no longer follows later changes to data unless the
                // property is set back to null.
                return field
            }

        var hrListVo: List<HeartRate>? = null
            get() {
                if (field == null) {
                    field = try {
                        val elements = JsonParser.parseString(data!!).asJsonArray
                        elements.mapTo(mutableListOf()) {
                            gson.fromJson(it, HeartRate::class.java)
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }

        var ppgSummary: List<HeartRateStatisticsVo>? = null
            get() {
                if (field == null) {
                    field = try {
                        // Unlike the array-based views, this one reads the whole data string as a
                        // single JSON object of counts.
                        val fromJson: PPGStatisticMain =
                            gson.fromJson(data!!, PPGStatisticMain::class.java)
                        val mdata = data!!.lowercase()
                        // Builds four rows in a fixed order: normal, irregular, too high, too low,
                        // each labelled with the times unit. A count of 0 shows as an empty
                        // string, so normal = 0 gives "" and normal = 5 gives "5".
                        arrayListOf(
                            HeartRateStatisticsVo(
                                getStringRes(com.welvaria.za.R.string.normal), if (fromJson.normal == 0) "" else fromJson.normal.toString(),
                                getStringRes(com.welvaria.za.R.string.times)
                            ),
                            HeartRateStatisticsVo(
                                getStringRes(com.welvaria.za.R.string.irregular_heart_rate), if (fromJson.Irregular == 0) "" else fromJson.Irregular.toString(),
                                getStringRes(com.welvaria.za.R.string.times)
                            ),
                            HeartRateStatisticsVo(
                                getStringRes(com.welvaria.za.R.string.hr_too_high), if (fromJson.highRate == 0) "" else fromJson.highRate.toString(),
                                getStringRes(com.welvaria.za.R.string.times)
                            ),
                            HeartRateStatisticsVo(
                                getStringRes(com.welvaria.za.R.string.hr_too_low), if (fromJson.lowRate == 0) "" else fromJson.lowRate.toString(),
                                getStringRes(com.welvaria.za.R.string.times)
                            ),
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }

        var sleepListVo: List<BasicSleep>? = null
            get() {
                if (field == null) {
                    field = try {
                        // Same array parsing as bpListVo, with each element mapped to BasicSleep.
                        val elements = JsonParser.parseString(data!!).asJsonArray
                        elements.mapTo(mutableListOf()) {
                            gson.fromJson(it, BasicSleep::class.java)
                        }
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }
    }
}
