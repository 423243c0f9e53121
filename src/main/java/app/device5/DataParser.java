/*
 * Turns a list of raw device packets into decoded records. assembleBlocks groups packets into
 * blocks, starting each block with a header parsed by parseHead and appending the payload of the
 * packets that follow. It keeps only the blocks that pass isChecksumValid. decodeAll then passes
 * each block's bytes to decodeRecord, which splits them into tagged sections with parseRawSections
 * and readSection and converts each section with its own parse method. Records whose date info
 * cannot be built are dropped. The class has no fields, so all state lives in local variables of
 * each call.
 */
package app.device5;

import app.core.VPOperateManager;
import app.log2.ByteUtils;
import app.log2.BytePacketParser;
import app.log2.Checksum;
import app.model.TimeData;
import app.prefs.DeviceFeatures;
import app.records.DateRecord;
import app.records.DecodedRecord;
import app.records.HeartRateData;
import app.records.SampleGroups;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class DataParser {

    //将两个数据段按序拼接成一个完整的数据段
    public static byte[] concatBytes(byte[] tempData, byte[] responseData) {
        // When one side is null, the other array is returned as is and not copied, so the result
        // may share storage with an input. Two nulls give an empty array.
        if (tempData == null && responseData == null) {
            return new byte[0];
        } else if (tempData == null) {
            return responseData;
        } else if (responseData == null) {
            return tempData;
        }
        byte[] data = new byte[tempData.length + responseData.length];
        System.arraycopy(tempData, 0, data, 0, tempData.length);
        System.arraycopy(responseData, 0, data, tempData.length, responseData.length);
        return data;
    }

    // 计算指定索引段内相邻心率值的平均差值
    public final int averageDifference(int index, int[] rates) {
        int sum = 0;
        int count = 0;
        int last = -1;
        // Scans the ten entries from index*10 to index*10+9, so rates needs at least (index+1)*10
        // elements. Only values from 30 to 210 count. Each counted value is compared with the
        // previous counted value, skipping any out-of-range entries between them.
        for (int i = (index * 10); i < ((index + 1) * 10); i = i + 1) {
            int current = rates[i];
            if (current >= 30 && current <= 210) {
                if (last != -1) {
                    sum = sum + Math.abs(last - current);
                    count = count + 1;
                }
                last = current;
            }
        }
        // The sum is scaled by 10 before dividing, so the result is ten times the mean difference,
        // rounded. Example: 60, 62, 0, 65 gives valid values 60, 62 and 65, differences 2 and 3, a
        // scaled sum of 50 and a count of 2, so the result is 25. Fewer than two valid values give
        // 0.
        sum = sum * 10;
        if (count > 0) {
            return Math.round(((float) sum) / ((float) count));
        }
        return 0;
    }

    /**
     * Assembles and checks the blocks, then decodes each one. A record is kept only when
     * parseDateInfo produced a TimeData, so a block without a 0xB1 section of at least four bytes
     * is dropped.
     */
    public List<DecodedRecord> decodeAll(List<byte[]> list) {
        List<DataBlock> datasetList = assembleBlocks(list);
        List<DecodedRecord> list1 = new ArrayList();
        if (!datasetList.isEmpty()) {
            for (int i = 0; i < datasetList.size(); i++) {
                DataBlock dataBlock = (DataBlock) datasetList.get(i);
                byte[] dataset = dataBlock.getData();
                DecodedRecord decoded = decodeRecord(dataset);
                if (decoded.getTimeData() != null) {
                    list1.add(decoded);
                }
            }
        }
        return list1;
    }
    /**
     * Holds the payload of each tagged section found by parseRawSections. A field stays null when
     * its tag did not appear, and a repeated tag keeps only the last payload read.
     */
    public static class RawSections {
        public byte[] dateInfoBytes = null;
        public byte[] dateBytes = null;
        public byte[] sampleBytesA = null;
        public byte[] sampleBytesB = null;
        public byte[] sampleBytesC = null;
        public byte[] sampleBytesD = null;
        public byte[] heartRateBytes = null;
        public byte[] sampleBytesE = null;
        public byte[] groupBytes = null;
        public byte[] extraBytes = null;
        public byte[] indexBytes = null;

        public void setDateInfoBytes(byte[] sectionBuff) {
            this.dateInfoBytes = sectionBuff;
        }

        public byte[] getDateInfoBytes() {
            return this.dateInfoBytes;
        }
        public void setIndexBytes(byte[] sectionBuff) {
            this.indexBytes = sectionBuff;
        }

        public byte[] getIndexBytes() {
            return this.indexBytes;
        }

        public void setDateBytes(byte[] sectionBuff) {
            this.dateBytes = sectionBuff;
        }

        public byte[] getDateBytes() {
            return this.dateBytes;
        }

        public void setSampleBytesA(byte[] sectionBuff) {
            this.sampleBytesA = sectionBuff;
        }

        public byte[] getSampleBytesA() {
            return this.sampleBytesA;
        }

        public void setSampleBytesB(byte[] sectionBuff) {
            this.sampleBytesB = sectionBuff;
        }

        public byte[] getSampleBytesB() {
            return this.sampleBytesB;
        }

        public void setSampleBytesC(byte[] sectionBuff) {
            this.sampleBytesC = sectionBuff;
        }

        public byte[] getSampleBytesC() {
            return this.sampleBytesC;
        }

        public void setSampleBytesD(byte[] sectionBuff) {
            this.sampleBytesD = sectionBuff;
        }

        public byte[] getSampleBytesD() {
            return this.sampleBytesD;
        }

        public void setHeartRateBytes(byte[] sectionBuff) {
            this.heartRateBytes = sectionBuff;
        }

        public byte[] getHeartRateBytes() {
            return this.heartRateBytes;
        }

        public void setSampleBytesE(byte[] sectionBuff) {
            this.sampleBytesE = sectionBuff;
        }

        public byte[] getSampleBytesE() {
            return this.sampleBytesE;
        }

        public void setGroupBytes(byte[] sectionBuff) {
            this.groupBytes = sectionBuff;
        }

        public byte[] getGroupBytes() {
            return this.groupBytes;
        }

        public void setExtraBytes(byte[] sectionBuff) {
            this.extraBytes = sectionBuff;
        }

        public byte[] getExtraBytes() {
            return this.extraBytes;
        }

        /**
         * Sections 0xBB, 0xBC and 0xBD are still read so that the buffer moves past them, but
         * these methods keep nothing.
         */
        public void skipSectionBD(byte[] rawBuff) {
        }

        public void skipSectionBC(byte[] rawBuff) {
        }

        public void skipSectionBB(byte[] rawBuff) {
        }
    }
    /**
     * Each section is converted independently. When a section is missing or short, parseDateRecord
     * and parseHeartRateData return empty objects, while parseDateInfo and parseSampleGroups
     * return null.
     */
    public final DecodedRecord decodeRecord(byte[] dataset) {
        BytePacketParser.toHexString(dataset);
        DecodedRecord decoded = new DecodedRecord();
        RawSections section = parseRawSections(dataset);
        TimeData dateInfo = parseDateInfo(section.getDateInfoBytes());
        DateRecord dateRecord = parseDateRecord(section.getDateBytes());
        int[] sequenceA = ByteUtils.bytesToIntArray(section.getSampleBytesA());
        int[] sequenceB = ByteUtils.bytesToIntArray(section.getSampleBytesB());
        int[] sequenceC = ByteUtils.bytesToIntArray(section.getSampleBytesC());
        int[] sequenceD = ByteUtils.bytesToIntArray(section.getSampleBytesD());
        int[] sequenceE = ByteUtils.bytesToIntArray(section.getSampleBytesE());

        byte[] extraBytes = section.getExtraBytes();
        int[] extra = null;
        // Extra data is converted and attached only when a 0xBA section was present.
        if (extraBytes != null) {
            extra = ByteUtils.bytesToIntArray(extraBytes);
        }
        SampleGroups groups = parseSampleGroups(section.getGroupBytes());
        HeartRateData heartRateData = parseHeartRateData(section.getHeartRateBytes());

        // The index value stays -1 unless a 0xBE section with at least two bytes exists. In that
        // case its first two bytes are combined into an unsigned 16-bit number, with byte 1 passed
        // first.
        int offset = -1;
        byte[] indexByte = section.getIndexBytes();
        if (indexByte != null && indexByte.length >= 2) {
            offset = BytePacketParser.bytesToUnsignedShort(indexByte[1], indexByte[0]);
        }
        decoded = new DecodedRecord(dateInfo, dateRecord, sequenceA, sequenceB, sequenceC, sequenceD, sequenceE, offset, heartRateData, groups);
        if (extra != null) {
            decoded.setExtraData(extra);
        }
        return decoded;
    }
    public final TimeData parseDateInfo(byte[] sectionBuff) {
        // Needs at least four bytes. The first four values become the TimeData, and any further
        // bytes are ignored.
        if (sectionBuff == null || sectionBuff.length < 4) {
            return null;
        }
        int[] intData = ByteUtils.bytesToIntArray(sectionBuff);
        return new TimeData(intData[0], intData[1], intData[2], intData[3]);
    }

    /**
     * The data is a run of sections, each made of a tag byte, a one-byte unsigned length and that
     * many payload bytes; for example -79, 4 and then four bytes fills the date info. The signed
     * cases -79 to -66 are the tags 0xB1 to 0xBE.
     */
    public final RawSections parseRawSections(byte[] data) {
        RawSections sections = new RawSections();
        boolean parsed = true;
        int length = data.length;
        ByteBuffer buffer = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
        // Parsing stops at the end of the data or at the first byte that is not a known tag, so
        // padding after the last section is ignored.
        while (buffer.position() < length && parsed) {
            byte nextByte = buffer.get();
            switch (nextByte) {
                case -79:
                    sections.setDateInfoBytes(readSection(buffer, "0xB1", data));
                    break;
                case -78:
                    sections.setDateBytes(readSection(buffer, "0xB2", data));
                    break;
                case -77:
                    sections.setSampleBytesA(readSection(buffer, "0xB3", data));
                    break;
                case -76:
                    sections.setSampleBytesB(readSection(buffer, "0xB4", data));
                    break;
                case -75:
                    sections.setSampleBytesC(readSection(buffer, "0xB5", data));
                    break;
                case -74:
                    sections.setSampleBytesD(readSection(buffer, "0xB6", data));
                    break;
                case -73:
                    sections.setHeartRateBytes(readSection(buffer, "0xB7", data));
                    break;
                case -72:
                    sections.setSampleBytesE(readSection(buffer, "0xB8", data));
                    break;
                case -71:
                    sections.setGroupBytes(readSection(buffer, "0xB9", data));
                    break;
                case -70:
                    sections.setExtraBytes(readSection(buffer, "0xBA", data));
                    break;
                case -69:
                    sections.skipSectionBB(readSection(buffer, "0xBB", data));
                    break;
                case -68:
                    sections.skipSectionBC(readSection(buffer, "0xBC", data));
                    break;
                case -67:
                    sections.skipSectionBD(readSection(buffer, "0xBD", data));
                    break;
                case -66:
                    sections.setIndexBytes(readSection(buffer, "0xBE", data));
                    break;
                default:
                    parsed = false;
                    break;
            }
        }
        return sections;
    }

    public final DateRecord parseDateRecord(byte[] sectionBuff) {
        DateRecord dateRecord = new DateRecord();
        // Fewer than ten bytes yields a default DateRecord rather than null.
        if (sectionBuff == null || sectionBuff.length < 10) {
            return dateRecord;
        }
        String[] hexData = ByteUtils.bytesToHexArray(sectionBuff);
        int[] intData = ByteUtils.bytesToIntArray(sectionBuff);
        // Each of the first four fields comes from two bytes whose hex text is joined in order (0
        // and 1, 2 and 3, 4 and 5, 6 and 7) and parsed as one hex number. Bytes 8 and 9 are used
        // as single values.
        return new DateRecord(ByteUtils.parseHexInt(hexData[0] + hexData[1]), ByteUtils.parseHexInt(hexData[2] + hexData[3]), ByteUtils.parseHexInt(hexData[4] + hexData[5]), ByteUtils.parseHexInt(hexData[6] + hexData[7]), intData[8], intData[9]);
    }

    // 解析样本分组数据
    public final SampleGroups parseSampleGroups(byte[] data) {
        // An absent or empty section gives null.
        if (data == null || data.length == 0) {
            return null;
        }
        int[] values = ByteUtils.bytesToIntArray(data);
        int size = values.length;

        // Values are split in order into six groups of five, and a group is copied only when all
        // five of its values exist; otherwise it stays all zeros. Example: 12 values fill groups
        // one and two, while group three stays zero even though two of its values exist. Values
        // past the thirtieth are ignored.
        int[] group1 = new int[5];
        if (size >= 5) {
            System.arraycopy(values, 0, group1, 0, 5);
        }

        int[] group2 = new int[5];
        if (size >= 10) {
            System.arraycopy(values, 5, group2, 0, 5);
        }

        int[] group3 = new int[5];
        if (size >= 15) {
            System.arraycopy(values, 10, group3, 0, 5);
        }

        int[] group4 = new int[5];
        if (size >= 20) {
            System.arraycopy(values, 15, group4, 0, 5);
        }

        int[] group5 = new int[5];
        if (size >= 25) {
            System.arraycopy(values, 20, group5, 0, 5);
        }

        int[] group6 = new int[5];
        if (size >= 30) {
            System.arraycopy(values, 25, group6, 0, 5);
        }

        return new SampleGroups(group1, group2, group3, group4, group5, group6);
    }

    // 解析心率数据部分
    public final HeartRateData parseHeartRateData(byte[] data) {
        HeartRateData heartRateData = new HeartRateData();
        // Needs one flag byte plus fifty rate bytes; a shorter section gives an empty
        // HeartRateData.
        if (data == null || data.length < 51) {
            return heartRateData;
        }

        int[] values = ByteUtils.bytesToIntArray(data);
        int flags = values[0];
        int[] rates = new int[50];
        for (int i = 0; i < 50; i = i + 1) {
            rates[i] = values[i + 1];
        }

        // flagBits[i] is bit 7 - i of the flag byte, most significant bit first. For example,
        // flags 160 (binary 10100000) give 1, 0, 1, 0, 0.
        int[] flagBits = new int[5];
        for (int i = 0; i < 5; i = i + 1) {
            flagBits[i] = (flags >> (7 - i)) & 1;
        }

        // The fifty rates form five windows of ten, and each window gets one averageDifference
        // value.
        int[] averageDiffs = new int[5];
        for (int i = 0; i < 5; i = i + 1) {
            averageDiffs[i] = averageDifference(i, rates);
        }

        return new HeartRateData(flags, flagBits, rates, averageDiffs);
    }

    // 读取并返回一个指定名称的数据段
    public final byte[] readSection(ByteBuffer buffer, String header, byte[] sourceData) {
        // Called right after the tag byte has been read. Reads the length byte and returns a copy
        // of the payload, leaving the buffer positioned after it.
        if (!buffer.hasRemaining()) {
            return null;
        }
        int length = buffer.get() & 255;
        int start = buffer.position();
        // When the declared length runs past the data, the buffer is moved to its limit so the
        // loop in parseRawSections ends, and null is stored for that section.
        if (length > buffer.remaining() || start + length > sourceData.length) {
            ((Buffer) buffer).position(buffer.limit());
            return null;
        }
        ((Buffer) buffer).position(start + length);
        return copyRange(sourceData, length, start);
    }

    // 将源数据中指定起始位置和长度的子区间复制到一个新的字节数组中
    public final byte[] copyRange(byte[] source, int length, int start) {
        // The argument order is length before start, unlike System.arraycopy.
        byte[] sub = new byte[length];
        System.arraycopy(source, start, sub, 0, length);
        return sub;
    }

    /**
     * Reads a block header from fixed offsets. Block number, block count and the check value come
     * from bytes 1-2, 4-5 and 11-12, each combined by passing the higher-index byte first.
     * Single-byte fields come from bytes 3 and 6 to 10. Fewer than 13 bytes gives null.
     */
    public final DataHead parseHead(byte[] packetData, int packNum) {
        if (packetData == null || packetData.length < 13) {
            return null;
        }
        int[] intDatas = BytePacketParser.toIntArray(packetData);
        int currentBlock = BytePacketParser.bytesToSignedShort(packetData[2], packetData[1]);
        int totalBlocks = BytePacketParser.bytesToSignedShort(packetData[5], packetData[4]);
        int parameter = BytePacketParser.bytesToSignedShort(packetData[12], packetData[11]);
        int currentPackage = intDatas[3];
        int totalPackages = intDatas[6];
        int readDate = intDatas[7];
        int readType = intDatas[8];
        int dataType = intDatas[9];
        int validBytes = intDatas[10];
        // The packet length is packNum when packNum is not -1. Otherwise it is byte 13 when the
        // original protocol version is 5, or 20 for other versions. Example: packNum -1, version 5
        // and byte 13 = 16 gives 16, while a different version gives 20. A version-5 header
        // shorter than 14 bytes is rejected before byte 13 is read.
        DeviceFeatures df = DeviceFeatures.getInstance(VPOperateManager.context);
        boolean isZeroVersion = df.getOriginProtocolVersion() == 5;
        if (packNum == -1 && isZeroVersion && intDatas.length < 14) {
            return null;
        }
        int packageLength = packNum == -1 ? isZeroVersion ? intDatas[13] : 20 : packNum;
        return new DataHead(currentBlock, totalBlocks, currentPackage, totalPackages, readDate, readType, dataType, validBytes, parameter, packageLength);
    }

    /**
     * Packets are grouped by bytes 1 and 2. A packet whose pair matches the current pair adds data
     * to the current block. Any other pair closes the current block and starts a new one using
     * that packet's header.
     */
    public final List<DataBlock> assembleBlocks(List<byte[]> packets) {
        List<DataBlock> blocks = new ArrayList();
        byte currentDataSetType = 0;
        byte currentDataCategoryType = 0;
        int currentDataSequence = -1;
        DataHead currentHead = null;
        byte[] currentSetData = null;
        for (int i = 0; i < packets.size(); i++) {
            byte[] packetData = packets.get(i);
            // Packets shorter than three bytes are skipped and leave the current block unchanged.
            if (packetData == null || packetData.length < 3) {
                continue;
            }
            byte newDataSetType = packetData[1];
            byte newDataCategoryType = packetData[2];
            if (newDataSetType == currentDataSetType && newDataCategoryType == currentDataCategoryType) {
                if (currentHead != null) {
                    // The packet length is taken from the first header and then kept for the rest
                    // of the call. The same value is also passed to later parseHead calls, which
                    // use it instead of reading their own.
                    if (-1 == currentDataSequence) {
                        currentDataSequence = currentHead.packNum;
                    }
                    // Each data packet contributes bytes 4 up to the packet length; for example, a
                    // length of 20 gives 16 bytes per packet. A length below 4 or longer than the
                    // packet adds nothing.
                    if (currentDataSequence >= 4 && currentDataSequence <= packetData.length) {
                        byte[] contentData = new byte[(currentDataSequence - 4)];
                        System.arraycopy(packetData, 4, contentData, 0, contentData.length);
                        currentSetData = concatBytes(currentSetData, contentData);
                    }
                }
            } else {
                DataHead newHead = null;
                // 0xFF 0xFF 标记没有数据头的结束包
                if (newDataSetType != -1 || newDataCategoryType != -1) {
                    newHead = parseHead(packetData, currentDataSequence);
                }
                // A finished block is kept only when it passes the checksum. Data is appended only
                // while a header exists, so a non-null currentSetData always has a head here.
                // Because a block is closed only when a different pair arrives, the last block is
                // emitted only if some later packet, such as the FF FF end packet, follows it.
                if (currentSetData != null) {
                    DataBlock block = new DataBlock();
                    block.setHead(currentHead);
                    block.setData(currentSetData);
                    if (isChecksumValid(block)) {
                        blocks.add(block);
                    }
                }
                // The new pair becomes current even when its header is null, and in that case the
                // packets that follow it are not collected.
                currentDataSetType = packetData[1];
                currentDataCategoryType = packetData[2];
                currentHead = newHead;
                currentSetData = null;
            }
        }
        return blocks;
    }

    /**
     * Computes the checksum over only the first validBytes of the data, so padding from the last
     * packet is ignored, and compares it with the header's check value. Data shorter than
     * validBytes fails.
     */
    public final boolean isChecksumValid(DataBlock data) {
        byte[] b = data.getData();
        int paramCheck = data.getHead().getCheckParam();
        int validLength = data.getHead().getValidBytes();
        if (b.length < validLength) {
            return false;
        }
        byte[] tmp = new byte[validLength];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = b[i];
        }
        int calcCheck = Checksum.calculate(tmp);
        return calcCheck == paramCheck;
    }

    /**
     * Pairs a block's header with its concatenated payload.
     */
    public static class DataBlock {
        public DataHead head;
        public byte[] data;

        public DataBlock() {
        }

        public void setHead(DataHead head) {
            this.head = head;
        }

        public void setData(byte[] data) {
            this.data = data;
        }

        public byte[] getData() {
            return this.data;
        }

        public DataHead getHead() {
            return this.head;
        }
    }

    /**
     * Header fields of one block. packNum is the packet length used to cut the payload out of each
     * data packet.
     */
    public static class DataHead {
        public int currentBlock;
        public int totalBlock;
        public int currentPackage;
        public int totalPackage;
        public int readDate;
        public int readType;
        public int dataType;
        public int checkParam;
        public int validBytes;
        public int packNum;

        public DataHead(int currentBlock, int totalBlock, int currentPackage, int totalPackage, int readDate, int readType, int dataType, int validBytes, int checkParam, int packNum) {
            this.currentBlock = currentBlock;
            this.totalBlock = totalBlock;
            this.currentPackage = currentPackage;
            this.totalPackage = totalPackage;
            this.readDate = readDate;
            this.readType = readType;
            this.dataType = dataType;
            this.checkParam = checkParam;
            this.validBytes = validBytes;
            this.packNum = packNum;
        }

        public int getValidBytes() {
            return this.validBytes;
        }

        public int getCheckParam() {
            return this.checkParam;
        }

        @Override
        public String toString() {
            return "DFHead{当前块=" + this.currentBlock + ", 总块=" + this.totalBlock + ", 当前包=" + this.currentPackage + ", 总包=" + this.totalPackage + ", 读取日期=" + this.readDate + ", 读取类型=" + this.readType + ", 数据类型=" + this.dataType + ", 有效字节=" + this.validBytes + ", 检验参数=" + this.checkParam + ", 单包长度=" + this.packNum + "}";
        }
    }
}
