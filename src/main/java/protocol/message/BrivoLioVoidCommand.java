/*
 * A no-value command whose buildRequest passes straight through to the base class's default
 * request format.
 */
package protocol.message;

import command.base.ByteCommandBase;

/**
 * 使用默认请求格式的无返回值命令。
 */
public final class BrivoLioVoidCommand extends ByteCommandBase<Void> {
    public BrivoLioVoidCommand(byte cmd, byte sub) {
        super(cmd, sub);
    }

    @Override
    public byte[] buildRequest(int sequence, byte cmd, byte sub) {
        return super.buildRequest(sequence, cmd, sub);
    }
}
