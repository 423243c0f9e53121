/*
 * Mutable record of three Long values named a, b and r.
 */
package com.zenvolix.xintai.entity

data class Gyros(
    var a: Long,
    var b: Long,
    var r: Long,
)
