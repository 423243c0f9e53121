/*
 * Exchanges long-seat settings with the device. onYResponse sends a fixed read request, and
 * onVInfoResponse encodes a LongSeatSetting into a 7-byte command and sends it. Replies arriving
 * through onRawDataListener are parsed into LongSeatData and handed to the listener. The parser
 * accepts 8-byte and longer replies, which differ in where the operation byte sits and whether an
 * open flag is present.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.ILongSeatDataListener;
import com.evmero.protocol.model.enums.ELongSeatStatus;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.LongSeatData;
import app.opcode.BleUuids;
import app.setting.LongSeatSetting;

public class LongSeatHandler extends BaseOperate {

    public ILongSeatDataListener longSeatListener;

    @Override
    public void onRawDataListener(byte[] rawData, IListener listener) {
        // The listener is replaced on every call and used without a null check.
        longSeatListener = (ILongSeatDataListener) listener;
        LongSeatData longSeatData = parseLongSeatStatus(rawData);
        longSeatListener.onLongSeatDataChange(longSeatData);
    }

    @Override
    public void onYResponse(BluetoothClient mClient, String address, BleWriteResponse response) {
        super.onYResponse(mClient, address, response);
        super.send(BleUuids.LONG_SEAT_READ, mClient, address, response);
    }

    /**
     * Returns UNKONW for replies under 8 bytes, UNSUPPORT when byte 1 or byte 3 is 0x10, and
     * UNKONW for an unrecognised operation or result byte. Otherwise the operation byte (0 close,
     * 1 open, 2 read) combined with byte 1 (1 success, 0 fail) gives the status, and bytes 2–6
     * give the time window and threshold.
     */
    public final LongSeatData parseLongSeatStatus(byte[] value) {
        LongSeatData longSeatData = new LongSeatData();

        if (value.length < 0x08) {
            longSeatData.setStatus(ELongSeatStatus.UNKONW);
            return longSeatData;
        }

        byte targetIndex;
        // An 8-byte reply has the operation at byte 7 and no open flag. Longer replies put the
        // open flag at byte 7 and the operation at byte 8.
        if (value.length < 0x09) {
            targetIndex = value[0x07];
        } else {
            targetIndex = value[0x08];
            boolean enabled = value[0x07] == (byte) 0x01;
            longSeatData.setOpen(enabled);
        }

        // Checked before the operation byte is validated, so an unsupported reply returns early
        // even when its operation byte is out of range. The open flag, if present, has already
        // been set.
        if (value[0x01] == (byte) 0x10 || value[0x03] == (byte) 0x10) {
            longSeatData.setStatus(ELongSeatStatus.UNSUPPORT);
            return longSeatData;
        }

        if (targetIndex != (byte) 0x01 && targetIndex != (byte) 0x00 && targetIndex != (byte) 0x02) {
            longSeatData.setStatus(ELongSeatStatus.UNKONW);
            return longSeatData;
        }

        byte status = value[0x01];
        if (status != (byte) 0x01 && status != (byte) 0x00) {
            longSeatData.setStatus(ELongSeatStatus.UNKONW);
            return longSeatData;
        }

        ELongSeatStatus seatStatus;
        if (targetIndex == (byte) 0x01) {
            // Example: operation 0x02 with byte 1 = 0x01 gives READ_SUCCESS; with byte 1 = 0x00 it
            // gives READ_FAIL.
            seatStatus = (status == (byte) 0x01) ? ELongSeatStatus.OPEN_SUCCESS : ELongSeatStatus.OPEN_FAIL;
        } else if (targetIndex == (byte) 0x00) {
            seatStatus = (status == (byte) 0x01) ? ELongSeatStatus.CLOSE_SUCCESS : ELongSeatStatus.CLOSE_FAIL;
        } else if (targetIndex == (byte) 0x02) {
            seatStatus = (status == (byte) 0x01) ? ELongSeatStatus.READ_SUCCESS : ELongSeatStatus.READ_FAIL;
        } else {
            seatStatus = ELongSeatStatus.UNKONW;
        }

        longSeatData.setStatus(seatStatus);
        // Time fields are filled only for a recognised status; the early returns leave them at
        // LongSeatData's defaults.
        int[] met = ByteUtils.toIntArray(value);
        longSeatData.setStartHour(met[2]);
        longSeatData.setStartMinute(met[3]);
        longSeatData.setEndHour(met[4]);
        longSeatData.setEndMinute(met[5]);
        longSeatData.setThreshold(met[6]);
        return longSeatData;
    }

    /**
     * Command layout: 0xE1, start hour, start minute, end hour, end minute, threshold, then the
     * open flag as 1 or 0. Each field is one byte, taken from element 3 of the array intToBytes
     * returns for that value.
     */
    public byte[] buildLongSeatCommand(LongSeatSetting setting) {
        byte[] t = new byte[7];
        t[0] = (byte) 0xe1;
        int open;
        int star_h = setting.getStartHour();
        int star_m = setting.getStartMinute();
        int end_h = setting.getEndHour();
        int end_m = setting.getEndMinute();
        int threshold = setting.getThreshold();
        byte[] byte1;
        byte[] byte2;
        byte[] byte3;
        byte[] byte4;
        byte[] byte5;
        byte[] byte6;
        if (setting.isOpen()) {
            open = 1;
        } else {
            open = 0;
        }
        byte1 = ByteUtils.intToBytes(star_h);
        t[1] = byte1[3];
        byte2 = ByteUtils.intToBytes(star_m);
        t[2] = byte2[3];
        byte3 = ByteUtils.intToBytes(end_h);
        t[3] = byte3[3];
        byte4 = ByteUtils.intToBytes(end_m);
        t[4] = byte4[3];
        byte5 = ByteUtils.intToBytes(threshold);
        t[5] = byte5[3];
        byte6 = ByteUtils.intToBytes(open);
        t[0x06] = byte6[3];

        return t;
    }

    @Override
    public void onVInfoResponse(BluetoothClient mClient, String address, BleWriteResponse response, LongSeatSetting setting) {
        super.onVInfoResponse(mClient, address, response, setting);
        // The command is sent after the base class handles the response.
        byte[] value = buildLongSeatCommand(setting);
        super.send(value, mClient, address, response);
    }
}
