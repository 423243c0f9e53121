package command.base;

/**
 * A short command whose payload is given whole in data.
 */
public class ContactCommand extends ByteCommandBase<Void> {
    public byte[] data = new byte[0];

    public ContactCommand(byte cmd, byte sub) {
        super(cmd, sub);
    }

    @Override
    public byte[] payloadBytes() {
        return data;
    }
}
