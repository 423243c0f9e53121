package com.zenvolix.xintai.entity

/** A scene mode row: its name and the profile code sent to the watch (1 to 4). */
data class FSeriesProfileSetting(val nameRes: Int, val profile: Int)
