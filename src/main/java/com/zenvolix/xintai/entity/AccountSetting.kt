/*
 * An account setting row: an Int name and icon with its content text.
 */
package com.zenvolix.xintai.entity

data class AccountSetting(val name: Int, val icon: Int, val content: String)
