/*
 * Callbacks for a search for the device started from the phone: unsupported, searching, found, or
 * not found.
 */
package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 由手机查找手环回调
 */
public interface IFindDevicelistener extends IListener {
    void unSupportFindDeviceByPhone();

    void findingDevice();

    void findedDevice();

    void unFindDevice();
}
