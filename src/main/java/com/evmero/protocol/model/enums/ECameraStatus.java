/*
 * Camera mode outcomes: open, close, and whether a photo can be taken.
 */
package com.evmero.protocol.model.enums;

/**
 * 拍照模式状态
 */
public enum ECameraStatus {
    OPEN_SUCCESS,
    OPEN_FALI,
    CLOSE_SUCCESS,
    CLOSE_FAIL,
    TAKEPHOTO_CAN,
    TAKEPHOTO_CAN_NOT,
    UNKONW
}
