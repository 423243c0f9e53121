package message;

/**
 * A message of the S watch protocol, as the commands of the packet queue send and receive it.
 * encode gives the next packet to write (null when there is none); matches tells whether a
 * received packet answers this message; parseHeader takes it in and answers 1 when the answer is
 * complete, else 2; getValue is the result.
 */
public abstract class BaseMessage {
    public final byte header;
    /**
     * The queue channel the message's command runs on.
     */
    public int channel;

    public BaseMessage(byte header) {
        this.header = header;
    }

    public abstract byte[] encode(int mtu);

    public abstract boolean matches(byte[] data);

    public abstract int parseHeader(byte[] data);

    public abstract Object getValue();

    /**
     * Bytes before the payload of a received packet.
     */
    public int getHeaderLength() {
        return 2;
    }

    /**
     * Whether the last packet written waits for the watch's answer.
     */
    public boolean needsAck() {
        return true;
    }

    /**
     * Whether all packets are written.
     */
    public boolean isDone() {
        return true;
    }

    /**
     * The characteristic to write to: 1 bulk data, 0 commands.
     */
    public int getProtocolType() {
        return 0;
    }
}
