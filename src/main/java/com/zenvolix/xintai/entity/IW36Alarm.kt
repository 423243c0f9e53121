/*
 * Mutable alarm record: integer time and enable values plus a repeat string, all defaulted.
 */
package com.zenvolix.xintai.entity

data class IW36Alarm(
    var time:Int = 0,
    var enable:Int =0,
    var repeatValue:String="",
    )
