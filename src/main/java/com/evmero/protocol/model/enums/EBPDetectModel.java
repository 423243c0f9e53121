/*
 * Blood pressure measuring modes, either public or private.
 */
package com.evmero.protocol.model.enums;

/**
 * 血压测量模式
 */
public enum EBPDetectModel {
    DETECT_MODEL_PUBLIC,
    DETECT_MODEL_PRIVATE
}
