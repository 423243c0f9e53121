/*
 * Blood pressure measurement state, either normal or busy.
 */
package com.evmero.protocol.model.enums;

/**
 * 血压测量状态
 */
public enum EBPDetectStatus {
    STATE_BP_NORMAL,
    STATE_BP_BUSY
}
