/*
 * Turns off the notification popup and records the current epoch-millisecond time as its last
 * showing.
 */
package com.zenvolix.xintai.module.home.main

import app.session2.AppSettings

object SessionStartMarker : () -> Unit {
    override fun invoke() {
        AppSettings.notificationPopupDisabled = true
        AppSettings.lastShowNotificationPopupTime = System.currentTimeMillis()
    }
}
