/*
 * Logs each find-device callback at debug level under this class's simple name, one fixed short
 * message per state; it holds no fields and resumes no coroutine, so its only effect is tracing.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.evmero.protocol.listener.data.IFindDevicelistener
import app.util4.AppLogger

class FindDeviceLoggingListener : IFindDevicelistener {
    override fun findedDevice() {
        AppLogger.logDebug(this@FindDeviceLoggingListener.javaClass.simpleName, "founded")
    }

    override fun findingDevice() {
        AppLogger.logDebug(this@FindDeviceLoggingListener.javaClass.simpleName, "finding")
    }

    override fun unFindDevice() {
        AppLogger.logDebug(this@FindDeviceLoggingListener.javaClass.simpleName, "unfind")
    }

    override fun unSupportFindDeviceByPhone() {
        AppLogger.logDebug(this@FindDeviceLoggingListener.javaClass.simpleName, "not support")
    }
}
