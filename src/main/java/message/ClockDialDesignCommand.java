package message;

import command.base.ByteCommandBase;

/**
 * A short command answered with a four-byte little-endian number from byte 2.
 */
public class ClockDialDesignCommand extends ByteCommandBase<Integer> {

    public ClockDialDesignCommand(byte cmd, byte sub) {
        super(cmd, sub);
    }

    @Override
    public Object parse(byte[] data) {
        if (data.length < 6) return null;
        return (data[2] & 0xFF) | (data[3] & 0xFF) << 8 | (data[4] & 0xFF) << 16 | (data[5] & 0xFF) << 24;
    }
}
