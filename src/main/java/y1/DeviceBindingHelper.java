/*
 * Writes one FlatBuffers table of eleven clock fields in a single call and returns its offset, of
 * the kind LogUtils.addClock takes. Each value goes to its own slot, 0 to 10. A value equal to its
 * default of 0 or 0.0 is left out of the buffer and reads back as that default.
 */
package y1;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * The GNSS receiver clock of one epoch.
 */
public final class DeviceBindingHelper {
    public static int create(FlatBufferBuilder builder, double biasNanos, double biasUncertaintyNanos, double driftNanosPerSecond, double driftUncertaintyNanosPerSecond, long fullBiasNanos, int hardwareClockDiscontinuityCount, int leapSecond, long timeNanos, double timeUncertaintyNanos, long elapsedRealtimeNanos, double elapsedRealtimeUncertaintyNanos) {
        builder.startTable(11);
        builder.addDouble(0, biasNanos, 0.0);
        builder.addDouble(1, biasUncertaintyNanos, 0.0);
        builder.addDouble(2, driftNanosPerSecond, 0.0);
        builder.addDouble(3, driftUncertaintyNanosPerSecond, 0.0);
        builder.addLong(4, fullBiasNanos, 0L);
        builder.addInt(5, hardwareClockDiscontinuityCount, 0);
        builder.addInt(6, leapSecond, 0);
        builder.addLong(7, timeNanos, 0L);
        builder.addDouble(8, timeUncertaintyNanos, 0.0);
        builder.addLong(9, elapsedRealtimeNanos, 0L);
        builder.addDouble(10, elapsedRealtimeUncertaintyNanos, 0.0);
        return builder.endTable();
    }
}
