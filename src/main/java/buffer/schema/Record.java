/*
 * Reads typed values from a ByteBuffer at positions relative to a stored base. wrapAt binds the
 * buffer and base. Each getter passes its own fixed number to the inherited b(...) and reads at
 * base plus the returned value. When b(...) returns 0, the getter returns zero of its type.
 */
package buffer.schema;

import java.nio.ByteBuffer;

public final class Record extends nb.b_2 {
    public final void setOffsetAndBuffer(int i, ByteBuffer byteBuffer) {
        this.a = i;
        this.b = byteBuffer;
    }

    /**
     * Returns this, so RecordRoot.getEntryInto and getItemInto can rebind one reused instance for
     * each element.
     */
    public final Record wrapAt(int i, ByteBuffer byteBuffer) {
        setOffsetAndBuffer(i, byteBuffer);
        return this;
    }

    public final int getFirstInt() {
        int b = b(6);
        if (b != 0) {
            return this.b.getInt(a + b);
        }
        return 0;
    }

    public final int getSecondInt() {
        int b = b(8);
        if (b != 0) {
            return this.b.getInt(a + b);
        }
        return 0;
    }

    public final long getLongValue() {
        int b = b(4);
        if (b != 0) {
            return this.b.getLong(a + b);
        }
        return 0L;
    }

    public final short getShortValue() {
        int b = b(10);
        if (b != 0) {
            return this.b.getShort(a + b);
        }
        return (short) 0;
    }

    public final byte getByteValue() {
        int b = b(12);
        if (b != 0) {
            return this.b.get(b + a);
        }
        return (byte) 0;
    }
}
