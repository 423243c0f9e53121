/*
 * One consultation chat message, whose item type for a multi-type list adapter combines its mode
 * and type.
 */
package com.zenvolix.xintai.entity

import android.net.Uri

import com.chad.library.adapter.base.entity.MultiItemEntity

import kotlin.jvm.Transient

data class ExpertConsultRecord(
    val msgMode: Int = 1,
    val msgType: Int,
    val msgStatus: Int = 1,
    var msgContent: String? = null,
    val msgTime: String? = null,
    @Transient
    var localeUri: Uri? = null
) : MultiItemEntity {
    override val itemType: Int get() {
        // Mode 1 with type 2 gives 12; codes stay distinct only while msgType is 0–9.
        return msgMode * 10 + msgType
    }
}
