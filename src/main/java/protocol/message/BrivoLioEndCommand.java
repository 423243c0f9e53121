/*
 * Builds the three-byte request cmd, sub, 0x02 and expects no reply value.
 */
package protocol.message;

import command.base.ByteCommandBase;

/**
 * 请求体为 [cmd, sub, 0x02] 的命令，无返回值。
 */
public final class BrivoLioEndCommand extends ByteCommandBase<Void> {
    public BrivoLioEndCommand(byte cmd, byte sub, int seq) {
        super(cmd, sub, seq);
    }

    @Override
    public byte[] buildRequest(int sequence, byte cmd, byte sub) {
        return new byte[]{cmd, sub, 0x02};
    }
}
