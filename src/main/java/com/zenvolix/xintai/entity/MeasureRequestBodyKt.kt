/*
 * Converts m values to ScaleItemData, passing a() through d() in order.
 */
@file:JvmName("MeasureRequestBodyKt")

package com.zenvolix.xintai.entity

import com.qn.device.out.m

fun m.toScaleItemData() = ScaleItemData(this.a(), this.b(), this.c(), this.d())

/**
 * Null input yields null; otherwise the result is an ArrayList.
 */
fun List<m>?.toScaleItemDataList() = this?.map {
    it.toScaleItemData()
}?.toCollection(arrayListOf())
