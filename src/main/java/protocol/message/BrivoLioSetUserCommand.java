/*
 * Builds a six-byte user request carrying a fixed 0xF3 byte, two zero bytes and the device type.
 * The reply gives the user index at element 2; when the length at element 3 is non-zero, it also
 * gives a device type at element 4 and a name from element 5.
 */
package protocol.message;

import command.base.ByteCommandBase;
import model.UserInfoResult;

/**
 * Slim 电子秤用户相关命令。
 *
 * 请求格式：[cmd, sub, 0xF3, 0x00, 0x00, deviceType]
 */
public final class BrivoLioSetUserCommand extends ByteCommandBase {
    public final byte deviceType;
    public BrivoLioSetUserCommand(byte cmd, byte sub, byte deviceType) {
        super(cmd, sub);
        this.deviceType = deviceType;
    }
    @Override
    public byte[] buildRequest(int sequence, byte cmd, byte sub) {
        // The device type given to the constructor is always the last request byte.
        return new byte[]{cmd, sub, (byte)0xF3, 0x00, 0x00, deviceType};
    }

    @Override
    public Object parse(byte[] data) {
        UserInfoResult userInfo = new UserInfoResult();
        userInfo.setUserIndex(data[2]);
        if (data[3] != 0) {
            userInfo.setDeviceType(data[4]);
            // The name length is clamped to the bytes available after index 5, so a length of 10
            // in a 12-byte reply reads 7 bytes; the String uses the platform default charset.
            int nameLength = Math.min(data[3] & 0xFF, data.length - 5);
            userInfo.setName(new String(data, 5, nameLength));
        }
        return userInfo;
    }
}
