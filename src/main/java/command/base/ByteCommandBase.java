package command.base;

import message.BaseMessage;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A short command: one packet of the group byte, the code byte and up to 18 payload bytes; the
 * watch answers with a packet starting with the same two bytes. parse turns the answer into the
 * result (none by default). The payload is written little-endian.
 */
public class ByteCommandBase<T> extends BaseMessage {
    public final byte cmd;
    public final byte sub;
    public final int sequence;
    public ByteBuffer payload;
    public Object value;
    public boolean sent = false;

    public ByteCommandBase(byte cmd, byte sub) {
        this(cmd, sub, 0);
    }

    public ByteCommandBase(byte cmd, byte sub, int sequence) {
        super(cmd);
        this.cmd = cmd;
        this.sub = sub;
        this.sequence = sequence;
    }

    /**
     * The payload, allocated with the given size on first use; later calls return the same buffer.
     */
    public ByteBuffer payloadBuffer(int size) {
        if (payload == null) {
            payload = ByteBuffer.allocate(size);
            payload.order(ByteOrder.LITTLE_ENDIAN);
        }
        return payload;
    }

    /**
     * The payload as written so far.
     */
    public byte[] payloadBytes() {
        if (payload == null) return new byte[0];
        byte[] bytes = new byte[payload.position()];
        System.arraycopy(payload.array(), 0, bytes, 0, bytes.length);
        return bytes;
    }

    public byte[] buildPayload(int sequence, byte cmd, byte sub) {
        byte[] body = payloadBytes();
        byte[] data = new byte[2 + body.length];
        data[0] = cmd;
        data[1] = sub;
        System.arraycopy(body, 0, data, 2, body.length);
        return data;
    }

    public byte[] buildRequest(int sequence, byte cmd, byte sub) {
        return buildPayload(sequence, cmd, sub);
    }

    @Override
    public byte[] encode(int mtu) {
        sent = true;
        return buildRequest(sequence, cmd, sub);
    }

    @Override
    public boolean matches(byte[] data) {
        return data != null && data.length >= 2 && data[0] == cmd && data[1] == sub;
    }

    @Override
    public int parseHeader(byte[] data) {
        value = parse(data);
        return 1;
    }

    public Object parse(byte[] data) {
        return null;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public boolean isDone() {
        return sent;
    }
}
