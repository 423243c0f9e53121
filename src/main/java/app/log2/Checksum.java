package app.log2;

import app.setting.MultiAlarmData;

import java.util.List;

/**
 * The check value of the alarm and data frames, and the alarm slots of the watch.
 */
public class Checksum {
    /** The watch holds this many alarms. */
    public static final int MAX_ALARMS = 20;

    /**
     * CRC-16/CCITT (initial value 0xFFFF) of the whole array, 0 to 0xFFFF.
     */
    public static int calculate(byte[] data) {
        return app.util3.ByteUtils.crc16(data, data.length) & 0xFFFF;
    }

    public static boolean isFull(List<MultiAlarmData> alarms) {
        return alarms != null && alarms.size() >= MAX_ALARMS;
    }

    /**
     * The lowest ID from 1 that no stored alarm uses.
     */
    public static int getNextId(List<MultiAlarmData> alarms) {
        int id = 1;
        boolean used = true;
        while (used && alarms != null) {
            used = false;
            for (MultiAlarmData alarm : alarms) {
                if (alarm.getAlarmId() == id) {
                    used = true;
                    id++;
                    break;
                }
            }
        }
        return id;
    }
}
