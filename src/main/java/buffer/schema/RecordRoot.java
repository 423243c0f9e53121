/*
 * Locates a root position in a ByteBuffer and reads two scalar values and two indexed element
 * lists from it. Each element is returned as a Record bound to the same buffer. The get* methods
 * allocate a new Record per call. The *Into variants rebind one the caller supplies.
 */
package buffer.schema;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordRoot extends nb.b_2 {
    public final void reset(int i, ByteBuffer byteBuffer) {
        this.a = i;
        this.b = byteBuffer;
    }

    public final RecordRoot wrap(int i, ByteBuffer byteBuffer) {
        reset(i, byteBuffer);
        return this;
    }

    public static RecordRoot getRootAsRecord(ByteBuffer byteBuffer) {
        return initRoot(byteBuffer, new RecordRoot());
    }

    public static RecordRoot initRoot(ByteBuffer byteBuffer, RecordRoot recordRoot) {
        // Switches the caller's buffer to little-endian as a side effect. The int at the current
        // position is added to that position, so position 16 holding 8 gives a root base of 24.
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return recordRoot.wrap(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public final int getHeaderValue() {
        int b = b(4);
        return b != 0 ? d(b) : 0;
    }

    public final int getTrailerValue() {
        int b = b(6);
        return b != 0 ? d(b) : 0;
    }

    public final Record getEntry(int i) {
        return getEntryInto(new Record(), i);
    }

    public final Record getEntryInto(Record record, int i) {
        int b = b(4);
        if (b != 0) {
            // Element i is resolved from c(b) plus 4 * i, so elements sit 4 bytes apart. i is not
            // range-checked, and null is returned when the slot yields 0.
            return record.wrapAt(a(c(b) + (i * 4)), this.b);
        }
        return null;
    }

    public final Record getItem(int i) {
        return getItemInto(new Record(), i);
    }

    public final Record getItemInto(Record record, int i) {
        int b = b(6);
        if (b != 0) {
            return record.wrapAt(a(c(b) + (i * 4)), this.b);
        }
        return null;
    }
}
