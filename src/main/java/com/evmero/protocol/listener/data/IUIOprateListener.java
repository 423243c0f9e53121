/*
 * Callback contract extending IListener that hands one UIOperateData object to
 * onUIOprateCallckback.
 */
package com.evmero.protocol.listener.data;

import app.model.UIOperateData;

import com.evmero.protocol.listener.base.IListener;

public interface IUIOprateListener extends IListener {
    void onUIOprateCallckback(UIOperateData oprateData);
}
