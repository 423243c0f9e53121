/*
 * Holds one named measurement result with its type codes.
 */
package com.zenvolix.xintai.entity

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

@Parcelize
data class ScaleItemData(
        val name: String?, // 项目名称
        val type: Int?,
        val value: Number?, // 数据结果
        val valueType: Int?
) : Parcelable
