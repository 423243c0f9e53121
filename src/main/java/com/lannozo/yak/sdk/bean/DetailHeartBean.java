/*
 * Carries heart rate maximum, minimum and average values alongside a list of HeartBean entries, as
 * a BaseContentDataBean subtype.
 */
package com.lannozo.yak.sdk.bean;

import java.util.Arrays;
import java.util.List;

/**
 * 心跳数据
 */
public class DetailHeartBean extends BaseContentDataBean {
    private int maxHeartValue;//最大心跳值
    private int minHeartValue;//最小心跳值
    private int avgHeartValue;//平均心跳值
    private List<HeartBean> heartList;

    /**
     * The three summary values are stored as given, not computed from heartList, so they match the
     * list only if the caller made them so; arguments run max, min, avg, all int, so a swap still
     * compiles.
     */
    public DetailHeartBean(int maxHeartValue, int minHeartValue, int avgHeartValue, List<HeartBean> heartList) {
        this.maxHeartValue = maxHeartValue;
        this.minHeartValue = minHeartValue;
        this.avgHeartValue = avgHeartValue;
        this.heartList = heartList;
    }

    /**
     * Calls heartList.toArray, so it needs a non-null list.
     */
    @Override
    public String toString() {
        return "DetailHeartBean{" +
                "maxHeartValue=" + maxHeartValue +
                ", minHeartValue=" + minHeartValue +
                ", avgHeartValue=" + avgHeartValue +
                ", heartList=" + Arrays.toString(heartList.toArray()) +
                '}';
    }

    public int getAvgHeartValue() {
        return avgHeartValue;
    }

    public List<HeartBean> getHeartList() {
        return heartList;
    }

    public int getMaxHeartValue() {
        return maxHeartValue;
    }

    public int getMinHeartValue() {
        return minHeartValue;
    }

    public void setAvgHeartValue(int avgHeartValue) {
        this.avgHeartValue = avgHeartValue;
    }

    public void setHeartList(List<HeartBean> heartList) {
        this.heartList = heartList;
    }

    public void setMaxHeartValue(int maxHeartValue) {
        this.maxHeartValue = maxHeartValue;
    }

    public void setMinHeartValue(int minHeartValue) {
        this.minHeartValue = minHeartValue;
    }


}
