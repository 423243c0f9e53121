/*
 * Response packet whose value is element 2 of the reply as a signed byte, so 0x80 reads as -128.
 */
package protocol.message;

import app.protocol.frame.BasePacket;

/**
 * 读取单个整数值命令，返回 [2] 处的有符号字节值。
 */
public final class BrivoLioIntCommand extends BasePacket.ResponsePacket {
    public BrivoLioIntCommand(byte cmd) {
        super(cmd);
    }

    @Override
    public Object parse(byte[] data) {
        return (int) data[2];
    }
}
