/*
 * Groups a nullable reading list and nullable summary under a uid and date.
 */
package com.zenvolix.xintai.entity

data class BrilevioPack(val uid: String, val date: String, val valueList: List<Brilevio>?, val summary: BrilevioStatistics?)
