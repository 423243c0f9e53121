/*
 * Command whose payload is its two byte arguments followed by the tail byte fixed at construction;
 * the int argument is ignored.
 */
package protocol.message;

public final class TripleByteCommand extends command.base.ByteCommandBase<Void> {
    public final byte tail;

    @Override 
    public byte[] buildPayload(int arg1, byte arg2, byte arg3) {
        return new byte[]{arg2, arg3, this.tail};
    }

    public TripleByteCommand(byte a,byte b,byte c) {
        super(a,b);
        tail = c;
    }
}
