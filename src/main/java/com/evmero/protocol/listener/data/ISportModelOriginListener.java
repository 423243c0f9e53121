package com.evmero.protocol.listener.data;

import app.model.ReadingItem;
import app.model.SportModelOriginHeadData;
import com.evmero.protocol.listener.base.IListener;

import java.util.List;

/**
 * 运动模式原始数据回调
 */
public interface ISportModelOriginListener extends IListener {
    /**
     * Read progress from 0 to 1.
     */
    void onReadOriginProgress(float progress);

    /**
     * Called with the head record of each sport session.
     */
    void onHeadChangeListListener(SportModelOriginHeadData headData);

    /**
     * Called with the minute records of a sport session.
     */
    void onItemChangeListListener(List<ReadingItem> items);

    /**
     * Called once when the read has finished.
     */
    void onReadOriginComplete();
}
