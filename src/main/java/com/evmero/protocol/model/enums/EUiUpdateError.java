/*
 * UI update failures: FILE_LENGTH_NOT_4_POWER or CHECK_CRC_FAIL.
 */
package com.evmero.protocol.model.enums;

/**
 * UI升级错误
 */
public enum EUiUpdateError {
    FILE_LENGTH_NOT_4_POWER,
    CHECK_CRC_FAIL
}
