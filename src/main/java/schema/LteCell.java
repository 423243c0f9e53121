package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * An LTE cell: codes, tracking area, cell id, physical id, signal, channel, packed quality and timing advance.
 */
public final class LteCell {
    public static int encode(FlatBufferBuilder builder, int mcc, int mnc, int tac, int ci, int pci, int signalStrength, int earfcn, int quality, int timingAdvance) {
        builder.startTable(9);
        builder.addInt(0, mcc, 0);
        builder.addInt(1, mnc, 0);
        builder.addInt(2, tac, 0);
        builder.addInt(3, ci, 0);
        builder.addInt(4, pci, 0);
        builder.addInt(5, signalStrength, 0);
        builder.addInt(6, earfcn, 0);
        builder.addInt(7, quality, 0);
        builder.addInt(8, timingAdvance, 0);
        return builder.endTable();
    }
}
