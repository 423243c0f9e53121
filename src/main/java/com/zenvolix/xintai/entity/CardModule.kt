/*
 * Describes one dashboard card that can be sorted and hidden, and serves as a list item whose view
 * type is always 0. Its CardData carries a raw data string. Each typed property parses that string
 * on first read and caches the result in its own backing field. The numeric slot value1 picks a
 * category for the Bs helpers. Those helpers compare value2 against low and high bounds read from
 * UserSession on every call, so a change to those settings shows up without rebuilding the card.
 */
package com.zenvolix.xintai.entity

import com.welvaria.za.R
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.google.gson.JsonParser
import app.session2.UserSession
import toast.gson

data class CardModule(
    var uid: String,
    var cardBg: String? = null,
    var cardImg: String? = null,
    var cardType: String = "",
    var cardName: String = "",
    var cardSubName: String = "",
    var cardData: CardData? = null,
    /* 卡片排序*/
    var orderNum: Int,
    /* 卡片可见性 */
    var visible: Int // 0 隐藏  1显示
) : MultiItemEntity {

    /**
     * Every CardModule reports the same item type, so a multi-type adapter gives all of them one
     * layout.
     */
    override val itemType: Int
        get() = 0

    /**
     * Maps the boolean onto the 0/1 convention of visible.
     */
    fun setVisible(isVisible: Boolean) {
        visible = if (isVisible) 1 else 0
    }

    /**
     * Only exactly 1 counts as visible; any other stored value, such as 2, reads as hidden.
     */
    fun isVisible(): Boolean {
        return visible == 1
    }

    /**
     * Because this is an inner class, a CardData can only be built through an existing CardModule
     * instance.
     */
    inner class CardData(
        var uid: String? = null,
        val recordTime: Long,
        val data: String?,
        val value1: Double,
        val value2: Double,
        val value3: Double,
        val value4: String?,
        val value5: Int?,
        val analyseData: String?//建议
    ) {

        // 首次读取时从 data 解析，解析失败时保持为 null，下次读取会重试
        var bpListVo: List<BloodPressure>? = null
            get() {
                if (field == null) {
                    field = try {
                        // A null data makes the !! throw, and a non-array JSON makes asJsonArray
                        // throw; the catch below turns both into a null list.
                        JsonParser.parseString(data!!).asJsonArray.map {
                            gson.fromJson(
                                it,
                                BloodPressure::class.java
                            )
                        }.toMutableList()
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }

        /**
         * Each typed property parses the same data string on its own, so reading two of them
         * parses it twice and reads the same JSON as different types.
         */
        var hrListVo: List<HeartRate>? = null
            get() {
                if (field == null) {
                    field = try {
                        JsonParser.parseString(data!!).asJsonArray.map {
                            gson.fromJson(
                                it,
                                HeartRate::class.java
                            )
                        }.toMutableList()
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }

        /**
         * Same array parse as the properties above, with each element mapped to BasicSleep.
         */
        var sleepListVo: List<BasicSleep>? = null
            get() {
                if (field == null) {
                    field = try {
                        JsonParser.parseString(data!!).asJsonArray.map {
                            gson.fromJson(
                                it,
                                BasicSleep::class.java
                            )
                        }.toMutableList()
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }

        /**
         * Same array parse, with each element mapped to Brilevio.
         */
        var brilevioListVo: List<Brilevio>? = null
            get() {
                if (field == null) {
                    field = try {
                        JsonParser.parseString(data!!).asJsonArray.map {
                            gson.fromJson(
                                it,
                                Brilevio::class.java
                            )
                        }.toMutableList()
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }

        /**
         * Unlike the list properties, this one expects data to be a single JSON object; an array
         * or malformed text makes gson throw, and the result is null.
         */
        var sportStatisticVo: SportStatistics? = null
            get() {
                if (field == null) {
                    field = try {
                        gson.fromJson(
                            data!!,
                            SportStatistics::class.java
                        )
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }

        /**
         * Same array parse, with each element mapped to Temperature.
         */
        var tempListVo: List<Temperature>? = null
            get() {
                if (field == null) {
                    field = try {
                        JsonParser.parseString(data!!).asJsonArray.map {
                            gson.fromJson(
                                it,
                                Temperature::class.java
                            )
                        }.toMutableList()
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }

        /**
         * Same array parse, with each element mapped to WeightItem.
         */
        var weightListVo: List<WeightItem>? = null
            get() {
                if (field == null) {
                    field = try {
                        JsonParser.parseString(data!!).asJsonArray.map {
                            gson.fromJson(
                                it,
                                WeightItem::class.java
                            )
                        }.toMutableList()
                    } catch (e: Exception) {
                        null
                    }
                }
                return field
            }

        /**
         * Returns (measured value, low bound, high bound) for the category in value1. For example,
         * value1 = 2.0 and value2 = 5.2 give (5.2, cholesterol low, cholesterol high). toInt
         * truncates, so 1.9 selects category 1.
         */
        fun getBsDataByType(): Triple<Double, Double, Double> {
            return when (value1.toInt()) {
                1 -> {
                    Triple(
                        value2,
                        UserSession.getUricAcidLow(),
                        UserSession.getUricAcidHigh()
                    )
                }
                2 -> {
                    Triple(
                        value2,
                        UserSession.getCholesterolLow(),
                        UserSession.getCholesterolHigh()
                    )
                }
                3 -> {
                    Triple(
                        value2,
                        UserSession.getTriglycerideLow(),
                        UserSession.getTriglycerideHigh()
                    )
                }
                4 -> {
                    Triple(value2, UserSession.getLdlLow(), UserSession.getLdlHigh())
                }
                else -> {
                    Triple(value2, UserSession.getLdlLow(), UserSession.getLdlHigh())
                }
            }
        }

        /**
         * The comparison is strict, so a value equal to the high bound is not too high. Unknown
         * categories return false here, even though getBsDataByType still gives them LDL bounds.
         */
        fun isBsTooHigh(): Boolean {
            return when (value1.toInt()) {
                1 -> value2 > UserSession.getUricAcidHigh()
                2 -> value2 > UserSession.getCholesterolHigh()
                3 -> value2 > UserSession.getTriglycerideHigh()
                4 -> value2 > UserSession.getLdlHigh()
                else -> false
            }
        }

        /**
         * The comparison is strict, so a value equal to the low bound is not too low. Unknown
         * categories return false.
         */
        fun isBsTooLow(): Boolean {
            return when (value1.toInt()) {
                1 -> value2 < UserSession.getUricAcidLow()
                2 -> value2 < UserSession.getCholesterolLow()
                3 -> value2 < UserSession.getTriglycerideLow()
                4 -> value2 < UserSession.getLdlLow()
                else -> false
            }
        }

        /**
         * Only 1, 2 and 3 get their own resource; 4 and every other value share
         * R.string.random_bs.
         */
        fun getBsTypeStringRes(): Int {
            return when (value1.toInt()) {
                1 -> R.string.fasting_bs
                2 -> R.string.postprandial_bs
                3 -> R.string.before_meal_bs
                else -> R.string.random_bs
            }
        }
    }
}
