/*
 * Turns a device's find-device reply into a status and passes it to the listener that came with
 * the raw data. onRawDataListener must run before handler, since handler calls the listener it
 * stores. parseFindStatus does the byte mapping.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IFindDeviceDatalistener;
import com.evmero.protocol.model.enums.EFindDeviceStatus;

import app.core.BaseOperate;
import app.model.FindDeviceData;

public class FindDeviceResponse extends BaseOperate {

    public IFindDeviceDatalistener findListener;

    @Override
    public void onRawDataListener(byte[] raw, IListener receiver) {
        findListener = (IFindDeviceDatalistener) receiver;
        handler(raw);
    }

    public EFindDeviceStatus parseFindStatus(byte[] frame) {
        // Byte 2 selects the operation: 1 is open, 0 is close and anything else is read. Byte 1
        // equal to 1 means success, and frames shorter than 4 bytes give UNKONW.
        if (frame.length < 4) return EFindDeviceStatus.UNKONW;

        int result = frame[1];
        int opType = frame[2];

        if (opType == 1) {
            return result == 1 ? EFindDeviceStatus.OPEN_SUCCESS : EFindDeviceStatus.OPEN_FAIL;
        }

        if (opType == 0) {
            return result == 1 ? EFindDeviceStatus.CLOSE_SUCCESS : EFindDeviceStatus.CLOSE_FAIL;
        }

        return result == 1 ? EFindDeviceStatus.READ_SUCCESS : EFindDeviceStatus.READ_FAIL;
    }

    @Override
    public void handler(byte[] bytes) {
        super.handler(bytes);

        FindDeviceData model = new FindDeviceData();
        EFindDeviceStatus status = parseFindStatus(bytes);
        model.setStatus(status);
        findListener.onFindDevice(model);
    }

}
