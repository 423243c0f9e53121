/*
 * Standalone callback interface, not an IListener, receiving one CustomUiData object.
 */
package com.evmero.protocol.listener.data;

import app.model.CustomUiData;

public interface IUIBaseInfoFormCustomListener {
    void onBaseUiInfoFormCustom(CustomUiData uiDataCustom);
}
