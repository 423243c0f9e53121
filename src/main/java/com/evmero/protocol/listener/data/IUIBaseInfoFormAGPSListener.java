/*
 * Standalone callback interface, not an IListener, receiving one UIDataCustom object.
 */
package com.evmero.protocol.listener.data;

import app.model.UIDataCustom;

public interface IUIBaseInfoFormAGPSListener {
    void onBaseUiInfoFormAgps(UIDataCustom uiDataCustom);
}
