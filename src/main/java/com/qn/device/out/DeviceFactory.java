/*
 * Hands out one shared factory through a nested holder class and creates blank BleDevice objects
 * on request.
 */
package com.qn.device.out;

public class DeviceFactory {
    public static class SingletonHolder {
        public static DeviceFactory instance = new DeviceFactory();

        public static DeviceFactory getInstance() {
            return instance;
        }
    }

    public static DeviceFactory getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * Public, so callers can still build extra factories beside the shared one.
     */
    public DeviceFactory() {
    }

    public BleDevice newDevice() {
        return new BleDevice();
    }
}
