/*
 * Parses a reply into a VersionInfo. Starting at index 4, it reads four unsigned bytes as major,
 * minor, patch and build, so elements 0 to 3 are not read.
 */
package protocol.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import command.base.ByteCommandBase;
import model.VersionInfo;

public final class BrivoLioUserInfoCommand extends ByteCommandBase {
    public BrivoLioUserInfoCommand(byte cmd, byte sub, int seq) {
        super(cmd, sub, seq);
    }

    @Override
    public Object parse(byte[] data) {
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.position(4);
        VersionInfo version = new VersionInfo();
        version.setMajor(bb.get() & 0xFF);
        version.setMinor(bb.get() & 0xFF);
        version.setPatch(bb.get() & 0xFF);
        version.setBuild(bb.get() & 0xFF);
        return version;
    }
}
