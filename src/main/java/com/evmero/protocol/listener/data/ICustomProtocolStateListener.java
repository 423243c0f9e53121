/*
 * Callback contract extending IListener whose single method receives one AutoDetectStateData bean
 * per call.
 */
package com.evmero.protocol.listener.data;

import app.model.AutoDetectStateData;

import com.evmero.protocol.listener.base.IListener;

/**
 * 自定义协议状态回调接口
 */
public interface ICustomProtocolStateListener extends IListener {
     void onS22AutoDetectStateChangeListener(AutoDetectStateData bean);
}
