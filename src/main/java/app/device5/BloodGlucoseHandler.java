/*
 * Decodes blood-glucose notification packets and forwards them to an IBloodGlucoseChangeListener.
 * onRawDataListener keeps the listener passed with each packet and dispatches on byte 1: 0x01
 * packets carry detection results and 0x02 packets carry the reply to a calibration setting. A
 * calibration reply also writes the on/off state into DataManager before the listener is told.
 */
package app.device5;

import com.evmero.protocol.listener.IBloodGlucoseChangeListener;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.model.enums.EBloodGlucoseStatus;

import app.core.BaseOperate;
import app.log2.BytePacketParser;
import app.prefs.DataManager;

import java.util.Objects;

public class BloodGlucoseHandler extends BaseOperate {

    /**
     * Replaced on every packet by the listener given to onRawDataListener; both handlers skip
     * their callbacks while it is null.
     */
    public IBloodGlucoseChangeListener listener;

    /**
     * Scans the enum for the constant whose status field equals code; a code that no constant
     * carries yields NONSUPPORT.
     */
    public static EBloodGlucoseStatus fromStatusCode(int code) {
        for (int i = 0; i < EBloodGlucoseStatus.values().length; i++) {
            if (EBloodGlucoseStatus.values()[i].status == code) {
                return EBloodGlucoseStatus.values()[i];
            }
        }
        return EBloodGlucoseStatus.NONSUPPORT;
    }

    @Override
    public void onRawDataListener(byte[] value, IListener notify) {
        super.onRawDataListener(value, notify);
        listener = (IBloodGlucoseChangeListener) notify;
        // Command bytes other than 0x01 and 0x02 produce no callback once the base class has seen
        // the packet.
        int cmd = value[1];
        if (cmd == 0x01) {
            //detecting
            handleDetectData(value);
        } else if (cmd == 0x02) {
            //adjust
            handleAdjustingSetting(value);

        }


    }


    public void handleAdjustingSetting(byte[] value) {
        BytePacketParser.dump(value);
        int headerFlag = value[1];
        if (headerFlag == 0x02) {
            int settingKey = value[2];
            // Only setting keys 1 and 2 are handled; any other key produces no callback at all,
            // not even the failure one.
            if (settingKey == 1 || settingKey == 2) {
                int value11 = value[3];
                if (value11 == 1) {
                    byte low = value[4];
                    byte high = value[5];
                    // Byte 5 is the high part and byte 4 the low part, and the listener gets the
                    // result divided by 100, so a combined value of 550 arrives as 5.5.
                    int value12 = BytePacketParser.combineBytes(high, low);
                    int isOpen = value[6];
                    boolean b = isOpen == 1;
                    // The open flag is stored before the callback, so listener code that reads
                    // DataManager already sees the new state.
                    DataManager.getInstance(context).setBloodGlucoseAdjustingOpen(b);
                    if (listener != null) {
                        listener.onBloodGlucoseAdjustingSettingSuccess(b, value12 / 100f);
                    }

                } else {
                    BytePacketParser.dump(value);
                    if (listener != null) {
                        listener.onBloodGlucoseAdjustingSettingFailed();
                    }

                }

            }
        }

    }


    public void handleDetectData(byte[] value) {
        if (listener == null) {
            return;
        }
        int[] v11 = BytePacketParser.toIntArray(value);
        String[] s11 = BytePacketParser.toHexStrings(value);
        // Byte 2 is the detection state: 0 is reported at once as an error with NONSUPPORT, 1
        // carries a reading and 2 means detection stopped.
        int status = v11[2];
        if (status == 0) {
            listener.onDetectError(status, EBloodGlucoseStatus.NONSUPPORT);
            return;
        }
        EBloodGlucoseStatus bloodGlucoseStatus = fromStatusCode(v11[3]);
        Objects.toString(bloodGlucoseStatus);
        // Readings and stop events pass only while byte 3 maps to ENABLE or DETECTING; any other
        // status goes to onDetectError. A state of 3 or more under an enabled status gives no
        // callback.
        if (bloodGlucoseStatus == EBloodGlucoseStatus.ENABLE || bloodGlucoseStatus == EBloodGlucoseStatus.DETECTING) {
            if (status == 1) {
                int value2 = v11[4];
                // The hex text of byte 6 followed by byte 5 is parsed in base 16, so bytes 5 = 2C
                // and 6 = 01 give 0x012C = 300.
                String s2 = s11[6] + s11[5];

                int val = Integer.valueOf(s2, 16);
                listener.onBloodGlucoseDetect(value2, val);
            }
            if (status == 2) {
                listener.onBloodGlucoseStopDetect();
            }
        } else {
            listener.onDetectError(status, bloodGlucoseStatus);
        }


    }
}
