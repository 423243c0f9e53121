package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A neighbour CDMA station: type, ids and age in seconds.
 */
public final class CdmaAge {
    public static int encode(FlatBufferBuilder builder, byte type, int sid, int nid, int bid, short age) {
        builder.startTable(5);
        builder.addByte(0, type, 0);
        builder.addInt(1, sid, 0);
        builder.addInt(2, nid, 0);
        builder.addInt(3, bid, 0);
        builder.addShort(4, age, 0);
        return builder.endTable();
    }
}
