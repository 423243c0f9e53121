/*
 * Wraps a single int status code as reply content; a new instance holds 0 until set.
 */
package com.lannozo.yak.sdk.bean;

/**
 * The wear reminder state.
 */
public class WearStatusBean extends BaseContentDataBean implements Cloneable {

    public int status;

    public WearStatusBean() {
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * One primitive field, so the copy is independent of the source.
     */
    @Override
    public WearStatusBean clone() {
        try {
            return (WearStatusBean) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return "WearStatusBean{status=" + status + "}";
    }
}
