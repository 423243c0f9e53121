/*
 * Counts matching answer packets until sequence of them have arrived. sent becomes true as soon as
 * the request is encoded, so isDone does not wait for answers.
 */
package command.base;

import message.BaseMessage;

/**
 * A request answered by several packets: parse takes in each one that matchesHeader accepts, and
 * the answer is complete after sequence packets.
 */
public abstract class StructuredCommandBase extends BaseMessage {
    public final byte cmd;
    public final byte sub;
    public final int sequence;
    public int received = 0;
    public boolean sent = false;

    public StructuredCommandBase(byte cmd, byte sub, int sequence) {
        super(cmd);
        this.cmd = cmd;
        this.sub = sub;
        this.sequence = sequence;
    }

    public abstract byte[] buildRequest(int sequence, byte cmd, byte sub);

    public abstract boolean matchesHeader(byte[] data);

    public abstract void parse(byte[] data);

    @Override
    public byte[] encode(int mtu) {
        sent = true;
        return buildRequest(sequence, cmd, sub);
    }

    @Override
    public boolean matches(byte[] data) {
        // The length check runs first, so matchesHeader can read the first two bytes.
        return data != null && data.length >= 2 && matchesHeader(data);
    }

    @Override
    public int parseHeader(byte[] data) {
        parse(data);
        received++;
        // With sequence 3, the first two packets return 2 and the third returns 1; any further
        // packets keep returning 1.
        return received >= sequence ? 1 : 2;
    }

    @Override
    public boolean isDone() {
        return sent;
    }
}
