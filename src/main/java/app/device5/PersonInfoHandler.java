/*
 * Sends the personal profile (height, weight, age, sex, step and sleep goals) to the device as one
 * 0xA3 packet and reports the device's one-byte answer. onRawDataListener stores the listener that
 * handler then calls, so replies must come through it.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IPersonInfoDataListener;
import com.evmero.protocol.model.enums.EOprateStauts;
import com.evmero.protocol.model.enums.ESex;
import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.PersonInfoData;

/**
 * 个人信息数据处理器。
 *
 * 发送个人信息设置命令（0xA3），并把设备的回复（1 成功，0 失败）通知监听器。
 */
public class PersonInfoHandler extends BaseOperate {

    public IPersonInfoDataListener personInfoListener;

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        personInfoListener = (IPersonInfoDataListener) listener;
        handler(value);
    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        // A reply without byte 1 reports UNKNOW. Otherwise byte 1 of 1 means success, 0 failure,
        // and anything else UNKNOW.
        if (value.length < 2) {
            personInfoListener.OnPersoninfoDataChange(EOprateStauts.UNKNOW);
            return;
        }

        if (value[1] == 1) {
            personInfoListener.OnPersoninfoDataChange(EOprateStauts.OPRATE_SUCCESS);
        } else if (value[1] == 0) {
            personInfoListener.OnPersoninfoDataChange(EOprateStauts.OPRATE_FAIL);
        } else {
            personInfoListener.OnPersoninfoDataChange(EOprateStauts.UNKNOW);
        }
    }

    /**
     * 发送个人信息设置命令。
     */
    @Override
    public void setPersonInfo(final BluetoothClient bluetoothClient, final String address,
                              final BleWriteResponse response, final PersonInfoData settings) {
        super.setPersonInfo(bluetoothClient, address, response, settings);
        super.send(buildPersonInfoPacket(settings), bluetoothClient, address, response);
    }

    /**
     * 构建个人信息命令包。
     * 命令格式：[0xA3, 身高, 体重, 年龄, 性别, stepAim高, stepAim低, sleepAim高, sleepAim低]
     */
    public final byte[] buildPersonInfoPacket(final PersonInfoData settings) {
        byte[] packet = new byte[20];
        packet[0] = (byte) 0xA3;
        // Height, weight and age each take element 3 of the four-byte array returned by
        // ByteUtils.intToBytes.
        packet[1] = ByteUtils.intToBytes(settings.getHeight())[3];
        packet[2] = ByteUtils.intToBytes(settings.getWeight())[3];
        packet[3] = ByteUtils.intToBytes(settings.getAge())[3];
        packet[4] = encodeSex(settings.getSex());

        // The cast to short keeps only the low 16 bits, so a goal of 70000 is sent as 4464. The
        // high byte goes first.
        int stepAim = settings.getStepAim();
        packet[5] = ByteUtils.highByte((short) stepAim);
        packet[6] = ByteUtils.lowByte((short) stepAim);

        int sleepAim = settings.getSleepAim();
        packet[7] = ByteUtils.highByte((short) sleepAim);
        packet[8] = ByteUtils.lowByte((short) sleepAim);

        return packet;
    }

    public final byte encodeSex(ESex sex) {
        // Only WOMEN encodes as 0; every other value gives 1. A null sex throws
        // NullPointerException at the switch.
        switch (sex) {
            case WOMEN:
                return 0;
            default:
                return 1;
        }
    }
}
