/*
 * Decodes night wrist-turn replies into NightTurnWristeData and builds the 7-byte request that
 * sets the feature. A packet of three bytes or fewer is read in a short form that carries only a
 * status and an on/off byte, and 8:00 to 22:00 is filled in as the time range. A longer packet
 * carries the times, the switch and the levels. parseNightTurnData combines the helper parsers,
 * and handler passes the result to the listener stored by onRawDataListener.
 */
package app.device5;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.NightTurnWristeData;
import app.model.TimeData;
import app.opcode.BleUuids;
import app.setting.NightTurnWristSetting;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.INightTurnWristeDataListener;
import com.evmero.protocol.model.enums.ENightTurnWristeStatus;

public class NightTurnWristParser extends BaseOperate {
    public INightTurnWristeDataListener nightTurnListener;
    @Override
    public void onRawDataListener(byte[] data, IListener rawDataListener) {
        this.nightTurnListener = (INightTurnWristeDataListener) rawDataListener;
        this.handler(data);
    }

    public final NightTurnWristeData parseNightTurnData(byte[] value) {
        NightTurnWristeData data = new NightTurnWristeData();
        // The status flag is true only for the long form.
        data.setStatusFlag(!isShortPacket(value));
        data.setOprateStatus(parseTurnStatus(value));
        data.setNightTurnWristeOpen(parseTurnFlag(value));
        int[] time2 = parseTimeRange(value);
        data.setStartTime(new TimeData(time2[0], time2[1]));
        data.setEndTime(new TimeData(time2[2], time2[3]));
        int[] v78 = ByteUtils.toUnsignedInts(value);
        // Levels are set only when the packet has more than 10 bytes. Otherwise they are left
        // unset.
        if (!isShortPacket(value) && v78.length > 10) {
            data.setLevel(v78[8]);
            data.setDefaultLevel(v78[9]);
        }
        return data;
    }
    public final boolean isShortPacket(byte[] value) {
        if (value.length <= 3) {
            return true;
        }
        return false;
    }
    /**
     * 短包时使用默认的 8:00 - 22:00*/
    public final int[] parseTimeRange(byte[] value) {
        int[] normal = ByteUtils.toUnsignedInts(value);
        int[] time2 = new int[4];
        if (isShortPacket(value)) {
            time2[0] = 8;
            time2[1] = 0;
            time2[2] = 22;
            time2[3] = 0;
        } else {
            time2[0] = normal [3];
            time2[1] = normal [4];
            time2[2] = normal [5];
            time2[3] = normal [6];
        }
        return time2;
    }
    /**
     * The two forms encode the switch differently. The short form uses byte 2, with 1 on and 0
     * off, and the long form uses byte 7, with 1 on and 2 off.
     */
    public final boolean parseTurnFlag(byte[] value) {
        if (isShortPacket(value)) {
            return parseBoolFlag(value[2]);
        } else {
            return parseWristFlag(value[7]);
        }
    }
    /**
     * Anything other than 1 counts as off, so 2 and an unknown value such as 5 both give false.
     */
    public final boolean parseWristFlag(byte b) {
        if (b == 1 || b == 2) {
            return b == 1 ? true : false;
        } else {
            return false;
        }
    }
    public final boolean parseBoolFlag(byte b) {
        if (b == 1 || b == 0) {
            return b == 1 ? true : false;
        } else {
            return false;
        }
    }
    /**
     * Byte 1 holds the result: 1 is SUCCESS and 0 is FAIL. Any other value, or a packet shorter
     * than 2 bytes, gives UNKONW.
     */
    public ENightTurnWristeStatus parseTurnStatus(byte[] value) {
        if (value.length < 2) return ENightTurnWristeStatus.UNKONW;
        byte status = value[1];
        if (status == 1 || status == 0) {
            return status == 1 ? ENightTurnWristeStatus.SUCCESS : ENightTurnWristeStatus.FAIL;
        } else {
            return ENightTurnWristeStatus.UNKONW;
        }
    }

    @Override
    public void handler(byte[] value) {
        NightTurnWristeData data= this.parseNightTurnData(value);
        nightTurnListener.onNightTurnWristeDataChange(data);
    }

    /**
     * After the base call, this sends BleUuids.writeUuid itself as the payload through the base
     * send.
     */
    @Override
    public void onZResponse(BluetoothClient mClient, String address, BleWriteResponse response) {
        super.onZResponse(mClient, address, response);
        super.send(BleUuids.writeUuid,mClient, address, response);
    }
    /**
     * After the base call, this encodes the setting with buildTurnRequest and sends it.
     */
    @Override
    public void onXInfoResponse(BluetoothClient mClient, String address, BleWriteResponse response, NightTurnWristSetting turnwristSetting) {
        super.onXInfoResponse(mClient, address, response, turnwristSetting);
        super.send(buildTurnRequest(turnwristSetting),mClient, address, response);
    }
    /**
     * 0xAA, 开关, 开始时间, 结束时间, 等级*/
    public final byte[] buildTurnRequest(NightTurnWristSetting turnwristSetting) {
        byte[] data = new byte[7];
        data[0] = (byte) 0xAA;
        boolean status=turnwristSetting.isOpen();
        if(status)
        {
            data[1] = 0x01;
        }else    {
            data[1] =0x00;
        }

        // Each field keeps only element 3 of the array that ByteUtils.toBytes returns, so every
        // hour, minute and level goes out as a single byte.
        data[2] = ByteUtils.toBytes(turnwristSetting.getStartTime().getHour())[3];
        data[3] = ByteUtils.toBytes(turnwristSetting.getStartTime().getMinute())[3];
        data[4] = ByteUtils.toBytes(turnwristSetting.getEndTime().getHour())[3];
        data[5] =ByteUtils.toBytes(turnwristSetting.getEndTime().getMinute())[3];
        data[6] =ByteUtils.toBytes(turnwristSetting.getLevel())[3];
        return data;
    }
}
