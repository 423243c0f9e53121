/*
 * Handles text-alarm replies and reports from a device. dispatchPacket routes each frame by its
 * byte 1 to the clear, set, read, report, add, delete or switch handler. Multi-packet replies are
 * gathered in per-operation lists, stripped of their 4-byte headers by concatPayload and decoded
 * by parseAlarmList or parseAlarmsInto into the shared alarms list. Results are saved through
 * AlarmStore and reported to the listener. After a device-side change, sendAlarms writes a
 * checksum of the current alarms back. onDataReceived supplies context, listener and address per
 * frame, while setup must supply the client and write response before anything is sent.
 */
package app.device5;

import android.content.Context;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.data.ITextAlarmDataListener;
import com.evmero.protocol.model.enums.EMultiAlarmOprate;

import app.core.BaseOperate;
import app.log2.AlarmStore;
import app.log2.BytePacketParser;
import app.log2.ByteUtils;
import app.log2.Checksum;
import app.log2.DataHelper;
import app.model.TextAlarmData;
import app.model.TimeData;
import app.setting.MultiAlarmData;
import app.setting.TextAlarm2Setting;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TextAlarmResponse extends BaseOperate {

    public ITextAlarmDataListener listener;
    public String macAddress;
    public BluetoothClient bluetoothClient;
    public BleWriteResponse writeResponse;

    /**
     * Every handler that ends in sendAlarms uses all three values, so setup must run first.
     * isReady reports whether all three are set.
     */
    public void setup(BluetoothClient client, String mac, BleWriteResponse response) {
        bluetoothClient = client;
        macAddress = mac;
        writeResponse = response;
    }

    public boolean isReady() {
        return bluetoothClient != null && macAddress != null && writeResponse != null;
    }

    /**
     * Runs when a read reply starts, so packets and alarms from an earlier reply are not mixed
     * into it.
     */
    public void clearReadState() {
        if (!readPackets.isEmpty()) readPackets.clear();
        alarms.clear();
    }

    public void onDataReceived(String mac, Context ctx, ITextAlarmDataListener l, byte[] buf) {
        context = ctx;
        listener = l;
        macAddress = mac;
        dispatchPacket(buf);
    }

    public void dispatchPacket(byte[] buf) {
        // Byte 1 is the operation code, from 1 (clear) to 7 (switch), and unknown codes are
        // ignored.
        switch (buf[1]) {
            case 1:
                handleClearAlarm(buf);
                break;
            case 2:
                handleSetAlarms(buf);
                break;
            case 3:
                handleReadAlarms(buf);
                break;
            case 4:
                handleReportAlarm(buf);
                break;
            case 5:
                handleAddAlarm(buf);
                break;
            case 6:
                handleDeleteAlarm(buf);
                break;
            case 7:
                handleSwitch(buf);
                break;
            default:
                break;
        }
    }

    public final boolean isStatusOk(byte[] data) {
        // Java bytes are signed, so the byte 0xa0 is compared after a byte cast. A reply is
        // accepted only when byte 4 equals 0xa0 and byte 5 equals 3.
        return data[4] == (byte) 0xa0 && data[5] == 3;
    }

    // Joins the packets into one buffer, dropping each packet's 4-byte header.
    public final byte[] concatPayload(List<byte[]> packets) {
        // Every packet must be at least 4 bytes long. Packets of 10 and 7 bytes give bodies of 6
        // and 3 bytes, and a 9-byte result with the second body at offset 6. An empty list gives
        // null.
        if (packets.size() <= 0) return null;

        int headerTotal = packets.size() * 4;
        List<byte[]> stripped = new ArrayList<>();
        int totalLen = 0;

        for (byte[] p : packets) {
            totalLen += p.length;
            byte[] body = new byte[p.length - 4];
            System.arraycopy(p, 4, body, 0, body.length);
            stripped.add(body);
        }

        byte[] result = new byte[totalLen - headerTotal];

        for (int i = 0, offset = 0; i < stripped.size(); i++) {
            byte[] seg = stripped.get(i);
            // The offset grows by the previous body's length, so the bodies land back to back.
            if (i > 0) offset += stripped.get(i - 1).length;
            System.arraycopy(seg, 0, result, offset, seg.length);
        }

        return result;
    }

    /**
     * Unlike parseAlarmsInto, this appends to alarms without clearing it and leaves lastParsed on
     * the final entry decoded. Callers can therefore tell from lastParsed whether anything was
     * read, and null input resets lastParsed.
     */
    public final void parseAlarmList(byte[] buf) {
        if (buf == null) { lastParsed = null; return; }
        if (buf.length < 2) return;

        // Skips buf[1] bytes after the first two. For [x, 2, p, q, 0xa1, 3, ...], the entry tag is
        // at 4, its length 3 is at 5 and its bytes are at 6..8, which leaves the cursor at 9.
        int cursor = buf[1] + 2;

        while (cursor >= 0 && cursor + 1 < buf.length && buf[cursor] == (byte) 0xa1) {
            int entryLen = buf[++cursor];
            int next = cursor + 1;
            // Length bytes are signed, so a length of 0x80 or more reads as negative and ends the
            // loop. The loop also ends on a length that runs past the buffer or on an entry that
            // parseAlarm rejects.
            if (entryLen < 0 || entryLen > buf.length - next) break;
            byte[] entry = new byte[entryLen];
            System.arraycopy(buf, next, entry, 0, entryLen);
            cursor = next + entryLen;
            TextAlarm2Setting parsed = parseAlarm(entry);
            if (parsed == null) break;
            lastParsed = parsed;
            alarms.add(lastParsed);
            lastParsed.toString();
        }
    }

    public final void parseAlarmsInto(byte[] buf) {
        // Clearing first means that after the call alarms holds only this buffer's entries. The
        // entry layout is the same as in parseAlarmList.
        alarms.clear();
        if (buf == null || buf.length < 2) return;

        int cursor = buf[1] + 2;

        while (cursor >= 0 && cursor + 1 < buf.length && buf[cursor] == (byte) 0xa1) {
            int entryLen = buf[++cursor];
            int next = cursor + 1;
            if (entryLen < 0 || entryLen > buf.length - next) break;
            byte[] entry = new byte[entryLen];
            System.arraycopy(buf, next, entry, 0, entryLen);
            cursor = next + entryLen;
            TextAlarm2Setting item = parseAlarm(entry);
            if (item == null) break;
            item.toString();
            alarms.add(item);
        }
    }

    public final TextAlarm2Setting parseAlarm(byte[] buf) {
        // An entry needs at least 11 bytes and a leading 0xb1 tag, and byte 1 is not read. Bytes 2
        // to 9 are the id, on/off flag, repeat mask, hour, minute, year since 2000, month and day,
        // matching what buildAlarmPacket writes after its two-byte header.
        if (buf == null || buf.length < 11 || buf[0] != (byte) 0xb1) return null;

        int alarmId = buf[2];
        boolean active = buf[3] != 0;
        int repeat = buf[4];
        byte hour = buf[5];
        byte minute = buf[6];
        int year = 2000 + buf[7];
        byte month = buf[8];
        byte day = buf[9];

        String text = "";
        // Text is optional: it needs a 0xb2 tag at byte 10 and a length at byte 11 that fits
        // within the rest of the entry. Otherwise the content stays empty.
        if (buf[10] == (byte) 0xb2 && buf.length >= 12
                && buf[11] >= 0 && buf[11] <= buf.length - 12) {
            int textLen = buf[11];
            byte[] textBuf = new byte[textLen];
            System.arraycopy(buf, 12, textBuf, 0, textLen);
            try {
                text = new String(textBuf, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        TextAlarm2Setting item = new TextAlarm2Setting();
        item.setBluetoothAddress(macAddress);
        item.setContent(text);
        item.setAlarmHour(hour);
        item.setAlarmMinute(minute);
        item.setAlarmId(alarmId);
        item.setOpen(active);
        item.setMaFlag(macAddress + "-" + alarmId);
        item.setRepeatStatus(toBinary7(repeat));

        String datePart = "" + year;
        String monPart = "" + month;
        String dayPart = "" + day;
        // A month or day below 10 gets a leading zero, so month 3 and day 7 become "03" and "07".
        datePart = datePart + "-" + ((month < 10) ? ("0" + monPart) : monPart);
        datePart = datePart + "-" + ((day < 10) ? ("0" + dayPart) : dayPart);
        item.setUnRepeatDate(datePart);

        return item;
    }

    public final String toBinary7(int n) {
        // Values above 127 give all zeros, and other values are left-padded to seven digits, so 5
        // becomes "0000101". A negative value gives a 32-digit two's-complement string, and the
        // substring keeps its lowest seven bits.
        if (n > 127) return "0000000";
        String bin = Integer.toBinaryString(n);
        return ("0000000" + bin).substring(bin.length());
    }

    public final void handleClearAlarm(byte[] buf) {
        // A byte 6 of 0 means the device reports failure. Otherwise byte 6 must be 1 and bytes 7
        // and 8 must equal clearKey. Each failure reports the alarms already stored for this
        // address.
        if (!isStatusOk(buf)) return;

        int verifyHigh = buf[6];
        byte[] verification = {buf[7], buf[8]};
        Arrays.toString(ByteUtils.toHexString(verification));

        if (verifyHigh == 0) {
            if (listener == null) return;
            listener.onAlarmDataChangeListListener(
                    new TextAlarmData(EMultiAlarmOprate.CLEAR_FAIL,
                            AlarmStore.getInstance(context).getAlarms(macAddress)));
            return;
        }

        if (verifyHigh != 1 || clearKey == null ||
                buf[7] != clearKey[0] || buf[8] != clearKey[1]) {
            if (listener == null) return;
            listener.onAlarmDataChangeListListener(
                    new TextAlarmData(EMultiAlarmOprate.CLEAR_FAIL,
                            AlarmStore.getInstance(context).getAlarms(macAddress)));
            return;
        }

        // On success, any pending alarm is removed from the store before savedAlarms is saved, and
        // savedAlarms is what the listener receives.
        if (pendingItem != null) {
            AlarmStore.getInstance(context).deleteAlarm(macAddress, pendingItem.getAlarmId());
            pendingItem.toString();
            pendingItem = null;
        }

        AlarmStore.getInstance(context).saveAll(savedAlarms);
        if (listener == null) return;
        listener.onAlarmDataChangeListListener(
                new TextAlarmData(EMultiAlarmOprate.CLEAR_SUCCESS, savedAlarms));
    }

    public final void handleSetAlarms(byte[] buf) {
        // Uses the same checks as handleClearAlarm, but against settingKey. Only a match saves
        // settingList and reports it as SETTING_SUCCESS.
        if (!isStatusOk(buf)) return;

        byte[] verification = {buf[7], buf[8]};
        Arrays.toString(ByteUtils.toHexString(verification));

        int verifyHigh = buf[6];
        if (verifyHigh == 0) {
            if (listener == null) return;
            listener.onAlarmDataChangeListListener(
                    new TextAlarmData(EMultiAlarmOprate.SETTING_FAIL,
                            AlarmStore.getInstance(context).getAlarms(macAddress)));
            return;
        }

        if (verifyHigh != 1 || settingKey == null ||
                buf[7] != settingKey[0] || buf[8] != settingKey[1]) {
            if (listener == null) return;
            listener.onAlarmDataChangeListListener(
                    new TextAlarmData(EMultiAlarmOprate.SETTING_FAIL,
                            AlarmStore.getInstance(context).getAlarms(macAddress)));
            return;
        }

        AlarmStore.getInstance(context).saveAll(settingList);
        for (TextAlarm2Setting item : settingList) {
            item.toString();
        }

        if (listener == null) return;
        listener.onAlarmDataChangeListListener(
                new TextAlarmData(EMultiAlarmOprate.SETTING_SUCCESS, settingList));
    }

    public final void handleDeleteAlarm(byte[] buf) {
        BytePacketParser.logPacket(buf);
        // Byte 4 holds the id of the alarm deleted on the device. The remaining list is sent back
        // before the listener check, so the checksum goes out even when there is no listener.
        byte targetId = buf[4];
        AlarmStore.getInstance(context).deleteAlarm(macAddress, targetId);
        List<TextAlarm2Setting> remaining = AlarmStore.getInstance(context).getAlarms(macAddress);
        sendAlarms(remaining);

        if (listener == null) return;
        listener.onAlarmDataChangeListListener(
                new TextAlarmData(EMultiAlarmOprate.DEVICE_DELETE_ONE_TEXT_ALARM, remaining));
    }

    public final void handleSwitch(byte[] buf) {
        // Byte 4 is the alarm id, and a byte 5 of 1 turns the alarm on while any other value turns
        // it off. The store is updated first, so both the callback and the checksum use the new
        // state.
        byte targetId = buf[4];
        boolean enabled = buf[5] == 1;

        AlarmStore.getInstance(context).setAlarmOpen(macAddress, targetId, enabled);
        BytePacketParser.logPacket(buf);

        List<TextAlarm2Setting> current = AlarmStore.getInstance(context).getAlarms(macAddress);
        if (listener != null) {
            listener.onAlarmDataChangeListListener(
                    new TextAlarmData(EMultiAlarmOprate.DEVICE_TEXT_ALARM_SWITCH_CHANGED, current));
        }

        sendAlarms(current);
    }

    public final void handleReadAlarms(byte[] buf) {
        // Byte 2 is the packet count and byte 3 is this packet's number, counted from 1.
        int pkgTotal = buf[2];
        int pkgIndex = buf[3];

        boolean isFirstDevice;
        byte[] payload;

        if (pkgIndex == 1) clearReadState();
        readPackets.add(buf);

        isFirstDevice = buf[3] == 1;

        if (isFirstDevice) {
            if (isStatusOk(buf)) {
                byte[] verification = {buf[7], buf[8]};
                Arrays.toString(ByteUtils.toHexString(verification));

                // readKey must be set before a read reply arrives. A match reports readList, or
                // READ_SUCCESS_NULL when readList is null or empty. With no listener, this return
                // also skips the last-packet step below.
                if (readKey[0] == buf[7] && readKey[1] == buf[8]) {
                    if (listener == null) return;

                    TextAlarmData event = (readList == null || readList.isEmpty())
                            ? new TextAlarmData(EMultiAlarmOprate.READ_SUCCESS_NULL, null)
                            : new TextAlarmData(EMultiAlarmOprate.READ_SUCCESS_SAME_CRC, readList);
                    listener.onAlarmDataChangeListListener(event);
                }
            } else {
                if (listener != null) {
                    listener.onAlarmDataChangeListListener(
                            new TextAlarmData(EMultiAlarmOprate.READ_FAIL, null));
                }
            }
        }

        // A single-packet reply passes through both the first-packet branch above and this step.
        if (pkgTotal == pkgIndex) {
            payload = concatPayload(readPackets);
            parseAlarmsInto(payload);

            if (alarms.size() > 0) {
                AlarmStore.getInstance(context).saveAll(alarms);
                if (listener == null) return;
                listener.onAlarmDataChangeListListener(
                        new TextAlarmData(EMultiAlarmOprate.READ_SUCCESS_SAVE, alarms));
            } else {
                if (listener == null) return;

                // Because && binds tighter than ||, READ_FAIL is sent only when the payload is
                // missing, shorter than 4 bytes, or has both bytes 2 and 3 nonzero. Those are
                // bytes 6 and 7 of the first packet, since concatPayload drops 4 header bytes. In
                // every other case no event is sent.
                if (payload == null || payload.length < 4 || payload[2] != 0 && payload[3] != 0) {
                    listener.onAlarmDataChangeListListener(
                            new TextAlarmData(EMultiAlarmOprate.READ_FAIL, null));
                }
            }
        }
    }

    public final void handleAddAlarm(byte[] buf) {
        int pkgTotal = buf[2];
        int pkgIndex = buf[3];
        boolean isLast = pkgTotal == pkgIndex;
        boolean isFirst = pkgIndex == 1;

        byte[] verification = new byte[2];

        if (isFirst) {
            // Packet 1 clears receivedFrames, so each add report is gathered on its own.
            receivedFrames.clear();
            int status = buf[6];
            verification[0] = buf[7];
            verification[1] = buf[8];
            BytePacketParser.logPacket(verification);
        }

        receivedFrames.add(buf);

        if (isLast) {
            // Resetting lastParsed means a non-null value after parseAlarmList proves this payload
            // yielded at least one alarm.
            lastParsed = null;
            byte[] payload = concatPayload(receivedFrames);

            if (payload != null) {
                BytePacketParser.logPacket(payload);
                // parseAlarmList appends without clearing, so the list saved, reported and sent
                // below also holds whatever alarms already contained from an earlier read or
                // report.
                parseAlarmList(payload);

                if (lastParsed != null) {
                    // Only the last decoded alarm is checked here. buildAlarmPacket needs non-null
                    // content when the alarms are encoded again by sendAlarms.
                    if (lastParsed.getContent() == null) {
                        lastParsed.setContent("");
                    }
                    AlarmStore.getInstance(context).saveAll(alarms);

                    if (listener != null) {
                        listener.onAlarmDataChangeListListener(
                                new TextAlarmData(EMultiAlarmOprate.DEVICE_ADD_ONE_TEXT_ALARM, alarms));
                    }
                    sendAlarms(alarms);
                    return;
                }
            }

            // This is reached when nothing could be decoded, and the last packet is only logged.
            BytePacketParser.logPacket(buf);
        }
    }

    public final void handleReportAlarm(byte[] buf) {
        int pkgTotal = buf[2];
        int pkgIndex = buf[3];
        boolean isLast = pkgIndex == pkgTotal;
        boolean isFirst = pkgIndex == 1;

        // Packet 1 resets the gathered packets, copies bytes 7 and 8 into streamKey and clears
        // failed. A byte 6 other than 1 marks the whole report as failed and sends UNKONW once.
        if (isFirst) {
            streamPackets.clear();
            streamKey[0] = buf[7];
            streamKey[1] = buf[8];
            failed = false;

            if (buf[6] != 1) {
                failed = true;
                if (listener != null) {
                    listener.onAlarmDataChangeListListener(
                            new TextAlarmData(EMultiAlarmOprate.UNKONW, null));
                }
            }
        }

        // Later packets are still gathered after a failure, but the last one is decoded only while
        // failed is false.
        streamPackets.add(buf);

        if (isLast && !failed) {
            byte[] payload = concatPayload(streamPackets);
            parseAlarmsInto(payload);

            // A report must decode to exactly one alarm, and only its on/off state is copied onto
            // each stored alarm with the same id. Any other count sends ALARM_REPORT_DATE_ERROR.
            if (alarms.size() == 1) {
                MultiAlarmData updated = alarms.get(0);
                List<TextAlarm2Setting> stored = AlarmStore.getInstance(context).getAlarms(macAddress);

                for (TextAlarm2Setting entry : stored) {
                    if (entry.getAlarmId() == updated.getAlarmId()) {
                        entry.getMaFlag();
                        entry.setOpen(updated.open);
                    }
                }

                AlarmStore.getInstance(context).saveAll(stored);

                if (listener == null) return;
                listener.onAlarmDataChangeListListener(
                        new TextAlarmData(EMultiAlarmOprate.ALARM_REPORT, alarms));
            } else {
                if (listener == null) return;
                listener.onAlarmDataChangeListListener(
                        new TextAlarmData(EMultiAlarmOprate.ALARM_REPORT_DATE_ERROR, null));
            }
        }
    }

    // Encodes all alarms and returns the 2-byte checksum of the encoded records.
    public final byte[] encodeAlarms(List<TextAlarm2Setting> alarmList) {
        byte[] result = new byte[2];
        List<byte[]> packets = new ArrayList<>();
        int totalSize = 0;

        for (int i = 0; i < alarmList.size(); i++) {
            TextAlarm2Setting alarm = alarmList.get(i);
            byte[] packet = buildAlarmPacket(alarm);

            alarm.getAlarmId();
            int len = packet.length;
            Arrays.toString(ByteUtils.toHexString(packet));
            totalSize += packet.length;

            packets.add(packet);
        }

        byte[] frame = new byte[totalSize];
        int cursor = 0;

        for (int i = 0; i < packets.size(); i++) {
            byte[] pkt = packets.get(i);
            // Each offset is the previous offset plus the previous packet's length, which is the
            // sum of all earlier lengths. Packets of 14, 16 and 15 bytes land at 0, 14 and 30.
            int offset = cursor + ((i == 0) ? 0 : packets.get(i - 1).length);
            System.arraycopy(pkt, 0, frame, offset, pkt.length);
            cursor = offset;
        }

        Arrays.toString(ByteUtils.toHexString(frame));

        int checkval = Checksum.calculate(frame);
        // The checksum is stored low byte first, then high byte. An empty list passes an empty
        // frame to Checksum.calculate.
        result[0] = ByteUtils.lowByte((short) checkval);
        result[1] = ByteUtils.highByte((short) checkval);

        return result;
    }

    public final byte[] buildAlarmPacket(TextAlarm2Setting alarm) {
        // content must be non-null, because getBytes is called on it directly. The packet is a
        // 0xa1 tag and a length byte, followed by the entry layout parseAlarm reads: 0xb1, the
        // constant 8, id, on/off, repeat mask, hour, minute, year, month, day, 0xb2, text length
        // and the UTF-8 text.
        String content = alarm.getContent();
        byte[] textBytes = new byte[0];
        try {
            textBytes = content.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // payloadLen counts the bytes after the two-byte header: 12 fixed bytes plus the text.
        // Five text bytes give 17, and a 19-byte packet. Both lengths are stored through byte
        // casts, so only their low 8 bits are kept.
        int payloadLen = 12 + textBytes.length;
        byte[] packet = new byte[payloadLen + 2];
        packet[0] = (byte) 0xa1;
        packet[1] = (byte) payloadLen;
        packet[2] = (byte) 0xb1;
        packet[3] = 8;
        packet[4] = (byte) alarm.getAlarmId();
        packet[5] = (byte) (alarm.open ? 1 : 0);
        packet[6] = ByteUtils.lowByte((short) alarm.getRepeatStatusValue());

        int hour = alarm.getAlarmHour();
        int minute = alarm.getAlarmMinute();
        packet[7] = ByteUtils.lowByte((short) hour);
        packet[8] = ByteUtils.lowByte((short) minute);

        String unrepeatDate = alarm.getUnRepeatDate();
        int yr = 0;
        int mo = 0;
        int dy = 0;
        // Date bytes are filled only for a non-repeating alarm whose unRepeatDate is non-null and
        // not "0000-00-00"; otherwise they stay 0. A year above 2000 is reduced by 2000 to match
        // the offset that parseAlarm adds back.
        if (alarm.getRepeatStatusValue() == 0 && !unrepeatDate.equals("0000-00-00")) {
            TimeData td = DataHelper.parseDate(unrepeatDate);
            yr = td.getYear();
            if (yr > 2000) yr -= 2000;
            mo = td.getMonth();
            dy = td.getDay();
        }

        packet[9] = ByteUtils.lowByte((short) yr);
        packet[10] = ByteUtils.lowByte((short) mo);
        packet[11] = ByteUtils.lowByte((short) dy);
        packet[12] = (byte) 0xb2;
        packet[13] = (byte) textBytes.length;

        System.arraycopy(textBytes, 0, packet, 12 + 2, textBytes.length);
        return packet;
    }

    public void sendAlarms(List<TextAlarm2Setting> alarms) {
        // Only the two checksum bytes from encodeAlarms are written, using the client, address and
        // write response given to setup.
        byte[] data = encodeAlarms(alarms);
        send(data, bluetoothClient, macAddress, writeResponse);
    }

    /**
     * Holds the packets of the read reply in progress and is reset at packet 1.
     */
    public List<byte[]> readPackets = new ArrayList<>();
    /**
     * Holds the packets of the add report in progress.
     */
    public List<byte[]> receivedFrames = new ArrayList<>();
    public TextAlarm2Setting lastParsed = null;
    /**
     * savedAlarms, clearKey and pendingItem must be prepared before a clear reply arrives. A null
     * clearKey makes the reply count as failed, and on success savedAlarms is the list that is
     * saved.
     */
    public List<TextAlarm2Setting> savedAlarms = null;
    public byte[] clearKey = null;
    public TextAlarm2Setting pendingItem;
    /**
     * settingList and settingKey play the same role for a set reply.
     */
    public List<TextAlarm2Setting> settingList = null;
    public byte[] settingKey = null;
    /**
     * readList and readKey are compared by handleReadAlarms against the first packet of a read
     * reply.
     */
    public List<TextAlarm2Setting> readList = null;
    public byte[] readKey = null;
    /**
     * handleReportAlarm writes into this array rather than replacing it, so it must hold at least
     * two bytes before a report arrives.
     */
    public byte[] streamKey = null;
    public List<byte[]> streamPackets = new ArrayList<>();
    /**
     * Set when the first packet of a report has a byte 6 other than 1. It stays set until the next
     * report's first packet.
     */
    public boolean failed = false;
    /**
     * Holds decoded alarms shared by the read, add and report handlers. Events pass this list
     * itself rather than a copy.
     */
    public List<TextAlarm2Setting> alarms = new ArrayList<>();

}
