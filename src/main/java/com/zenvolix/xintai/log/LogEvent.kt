package com.zenvolix.xintai.log

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One recorded user operation, kept in the LogEvent table until UploadEventLogWorker sends it:
 * who and on what device (platform, os, brand, model, app version, user and visitor ids), when
 * and where (op_time, op_time_zone, op_location), what (op_type, active) and up to six text, five
 * integer and five decimal values of the operation.
 */
@Entity
class LogEvent {
    @PrimaryKey(autoGenerate = true)
    var eventId: Int? = null
    var platform: Short? = null
    var os_type: String? = null
    var os_version: String? = null
    var country_code: String? = null
    var language_code: String? = null
    var currency_code: String? = null
    var mobile_brand: String? = null
    var mobile_model: String? = null
    var app_version: String? = null
    var user_id: String? = null
    var visitor_id: String? = null
    var duid: String? = null
    var op_time: String? = null
    var op_time_zone: String? = null
    var op_location: String? = null
    var active: String? = null
    var op_type: String? = null
    var opvs1: String? = null
    var opvs2: String? = null
    var opvs3: String? = null
    var opvs4: String? = null
    var opvs5: String? = null
    var opvs6: String? = null
    var opvl1: Long? = null
    var opvl2: Long? = null
    var opvl3: Long? = null
    var opvl4: Long? = null
    var opvl5: Long? = null
    var opvd1: Double? = null
    var opvd2: Double? = null
    var opvd3: Double? = null
    var opvd4: Double? = null
    var opvd5: Double? = null
}
