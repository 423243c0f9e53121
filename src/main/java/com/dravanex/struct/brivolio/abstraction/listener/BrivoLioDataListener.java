package com.dravanex.struct.brivolio.abstraction.listener;

import java.util.ArrayList;

import scale.slim.BrivoLioData;
import scale.slim.BrivoLioDevice;

/**
 * Receives weighing data for one BrivoLioDevice. This covers real-time weight, the first-phase
 * and final end results, in-progress fat data, and stored records with their stabilized flag.
 */
public interface BrivoLioDataListener {

    /**
     * 收到实时称重
     */
    void onGetRealTimeData(BrivoLioData data, BrivoLioDevice baseDevice);

    /**
     * 收到第一阻抗称量结束
     */
    void onGetFirstPhaseEndData(BrivoLioData data, BrivoLioDevice baseDevice);

    /**
     * 收到最终称量结束
     */
    void onGetMeasureEndData(BrivoLioData data, BrivoLioDevice baseDevice);

    /**
     * 收到测量中体脂数据
     */
    void onGetMeasuringFatData(BrivoLioData data, BrivoLioDevice baseDevice);

    /**
     * 收到存储数据
     */
    void onGetStorageData(ArrayList<BrivoLioData> storageDataList, boolean isStabilized, BrivoLioDevice baseDevice);
}
