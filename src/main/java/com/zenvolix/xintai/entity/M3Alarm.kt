/*
 * Mutable alarm record whose defaults are an empty label, start time 18:00, an all-zero
 * seven-character week string and status 0; @Keep stops code shrinking from removing or renaming
 * it.
 */
package com.zenvolix.xintai.entity

import androidx.annotation.Keep

@Keep
data class  M3Alarm(var label: String = "",
                    var startTime: String = "18:00",
                    var week: String = "0000000",
                    var status: Int = 0,
                    var url: String = "")
