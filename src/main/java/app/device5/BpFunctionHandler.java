/*
 * Turns a raw notification packet into a pair of BP flags, supported and open, and hands it to the
 * registered listener. onRawDataListener stores the listener and parses the packet through
 * parseBpData. parseBpData checks the length and the four header bytes before it reads byte 6. The
 * listener is notified even when parsing left the defaults in place.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IBPFunctionListener;

import app.core.BaseOperate;
import app.model.BpFunctionData;

/**
 * BP开关
 */
public class BpFunctionHandler extends BaseOperate {

    /**
     * These are the bytes expected at positions 2 to 5 of a valid packet. They are public and
     * mutable, so changing them changes what isValidHeader accepts.
     */
    public byte headerA = (byte) 0x55;
    public byte headerB = (byte) 0x01;
    public byte headerC = (byte) 0x73;
    public byte headerD = (byte) 0x40;

    public IBPFunctionListener bpListener;

    public BpFunctionHandler() {
    }

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        super.onRawDataListener(value, listener);
        bpListener = (IBPFunctionListener) listener;
        BpFunctionData bpData = parseBpData(value);
        bpListener.onDataChange(bpData);
    }

    /**
     * Reads indexes 2 to 5, so the caller must supply at least 6 bytes; parseBpData guarantees
     * this by requiring 20.
     */
    public final boolean isValidHeader(byte[] value) {
        if (value[2] == headerA && value[3] == headerB && value[4] == headerC
                && value[5] == headerD) {
            return true;
        } else {
            return false;
        }
    }

    public final BpFunctionData parseBpData(byte[] value) {
        BpFunctionData bpData = new BpFunctionData();
        // Null or short input returns a fresh object with its flags unset rather than throwing.
        if (value == null || value.length < 20) {
            return bpData;
        }
        if (isValidHeader(value)) {
            // In byte 6, 0 means unsupported and 1 means supported and open. Any other nonzero
            // value means supported but closed; for example, 2 gives support=true and open=false.
            boolean isSupport = (value[6] == 0) ? false : true;
            boolean isOpen = (isSupport && (value[6] == 1)) ? true : false;
            bpData.setSupport(isSupport);
            bpData.setOpen(isOpen);
        }
        return bpData;
    }


}
