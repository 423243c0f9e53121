/*
 * Data class with a single id, 0 when omitted, compared by value.
 */
package com.zenvolix.xintai.event

data class RefreshMessage(val id: Int = 0)
