/*
 * Callback contract extending IListener; its method name matches IAppReportGpsDataListener but
 * takes a ReportGpsLatLongData bean.
 */
package com.evmero.protocol.listener.data;

import app.model.ReportGpsLatLongData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 上报GPS数据状态的回调接口
 */
public interface IReportGpsDataListener extends IListener {
    void onReportGpsDataDataChange(ReportGpsLatLongData bean);
}
