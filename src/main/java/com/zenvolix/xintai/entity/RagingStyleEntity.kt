/*
 * Immutable list item for a multi-type adapter, with color resource and source defaulting to -1.
 */
package com.zenvolix.xintai.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class RagingStyleEntity(
    val labelColorRes: Int = -1,
    val label: String = "",
    val count: Int = 0,
    val source: Int = -1,
    val type: Int = 0,
    val titleLevel: Int = 3
) : MultiItemEntity {

    /**
     * titleLevel doubles as the view type the adapter lays out by, default 3.
     */
    override val itemType: Int get() = titleLevel


}
