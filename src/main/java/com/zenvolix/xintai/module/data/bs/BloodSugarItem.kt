package com.zenvolix.xintai.module.data.bs

/**
 * Data class, so equality and copy cover all six fields, including id.
 */
internal data class BloodSugarItem(
    val id: Long,
    val dataForm: Int,
    val measureTime: Long,
    val value: Double,
    val period: Int,
    val grade: String
)
