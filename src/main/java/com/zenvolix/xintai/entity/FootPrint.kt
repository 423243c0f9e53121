/*
 * Groups a list of FootPrintList entries under one uid and a date string.
 */
package com.zenvolix.xintai.entity

data class FootPrint (
        val uid: String,
        val date: String,
        val valueList: List<FootPrintList>
)
