/*
 * Mutable holder for payment order fields, all nullable and null until assigned after
 * construction; trade_type alone uses snake_case.
 */
package com.zenvolix.xintai.entity

class WxOrderDao {
   var appid : String?=null
    var nonceStr: String? = null
    var partnerId: String? = null
    var prepayId: String? = null
    var sign: String? = null
    var timestamp: String? = null
    var trade_type: String? = null
}
