/*
 * Two values for the user's sex: MAN or WOMEN.
 */
package com.evmero.protocol.model.enums;

/**
 * 性别
 */
public enum ESex {
    MAN,
    WOMEN
}
