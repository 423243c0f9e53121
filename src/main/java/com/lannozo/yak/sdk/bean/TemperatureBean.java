/*
 * Wraps a list of float temperature readings, held by reference rather than copied.
 */
package com.lannozo.yak.sdk.bean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 温度对象
 */
public class TemperatureBean extends BaseContentDataBean {

    private List<Float> temperatureList;

    /**
     * The argument replaces the empty ArrayList just created, so the stored list is the caller's
     * own object. Later changes by the caller show up here, and a null argument is stored as null.
     */
    public TemperatureBean(List<Float> temperatureList) {
        this.temperatureList = new ArrayList<>();
        this.temperatureList = temperatureList;
    }

    @Override
    public String toString() {
        return "TemperatureBean{" +
                "temperatureList=" + Arrays.toString(temperatureList.toArray()) +
                '}';
    }

    /**
     * Starts with an empty list, so toString and getTemperatureList work before any list is set.
     */
    public TemperatureBean() {
        this.temperatureList = new ArrayList<>();
    }

    public List<Float> getTemperatureList() {
        return temperatureList;
    }

    public void setTemperatureList(List<Float> temperatureList) {
        this.temperatureList = temperatureList;
    }
}
