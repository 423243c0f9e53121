/*
 * Immutable record of four Int fields, with data-class equality over all of them.
 */
package com.zenvolix.xintai.entity

data class HealthDocTypeEntity(
    val id: Int,
    val imageId: Int,
    val title: Int,
    val description: Int
)
