/*
 * Rebuilds ECG records that the device sends as groups of 20-byte packets, decodes each record's
 * tagged sections into an EcgDetectResult, and requests the records one at a time from
 * requestIndices. handler collects packets until an end marker arrives, then parses the joined
 * payload and either requests the next index or, once index reaches count, gives every collected
 * result to readDataFinish. client, address, writeResponse, requestIndices, count and listener
 * must be set before the first packet, and index and results are not reset in this class.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.data.IECGReadDataListener;
import com.evmero.protocol.model.enums.EECGResultType;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.model.EcgDetectResult;
import app.model.TimeData;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class EcgDataReader extends BaseOperate {
    public List<byte[]> packets = new ArrayList<>();
    public BluetoothClient client;
    public int count = 0;
    public int index = 0;
    public int[] requestIndices;
    public String address;
    public boolean waveEnabled = false;
    public List<EcgDetectResult> results = new ArrayList<>();
    public IECGReadDataListener listener;
    public BleWriteResponse writeResponse;

    /**
     * Frame layout: command byte -105 (0x97), the type in byte 1, then the low and high bytes of
     * the group index; the other 16 bytes stay zero.
     */
    public byte[] buildRequest(byte type, int groupIndex) {
        byte[] data = new byte[20];
        data[0] = -105;
        data[1] = type;
        data[2] = ByteUtils.lowByte((short) groupIndex);
        data[3] = ByteUtils.highByte((short) groupIndex);
        return data;
    }

    /**
     * Reads the length, then copies that many body bytes starting just after the length, and moves
     * the buffer past them. For 0xA2 the length spans two bytes: the first byte read is combined
     * by bytesToInt with the following byte, which is passed first.
     */
    public final byte[] readSection(ByteBuffer buffer, String origin, byte[] packet) {
        int len = (byte) buffer.get();
        if (origin.equals("0xA2")) {
            len = ByteUtils.bytesToInt(buffer.get(), (byte) len);
        }
        int offset = buffer.position();
        ((Buffer) buffer).position(offset + len);
        return secondParseFrint(packet, len, offset);
    }

    @Override
    public void handler(byte[] data) {
        ByteUtils.toHexString(data);
        // Byte 2 marks the packet's place in a record: 0 starts a new record, 1 continues it and 2
        // ends it. The end packet is not stored, and any other value is ignored.
        int groupIndex  = data[2];
        EcgDetectResult parseResult;

        switch (groupIndex) {
            case 0:
                this.packets.clear();
                // the opening packet is kept as well
            case 1:
                this.packets.add(data);
                break;
            case 2:
                final byte[] frameArray = concatPackets(this.packets);
                ByteUtils.toHexString(frameArray);
                // A parse failure is only printed, so the sequence still goes on to the next
                // requested record.
                try {
                    parseResult = parseResult(frameArray);
                    results.add(parseResult);
                    parseResult.toString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // The local copy shadows the field; what matters is that this.index advances
                // before it is compared with count.
                int index = this.index + 1;
                this.index = index;
                if (index < this.count) {
                    requestPacket(requestIndices[this.index]);
                    break;
                } else {
                    listener.readDataFinish(results);
                    break;
                }
        }
    }

    public final void requestPacket(int packageIndex) {
        byte[] array = buildRequest((byte) 3, packageIndex);
        ByteUtils.toHexString(array);
        send(array, client, address, writeResponse);
    }

    /**
     * Each packet contributes its bytes 5 to 19, which is 15 bytes, placed back to back; for
     * example three packets give a 45-byte payload.
     */
    public final byte[] concatPackets(List<byte[]> list) {
        if (list.isEmpty()) return new byte[0];
        byte[] array = new byte[list.size() * 15];
        for (int i = 0; i < list.size(); i++) {
            byte[] bytes = list.get(i);
            for (int k = 5; k < bytes.length; k++) {
                array[i * 15 + k - 5] = bytes[k];
            }
        }
        return array;
    }

    /**
     * Walks the payload as tag, length and body sections until its end: 0xA1 time and duration,
     * 0xA2 raw signal, 0xA3 summary, 0xA4 frequencies. An unknown tag, including zero filler, uses
     * up only its own byte.
     */
    public EcgDetectResult parseResult(byte[] array) {
        EcgDetectResult result = new EcgDetectResult();
        result.setType(EECGResultType.DATA_FORM_AUTO);
        int length = array.length;
        ByteBuffer buffer = ByteBuffer.wrap(array).order(ByteOrder.LITTLE_ENDIAN);
        while (buffer.position() < length) {
            int type = buffer.get();
            byte[] fullInfo;
            byte[] info;

            switch (type) {
                case -95:
                    fullInfo = readSection(buffer, "0xA1", array);
                    result.setTimeBean(parseDateTime(fullInfo));
                    result.setDuration(fullInfo[7] & 0xFF);
                    ByteUtils.toHexString(fullInfo);
                    break;
                case -94:
                    result.setOriginSign(ByteUtils.toIntArray(readSection(buffer, "0xA2", array)));
                    break;
                case -93:
                    info = readSection(buffer, "0xA3", array);
                    ByteUtils.toHexString(info);
                    fillHeaderFrame(info, result);
                    break;
                case -92:
                    info = readSection(buffer, "0xA4", array);
                    ByteUtils.toHexString(info);
                    result.setFrequency(ByteUtils.toIntArray(info)[0]);
                    fillValues(info, result);
                    break;
            }
        }
        return result;
    }

    public final byte[] secondParseFrint(byte[] data, int length, int position) {
        byte[] array = new byte[length];
        System.arraycopy(data, position, array, 0, length);
        return array;
    }

    /**
     * Body layout: the year from bytes 0-1 (byte 1 passed first), then month, day, hour, minute
     * and second in bytes 2-6; the caller reads byte 7 as the duration.
     */
    public final TimeData parseDateTime(byte[] data) {
        final int[] numberArray = ByteUtils.toIntArray(data);
        final TimeData dateTime = new TimeData();
        dateTime.setYear(ByteUtils.bytesToInt(data[1], data[0]));
        dateTime.setMonth(numberArray[2]);
        dateTime.setDay(numberArray[3]);
        dateTime.setHour(numberArray[4]);
        dateTime.setMinute(numberArray[5]);
        dateTime.setSecond(numberArray[6]);
        return dateTime;
    }

    /**
     * The first eight bytes become the eight-value result array, which goes to HrvCalculator only
     * when waveEnabled. Bytes 8-10 hold average heart rate, respiration rate and HRV, and the QT
     * value is bytes 11-12 with byte 12 first in the hex text.
     */
    public final void fillHeaderFrame(byte[] data, EcgDetectResult result) {
        final int[] numberArray = ByteUtils.toIntArray(data);
        final int[] array2 = new int[8];
        array2[0] = numberArray[0];
        array2[1] = numberArray[1];
        array2[2] = numberArray[2];
        array2[3] = numberArray[3];
        array2[4] = numberArray[4];
        array2[5] = numberArray[5];
        array2[6] = numberArray[6];
        array2[7] = numberArray[7];

        result.setResult8(array2);
        if (this.waveEnabled) {
            result.setDiseaseResult(new HrvCalculator().calculate(array2));
        }
        result.setAveHeart(numberArray[8]);
        result.setAveResRate(numberArray[9]);
        result.setAveHrv(numberArray[10]);
        final String[] hexArray = ByteUtils.toHexArray(data);
        result.setAveQT(Integer.valueOf(hexArray[12] + hexArray[11], 16));
    }

    /**
     * Two 16-bit values, each with its second byte first in the hex text: the sample frequency in
     * bytes 0-1 and the drawing frequency in bytes 2-3. The sample frequency replaces the one the
     * caller set from byte 0.
     */
    public final void fillValues(byte[] data, EcgDetectResult result) {
        final String[] hexArray = ByteUtils.toHexArray(data);
        final int frequency = Integer.valueOf(hexArray[1] + hexArray[0], 16);
        final int drawFrequency = Integer.valueOf(hexArray[3] + hexArray[2], 16);
        result.setFrequency(frequency);
        result.setDrawFrequency(drawFrequency);
    }
}
