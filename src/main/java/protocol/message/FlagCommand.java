/*
 * Command type 1 whose four-byte payload has a third byte of 0 when the flag is set and 1
 * otherwise; parse always returns null.
 */
package protocol.message;

public final class FlagCommand extends packet.PacketBase {
    public final boolean flag;

    @Override
    public int commandType() {
        return 1;
    }

    @Override
    public byte[] encode() {
        return new byte[]{1, 1, (byte) (flag ? 0 : 1), 0};
    }

    @Override
    public Object parse(byte[] bArr) {
        return null;
    }

    public FlagCommand(short commandId,boolean enable) {
        super(commandId);
        flag = enable;
    }
}
