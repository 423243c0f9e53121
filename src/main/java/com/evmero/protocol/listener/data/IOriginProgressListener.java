package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * 原始数据读取进度回调
 */
public interface IOriginProgressListener extends IListener {
    /**
     * Detail of the read position: day, date, all packages and the current package.
     */
    void onReadOriginProgressDetail(int day, String date, int allPackage, int currentPackage);

    /**
     * Read progress from 0 to 1.
     */
    void onReadOriginProgress(float progress);

    /**
     * Called once when the read has finished.
     */
    void onReadOriginComplete();
}
