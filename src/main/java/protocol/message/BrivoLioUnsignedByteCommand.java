/*
 * Returns element 2 of the reply masked to an unsigned value, so 0xFF reads as 255.
 */
package protocol.message;

import command.ReadCommandBase;

/**
 * 读取无符号字节值命令，返回 [2] 处的值。
 */
public final class BrivoLioUnsignedByteCommand extends ReadCommandBase {
    public BrivoLioUnsignedByteCommand(byte cmd, byte sub) {
        super(cmd, sub);
    }

    @Override
    public Object parse(byte[] data) {
        return data[2] & 0xFF;
    }
}
