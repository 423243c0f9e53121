package message;

import command.base.ByteCommandBase;

/**
 * A short command whose answer carries its result in byte 2.
 */
public class ClockDialConfigCommand extends ByteCommandBase<Integer> {

    public ClockDialConfigCommand(byte cmd, byte sub, int sequence) {
        super(cmd, sub, sequence);
    }

    @Override
    public Object parse(byte[] data) {
        return data.length > 2 ? (int) data[2] : null;
    }
}
