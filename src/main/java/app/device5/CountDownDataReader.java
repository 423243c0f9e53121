/*
 * Decodes a 20-byte countdown reply into a CountDownData and passes it to the countdown listener
 * that arrives with the raw bytes. onRawDataListener stores that listener, runs parseState and
 * notifies it on every packet, even when parsing returns an unfilled object.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ICountDownListener;
import com.evmero.protocol.model.enums.ECountDownStatus;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.CountDownData;

public class CountDownDataReader extends BaseOperate {

    public ICountDownListener listener; public byte SETTING_CODE = (byte) 1; public byte READ_CODE = (byte) 2; public byte IDLE_CODE = 0;
    /**
     * The listener is cast without a check, so a listener of another type throws
     * ClassCastException before any parsing happens.
     */
    @Override public void onRawDataListener(byte[] data, IListener listener) { this.listener = (ICountDownListener) listener; CountDownData result = parseState(data); this.listener.OnCountDownDataChange(result); }

    public CountDownData parseState(byte[] data) {
        CountDownData state = new CountDownData();
        // A packet shorter than 20 bytes yields a CountDownData with no fields set, and that
        // object is still delivered to the listener.
        if (data.length < 20) return state;
        // Byte 2 is the success flag: zero marks a failed operation and nothing else is decoded.
        if (data[2] == 0) {
            state.setOprateSuccess(false);
        } else {
            state.setOprateSuccess(true);
            final byte cmdType = data[1];
            // Byte 1 selects the status: 1 is setting, 3 is running and 4 is ended, while 2 and
            // every other value map to COUNT_READ.
            if (cmdType == 1) {
                state.setCountDownStatus(ECountDownStatus.COUNT_SETTING);
            } else if (cmdType != 2) {
                if (cmdType == 3) {
                    state.setCountDownStatus(ECountDownStatus.COUNT_ING);
                } else if (cmdType == 4) {
                    state.setCountDownStatus(ECountDownStatus.COUNT_END);
                } else {
                    state.setCountDownStatus(ECountDownStatus.COUNT_READ);
                }
            } else {
                state.setCountDownStatus(ECountDownStatus.COUNT_READ);
            }
            state.setCountDownID(ByteUtils.toIntArray(data)[3]);
            final String[] hexArray = ByteUtils.toHexArray(data);
            // Each count is 24 bits with byte 6 (or 10) written first in the hex text; for example
            // bytes 4..6 = 3C 00 00 give "00003C", which is 60 seconds.
            final int secondWatch = Integer.valueOf(hexArray[6] + hexArray[5] + hexArray[4], 16);
            final int secondApp = Integer.valueOf(hexArray[10] + hexArray[9] + hexArray[8], 16);
            state.setCountDownSecondWatch(secondWatch);
            state.setCountDownSecondApp(secondApp);
            // Any nonzero byte 7 means the watch UI is open, but byte 11 must be exactly 1 for the
            // countdown to count as started by the watch.
            state.setOpenWatchUi(data[7] != 0);
            state.setCountDownByWatch(data[11] == 1);
        }
        return state;
    }
}
