/*
 * Immutable value holding one relationship label; equality and hashing compare that string.
 */
package com.zenvolix.xintai.entity

data class RelativeRelationship(
    val relationShip: String
)
