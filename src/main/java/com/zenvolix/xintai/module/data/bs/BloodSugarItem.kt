package com.zenvolix.xintai.module.data.bs

/**
 * Data class, so equality and copy cover all six fields, including itemId.
 */
data class BloodSugarItem(
    val itemId: Long,
    val dataForm: Int,
    val measureTime: Long,
    val value: Double,
    val period: Int,
    val grade: String
)
