package com.zenvolix.xintai.entity

/**
 * The SIM card state of a 4G device (/recharge/order/sim/state/{imei}): status 1 with data
 * "未激活" (not activated) makes the settings screen offer activation.
 */
data class CardActiveStatus(val status: Int, val data: String?)
