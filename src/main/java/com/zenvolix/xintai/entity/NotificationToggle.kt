/*
 * On/off notification setting; only isTurnOn can change after construction.
 */
package com.zenvolix.xintai.entity

data class NotificationToggle (
        val id: Int,
        val name: Int,
        var isTurnOn: Boolean
)
