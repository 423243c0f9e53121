/*
 * Sets and reads the screen-on time. onIntAck sends a 0xB4 packet of type 1 carrying the minute
 * value, and readScreenLightTime sends type 2 with no data. Replies go through onRawDataListener
 * into parseScreenLightResult and on to the stored listener. In a reply, byte 2 says which request
 * it answers and byte 1 whether it worked, whereas the outgoing packet carries its type in byte 1.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IScreenLightTimeListener;
import com.evmero.protocol.model.enums.EScreenLightTime;
import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.ScreenLightTimeData;

/**
 * 屏幕亮屏时间处理器。
 *
 * 处理屏幕亮屏时间的读取和设置：
 * - B4, 01: 写屏幕亮屏时间
 * - B4, 02: 读屏幕亮屏时间
 */
public class ScreenLightTimeHandler extends BaseOperate {

    public IScreenLightTimeListener screenLightTimeListener;

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        super.onRawDataListener(value, listener);
        // The cast runs before the length check, so a short reply still replaces the stored
        // listener but is not reported.
        screenLightTimeListener = (IScreenLightTimeListener) listener;

        if (value.length < 20) {
            return;
        }

        ScreenLightTimeData data = parseScreenLightResult(value);
        screenLightTimeListener.onScreenLightTimeDataChange(data);
    }

    /**
     * 发送设置屏幕亮屏时间的命令。
     */
    @Override
    public void onIntAck(BluetoothClient mClient, String address, BleWriteResponse response, final int minute) {
        super.onIntAck(mClient, address, response, minute);
        super.send(buildScreenLightPacket(minute, (byte) 1), mClient, address, response);
    }

    @Override
    public void readScreenLightTime(BluetoothClient mClient, String address, BleWriteResponse response) {
        super.readScreenLightTime(mClient, address, response);
        super.send(buildScreenLightPacket(0, (byte) 2), mClient, address, response);
    }

    /**
     * 解析设置或读取屏幕亮屏时间的结果状态
     *
     * @param value
     * @return
     */
    public EScreenLightTime parseScreenLightStatus(final byte[] value) {
        EScreenLightTime status;
        // Byte 2 of 1 marks a set reply and 2 a read reply; within each, byte 1 equal to 1 is
        // success and anything else failure. Any other byte 2 gives UNKONW.
        final byte acturalState = value[1];
        final byte dataState = value[2];
        if (dataState == 1) {// 0x01 修改手表数据回复
            if (acturalState == 1) {// 设置成功
                status = EScreenLightTime.SETTING_SUCCESS;
            } else {
                status = EScreenLightTime.SETTING_FAIL;
            }
        } else if (dataState == 2) {// 0x02 查询手表数据回复
            if (acturalState == 1) {// 查询成功
                status = EScreenLightTime.READ_SUCCESS;
            } else {
                status = EScreenLightTime.READ_FAIL;
            }
        } else {
            status = EScreenLightTime.UNKONW;
        }
        return status;
    }

    public final byte[] buildScreenLightPacket(int minute, byte type) {
        byte[] data = new byte[20];
        data[0] = (byte) 0xB4;
        data[1] = type;
        // A read packet is only 0xB4 0x02 followed by zeros; the minute value is ignored.
        if (type == 2) {
            return data;
        }
        // Only element 3 of the four-byte array from ByteUtils.intToBytes is sent, in byte 2.
        byte[] min = ByteUtils.intToBytes(minute);
        data[2] = min[3];
        return data;
    }

    public ScreenLightTimeData parseScreenLightResult(final byte[] value) {
        EScreenLightTime s = parseScreenLightStatus(value);
        // Bytes 3–6 are passed on as four unsigned values alongside the parsed status.
        int[] result = ByteUtils.toUnsignedInts(value);
        int one = result[3];
        int two = result[4];
        int three = result[5];
        int four = result[6];
        return new ScreenLightTimeData(s, one, two, three, four);
    }
}
