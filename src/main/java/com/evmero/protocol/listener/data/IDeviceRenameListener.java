/*
 * Rename result: success gives the name, failure gives an ERenameError with the name.
 */
package com.evmero.protocol.listener.data;

import com.evmero.protocol.model.enums.ERenameError;
import com.evmero.protocol.listener.base.IListener;

/**
 * 设备改名回调
 */
public interface IDeviceRenameListener extends IListener {
    void onDeviceRenameSuccess(String name);

    void onDeviceRenameFail(ERenameError error, String name);
}
