/*
 * Turns a breath-break reminder reply from the device into a BreathBreakRemindBean and passes it
 * to the listener. onRawDataListener stores the listener it is given and then calls handler, so
 * the listener is set before handler uses it. handler takes the result from
 * parseBreathBreakStatus, using bytes 1 and 2, and fills the bean from bytes 3 to 9 and byte 11.
 */
package app.device5;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.BreathBreakRemindBean;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IBrilevioBreathBreakRemainListener;
import com.evmero.protocol.model.enums.ESBBRStatus;

public class BrilevioBreathBreakParser extends BaseOperate {
    public IBrilevioBreathBreakRemainListener breathBreakListener;

    public byte stateOpen = 0x01;
    public byte stateClose = 0x02;

    @Override
    public void onRawDataListener(byte[] data, IListener rawDataListener) {
        this.breathBreakListener = (IBrilevioBreathBreakRemainListener) rawDataListener;
        this.handler(data);
    }

    /**
     * Byte 2 picks the operation (1 set, 2 read) and byte 1 gives its outcome (1 success, 0
     * failure). Any other pair, for example type 3, gives UNKONW.
     */
    public ESBBRStatus parseBreathBreakStatus(byte[] value) {
        byte status = value[1];
        byte oType = value[2];
        if (oType == 1 && status == 1) //设置成功
            return ESBBRStatus.SETTING_SUCCESS;
        if (oType == 1 && status == 0) //设置失败
            return ESBBRStatus.SETTING_FAIL;
        if (oType == 2 && status == 1)//读取成功
            return ESBBRStatus.READ_SUCCESS;
        if (oType == 2 && status == 0)//读取失败
            return ESBBRStatus.READ_FAIL;
        return ESBBRStatus.UNKONW;
    }

    @Override
    public void handler(byte[] value) {
        BreathBreakRemindBean bb=new BreathBreakRemindBean();

        // A packet under 20 bytes still triggers the callback, but the bean it carries has none of
        // its fields set here.
        if(value.length<20){
            breathBreakListener.onBrilevioBreathBreakRemainDataChange(bb);
            return;
        }

        ESBBRStatus status=parseBreathBreakStatus(value);
        // The unsigned view keeps hour, minute and threshold bytes of 0x80 and above from reading
        // as negative numbers.
        int[] v7 = ByteUtils.toUnsignedInts(value);
        int startHour=v7[3];
        int startMinute=v7[4];
        int endHour=v7[5];
        int endMiute=v7[6];
        int remindTimeDefault =v7[7];
        int remindTime=v7[8];
        int minOxgen =v7[9];
        int remindTimeDefault2 =v7[10];
        int openStatus=v7[11];

        bb.setStatus(status);
        bb.setStartHour(startHour);
        bb.setStartMinute(startMinute);
        bb.setEndHour(endHour);
        bb.setEndMinute(endMiute);
        bb.setRemindTimeDefault(remindTimeDefault);
        bb.setRemindTime(remindTime);
        bb.setMinOxygen(minOxgen);
        bb.setOpenStatus(openStatus);
        breathBreakListener.onBrilevioBreathBreakRemainDataChange(bb);
    }
}
