package com.evmero.protocol.listener.data;

import app.model.BrilevioOriginData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 血氧原始数据回调
 */
public interface IBrilevioOriginDataListener extends IListener {
    /**
     * Detail of the read position: day, date, current and total packages.
     */
    void onReadOriginProgressDetail(int day, String date, int allPackage, int currentPackage);

    /**
     * Read progress from 0 to 1.
     */
    void onReadOriginProgress(float progress);

    /**
     * Called with each decoded SpO2 origin record.
     */
    void onBrilevioOriginListener(BrilevioOriginData originData);

    /**
     * Called once when the read has finished.
     */
    void onReadOriginComplete();
}
