/*
 * Returns element 2 of the reply as an unsigned value from 0 to 255.
 */
package protocol.message;

import command.ReadCommandBase;

/**
 * 读取 [2] 处的无符号单字节值命令
 */
public final class BrivoLioByteReadCommand extends ReadCommandBase {

    public BrivoLioByteReadCommand(byte cmd, byte sub) {
        super(cmd, sub);
    }

    @Override
    public Object parse(byte[] data) {
        return data[2] & 0xFF;
    }
}
