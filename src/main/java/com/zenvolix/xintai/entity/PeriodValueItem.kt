/*
 * Immutable record pairing a Double value with integer result and sqi.
 */
package com.zenvolix.xintai.entity

data class PeriodValueItem(val result:Int,val sqi:Int,val value:Double)
