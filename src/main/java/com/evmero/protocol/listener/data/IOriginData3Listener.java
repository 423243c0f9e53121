package com.evmero.protocol.listener.data;

import app.model.HrvData;
import app.model.OriginData3;
import app.model.OriginHalfHourData;
import app.model.BrilevioOriginData;

import java.util.List;

/**
 * 手环上传原始数据响应接口
 */
public interface IOriginData3Listener extends IOriginProgressListener {

    /**
     * 手环半小时的原始数据,返回接口
     */
    void onOriginHalfHourDataChange(OriginHalfHourData originHalfHourData);

    /**
     * 手环原始数据5分钟数据集合,返回接口
     */
    void onOriginFiveMinuteListDataChange(List<OriginData3> originData3s);

    /**
     * 手环原始数据,HRV数据集合
     */
    void onOriginHRVOriginListDataChange(List<HrvData> hrvDatas);

    /**
     * 手环原始数据,spo2h原始数据集合
     */
    void onOriginSpo2OriginListDataChange(List<BrilevioOriginData> brilevioOriginDatas);
}
