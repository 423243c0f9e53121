/*
 * Failure carrying a numeric code, which errorCode and errorMsg read.
 */
package com.zenvolix.xintai.network

class FailRequestException(val code: Int, reason: String?) : RuntimeException(reason)
