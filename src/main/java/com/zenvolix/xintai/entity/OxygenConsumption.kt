/*
 * Pairs a non-null integer id with a copywriting string.
 */
package com.zenvolix.xintai.entity

data class OxygenConsumption(val id: Int, val copywriting: String)
