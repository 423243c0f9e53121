package com.evmero.protocol.model.enums;

/**
 * 设备芯片平台, name is what is stored with the device info.
 */
public enum ECPUPlatform {
    NORDIC("nordic"),
    GOODIX("goodix");

    private final String platformName;

    ECPUPlatform(String platformName) {
        this.platformName = platformName;
    }

    public String getName() {
        return platformName;
    }
}
