/*
 * Decodes blood-oxygen packets and passes them to the listener. This happens only while
 * DeviceFeatures reports isDetectingBrilevio. parseSpo2Data fills the status, device state,
 * reading and check progress from the leading bytes. It also reads an extra value from full-length
 * packets whose byte 6 is 6. toSpo2Status and toDeviceStatus translate the numeric codes into
 * enums.
 */
package app.device5;

import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IBrilevioDataListener;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.ESPO2HStatus;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.Spo2Data;
import app.prefs.DeviceFeatures;

public class Spo2Handler extends BaseOperate {
    public IBrilevioDataListener spo2Listener;

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        spo2Listener = (IBrilevioDataListener) listener;
        // The listener is stored even when the packet is then skipped.
        if (DeviceFeatures.getInstance(context).isDetectingBrilevio()) {
            handler(value);
        }
    }

    public final Spo2Data parseSpo2Data(byte[] value) {
        Spo2Data spo2Data = new Spo2Data();
        // Packets under 4 bytes yield an empty Spo2Data. Otherwise byte 1 is the status, byte 2
        // the device state and byte 3 the reading.
        if (value.length >= 4) {
            int[] array = ByteUtils.bytesToInts(value);
            spo2Data.setBrilevioStatus(toSpo2Status(array[1]));
            spo2Data.setDeviceStatus(toDeviceStatus(array[2]));
            spo2Data.setValue(array[3]);
            // A byte 4 of 1 or 2 marks a check in progress, with byte 5 as its progress. For
            // example, {.., 1, 40} gives checking=true and progress 40. This branch needs at least
            // 6 bytes.
            if (array.length > 5 && (array[4] == 1 || array[4] == 2)) {
                spo2Data.setChecking(true);
                spo2Data.setCheckingProgress(array[5]);
            } else {
                spo2Data.setChecking(false);
            }
        }

        // full-length packets of type 6 carry an additional value
        if (value.length >= 20) {
            int[] array = ByteUtils.bytesToInts(value);
            // The type test uses the raw byte, while the value at byte 7 comes from the converted
            // int array.
            if (value[6] == 6) {
                spo2Data.setExtendedValue(array[7]);
            }
        }
        return spo2Data;
    }





    /**
     * Codes 0 to 5 map to device states. Unknown codes fall back to FREE, so FREE does not
     * distinguish idle from unrecognised.
     */
    public final EDeviceStatus toDeviceStatus(int status) {
        if (status == 0) {
            return EDeviceStatus.FREE;
        }
        if (status == 1) {
            return EDeviceStatus.DETECT_BP;
        }
        if (status == 2) {
            return EDeviceStatus.DETECT_HEART;
        }
        if (status == 3) {
            return EDeviceStatus.DETECT_AUTO_FIVE;
        }
        if (status == 4) {
            return EDeviceStatus.DETECT_SP;
        }
        if (status == 5) {
            return EDeviceStatus.DETECT_FTG;
        }
        return EDeviceStatus.FREE;
    }

    /**
     * Unlike toDeviceStatus, unknown codes here give UNKONW.
     */
    public final ESPO2HStatus toSpo2Status(int status) {
        if (status == 0) {
            return ESPO2HStatus.NOT_SUPPORT;
        }
        if (status == 1) {
            return ESPO2HStatus.OPEN;
        }
        if (status == 2) {
            return ESPO2HStatus.CLOSE;
        }
        return ESPO2HStatus.UNKONW;
    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        Spo2Data spo2Data = parseSpo2Data(value);
        spo2Listener.onSpO2HADataChange(spo2Data);
    }
}
