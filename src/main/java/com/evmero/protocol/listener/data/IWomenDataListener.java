package com.evmero.protocol.listener.data;

import app.model.WomenData;
import com.evmero.protocol.listener.base.IListener;

/**
 * 女性设置回调
 */
public interface IWomenDataListener extends IListener {
    /**
     * Called with the women setting.
     */
    void onWomenDataChange(WomenData womenData);
}
