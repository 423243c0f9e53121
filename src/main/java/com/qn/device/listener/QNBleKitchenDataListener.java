package com.qn.device.listener;

import com.qn.device.out.KitchenDevice;

/**
 * 厨房秤监听器。
 * <p>
 * 用于接收厨房秤连接状态和称重数据变化。
 */
public interface QNBleKitchenDataListener {

    /**
     * 厨房秤已连接成功。
     */
    void onBleKitchenConnected(KitchenDevice device);

    /**
     * 厨房秤正在连接。
     */
    void onBleKitchenConnecting(KitchenDevice device);

    /**
     * 厨房秤已断开。
     */
    void onBleKitchenDisconnected(KitchenDevice device);

    /**
     * 厨房秤返回错误。
     *
     * @param errorCode 约定错误码
     */
    void onBleKitchenError(KitchenDevice device, int errorCode);

    /**
     * 收到厨房秤重量数据。
     *
     * @param weight 当前重量
     */
    void onGetBleKitchenWeight(KitchenDevice device, double weight);

}
