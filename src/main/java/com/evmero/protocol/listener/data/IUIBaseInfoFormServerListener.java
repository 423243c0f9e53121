/*
 * Standalone callback interface that receives one UIBaseInfoServerData object and does not extend
 * IListener.
 */
package com.evmero.protocol.listener.data;

import app.model.UIBaseInfoServerData;

/**
 * 从服务器上获取UI包基本信息回调接口
 */
public interface IUIBaseInfoFormServerListener {
    void onBaseUiInfoFormServer(UIBaseInfoServerData uiDataCustom);
}
