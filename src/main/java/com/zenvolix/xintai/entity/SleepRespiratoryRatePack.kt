/*
 * Groups nullable SleepRespiratoryRate readings under a uid and date string.
 */
package com.zenvolix.xintai.entity

data class SleepRespiratoryRatePack(val uid: String, val date: String, val valueList: List<SleepRespiratoryRate>?)
