package com.zenvolix.xintai.common

/**
 * The older name of AppStorage's stores, used by DeviceConfigMMKV: the device settings store, the
 * A series switches and the user store.
 */
object GlobalVar {
    fun obtain() = this
    val deviceMMKV get() = AppStorage.instance.deviceSettingKv
    val aDeviceMMKV get() = AppStorage.instance.aDeviceSettingKv
    val userMMKV get() = AppStorage.instance.bindKv
}
