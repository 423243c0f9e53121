/*
 * Holds one personal-info menu entry, where name is an Int and icon and label are optional.
 */
package com.zenvolix.xintai.entity

data class PersonalInfoEntrance(
    val id: Int,
    val name: Int,
    val icon: Int? = null,
    val labelContent: String? = null,
    val hasSubMenu: Boolean,
)
