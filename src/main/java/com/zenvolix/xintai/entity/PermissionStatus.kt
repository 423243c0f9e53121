/*
 * Holds icon and text resource ids plus a mutable isPermission flag.
 */
package com.zenvolix.xintai.entity

data class PermissionStatus(val icon :Int,val nameRes :Int,val descRes :Int,var isPermission: Boolean)
