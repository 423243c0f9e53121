/*
 * Holds one id, default 0; instances with equal ids compare equal.
 */
package com.zenvolix.xintai.event

data class RefreshHomeModule(val id: Int = 0)
