/*
 * Display entry pairing icon, title and unit resource ids with mutable text.
 */
package com.zenvolix.xintai.entity

data class SportSummary(val icon: Int, val title: Int, var value: String, val unit: Int)
