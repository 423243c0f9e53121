/*
 * Holds one skin-water measurement result as a score plus a high flag, both stored as given with
 * no range on the score.
 */
package com.lannozo.yak.sdk.bean;

public class SkinWaterMeasureResultBean extends BaseContentDataBean {


    private boolean isHigh;
    /**
     * 分数
     */
    private int value;


    public SkinWaterMeasureResultBean(boolean isHigh, int value) {
        this.isHigh = isHigh;
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public boolean isHigh() {
        return isHigh;
    }

    /**
     * Named setHigh to pair with the isHigh() getter; it writes the isHigh field.
     */
    public void setHigh(boolean high) {
        isHigh = high;
    }

    public void setValue(int value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return "SkinWaterMeasureResultBean{" +
                "isHigh=" + isHigh +
                ", value=" + value +
                '}';
    }
}
