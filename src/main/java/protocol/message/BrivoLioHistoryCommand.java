/*
 * Collects history from several reply frames whose header is 0x08, 0xEE, keyed by the type byte at
 * index 2. Type 1 creates the history and sets its date, start time, interval, unit and count,
 * with an all-zero date ignored. Type 2 fills status fields A to H. Any other type appends
 * two-byte entries until the count is reached. Only type 1 can create the history, so frames of
 * the other types arriving earlier are dropped.
 */
package protocol.message;

import android.os.Build;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import command.base.StructuredCommandBase;
import model.HistoryInfo;

/**
 * 历史记录命令，分包接收。
 * 类型 1：日期 (4), 起始时、分, 间隔 (2), 单位 (1), 数量 (1)；日期全为 0 时忽略
 * 类型 2：状态字段 A-H
 * 其他类型：记录条目（每条 2 字节），直到达到条数
 */
public final class BrivoLioHistoryCommand extends StructuredCommandBase {
    public HistoryInfo history;
    public List<HistoryInfo.HistoryEntry> entries;

    @Override
    public Object getValue() {
        return history;
    }

    public BrivoLioHistoryCommand(byte cmd, byte sub, int seq) {
        super(cmd, sub, seq);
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
        // The buffer's position starts at index 2 and runs to the end of data, so the first byte
        // read is the type.
        ByteBuffer bb = ByteBuffer.wrap(data, 2, data.length - 2);
        bb.order(ByteOrder.LITTLE_ENDIAN);

        int type = bb.get() & 0xFF;
        bb.get(); // 跳过一个字节

        if (0x01 == type) {
            int year = bb.getShort() & 0xFFFF;
            byte month = bb.get();
            byte day = bb.get();
            if (year == 0 && month == 0 && day == 0) {
                return;
            }
            if (history == null) {
                history = new HistoryInfo();
            }
            Date date;
            // Both branches convert the frame's 1-based month to zero-based, so month byte 1
            // becomes month 0. The Calendar.Builder path is used from API 26, and the deprecated
            // Date constructor, which also needs year - 1900, is used before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                date = new Calendar.Builder().setDate(year, month - 1, day).build().getTime();
            } else {
                date = new Date(year - 1900, month - 1, day);
            }
            history.setDate(date);
            history.setStartHour(bb.get() & 0xFF);
            history.setStartMinute(bb.get() & 0xFF);
            // The interval is a little-endian unsigned 16-bit value; unit and count are single
            // unsigned bytes.
            history.setInterval(bb.getShort() & 0xFFFF);
            history.setUnit(bb.get() & 0xFF);
            history.setCount(bb.get() & 0xFF);
        } else if (0x02 == type) {
            if (history == null) {
                return;
            }
            history.setStatusA(bb.get() & 0xFF);
            history.setStatusB(bb.get() & 0xFF);
            history.setStatusC(bb.get() & 0xFF);
            history.setStatusD(bb.getShort() & 0xFFFF);
            history.setStatusE(bb.getShort() & 0xFFFF);
            history.setStatusF(bb.get() & 0xFF);
            history.setStatusG(bb.get() & 0xFF);
            history.setStatusH(bb.getShort() & 0xFFFF);
        } else {
            if (history == null) {
                return;
            }
            // The entries list is created once and set on the history, so later frames keep
            // appending to it.
            if (entries == null) {
                entries = new ArrayList<>();
                history.setEntries(entries);
            }
            // Each entry reads an unsigned weight byte and an unsigned impedance byte from index
            // 4, stopping at the frame end or once the count is reached.
            for (int j = 0x04; j < data.length && entries.size() < history.getCount(); j += 0x02) {
                HistoryInfo.HistoryEntry e = new HistoryInfo.HistoryEntry();
                e.setWeight(bb.get() & 0xFF);
                e.setImpedance(bb.get() & 0xFF);
                entries.add(e);
            }
        }
    }
}
