/*
 * Reports the outcome of a device rename to an IDeviceRenameListener, using the deviceName field
 * set by the caller.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IDeviceRenameListener;
import com.evmero.protocol.model.enums.ERenameError;

import org.jetbrains.annotations.Nullable;

import app.core.BaseOperate;
import app.prefs.DataManager;

public final class DeviceRenameHandler extends BaseOperate {
    public IDeviceRenameListener renameListener;
    public String deviceName = "";

    @Override
    public void onRawDataListener(@Nullable byte[] rawDataBytes, @Nullable IListener listener) {
        super.onRawDataListener(rawDataBytes, listener);
        // A null listener keeps the one stored by an earlier call.
        if (listener != null) renameListener = (IDeviceRenameListener) listener;
        if (rawDataBytes == null) return;
        byte type = rawDataBytes[1];
        // Byte 2 is the result. 0x01 is success, and when byte 1 is also 0x01 the name is first
        // saved through DataManager. 0x00 fails with DEVICE_MODIFY_ERROR, and any other value
        // notifies no one.
        if (rawDataBytes[2] == 0x01) {
            if (type == 0x01) {
                DataManager.getInstance(context).setDeviceName(deviceName);
            }
            if (renameListener != null) {
                renameListener.onDeviceRenameSuccess(deviceName);
            }
        }
        if (rawDataBytes[2] == 0x00) {
            if (renameListener != null) {
                renameListener.onDeviceRenameFail(ERenameError.DEVICE_MODIFY_ERROR, deviceName);
            }
        }
    }

    @Override
    public void handler(@Nullable byte[] response) {
        super.handler(response);
    }
}
