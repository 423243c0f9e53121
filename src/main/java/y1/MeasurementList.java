/*
 * Collects the offsets of finished measurement tables into one FlatBuffers vector, adding them
 * last to first so the vector keeps the array's order.
 */
package y1;

import com.google.flatbuffers.FlatBufferBuilder;

/**
 * The raw measurements of one epoch.
 */
public final class MeasurementList {
    public static int createVector(FlatBufferBuilder builder, int[] data) {
        builder.startVector(4, data.length, 4);
        for (int i = data.length - 1; i >= 0; i--) {
            builder.addOffset(data[i]);
        }
        return builder.endVector();
    }
}
