/*
 * Holds one surgery record; isOther marks entries taken from otherOperations.
 */
package com.zenvolix.xintai.entity

data class Surgery(
    var operation: String?,
    var operationDate: String?,
    val operationDuid: String?,
    var operationEname: String? = null,
    var isOther: Boolean? = null
)
