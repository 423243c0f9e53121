/*
 * Data holder carrying a single integer field, total, for doctor chat.
 */
package com.zenvolix.xintai.entity

data class DoctorChat(
    val total: Int
)
