/*
 * Collects a storage summary from several reply frames whose header is 0x08, 0xEE, keyed by the
 * type byte at index 2. Type 1 creates the summary and sets its date, total, slot, level and flag,
 * with an all-zero date ignored. Type 2 sets four little-endian ints. Any other type appends
 * five-byte packed points until the summary count is reached. Frames of the other types are
 * dropped until a type-1 frame has created the summary.
 */
package protocol.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import app.util3.ByteUtils;
import command.base.StructuredCommandBase;
import model.StorageSummary;

/**
 * 存储数据命令，分包接收。
 * 类型 1：日期 (4字节), 总数 (2), 及三个单字节字段；日期全为 0 时忽略
 * 类型 2：四个 4 字节整数
 * 其他类型：数据点（每点 5 字节），直到达到点数
 */
public final class BrivoLioStorageCommand extends StructuredCommandBase {
    public StorageSummary summary;
    public List<StorageSummary.StoragePoint> points;

    public BrivoLioStorageCommand(byte cmd, byte sub, int seq) {
        super(cmd, sub, seq);
    }

    @Override
    public Object getValue() {
        return summary;
    }

    @Override
    public byte[] buildRequest(int sequence, byte cmd, byte sub) {
        return new byte[]{cmd, sub, 0x01};
    }

    @Override
    public boolean matchesHeader(byte[] data) {
        return data[0] == 0x08 && data[1] == (byte) 0xEE;
    }

    @Override
    public void parse(byte[] data) {
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.position(2);

        int type = bb.get() & 0xFF;
        bb.get(); // 跳过一个字节

        if (0x01 == type) {
            int year = bb.getShort() & 0xFFFF;
            byte month = bb.get();
            byte day = bb.get();
            if (year == 0 && month == 0 && day == 0) {
                return;
            }
            if (summary == null) {
                summary = new StorageSummary();
            }
            summary.setDate(ByteUtils.buildDate(year, month, day));
            // The total is an unsigned little-endian 16-bit value; the next three fields are
            // single unsigned bytes.
            summary.setTotalCount(bb.getShort() & 0xFFFF);
            summary.setSlot(bb.get() & 0xFF);
            summary.setLevel(bb.get() & 0xFF);
            summary.setFlag(bb.get() & 0xFF);
        } else if (0x02 == type) {
            if (summary == null) {
                return;
            }
            // Each value is a signed little-endian 32-bit int read in order A to D.
            summary.setValueA(bb.getInt());
            summary.setValueB(bb.getInt());
            summary.setValueC(bb.getInt());
            summary.setValueD(bb.getInt());
        } else {
            if (summary == null) {
                return;
            }
            // The points list is created once and set on the summary, so later frames append to
            // it.
            if (points == null) {
                points = new ArrayList<>();
                summary.setPoints(points);
            }
            // 下标先前进一条再判断是否越界
            for (int i = 0x04 + 0x05; i < data.length; i += 0x05) {
                // Parsing stops once the summary's count is reached, even if the frame holds more
                // bytes.
                if (points.size() >= summary.getCount()) {
                    break;
                }
                StorageSummary.StoragePoint point = new StorageSummary.StoragePoint();
                // Each point packs a signed short, a second signed short and a signed byte.
                int num0 = bb.getShort();
                int num1 = bb.getShort();
                int num2 = bb.get();
                // Qualifier is bits 0 to 1 of the first short, sequence is bits 2 to 13, and flags
                // is 0xC ORed with bits 14 to 15. Offset is bits 2 to 11 of the second short, and
                // value joins its bits 12 to 15 with the third byte shifted left by 4. For
                // example, a first short of 0x0005 gives qualifier 1, sequence 1 and flags 12.
                point.setQualifier(num0 & 0x03);
                point.setSequence((num0 & 0x3FFC) >> 0x02 & 0xFFF);
                point.setFlags(0xC | (num0 & 0xC000) >> 0x0E);
                point.setOffset((num1 & 0xFFC) >> 0x02);
                point.setValue((num1 & 0xF000) >> 0x0C | (num2 << 0x04));
                points.add(point);
            }
        }
    }
}
