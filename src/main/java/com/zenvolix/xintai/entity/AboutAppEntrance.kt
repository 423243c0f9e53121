/*
 * An entry with an Int id and name, plus mutable info text and a flag.
 */
package com.zenvolix.xintai.entity

data class AboutAppEntrance(
    val id: Int,
    val name: Int,
    var info: String,
    var showExtraInfo: Boolean
)
