package com.zenvolix.xintai.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * @description: 戒指数据
 */
@Entity
class RingData {
    /**
     * Stays null until insert, when Room assigns the next key.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int? = null

    var user_id: String? = null//用户信息
    var visitor_id: String? = null//用户信息
    var duid: String? = null//用户信息
    var country_code: String? = null//国家码 CN
    var language_code: String? = null//APP语系 zh-CN
    var heart_rate: Int? = null//心率
    var active: String? = null// 运动类型
    var op_type: String? = null//监测类型
    var op_time: String? = null
    var time: Long? = null//时间戳

    /**
     * This class gives the opvd, opvl and opvs slots no fixed meaning; each maps to its own
     * nullable column.
     */
    var opvd1: Double? = null

    var opvd2: Double? = null

    var opvd3: Double? = null

    var opvd4: Double? = null

    var opvd5: Double? = null

    var opvl1: Long? = null

    var opvl2: Long? = null

    var opvl3: Long? = null

    var opvl4: Long? = null

    var opvl5: Long? = null

    var app_version: String? = null//App 版本
    var mobile_brand: String? = null//手机信息
    var mobile_model: String? = null//手机信息
    var os_type: String? = null//系统信息
    var os_version: String? = null//系统信息
    var platform: Short? = null
    var currency_code: String? = null//货币码
    var op_location: String? = null //用户地理位置
    var opvs1: String? = null
    var opvs2: String? = null
    var opvs3: String? = null
    var opvs4: String? = null
    var opvs5: String? = null
    var opvs6: String? = null
    var op_time_zone: String? = null//每条数据的时区
    var sbp: Int? = null //收缩
    var dbp: Int? = null //舒张
    var brilevio: Int? = null //血氧
}
