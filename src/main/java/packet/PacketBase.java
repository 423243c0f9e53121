package packet;

import message.BaseMessage;

/**
 * A long message: an 11-byte frame header, then the body encode() gives. The header is 0xD2, the
 * command type, the command ID (two bytes, little-endian), the body length (four bytes,
 * little-endian) and three zero bytes. The watch answers with a frame of the same header layout,
 * the answer's body from byte 11, which parse reads.
 */
public abstract class PacketBase extends BaseMessage {
    public static final byte FRAME = (byte) 0xD2;
    public static final int HEADER_LENGTH = 11;

    public final short commandId;
    public Object value;
    public boolean sent = false;

    public PacketBase(short commandId) {
        super(FRAME);
        this.commandId = commandId;
    }

    public abstract int commandType();

    public abstract byte[] encode();

    public abstract Object parse(byte[] bytes);

    @Override
    public byte[] encode(int mtu) {
        byte[] body = encode();
        if (body == null) body = new byte[0];
        byte[] frame = new byte[HEADER_LENGTH + body.length];
        frame[0] = FRAME;
        frame[1] = (byte) commandType();
        frame[2] = (byte) commandId;
        frame[3] = (byte) (commandId >> 8);
        for (int i = 0; i < 4; i++) {
            frame[4 + i] = (byte) (body.length >> (8 * i));
        }
        System.arraycopy(body, 0, frame, HEADER_LENGTH, body.length);
        sent = true;
        return frame;
    }

    @Override
    public boolean matches(byte[] data) {
        return data != null && data.length >= HEADER_LENGTH && data[0] == FRAME
                && data[2] == (byte) commandId && data[3] == (byte) (commandId >> 8);
    }

    @Override
    public int parseHeader(byte[] data) {
        value = parse(data);
        return 1;
    }

    @Override
    public Object getValue() {
        return value;
    }

    @Override
    public int getHeaderLength() {
        return HEADER_LENGTH;
    }

    @Override
    public boolean isDone() {
        return sent;
    }
}
