/*
 * Assembles byte commands for the scale's Bluetooth protocol. Each packet starts with a head byte
 * and a length byte equal to the total packet size, then carries its payload and ends with a
 * checksum byte. The checksum is the sum of all earlier bytes, wrapping at eight bits.
 * buildCommand and buildAckCommand add a function byte after the length, and the user-info,
 * time-sync and device helpers fill the payload and route through buildCommand.
 */
package scale.protocol;

import util.TimeUtils;

import scale.data.UserInfo;

/**
 * 体脂秤蓝牙协议命令封装
 *
 */
public class PacketBuilder {


    /**
     * 组装体脂秤发送数据
     */
    public static byte[] buildPacket(int head, int... cmd) {
        // Head, length and checksum take three bytes, e.g. buildPacket(0xA0, 0x01) gives [A0, 04,
        // 01, A5], since 0xA0 + 4 + 1 = 0xA5.
        int length = cmd.length + 3;
        byte[] info = new byte[length];
        info[0] = (byte) head;
        info[1] = (byte) (length);
        for (int i = 0; i < cmd.length; i++) {
            info[i + 2] = (byte) cmd[i];
        }
        for (int i = 0; i < info.length - 1; i++) {
            // The checksum slot starts at zero, and compound byte addition wraps modulo 256.
            info[info.length - 1] += info[i];
        }
        return info;
    }


    /**
     * 组装体脂秤发送数据
     */
    public static byte[] buildCommand(int head, int function, int... cmd) {
        // Four fixed bytes, e.g. buildCommand(0x1f, 0x02, 0x05) gives [1F, 05, 02, 05, 2B], since
        // 31 + 5 + 2 + 5 = 43.
        int length = cmd.length + 4;
        byte[] info = new byte[length];
        info[0] = (byte) head;
        info[1] = (byte) (length);
        info[2] = (byte) function;
        for (int i = 0; i < cmd.length; i++) {
            info[i + 3] = (byte) cmd[i];
        }
        for (int i = 0; i < info.length - 1; i++) {
            info[info.length - 1] += info[i];
        }
        return info;
    }


    /**
     * 组装体脂秤发送数据
     */
    public static byte[] buildAckCommand(int head, int function, int... cmd) {
        // Produces the same byte layout as buildCommand.
        int length = cmd.length + 4;
        byte[] info = new byte[length];
        info[0] = (byte) head;
        info[1] = (byte) (length);
        info[2] = (byte) function;
        for (int i = 0; i < cmd.length; i++) {
            info[i + 3] = (byte) cmd[i];
        }
        for (int i = 0; i < info.length - 1; i++) {
            info[info.length - 1] += info[i];
        }
        return info;
    }

    /**
     * 组装握手包
     */
    public static byte[] buildHandshake() {
        // The trailing zero is the checksum slot; the loop fills it with 0xfd + 5 + 0x71 + 1
        // wrapped to a byte, which is 0x74.
        byte[] info = new byte[]{(byte) 0xfd, 0x5, 0x71, 0x01, 0x00};
        for (int i = 0; i < info.length - 1; i++) {
            info[info.length - 1] += info[i];
        }
        return info;
    }

    public static byte[] buildDeviceCommand(int cmd, int length) {
        // Sends length as the single payload byte, giving a 5-byte packet.
        return buildCommand(0x1f, cmd, length);
    }

    /**
     * 组装用户信息命令
     */
    public static byte[] buildUserInfoPacket(int head, int function, UserInfo user) {
        int heigth = user.getHeight();
        int age = user.getAge();
        int sex = user.getGender();
        int[] userInfo = new int[4];
        // Height is clamped to 60–220 and age to 6–80, e.g. age 90 is sent as 80. Gender is sent
        // unclamped, and the fourth byte is always 1.
        if (heigth < 60) {
            heigth = 60;
        } else if (heigth > 220) {
            heigth = 220;
        }
        if (age < 6) {
            age = 6;
        } else if (age > 80) {
            age = 80;
        }
        userInfo[0] = heigth;
        userInfo[1] = age;
        userInfo[2] = sex;
        userInfo[3] = 1;
        // Four payload values plus four fixed bytes make an 8-byte packet.
        return buildCommand(head, function, userInfo);
    }

    /**
     * 组装校时命令
     */
    public static byte[] buildTimeSyncPacket(int function, long timeMills) {
        // Head 0x20 plus four time bytes also gives an 8-byte packet.
        return buildCommand(0x20, function, toTimeBytes(timeMills));
    }

    /**
     * 相对时间基准的秒数，按低字节在前拆成 4 个字节
     */
    public static int[] toTimeBytes(long timeMills) {
        int[] b = new int[4];
        // Milliseconds become whole seconds before the offset is subtracted. Only the low 32 bits
        // survive, low byte first, e.g. 0x12345678 seconds gives [78, 56, 34, 12].
        timeMills = (timeMills / 1000) - TimeUtils.getEpochOffset();
        b[0] = ((int) (timeMills) & 0xff);
        b[1] = ((int) (timeMills >> 8) & 0xff);
        b[2] = ((int) (timeMills >> 16) & 0xff);
        b[3] = ((int) (timeMills >> 24) & 0xff);
        return b;
    }

    /** A command with one value: {@code [cmd, 4, value, checksum]}. */
    public static byte[] buildSimpleCommand(int cmd, int value) {
        return buildPacket(cmd, value);
    }

    /** A query: {@code [cmd, 4, function, checksum]}. */
    public static byte[] buildQueryCommand(int cmd, int function) {
        return buildPacket(cmd, function);
    }
}
