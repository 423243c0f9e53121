/*
 * Command type 2 packet carrying alarms. It encodes a zero byte, the alarm count, then each
 * alarm's bytes, and parses the response byte at offset 11 as an int.
 */
package protocol.message;

import java.nio.ByteBuffer;
import java.util.List;

import model.AlarmClock;

public final class BatchRequest extends packet.PacketBase {
    public final List<AlarmClock> alarms;

    @Override
    public int commandType() {
        return 2;
    }

    @Override
    public byte[] encode() {
        // each entry takes 13 bytes after a 2-byte header
        byte bytes[] = new byte[alarms.size() * 13 + 2];
        ByteBuffer buffer = ByteBuffer.allocate(bytes.length);
        buffer.put((byte) 0);
        // The count is cast to a byte, so 200 alarms read back as -56 when signed and 256 wrap to
        // 0.
        buffer.put((byte) alarms.size());
        for (AlarmClock alarm : alarms) {
            buffer.put(alarm.toBytes());
        }
        return buffer.array();
    }

    public BatchRequest(short commandId, List<AlarmClock> list) {
        super(commandId);
        alarms = list;
    }

    @Override
    public Object parse(byte[] bytes) {
        return (int) bytes[11];
    }
}
