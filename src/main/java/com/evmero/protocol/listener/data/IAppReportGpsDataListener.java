/*
 * Callback contract extending IListener that receives one ReportGpsData bean through
 * onReportGpsDataDataChange.
 */
package com.evmero.protocol.listener.data;

import app.model.ReportGpsData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 上报GPS数据状态的回调接口
 */
public interface IAppReportGpsDataListener extends IListener {
    void onReportGpsDataDataChange(ReportGpsData bean);
}
