/*
 * Owns one little-endian heap buffer and a SafeFlatBufferBuilder that writes into it. begin()
 * re-initialises the builder over that same buffer, so each build starts empty and reuses the
 * allocation.
 */
package app.location.builder;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public abstract class BaseBuilder {
    public ByteBuffer buffer;
    public SafeFlatBufferBuilder builder;

    public BaseBuilder(int capacity) {
        buffer = ByteBuffer.allocate(capacity);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        builder = new SafeFlatBufferBuilder(buffer);
    }

    public BaseBuilder begin() {
        builder.init(buffer, com.google.flatbuffers.FlatBufferBuilder.HeapByteBufferFactory.INSTANCE);
        return this;
    }
}
