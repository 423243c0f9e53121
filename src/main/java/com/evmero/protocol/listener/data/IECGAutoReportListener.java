package com.evmero.protocol.listener.data;

import app.model.TimeData;

/**
 * 手表主动上报最新心电检测数据监听
 */
public interface IECGAutoReportListener {
    // 返回检测结果
    public void onECGAutoReport(int result, TimeData time);
    // 实时上载心电值
    public void onECGDataReport(int[] value);
}
