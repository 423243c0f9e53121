package com.qn.device.listener;

import com.qn.device.out.BleDevice;
import com.qn.device.out.HeightScaleConfig;
import com.qn.device.out.ScaleData;
import com.qn.device.out.StoredScaleData;

import java.util.List;

/**
 * 体脂秤数据监听器基础接口。
 */
public interface QNScaleDataListener {

    /**
     * 获取到最终称重数据。
     */
    void onGetScaleData(BleDevice device, ScaleData data);

    /**
     * 秤返回的事件码。
     *
     * @param event 约定事件码
     */
    void onScaleEventChange(BleDevice device, int event);

    /**
     * 秤返回的状态码变化。
     *
     * @param stateCode 状态码
     */
    void onScaleStateChange(BleDevice device, int stateCode);

    /**
     * 收到本地存储的历史数据列表。
     */
    void onGetStoredScale(BleDevice device, List<StoredScaleData> dataList);

    /**
     * 获取条码枪开关状态。
     *
     * @param state 当前开关状态
     */
    void onGetBarCodeGunState(String deviceId, boolean state);

    /**
     * 设备恢复出厂设置回调。
     */
    default void deviceRestoreFactorySettings(BleDevice device, int ret) {
    }

    /**
     * 扫描 Wi-Fi 列表结束。
     *
     * @param state 约定状态码
     */
    default void onScanHeightScaleWifiSsidFinish(BleDevice device, int state) {
    }

    /**
     * 获取到一个 Wi-Fi 名称。
     */
    default void onScanHeightScaleWifiSsidResult(BleDevice device, String wifiSSid, int rssiLevel) {
    }

    /**
     * 获取高端称 Wi-Fi 配置结果。
     *
     * @param getRet true 表示获取成功
     * @param wifiSSid 当前配置的 Wi-Fi 名
     */
    default void onGetHeightScaleWifiConfig(BleDevice device, boolean getRet, String wifiSSid) {
    }

    /**
     * 设置高端称功能配置结果。
     */
    default void onSetHeightScaleConfigState(BleDevice device, boolean isMute, boolean isFlipScreen, boolean set15, boolean bluetoothOff) {
    }

    /**
     * 高端称配置回读结果。
     */
    default void onGetHeightScaleConfig(BleDevice device, HeightScaleConfig heightScaleConfig) {
    }

    /**
     * 清除高端称 Wi-Fi 配置结果。
     */
    default void onClearHeightScaleWifiConfigState(BleDevice device, boolean isSuccess) {
    }

    /**
     * 重置高端称状态结果。
     */
    default void onResetHeightScaleState(BleDevice device, boolean isSuccess) {
    }

    /**
     * 获取电量信息。
     */
    void onGetBatteryLevel(BleDevice device, int level, boolean isCharging);

    /**
     * 获取蓝牙协议版本。
     */
    void onGetBleVer(BleDevice device, int version);

    /**
     * 读取设备 SN 成功。
     */
    void readSnComplete(BleDevice device, String sn);

    /**
     * 收到实时不稳定体重数据。
     */
    void onGetUnsteadyWeight(BleDevice device, double weight);

    /**
     * 获取到条码内容。
     *
     * @param barCode 条码文本
     */
    void onGetBarCode(String deviceId, String barCode);

    /**
     * 读取条码失败。
     */
    void onGetBarCodeFail(String deviceId);

    /**
     * 获取设备电量成功。
     */
    void onGetElectric(BleDevice device, int electric);

    /**
     * 更新设备配置结果。
     *
     * @param resultType 约定结果类型
     */
    default void updateSlimDeviceConfigResult(BleDevice device, int resultType) {
    }

    /**
     * 更新用户配置结果。
     *
     * @param resultType 约定结果类型
     */
    default void updateUserSlimConfigResult(BleDevice device, int resultType) {
    }

    /**
     * 更新用户图表数据结果。
     *
     * @param resultType 约定结果类型
     */
    default void updateUserCurveDataResult(BleDevice device, int resultType) {
    }


}
