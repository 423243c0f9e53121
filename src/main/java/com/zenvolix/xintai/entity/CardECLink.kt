/*
 * Wraps a response status, message and optional ECLink payload.
 */
package com.zenvolix.xintai.entity

class CardECLink {

    var data: ECLink? = null
    var message: String? = null
    var status: Int = 1

    /**
     * As an inner class, each ECLink needs an enclosing CardECLink instance.
     */
    inner class ECLink(
        val busiSeq: String?,
        val url: String?,
        val msisdn: String?,
        val iccid: String?,
        val date: String?
    )
}
