/*
 * Builds one measurement track as a four-slot FlatBuffers table through start, the add methods and
 * end, in that order. Slots 2 and 3 take offsets of objects written earlier, such as a
 * MeasurementList vector and a DeviceBindingHelper clock. Those objects must be finished before
 * start is called.
 */
package y1;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * A raw measurement track: its time, elapsed realtime, measurements and clock.
 */
public final class LogUtils {
    public static void start(FlatBufferBuilder builder) {
        builder.startTable(4);
    }

    public static void addTime(FlatBufferBuilder builder, long value) {
        builder.addLong(0, value, 0L);
    }

    public static void addElapsedRealtime(FlatBufferBuilder builder, long value) {
        builder.addLong(1, value, 0L);
    }

    public static void addMeasurements(FlatBufferBuilder builder, int value) {
        builder.addOffset(2, value, 0);
    }

    public static void addClock(FlatBufferBuilder builder, int value) {
        builder.addOffset(3, value, 0);
    }

    public static int end(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
