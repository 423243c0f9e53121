/*
 * Describes one entry in a list of alarms: hour, minute, a repeat pattern stored as a string of
 * binary digits, a scene, a one-off date and an on/off flag. An id, a flag string and a Bluetooth
 * address are filled only through setters. The no-argument constructor leaves every string null
 * and every number zero so that fields can be set one by one. The six-argument constructor leaves
 * alarmId, maFlag and bluetoothAddress unset. TextAlarm2Setting extends this class with a text
 * field.
 */
package app.setting;

import android.text.TextUtils;

public class MultiAlarmData {
    public String maFlag;
    public String bluetoothAddress;
    public int alarmId;
    public int alarmHour;
    public int alarmMinute;
    /**
     * Kept as text; getRepeatStatusValue reads it as a base-2 number.
     */
    public String repeatStatus;
    public String unRepeatDate;
    public int scene;
    public boolean open;

    public MultiAlarmData() {

    }

    /**
     * The argument order puts scene before unRepeatDate, the reverse of the field order, so
     * callers must watch that order.
     */
    public MultiAlarmData(int alarmHour, int alarmMinute, String repeatStatus, int scene, String unRepeatDate, boolean open) {
        this.alarmHour = alarmHour;
        this.alarmMinute = alarmMinute;
        this.repeatStatus = repeatStatus;
        this.scene = scene;
        this.unRepeatDate = unRepeatDate;
        this.open = open;
    }

    public String getMaFlag() {
        return maFlag;
    }

    public void setMaFlag(String maFlag) {
        this.maFlag = maFlag;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public int getAlarmId() {
        return alarmId;
    }

    public void setAlarmId(int alarmId) {
        this.alarmId = alarmId;
    }

    public int getAlarmHour() {
        return alarmHour;
    }

    public void setAlarmHour(int alarmHour) {
        this.alarmHour = alarmHour;
    }

    public int getAlarmMinute() {
        return alarmMinute;
    }

    public void setAlarmMinute(int alarmMinute) {
        this.alarmMinute = alarmMinute;
    }

    /**
     * A null or empty repeatStatus returns -1 through TextUtils.isEmpty, before any parsing is
     * tried. Otherwise the string is read in base 2, so "1010101" gives 64 + 16 + 4 + 1 = 85 and
     * "0011111" gives 31.
     */
    public int getRepeatStatusValue() {
        int value = -1;
        if (TextUtils.isEmpty(repeatStatus)) {
            return -1;
        }
        try {
            value = Integer.valueOf(repeatStatus, 2);
        } catch (Exception e) {
            throw new NumberFormatException("闹钟的repeat转化不了整型=" + repeatStatus);
        } finally {
            return value;
        }
    }

    public String getRepeatStatus() {
        return repeatStatus;
    }

    public void setRepeatStatus(String repeatStatus) {
        this.repeatStatus = repeatStatus;
    }

    public String getUnRepeatDate() {
        return unRepeatDate;
    }

    public void setUnRepeatDate(String unRepeatDate) {
        this.unRepeatDate = unRepeatDate;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    @Override
    public String toString() {
        // The leading newline makes a printed list of alarms show one alarm per line.
        return "\nMultiAlarmData{" +
                "MAFlag='" + maFlag + '\'' +
                ", BluetoothAddress='" + bluetoothAddress + '\'' +
                ", alarmId=" + alarmId +
                ", alarmHour=" + alarmHour +
                ", alarmMinute=" + alarmMinute +
                ", repeatStatus='" + repeatStatus + '\'' +
                ", unRepeatDate='" + unRepeatDate + '\'' +
                ", scene=" + scene +
                ", isOpen=" + open +
                '}';
    }
}
