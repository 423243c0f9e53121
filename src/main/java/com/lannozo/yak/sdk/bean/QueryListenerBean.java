/*
 * Binds a DeviceQueryListener to a two-level subscription key, a first-level and a second-level
 * type, so the listener is held together with both types. All three fields can be replaced through
 * setters, and the constructor stores a null listener without any check.
 */
package com.lannozo.yak.sdk.bean;

import com.lannozo.yak.sdk.listener.DeviceQueryListener;

public class QueryListenerBean {


    /**
     * 一级订阅
     */
    private int firstType;
    /**
     * 二级订阅
     */
    private int secondType;

    private DeviceQueryListener listener;


    public QueryListenerBean(int firstType, int secondType, DeviceQueryListener listener) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.listener = listener;
    }

    public int getFirstType() {
        return firstType;
    }

    public DeviceQueryListener getListener() {
        return listener;
    }

    public int getSecondType() {
        return secondType;
    }

    public void setFirstType(int firstType) {
        this.firstType = firstType;
    }

    public void setListener(DeviceQueryListener listener) {
        this.listener = listener;
    }

    public void setSecondType(int secondType) {
        this.secondType = secondType;
    }

    /**
     * The listener is printed through its own toString, so the output is only as readable as that
     * implementation.
     */
    @Override
    public String toString() {
        return "QueryListenerBean{" +
                "firstType=" + firstType +
                ", secondType=" + secondType +
                ", listener=" + listener +
                '}';
    }

}
