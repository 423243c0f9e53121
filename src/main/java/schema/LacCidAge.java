package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A neighbour GSM/LTE/WCDMA cell: type, area, cell id and age in seconds.
 */
public final class LacCidAge {
    public static int encode(FlatBufferBuilder builder, byte type, int lac, int cid, short age) {
        builder.startTable(4);
        builder.addByte(0, type, 0);
        builder.addInt(1, lac, 0);
        builder.addInt(2, cid, 0);
        builder.addShort(3, age, 0);
        return builder.endTable();
    }
}
