/*
 * Reads the ECG switch state from a packet and reports it to an IECGSwitchListener as unsupported,
 * open or closed.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IECGSwitchListener;
import com.evmero.protocol.model.enums.EFunctionStatus;

import app.core.BaseOperate;
import app.log2.ByteUtils;

public class EcgSwitchHandler extends BaseOperate {
    public IECGSwitchListener listener;

    /**
     * Stores the listener from each packet, then runs handler.
     */
    @Override
    public void onRawDataListener(byte[] value, IListener notify) {
        listener = (IECGSwitchListener) notify;
        handler(value);

    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        // Packets shorter than 20 bytes are dropped.
        if (value.length < 20) return;
        // 55 01 73 40
        if (value[3] == 0x55 && value[4] == 0x01) {
            if (value[5] == 0x73 && value[6] == 0x40 && listener != null) {
                int[] v11 = ByteUtils.toIntArray(value);
                int key = v11[2];
                if (key == 0x00) {
                    listener.onECGSwitchStatusChanged(EFunctionStatus.UNSUPPORT);
                } else if (key == 0x01) {
                    listener.onECGSwitchStatusChanged(EFunctionStatus.SUPPORT_OPEN);
                } else if (key == 0x02) {
                    listener.onECGSwitchStatusChanged(EFunctionStatus.SUPPORT_CLOSE);
                }
            }
        }


    }


}
