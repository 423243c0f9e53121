/*
 * Wraps a list of StepBean entries as a BaseContentDataBean subtype, keeping the caller's list
 * rather than a copy; toString calls toArray on it, so the list must not be null.
 */
package com.lannozo.yak.sdk.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 详细步数数据
 */
public class DetailStepBean extends BaseContentDataBean {
    private List<StepBean> stepList;

    public DetailStepBean(List<StepBean> stepList) {
        this.stepList = stepList;
    }

    @Override
    public String toString() {
        return "DetailStepBean{" +
                "stepList=" + Arrays.toString(stepList.toArray()) +
                '}';
    }

    public List<StepBean> getStepList() {
        return stepList;
    }

    public void setStepList(List<StepBean> stepList) {
        this.stepList = stepList;
    }
}
