/*
 * Reads and writes the watch's low-power settings. operateLowPower picks a set packet (command
 * type 1) or a query packet (type 2) from the given setting and sends it. Replies go through
 * onRawDataListener, which stores the listener and hands the bytes to handler, which parses them
 * into LowPowerData and reports them. Both outgoing packets are 20 bytes, start with 0x03 0x02,
 * and are zero beyond the fields written.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ILowPowerListener;
import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.LowPowerData;
import app.setting.LowPowerSetting;

/**
 * 低电量数据处理器。
 *
 * 处理低电量相关的数据：
 * - 03 02 01: 写低功耗数据
 * - 03 02 02: 读低功耗数据
 */
public class LowPowerHandler extends BaseOperate {

    public ILowPowerListener lowPowerListener;

    public byte commandType = 2;
    public byte setType = 1;
    public byte readType = 2;

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        // Throws ClassCastException if the listener is not an ILowPowerListener; the stored
        // listener is then used by handler.
        lowPowerListener = (ILowPowerListener) listener;
        handler(value);
    }

    /**
     * 取数值的低字节。
     */
    public final byte encodeLowPowerByte(int value) {
        // The cast to short keeps only the low 16 bits before ByteUtils.lowByte picks the one byte
        // that is sent.
        return ByteUtils.lowByte((short) value);
    }

    /**
     * 解析低电量数据。
     */
    public final LowPowerData parseLowPower(final byte[] value) {
        // Reads bytes 2–9 with no length check, so replies must be at least 10 bytes long. The
        // reply order (open state 4, threshold 5, current 6, max 7, min 8, default 9) differs from
        // the order buildSetLowPower writes.
        int[] b4Values = ByteUtils.toUnsignedInts(value);
        int dataType = b4Values[2];
        int solution = b4Values[3];
        int openState = b4Values[4];
        int thresHoldValue = b4Values[5];
        int currentLevel = b4Values[6];
        int maxLevel = b4Values[7];
        int minLevel = b4Values[8];
        int defaultLevel = b4Values[9];
        // The constructor takes solution before dataType, the reverse of their byte order.
        return new LowPowerData(solution, dataType, openState, thresHoldValue, currentLevel, maxLevel, minLevel, defaultLevel);
    }

    /**
     * 构建查询低电量命令。
     */
    public final byte[] buildQueryLowPower() {
        byte[] data = new byte[20];
        data[0] = (byte) 3;
        data[1] = commandType;
        data[2] = readType;
        return data;
    }

    /**
     * 当接受到数据时被触发
     */
    @Override
    public void handler(byte[] value) {
        LowPowerData data = parseLowPower(value);
        // With no listener stored, the parsed data is discarded.
        if (lowPowerListener != null) {
            lowPowerListener.onLowpowerDataDataChange(data);
        }
    }

    /**
     * 构建设置低电量命令。
     */
    public final byte[] buildSetLowPower(final LowPowerSetting lowPowerSetting) {
        byte[] data = new byte[20];
        data[0] = (byte) 3;
        data[1] = commandType;
        data[2] = setType;
        // Write layout: threshold at 3, open state 4, max 5, min 6, current 7, default 8.
        data[3] = encodeLowPowerByte(lowPowerSetting.getThresholdValue());
        data[4] = encodeLowPowerByte(lowPowerSetting.getOpenState());
        data[5] = encodeLowPowerByte(lowPowerSetting.getMaxLevel());
        data[6] = encodeLowPowerByte(lowPowerSetting.getMinLevel());
        data[7] = encodeLowPowerByte(lowPowerSetting.getCurrentLevel());
        data[8] = encodeLowPowerByte(lowPowerSetting.getDefaultLevel());
        return data;
    }

    /**
     * 根据设置中的操作类型，调用不同的数据包构建方法
     */
    @Override
    public void operateLowPower(BluetoothClient bluetoothClient, String address, BleWriteResponse response, final LowPowerSetting params) {
        super.operateLowPower(bluetoothClient, address, response, params);
        byte[] data = null;
        int postion = params.getCommandType();
        // Command type 1 builds the set packet and 2 the query packet.
        switch (postion) {
            case 1:
                data = buildSetLowPower(params);
                break;
            case 2:
                data = buildQueryLowPower();
                break;

        }
        super.send(data, bluetoothClient, address, response);
    }
}
