/*
 * Returns element 2 of the reply as a signed byte, so 0xFF reads as -1.
 */
package protocol.message;

import command.base.ByteCommandBase;

/**
 * 读取数量命令，返回 [2] 处的有符号字节值。
 */
public final class BrivoLioCountCommand extends ByteCommandBase {

    public BrivoLioCountCommand(byte cmd, byte sub) {
        super(cmd, sub);
    }

    @Override
    public Object parse(byte[] data) {
        return (int) data[2];
    }
}
