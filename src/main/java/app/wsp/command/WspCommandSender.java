/*
 * Builds command frames for the scale and passes each one to the AddWSPCmd given to the
 * constructor, as the payload of a DevicePacket with a UUID label, calling addWspCmd in the order
 * the methods run. Each framed command starts with a command byte and a byte equal to the frame's
 * total length, checksum included. Its fields follow, and it ends with the checksum described at
 * addChecksumByte. sendWIFIData is the exception: it forwards the caller's bytes unframed.
 * startWifiScan, sendWIFIData and the two writeWifi methods use the ffa3 label, and most others
 * use ffa1. newSyncUserInfo can queue a device-info read right after itself.
 */
package app.wsp.command;

import model.IntPair;

import com.dravanex.scale.wsp.ble.AddWSPCmd;
import com.dravanex.scale.wsp.send.NewWspSend;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.SimpleTimeZone;

import codec.ByteUtils;
import entity.GoalInfo;
import entity.WspDeviceInfo;
import log.tag.GeneralLog;
import scale.data.DevicePacket;
import scale.data.UserInfo;

public class WspCommandSender implements NewWspSend {

    /**
     * Receives every packet built here; a null value given to the constructor only fails when the
     * first command is sent.
     */
    public AddWSPCmd commandSender;

    public WspCommandSender(AddWSPCmd command) {
        this.commandSender = command;
    }

    /**
     * Appends the sum of the signed byte values, narrowed to its low 8 bits. For
     * readWspDeviceInfo's -82, 4, 1 the sum is -77, appended as 0xB3. The list is changed in
     * place, so every field must be added before this call; an empty list just gets a 0. The
     * methods that inline the same loop produce the same byte.
     */
    public final void addChecksumByte(List<Byte> dataList) {
        int checksum = 0;
        for (int i = 0; i < dataList.size(); i++) {
            checksum += dataList.get(i).byteValue();
        }
        dataList.add(Byte.valueOf((byte) checksum));
    }

    /**
     * Sends a 12-byte frame whose fourth byte is the user mask narrowed to its low 8 bits, so only
     * bits for users 1 to 8 survive. The two-byte form of the fixed value 1600 is written element
     * 1 first, then element 0.
     */
    @Override
    public void deleteUser(int userMask, int attribute) {
        byte[] userBytes = ByteUtils.toBytes(1600, 2);
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        commandData.add(Byte.valueOf((byte) -94));
        commandData.add(Byte.valueOf((byte) 12));
        commandData.add(Byte.valueOf((byte) 4));
        commandData.add(Byte.valueOf((byte) userMask));
        commandData.add(Byte.valueOf((byte) 0));
        commandData.add(Byte.valueOf((byte) 0));
        commandData.add(Byte.valueOf((byte) 0));
        commandData.add(Byte.valueOf(userBytes[1]));
        commandData.add(Byte.valueOf(userBytes[0]));
        commandData.add(Byte.valueOf((byte) 0));
        commandData.add(Byte.valueOf((byte) 0));
        addChecksumByte(commandData);

        byte[] commandBytes = ByteUtils.toByteArray(commandData);
        packet.setPayload(commandBytes);
        GeneralLog.logVerbose("deleteUser: " + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        commandSender.addWspCmd(packet);
    }

    /**
     * Turns 1-based indexes into one bit each, index n setting bit n-1, so [1, 3] gives 0b101 = 5.
     * Zero and negative indexes are skipped, duplicates change nothing, an empty list sends mask
     * 0, and a null element throws on unboxing. Java uses only the low five bits of a shift count,
     * so index 33 sets the same bit as index 1, and deleteUser's byte cast drops any bit above 7.
     */
    @Override
    public void deleteUserByIndexes(List<Integer> indexes) {
        int mask = 0;
        for (Integer idx : indexes) {
            if (idx.intValue() > 0) {
                mask = mask | (1 << (idx.intValue() - 1));
            }
        }
        deleteUser(mask, 0);
    }

    /**
     * Follows the same mask rule as deleteUserByIndexes, using each pair's getLow value as the
     * 1-based index.
     */
    @Override
    public void deleteUserWithDefined(ArrayList<IntPair> fieldList) {
        int mask = 0;
        for (IntPair pair : fieldList) {
            if (pair.getLow() > 0) {
                mask = mask | (1 << (pair.getLow() - 1));
            }
        }
        deleteUser(mask, 0);
    }

    /**
     * Multiplies the weight by 20, rounds, and writes the result low byte first: 65.3 becomes 1306
     * = 0x051A, sent as 0x1A, 0x05. Only 16 bits fit, so results above 65535 lose their high bits.
     * identifyResult goes out as one byte, and a null weight throws when unboxed.
     */
    @Override
    public void identifyWeight(Double weight, int identifyResult) {
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        int weightValue = (int) Math.round(weight.doubleValue() * 20.0d);

        commandData.add(Byte.valueOf((byte) -84));
        commandData.add(Byte.valueOf((byte) 6));
        commandData.add(Byte.valueOf((byte) identifyResult));
        commandData.add(Byte.valueOf((byte) (weightValue & 255)));
        commandData.add(Byte.valueOf((byte) ((weightValue >> 8) & 255)));

        int checksum = 0;
        for (int i = 0; i < commandData.size(); i++) {
            checksum += commandData.get(i).byteValue();
        }
        commandData.add(Byte.valueOf((byte) checksum));

        byte[] commandBytes = ByteUtils.toByteArray(commandData);
        packet.setPayload(commandBytes);
        GeneralLog.logVerbose("反写体重命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        commandSender.addWspCmd(packet);
    }

    /**
     * Sends the user profile as a 12-byte frame. When deviceInfo is non-null and reports
     * button-update support, the frame is 13 bytes, with the extra flag byte just before the
     * checksum. Gender 1 is sent as 0 and any other value as 1. Height is multiplied by 10 and
     * written in two bytes, element 1 first.
     */
    @Override
    public void newSyncUserInfo(UserInfo user, WspDeviceInfo deviceInfo) {
        int sex = user.getGender() == 1 ? 0 : 1;
        int age = user.getAge();
        int syncType = 2;
        byte[] heightBytes = ByteUtils.toBytes(user.getHeight() * 10, 2);
        int impedanceDensity = user.getImpedanceDensity();
        boolean enableBtnUpdateData = user.isEnableBtnUpdateData();

        // set when no user index is known yet; the device info is then not read back
        boolean isDefaultValue = false;
        byte heartLimitLow;
        byte heartLimitHigh;
        int hasHeartAnyway;

        // Visitor mode ignores the user's index and key: it sends the fixed bytes 170, 15 and 39
        // in the index slot and the two key slots, keeps sync type 2, and still queues the
        // device-info read.
        if (user.isVisitorMode()) {
            heartLimitLow = 39;
            heartLimitHigh = 15;
            hasHeartAnyway = 170; // 0xAA
        } else {
            hasHeartAnyway = user.getUserIndex();
            // An index of 0 or below goes out as 0 with sync type 1, and the key bytes still come
            // from getUserKey.
            if (hasHeartAnyway <= 0) {
                byte[] limitBytes = ByteUtils.toBytes(user.getUserKey(), 2);
                heartLimitLow = limitBytes[0];
                heartLimitHigh = limitBytes[1];
                hasHeartAnyway = 0;
                syncType = 1;
                isDefaultValue = true;
            } else {
                byte[] limitBytes = ByteUtils.toBytes(user.getUserKey(), 2);
                heartLimitLow = limitBytes[0];
                heartLimitHigh = limitBytes[1];
            }
        }

        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        commandData.add(Byte.valueOf((byte) -94));
        commandData.add(deviceInfo != null && deviceInfo.isSupportBtnUpdateData() ? (byte) 13 : (byte) 12);
        commandData.add(Byte.valueOf((byte) syncType));
        commandData.add(Byte.valueOf((byte) hasHeartAnyway));
        // The two key bytes are sent element 1 first, then element 0, in the same order as the
        // height bytes.
        commandData.add(Byte.valueOf(heartLimitHigh));
        commandData.add(Byte.valueOf(heartLimitLow));
        commandData.add(Byte.valueOf((byte) sex));
        commandData.add(Byte.valueOf(heightBytes[1]));
        commandData.add(Byte.valueOf(heightBytes[0]));
        // Age and impedance density keep only their low 8 bits.
        commandData.add(Byte.valueOf((byte) age));
        commandData.add(Byte.valueOf((byte) impedanceDensity));
        if (deviceInfo != null && deviceInfo.isSupportBtnUpdateData()) {
            commandData.add(Byte.valueOf((byte) (enableBtnUpdateData ? 1 : 0)));
        }
        addChecksumByte(commandData);

        byte[] commandBytes = ByteUtils.toByteArray(commandData);
        packet.setPayload(commandBytes);
        GeneralLog.logVerbose("同步用户信息: " + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        commandSender.addWspCmd(packet);
        // The read is queued after the sync frame, so addWspCmd receives it second.
        if (!isDefaultValue) {
            readWspDeviceInfo();
        }
    }

    /**
     * Runs on its own or after a profile sync in newSyncUserInfo; the frame never varies.
     */
    @Override
    public void readWspDeviceInfo() {
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        commandData.add(Byte.valueOf((byte) -82));
        commandData.add(Byte.valueOf((byte) 4));
        commandData.add(Byte.valueOf((byte) 1));

        int checksum = 0;
        for (int i = 0; i < commandData.size(); i++) {
            checksum += commandData.get(i).byteValue();
        }
        commandData.add(Byte.valueOf((byte) checksum));

        byte[] commandBytes = ByteUtils.toByteArray(commandData);
        packet.setPayload(commandBytes);
        GeneralLog.logVerbose("读取设备支持信息命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        commandSender.addWspCmd(packet);
    }

    /**
     * Puts the caller's bytes in the payload with no command byte, length or checksum added, so
     * any framing the receiver needs must already be in data.
     */
    @Override
    public void sendWIFIData(byte[] data) {
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa3-0000-1000-8000-00805f9b34fb");

        packet.setPayload(data);
        GeneralLog.logVerbose("发送WIFI配置或者服务配置数据命令：" + ByteUtils.toHexString(data));
        commandSender.addWspCmd(packet);
    }

    @Override
    public void setGoal(GoalInfo goal) {
        // 空实现
    }

    /**
     * Writes size as four bytes, most significant first, unlike the low-byte-first weight and year
     * fields: 70000 = 0x00011170 goes out as 00 01 11 70. Bits above 32 are dropped, and otaType
     * keeps its low 8 bits.
     */
    @Override
    public void startBleOTA(int otaType, long size) {
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffe2-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        commandData.add(Byte.valueOf((byte) -80));
        commandData.add(Byte.valueOf((byte) 9));
        commandData.add(Byte.valueOf((byte) 1));
        commandData.add(Byte.valueOf((byte) otaType));
        commandData.add(Byte.valueOf((byte) ((size >> 24) & 255)));
        commandData.add(Byte.valueOf((byte) ((size >> 16) & 255)));
        commandData.add(Byte.valueOf((byte) ((size >> 8) & 255)));
        commandData.add(Byte.valueOf((byte) (size & 255)));

        int checksum = 0;
        for (int i = 0; i < commandData.size(); i++) {
            checksum += commandData.get(i).byteValue();
        }
        commandData.add(Byte.valueOf((byte) checksum));

        packet.setPayload(ByteUtils.toByteArray(commandData));
        packet.setLabel("0000ffa1-0000-1000-8000-00805f9b34fb");

        GeneralLog.logVerbose("startBleOTA：" + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        commandSender.addWspCmd(packet);
    }

    /**
     * A fixed four-byte ffa3 frame whose checksum is 85 + 4 + 1 = 90 (0x5A).
     */
    @Override
    public void startWifiScan() {
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa3-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        commandData.add(Byte.valueOf((byte) 85));
        commandData.add(Byte.valueOf((byte) 4));
        commandData.add(Byte.valueOf((byte) 1));

        int checksum = 0;
        for (int i = 0; i < commandData.size(); i++) {
            checksum += commandData.get(i).byteValue();
        }
        commandData.add(Byte.valueOf((byte) checksum));

        packet.setPayload(ByteUtils.toByteArray(commandData));
        GeneralLog.logVerbose("开启wifi扫描命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        commandSender.addWspCmd(packet);
    }

    /**
     * The third byte is 1 to enable and 0 to disable, which makes the checksum -73 or -74.
     */
    @Override
    public void switchHoldBabyMode(boolean enable) {
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        commandData.add(Byte.valueOf((byte) -78));
        commandData.add(Byte.valueOf((byte) 4));
        commandData.add(Byte.valueOf((byte) (enable ? 1 : 0)));

        int checksum = 0;
        for (int i = 0; i < commandData.size(); i++) {
            checksum += commandData.get(i).byteValue();
        }
        commandData.add(Byte.valueOf((byte) checksum));

        packet.setPayload(ByteUtils.toByteArray(commandData));
        GeneralLog.logVerbose("抱婴模式开关命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        commandSender.addWspCmd(packet);
    }

    /**
     * Setting the UTC zone after setTime keeps the instant and recomputes the fields, so every
     * field below is read in UTC. Calendar constants 1, 5, 11, 12 and 13 are YEAR, DAY_OF_MONTH,
     * HOUR_OF_DAY, MINUTE and SECOND.
     */
    @Override
    public void syncTime(Date date) {
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        SimpleTimeZone utcZone = new SimpleTimeZone(0, "UTC");
        calendar.setTimeZone(utcZone);

        int year = calendar.get(1);
        int dayOfWeek = calendar.get(7);

        commandData.add(Byte.valueOf((byte) -96));
        commandData.add(Byte.valueOf((byte) 10));
        // The year goes low byte first, so 2024 is sent as 0xE8, 0x07.
        commandData.add(Byte.valueOf((byte) (year & 255)));
        commandData.add(Byte.valueOf((byte) ((year >> 8) & 255)));
        // Calendar.MONTH (2) counts from 0, hence the +1: March is sent as 3.
        commandData.add(Byte.valueOf((byte) (calendar.get(2) + 1)));
        commandData.add(Byte.valueOf((byte) calendar.get(5)));
        commandData.add(Byte.valueOf((byte) calendar.get(11)));
        commandData.add(Byte.valueOf((byte) calendar.get(12)));
        commandData.add(Byte.valueOf((byte) calendar.get(13)));
        addChecksumByte(commandData);

        packet.setPayload(ByteUtils.toByteArray(commandData));
        GeneralLog.logVerbose("同步时间命令:" + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        // Logs the epoch milliseconds, which the zone change leaves untouched.
        GeneralLog.logVerbose("同步时间命令:" + calendar.getTime().getTime());
        commandSender.addWspCmd(packet);
    }

    /**
     * The unit is sent as one byte after a fixed 0, and no range check is made here.
     */
    @Override
    public void writeWeightUnit(int unit) {
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa1-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        commandData.add(Byte.valueOf((byte) -90));
        commandData.add(Byte.valueOf((byte) 5));
        commandData.add(Byte.valueOf((byte) 0));
        commandData.add(Byte.valueOf((byte) unit));

        int checksum = 0;
        for (int i = 0; i < commandData.size(); i++) {
            checksum += commandData.get(i).byteValue();
        }
        commandData.add(Byte.valueOf((byte) checksum));

        packet.setPayload(ByteUtils.toByteArray(commandData));
        GeneralLog.logVerbose("发送设置体重单位命令：" + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        commandSender.addWspCmd(packet);
    }

    /**
     * Echoes the caller's status byte unchanged in a four-byte ffa3 frame.
     */
    @Override
    public void writeWifiReply(byte status) {
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa3-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        commandData.add(Byte.valueOf((byte) 87));
        commandData.add(Byte.valueOf((byte) 4));
        commandData.add(Byte.valueOf(status));

        int checksum = 0;
        for (int i = 0; i < commandData.size(); i++) {
            checksum += commandData.get(i).byteValue();
        }
        commandData.add(Byte.valueOf((byte) checksum));

        packet.setPayload(ByteUtils.toByteArray(commandData));
        GeneralLog.logVerbose("回复秤端扫描WIFI：" + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        commandSender.addWspCmd(packet);
    }

    /**
     * A fixed four-byte ffa3 frame whose checksum is 89 + 4 + 1 = 94 (0x5E).
     */
    @Override
    public void writeWifiScanOver() {
        DevicePacket packet = new DevicePacket();
        packet.setLabel("0000ffa3-0000-1000-8000-00805f9b34fb");

        List<Byte> commandData = new ArrayList<>();
        commandData.add(Byte.valueOf((byte) 89));
        commandData.add(Byte.valueOf((byte) 4));
        commandData.add(Byte.valueOf((byte) 1));

        int checksum = 0;
        for (int i = 0; i < commandData.size(); i++) {
            checksum += commandData.get(i).byteValue();
        }
        commandData.add(Byte.valueOf((byte) checksum));

        packet.setPayload(ByteUtils.toByteArray(commandData));
        GeneralLog.logVerbose("回复秤端收到wifi结束扫描：" + ByteUtils.toHexString(ByteUtils.toByteArray(commandData)));
        commandSender.addWspCmd(packet);
    }
}
