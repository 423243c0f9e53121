/*
 * Pairs an integer id with a string resource id that gives the language's display name.
 */
package com.zenvolix.xintai.entity

import androidx.annotation.StringRes

data class Language(
    val id: Int,
    @StringRes val name: Int
)
