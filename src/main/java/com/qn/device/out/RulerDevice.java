/*
 * A plain holder of one nullable Integer, mac, with a getter and a setter.
 */
package com.qn.device.out;

public class RulerDevice {
    public Integer mac;

    public Integer getMac() {
        return mac;
    }

    public void setMac(Integer mac) {
        this.mac = mac;
    }
}
