/*
 * Sets the device clock and time format, and relays raw packets. onSyncTime builds a 20-byte
 * packet from the given CalendarDateTime and writes it. When no CalendarDateTime is given, it uses
 * the current local time instead. onRawData writes caller-supplied bytes unchanged. Replies reach
 * handler, which passes byte 1 to the response listener when one is set.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.base.IListener;
import com.evmero.protocol.listener.data.IResponseListener;
import com.evmero.protocol.model.enums.ETimeMode;

import java.util.Calendar;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.setting.CalendarDateTime;

public class TimeFormatHandler extends BaseOperate {
    public IResponseListener responseListener;


    @Override
    public void onRawData(BluetoothClient client, String mMac, BleWriteResponse response, byte[] value) {
        // After the base hook runs, the caller's bytes are sent as given.
        super.onRawData(client, mMac, response, value);
        super.send(value, client, mMac, response);
    }

    @Override
    public void onRawDataListener(byte[] value, IListener listener) {
        this.responseListener = (IResponseListener) listener;
        handler(value);
    }

    /**
     * 12-hour mode is sent as 1 and 24-hour mode as 2. Any other mode falls through to 0.
     */
    public final byte toTimeFormatByte(ETimeMode mode) {
        switch (mode) {
            case MODE_12:
                return 1;
            case MODE_24:
                return 2;
        }
        return 0;
    }

    /**
     * Calendar.MONTH is zero-based, so 1 is added. HOUR_OF_DAY gives 0 to 23 whatever display
     * format is in use.
     */
    public CalendarDateTime currentDateTime() {
        Calendar cal = Calendar.getInstance();
        int year = cal.get(Calendar.YEAR);
        int month = cal.get(Calendar.MONTH) + 1;
        int day = cal.get(Calendar.DATE);
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        int minute = cal.get(Calendar.MINUTE);
        int seconds = cal.get(Calendar.SECOND);
        return new CalendarDateTime(year, month, day, hour, minute, seconds);
    }

    /**
     * The packet layout is 0xA5, year high, year low, month, day, hour, minute, second, format
     * byte. The remaining 11 bytes stay zero.
     */
    public byte[] buildTimePacket(CalendarDateTime calendar) {
        byte[] packet = new byte[20];
        packet[0] = (byte) 0xA5;
        int year = calendar.getYear();
        int month = calendar.getMonth();
        int day = calendar.getDay();
        int hour = calendar.getHour();
        int minute = calendar.getMinute();
        int seconds = calendar.getSecond();

        // The year is split through hex text. For example, 2000 becomes "7d0", is padded to
        // "07d0", and gives bytes 0x07 and 0xD0.
        String hexYear = "" + Integer.toHexString(year);
        // pad to four hex digits so the year splits into two bytes
        while (hexYear.length() < 4) {
            hexYear = "0" + hexYear;
        }
        packet[1] = ByteUtils.hexStringToBytes(hexYear.substring(0, 2))[0];
        packet[2] = ByteUtils.hexStringToBytes(hexYear.substring(2, 4))[0];
        packet[3] = ByteUtils.shortToByte((short) month);
        packet[4] = ByteUtils.shortToByte((short) day);
        packet[5] = ByteUtils.shortToByte((short) hour);
        packet[6] = ByteUtils.shortToByte((short) minute);
        packet[7] = ByteUtils.shortToByte((short) seconds);
        packet[8] = toTimeFormatByte(calendar.getTimeMode());
        return packet;
    }

    @Override
    public void handler(byte[] value) {
        super.handler(value);
        int[] array = ByteUtils.bytesToInts(value);
        // The null check lets a reply arrive before any listener is registered. Byte 1 is passed
        // on as the result code.
        if (responseListener != null) {
            responseListener.response(array[1]);
        }
    }

    @Override
    public void onSyncTime(BluetoothClient client, String mMac, BleWriteResponse response, CalendarDateTime calendar) {
        super.onSyncTime(client, mMac, response, calendar);
        // A null calendar falls back to the current local time, taken from Calendar.getInstance.
        if (calendar == null) {
            calendar = currentDateTime();
        }
        byte[] packet = buildTimePacket(calendar);
        super.send(packet, client, mMac, response);
    }
}
