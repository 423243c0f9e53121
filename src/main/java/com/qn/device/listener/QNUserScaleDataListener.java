package com.qn.device.listener;

import com.qn.device.out.BleDevice;
import com.qn.device.out.ScaleUser;

/**
 * 用户模式体脂秤监听器。
 * <p>
 * 在通用体脂秤监听器基础上补充了用户注册与最近一份数据查询能力。
 *
 * @see QNScaleDataListener
 */
public interface QNUserScaleDataListener extends QNScaleDataListener {

    /**
     * 用户注册完成。
     */
    void registerUserComplete(BleDevice device, ScaleUser user);

    /**
     * 获取最后一份数据 hmac。
     */
    String getLastDataHmac(BleDevice device, ScaleUser user);
}
