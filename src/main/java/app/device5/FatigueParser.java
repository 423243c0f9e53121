/*
 * Decodes fatigue-measurement packets into FatigueData and reports them to the listener.
 * onRawDataListener forwards a packet only while the device features say that fatigue detection is
 * running. handler then reads the fatigue status, device status, progress and value from bytes 1
 * to 4 and calls back.
 */
package app.device5;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.FatigueData;
import app.prefs.DeviceFeatures;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IFatigueDataListener;
import com.evmero.protocol.model.enums.EDeviceStatus;
import com.evmero.protocol.model.enums.EFatigueStatus;

public class FatigueParser extends BaseOperate {

    public IFatigueDataListener fatigueListener;
    @Override
    public void onRawDataListener(byte[] data, IListener rawDataListener) {
        // The listener is stored even when detection is off, but in that case no callback is made
        // for this packet.
        fatigueListener= (IFatigueDataListener) rawDataListener;
        /**只有设备才进行疲劳测量，才通知上来数据*/
        if (DeviceFeatures.getInstance(context).isDetectingFtg()) {
            this.handler(data);
        }
    }

    public FatigueData parseFatigue(byte[] data) {
        FatigueData ft=new FatigueData();
        // A packet under five bytes has no byte 4, so an empty FatigueData is returned, and
        // handler still sends it to the listener.
        if (data.length < 5) return ft;
        int[] value = ByteUtils.toUnsignedInts(data);
        EFatigueStatus status1 = toFatigueStatus(value[1]);
        EDeviceStatus eDevieStatus = toDeviceStatus(value[2]);
        int progress=value[3];
        int ftgValue=value[4];
        ft.setFatigueState(status1);
        ft.setDeviceState(eDevieStatus);
        ft.setProgress(progress);
        ft.setValue(ftgValue);
        return ft;
    }

    /**
     * Codes 0 to 5 each map to their own status. Any other code, such as 9, also reads as FREE,
     * the same as code 0.
     */
    public EDeviceStatus toDeviceStatus(int data) {
        if (data == 0x00) {
            return EDeviceStatus.FREE;
        } else if (data == 0x01) {
            return EDeviceStatus.DETECT_BP;
        } else if (data == 0x02) {
            return EDeviceStatus.DETECT_HEART;
        }else if (data == 0x03) {
            return EDeviceStatus.DETECT_AUTO_FIVE;
        }else if (data == 0x04) {
            return EDeviceStatus.DETECT_SP;
        }else if (data == 0x05) {
            return EDeviceStatus.DETECT_FTG;
        }  else {
            return EDeviceStatus.FREE;
        }
    }

    /**
     * 0 means the device lacks the feature, 1 means open and 2 means closed. Anything else gives
     * UNKONW.
     */
    public EFatigueStatus toFatigueStatus(int data) {
        if (data == 0) {
            return EFatigueStatus.NOT_SUPPORT;
        } else if (data == 1) {
            return EFatigueStatus.OPEN;
        } else if (data == 2) {
            return EFatigueStatus.CLOSE;
        }else{
            return EFatigueStatus.UNKONW;
        }
    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        FatigueData ft=parseFatigue(value);
        fatigueListener.onFatigueDataListener(ft);
    }
}
