/*
 * Describes a read request: a day, a position, a count and a flag that limits the read to that one
 * day. After construction, only the position can be changed through a setter.
 */
package app.setting;

public class ReadOriginSetting {
    public int day;
    public int position;
    public int count;
    public boolean onlyReadOneDay;

    /**
     * The parameters come in the order day, position, onlyReadOneDay, count, which differs from
     * the field order, so count is the last argument and not the third.
     */
    public ReadOriginSetting(int day, int position, boolean onlyReadOneDay, int count) {
        this.day = day;
        this.position = position;
        this.onlyReadOneDay = onlyReadOneDay;
        this.count = count;
    }

    public int getDay() {
        return day;
    }

    public int getPosition() {
        return position;
    }

    public int getCount() {
        return count;
    }

    public boolean isOnlyReadOneDay() {
        return onlyReadOneDay;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public String toString() {
        return "ReadOriginSetting{" +
                "day=" + day +
                ", position=" + position +
                ", onlyReadOneDay=" + onlyReadOneDay +
                '}';
    }

}
