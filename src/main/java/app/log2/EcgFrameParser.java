/*
 * Reads a list of ECG packets and turns it into two sample models. The constructor joins the
 * packet payloads with concatPayloads, and parsePackets scans the result for the marker bytes 0xA2
 * and 0xA3. Each marker goes to readPacket, which decodes the payload with copyRange and
 * toSamples. The models land in primaryModel and secondaryModel, and getPrimaryIds and
 * getSecondaryIds return their samples.
 */
package app.log2;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;
import java.util.List;

public class EcgFrameParser {
    public EcgByteModel primaryModel = null;
    public EcgByteModel secondaryModel = null;

    public EcgFrameParser(List<byte[]> ecgListData) {

        byte[] data = concatPayloads(ecgListData);
        try {
            parsePackets(data);
        } catch (Exception e) {
            // Any exception is only printed, such as a marker that is the last byte and has no
            // length bytes after it. Models parsed before the failure are kept.
            e.printStackTrace();
        }
    }

    public final EcgByteModel readPacket(ByteBuffer sourceData, String title, byte[] temp) {
        byte lowByte = sourceData.get();
        // The byte after the low byte is passed first to combineBytes, then one is subtracted. A
        // combined value of zero therefore gives -1, which the check below rejects.
        int all_length = ByteUtils.combineBytes(sourceData.get(), lowByte) - 1;
        int item_length = sourceData.get();
        int tempIndex = sourceData.position();
        if (all_length < 0 || all_length > sourceData.remaining()) {
            throw new IllegalArgumentException("Invalid packet length " + all_length + " for " + title);
        }
        // The position moves past the payload so the scan resumes at the next marker. copyRange
        // can read from temp at the same index because the buffer wraps temp from offset zero.
        sourceData.position(tempIndex + all_length);
        int[] ids = toSamples(copyRange(temp, all_length, tempIndex), item_length);
        return new EcgByteModel(all_length, item_length, ids);
    }

    public void parsePackets(byte[] temp) {
        ByteBuffer sourceData;
        byte marker;

        int length = temp.length;
        sourceData = ByteBuffer.wrap(temp).order(ByteOrder.LITTLE_ENDIAN);
        // Bytes other than the two markers are skipped one at a time. A later packet with the same
        // marker replaces the earlier model.
        while (sourceData.position() < length) {
            marker = sourceData.get();
            switch (marker) {
                case (byte) 0xA2:
                    this.primaryModel = readPacket(sourceData, "0xA2", temp);
                    break;
                case (byte) 0xA3:
                    this.secondaryModel = readPacket(sourceData, "0xA3", temp);
                    break;
            }

        }
    }

    // drops the 4-byte header of every packet and joins the payloads
    public final byte[] concatPayloads(List<byte[]> packets) {
        if (packets.isEmpty()) {
            return new byte[0];
        }
        // Each packet gets a fixed 16-byte slot holding its bytes 4 to 19. Longer packets are cut
        // and shorter ones leave zeros. For example, three packets give 48 bytes, with the second
        // packet at offsets 16 to 31.
        byte[] temp = new byte[16 * packets.size()];

        for (int i = 0; i < packets.size(); i++) {
            byte[] packet = packets.get(i);

            for (int j = 4; j < packet.length && j < 20; ++j) {
                temp[16 * i + j - 4] = packet[j];
            }
        }
        return temp;
    }

    public final byte[] copyRange(byte[] source, int length, int fromIndex) {
        byte[] result = new byte[length];
        System.arraycopy(source, fromIndex, result, 0, length);
        return result;
    }


    public int[] getSecondaryIds() {

        if (this.secondaryModel != null)
            return secondaryModel.getIds();
        return null;
    }

    public class EcgByteModel {

        public int all_length;

        public int item_length;

        public int[] ids;

        public EcgByteModel(int allLength, int itemLength, int[] ids) {
            this.all_length = allLength;
            this.item_length = itemLength;
            this.ids = ids;
        }

        public int[] getIds() {
            return ids;
        }


        @Override
        public String toString() {
            return "EcgByteModel{" +
                    "all_length=" + all_length +
                    ", item_length=" + item_length +
                    ", ids=" + Arrays.toString(ids) +
                    '}';
        }
    }


    public final int[] toSamples(byte[] frame, int channelCount) {
        // Each pair of bytes forms one sample, with the later byte passed first to combineBytes. A
        // trailing odd byte is dropped, so 5 bytes give 2 samples.
        int sampleCount = frame.length / 2;
        int[] samples = new int[sampleCount];
        for (int i = 0; i < sampleCount; i++) {
            int idx = i * 2;
            samples[i] = ByteUtils.combineBytes(frame[idx + 1], frame[idx]);
        }
        return samples;
    }

    public int[] getPrimaryIds() {

        if (this.primaryModel != null)
            return primaryModel.getIds();
        return null;
    }

}
