/*
 * Writes a CDMA base-station table into a FlatBufferBuilder and returns its offset, either in a
 * six-field form or in a seven-field form that adds the ASU level.
 */
package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A CDMA base station: system, network and station ids, its position and signal.
 */
public final class CdmaCell {
    public static int encode(FlatBufferBuilder builder, int sid, int nid, int bid, int latitude, int longitude, int signalStrength) {
        // The slot count must be one more than the highest slot index used; any value equal to its
        // 0 default is not written, and reads back as 0 anyway.
        builder.startTable(6);
        builder.addInt(0, sid, 0);
        builder.addInt(1, nid, 0);
        builder.addInt(2, bid, 0);
        builder.addInt(3, latitude, 0);
        builder.addInt(4, longitude, 0);
        builder.addInt(5, signalStrength, 0);
        return builder.endTable();
    }

    public static int encodeNewApi(FlatBufferBuilder builder, int sid, int nid, int bid, int latitude, int longitude, int signalStrength, int asuLevel) {
        // Slots 0 to 5 hold the same fields as encode, so both forms are read alike up to slot 5.
        builder.startTable(7);
        builder.addInt(0, sid, 0);
        builder.addInt(1, nid, 0);
        builder.addInt(2, bid, 0);
        builder.addInt(3, latitude, 0);
        builder.addInt(4, longitude, 0);
        builder.addInt(5, signalStrength, 0);
        builder.addInt(6, asuLevel, 0);
        return builder.endTable();
    }
}
