/*
 * Single-method hook through which a device command packet is passed on.
 */
package com.dravanex.scale.wsp.ble;

import scale.data.DevicePacket;

/**
 * 发送秤全局指令
 */
public interface AddWSPCmd {
    void addWspCmd(DevicePacket cmd);
}
