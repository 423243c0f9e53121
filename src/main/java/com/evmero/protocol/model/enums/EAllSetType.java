/*
 * Kinds of combined setting; BRILEVIO_NIGHT_AUTO_DETECT is the only one defined.
 */
package com.evmero.protocol.model.enums;

/**
 * 综合设置类型
 */
public enum EAllSetType {
    BRILEVIO_NIGHT_AUTO_DETECT
}
