/*
 * Holds one record's day values as six public ints. They are set by the six-argument constructor,
 * or left at zero by the no-arg one.
 */
package app.records;

/**
 * 原始数据记录的日常值: steps, sport value and the two heart values (two bytes each), then
 * the gesture and one further byte.
 */
public class DateRecord {
    public int step;
    public int sportValue;
    public int ppgHeart;
    public int ecgHeart;
    public int gesture;
    public int reserved;

    public DateRecord() {
    }

    /**
     * All six parameters are ints, so the argument order must follow the field order exactly or
     * values land in the wrong fields without any error.
     */
    public DateRecord(int step, int sportValue, int ppgHeart, int ecgHeart, int gesture, int reserved) {
        this.step = step;
        this.sportValue = sportValue;
        this.ppgHeart = ppgHeart;
        this.ecgHeart = ecgHeart;
        this.gesture = gesture;
        this.reserved = reserved;
    }

    public int getStep() {
        return step;
    }

    public int getSportValue() {
        return sportValue;
    }

    public int getPpgHeart() {
        return ppgHeart;
    }

    public int getEcgHeart() {
        return ecgHeart;
    }

    public int getGesture() {
        return gesture;
    }

    @Override
    public String toString() {
        // reserved can be seen only here, because it has no getter.
        return "DateRecord{step=" + step +
                ", sportValue=" + sportValue +
                ", ppgHeart=" + ppgHeart +
                ", ecgHeart=" + ecgHeart +
                ", gesture=" + gesture +
                ", reserved=" + reserved +
                '}';
    }
}
