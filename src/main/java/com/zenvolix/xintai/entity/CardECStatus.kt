/*
 * Holds a status code that defaults to 1, an optional message and an optional ECStatus payload.
 */
package com.zenvolix.xintai.entity

class CardECStatus {
    var status = 1
    var message: String? = null
    var data: ECStatus? = null

    inner class ECStatus(
        val realNameStatus: Int,
        val reason: String?,
        val msisdn: String?,
        val iccid: String?,
        val date: String?,
    )
}
