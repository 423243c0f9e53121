/*
 * Memo with fixed id and creator, plus mutable content, cron and state.
 */
package com.zenvolix.xintai.entity

data class MemoData(
    val duid: String,
    val createUserUid: String,
    var content: String,
    var cron: String,
    var state: Int,
)
