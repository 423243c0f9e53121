/*
 * Carries one skin measurement as reply content. Its three int percentages are stored unchecked by
 * the setters, so values outside 0 to 100 are kept as given.
 */
package com.lannozo.yak.sdk.bean;

/**
 * A skin measurement: moisture, oil and elasticity (percent).
 */
public class SkinMeasureResultBean extends BaseContentDataBean implements Cloneable {

    public int moisture;
    public int oil;
    public int elasticity;

    public SkinMeasureResultBean() {
    }

    public int getMoisture() {
        return moisture;
    }

    public void setMoisture(int moisture) {
        this.moisture = moisture;
    }

    public int getOil() {
        return oil;
    }

    public void setOil(int oil) {
        this.oil = oil;
    }

    public int getElasticity() {
        return elasticity;
    }

    public void setElasticity(int elasticity) {
        this.elasticity = elasticity;
    }

    /**
     * Copies the three primitive fields, so the clone and the source change independently;
     * Cloneable makes the exception path unreachable.
     */
    @Override
    public SkinMeasureResultBean clone() {
        try {
            return (SkinMeasureResultBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "SkinMeasureResultBean{moisture=" + moisture + ", oil=" + oil + ", elasticity=" + elasticity + "}";
    }
}
