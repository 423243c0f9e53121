/*
 * Wraps a list of BloodOxygenBean entries as a BaseContentDataBean subtype.
 */
package com.lannozo.yak.sdk.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 详细血氧数据
 */
public class DetailBloodOxygenBean extends BaseContentDataBean {
    private List<BloodOxygenBean> bloodOxygenList;

    /**
     * Keeps the caller's list object, not a copy, so changes to that list show through
     * getBloodOxygenList.
     */
    public DetailBloodOxygenBean(List<BloodOxygenBean> bloodOxygenList) {
        this.bloodOxygenList = bloodOxygenList;
    }

    /**
     * Calls toArray on the list, so it needs a non-null list.
     */
    @Override
    public String toString() {
        return "DetailBloodOxygenBean{" +
                "bloodOxygenList=" + Arrays.toString(bloodOxygenList.toArray()) +
                '}';
    }

    public List<BloodOxygenBean> getBloodOxygenList() {
        return bloodOxygenList;
    }

    public void setBloodOxygenList(List<BloodOxygenBean> bloodOxygenList) {
        this.bloodOxygenList = bloodOxygenList;
    }
}
