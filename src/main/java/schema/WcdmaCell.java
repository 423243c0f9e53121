package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A WCDMA cell: codes, area, cell id, scrambling code, signal, channel and ASU level.
 */
public final class WcdmaCell {
    public static int encode(FlatBufferBuilder builder, int mcc, int mnc, int lac, int cid, int psc, int signalStrength, int uarfcn, int asuLevel) {
        builder.startTable(8);
        builder.addInt(0, mcc, 0);
        builder.addInt(1, mnc, 0);
        builder.addInt(2, lac, 0);
        builder.addInt(3, cid, 0);
        builder.addInt(4, psc, 0);
        builder.addInt(5, signalStrength, 0);
        builder.addInt(6, uarfcn, 0);
        builder.addInt(7, asuLevel, 0);
        return builder.endTable();
    }
}
