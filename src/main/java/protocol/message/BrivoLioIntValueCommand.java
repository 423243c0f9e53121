/*
 * Returns element 2 of the reply as a signed int, so values above 0x7F read as negative.
 */
package protocol.message;

import command.base.ByteCommandBase;

/**
 * 读取整数值命令，返回 [2] 处的有符号字节值。
 */
public final class BrivoLioIntValueCommand extends ByteCommandBase {
    public BrivoLioIntValueCommand(byte cmd, byte sub, int seq) {
        super(cmd, sub, seq);
    }

    @Override
    public Object parse(byte[] data) {
        return (int) data[2];
    }
}
