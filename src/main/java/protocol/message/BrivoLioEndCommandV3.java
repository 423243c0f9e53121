/*
 * Builds the three-byte request cmd, sub, 0x02, the same as the other end commands, and expects no
 * reply value.
 */
package protocol.message;

import command.base.ByteCommandBase;

/**
 * 请求体为 [cmd, sub, 0x02] 的命令，无返回值。
 */
public final class BrivoLioEndCommandV3 extends ByteCommandBase<Void> {

    public BrivoLioEndCommandV3(byte cmd, byte sub, int seq) {
        super(cmd, sub, seq);
    }

    @Override
    public byte[] buildRequest(int sequence, byte cmd, byte sub) {
        return new byte[]{cmd, sub, 0x02};
    }
}
