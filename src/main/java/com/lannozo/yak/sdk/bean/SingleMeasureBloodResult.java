/*
 * Holds one on-demand blood-pressure result as a plain value object. The status says whether the
 * reading is finished, and nothing here checks that sbp and dbp hold values to match it.
 */
package com.lannozo.yak.sdk.bean;

/**
 * A one-off blood-pressure reading: status (0 measuring, 1 done, 2 failed), systolic and diastolic (mmHg).
 */
public class SingleMeasureBloodResult implements Cloneable {

    public int status;
    public int sbp;
    public int dbp;

    public SingleMeasureBloodResult() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSbp() {
        return sbp;
    }

    public void setSbp(int sbp) {
        this.sbp = sbp;
    }

    public int getDbp() {
        return dbp;
    }

    public void setDbp(int dbp) {
        this.dbp = dbp;
    }

    /**
     * All three fields are primitives, so the copy is fully independent; the catch is unreachable
     * for a Cloneable class.
     */
    @Override
    public SingleMeasureBloodResult clone() {
        try {
            return (SingleMeasureBloodResult) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "SingleMeasureBloodResult{status=" + status + ", sbp=" + sbp + ", dbp=" + dbp + "}";
    }
}
