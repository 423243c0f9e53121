/*
 * Builds the write packets for a device's multiple alarms and interprets the replies.
 * readAlarmData sends a list request carrying a checksum of the app's alarms, and parseOprate
 * compares each read reply with it, collecting packets in readAlarmList until the last one and
 * then replacing the device's stored alarms in AlarmDb. setA2Info and onPResponse send set and
 * clear packets for one alarm, and dispatchAlarmResult routes each parsed outcome to a listener.
 */
package app.device5;

import android.content.Context;
import android.text.TextUtils;

import app.core.BaseOperate;
import app.log2.AlarmDb;
import app.log2.ByteUtils;
import app.log2.Checksum;
import app.log2.DataHelper;
import app.model.AlarmData2;
import app.model.TimeData;
import app.setting.MultiAlarmData;
import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.data.IAlarm2DataListListener;
import com.evmero.protocol.listener.data.IAlarm2DataReadListener;
import com.evmero.protocol.listener.data.OnDeviceAlarm2ChangedListener;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;

import java.util.ArrayList;
import java.util.List;

public class MultiAlarmHandler extends BaseOperate {
    public OnDeviceAlarm2ChangedListener changedListener;
    /**
     * Values placed in byte 1 of an alarm packet: 0x01 sets the alarm, 0x00 clears it.
     */
    public byte opcode_set = 0x01;
    public byte opcode_clear = 0x00;
    /**
     * Checksum bytes of the last list request; parseOprate compares them with bytes 0x12 and 0x13
     * of a read reply, so buildListCommand must have run before a read reply is parsed.
     */
    public byte[] readAlarmCrc;
    public IAlarm2DataReadListener readListener;
    /**
     * Raw reply packets of the current read, kept until the packet whose byte 2 equals byte 3
     * arrives.
     */
    public List<byte[]> readAlarmList = new ArrayList<byte[]>();

    @Override
    public void readAlarmData(BluetoothClient mClient, String mac, BleWriteResponse writeRsp, List<MultiAlarmData> alarmList, IAlarm2DataReadListener readListener) {
        super.readAlarmData(mClient, mac, writeRsp, alarmList, readListener);
        // The listener is stored before the list is encoded because encodeAlarmList reports closed
        // one-time alarms through it, and the packet list is cleared so a new read does not mix in
        // packets from the previous one.
        this.readListener = readListener;
        this.readAlarmList.clear();
        byte[] readCommand = this.buildListCommand(alarmList);
        this.sendCommand(readCommand, mClient, mac, writeRsp);
    }

    @Override
    public void setA2Info(BluetoothClient mClient, String mac, BleWriteResponse writeRsp, MultiAlarmData alarmData) {
        super.setA2Info(mClient, mac, writeRsp, alarmData);
        byte[] command = this.buildAlarmCommand(alarmData, opcode_set);
        this.sendCommand(command, mClient, mac, writeRsp);
    }

    @Override
    public void onPResponse(BluetoothClient mClient, String mac, BleWriteResponse writeRsp, MultiAlarmData alarmData) {
        super.onPResponse(mClient, mac, writeRsp, alarmData);
        // Same layout as setA2Info but with opcode_clear in byte 1.
        byte[] command = this.buildAlarmCommand(alarmData, opcode_clear);
        this.sendCommand(command, mClient, mac, writeRsp);
    }

    public void sendCommand(byte[] writeBytes, BluetoothClient mClient, String mac, BleWriteResponse PResponse) {
        super.send(writeBytes, mClient, mac, PResponse);
    }

    public void setChangedListener(OnDeviceAlarm2ChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    /**
     * When bytes 2 and 3 are both zero the stored alarms for the address are emptied; if only one
     * is zero nothing is cleared. Either way a zero returns false, and otherwise the packet is
     * kept only when byte 5 is nonzero.
     */
    public final boolean isSavable(Context context, byte[] v, String mac) {
        byte alarmId = v[0x02];
        byte sumCount = v[0x03];
        byte alarmOpen = v[0x05];
        if (alarmId == 0 || sumCount == 0) {
            if(alarmId == sumCount) {
                AlarmDb.getInstance(context).clearAlarms(mac);
            }
            return false;
        } else {
            if(alarmOpen == 0) {
                return false;
            }
            return true;
        }
    }
    /**
     * Clears the stored alarms only when bytes 2, 3 and 5 are all zero, and reports whether it
     * did.
     */
    public final boolean clearIfAllZero(Context context, byte[] v, String mac) {
        if(v[2] == 0 && v[3] == 0 && v[5] == 0) {
            AlarmDb.getInstance(context).clearAlarms(mac);
            return true;
        }
        return false;
    }
    /**
     * Byte 0 is 0xb9, byte 1 the command, then id, hour, minute, open flag, repeat value and scene
     * in bytes 2 to 7, each cut to its low byte. A null alarm gives 0xb9, 0xff and zeros.
     */
    public byte[] buildAlarmCommand(MultiAlarmData alarm, byte command) {
        byte[] writeBuf = new byte[20];
        int index = 0;
        writeBuf[index] = (byte) 0xb9;
        if(alarm == null) {
            writeBuf[0x01] = (byte) 0xff;
            return writeBuf;
        }

        int alarmID = alarm.getAlarmId();
        int alarmOpen = alarm.isOpen() ? 1 : 0;
        int alarmHour = alarm.getAlarmHour();
        int alarmMinute = alarm.getAlarmMinute();
        int repeat = alarm.getRepeatStatusValue();
        int ucSport = alarm.getScene();
        String unRepeatDate = alarm.getUnRepeatDate();
        index++;
        writeBuf[index] = command;
        index++;
        writeBuf[index] = ByteUtils.lowByte((short) alarmID);
        index++;
        writeBuf[index] = ByteUtils.lowByte((short) alarmHour);
        index++;
        writeBuf[index] = ByteUtils.lowByte((short) alarmMinute);
        index++;
        writeBuf[index] = (byte) alarmOpen;
        index++;
        writeBuf[index] = ByteUtils.lowByte((short) repeat);
        index++;
        writeBuf[index] = ByteUtils.lowByte((short) ucSport);
        // a one-time alarm carries its date in bytes 8..11
        if (alarm.getRepeatStatusValue() == 0
                && !TextUtils.equals("", unRepeatDate)) {
            index++;
            byte[] bytesTime = this.encodeTimeBytes(unRepeatDate);
            System.arraycopy(bytesTime, 0, writeBuf, index, bytesTime.length);
        }

        return writeBuf;
    }
    /**
     * Byte 1 is 0x02 and bytes 18 and 19 hold the low and high bytes of the list checksum, which
     * is also kept in readAlarmCrc for the reply.
     */
    public byte[] buildListCommand(List<MultiAlarmData> alarmList) {
        byte[] packet = new byte[20];
        packet[0] = (byte) 0xb9;
        packet[1] = (byte)0x02;
        byte[] v8 = this.encodeAlarmList(alarmList);
        this.readAlarmCrc = v8;
        System.arraycopy(v8, 0, packet, 18, 2);
        return packet;
    }
    /**
     * Packs each alarm into a 10-byte record at offset i*10 and returns the checksum of the whole
     * buffer as low byte then high byte, so three alarms fill 30 bytes before Checksum.calculate
     * runs; a null or empty list returns two zero bytes.
     */
    public final byte[] encodeAlarmList(List<MultiAlarmData> alarmList) {

        byte[] lastdata = new byte[2];
        if (alarmList != null && !alarmList.isEmpty()) {
            byte[] resBytes = new byte[0x0A * alarmList.size()];
            for (int i = 0; i < alarmList.size(); i++) {
                MultiAlarmData alarm = alarmList.get(i);
                // A one-time alarm for which isUpcoming is true is switched off before encoding
                // and reported to readListener, so its record and the checksum carry it as closed.
                if (alarm.getRepeatStatusValue() == 0 && isUpcoming(alarm)) {
                    alarm.setOpen(false);
                    this.readListener.onAlarmDataChangeListener(alarm);
                }
                final byte[] bytes = this.encodeAlarm(alarm);
                System.arraycopy(bytes, 0, resBytes, i * 10, bytes.length);
            }
            short checkBytesValue = (short) Checksum.calculate(resBytes);
            lastdata[0] = ByteUtils.lowByte(checkBytesValue);
            lastdata[1] = ByteUtils.highByte(checkBytesValue);

        }
        return lastdata;
    }
    /**
     * Bytes 6 to 9 hold the year as low and high byte, then month and day, only for a one-time
     * alarm with a date; otherwise they stay zero.
     */
    public final byte[] encodeAlarm(MultiAlarmData alarm) {
        byte[] resByte = new byte[0x0A];
        resByte[0] = ByteUtils.lowByte((short) alarm.getAlarmId());
        resByte[1] = ByteUtils.lowByte((short) alarm.getAlarmHour());
        resByte[2] = ByteUtils.lowByte((short) alarm.getAlarmMinute());
        resByte[3] = (alarm.open ? (byte) 1 : 0);
        resByte[4] = ByteUtils.lowByte((short) alarm.getRepeatStatusValue());
        resByte[5] = ByteUtils.lowByte((short) alarm.getScene());

        String unRepeatDate = alarm.getUnRepeatDate();
        if (alarm.getRepeatStatusValue() == 0
                && !unRepeatDate.equals("")) {
            final TimeData timeData = DataHelper.parseDate(unRepeatDate);
            int timeYear = timeData.getYear();
            int timeMonth = timeData.getMonth();
            int timeDay = timeData.getDay();
            resByte[6] = ByteUtils.lowByte((short) timeYear);
            resByte[7] = ByteUtils.highByte((short) timeYear);
            resByte[8] = ByteUtils.lowByte((short) timeMonth);
            resByte[9] = ByteUtils.lowByte((short) timeDay);
        }
        return resByte;
    }
    /**
     * Returns year low byte, year high byte, month and day. For 2024 the hex text "7e8" is padded
     * to "07e8", so byte 1 is 0x07 and byte 0 is 0xe8.
     */
    public final byte[] encodeTimeBytes(String timeStr) {
        byte[] tmpByte = new byte[0x04];
        TimeData timeData = DataHelper.parseDate(timeStr);
        int year = timeData.getYear();
        int month = timeData.getMonth();
        int day = timeData.getDay();
        String s = "" + Integer.toHexString(year);
        // pad to four hex digits so the year splits into a high and a low byte
        s = ("0000" + s).substring(s.length());
        String h1 = s.substring(0, 2);
        String h2 = s.substring(2, 4);
        tmpByte[1] = ByteUtils.hexToBytes(h1)[0];
        tmpByte[0] = ByteUtils.hexToBytes(h2)[0];
        tmpByte[2] = ByteUtils.lowByte((short) month);
        tmpByte[3] = ByteUtils.lowByte((short) day);
        return tmpByte;
    }

    /**
     * Gives a 7-character binary string, for example 5 as "0000101"; values above 0x7F give all
     * zeros.
     */
    public final String toWeekBits(int value) {
        if (value > 0x7F) {
            return "0000000";
        }
        String bi = Integer.toBinaryString(value);
        bi = ("0000000" + bi).substring(bi.length());
        return bi;
    }
    /**
     * Packets under 20 bytes give UNKONW and a byte 1 of 0x03 gives DEVICE_ALARM_MODIFY before
     * anything else is read. Byte 4 then selects the kind of reply, 2 read, 1 set and 0 clear,
     * with byte 1 of 0x01 marking success.
     */
    public EMultiAlarmOprate parseOprate(String mac, byte[] newBytes, Context context) {
        if(newBytes.length < 20) {
            return EMultiAlarmOprate.UNKONW;
        }
        byte v1 = newBytes[1];
        if(v1 == 0x03) {
            return EMultiAlarmOprate.DEVICE_ALARM_MODIFY;
        }
        byte v2 = newBytes[0x02];
        byte v3 = newBytes[0x03];
        byte v4 = newBytes[0x04];
        if(v4 == 2) {
            if(v1 == 0x01) {
                // A matching checksum leaves the stored list alone unless the packet is all zero,
                // which empties it.
                if(this.readAlarmCrc[0x00] == newBytes[0x12] && this.readAlarmCrc[0x01] == newBytes[0x13]) {
                    if(this.clearIfAllZero(context, newBytes, mac)) {
                        return EMultiAlarmOprate.READ_SUCCESS_NULL;
                    }
                    return EMultiAlarmOprate.READ_SUCCESS_SAME_CRC;
                }
                // With three alarms, packets with byte 2 of 1 and 2 return READ_SUCCESS, and the
                // one with 3 clears storage and saves all three collected packets.
                if(this.isSavable(context, newBytes, mac)) {
                    this.readAlarmList.add(newBytes);
                    if(v2 == v3) {
                        // clear old
                        AlarmDb.getInstance(context).clearAlarms(mac);
                        for (byte[] aar : this.readAlarmList) {
                            MultiAlarmData d = this.toAlarmEntry(mac, aar);
                            AlarmDb.getInstance(context).saveAlarm(d);
                        }
                        return EMultiAlarmOprate.READ_SUCCESS_SAVE;
                    }
                }
                return EMultiAlarmOprate.READ_SUCCESS;
            } else {
                AlarmDb.getInstance(context).clearAlarms(mac);
                return EMultiAlarmOprate.READ_FAIL;
            }
        } else if(v4 == 1) {
            if(v1 == 0x01) {
                MultiAlarmData d = this.toAlarmEntry(mac, newBytes);
                AlarmDb.getInstance(context).saveAlarm(d);
                return EMultiAlarmOprate.SETTING_SUCCESS;
            }
            return EMultiAlarmOprate.SETTING_FAIL;
        } else if(v4 == 0) {
            if(v1 == 0x01) {
                int[] success = ByteUtils.toUnsignedInts(newBytes);
                int alarmId = success[0x05];
                AlarmDb.getInstance(context).deleteAlarm(mac, alarmId);
                return EMultiAlarmOprate.CLEAR_SUCCESS;
            }
            return EMultiAlarmOprate.CLEAR_FAIL;
        }
        return EMultiAlarmOprate.UNKONW;
    }

    /**
     * Reads the packet as unsigned values: id at 5, hour 6, minute 7, open flag 8, week bits 9,
     * byte 10 as the one-time value, month 13 and day 14.
     */
    public final MultiAlarmData toAlarmEntry(String mac, byte[] newBytes) {
        int[] oldData = ByteUtils.toUnsignedInts(newBytes);
        int alarmId = oldData[5];
        int alarmHour = oldData[6];
        int alarmMin = oldData[7];
        String alarmWeek = toWeekBits(oldData[9]);
        int alarmUnweekMillis = oldData[10];
        int alarmOpen = oldData[8];
        final String[] newStrs = ByteUtils.toHexStrings(newBytes);

        // Byte 12's hex text is placed before byte 11's, so byte 12 supplies the leading digits of
        // the year.
        int alarmYear = Integer.valueOf(newStrs[12] + newStrs[11], 16);
        int alarmMonth = oldData[13];
        int alarmDay = oldData[14];

        String s1 = "" + alarmYear;
        String s2 = "" + alarmMonth;
        String s3 = "" + alarmDay;
        // Years above 9999 become the current year and years under 1000 are zero-padded, so year
        // 5, month 3, day 7 becomes "0005-03-07".
        if (alarmYear > 9999) {
            s1 = "" + TimeData.getNowYear();
        } else if (alarmYear < 1000) {
            s1 = ("0000" + s1).substring(s1.length());
        }
        if (alarmMonth < 0x0A) {
            s2 = "0" + alarmMonth;
        }
        if (alarmDay < 0x0A) {
            s3 = "0" + alarmDay;
        }
        String alarmStrtime = s1 + "-" + s2 + "-" + s3;

        boolean openStatus = true;
        if (alarmOpen == 1) {
            openStatus = true;
        } else {
            openStatus = false;
        }
        final MultiAlarmData alarmData = new MultiAlarmData(alarmHour, alarmMin, alarmWeek, alarmUnweekMillis, alarmStrtime, openStatus);
        alarmData.setBluetoothAddress(mac);
        alarmData.setAlarmId(alarmId);
        alarmData.setMaFlag(mac + "-" + alarmId);
        return alarmData;
    }
    public final List<MultiAlarmData> loadStoredAlarms(Context context, String mac) {
        return AlarmDb.getInstance(context).getAlarms(mac);
    }

    /**
     * Returns false for an empty date or a negative compareDate result and true for a positive
     * one. On zero the alarm time is compared in minutes of the day: 07:30 with the clock at 08:00
     * gives 450 <= 480 and true, while 09:00 gives 540 and falls through to false.
     */
    public static boolean isUpcoming(MultiAlarmData alarmData) {
        String unRepeatDate = alarmData.getUnRepeatDate();
        int alarmHour = alarmData.getAlarmHour();
        int alarmMin = alarmData.getAlarmMinute();

        if (unRepeatDate.equals("")) {
            return false;
        }
        int dateResult = DataHelper.compareDate(unRepeatDate, DataHelper.getCurrentDate());
        if (dateResult < 0) {
            return false;
        } else if (dateResult == 0) {
            int n = alarmHour * 60 + alarmMin;
            int c = TimeData.getNowHour() * 60 + TimeData.getNowMinute();
            if (n <= c) {
                return true;
            }
        }
        return dateResult > 0;
    }

    public void dispatchAlarmResult(String mac, Context context, IAlarm2DataListListener mListener, final byte[] newBytes) {
        final EMultiAlarmOprate oprate = parseOprate(mac, newBytes, context);
        // UNKONW and READ_SUCCESS, the in-between packets of a read, produce no callback.
        if(oprate != EMultiAlarmOprate.UNKONW && oprate != EMultiAlarmOprate.READ_SUCCESS) {
            if(oprate == EMultiAlarmOprate.DEVICE_ALARM_MODIFY) {
                if(this.changedListener != null) {
                    changedListener.onDeviceAlarm2Changed();
                }
                return;
            } else {
                if (mListener != null) {
                    // The list listener receives the alarms reloaded from AlarmDb, so it sees
                    // storage after parseOprate changed it.
                    AlarmData2 d = new AlarmData2(oprate, this.loadStoredAlarms(context, mac));
                    mListener.onAlarmDataChangeListListener(d);
                }
                return;
            }
        }
    }
}
