package schema;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * One access point of a report: connected or not, MAC, signal, SSID, freshness and frequency.
 */
public final class WifiEntry {
    public static int encode(FlatBufferBuilder builder, boolean connected, long mac, short rssi, int ssid, int freshness, short frequency) {
        builder.startTable(6);
        builder.addBoolean(0, connected, false);
        builder.addLong(1, mac, 0L);
        builder.addShort(2, rssi, 0);
        builder.addOffset(3, ssid, 0);
        builder.addInt(4, freshness, 0);
        builder.addShort(5, frequency, 0);
        return builder.endTable();
    }
}
