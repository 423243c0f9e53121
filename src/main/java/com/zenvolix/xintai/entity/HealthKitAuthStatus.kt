/*
 * Status code with an optional scope list that defaults to null when it is omitted.
 */
package com.zenvolix.xintai.entity

data class HealthKitAuthStatus(
    val status: Int,
    val scopeList: List<ScopeContent>? = null
)
