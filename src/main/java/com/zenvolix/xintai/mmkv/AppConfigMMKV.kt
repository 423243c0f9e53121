package com.zenvolix.xintai.mmkv

import app.session2.AppSettings

/**
 * The older name of the app settings store; every member is AppSettings'.
 */
object AppConfigMMKV {
    val notificationToggle get() = AppSettings.notificationToggle
    fun updateLocation(lat: Double, lng: Double) = AppSettings.setLatLng(lat, lng)
}
