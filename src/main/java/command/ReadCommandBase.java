package command;

import command.base.ByteCommandBase;

/**
 * A short command without payload that reads a value; the watch also sends such packets on its
 * own, which passive commands take in.
 */
public class ReadCommandBase extends ByteCommandBase<Object> {

    public ReadCommandBase(byte cmd, byte sub) {
        super(cmd, sub);
    }
}
