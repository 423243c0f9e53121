package com.evmero.protocol.listener.data;

import app.model.TextAlarmData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 文字闹钟回调
 */
public interface ITextAlarmDataListener extends IListener {
    /**
     * Called with the text alarm list after a read or a change.
     */
    void onAlarmDataChangeListListener(TextAlarmData textAlarmData);
}
