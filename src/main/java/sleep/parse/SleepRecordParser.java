/*
 * Decodes framed sleep records from a batch of packets into ExtendedSleepPack objects for the
 * listener. onDataPackets joins 16 payload bytes per packet, splitPackets cuts the stream at 0xA1
 * frame markers, parseRecordBean reads each frame's tagged fields into a PacketBean through
 * readField, and parseSleepRecord fills a pack from those fields in a fixed order before count and
 * scale are copied on and the listener is called. Only the listener is kept as state.
 */
package sleep.parse;

import app.model.ExtendedSleepPack;
import app.model.InsomniaTimeData;
import app.model.SleepCrcData;
import app.model.TimeData;

import app.log2.BytePacketParser;
import app.log2.ByteUtils;

import com.evmero.protocol.data.packet.listener.PacketListener;
import com.evmero.protocol.listener.data.ISleepDataListener;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class SleepRecordParser implements PacketListener {

    public ISleepDataListener listener;

    public SleepRecordParser(ISleepDataListener sleepDataListener) {
        this.listener = sleepDataListener;
    }

    /**
     * Runs in a fixed order: header first, then the segment layout when curveData is present or
     * the schedule layout when only hrvData is, then the quality line, and endParse last. header
     * must not be null; a null spo2Data makes parseQuality do nothing.
     */
    public final ExtendedSleepPack parseSleepRecord(byte[] header, byte[] curveData, byte[] hrvData, byte[] spo2Data) {
        ExtendedSleepPack sleepPack = new ExtendedSleepPack();
        parseHeader(sleepPack, header);

        if (curveData != null) {//头部潜睡曲线
            parseSegments(sleepPack, curveData);
        } else if (hrvData != null) {// 头部潜睡追踪
            parseSchedule(sleepPack, hrvData);
        }

        parseQuality(sleepPack, spo2Data);

        endParse(sleepPack);
        return sleepPack;
    }

    @Override
    public void onDataPackets(int key, List<byte[]> valueList) {
        byte[] totalData = concatPayloads(valueList);
        BytePacketParser.printBytes(totalData);
        List<byte[]> dataList = splitPackets(totalData);
        for (int i = 0; i < dataList.size(); i++) {
            byte[] sinData = dataList.get(i);
            PacketBean packetBean = null;
            // A frame whose fields cannot be read is skipped and the loop moves on; the parsing
            // steps after this point are outside the try.
            try {
                packetBean = parseRecordBean(sinData);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (packetBean == null) {
                continue;
            }

            byte[] ltoh = packetBean.getStageData();
            byte[] hrv = packetBean.getHrData();
            byte[] bo = packetBean.getSpo2Data();
            byte[] ytoy = packetBean.getExtraData();

            parseSummary(packetBean.getHeader());

            // Arguments go by position: the 0xA3 field is passed as header, 0xA4 as curveData,
            // 0xA7 as hrvData and 0xA5 as spo2Data. Count and scale come from 0xA6, or stay 0 and
            // 1 without it.
            ExtendedSleepPack sleepPack = parseSleepRecord(ltoh, hrv, bo, ytoy);
            sleepPack.setCount(packetBean.getCount());
            sleepPack.setScale(packetBean.getScale());
            listener.onSleepDataChange(String.valueOf(key), sleepPack);
        }
    }

    public final List<byte[]> splitPackets(byte[] totalData) {
        List<byte[]> dataList = new ArrayList<>();

        int totalLength = totalData.length;
        ByteBuffer byteBuffer = ByteBuffer.wrap(totalData).order(ByteOrder.LITTLE_ENDIAN);
        // Scans byte by byte: anything but the 0xA1 marker is skipped, so zero padding from
        // concatPayloads is passed over.
        while (byteBuffer.position() < totalLength) {
            byte headByte = byteBuffer.get();
            if (headByte != (byte) 0xa1) {//长包 长度占两字节
                continue;
            }


            if (byteBuffer.remaining() < 2) {
                break;
            }
            byte b1 = byteBuffer.get();
            byte b2 = byteBuffer.get();
            // The length counts the marker and both length bytes, so the body is length - 3; e.g.
            // length 16 gives a 13-byte body. A length below 3 or a body longer than what remains
            // stops the scan, keeping frames already found.
            int length = ByteUtils.bytesToInt(b2, b1);
            if (length < 3 || (length - 3) > byteBuffer.remaining()) {
                break;
            }
            // The position moves past the body before copying, so the next iteration starts at the
            // byte after this frame.
            int current = byteBuffer.position();
            byteBuffer.position(current + (length - 3));

            byte[] sinData = copyRange(totalData, (length - 3), current);
            try {
                dataList.add(sinData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return dataList;
    }

    /**
     * Must run last: calculate runs first, then the sleep line parseQuality set is replaced by
     * getResultLine.
     */
    public final void endParse(ExtendedSleepPack sleepPack) {
        // 赛格算法
        sleepPack.calculate();
        sleepPack.setSleepLine(sleepPack.getResultLine());
    }

    public final void parseHeader(ExtendedSleepPack sleepPack, byte[] header) {
        // Needs indices 0 to 35; a shorter header leaves every header field of the pack unset.
        if (header.length < 36)
            return;

        int[] headerInt = ByteUtils.toIntArray(header);
        String[] headerStr = ByteUtils.toHexStringArray(header);

        int sss = headerInt[0];
        int ssm = headerInt[1];

        int sms = headerInt[2];
        int smm = headerInt[3];

        int ess = headerInt[4];
        int esm = headerInt[5];

        int ems = headerInt[6];
        int emm = headerInt[7];

        // Bytes 0–3 and 4–7 each give the four parts of one of the two TimeData passed to
        // setSleepPeriod.
        sleepPack.setSleepPeriod(new TimeData(sss, ssm, sms, smm), new TimeData(ess, esm, ems, emm));

        int fAnswer = headerInt[8];
        int insomniaTimes = headerInt[9];
        int insomniaMin = headerInt[10];
        int riqieTimes = headerInt[11];
        int riqieMin = headerInt[12];
        int dunenSleepTimes = headerInt[13];
        int dunenSleepMin = headerInt[14];
        int rem = headerInt[15];
        int rs = headerInt[16];


        // Two-byte values are joined as hex text with the higher index first, so byte 18 gives the
        // high-order digits; e.g. byte 17 = 0x2C and byte 18 = 0x01 give "012C", 300.
        int insomniaPart = ByteUtils.hexToInt(headerStr[18] + headerStr[17]);
        int swakeTime = ByteUtils.hexToInt(headerStr[20] + headerStr[19]);

        int swake_start_Time = ByteUtils.hexToInt(headerStr[22] + headerStr[21]);
        int swake_end_Time = ByteUtils.hexToInt(headerStr[24] + headerStr[23]);

        int wakePart = ByteUtils.hexToInt(headerStr[26] + headerStr[25]);
        int wakePartTime = ByteUtils.hexToInt(headerStr[28] + headerStr[27]);

        int reStartPart = ByteUtils.hexToInt(headerStr[30] + headerStr[29]);
        int reRstart_stime = ByteUtils.hexToInt(headerStr[32] + headerStr[31]);
        //错醒  美睡
        int misPartOrBetterPart = ByteUtils.hexToInt(headerStr[34] + headerStr[33]);
        int errorScore = headerInt[35];

        sleepPack.setFAnswer(fAnswer);
        sleepPack.setInsomniaTimes(insomniaTimes);
        sleepPack.setInsomniaMin(insomniaMin);
        sleepPack.setRiqieTimes(riqieTimes);
        sleepPack.setRiqieMin(riqieMin);

        sleepPack.setDunenSleepTimes(dunenSleepTimes);
        sleepPack.setDunenSleepMin(dunenSleepMin);
        sleepPack.setRem(rem);
        sleepPack.setRs(rs);

        sleepPack.setInsomniaPart(insomniaPart);
        sleepPack.setSwakeTime(swakeTime);

        sleepPack.setSwakeStartTime(swake_start_Time);
        sleepPack.setSwakeEndTime(swake_end_Time);

        sleepPack.setWakePart(wakePart);
        sleepPack.setWakePartTime(wakePartTime);

        sleepPack.setReStartPart(reStartPart);
        sleepPack.setReStartTime(reRstart_stime);

        sleepPack.setMisPartOrBetterPart(misPartOrBetterPart);
        sleepPack.setErrorScore(errorScore);
    }

    /**
     * Reads one length byte (two for 0xA5, the second passed first to bytesToInt) and returns a
     * copy of that many following bytes, leaving the buffer just after them. An empty buffer or a
     * length past the end returns an empty array; the latter also moves the buffer to its limit,
     * ending the caller's loop. fullData must be the array the buffer wraps, since positions index
     * into it.
     */
    public final byte[] readField(ByteBuffer currByteBuffer, String isA5, byte[] fullData) {
        BytePacketParser.printBytes(fullData);
        if (!currByteBuffer.hasRemaining()) {
            return new byte[0];
        }
        int fLength = currByteBuffer.get() & 0xFF;
        // 0xA5 字段的长度占两字节
        if (isA5.equals("0xA5")) {
            if (!currByteBuffer.hasRemaining()) {
                return new byte[0];
            }
            byte ffLength = currByteBuffer.get();
            fLength = ByteUtils.bytesToInt(ffLength, (byte) fLength);
        }
        int current = currByteBuffer.position();
        if (fLength < 0 || fLength > currByteBuffer.remaining()) {
            currByteBuffer.position(currByteBuffer.limit());
            return new byte[0];
        }
        currByteBuffer.position((current + fLength));
        return copyRange(fullData, fLength, current);
    }

    /**
     * Copies bytes 4 to 19 of each packet into its own 16-byte slot, so 3 packets give 48 bytes
     * and packet 1's byte 4 lands at index 16. Bytes after 19 are dropped; a packet shorter than
     * 20 bytes leaves the rest of its slot zero.
     */
    public final byte[] concatPayloads(List<byte[]> valueList) {
        if (valueList.isEmpty()) {
            return new byte[0];
        }
        byte[] totalData = new byte[valueList.size() * 16];
        for (int i = 0; i < valueList.size(); i++) {
            byte[] data = valueList.get(i);
            for (int z = 4; z < data.length && z - 4 < 16; z++) {
                totalData[i * 16 + (z - 4)] = data[z];
            }
        }
        return totalData;
    }

    /**
     * System.arraycopy throws if current + fLength passes the end of fullData; both callers check
     * the remaining length first.
     */
    public final byte[] copyRange(byte[] fullData, int fLength, int current) {
        byte[] target = new byte[fLength];
        System.arraycopy(fullData, current, target, 0, fLength);
        return target;
    }

    /**
     * Reads tag-length-value fields until the buffer ends. An unrecognised tag consumes only its
     * tag byte, so the next byte is read as a new tag; a repeated tag overwrites the earlier
     * value; fields that never appear stay null.
     */
    public final PacketBean parseRecordBean(byte[] fullData) {
        PacketBean packetBean = new PacketBean();

        int fLength = fullData.length;

        ByteBuffer currByteBuffer = ByteBuffer.wrap(fullData).order(ByteOrder.LITTLE_ENDIAN);
        while (currByteBuffer.position() < fLength) {
            byte stype = currByteBuffer.get();
            switch (stype) {
                case (byte) 0xa2:
                    byte[] header = readField(currByteBuffer, "0xA2", fullData);
                    packetBean.setHeader(header);
                    break;
                case (byte) 0xa3:
                    byte[] ltoh = readField(currByteBuffer, "0xA3", fullData);
                    packetBean.setStageData(ltoh);
                    break;
                case (byte) 0xa4:
                    byte[] hrv = readField(currByteBuffer, "0xA4", fullData);

                    packetBean.setHrData(hrv);
                    break;
                case (byte) 0xa5:
                    byte[] bo = readField(currByteBuffer, "0xA5", fullData);

                    packetBean.setExtraData(bo);
                    break;
                case (byte) 0xa6:
                    byte[] ytoy = readField(currByteBuffer, "0xA6", fullData);
                    // The first byte becomes the count and the second the scale; a shorter field
                    // leaves the defaults 0 and 1.
                    int[] counts = ByteUtils.toIntArray(ytoy);
                    if (counts != null && counts.length >= 1) {
                        int count = counts[0];
                        packetBean.setCount(count);
                    }
                    if (counts != null && counts.length >= 2) {
                        int scales = counts[1];
                        packetBean.setScale(scales);
                    }
                    break;
                case (byte) 0xa7:
                    byte[] spo2Byte = readField(currByteBuffer, "0xA7", fullData);

                    packetBean.setSpo2Data(spo2Byte);

                    break;
                default:
                    break;
            }
        }

        return packetBean;
    }

    public final void parseSegments(ExtendedSleepPack sleepPack, byte[] curveData) {
        // Needs at least 44 bytes: bytes 0 to 3 are single values, and the start and end values
        // reach offset 24 + 2 × 9 = 42.
        if (curveData.length < 44)
            return;

        int[] curveDataIntNew = ByteUtils.toIntArray(curveData);
        String[] curveDataStr = ByteUtils.toHexStringArray(curveData);

        int totalMin = curveDataIntNew[0];
        int deepMin = curveDataIntNew[1];
        int totalFall = curveDataIntNew[2];
        int sleepScoreAll = curveDataIntNew[3];

        sleepPack.setTotalMin(totalMin);
        sleepPack.setDeepMin(deepMin);
        sleepPack.setTotalFall(totalFall);
        sleepPack.setSleepScore(sleepScoreAll);

        List<InsomniaTimeData> insomniaTimeDataList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            // For i from 0 to 9, start values are built from the hex text at offset 4 + 2i and end
            // values from 24 + 2i.
            int sHM = ByteUtils.hexToInt(curveDataStr[(5 - 1) + i * 2] + curveDataStr[4 + i * 2]);
            int eHM = ByteUtils.hexToInt(curveDataStr[(25 - 1) + i * 2] + curveDataStr[24 + i * 2]);

            // Each value is split by 60 into the two TimeData parts, e.g. 450 gives (7, 30).
            TimeData sleepBeginTimeData = new TimeData(sHM / 60, sHM % 60);
            TimeData sleepEndTimeData = new TimeData(eHM / 60, eHM % 60);

            InsomniaTimeData insomniaTimeData = new InsomniaTimeData(sleepBeginTimeData, sleepEndTimeData);

            insomniaTimeDataList.add(insomniaTimeData);
        }

        sleepPack.setInsomniaTimeList(insomniaTimeDataList);
    }

    public final SleepCrcData parseSummary(byte[] summaryData) {
        SleepCrcData sleepCrcData = new SleepCrcData();
        // A null or short array returns a SleepCrcData with nothing set, never null.
        if (summaryData == null || summaryData.length < 8) {
            return sleepCrcData;
        }

        String[] str = ByteUtils.toHexStringArray(summaryData);

        // Four 16-bit values from byte pairs (0,1), (2,3), (4,5) and (6,7), the higher index
        // giving the high-order digits.
        int baseSleepCrc = ByteUtils.hexToInt(str[1] + str[0]);
        int insomniaCrc = ByteUtils.hexToInt(str[3] + str[2]);
        int timeTraceCrc = ByteUtils.hexToInt(str[5] + str[4]);
        int allCrc = ByteUtils.hexToInt(str[7] + str[6]);

        sleepCrcData.setBaseSleepCrc(baseSleepCrc);
        sleepCrcData.setInsomniaCrc(insomniaCrc);
        sleepCrcData.setSleepCurveCrc(timeTraceCrc);
        sleepCrcData.setAllSleepCrc(allCrc);

        return sleepCrcData;

    }


    /**
     * Schedule 潜睡追踪
     */
    public void parseSchedule(ExtendedSleepPack sleepPack, byte[] curveData) {
        // Shifted one byte from parseSegments because the score takes bytes 3 and 4 (byte 4 high):
        // starts use 5 + 2i and ends 25 + 2i, reaching index 43 within the 45-byte minimum.
        if (curveData.length < 45)
            return;

        int[] curveDataInt = ByteUtils.toIntArray(curveData);
        String[] curveDataStr = ByteUtils.toHexStringArray(curveData);

        int total_min = curveDataInt[0];
        int deep_min = curveDataInt[1];
        int total_fall = curveDataInt[2];
        int sleep_score = ByteUtils.hexToInt(curveDataStr[4] + curveDataStr[3]);

        sleepPack.setTotalMin(total_min);
        sleepPack.setDeepMin(deep_min);
        sleepPack.setTotalFall(total_fall);
        sleepPack.setSleepScore(sleep_score);

        List<InsomniaTimeData> insomniaTimeDataList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            int sHM = ByteUtils.hexToInt(curveDataStr[(6 - 1) + i * 2] + curveDataStr[5 + i * 2]);
            int eHM = ByteUtils.hexToInt(curveDataStr[(26 - 1) + i * 2] + curveDataStr[25 + i * 2]);

            TimeData sleepBeginTimeData = new TimeData(sHM / 60, sHM % 60);
            TimeData sleepEndTimeData = new TimeData(eHM / 60, eHM % 60);

            InsomniaTimeData insomniaTimeData = new InsomniaTimeData(sleepBeginTimeData, sleepEndTimeData);

            insomniaTimeDataList.add(insomniaTimeData);
        }

        sleepPack.setInsomniaTimeList(insomniaTimeDataList);
    }


    /**
     * 处理血氧
     */
    public final void parseQuality(ExtendedSleepPack sleepPack, byte[] spo2Data) {//血氧模拟生理品质
        // Returns without changes for a null or odd-length array, leaving the sleep line and raw
        // string as they were.
        if (spo2Data == null) {
            return;
        }
        int len = spo2Data.length;
        if (len % 2 != 0) {
            return;
        }
        String[] spo2Str = ByteUtils.toHexStringArray(spo2Data);
        StringBuffer savspo = new StringBuffer();
        int riQie = 0;
        for (int i = 0; i < len / 2; i++) {
            // Here the lower index gives the high-order byte, unlike the header values. The top
            // three bits give 0 to 7, clamped to 4; e.g. bytes 0x61, 0x00 give 0x6100, (0x6100 &
            // 0xE000) >> 13 = 3, appended as '3' and counted; every word from 0x8000 up becomes 4.
            int sh = ByteUtils.hexToInt(spo2Str[i * 2] + spo2Str[i * 2 + 1]);
            // 取高 3 位
            int spo2Value = (sh & 0xE000) >> 13;
            if (spo2Value > 4) {
                spo2Value = 4;
            }
            savspo.append(spo2Value);
            if (spo2Value == 3) {
                riQie++;
            }
        }

        //原始串
        StringBuffer rawstr = new StringBuffer();
        for (int i = 0; i < spo2Str.length; i++) {
            rawstr.append(spo2Str[i]);
        }
        sleepPack.setRawString(rawstr.toString());

        sleepPack.setSleepLine(savspo.toString());
        // Each '3' counts one interval, converted with integer division by 60; e.g. 7 entries at
        // interval 30 give 210 / 60 = 3.
        sleepPack.setRiqieDuration(riQie * sleepPack.getInterval() / 60);

    }

    /**
     * Holds one frame's raw fields by tag: head from 0xA2, ltoh from 0xA3, hrv from 0xA4, ytoa
     * from 0xA5 and bo from 0xA7, plus count (rt) and scale (ws) from 0xA6.
     */
    public static class PacketBean {
        public byte[] head;
        public byte[] ltoh;
        public byte[] hrv;
        public byte[] bo;
        public byte[] ytoa;
        public int rt;
        public int ws;

        public PacketBean() {
            head = null;
            ltoh = null;
            hrv = null;
            bo = null;
            ytoa = null;
            rt = 0;
            // Count starts at 0 and scale at 1, so a frame without an 0xA6 field still carries
            // defined values.
            ws = 1;
        }

        public void setCount(int count) {
            rt = count;
        }

        public void setStageData(byte[] ltoh) {
            this.ltoh = ltoh;
        }

        public byte[] getStageData() {
            return ltoh;
        }

        public void setScale(int ws) {
            this.ws = ws;
        }

        public void setHeader(byte[] head) {
            this.head = head;
        }

        public byte[] getHeader() {
            return head;
        }

        public void setHrData(byte[] hrv) {
            this.hrv = hrv;
        }

        public byte[] getHrData() {
            return hrv;
        }

        public void setSpo2Data(byte[] bo) {
            this.bo = bo;
        }

        public byte[] getSpo2Data() {
            return bo;
        }

        public int getCount() {
            return rt;
        }

        public void setExtraData(byte[] ytoy) {
            this.ytoa = ytoy;
        }

        public int getScale() {
            return ws;
        }

        public byte[] getExtraData() {
            return ytoa;
        }
    }
}
