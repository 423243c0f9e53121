/*
 * Where an ECG result came from: the app, the handler, or automatic.
 */
package com.evmero.protocol.model.enums;

/**
 * ECG结果来源
 */
public enum EECGResultType {
    DATA_FORM_APP,
    DATA_FORM_HANDLER,
    DATA_FORM_AUTO
}
