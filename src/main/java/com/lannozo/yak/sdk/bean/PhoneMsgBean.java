/*
 * Carries a reported phone event as reply content: an int event code, and the number as a string
 * that starts null.
 */
package com.lannozo.yak.sdk.bean;

/**
 * A phone event the watch reports: type (0 hang up, 1 answer, 2 mute) and the number.
 */
public class PhoneMsgBean extends BaseContentDataBean implements Cloneable {

    public int type;
    public String number;

    public PhoneMsgBean() {
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * Shallow copy; the number string is shared, which is harmless because strings are immutable.
     */
    @Override
    public PhoneMsgBean clone() {
        try {
            return (PhoneMsgBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "PhoneMsgBean{type=" + type + ", number=" + number + "}";
    }
}
