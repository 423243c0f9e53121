/*
 * Holds one footprint record with location, times and measure mode, whose tag also serves as its
 * list item type.
 */
package com.zenvolix.xintai.entity

import com.chad.library.adapter.base.entity.MultiItemEntity

data class FootPrintList (
        val uploadTime: Long,
        val recordTime: Long,
        val startTime: String?,
        val dist: String?,
        val lat: Float,
        val lon: Float,
        val measureMode: Int,
        val pro: String,
        val city: String,
        val radius: Int,
        val street: String?,
        val tag: Int,
        val endTime: String?,
        val positionType: String?,
        val pid: String?
):  MultiItemEntity {
    /**
     * Multi-type list adapters choose the row layout from itemType, so records with equal tag
     * share a layout.
     */
    override val itemType: Int
        get() = tag
}
