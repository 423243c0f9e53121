package com.evmero.protocol.listener.data;

import com.evmero.protocol.listener.base.IListener;

/**
 * UI包基本信息回调
 */
public interface IUIBaseInfoListener extends IListener {
    /**
     * Called with the decoded UI info: server, custom, GPS or image data.
     */
    void onBaseUiInfo(Object info);
}
