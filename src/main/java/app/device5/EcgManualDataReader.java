/*
 * Collects multi-frame ECG record replies and decodes each record into an EcgDetectResult. handler
 * buffers frames by the phase byte at index 2. On the closing frame it strips a five-byte header
 * from each buffered frame, joins the rest and parses the result as a stream of tag, length,
 * payload blocks. Tags B1, B3, B4 and B7 fill the record header, summary, counters and sampling
 * flag, and each B2 block is itself a stream of B5 waveform and B6 vitals blocks. Results build up
 * in ecgDetectResults across records, and readNextRecord moves index forward after each closing or
 * skip frame.
 */
package app.device5;

import com.inuker.bluetooth.library.BluetoothClient;
import com.inuker.bluetooth.library.connect.response.BleWriteResponse;
import com.evmero.protocol.listener.data.IECGReadDataListener;
import com.evmero.protocol.model.enums.EECGResultType;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import app.core.BaseOperate;
import app.log2.ByteUtils;
import app.log2.ValueDecoder;
import app.model.EcgDetectResult;
import app.model.EcgSingleData;
import app.model.TimeData;

/**
 * Reads ECG records one by one. For each record index in recordIndices, a detail request is sent,
 * the reply frames are buffered, and the joined payload is parsed into one EcgDetectResult.
 * readListener gets all results after the last index.
 */
public class EcgManualDataReader extends BaseOperate {
    /**
     * Device record numbers to fetch. readNextRecord reads recordIndices[index] while index <
     * count, so count must not exceed the array length.
     */
    public int[] recordIndices;
    public IECGReadDataListener readListener;
    public BluetoothClient client;
    public String mac;
    public BleWriteResponse writeResponse;
    /**
     * Frames of the record being received, in arrival order. The list is cleared only when a phase
     * 0 first frame arrives.
     */
    public List<byte[]> ds = new ArrayList<>();
    /**
     * Grows across every record of a read and is not cleared by this class. The same list object
     * is passed to readDataFinish.
     */
    public List<EcgDetectResult> ecgDetectResults = new ArrayList<>();
    public int count = 0;
    public int index = 0;
    /**
     * When true, parseSummary also runs HrvCalculator on the eight result bytes and stores its
     * output as the disease result.
     */
    public boolean isParseDisease = false;

    @Override
    public void handler(byte[] value) {
        ByteUtils.logBytes(value);
        // Byte 2 is the frame phase: 0 is first, 1 is a continuation, 2 is last and 3 means the
        // record is skipped. Any other value is ignored and does not advance index.
        switch (value[2]) {
            case 0:// 清空缓存后保存首帧
                ds.clear();
                ds.add(value);
                break;
            case 1:// 缓存后续帧
                ds.add(value);
                break;
            case 2:// 拼接已缓存的帧并解析
                byte[] result = concatPayloads(ds);
                ByteUtils.logBytes(result);
                // A parse failure only drops this record. readNextRecord still runs, so the read
                // moves on to the next index.
                try {
                    // This local shadows the frame buffer field ds, but only within this block.
                    EcgDetectResult ds =parseEcgResult(result);
                    ecgDetectResults.add(ds);
                    Objects.toString(ds);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                readNextRecord();
                break;
            case 3:// 跳过当前记录
                readNextRecord();
                break;
        }
    }

    /**
     * 读取下一条记录，全部读完后回调结果
     */
    public final void readNextRecord() {
        // index is incremented before use, so this method never requests datas[0] itself. When
        // index reaches count, the collected results are delivered.
        index++;
        if (index < count) {
            sendEcgDetailCommand(recordIndices[index]);
        } else {
            readListener.readDataFinish(ecgDetectResults);
        }
    }

    public final void sendEcgDetailCommand(int recordIndex) {
        byte[] detail = getEcgNumData((byte) 2, recordIndex);
        ByteUtils.logBytes(detail);
        super.send(detail, client, mac, writeResponse);
    }

    /**
     * Builds a 20-byte request. Byte 0 is the command, byte 1 the data type, and bytes 2 and 3
     * come from ByteUtils.lowByte and highByte of the record number. The remaining bytes are zero.
     * The cast to short keeps only the low 16 bits of recordIndex.
     */
    public byte[] getEcgNumData(byte dataType, int recordIndex) {
        byte[] request = new byte[20];
        request[0] = -105;
        request[1] = dataType;
        short indexNum = (short) recordIndex;
        request[2] = ByteUtils.lowByte(indexNum);
        request[3] = ByteUtils.highByte(indexNum);
        return request;
    }

    /**
     * Drops the first five bytes of each frame as header and appends the rest in order. Frames of
     * five bytes or fewer add nothing. For example, frames of 20 and 12 bytes give 15 + 7 = 22
     * bytes.
     */
    public final byte[] concatPayloads(List<byte[]> ds) {
        if (ds.isEmpty()) return new byte[0];
        List<Byte> data = new ArrayList<>();
        for (int i = 0; i < ds.size(); i++) {
            byte[] d = ds.get(i);
            int len = d.length;
            if (len <=5) {
                continue;
            }
            for (int j = 5; j < len; j++) {
                data.add(d[j]);
            }
        }
        byte[] datas = new byte[data.size()];
        for (int i = 0; i < datas.length; i++) {
            datas[i] = data.get(i);
        }
        return datas;
    }

    /**
     * Walks dataB as tag, one-byte length, payload blocks. An unknown tag is consumed as a single
     * byte, so the next byte is read as a tag. Because readBlock jumps to the end on an impossible
     * length, a malformed block ends the walk.
     */
    public EcgDetectResult parseEcgResult(byte[] dataB) {
        EcgDetectResult ecg = new EcgDetectResult();
        ecg.setSuccess(true);
        ecg.setType(EECGResultType.DATA_FORM_HANDLER);
        int timeStop = dataB.length;
        ByteBuffer buffer = ByteBuffer.wrap(dataB).order(ByteOrder.LITTLE_ENDIAN);
        List<EcgSingleData> singleDatas = new ArrayList<>();
        // samplingRate starts at 1, so waveforms are decoded unless a B7 block sets another value.
        // It applies only to B2 blocks that come after that B7 block, so block order matters.
        int samplingRate = 1;
        // Defaults to 20 unless a B4 block of five or more bytes supplies its fifth byte. The
        // value is then copied into every entry of sampleSignals.
        int duration = 20;
        while (buffer.position() < timeStop) {
            byte tag = buffer.get();
            switch (tag) {
                case (byte) 0xB2: {
                    byte[] frame = readLengthPrefixed(buffer, "0xB2", dataB);
                    if (frame != null) {
                        singleDatas.add(parseFrames(frame, samplingRate));
                    }
                    break;
                }
                case (byte) 0xB3: {
                    byte[] payload = readLengthPrefixed(buffer, "0xB3", dataB);
                    // B3 needs at least 14 bytes because parseSummary reads up to index 13.
                    if (payload == null || payload.length < 14) break;
                    parseSummary(payload, ecg);
                    break;
                }
                case (byte) 0xB4: {
                    byte[] payload = readLengthPrefixed(buffer, "0xB4", dataB);
                    if (payload == null) break;
                    if (payload.length >= 4) {
                        parseCounters(payload, ecg);
                    }
                    if (payload.length >= 5) {
                        duration = payload[4] & 0xFF;
                    }
                    break;
                }
                case (byte) 0xB1: {
                    byte[] payload = readLengthPrefixed(buffer, "0xB1", dataB);
                    if (payload == null) break;
                    if (payload.length >= 7) {
                        ecg.setTimeBean(parseHeader(payload));
                    }
                    if (payload.length >= 8) {
                        int days = payload[7] & 0xFF;
                        ecg.setDuration(days);
                    }
                    break;
                }
                case (byte) 0xB7: {
                    byte[] payload = readLengthPrefixed(buffer, "0xB7", dataB);
                    if (payload != null && payload.length >= 1) {
                        samplingRate = payload[0] & 0xFF;
                    }
                    break;
                }
                default: {
                }
            }
        }
        List<Integer> wave = new ArrayList<>();
        // Each B2 segment adds one entry to each of the four vitals arrays, in block order.
        int[] heartA = new int[singleDatas.size()], breathB = new int[singleDatas.size()], hrv = new int[singleDatas.size()], qt = new int[singleDatas.size()];
        for (int i = 0; i < singleDatas.size(); i++) {
            EcgSingleData a = singleDatas.get(i);
            heartA[i] = a.getHeart();
            breathB[i] = a.getBreath();
            hrv[i] = a.getHrv();
            qt[i] = a.getQt();
            int[] a1 = a.getEcgWave();
            // A segment with no B5 block adds no samples. A sampling flag other than 1 also adds
            // none, because parseFrames then sets the wave to null.
            if (a1 != null) {
                for (int j = 0; j < a1.length; j++) {
                    wave.add(a1[j]);
                }
            }
        }
        ecg.setEcgWaveA(heartA);
        ecg.setEcgWaveB(breathB);
        ecg.setEcgWaveC(hrv);
        ecg.setEcgWaveD(qt);
        int[] origin = new int[wave.size()];
        int[] sampleSignals = new int[wave.size()];
        for (int i = 0; i < origin.length; i++) {
            origin[i] = wave.get(i);
            sampleSignals[i] = duration;
        }
        ecg.setOriginSign(origin);
        ecg.setSampleSignals(sampleSignals);
        return ecg;
    }

    /**
     * Decodes one B2 segment. B5 carries a two-byte length followed by waveform bytes, and B6
     * carries a one-byte length followed by vitals. If a segment has several blocks of the same
     * tag, the later one overwrites the earlier.
     */
    public final EcgSingleData parseFrames(byte[] data, int rateFlag) {
        EcgSingleData out = new EcgSingleData();
        int stopLen = data.length;
        ByteBuffer buf = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        while (buf.position() < stopLen) {
            byte tag = buf.get();
            switch (tag) {
                case (byte) 0xB5: {
                    // If the two length bytes are missing, the rest of the segment is abandoned by
                    // moving to the limit.
                    if (buf.remaining() < 2) {
                        ((Buffer) buf).position(buf.limit());
                        break;
                    }
                    byte lowLen = buf.get();
                    // The first length byte is passed to combineBytes as the second argument.
                    // parseHeader and the B6 QT field pair their low and high bytes the same way.
                    int len = ByteUtils.combineBytes(buf.get(), lowLen);
                    byte[] payload = readBlock(buf, "0xB5", data, len);
                    // A failed readBlock returns null, which toIntSamples turns into an empty wave
                    // rather than null.
                    int[] ecg = rateFlag == 1 ? toIntSamples(payload) : null;
                    out.setEcgWave(ecg);
                    break;
                }
                case (byte) 0xB6: {
                    if (!buf.hasRemaining()) break;
                    byte lensize = buf.get();
                    // A length byte of 0x80 or more is negative as a Java byte, so readBlock
                    // rejects it and ends the segment.
                    byte[] payload = readBlock(buf, "0xB6", data, lensize);
                    if (payload != null) {
                        if (payload.length >= 1) {
                            out.setHeart(payload[0] & 0xFF);
                        }
                        if (payload.length >= 2) {
                            out.setBreath(payload[1] & 0xFF);
                        }
                        if (payload.length >= 3) {
                            out.setHrv(payload[2] & 0xFF);
                        }
                        if (payload.length >= 5) {
                            // QT spans bytes 3 and 4 and is passed to combineBytes as byte 4
                            // first, then byte 3.
                            out.setQt(ByteUtils.combineBytes(payload[4], payload[3]));
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        out.toString();
        return out;
    }

    /**
     * Each sample takes four bytes, and its value is built from the first three as little-endian
     * before going to decode18Bit. Bytes left over beyond a multiple of four are dropped. For
     * example, 0x10 0x20 0x03 0x00 gives 0x032010 before decoding.
     */
    public final int[] toIntSamples(byte[] bytes) {
        if (bytes == null || bytes.length == 0) return new int[0];
        ByteUtils.logBytes(bytes);
        int n = bytes.length / 4;
        int[] out = new int[n];
        for (int i = 0; i < n; i++) {
            int b0 = bytes[i * 4 + 0] & 0xFF;
            int b1 = bytes[i * 4 + 1] & 0xFF;
            int b2 = bytes[i * 4 + 2] & 0xFF;
            int b3 = bytes[i * 4 + 3] & 0xFF;
            int value18 = (b2 << 16 & 0xFF0000) | (b1 << 8 & 0xFF00) | (b0 & 0xFF);
            out[i] = ValueDecoder.instance.decode18Bit(value18);
        }
        Arrays.toString(out);
        return out;
    }

    // -------- Helpers ----------
    public final void parseCounters(byte[] payload, EcgDetectResult ecg) {
        // Joins the hex strings of bytes 1 and 0, and of bytes 3 and 2, then parses each as base
        // 16, so bytes 1 and 3 are the leading digits. For example, 0x34 0x12 0x78 0x56 gives a
        // frequency of 0x1234 = 4660 and a draw frequency of 0x5678 = 22136.
        String[] stringLists = ByteUtils.toHexStrings(payload);
        int pre = Integer.valueOf(stringLists[1] + "" + stringLists[0], 16);
        int samp = Integer.valueOf(stringLists[3] + "" + stringLists[2], 16);
        ecg.setFrequency(pre);
        ecg.setDrawFrequency(samp);
    }

    /**
     * Returns null when no length byte is left. The length is read as a signed byte, so readBlock
     * rejects values of 128 or more.
     */
    public final byte[] readLengthPrefixed(ByteBuffer buf, String tag, byte[] src) {
        if (!buf.hasRemaining()) return null;
        byte len = buf.get();
        return readBlock(buf, tag, src, len);
    }

    /**
     * On an impossible length the buffer moves to its limit, so the caller's loop ends instead of
     * reading later bytes as tags. Otherwise the buffer skips past the block and a copy of it is
     * returned.
     */
    public final byte[] readBlock(ByteBuffer buf, String tag, byte[] src, int len) {
        int start = buf.position();
        if (len < 0 || len > buf.remaining() || start + len > src.length) {
            ((Buffer) buf).position(buf.limit());
            return null;
        }
        int end = start + len;
        ((Buffer) buf).position(end);
        return copyRange(src, len, start);
    }

    public final byte[] copyRange(byte[] src, int len, int start) {
        byte[] block = new byte[len];
        System.arraycopy(src, start, block, 0, len);
        return block;
    }

    /**
     * Byte 0 is the lead sign and bytes 1 to 8 are eight result codes. Bytes 9 to 11 are the
     * average heart rate, breathing rate and HRV, and bytes 12 and 13 form QT with byte 13
     * leading. parseEcgResult calls this only with 14 or more bytes.
     */
    public final void parseSummary(byte[] payload, EcgDetectResult ecg) {
        int[] ints = ByteUtils.toUnsignedInts(payload);
        ecg.setLeadSign(ints[0]);
        int[] r = new int[]{ints[1], ints[2], ints[3], ints[4], ints[5], ints[6], ints[7], ints[8]};
        ecg.setResult8(r);
        if(isParseDisease){
            HrvCalculator hrvCalculator = new HrvCalculator();
            int[] results =  hrvCalculator.calculate(r);
            ecg.setDiseaseResult(results);
        }
        ecg.setAveHeart(ints[9]);     // HR
        ecg.setAveResRate(ints[10]);   // BR
        ecg.setAveHrv(ints[11]);     // HRV
        String[] stringLists = ByteUtils.toHexStrings(payload);
        int qt = Integer.valueOf(stringLists[13] + "" + stringLists[12], 16);
        ecg.setAveQT(qt);
    }

    /**
     * Bytes 0 and 1 make the year with byte 1 as the high argument. Bytes 2 to 6 are month, day,
     * hour, minute and second as unsigned values. It is called only with seven or more bytes.
     */
    public final TimeData parseHeader(byte[] payload) {
        int[] ints = ByteUtils.toUnsignedInts(payload);
        TimeData t = new TimeData();
        t.setYear(ByteUtils.combineBytes(payload[1], payload[0]));
        t.setMonth(ints[2]);
        t.setDay(ints[3]);
        t.setHour(ints[4]);
        t.setMinute(ints[5]);
        t.setSecond(ints[6]);
        return t;
    }
}
