/*
 * Holds the day's running totals as reply content in three ints. The setters store whatever they
 * get, so units and ranges depend on the code that fills them.
 */
package com.lannozo.yak.sdk.bean;

/**
 * Today's activity totals: steps, calories (kcal) and distance (m).
 */
public class TotalSportDataBean extends BaseContentDataBean implements Cloneable {

    public int totalStepCount;
    public int calories;
    public int distance;

    public TotalSportDataBean() {
    }

    public int getTotalStepCount() {
        return totalStepCount;
    }

    public void setTotalStepCount(int totalStepCount) {
        this.totalStepCount = totalStepCount;
    }

    public int getCalories() {
        return calories;
    }

    public void setCalories(int calories) {
        this.calories = calories;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    /**
     * Field-by-field copy of three primitives, giving an independent snapshot of the totals that
     * later setter calls on the source do not affect.
     */
    @Override
    public TotalSportDataBean clone() {
        try {
            return (TotalSportDataBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "TotalSportDataBean{totalStepCount=" + totalStepCount + ", calories=" + calories + ", distance=" + distance + "}";
    }
}
