/*
 * Wraps a list of BloodBean readings as a BaseContentDataBean subtype.
 */
package com.lannozo.yak.sdk.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DetailBloodBean extends BaseContentDataBean {
    private List<BloodBean> bloodList = new ArrayList<>();

    /**
     * Copies the elements into its own ArrayList, so later changes to the caller's list do not
     * show here; a null argument makes addAll throw NullPointerException.
     */
    public DetailBloodBean(List<BloodBean> bloodList) {
        this.bloodList.clear();
        this.bloodList.addAll(bloodList);
    }

    @Override
    public String toString() {
        return "DetailBloodBean{" +
                "bloodList=" + Arrays.toString(bloodList.toArray()) +
                '}';
    }

    public List<BloodBean> getBloodList() {
        return bloodList;
    }

    /**
     * Unlike the constructor, keeps the given list itself, so the caller's later changes do show.
     */
    public void setBloodList(List<BloodBean> bloodList) {
        this.bloodList = bloodList;
    }
}
