/*
 * Implements the find-device listener by writing one debug log line per callback, tagged with the
 * class's simple name; it keeps no state and reports nothing back to a caller.
 */
package com.zenvolix.xintai.module.connect.gSeries

import com.evmero.protocol.listener.data.IFindDevicelistener
import app.util4.AppLogger

class FindDeviceAltListener : IFindDevicelistener {
    override fun findedDevice() {
        AppLogger.logDebug(this@FindDeviceAltListener.javaClass.simpleName, "founded")
    }

    override fun findingDevice() {
        AppLogger.logDebug(this@FindDeviceAltListener.javaClass.simpleName, "finding")
    }

    override fun unFindDevice() {
        AppLogger.logDebug(this@FindDeviceAltListener.javaClass.simpleName, "unfind")
    }

    override fun unSupportFindDeviceByPhone() {
        AppLogger.logDebug(this@FindDeviceAltListener.javaClass.simpleName, "not support")
    }
}
