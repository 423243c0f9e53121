/*
 * Binds a DeviceResponseListener to a first-level and a second-level subscription type, with the
 * same field layout as QueryListenerBean but for the response listener type. All three fields can
 * be replaced through setters, and none is checked, so a null listener is stored as is.
 */
package com.lannozo.yak.sdk.bean;

import com.lannozo.yak.sdk.listener.DeviceResponseListener;

public class ResponseListenerBean {

    /**
     * 一级订阅
     */
    private int firstType;
    /**
     * 二级订阅
     */
    private int secondType;

    private DeviceResponseListener listener;


    /**
     * Takes the two type levels before the listener, in the same order that toString reports them.
     */
    public ResponseListenerBean(int firstType, int secondType, DeviceResponseListener listener) {
        this.firstType = firstType;
        this.secondType = secondType;
        this.listener = listener;
    }

    public int getFirstType() {
        return firstType;
    }

    public DeviceResponseListener getListener() {
        return listener;
    }

    public int getSecondType() {
        return secondType;
    }

    public void setFirstType(int firstType) {
        this.firstType = firstType;
    }

    public void setListener(DeviceResponseListener listener) {
        this.listener = listener;
    }

    public void setSecondType(int secondType) {
        this.secondType = secondType;
    }

    @Override
    public String toString() {
        return "ResponseListenerBean{" +
                "firstType=" + firstType +
                ", secondType=" + secondType +
                ", listener=" + listener +
                '}';
    }
}
