/*
 * Command type 3 request whose encode sends four bytes, the third being 0 when flag is set and 1
 * otherwise. parse reads a little-endian reply into a ResultBundle. It also stores the reply's
 * entry count, extra length and payload length in fields, so they reflect the last parsed reply.
 */
package protocol.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;

public final class ConfigRequest extends packet.PacketBase {
    public final boolean flag;
    public int entryCount;

    public int extraLength;

    public int payloadLength;

    @Override
    public int commandType() {
        return 3;
    }

    @Override
    public byte[] encode() {
        return new byte[]{0, 1, (byte) (flag ? 0 : 1), 0};
    }

    @Override
    public Object parse(byte[] bytes) {
        model.ResultBundle result = null;
        final ByteBuffer buffer = ByteBuffer.wrap(bytes);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        // payload starts after the 11-byte header
        ((Buffer) buffer).position(11);
        byte cmdCopy = buffer.get();
        byte typeCopy = buffer.get();
        byte flatCopy = buffer.get();
        // Shorts are masked with 0xFFFF to read unsigned, so bytes FF FF give 65535, not -1.
        int seq = buffer.getShort() & 0xFFFF;
        entryCount = buffer.getShort() & 0xFFFF;
        extraLength = buffer.getShort() & 0xFFFF;
        // Four bytes are consumed, but only the low 16 bits are kept.
        payloadLength = buffer.getInt() & 0xFFFF;
        final boolean status = buffer.get() == 1;
        if (entryCount > 0) {
            final int length = bytes.length;
        }
        // Returns null with no entries or when the array is shorter than payload plus extra plus
        // 14; lengths 20 and 6 need at least 40 bytes.
        if (entryCount <= 0 || (bytes.length < (payloadLength + extraLength) + 14)) {
            return null;
        }
        result = new model.ResultBundle();
        result.setSequence(seq);
        result.setStatus(status);
        final int y = buffer.getShort() & 0xFFFF;
        final byte m = buffer.get();
        final byte d = buffer.get();
        result.setDate(app.util3.ByteUtils.buildDate(y, m, d));
        result.setTotal(buffer.getInt());
        ((Buffer) buffer).position(buffer.position() + 5);
        ArrayList<model.ResultBundle.ResultItem> items = new ArrayList<>();
        for (int i = 0; i < entryCount; i++) {
            model.ResultBundle.ResultItem item = new model.ResultBundle.ResultItem();
            item.setTimestamp(buffer.getInt());
            item.setType(buffer.get() & 0xFF);
            item.setValue(buffer.get() & 0xFF);
            items.add(item);
        }
        result.setItems(items);
        return result;
    }

    public ConfigRequest(short commandId, boolean enable) {
        super(commandId);
        flag = enable;
    }
}
