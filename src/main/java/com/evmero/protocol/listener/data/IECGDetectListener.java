package com.evmero.protocol.listener.data;

import app.model.EcgDetectInfo;
import app.model.EcgDetectResult;
import app.model.EcgDetectState;

import com.evmero.protocol.listener.base.IListener;

/**
 * 类描述:ECG检测 结果 监听
 */
public interface IECGDetectListener extends IListener {

    /**
     * ECG详细数据详情
     */
    void onEcgDetectInfoChange(EcgDetectInfo ecgDetectInfo);

    /**
     * ECG检测结果
     */
    void onEcgDetectResultChange(EcgDetectResult ecgDetectInfo);

    /**
     * ECG实时上报的原始数据
     */
    void onEcgADCChange(int[] adcs);


    /**
     * ECG检测的状态信息
     */
    void onEcgDetectStateChange(EcgDetectState ecgDetectState);
}
