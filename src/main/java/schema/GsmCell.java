/*
 * Writes a GSM-type serving cell table, either a short four-field form or a ten-field form that
 * adds the codes, channel, station code, ASU level and timing advance.
 */
package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A GSM (or LTE or WCDMA seen through the old API) serving cell.
 */
public final class GsmCell {
    public static int encode(FlatBufferBuilder builder, int lac, int cid, int signalStrength, int psc) {
        builder.startTable(4);
        builder.addInt(0, lac, 0);
        builder.addInt(1, cid, 0);
        builder.addInt(2, signalStrength, 0);
        builder.addInt(3, psc, 0);
        return builder.endTable();
    }

    public static int encodeNewApi(FlatBufferBuilder builder, int mcc, int mnc, int lac, int cid, int signalStrength, int arfcn, int bsic, int asuLevel, int psc, int timingAdvance) {
        // The slots differ from encode: lac is slot 2 here but slot 0 there, and cid is slot 3
        // against 1. A reader must therefore know which form it holds.
        builder.startTable(10);
        builder.addInt(0, mcc, 0);
        builder.addInt(1, mnc, 0);
        builder.addInt(2, lac, 0);
        builder.addInt(3, cid, 0);
        builder.addInt(4, signalStrength, 0);
        builder.addInt(5, arfcn, 0);
        builder.addInt(6, bsic, 0);
        builder.addInt(7, asuLevel, 0);
        builder.addInt(8, psc, 0);
        builder.addInt(9, timingAdvance, 0);
        return builder.endTable();
    }
}
