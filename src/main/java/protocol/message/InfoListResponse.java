/*
 * Command type 3 packet that sends a single zero byte and parses the reply into a list of alarm
 * clocks, one per entry after the 11-byte header.
 */
package protocol.message;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public final class InfoListResponse extends packet.PacketBase {
    @Override
    public int commandType() {
        return 3;
    }

    @Override
    public byte[] encode() {
        byte arr[] = new byte[1];
        arr[0] = 0;
        return arr;
    }

    @Override
    public Object parse(byte[] bytes) {
        ArrayList items = new ArrayList();
        ByteBuffer buffer = ByteBuffer.wrap(bytes);
        // payload starts after the 11-byte header
        ((Buffer) buffer).position(11);
        byte rtnOne = buffer.get();
        // The count is a signed byte, so values above 127 are negative and the loop then reads
        // nothing.
        byte count = buffer.get();
        for (int i = 0; i < count; i++) {
            model.AlarmClock item = new model.AlarmClock();
            item.setIndex(buffer.get());
            // Each entry is 13 bytes: index, an enabled byte where only 85 means on, hour, minute,
            // mode, repeat read unsigned, option, then 6 reserved bytes.
            item.setEnabled(buffer.get() == 85);
            item.setHour(buffer.get());
            item.setMinute(buffer.get());
            item.setMode(buffer.get());
            int relact = buffer.get() & 0xff;
            item.setRepeat(relact);
            item.setOption(buffer.get());
            // skip the 6 reserved bytes of each entry
            ((Buffer) buffer).position(buffer.position() + 6);
            items.add(item);
        }
        return items;
    }

    public InfoListResponse(short commandId) {
        super(commandId);
    }
}
