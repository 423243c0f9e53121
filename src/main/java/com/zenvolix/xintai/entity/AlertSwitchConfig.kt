/*
 * Holds one alert switch, keyed by an Int; its state can be changed later.
 */
package com.zenvolix.xintai.entity

/**
 * isSupport defaults to true when omitted, and both flags are mutable vars.
 */
data class AlertSwitchConfig(val name: Int, var isEnable: Boolean,var isSupport:Boolean = true)
