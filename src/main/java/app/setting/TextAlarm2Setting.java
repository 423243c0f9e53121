package app.setting;

/**
 * Adds a text content to MultiAlarmData. With no constructor declared, it gets only the default
 * one, which runs MultiAlarmData's no-argument constructor, so hour, minute, repeat and every
 * other field start at zero or null and are filled through setters.
 */
public class TextAlarm2Setting extends MultiAlarmData {
    public String content;

    public String getContent() {
        return content;
    }

    @Override
    public String toString() {
        // Prints the content first and then the same fields as MultiAlarmData's toString, but
        // without its leading newline.
        return "TextAlarm2Setting{" +
                "content='" + content + '\'' +
                ", MAFlag='" + maFlag + '\'' +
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

    public void setContent(String content) {
        this.content = content;
    }
}
