/*
 * Immutable triple that pairs a labelRes value with separate showProfile and sendProfile integers.
 */
package com.zenvolix.xintai.entity

data class WSeriesProfileSetting(val labelRes: Int, val showProfile: Int, val sendProfile: Int)
