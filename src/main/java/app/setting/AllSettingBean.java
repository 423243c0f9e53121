/*
 * Carries one generic setting tagged by an EAllSetType, with a start time and an end time each
 * split into hour and minute, an operate code and an extra value. The constructor fills every
 * field and the class offers getters only, though the fields are public and can still be written
 * directly.
 */
package app.setting;

import com.evmero.protocol.model.enums.EAllSetType;

public class AllSettingBean  {

    public EAllSetType type;
    public int startHour;
    public int startMinute;
    public int endHour;
    public int endMinute;
    public int operate;
    public int extraValue;

    /**
     * The last parameter, extra_value, is stored in extraValue. Hours and minutes are kept as
     * passed, with no range or order check, so a window from 22:00 to 6:00 keeps an end that is
     * earlier than its start.
     */
    public AllSettingBean(EAllSetType type, int startHour, int startMinute, int endHour, int endMinute, int operate, int extra_value) {
        this.type = type;
        this.startHour = startHour;
        this.startMinute = startMinute;
        this.endHour = endHour;
        this.endMinute = endMinute;
        this.operate = operate;
        this.extraValue = extra_value;
    }

    public int getEndHour() {
        return endHour;
    }

    public int getEndMinute() {
        return endMinute;
    }

    public int getExtraValue() {
        return extraValue;
    }

    public int getOperate() {
        return operate;
    }

    public int getStartHour() {
        return startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public EAllSetType getType() {
        return type;
    }

    @Override
    public String toString() {
        return "AllSettingBean{" +
                "type=" + type +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", endHour=" + endHour +
                ", endMinute=" + endMinute +
                ", oprate=" + operate +
                '}';
    }
}
