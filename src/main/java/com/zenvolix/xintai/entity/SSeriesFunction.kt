/*
 * Describes one function entry shown in a settings list.
 */
package com.zenvolix.xintai.entity

import androidx.annotation.StringRes

/**
 * The name field holds a string resource id, not text; toggleState and extraInfo can change after
 * creation.
 */
data class SSeriesFunction(
        @StringRes val name: Int,
        // 是否有开关按钮
        val hasToggle: Boolean,
        var toggleState: Boolean,
        val hasSubMenu: Boolean,
        var extraInfo: String
)
