/*
 * Eight mutable Long readings; var fields allow in-place updates.
 */
package com.zenvolix.xintai.entity

data class PPGs(
    var ambgreen1: Long,
    var ambgreen2: Long,
    var ambir: Long,
    var ambred: Long,
    var green1: Long,
    var green2: Long,
    var ir: Long,
    var red: Long,
)
