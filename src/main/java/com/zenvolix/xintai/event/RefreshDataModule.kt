/*
 * Equality and hash depend only on id, which defaults to 0.
 */
package com.zenvolix.xintai.event

data class RefreshDataModule(val id: Int = 0)
