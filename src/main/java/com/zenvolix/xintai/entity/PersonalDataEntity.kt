/*
 * Generic holder for an optional uid, single value and list of values.
 */
package com.zenvolix.xintai.entity

data class PersonalDataEntity<T>(
    val uid: String? =null,
    val value: T? =null,
    val values: List<T>? =null,
)
