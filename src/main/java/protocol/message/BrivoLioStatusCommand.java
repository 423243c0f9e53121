/*
 * Parses the setting reply: element 3 is stored as the mode, and the low four bits of element 4
 * become the alarm, sound, lock and display switches.
 */
package protocol.message;

import command.ReadCommandBase;
import model.ScaleStatus;

/**
 * 读取电子秤设置信息命令。
 * 响应字节3: 电子秤模式
 * 响应字节4: 功能开关位掩码
 */
public final class BrivoLioStatusCommand extends ReadCommandBase {
    public BrivoLioStatusCommand(byte cmd, byte sub) {
        super(cmd, sub);
    }

    @Override
    public Object parse(byte[] data) {
        ScaleStatus status = new ScaleStatus();
        status.setScaleMode(data[3]);
        // Bits 0 to 3 of element 4 map in order to alarm, sound, lock and display; 0x05, for
        // example, enables alarm and lock only.
        status.setAlarmEnabled((data[4] & 0x01) > 0);
        status.setSoundEnabled((data[4] & 0x02) > 0);
        status.setLockEnabled((data[4] & 0x04) > 0);
        status.setDisplayEnabled((data[4] & 0x08) > 0);
        return status;
    }
}
