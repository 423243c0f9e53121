/*
 * Parses one measurement reply from index 2, with little-endian fields. It reads the user index, a
 * two-byte unsigned weight, the data type and status bytes, and then a date-time laid out as a
 * two-byte year and five single bytes. The time is set to null when all six date-time fields are
 * zero.
 */
package protocol.message;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import app.util3.ByteUtils;
import command.base.ByteCommandBase;
import model.MeasureInfo;

/**
 * 测量记录命令。
 * 字段：用户索引 (1字节), 体重 (2字节), 数据类型 (1字节), 状态 (1字节), 测量时间 (7字节)
 * 测量时间全为 0 时表示无时间。
 */
public final class BrivoLioMeasureCommand extends ByteCommandBase {
    public BrivoLioMeasureCommand(byte cmd, byte sub) {
        super(cmd, sub);
    }

    @Override
    public Object parse(byte[] data) {
        ByteBuffer bb = ByteBuffer.wrap(data);
        bb.order(ByteOrder.LITTLE_ENDIAN);
        bb.position(2);

        MeasureInfo info = new MeasureInfo();
        // User index, data type and status are stored as signed bytes, so values from 0x80 read as
        // negative.
        info.setUserIndex(bb.get());
        info.setWeight(bb.getShort() & 0xFFFF);
        info.setDataType(bb.get());
        info.setStatus(bb.get());

        int year = bb.getShort() & 0xFFFF;
        byte month = bb.get();
        byte day = bb.get();
        byte hour = bb.get();
        byte minute = bb.get();
        byte second = bb.get();
        // The time is null only when every field is zero; a non-zero time field with a zero year
        // is still passed to buildDateTime.
        if (year == 0 && month == 0 && day == 0 && hour == 0 && minute == 0 && second == 0) {
            info.setMeasureTime(null);
        } else {
            info.setMeasureTime(ByteUtils.buildDateTime(year, month, day, hour, minute, second));
        }
        return info;
    }
}
